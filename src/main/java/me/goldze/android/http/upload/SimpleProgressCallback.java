/*
 * UploadTask reports each file's byte progress here, keyed by the bean id.
 */
package me.goldze.android.http.upload;

public interface SimpleProgressCallback {
    void singleProgress(String uniqueId, long total, long progress);
}
