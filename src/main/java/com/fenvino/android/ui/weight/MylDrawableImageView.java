/*
 * An image view that cross-fades to each drawable passed to setForeground. On Android M and above
 * the drawable goes into the top layer of a two-layer LayerDrawable shown as the image, and an
 * animator raises that layer's alpha from 0 to 255 over 500 ms. When the fade ends, the top
 * drawable is copied into the bottom layer so the next fade starts from it. Earlier versions show
 * the drawable at once, without fading.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.yxszhfw.R;

public class MylDrawableImageView extends AppCompatImageView {

    private ObjectAnimator animator;

    private LayerDrawable layers;

    public MylDrawableImageView(@NonNull Context context) {
        this(context,null);
    }

    public MylDrawableImageView(@NonNull Context context,@Nullable AttributeSet  attrs) {
        this(context,attrs,0);
    }

    public MylDrawableImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable gray = getContext().getDrawable(R.drawable.shape_gray_theme);
        // Both layers start as the same gray drawable, so the first fade begins from gray.
        layers = new LayerDrawable(new Drawable[]{gray,gray});
        // The animator targets a property named number, but the fade is done by the update
        // listener below, which reads the animated fraction directly.
        animator = ObjectAnimator.ofFloat(this,"number",0,1);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float number = (float) animation.getAnimatedValue();
                // The fraction 0 to 1 maps to alpha 0 to 255; 0.5 gives 127. Setting the layered
                // drawable again on every frame shows the change.
                layers.getDrawable(1).setAlpha((int) (number*255));
                setImageDrawable(layers);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // LayerDrawable.setDrawable needs API 23, hence the version check. Copying layer 1
                // into layer 0 makes the faded-in drawable the base for the next call.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    Drawable drawable = layers.getDrawable(1);
                    layers.setDrawable(0,drawable);
                }
            }
        });
    }

    /**
     * Overrides View's foreground: the drawable becomes the image content, not a foreground
     * overlay.
     */
    @Override
    public void setForeground(Drawable foreground) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            layers.setDrawable(1, foreground);
            animator.start();
        }else{
            setImageDrawable(foreground);
        }
    }
}
