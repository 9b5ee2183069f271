package com.fenvino.android.shortvideo;

/**
 * What a player reports to its screen: playback started (onPreparing), reached the end
 * (onComplete), or the picture was double-tapped (onDoubleClick, a like on the feed and detail
 * pages).
 */
public interface VideoPlayListener {
    void onPreparing();

    void onComplete();

    void onDoubleClick();
}
