package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.widget.NestedScrollView;

/**
 * Scrolls itself upward until scrollY reaches maxScrollY before a nested scrolling child gets the
 * rest of the scroll.
 */
public class CoordinatorScrollview extends NestedScrollView implements NestedScrollingParent2 {
    //顶部View最大滑动距离(滑动的距离)
    private int maxScrollY = 0;

    /**
     * In pixels of this view's scrollY. The default of 0 means this view never takes the child's
     * scroll.
     */
    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
    }

    public CoordinatorScrollview(@NonNull Context context) {
        super(context);
    }

    public CoordinatorScrollview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorScrollview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepting every axis and type ensures onNestedPreScroll is called for all nested
        // scrolls.
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // Only upward content scrolling is handled here; a negative dy goes entirely to the child.
        if (dy > 0) {
            /**
             * 处理前滚
             */
            if (getScrollY() < maxScrollY) {
                /**还没滚到最大距离时，scrollView自己滚动dy的距离并消耗实际滚动的距离*/
                int oldScrollY = getScrollY();
                scrollBy(0, dy);
                // The move may go past maxScrollY; only the distance actually scrolled is taken. For
                // example, at scrollY 90 with max 100 and dy 30, the view moves to 120 if its range
                // allows, and the child gets 0.
                consumed[1] = getScrollY() - oldScrollY;
            }
        }
    }
}
