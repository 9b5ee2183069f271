package com.fenvino.album;

import android.content.Context;

import com.fenvino.album.app.album.AlbumActivity;

/**
 * Entry point of the album: {@code image(ctx)} picks images, {@code album(ctx)} images and videos.
 */
public class AlbumBuilder {

    private static AlbumConfig sAlbumConfig;

    public static void initialize(AlbumConfig albumConfig) {
        sAlbumConfig = albumConfig;
    }

    /**
     * The config last given to {@link #initialize(AlbumConfig)}, or null before the first call.
     */
    public static AlbumConfig getAlbumConfig() {
        return sAlbumConfig;
    }

    public static AlbumChoice image(Context context) {
        return new AlbumChoice(context, AlbumActivity.FUNCTION_IMAGE);
    }

    public static AlbumChoice album(Context context) {
        return new AlbumChoice(context, AlbumActivity.FUNCTION_ALBUM);
    }
}
