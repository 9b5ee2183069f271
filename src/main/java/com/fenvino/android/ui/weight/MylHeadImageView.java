/*
 * Lays out a square avatar group: a head image inset from the edges, plus a badge image and a text
 * view placed on a circle around the centre at a set angle, with an optional stroked border circle
 * and progress arc drawn behind them. Attributes are read in the constructor before the children
 * are made, because creation uses the drawables and hideSmallCircle. onMeasure fixes viewSize and
 * radius, then adjustThreeView resets borderOffset and the child sizes. onLayout and the draw
 * helpers read those values, so they rely on a measure pass having run.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.yxszhfw.R.styleable;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;

public class MylHeadImageView extends ViewGroup {
    private IdentityEntity identityInfo;
    /**
     * 缩放比例
     */
    private float scale = 1.0f;
    /**
     * 控件宽高
     */
    private int viewSize;
    /**
     * Radius of the circle the badge sits on, in pixels; it stays 0 until onMeasure sets it.
     */
    int radius;
    /**
     * 图片尺寸
     */
    private int imageSize = 200;
    //头像尺寸
    private int headSize = 120;
    /**
     * 小圆点尺寸
     */
    private int smallCircleSize = 30;
    /**
     * 默认角度
     */
    private double angle = 45;
    /**
     * 是否隐藏小圆点
     */
    private boolean hideSmallCircle;



    private boolean isProgress;

    /**
     * 半径比例
     */
    private float radiusScale;
    /**
     * 边间距
     */
    private int borderOffset;
    /**
     * Sweep of the progress arc in degrees, passed straight to drawArc; it starts at 0, so the arc
     * is empty until setProgress is called.
     */
    private float progress;
    private Context context;

    /**
     * 资源图片
     */
    private Drawable headDrawable;
    private Drawable smallCircleDrawable;

    /**
     * 需要绘制的三个view
     */
    private AppCompatImageView headImageView;
    private AppCompatImageView smallCircleImageView;
    private TextView textView;

    /**
     * 绘制用的画笔
     */
    private Paint borderPaint;//边框画笔
    private Paint progressPaint;//进度条画笔
    /**
     * 外边框颜色
     */
    private int borderColor = Color.TRANSPARENT;

    private int progressColor;
    /**
     * 外边框颜色
     */
    private int borderColorRes = 0;

    /**
     * Colour resource ids set by setProgressColor and setBorderColor; when non-zero, initPaint
     * resolves them and they take precedence over the attribute colours.
     */
    private int progressColorRes = 0;

    /**
     * Stroke width for both the border and the progress arc. It is read with getInteger, not as a
     * dimension, so it is in raw pixels; 0 skips the border.
     */
    private int borderWidth;

    public MylHeadImageView(Context context) {
        this(context, null);
    }

    public MylHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MylHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A ViewGroup skips onDraw by default; clearing this flag lets the border and the arc be
        // drawn.
        setWillNotDraw(false);
        initAttrs(attrs);
        //初始化三个view
        addThreeView();
    }

    /**
     * 添加三个view 需要绘制的view
     */
    private void addThreeView() {
        headImageView = new AppCompatImageView(context);
        smallCircleImageView = new AppCompatImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);

        addView(headImageView, 0, new LayoutParams(imageSize, imageSize));

        // radius is still 0 here because only onMeasure sets it, so this yields 0; adjustThreeView
        // replaces the value on every measure.
        borderOffset = (int) (this.radius * radiusScale);
        addView(smallCircleImageView, 1, new LayoutParams(100, 100));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //将小圆点提到最上层
        smallCircleImageView.bringToFront();

        if (hideSmallCircle) {
            smallCircleImageView.setVisibility(View.GONE);
        }

        if (headDrawable != null) {
            headImageView.setImageDrawable(headDrawable);
        }

        if (smallCircleDrawable != null) {
            smallCircleImageView.setImageDrawable(smallCircleDrawable);
        }
    }

    /**
     * 重新调整三个个图片的尺寸布局
     */
    private void adjustThreeView() {
        // Runs at the end of every onMeasure and replaces the construction sizes (imageSize, 100
        // by 100) with the attribute sizes. borderOffset becomes half the badge size, so at scale
        // 1 the badge box built in onLayout is exactly smallCircleSize wide.
        headImageView.setLayoutParams(new LayoutParams(headSize, headSize));
        borderOffset = smallCircleSize / 2;
        smallCircleImageView.setLayoutParams(new LayoutParams(smallCircleSize, smallCircleSize));
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray type = getContext().obtainStyledAttributes(attrs, styleable.MylHeadImageView);
        if (type != null) {
            headDrawable = type.getDrawable(styleable.MylHeadImageView_mhAvatar);
            smallCircleDrawable = type.getDrawable(styleable.MylHeadImageView_mhSmallCircle);
            headSize = (int) type.getDimension(styleable.MylHeadImageView_mhAvatarSize, getResources().getDimension(R.dimen.dp_41));
            smallCircleSize = (int) type.getDimension(styleable.MylHeadImageView_mhSmallCircleSize, getResources().getDimension(R.dimen.dp_16));
            // angle is in degrees, measured clockwise from the positive x axis because screen y
            // grows downward; 45 puts the badge at the lower right.
            angle = type.getFloat(styleable.MylHeadImageView_mhAngle, 45);
            radiusScale = type.getFloat(styleable.MylHeadImageView_mhRadiusScale, 0.28f);
            scale = type.getFloat(styleable.MylHeadImageView_mhAvatarZoom, 1f);
            isProgress = type.getBoolean(styleable.MylHeadImageView_mhIsProgress, false);
            progressColor = type.getColor(styleable.MylHeadImageView_mhProgressColor, Color.TRANSPARENT);
            borderColor = type.getColor(styleable.MylHeadImageView_mhBorderColor, Color.TRANSPARENT);
            borderWidth = type.getInteger(styleable.MylHeadImageView_mhBorderWidth, 0);
            hideSmallCircle = type.getBoolean(styleable.MylHeadImageView_mhHideSmallCircle, false);
            type.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Despite the names, dy holds the cosine used for the horizontal offset and dx the sine
        // used for the vertical one.
        double dy = Math.cos(angle * Math.PI / 180);
        double dx = Math.sin(angle * Math.PI / 180);


        // viewSize / 2 is integer division. Example: viewSize 200, radius 78, angle 45,
        // borderOffset 8 and scale 1 give 100 + 55.15 - 8 = 147.15 on both axes, so the box spans
        // 147 to 163, centred on the circle point.
        double centerLeft = viewSize / 2 + (radius * dy - borderOffset * scale);// 左边距
        double centerTop = viewSize / 2 + (radius * dx - borderOffset * scale);// 上边距

        int inlineRight = (int) (centerLeft + borderOffset * 2);// 右边距
        int inlineBottom = (int) (centerTop + borderOffset * 2);// 下边距

        // With borderOffset 8 and scale 1 this is 4, so the head spans 4 to 196 in a 200 view; a
        // set border pulls it in by a further half stroke.
        int imageInlineBorderOffset = (int) ((borderOffset / scale) / 2.0f);//缩放后的内边框
        //布局头像
        headImageView.layout(
                imageInlineBorderOffset + borderWidth / 2,
                imageInlineBorderOffset + borderWidth / 2,
                viewSize - imageInlineBorderOffset - borderWidth / 2,
                viewSize - imageInlineBorderOffset - borderWidth / 2);

        int right = getWidth();
        // Only the right edge is checked. The shift moves left, top and bottom by the same amount
        // so the badge stays on its line.
        if (inlineRight > right) {
            // 超出右边界时整体回退
            centerLeft -= inlineRight - right;
            centerTop -= inlineRight - right;
            inlineBottom -= inlineRight - right;
            // Example: inlineRight 210 in a 200 wide view moves every edge back by 10, so the box
            // keeps its size and ends at the right edge.
            inlineRight = right;
        }

        //布局文字和小圆点
        textView.layout(
                (int) centerLeft,
                (int) centerTop,
                inlineRight,
                inlineBottom);

        smallCircleImageView.layout(
                (int) centerLeft,
                (int) centerTop,
                inlineRight,
                inlineBottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthModel) {
            case MeasureSpec.EXACTLY:
                //宽高相等,取其中最小值,不管你是多少我只能取一个最小值的
                //如果加了padding或者margin就需要重新计算了
                viewSize = widthSize >= heightSize ? heightSize : widthSize;
                // Example: a 200 px square with radiusScale 0.28 gives 100 / 1.28 = 78, which
                // leaves room outside the circle for the badge.
                radius = (int) (viewSize / 2 / (1 + radiusScale));

                break;
            case MeasureSpec.AT_MOST:
                // Non-exact modes ignore the offered size. For example, headSize 120 and
                // radiusScale 0.28 give (120 + 33.6) * 2 = 307.
                viewSize = (int) ((headSize + headSize * radiusScale) * 2);
                radius = headSize;
                break;
            default:
                viewSize = (int) ((headSize + headSize * radiusScale) * 2);
                radius = headSize;
                break;
        }

        // The view is always square, and its side is chosen by the width mode alone.
        setMeasuredDimension(viewSize, viewSize);

        adjustThreeView();

    }

    public AppCompatImageView getHeadImageView() {
        if (null != headImageView) {
            return headImageView;
        }
        return null;
    }

    public AppCompatImageView getSmallCircleImageView() {
        if (null != smallCircleImageView) {
            return smallCircleImageView;
        }
        return null;
    }

    public TextView getTextView() {
        if (null != textView) {
            return textView;
        }
        return null;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The paints are created once, but their colour and width are refreshed on every draw, so
        // setter changes show on the next redraw.
        initPaint();
        if (borderWidth > 0) {
            drawBorder(canvas);
        }
        if (isProgress) {
            drawProgress(canvas);
        }
    }

    private void initPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
        }
        if (borderColorRes != 0) {
            borderPaint.setColor(getResources().getColor(borderColorRes));
        } else {
            borderPaint.setColor(borderColor);
        }
        borderPaint.setStrokeWidth(borderWidth);

        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setAntiAlias(true);
        }
        if (progressColorRes != 0) {
            progressPaint.setColor(getResources().getColor(progressColorRes));
        } else {
            progressPaint.setColor(progressColor);
        }
        progressPaint.setStrokeWidth(borderWidth);
    }

    private void drawProgress(Canvas canvas) {
        // borderWidth / 2 is integer division. The arc box is inset by borderOffset plus half the
        // stroke on each side of the full view bounds.
        float left = borderOffset + (borderWidth / 2);
        float top = borderOffset + (borderWidth / 2);
        float right = getWidth() - borderOffset - (borderWidth / 2);
        float bottom = getHeight() - borderOffset - (borderWidth / 2);
        canvas.drawArc(new RectF(left, top, right, bottom), (float) angle, progress, false, progressPaint);
    }

    private void drawBorder(Canvas canvas) {
        // Taking off half the stroke keeps the stroke's outer edge on radius, because a stroke
        // straddles its path.
        canvas.drawCircle(viewSize / 2, viewSize / 2, radius -
                (borderWidth / 2), borderPaint);
    }


    public IdentityEntity getIdentityInfo() {
        return identityInfo;
    }

    /**
     * Shows the badge only when the entity has a non-blank capacity path, loading it as a circular
     * image with a transparent placeholder; this overrides hideSmallCircle. Otherwise the badge
     * becomes INVISIBLE and keeps its space.
     */
    public void setIdentityInfo(IdentityEntity smallCircle) {
        identityInfo = smallCircle;
        if (smallCircle != null) {
            if (!StringUtils.isTrimEmpty(smallCircle.getCapacityPath())) {
                smallCircleImageView.setVisibility(View.VISIBLE);
                ImageUtils.loadCircle(context, "https://img.example/v1/AUTH_ACCOUNT_ID/" + smallCircle.getCapacityPath(),R.drawable.shape_transparent, smallCircleImageView);
            } else {
                smallCircleImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            smallCircleImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The int is taken as degrees. An unchanged value returns early; otherwise a layout pass moves
     * the badge and the arc's start point.
     */
    public void setAngle(int index) {
        double angle = (double) index;
        if (angle == this.angle) {
            return;
        }
        this.angle = angle;
        requestLayout();
        invalidate();
    }

    /**
     * 设置半径比例
     *
     * @param radiusScale
     */
    public void setRadiusScale(float radiusScale) {
        if (radiusScale == this.radiusScale) {
            return;
        }
        this.radiusScale = radiusScale;
        requestLayout();
        invalidate();
    }


    public void setIsprogress(boolean isProgress) {
        if (isProgress == this.isProgress) {
            return;
        }
        this.isProgress = isProgress;
        requestLayout();
        invalidate();
    }

    public void setProgress(float progress) {
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        requestLayout();
        invalidate();
    }


    /**
     * The argument is kept as a colour resource id, which initPaint resolves through
     * getResources().getColor on the next draw; setBorderColor works the same way.
     */
    public void setProgressColor(int color) {
        if (color == this.progressColor) {
            return;
        }
        this.progressColorRes = color;
        requestLayout();
        invalidate();
    }


    public void setBorderColor(int color) {
        if (color == borderColor) {
            return;
        }
        this.borderColorRes = color;
        requestLayout();
        invalidate();
    }

    public void setBorderWidth(int width) {
        if (width == this.borderWidth) {
            return;
        }
        this.borderWidth = width;
        requestLayout();
        invalidate();
    }


}
