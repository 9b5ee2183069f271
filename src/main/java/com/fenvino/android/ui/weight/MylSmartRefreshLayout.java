/*
 * Refresh layout that installs a MylClassicsHeader and a classic footer on construction, so
 * screens get both without extra setup.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MylSmartRefreshLayout extends SmartRefreshLayout {


    public MylSmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }


    public MylSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setRefreshHeader(new MylClassicsHeader(context));
        // This is a static field, so it applies to every ClassicsFooter in the process, and it is
        // set before the footer is built.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        setRefreshFooter(new ClassicsFooter(context));
    }
}
