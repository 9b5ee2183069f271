package com.fenvino.android.video.videoweight;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The player of the recorded-clip preview: the library's standard player, started by the screen.
 */
public class previeVideo extends JzvdStd {
    public previeVideo(Context context) {
        super(context);
    }

    public previeVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
