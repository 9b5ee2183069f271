/*
 * Holds the one setting the album reads globally, the thumbnail loader, fixed when build() runs;
 * AlbumActivity reads it through AlbumBuilder.getAlbumConfig().
 */
package com.fenvino.album;

import android.content.Context;

/**
 * Global album settings, set once through {@link AlbumBuilder#initialize(AlbumConfig)}.
 */
public class AlbumConfig {

    private final AlbumLoader mAlbumLoader;

    private AlbumConfig(Builder builder) {
        mAlbumLoader = builder.mAlbumLoader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public AlbumLoader getAlbumLoader() {
        return mAlbumLoader;
    }

    public static class Builder {

        /**
         * May stay unset: the config then returns a null loader and the grid draws no thumbnails.
         */
        private AlbumLoader mAlbumLoader;

        public Builder setAlbumLoader(AlbumLoader albumLoader) {
            mAlbumLoader = albumLoader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
