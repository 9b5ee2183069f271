package com.fenvino.android.video;

import me.goldze.android.utils.ToastUtils;

/**
 * Hears how ImageCompressTask shrinks the pictures of a post composed in RelesePicActivity: the
 * progress goes to the screen's dialog, and when all are done the post is handed to the upload.
 */
public class PublishImageExecuteListener implements ImageExecuteListener {
    private final RelesePicActivity activity;

    public PublishImageExecuteListener(RelesePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
        activity.hiedVideoDialog();
        activity.go2Publish();
    }

    @Override
    public void onFaile(String msg) {
        activity.hiedVideoDialog();
        ToastUtils.showShort("图片压缩失败");
    }

    @Override
    public void onProgress(float progress) {
        activity.setVideoDialogProgress((int) (progress * 100));
    }
}
