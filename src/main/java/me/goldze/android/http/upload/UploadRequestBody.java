/*
 * create() returns a new MylRequestBody on each call, which UploadTask uses per file.
 */
package me.goldze.android.http.upload;

import okhttp3.RequestBody;

public abstract  class UploadRequestBody {
    public abstract RequestBody apply(String filepath,String fileType);

    public static UploadRequestBody create(){
        return new MylRequestBody();
    }
}
