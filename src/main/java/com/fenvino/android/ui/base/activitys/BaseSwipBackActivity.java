package com.fenvino.android.ui.base.activitys;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import qiu.niorgai.StatusBarCompat;

/**
 * A page that closes when swiped to the right. The swipe is tracked from the left edge only when
 * setIsOnlyTrackingLeftEdge() says so, else from anywhere that no view under the finger scrolls
 * sideways; it closes the page when it ends beyond a third of the width.
 */
public class BaseSwipBackActivity extends AppCompatActivity {
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean swiping;

    /** true: only a swipe that starts at the left edge closes the page. */
    public boolean setIsOnlyTrackingLeftEdge() {
        return false;
    }

    public void setStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                swiping = false;
                float edge = 24 * getResources().getDisplayMetrics().density;
                tracking = downX <= edge
                        || (!setIsOnlyTrackingLeftEdge() && !scrollsSideways(getWindow().getDecorView(), (int) downX, (int) downY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !swiping) {
                    float dx = ev.getRawX() - downX;
                    float dy = Math.abs(ev.getRawY() - downY);
                    if (dx > ViewConfiguration.get(this).getScaledTouchSlop() && dx > dy * 2) {
                        swiping = true;
                    } else if (dy > dx && dy > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        tracking = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping && ev.getRawX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                    swiping = false;
                    finish();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether a visible view under (x, y) can scroll its content to the left. */
    private static boolean scrollsSideways(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (x < location[0] || x >= location[0] + view.getWidth() || y < location[1] || y >= location[1] + view.getHeight()) {
            return false;
        }
        if (view.canScrollHorizontally(-1) || view.canScrollHorizontally(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (scrollsSideways(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
