/*
 * Everything is drawn in onDraw from progress and max. A translucent full circle serves as the
 * track, a white arc from the top covers the progress share, and the percentage is centred inside.
 * setProgress clamps the value and calls postInvalidate, which may be called off the UI thread.
 */
package me.goldze.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A round progress indicator: a ring filled clockwise to progress of max (100), the percentage inside. */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Ring stroke and text size are given in dp and turned into pixels with the display
        // density.
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Sets the progress (clamped to 0..max) and redraws. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The radius leaves a stroke width inside the smaller side, e.g. 100×100 at density 2
        // gives stroke 6 and radius 44.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // The arc starts at -90° (12 o'clock); progress 25 of 100 sweeps 90° clockwise.
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
        // The baseline is moved down by half of -(ascent + descent), so the text's vertical middle
        // sits on cy.
        canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
