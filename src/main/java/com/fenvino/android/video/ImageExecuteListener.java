package com.fenvino.android.video;

/**
 * Hears how an ImageCompressTask goes: progress (0..1), then success or failure, on the main thread.
 */
public interface ImageExecuteListener {
    void onSuccess(String msg);

    void onFaile(String msg);

    void onProgress(float progress);
}
