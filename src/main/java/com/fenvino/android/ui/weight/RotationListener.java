/*
 * Callbacks for an image rotation: one before it starts, one on each animator frame, and one when
 * it ends.
 */
package com.fenvino.android.ui.weight;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotationListener {

    /**
     * 旋转前
     */
    void rotateBefore(ImageView imageView);

    void rotating(ValueAnimator animator);

    /**
     * 旋转结束后
     */
    void rotateEnd(int rotateCount, String rotateDegrees);
}
