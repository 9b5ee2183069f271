/*
 * Paints a vertical fade from one colour up to transparent, then covers the two bottom corners
 * with white wedges so the strip looks rounded at the bottom. setStartColor derives the middle and
 * end stops, and onDraw rebuilds the shader from the current size on each pass. The corner helpers
 * share cornerPaint and cornerRadius, both set once in init. The colour setters don't redraw by
 * themselves, so start() is what makes a new colour appear.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.fenvino.android.video.utils.DensityUtils;

public class MylGradientView extends View {
    private int startColor = 0;
    private int midColor = 0;
    private int endColor = 0;
    private Paint gradientPaint;
    private Paint cornerPaint;

    /**
     * Pixel radius produced by DensityUtils.dp2px from 4.0f in init; each corner path uses a box
     * twice this size for its arc.
     */
    private int cornerRadius = 0;


    public MylGradientView(Context context) {
        super(context);
        init(context);
    }

    public MylGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MylGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void start() {
        invalidate();
    }

    /**
     * Fills the space between the corner square of side cornerRadius and the quarter arc inside
     * it, which hides the gradient outside the rounded edge.
     */
    private void drawTopLeft(Canvas canvas) {
        Path topLeftPath = new Path();
        topLeftPath.moveTo(0, cornerRadius);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(cornerRadius, 0);
        topLeftPath.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
        topLeftPath.close();
        canvas.drawPath(topLeftPath, cornerPaint);
    }

    private void drawTopRight(Canvas canvas) {
        int width = getWidth();
        Path topRightPath = new Path();
        topRightPath.moveTo(width - cornerRadius, 0);
        topRightPath.lineTo(width, 0);
        topRightPath.lineTo(width, cornerRadius);
        topRightPath.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 0, -90);
        topRightPath.close();
        canvas.drawPath(topRightPath, cornerPaint);
    }

    private void drawBottomLeft(Canvas canvas) {
        int height = getHeight();
        Path bottomLeftPath = new Path();
        bottomLeftPath.moveTo(0, height - cornerRadius);
        bottomLeftPath.lineTo(0, height);
        bottomLeftPath.lineTo(cornerRadius, height);
        // arcTo starts at the box's bottom point (cornerRadius, height) and sweeps 90 degrees
        // clockwise to its left point, closing the wedge begun by the two lines.
        bottomLeftPath.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);
        bottomLeftPath.close();
        canvas.drawPath(bottomLeftPath, cornerPaint);
    }

    private void drawBottomRight(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        Path bottomRightPath = new Path();
        bottomRightPath.moveTo(width - cornerRadius, height);
        bottomRightPath.lineTo(width, height);
        bottomRightPath.lineTo(width, height - cornerRadius);
        bottomRightPath.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);
        bottomRightPath.close();
        canvas.drawPath(bottomRightPath, cornerPaint);
    }

    private void init(Context context) {
        cornerRadius = DensityUtils.dp2px(context, 4.0f);
        startColor = 0;
        midColor = 0;
        endColor = 0;
        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A start colour of 0 counts as unset, so nothing is drawn, not even the corners.
        if (startColor == 0) return;
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0)
            return;
        // The shader runs upward from 60% of the height to the top, with evenly spaced stops. For
        // height 250 it starts at y 150, reaches the half-alpha colour at y 75 and is transparent
        // at y 0. CLAMP keeps everything below y 150 in the solid start colour.
        LinearGradient gradient = new LinearGradient(0, height - height / 2.5f, 0, 0, new int[]{startColor, midColor, endColor}, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);

        canvas.drawRect(0, 0, width, height, gradientPaint);


        // Drawn after the rectangle so the white wedges cover it; the top corners are left
        // unmasked.
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    /**
     * This overwrites midColor and endColor, so setEndColor only has an effect when it is called
     * after this.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        this.midColor = ColorUtils.setAlphaComponent(startColor, 128);
        this.endColor = ColorUtils.setAlphaComponent(startColor, 0);
    }
}
