package com.fenvino.album.wrapper;

import android.content.Context;

import com.fenvino.album.app.album.AlbumActivity;

/**
 * Single choice: checking a file unchecks the one checked before.
 */
public class ImageSingleWrapper extends BasicWrapper<ImageSingleWrapper> {

    public ImageSingleWrapper(Context context, int function) {
        super(context, function, AlbumActivity.MODE_SINGLE);
    }
}
