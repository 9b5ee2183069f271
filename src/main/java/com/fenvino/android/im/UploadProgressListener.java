/*
 * Callback contract the uploader uses to report upload progress, success and failure for a batch
 * of entities.
 */
package com.fenvino.android.im;

import com.fenvino.android.entity.PublishImageEntity;

import java.util.List;

public interface UploadProgressListener {
    void onUploadSuccess(List<PublishImageEntity> data);

    void onUploadError(List<PublishImageEntity> data);

    void onProgress(int percent, List<PublishImageEntity> data);
}
