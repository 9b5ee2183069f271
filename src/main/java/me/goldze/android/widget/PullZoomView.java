/*
 * The header zoom is driven by touch events. onFinishInflate finds the tagged views, and onLayout
 * records the zoom view's natural height once. While the view is scrolled to the top, onTouchEvent
 * sets the zoom view's layout height to that natural height plus the scaled pull distance, and on
 * release it animates the height back. onScrollChanged applies the parallax offset and chooses
 * which listener callback each scroll goes to. Zoom stays off until a "zoom" view exists and has
 * been measured with a positive height.
 */
package me.goldze.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header grows when pulled down at the top and springs back on release.
 * The layout marks its parts with tags: "header" (the block at the top), "zoom" (the view inside
 * it that grows) and "content". Scrolling moves the header at half speed (parallax) and is
 * reported to the OnScrollListener.
 */
public class PullZoomView extends ScrollView {
    private View headerView;
    private View zoomView;
    private View contentView;
    private boolean isParallax = true;
    private boolean isZoomEnable = true;
    private float sensitive = 1.5f;
    private int zoomTime = 500;
    /**
     * The zoom view's natural height; the pull never sets a smaller height, and the spring-back
     * always ends at this value.
     */
    private int zoomViewHeight;
    /**
     * The Y where the current gesture was anchored, or -1 between gestures; it is not moved on
     * MOVE, so dy is the whole pull since the anchor.
     */
    private float lastY = -1;
    /**
     * True from the first downward pull at the top until release; it keeps the gesture consumed
     * even after the finger comes back above the anchor.
     */
    private boolean zooming;
    private OnScrollListener onScrollListener;

    public PullZoomView(Context context) {
        this(context, null);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public PullZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setIsParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setIsZoomEnable(boolean isZoomEnable) {
        this.isZoomEnable = isZoomEnable;
    }

    /** The pull distance is divided by this before it enlarges the header. */
    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    /** How long (ms) the header takes to spring back. */
    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewWithTag("header");
        zoomView = findViewWithTag("zoom");
        contentView = findViewWithTag("content");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first positive measurement is kept, so a later layout while the header is
        // enlarged does not replace the natural height.
        if (zoomView != null && zoomViewHeight <= 0) zoomViewHeight = zoomView.getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The header moves by half the scroll, e.g. t = 200 gives a translation of 100, so it
        // rises at half speed; past its own height it is left as it is.
        if (isParallax && headerView != null && t >= 0 && t <= headerView.getHeight()) {
            headerView.setTranslationY(t / 2f);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
            if (headerView != null && t <= headerView.getHeight()) {
                onScrollListener.onHeaderScroll(t, headerView.getHeight());
            } else {
                // Content scroll is reported relative to the content view's top, e.g. content top
                // 600 and t = 700 give 100.
                int contentTop = contentView != null ? contentView.getTop() : 0;
                onScrollListener.onContentScroll(l, t - contentTop, oldl, oldt - contentTop);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isZoomEnable && zoomView != null && zoomViewHeight > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If no DOWN was seen for this gesture, the first MOVE becomes the anchor.
                    if (lastY < 0) lastY = ev.getY();
                    // With sensitive 1.5, a 150 px pull gives dy = 100, so the height becomes
                    // zoomViewHeight + 100; Math.max keeps it at or above the natural height when
                    // dy goes negative.
                    float dy = (ev.getY() - lastY) / sensitive;
                    if (getScrollY() == 0 && (dy > 0 || zooming)) {
                        zooming = true;
                        setZoomHeight((int) Math.max(zoomViewHeight, zoomViewHeight + dy));
                        // Consuming the move stops the ScrollView from scrolling while the header
                        // grows.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (zooming) {
                        zooming = false;
                        springBack();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    private void springBack() {
        // Runs from the zoom view's current height to its natural height over zoomTime ms, setting
        // the layout height on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(zoomView.getHeight(), zoomViewHeight);
        animator.setDuration(zoomTime);
        animator.addUpdateListener(animation -> setZoomHeight((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /** Scroll reports: every scroll, the header's own scroll (current, header height), and the content's. */
    public static abstract class OnScrollListener {
        public void onScroll(int l, int t, int oldl, int oldt) {
        }

        public void onHeaderScroll(int currentY, int maxY) {
        }

        public void onContentScroll(int l, int t, int oldl, int oldt) {
        }
    }
}
