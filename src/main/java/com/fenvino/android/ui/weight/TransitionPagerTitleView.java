package com.fenvino.android.ui.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title whose text colour moves between the normal and the selected colour while the pager
 * scrolls.
 */
public class TransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public TransitionPagerTitleView(Context context) {
        super(context);
    }
}
