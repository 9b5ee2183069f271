/*
 * Wraps an Activity's content so it can be dragged down from the top edge and then either
 * dismissed or sprung back, while a scrim above the content fades with the drag distance.
 * attachToActivity must run first: it moves the decor view's first child into this layout, and
 * onLayout, tryCaptureView and the edge callback all rely on that contentView. Touches go to a
 * ViewDragHelper. Its callback clamps movement, picks the settle target on release, updates
 * scrimProgress and dragTop, and reports drag start, drag end and full dismissal to the
 * PullBackListener; computeScroll keeps settle animations running.
 */
package com.fenvino.android.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

public class PullBackLayout extends FrameLayout {
    /**
     * ARGB color whose alpha byte (0x99 = 153) drawScrim scales by scrimProgress.
     */
    private int scrimColor = 0x99000000;//遮罩层背景色
    private int contentHeight;//内容区域高度
    /**
     * The fraction of contentHeight the content has moved down, set in onViewPositionChanged.
     */
    private float scrimProgress;//遮罩层背景alpha进度
    private int dragTop;
    private View contentView;
    private View decorView;
    private ViewDragHelper dragHelper;
    private PullBackListener listener;

    public PullBackLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public PullBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullBackLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 绘制遮罩
     */

    private void drawScrim( Canvas canvas, View child) {
        // Takes the alpha byte and scales it: at scrimProgress 0.5 the alpha is (int)(153 * 0.5) =
        // 76. The original RGB bits are then recombined with the new alpha.
        int alpha = (int) (((scrimColor & 0xff000000) >>> 24) * scrimProgress);
        int color = alpha << 24 | (scrimColor & 0x00ffffff);
        // Clipping to the strip between the layout's top and the child's top keeps the color in
        // the area the dragged content has uncovered.
        canvas.clipRect(0, 0, child.getWidth(), child.getTop());  //第一步，该方法剪切一个矩形区域，所有的绘制只在这个区域生效
        canvas.drawColor(color);  //第二步，在画布上绘制颜色，背景色就相当于涂满了整个画布
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Negative tops are clamped to 0, so the content can only move down from where it
                // rests. The horizontal clamp is the base default, which returns 0.
                if (top >= 0)
                    return top;
                else
                    return 0;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // A drag that starts at the tracked top edge captures the content view directly
                // for this pointer.
                dragHelper.captureChildView(contentView, pointerId);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                // Dragging and settling both count as started, so onStateStart can fire twice in
                // one gesture (dragging, then settling) before onStateEnd fires on idle.
                switch (state) {
                    case ViewDragHelper.STATE_DRAGGING:
                    case ViewDragHelper.STATE_SETTLING:
                        Log.e("info", "drag start=");
                        if (listener != null)
                            listener.onStateStart();
                        break;
                    case ViewDragHelper.STATE_IDLE:
                        Log.e("info", "drag end=");
                        if (listener != null)
                            listener.onStateEnd();
                        break;
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // With contentHeight 2000 and top 500, scrimProgress becomes 0.25.
                scrimProgress = Math.abs((float) top / (float) contentHeight);//设置背景遮罩层的alpha值变化
                dragTop = top;
                // A top at or beyond contentHeight means the content has moved fully down, which
                // triggers the listener's onFinish.
                if (top >= contentHeight) {//当整个内容区域被滑出屏幕后，回调退出Activity
                    Log.e("info", "drag finish=");
                    if (listener != null)
                        listener.onFinish();
                }
                invalidate();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // The threshold is a quarter of this layout's bottom coordinate: with a bottom of
                // 2000, the content must be released below 500 to settle at contentHeight.
                // Velocity is not considered.
                if (releasedChild.getTop() > getBottom() / 4)//当内容区域滑动超过屏幕的1/4
                    dragHelper.settleCapturedViewAt(0, contentHeight);  //回弹到“退出”界面
                else {
                    dragHelper.settleCapturedViewAt(0, 0);  //否则回弹到初始位置
                }
                // The redraw leads to computeScroll, which drives continueSettling.
                invalidate();
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == contentView;  //用于判断哪些子view需要被关联到ViewDragHelper
            }
        });
        // Tracking only the top edge is what lets onEdgeDragStarted fire.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);  //设置可以检测哪一边的拖动。这里设置了只检测顶部拖动
        // Minimum fling velocity, in pixels per second, for the helper.
        dragHelper.setMinVelocity(800f);  //设置最小有效拖动速度
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();//获取Activity的根布局
        // The decor view's first child is taken as the content to make draggable. It is detached
        // before this layout takes its place in the decor.
        contentView = decor.getChildAt(0);  //获取根布局下需要加滑动关闭效果的view
        decor.removeView(contentView);  //将该view从根布局中移除
        decor.addView(this);  //将PullBackLayout加入根布局
        decorView = decor;
        // Index 0 puts the content beneath any other children of this layout, and MATCH_PARENT
        // makes it fill the layout.
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));  //将contentView加入到PullBackLayout中
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling(true) moves the settle animation one step and returns true while it is
        // still moving, so each invalidate schedules another computeScroll until the animation
        // ends.
        if (null != dragHelper && dragHelper.continueSettling(true))  //回弹未结束时继续重绘
            invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount != 1)
            ;
    }

    /**
     * 事件拦截
     * 获取触摸事件类型
     * 取消或抬起时终止拖动，直接返回false
     * 否则判断是否可以拦截此事件进行分发
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);  //获取触摸事件类型

        // On cancel or up, the helper's gesture state is cleared and the event is not intercepted,
        // so children handle it.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {  //当action为取消或抬起时
            dragHelper.cancel();  //取消移动
            return false;  //直接交由默认事件处理
        }

        // Returns true once the helper detects a drag, after which the rest of the gesture arrives
        // in onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);  //判断是否可以拦截此事件进行分发
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout; contentView must already be attached through attachToActivity,
        // or this call fails.
        contentHeight = contentView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always claims the event, so the helper keeps receiving the rest of the gesture.
        return true;
    }

    public void setMcallback(PullBackListener listener) {
        this.listener = listener;
    }

    /**
     * Drag notifications: onStateStart for dragging or settling, onStateEnd when idle, and
     * onFinish when the content has moved a full content height down.
     */
    public interface PullBackListener {
        public void onFinish();

        public void onStateStart();

        public void onStateEnd();
    }

}
