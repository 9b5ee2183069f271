package com.fenvino.android.video.videoweight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The recorder's focus mark (an image the layout holds; the screen only looks it up).
 */
public class FocusImageView extends AppCompatImageView {
    public FocusImageView(Context context) {
        super(context);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
