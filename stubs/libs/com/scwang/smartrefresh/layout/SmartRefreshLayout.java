// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a layout holding one content view,
// with a header above and a footer below it. Pulling the content down past the header's height, or
// autoRefresh(), starts a refresh; pulling up at the end, scrolling a list to its end, or
// autoLoadMore(), starts loading more. The listener is called once the header/footer has slid in,
// and finishRefresh/finishLoadMore slide it out again.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int ANIMATION_DURATION = 250;
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByCaller;
    private boolean noMoreData;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private int initializedHeaderHeight = -1;
    private int initializedFooterHeight = -1;
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ValueAnimator animator;
    private Runnable animationEnd;

    private final int touchSlop;
    private float downY;
    private int dragDirection;
    private RecyclerView watchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    // ---- setup ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            }
        }
        if (header != null && header.getSpinnerStyle() == SpinnerStyle.FixedFront) header.getView().bringToFront();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        initializedHeaderHeight = -1;
        if (newHeader != null) addPart(newHeader.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        initializedFooterHeight = -1;
        if (newFooter != null) {
            addPart(newFooter.getView());
            newFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    private void addPart(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByCaller = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Pulling up still shows the footer (with its "no more data" text) but loads nothing. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore has decided it. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Passing null here turns load-more off, unlike the library, where a listener can only
        // switch it on and a null one leaves it as it was.
        if (!loadMoreSetByCaller) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- refresh and load-more ----

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        setState(RefreshState.PullDownToRefresh);
        animateSpinner(headerHeight(), this::startRefreshing);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData) return false;
        setState(RefreshState.PullUpToLoad);
        animateSpinner(-footerHeight(), this::startLoading);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Closes with no wait in this stub, unlike the library, whose no-argument finishRefresh
        // holds the header open until it has shown for a short minimum time.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            int wait = header == null ? 0 : header.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            handler.postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(() -> {
            if (state != RefreshState.Loading) return;
            int wait = footer == null ? 0 : footer.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            handler.postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    private void startRefreshing() {
        if (header != null) {
            header.onReleased(this, headerHeight(), maxDrag(headerHeight()));
            header.onStartAnimator(this, headerHeight(), maxDrag(headerHeight()));
        }
        setState(RefreshState.Refreshing);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoading() {
        if (footer != null) {
            footer.onReleased(this, footerHeight(), maxDrag(footerHeight()));
            footer.onStartAnimator(this, footerHeight(), maxDrag(footerHeight()));
        }
        setState(RefreshState.Loading);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    // ---- spinner: how far the content is pulled (down > 0, up < 0) ----

    private int headerHeight() {
        int height = header == null ? 0 : header.getView().getMeasuredHeight();
        return height > 0 ? height : DensityUtil.dp2px(60);
    }

    private int footerHeight() {
        int height = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return height > 0 ? height : DensityUtil.dp2px(50);
    }

    private static int maxDrag(int height) {
        return (int) (height * 2.5f);
    }

    /** Slides to target (ending exactly on time through the handler), then runs then. */
    private void animateSpinner(final int target, final Runnable then) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        animator.start();
        animationEnd = () -> {
            animationEnd = null;
            if (animator != null) animator.cancel();
            animator = null;
            moveSpinner(target, false);
            if (then != null) then.run();
        };
        handler.postDelayed(animationEnd, ANIMATION_DURATION);
    }

    private void cancelAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
        if (animationEnd != null) handler.removeCallbacks(animationEnd);
        animationEnd = null;
    }

    private void moveSpinner(int value, boolean dragging) {
        spinner = value;
        if (header != null) {
            int height = headerHeight();
            header.onMoving(dragging, Math.max(value, 0) / (float) height, Math.max(value, 0), height, maxDrag(height));
        }
        if (footer != null) {
            int height = footerHeight();
            footer.onMoving(dragging, Math.max(-value, 0) / (float) height, Math.max(-value, 0), height, maxDrag(height));
        }
        applySpinner();
    }

    private void applySpinner() {
        int contentShift = spinner;
        if (header != null) {
            View view = header.getView();
            // Only FixedFront is handled apart here, unlike the library: every other style,
            // FixedBehind and Scale included, slides the header along with the content as
            // Translate does there.
            if (header.getSpinnerStyle() == SpinnerStyle.FixedFront) {
                view.setTranslationY(Math.max(0, Math.min(spinner, headerHeight())));
                contentShift = Math.min(spinner, 0);
            } else {
                view.setTranslationY(Math.max(spinner, 0));
            }
        }
        if (footer != null) footer.getView().setTranslationY(Math.min(spinner, 0));
        View content = content();
        if (content != null) content.setTranslationY(contentShift);
    }

    // ---- children ----

    private boolean isPart(View view) {
        return (header != null && header.getView() == view) || (footer != null && footer.getView() == view);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isPart(child)) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (isPart(child)) {
                LayoutParams params = child.getLayoutParams();
                int available = Math.max(MeasureSpec.getSize(heightMeasureSpec), 1);
                int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
                int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(widthMeasureSpec)
                        - getPaddingLeft() - getPaddingRight(), 0), MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                if (child == content) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                }
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isPart(child)) continue;
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + params.leftMargin;
            int childTop = top + params.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
            if (initializedHeaderHeight != view.getMeasuredHeight()) {
                initializedHeaderHeight = view.getMeasuredHeight();
                header.onInitialized(kernel, headerHeight(), maxDrag(headerHeight()));
            }
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, contentBottom, left + view.getMeasuredWidth(), contentBottom + view.getMeasuredHeight());
            if (initializedFooterHeight != view.getMeasuredHeight()) {
                initializedFooterHeight = view.getMeasuredHeight();
                footer.onInitialized(kernel, footerHeight(), maxDrag(footerHeight()));
            }
        }
        applySpinner();
        watchList();
    }

    /** A list inside the content that scrolls to its end starts loading more. */
    private void watchList() {
        if (watchedList != null) return;
        watchedList = findList(content());
        if (watchedList == null) return;
        watchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore();
            }
        });
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- pulling by touch ----

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    /** Starts a pull when the finger moved past the slop and the content cannot scroll that way. */
    private boolean startsPull(float y) {
        if (state != RefreshState.None) return false;
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(content(), -1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(content(), 1)) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || startsPull(event.getY());
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startsPull(event.getY())) return true;
                // The pull is half the finger's travel with no upper limit in this stub, unlike
                // the library, which damps the drag so it never goes past maxDrag.
                float pulled = (event.getY() - downY - dragDirection * touchSlop) * DRAG_RATE;
                if (dragDirection > 0) {
                    int value = (int) Math.max(0, pulled);
                    setState(value >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    moveSpinner(value, true);
                } else {
                    int value = (int) Math.min(0, pulled);
                    setState(-value >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    moveSpinner(value, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        if (direction > 0 && state == RefreshState.ReleaseToRefresh) {
            animateSpinner(headerHeight(), this::startRefreshing);
        } else if (direction < 0 && state == RefreshState.ReleaseToLoad && !noMoreData) {
            animateSpinner(-footerHeight(), this::startLoading);
        } else if (direction != 0) {
            animateSpinner(0, () -> setState(RefreshState.None));
        }
    }
}
