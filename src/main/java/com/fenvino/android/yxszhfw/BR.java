package com.fenvino.android.yxszhfw;

/** The binding variable ids of the app's layouts (as the data-binding compiler would number them). */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int toolbarViewModel = 2;
    public static final int viewModel = 3;
}
