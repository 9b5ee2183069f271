/*
 * Pinch-zooms the image by feeding multi-finger touches to a ScaleGestureDetector, which scales a
 * Matrix around the pinch centre and applies it as the image matrix. scale tracks the total zoom
 * so that each step can be clamped to the 1x to 3x range. Single-finger touches go to the normal
 * ImageView handling, and so do all touches when scaleable is false.
 */
package com.fenvino.android.ui.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with two fingers (between 1x and 3x around the fingers) unless
 * setScaleable(false) turned that off; then it is a plain image view and taps go to its click
 * listener.
 */
public class MylPhotoView extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private boolean scaleable = true;

    public MylPhotoView(Context context) {
        this(context, null);
    }

    public MylPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MylPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total, then applies only the ratio to the matrix. For example, at
                // 2.5x a factor of 1.5 asks for 3.75, which is clamped to 3, so the matrix is
                // scaled by 3 / 2.5 = 1.2. At 1x, a pinch-in gives a ratio of 1 and nothing
                // changes.
                float next = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                // MATRIX is needed for setImageMatrix to take effect; once it is set, the image
                // keeps being drawn through zoom.
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    public void setScaleable(boolean scaleable) {
        this.scaleable = scaleable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events with two or more pointers reach the detector, so single taps and clicks keep
        // the parent behaviour.
        if (scaleable && event.getPointerCount() > 1) {
            return scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
