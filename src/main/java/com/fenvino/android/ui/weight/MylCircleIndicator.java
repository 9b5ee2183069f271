/*
 * A banner indicator that draws at most five circles in a row, one of them in the selected colour
 * and size. onMeasure derives both radii and the vertical centre from the config widths and sizes
 * the view for the visible dots. onDraw relies on those values, so a draw before any measure pass
 * uses zero radii.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

public class MylCircleIndicator extends BaseIndicator {//最多显示5个点逻辑

    private int maxVisibleCount = 5;
    private int selectedRadius;
    private int normalRadius;
    private int centerY;

    public MylCircleIndicator(Context context) {
        super(context);
    }

    public MylCircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MylCircleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        // At most maxVisibleCount dots are drawn. Dot i is highlighted when it equals the
        // current position; a position beyond the last visible dot highlights the last dot.
        int currentPage = config.getIndicatorSize()>maxVisibleCount? maxVisibleCount : config.getIndicatorSize();
        int selected = Math.min(config.getCurrentPosition(), currentPage - 1);
        for(int i=0;i<currentPage;i++){
            mPaint.setColor(selected == i ? config.getSelectedColor() : config.getNormalColor());
            int width = selected == i ? config.getSelectedWidth() : config.getNormalWidth();
            float radius = selected == i ? selectedRadius : normalRadius;

            canvas.drawCircle(radius + left,
                    centerY,
                    radius,
                    mPaint);
            // The step is the dot's own width plus spacing, so a wider selected dot pushes the
            // following dots right; each circle starts at left and spans 2*radius.
            left += (width + config.getIndicatorSpace());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize()>maxVisibleCount? maxVisibleCount : config.getIndicatorSize();
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
        centerY = Math.max(selectedRadius, normalRadius);
        // The width assumes one selected dot plus count-1 normal dots and count-1 gaps. Selected
        // 20, normal 10, space 5 and count 5 give 20+40+20 = 80 px. The height is the larger
        // diameter, so centerY puts both sizes on one middle line.
        setMeasuredDimension(config.getSelectedWidth() + (count - 1) * config.getNormalWidth() + (count - 1) * config.getIndicatorSpace(), Math.max(config.getNormalWidth(), config.getSelectedWidth()));

    }

}
