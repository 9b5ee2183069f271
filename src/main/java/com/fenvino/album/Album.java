package com.fenvino.album;

import android.content.Context;

/**
 * Short name of {@link AlbumBuilder#image(Context)}.
 */
public class Album {

    public static AlbumChoice image(Context context) {
        return AlbumBuilder.image(context);
    }
}
