/*
 * Sends one or more local files in a single multipart request and reports the server's paths to an
 * UploadCallback on the main thread. upload and uploads both go through send and differ only in
 * which onSuccess receives the result. A reply counts as a success only with status "0" and at
 * least as many returned paths as files sent; otherwise error gets an exception holding the
 * reply's desc.
 */
package com.fenvino.android.data.net.api;

import com.fenvino.android.api.FileUploadApi;
import com.fenvino.android.entity.MultipleFileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads files to fenvino_public_common_file_upload (one multipart request, file_type as given)
 * and hands back the servers' paths on the main thread.
 */
public class ImageUploader {

    /**
     * Wraps the path in a one-item list so that the result goes to onSuccess(path, url).
     */
    public void upload(String path, String fileType, UploadCallback callback) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        send(paths, fileType, callback, true);
    }

    public void uploads(List<String> paths, String fileType, UploadCallback callback) {
        send(paths, fileType, callback, false);
    }

    /**
     * single chooses which onSuccess overload is called; paths is also used to count the replies
     * needed.
     */
    private void send(List<String> paths, String fileType, UploadCallback callback, boolean single) {
        MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(fileType);
        for (String path : paths) {
            File file = new File(path);
            // Each file becomes a part named "file" that carries its own file name. Its bytes are
            // read from disk when the request is written, not here.
            builder.addPart(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream"))));
        }
        // The request runs on the io scheduler, and every callback below runs on the main thread.
        RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_common_file_upload");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's onError runs before the caller hears of the failure.
                        super.onError(e);
                        callback.error(e);
                    }

                    @Override
                    public void onNext(MbaseResponse<MultipleFileEntity> response) {
                        MultipleFileEntity data = response.getData();
                        List<String> urls = new ArrayList<>();
                        // The list of paths is preferred. If there is none, a single path is used,
                        // but only when it is a String. Otherwise urls stays empty and the check
                        // below reports an error.
                        if (data != null && data.getPaths() != null) urls.addAll(data.getPaths());
                        else if (data != null && data.getPath() instanceof String) urls.add((String) data.getPath());
                        // Sending 3 files and getting 2 paths back is an error, even when the
                        // status is "0".
                        if (!"0".equals(response.getStatus()) || urls.size() < paths.size()) {
                            callback.error(new IllegalStateException(response.getDesc()));
                            return;
                        }
                        // Only 100 is ever reported, after the whole request is done; there are no
                        // values in between.
                        callback.progress(100);
                        // urls has at least one item here, because the check above requires at
                        // least as many as paths.
                        if (single) callback.onSuccess(paths.get(0), urls.get(0));
                        else callback.onSuccess(urls);
                    }
                });
    }
}
