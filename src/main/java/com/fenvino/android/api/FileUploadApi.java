package com.fenvino.android.api;

import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.fileEntity;

import io.reactivex.z;

import me.goldze.android.http.MbaseResponse;

import okhttp3.RequestBody;

import retrofit2.w.a;
import retrofit2.w.j;
import retrofit2.w.m;

/**
 * 文件上传
 */
public interface FileUploadApi {

    /**
     * 上传客户端日志
     */
    @j("BaseUrl:UpFileUrl")
    @m("zuul/fenvino-public-common/fenvino_public_common_clientlog_upload/v1.0")
    z<MbaseResponse<Object>> fenvino_public_common_clientlog_upload(@a RequestBody bean);

    /**
     * 上传文件
     */
    @j("BaseUrl:UpFileUrl")
    @m("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    z<MbaseResponse<fileEntity>> fenvino_public_common_file_upload(@a RequestBody bean);

    /**
     * 上传多文件
     */
    @j("BaseUrl:UpFileUrl")
    @m("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    z<MbaseResponse<MultipleFileEntity>> fenvino_public_common_file_upload_multiple(@a RequestBody bean);
}
