/*
 * Builds the multipart form for one file upload: fixed request fields, app and device identity
 * taken from AppGlobals and ScreenUtils, and the file itself as the part named "file" with an
 * application/zip type.
 */
package me.goldze.android.http.upload;

import android.text.TextUtils;

import java.io.File;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.ScreenUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MylRequestBody extends UploadRequestBody {
    @Override
    public RequestBody apply(String filepath, String fileType) {
        File file = new File(filepath);
        RequestBody fileBody = RequestBody.create(file, MediaType.parse("application/zip"));
        // The part's file name is the last segment of the given path.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        return new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("id",RetrofitClient.getRandomNumber())
                .addFormDataPart("version","1.0")
                .addFormDataPart("type","fenvino_public_common_file_upload")
                .addFormDataPart("action","request")
                .addFormDataPart("appId", AppGlobals.appId)
                .addFormDataPart("appVersion", AppGlobals.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppGlobals.userId) ? ScreenUtils.getAndroidDeviceId() : AppGlobals.userId)
                .addFormDataPart("deviceId", ScreenUtils.getAndroidDeviceId())
                .addFormDataPart("file_type",TextUtils.isEmpty(fileType) ? "3" : fileType )
                .addPart(part)
                .build();
    }
}
