/*
 * Draws three dots of radius 4 dp spaced 12 dp apart, colouring the one at index current red and
 * the others grey. A ValueAnimator running from 0 to 3 over 900 ms moves current. It invalidates
 * only when the index changes, so each dot stays lit for about a third of the cycle. Attach,
 * detach and visibility callbacks start and stop the animator so that it runs only while the view
 * is in a window and visible.
 */
package com.fenvino.android.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * Three dots that light up in turn, the loading state of MylStateLayout and of the comment list.
 * It animates while it is attached and visible.
 */
public class MylLodingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ValueAnimator animator;
    private int current;

    public MylLodingView(Context context) {
        this(context, null);
    }

    public MylLodingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 3);
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                // ofInt(0, 3) can yield 3 at the end of a cycle. The clamp maps that to dot 2,
                // keeping the index in 0..2 for onDraw.
                int dot = Math.min(2, (int) a.getAnimatedValue());
                if (dot != current) {
                    current = dot;
                    invalidate();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any change to a non-visible state stops the animator. It restarts only if the view is
        // also attached, since this callback can fire before the view is in a window.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 10 radii wide and 4 high. At density 2 the radius is 8 px, giving 80 × 32
        // px.
        int w = (int) (radius * 10);
        int h = (int) (radius * 4);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float step = radius * 3;
        // The first dot sits one step left of centre, so the dots fall at centre − step, centre
        // and centre + step. Their total span of 8 radii fits inside the 10-radius default width.
        float x = getWidth() / 2f - step;
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == current ? 0xFFE3373B : 0xFFCCCCCC);
            canvas.drawCircle(x + i * step, cy, radius, paint);
        }
    }
}
