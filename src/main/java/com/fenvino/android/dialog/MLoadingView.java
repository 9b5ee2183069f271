/*
 * Draws a 270-degree arc whose start angle a repeating ValueAnimator moves from 0 to 360 every 800
 * ms, redrawing on each frame. The stopped flag ties the public start/stop calls to the window
 * callbacks. Attaching restarts the animation unless stop() was called last. Detaching cancels it
 * without setting the flag, so a view that is attached again turns again.
 */
package com.fenvino.android.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A turning arc that shows work in progress (pull-to-refresh header, comment loading). It turns
 * from start() (or from being attached) until stop().
 */
public class MLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int size;
    private ValueAnimator animator;
    private float angle;
    /**
     * Set only by stop() and cleared by start(). It keeps onAttachedToWindow from restarting a
     * view that was stopped on purpose.
     */
    private boolean stopped;

    public MLoadingView(Context context) {
        this(context, null);
    }

    public MLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Default size of 28 dp. At density 3 this is 84 px, which onMeasure offers when the
        // parent leaves the size open.
        size = (int) (28 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFFE3373B);
    }

    public void start() {
        stopped = false;
        if (animator == null) {
            // Built once and reused, so repeated start() calls never add a second update listener.
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                angle = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        // The guard makes start() idempotent: calling it while already turning does not restart
        // the angle from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stopped) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default when the spec is UNSPECIFIED, takes the smaller of it and
        // the limit under AT_MOST, and takes the parent's size under EXACTLY.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // The square is inset by a full stroke width on each side so the half of the stroke drawn
        // outside the oval stays inside the view. For an 84 px view with a 9 px stroke, d = 84 −
        // 18 = 66 and left = top = 9.
        float d = Math.min(getWidth(), getHeight()) - stroke * 2;
        float left = (getWidth() - d) / 2f;
        float top = (getHeight() - d) / 2f;
        oval.set(left, top, left + d, top + d);
        // The sweep is fixed at 270 degrees, so a quarter-circle gap turns with the animated start
        // angle. useCenter false draws only the stroke.
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
