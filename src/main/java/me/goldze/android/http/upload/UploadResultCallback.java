/*
 * Success receives the task's bean list; Fail receives the first error message.
 */
package me.goldze.android.http.upload;

import java.util.List;

import me.goldze.android.entity.UploadBean;

public interface UploadResultCallback {
    void Success(List<UploadBean> list);
    void Fail(String errorMsg);
}
