package com.fenvino.android.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumLoader;

/**
 * The album's thumbnail loader: Glide draws the local image, or a video's frame, from the file path.
 */
public class AlbumImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        Glide.with(imageView).load(albumFile.getPath()).into(imageView);
    }
}
