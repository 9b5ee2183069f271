package com.fenvino.album;

import android.content.Context;

import com.fenvino.album.wrapper.AlbumWidgetBuilder;
import com.fenvino.album.wrapper.ImageSingleWrapper;

/**
 * What {@link AlbumBuilder#image(Context)} and {@link AlbumBuilder#album(Context)} return: the choice
 * between picking several files and picking one.
 */
public class AlbumChoice {

    private final Context mContext;
    private final int mFunction;

    AlbumChoice(Context context, int function) {
        mContext = context;
        mFunction = function;
    }

    public AlbumWidgetBuilder multipleChoice() {
        return new AlbumWidgetBuilder(mContext, mFunction);
    }

    public ImageSingleWrapper singleChoice() {
        return new ImageSingleWrapper(mContext, mFunction);
    }
}
