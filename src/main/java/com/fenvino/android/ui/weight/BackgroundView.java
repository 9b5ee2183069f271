/*
 * Cross-fades the view's background from its current image to a new one over half a second. A
 * two-layer LayerDrawable serves as the background: setForeground puts the new drawable in the top
 * layer and starts the animator, whose updates raise that layer's alpha from 0 to 255 and re-apply
 * the background. When the animation ends the top drawable is copied into the bottom layer, so the
 * next fade starts from the last shown image.
 */
package com.fenvino.android.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.fenvino.android.yxszhfw.R;

public class BackgroundView extends RelativeLayout {
    private LayerDrawable layerDrawable;
    private ObjectAnimator fadeAnimator;

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable drawable = getContext().getDrawable(R.drawable.shape_gray_theme);
        // Both layers start with the shared gray drawable; the layered background is not applied
        // until the first animation frame.
        Drawable[] drawables = {drawable, drawable};
        layerDrawable = new LayerDrawable(drawables);
        fadeAnimator = ObjectAnimator.ofFloat(this, "number", 0f, 1f);
        //动画时长设置为0.5s
        fadeAnimator.setDuration(500);
        //动画插值器设置
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        //动画更新的监听
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                // The animated fraction maps to alpha: 0.5 becomes (int)(0.5 * 255) = 127.
                layerDrawable.getDrawable(1).setAlpha((int) (currentValue * 255));
                setBackground(layerDrawable);
            }
        });
        //动画结束后把上面图层下移到最底图层
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layerDrawable.setDrawable(0, layerDrawable.getDrawable(1));
                }
            }
        });
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layerDrawable.setDrawable(1, drawable);
            fadeAnimator.start();
        } else {
            // Below API 23 LayerDrawable.setDrawable is unavailable, so the new drawable replaces
            // the background at once with no fade.
            setBackground(drawable);
        }
    }
}
