package com.fenvino.album.builder;

import android.content.Context;

/**
 * The multiple-choice builder under the name some screens import; the same as
 * {@link com.fenvino.album.wrapper.AlbumWidgetBuilder}.
 */
public class AlbumWidgetBuilder extends com.fenvino.album.wrapper.AlbumWidgetBuilder {

    public AlbumWidgetBuilder(Context context, int function) {
        super(context, function);
    }
}
