package com.fenvino.android.detailscroll.helper;

import android.view.View;

/**
 * Gives HeaderViewPager the view that scrolls once the header has scrolled away.
 */
public interface ScrollableViewProvider {
    View getScrollableView();
}
