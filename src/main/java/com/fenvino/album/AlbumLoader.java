package com.fenvino.album;

import android.widget.ImageView;

/**
 * Draws a media file's thumbnail into a grid tile. The app supplies it through {@link AlbumConfig}.
 */
public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);
}
