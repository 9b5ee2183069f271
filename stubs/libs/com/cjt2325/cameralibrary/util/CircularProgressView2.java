// Stand-in for the camera library's CircularProgressView2 (com.cjt2325.cameralibrary.util), written from
// the app's callers: a recording ring that fills over MAX_DURATION_MS while running, in parts; the
// controller `i` (class `a`, the names the app uses) starts, pauses (ending a part), resumes and
// drops the last part.
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CircularProgressView2 extends View {
    static final long MAX_DURATION_MS = 15000;

    public final a i = new a();

    /** Progress (0..1) at the end of each finished part. */
    private final List<Float> parts = new ArrayList<>();
    private float progress;
    private boolean running;
    private long lastTick;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            progress = Math.min(1f, progress + (now - lastTick) / (float) MAX_DURATION_MS);
            lastTick = now;
            if (progress >= 1f) {
                running = false;
                parts.add(progress);
            } else {
                postDelayed(this, 16);
            }
            invalidate();
        }
    };

    public CircularProgressView2(Context context) {
        this(context, null);
    }

    public CircularProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.RED);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(stroke);
        markPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
        for (float end : parts) {
            canvas.drawArc(oval, -90 + 360 * end - 1, 2, false, markPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(tick);
    }

    private void run(boolean on) {
        removeCallbacks(tick);
        running = on && progress < 1f;
        if (running) {
            lastTick = SystemClock.uptimeMillis();
            post(tick);
        }
        invalidate();
    }

    /** The ring's controller. */
    public class a {
        /** Starts a new recording from empty. */
        public void start() {
            parts.clear();
            progress = 0;
            run(true);
        }

        /** Stops filling; the running part ends here. */
        public void pause() {
            if (running) {
                tick.run();
                if (running) {
                    parts.add(progress);
                }
            }
            run(false);
        }

        /** Goes on filling with a new part. */
        public void resume() {
            run(true);
        }

        /** Drops the last finished part: the ring goes back to the end of the part before it. */
        public void DelLastPart() {
            if (!parts.isEmpty()) {
                parts.remove(parts.size() - 1);
            }
            progress = parts.isEmpty() ? 0 : parts.get(parts.size() - 1);
            run(false);
        }
    }
}
