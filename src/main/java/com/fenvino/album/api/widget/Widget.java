/*
 * Carries two colours resolved from resources when the dark builder is made; being Serializable,
 * the built object travels to AlbumActivity as an intent extra.
 */
package com.fenvino.album.api.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenvino.android.yxszhfw.R;

import java.io.Serializable;

/**
 * The album screen's colours: status bar and the title/bottom bars.
 */
public class Widget implements Serializable {

    private final int mStatusBarColor;
    private final int mToolBarColor;

    /**
     * Only the builder calls this, and the builder's constructor is private, so newDarkBuilder is
     * the only way to get a Widget.
     */
    private Widget(Builder builder) {
        mStatusBarColor = builder.mStatusBarColor;
        mToolBarColor = builder.mToolBarColor;
    }

    public static Builder newDarkBuilder(Context context) {
        // The colours are resolved here with the caller's context, so later theme or resource
        // changes do not alter an already built widget.
        return new Builder(ContextCompat.getColor(context, R.color.album_dark_status_bar),
                ContextCompat.getColor(context, R.color.album_dark_tool_bar));
    }

    public int getStatusBarColor() {
        return mStatusBarColor;
    }

    public int getToolBarColor() {
        return mToolBarColor;
    }

    public static class Builder {

        private final int mStatusBarColor;
        private final int mToolBarColor;

        private Builder(int statusBarColor, int toolBarColor) {
            mStatusBarColor = statusBarColor;
            mToolBarColor = toolBarColor;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
