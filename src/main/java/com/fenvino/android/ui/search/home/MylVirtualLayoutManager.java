package com.fenvino.android.ui.search.home;

import android.content.Context;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * The vertical vlayout manager of the "all" results, whose sections each bring their own layout
 * helper.
 */
public class MylVirtualLayoutManager extends VirtualLayoutManager {

    public MylVirtualLayoutManager(Context context) {
        super(context);
    }
}
