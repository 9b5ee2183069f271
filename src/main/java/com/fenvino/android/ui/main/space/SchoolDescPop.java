/*
 * A bottom popup that shows a description and an optional title, with height capped at 70% of the
 * screen and a close icon that dismisses it. The text is passed through either constructor and
 * applied in onCreate.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.yxszhfw.R;
import me.goldze.android.utils.StringUtils;

public class SchoolDescPop extends BottomPopupView {

    private ImageView closeIcon;
    private TextView titleView;
    private TextView descView;

    private String description;
    private String title;

    public SchoolDescPop(@NonNull Context context, String description) {
        super(context);
        this.description = description;
    }

    @Override
    protected int getMaxHeight() {
        // For a 2000-pixel screen the cap is 1400, truncated to an int.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        closeIcon = findViewById(R.id.iv_close);
        descView = findViewById(R.id.tv_desc);
        titleView = findViewById(R.id.title);
        descView.setText(description);
        // A blank or null title leaves the layout's own title text in place.
        if(!StringUtils.isTrimEmpty(title)){
            titleView.setText(title);
        }
        closeIcon.setOnClickListener((View.OnClickListener) v -> {
            dismiss();
        });
    }

    public SchoolDescPop(@NonNull Context context, String title, String desc) {
        super(context);
        this.description = desc;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_school_desc;
    }
}
