/*
 * Time is counted with SystemClock.uptimeMillis in a tick that reposts itself about every 16 ms
 * while running. Each tick adds the elapsed time to recorded, caps it at total, and redraws. The
 * Progress controller and the tick share recorded, running and theList. A part ends either by
 * pause or by reaching total, and both append the recorded time.
 */
package com.fenvino.android.video.videoweight;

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

/**
 * The recorder's capture button: a ring that fills over the total time (setTotal, in ms) while
 * recording, in parts. getProgress() gives the controller that starts, pauses (ending a part),
 * resumes and drops the last part; theList holds the recorded time (ms) at the end of each part.
 */
public class CircularProgressView extends View {
    public final List<Integer> theList = new ArrayList<>();
    private final Progress progress = new Progress();
    /**
     * The default total is 60,000 ms, one minute.
     */
    private int total = 60 * 1000;
    private int recorded;
    private boolean running;
    private long lastTick;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = SystemClock.uptimeMillis();
            // Adds the real elapsed time rather than 16, so a late frame still counts in full;
            // e.g. recorded 59,990 with 20 ms elapsed gives min(60,000, 60,010) = 60,000.
            recorded = (int) Math.min(total, recorded + now - lastTick);
            lastTick = now;
            // Reaching total ends the last part by itself, as pause would, and stops the tick
            // chain.
            if (recorded >= total) {
                running = false;
                theList.add(recorded);
            } else {
                postDelayed(this, 16);
            }
            invalidate();
        }
    };

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.RED);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Progress getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, so the ring is not clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, 360, false, ringPaint);
        // The sweep is the share recorded; e.g. 15,000 of 60,000 ms draws 90 degrees clockwise
        // from the top (-90).
        canvas.drawArc(oval, -90, 360f * recorded / total, false, progressPaint);
    }

    public class Progress {
        public void start() {
            // start drops all earlier parts and counts again from zero.
            theList.clear();
            recorded = 0;
            resume();
        }

        public void pause() {
            if (!running) return;
            running = false;
            removeCallbacks(tick);
            theList.add(recorded);
            invalidate();
        }

        public void resume() {
            // Ignored while running, so no second tick chain starts, and when the time is already
            // full.
            if (running || recorded >= total) return;
            running = true;
            // lastTick is reset so the time spent paused is not counted.
            lastTick = SystemClock.uptimeMillis();
            post(tick);
        }

        /** Drops the last part: the ring goes back to the end of the part before it. */
        public void DelLastPart() {
            running = false;
            removeCallbacks(tick);
            if (!theList.isEmpty()) theList.remove(theList.size() - 1);
            // E.g. with parts ending at 3,000 and 7,000, dropping one leaves theList [3,000] and
            // recorded 3,000; dropping again gives 0.
            recorded = theList.isEmpty() ? 0 : theList.get(theList.size() - 1);
            invalidate();
        }
    }
}
