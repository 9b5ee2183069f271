package com.fenvino.android.api;

import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.fileEntity;

import io.reactivex.Observable;

import me.goldze.android.http.MbaseResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 文件上传
 */
public interface FileUploadApi {

    /**
     * 上传客户端日志
     */
    @Headers("BaseUrl:UpFileUrl")
    @POST("zuul/fenvino-public-common/fenvino_public_common_clientlog_upload/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_common_clientlog_upload(@Body RequestBody bean);

    /**
     * 上传文件
     */
    @Headers("BaseUrl:UpFileUrl")
    @POST("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    Observable<MbaseResponse<fileEntity>> fenvino_public_common_file_upload(@Body RequestBody bean);

    /**
     * 上传多文件
     */
    @Headers("BaseUrl:UpFileUrl")
    @POST("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    Observable<MbaseResponse<MultipleFileEntity>> fenvino_public_common_file_upload_multiple(@Body RequestBody bean);
}
