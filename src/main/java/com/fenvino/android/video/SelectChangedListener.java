package com.fenvino.android.video;

import com.fenvino.android.entity.VideoInfo;

/**
 * Hears which video the user taps in the picker grid; position is the adapter position (the camera
 * tile is 0).
 */
public interface SelectChangedListener {
    void onSelect(VideoInfo data, int position);
}
