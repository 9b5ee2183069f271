package me.goldze.android.http;

import io.reactivex.Observable;

import me.goldze.android.entity.FileEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** File upload for UploadTask (one multipart request per file, see MylRequestBody). */
public interface UpLogService {
    @Headers("BaseUrl:UpFileUrl")
    @POST("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    Observable<MbaseResponse<FileEntity>> fenvino_public_common_file_upload(@Body RequestBody body);
}
