/*
 * Draws a banner page counter such as "3/8" as white text on a rounded, translucent pill of fixed
 * size. The constructor sets the paint and the default pixel dimensions. getIndicatorView places
 * the view in its FrameLayout parent using gravityMode and the margins. onMeasure forces the fixed
 * size, and onDraw reads the current position and the page count from the inherited config each
 * time it draws.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class NumIndicator extends BaseIndicator {
    /**
     * Placement choices for getIndicatorView. gravityMode starts at MODE_RIGHT_TOP; a value
     * matching no case leaves the params' gravity at its default.
     */
    private static final int MODE_LEFT_BOTTOM = 0;
    private static final int MODE_CENTER_BOTTOM = 1;
    private static final int MODE_RIGHT_BOTTOM = 2;
    private static final int MODE_RIGHT_TOP = 4;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Center alignment makes the x passed to drawText the middle of the text, so onDraw can
        // simply pass half the width.
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // onMeasure and onDraw read these fields, so they are set here before the first layout;
        // dp2px turns dp values into pixels for the current density.
        indicatorWidth = BannerUtils.dp2px(30);//默认宽
        indicatorHeight = BannerUtils.dp2px(15);//默认高
        cornerRadius = BannerUtils.dp2px(20);//默认圆角弧度
        topMargin = BannerUtils.dp2px(10);
        rightMargin = BannerUtils.dp2px(10);
    }

    private int indicatorWidth;
    private int indicatorHeight;
    private int gravityMode = MODE_RIGHT_TOP;
    private int cornerRadius;
    private int topMargin;
    private int rightMargin;

    @NonNull
    @Override
    public View getIndicatorView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (gravityMode) {
            case MODE_LEFT_BOTTOM:
                params.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case MODE_CENTER_BOTTOM:
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case MODE_RIGHT_BOTTOM:
                params.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case MODE_RIGHT_TOP:
                params.gravity = Gravity.END | Gravity.TOP;
                break;

        }
        // Only the right and top margins are applied, whatever the gravity mode.
        params.rightMargin = rightMargin;
        params.topMargin = topMargin;
        setLayoutParams(params);
        // Returns itself, so the banner adds this very view with the params just set.
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mIndicatorCount = config.getIndicatorSize();//Banner指示器的数量
        // The background always spans the whole fixed area from the top-left corner, matching the
        // size reported in onMeasure.
        RectF roundRect = new RectF(0, 0, indicatorWidth, indicatorHeight);  //圆角矩形
        mPaint.setColor(Color.parseColor("#70000000"));//设置底部填充色
        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, mPaint);
        // The position from config is zero-based, so index 2 of 8 pages shows "3/8".
        String strC = (config.getCurrentPosition() + 1) + "/" + mIndicatorCount;
        mPaint.setColor(Color.WHITE);
        // The baseline sits at 70% of the height: with the 15dp default it lands near 10.5dp,
        // which roughly centers the 10dp text vertically.
        canvas.drawText(strC, indicatorWidth / 2, (float) (indicatorHeight * 0.7), mPaint);//设置文字
    }

    /**
     * 测量控件大小，从而设置自身控件大小
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        config.getIndicatorSize();
        // Ignores the parent's measure specs and always reports the fixed width and height,
        // replacing what super.onMeasure set.
        setMeasuredDimension(indicatorWidth, indicatorHeight);//设置长宽
    }
}
