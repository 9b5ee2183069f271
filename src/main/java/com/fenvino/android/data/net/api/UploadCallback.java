package com.fenvino.android.data.net.api;

import java.util.List;

/** What an {@link ImageUploader} reports. */
public interface UploadCallback {
    void progress(int percent);

    /** upload: the local path and the address the server gave the file. */
    void onSuccess(String path, String url);

    /** uploads: the servers' addresses, in the order of the paths. */
    void onSuccess(List<String> urls);

    void error(Throwable e);
}
