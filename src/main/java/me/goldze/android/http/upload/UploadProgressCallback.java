/*
 * UploadTask passes summed body length and the averaged percent across files.
 */
package me.goldze.android.http.upload;

public interface UploadProgressCallback {
    void progress(long total, long progress);
}
