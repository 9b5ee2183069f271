package com.fenvino.android.ui.weight;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical LinearLayoutManager the app's lists share. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
