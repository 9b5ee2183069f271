/*
 * Uploads one file named by the "path" extra as a multipart request with the common form fields
 * and a file_type, blocking the worker thread until the request ends. Progress and the server
 * response are only written to the log, and nothing is sent when the file does not exist.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenvino.android.api.FileUploadApi;
import com.fenvino.android.entity.fileEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.ScreenUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Upfile extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtils.d("进来了");
        // The caller must supply "path": new File throws NullPointerException for a null path.
        String path = intent.getStringExtra("path");
        String type = intent.getStringExtra("type");

        File file = new File(path);
        if (file.exists()){
            RequestBody fileBody = RequestBody.create(file, MediaType.parse("application/zip"));
            MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            MultipartBody body = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "com.fenvino.android.yxszhfw")
                    .addFormDataPart("appVersion", AppGlobals.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppGlobals.userId)?ScreenUtils.getAndroidDeviceId():AppGlobals.userId)
                    .addFormDataPart("deviceId", ScreenUtils.getAndroidDeviceId())
                    .addFormDataPart("file_type",(TextUtils.isEmpty(type)?"3":type))
                    .addPart(file1)
                    .build();
            // Progress is logged as a percentage; for example 256 of 1024 bytes gives 0.25, logged
            // as 25.0.
            ProgressBody progressBody = new ProgressBody(body, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long bytesSent, Long totalBytes) {

                            float v = bytesSent.floatValue() / totalBytes.floatValue();
                            LogUtils.d("当前进度"+v*100);
                    return null;
                }
            });
            // blockingSubscribe keeps the job running until the upload ends; the response and any
            // error are only logged.
            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload(progressBody).subscribeOn(Schedulers.io()).
                    blockingSubscribe(new Observer<MbaseResponse<fileEntity>>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull MbaseResponse<fileEntity> objectMbaseResponse) {
                    LogUtils.d(objectMbaseResponse.toString()+"uiuiui");
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    LogUtils.d("错误原因"+e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
