/*
 * Compresses one numbered log file from the short-video log directory into a zip named after the
 * device id and uploads it as a multipart request. The work thread blocks until the server
 * answers. Status "0" deletes the log and the zip and records the upload time in preferences; a
 * network error deletes only the zip, which keeps the log so it can be sent later. Any other
 * status keeps both files.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenvino.android.api.FileUploadApi;
import com.fenvino.android.shortvideo.ShortVideoConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ZipUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpLogFileIntentService extends JobIntentService {
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        LogUtils.d("UpLogFileIntentService 进入");
        // The "file" extra is a number naming the log, with -1 when it is absent; for example 42
        // reads logDir + "42.log" and writes logDir + "<deviceId>_42.zip".
        Long  filename=    intent.getLongExtra("file",-1);
        if(filename==-1){return;}
        LogUtils.d("UpLogFileIntentService start");
        File filepath = new File(ShortVideoConfig.logDir + filename+".log");
        if (filepath.exists()){
            try {
                ZipUtils.zip(filepath.getPath(),ShortVideoConfig.logDir +  ScreenUtils.getAndroidDeviceId()+"_"+filename +".zip");
                File zipfile = new File(ShortVideoConfig.logDir + ScreenUtils.getAndroidDeviceId()+"_"+filename +".zip");
                // The zip is rebuilt from the log on every run, so a zip left by an earlier run is
                // overwritten rather than reused.
                RequestBody fileBody = RequestBody.create(zipfile, MediaType.parse("application/zip"));
                MultipartBody.Part file = MultipartBody.Part.createFormData("file", zipfile.getName(), fileBody);
                MultipartBody body = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                        .addFormDataPart("id", RetrofitClient.getRandomNumber())
                        .addFormDataPart("version", "1.0")
                        .addFormDataPart("type", "fenvino_public_common_clientlog_upload")
                        .addFormDataPart("action", "request")
                        .addFormDataPart("appId", "com.fenvino.android.yxszhfw")
                        .addFormDataPart("appVersion", AppGlobals.appVersion)
                        .addFormDataPart("userId", TextUtils.isEmpty(AppGlobals.userId)?ScreenUtils.getAndroidDeviceId():AppGlobals.userId)
                        .addFormDataPart("deviceId", ScreenUtils.getAndroidDeviceId())
                        .addPart(file)
                        .build();

                // blockingSubscribe runs the callbacks on this worker thread and returns only when
                // the request ends, so the job is not finished until the upload result has been
                // handled.
                RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_clientlog_upload(body).subscribeOn(Schedulers.io()).
                        blockingSubscribe(new Observer<MbaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull MbaseResponse<Object> objectMbaseResponse) {
                        LogUtils.d(objectMbaseResponse.toString());
                        if (objectMbaseResponse.getStatus().equals("0")){
                            filepath.delete();
                            zipfile.delete();
                            // The upload time is stored as epoch milliseconds under
                            // VIDEOLOGFILETIME.
                            SPUtils.getInstance().put("VIDEOLOGFILETIME",System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.d("错误原因"+e.getMessage());
                        zipfile.delete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } catch (Exception e) {
                LogUtils.d("UpLogFileIntentService 压缩崩溃" +e.getMessage());
            }

        }
    }
}
