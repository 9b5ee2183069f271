package com.fenvino.android.detailscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.fenvino.android.detailscroll.helper.ScrollableViewProvider;

/**
 * A vertical layout whose first child is a header that scrolls away before the rest: dragging up
 * first moves the whole layout until only topOffset pixels of the header remain, then the
 * provider's scrollable view scrolls; dragging down brings the header back once that view is at
 * its top.
 */
public class HeaderViewPager extends LinearLayout {
    private ScrollableViewProvider provider;
    private int topOffset;
    private boolean canScroll = true;
    private int maxY;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final OverScroller scroller;
    private VelocityTracker velocity;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    public void setCurrentScrollableContainer(ScrollableViewProvider provider) {
        this.provider = provider;
    }

    /** How much of the header stays visible when it is scrolled away. */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    /** false keeps the header in place (the page is too short to need it). */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        maxY = header == null ? 0 : Math.max(0, header.getMeasuredHeight() - topOffset);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canScroll) return super.dispatchTouchEvent(ev);
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                lastY = downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - y;
                lastY = y;
                if (!dragging && Math.abs(y - downY) > touchSlop) dragging = true;
                if (dragging && wantsScroll(dy)) {
                    scrollBy(0, (int) dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocity.computeCurrentVelocity(1000);
                    int vy = (int) -velocity.getYVelocity();
                    if (wantsScroll(vy)) {
                        scroller.fling(0, getScrollY(), 0, vy, 0, 0, 0, maxY);
                        postInvalidateOnAnimation();
                    }
                }
                velocity.recycle();
                velocity = null;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Up while the header is still showing, or down while it is hidden and the list is at its top. */
    private boolean wantsScroll(float dy) {
        if (dy > 0) return getScrollY() < maxY;
        if (dy < 0) return getScrollY() > 0 && atTop();
        return false;
    }

    private boolean atTop() {
        View v = provider == null ? null : provider.getScrollableView();
        return v == null || !v.canScrollVertically(-1);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(maxY, y)));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
