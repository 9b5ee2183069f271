/*
 * Sends chat images and videos to the file-upload endpoint and reports progress, success and
 * failure to every UploadProgressListener in ImListenerRegistry. Images are compressed by
 * ImageCompressTask and then sent in one multipart request. A video goes through three steps: it
 * is compressed on a background thread, the video file is uploaded with throttled progress, and
 * then its thumbnail is uploaded; listeners hear of success only after the thumbnail upload. One
 * upload tag per video send is shared by the progress throttle map and the failure counter map.
 * Listener callbacks run on the main thread.
 */
package com.fenvino.android.im;

import android.util.Log;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.api.FileUploadApi;
import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.service.ProgressBody;
import com.fenvino.android.video.ImageCompressTask;
import com.fenvino.android.video.ImageExecuteListener;
import com.fenvino.android.video.VideoPathUtil;
import com.fenvino.android.video.utils.VideoCompressor;
import com.fenvino.android.video.utils.VideoProcessor;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.entity.UploadBean;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageVideoUploader {

    /**
     * Created lazily by getInstance; both tracking maps belong to this single instance.
     */
    private static ImageVideoUploader instance = null;
    /**
     * Failure counters keyed by upload tag. The UploadBean progress field is used as a count of
     * failed attempts here, not as a percentage.
     */
    private Map<String, UploadBean> uploadBeans = null;
    /**
     * Minimum gap between two progress posts for one tag. It is public and static, so it can be
     * changed for all uploads at once.
     */
    public static int progressIntervalMs=1000;
    /**
     * Time of the last progress post for each tag. Callers put 0 under a new tag before uploading,
     * so the first progress callback always passes the interval check.
     */
    private Map<String, Long> progressTimes=null;
    private ImageVideoUploader() {
        uploadBeans = new HashMap<>();
        progressTimes=new ConcurrentHashMap<>();
    }

    /**
     * Returns true, and adds one to the stored count, while fewer than 500 failures are recorded
     * for the key; callers send an error notification only when it returns true. Once the count
     * reaches 500 it returns false and the failure produces no listener callback.
     */
    private boolean checkErrorNeedTry(String md5) {
        UploadBean bean=uploadBeans.get(md5);
        if (bean==null){
            bean=new UploadBean();
        }
        if (bean.getProgress()<500){
            Log.e("info","try time ="+bean.getProgress());
            bean.setProgress(bean.getProgress()+1);
            uploadBeans.put(md5,bean);
            return true;
        }
        return  false;
    }
    /**
     * Converts written and total bytes to a whole percentage and posts it to listeners on the main
     * handler at most once per interval for each tag. The multiplication is done in long before
     * the cast, so large files do not overflow int. Example: 512 of 2048 bytes gives 51200 / 2048
     * = 25.
     */
    private void checkProgress(List<PublishImageEntity> data, long hasWrittenLen, long totalLen, String uploadTag) {
        int  progress = (int)(hasWrittenLen * 100 / totalLen);
        // Unboxes the stored time, so the tag must already be in progressTimes.
        long postTime=progressTimes.get(uploadTag);
        if (System.currentTimeMillis()-postTime>progressIntervalMs) {
            progressTimes.put(uploadTag, System.currentTimeMillis());
        }else{
            // Inside the interval every percentage is dropped except 100, so listeners always see
            // completion.
            if (progress!=100) return;
        }
        LogUtils.d("progress="+progress);
        BaseApplication.getInstance().getMHandler().post(()->{
            notifyProgress(data, progress);
        });
    }

    /**
     * Works on a background thread because the video is compressed before anything is uploaded. A
     * single-entry list is built for the message, using the message id as the entity id and
     * marking it as video.
     */
    private void dealVideo(ImMessage message) {
        ThreadUtils.runInBack(()->{
            InnerMessage.Video video = (InnerMessage.Video) message.innerMessage.getBody();
            List<PublishImageEntity> dataList = new ArrayList<>();
            PublishImageEntity data = new PublishImageEntity();
            // If there is no thumbnail yet, its path is derived from the local video path.
            // uploadVideoCover later uploads this path.
            if (StringUtils.isTrimEmpty(video.getLocalImgPath())){
                video.setLocalImgPath(VideoProcessor.getThumbPath(video.getLocalVideoPath()));
            }
            data.setLocalPath(video.getLocalImgPath());

            data.setVideoLocalPath(video.getLocalVideoPath());
            data.setId(message.msgId);
            data.setMimeType("video");
            dataList.add(data);
            //压缩视频
            String outPath=VideoPathUtil.getOutVideoFileName(video.getLocalVideoPath());
            boolean original=message.original==1;
            // The compressor returns the path actually produced, which may differ from the
            // suggested output name. That returned path replaces the local video path on both the
            // entity and the message body, so the upload and any later resend use the compressed
            // file.
            outPath=VideoCompressor.createCompressVideo(BaseApplication.getInstance(),video, outPath,  original);
            //压缩完成
            data.setVideoLocalPath(outPath);
            video.setLocalVideoPath(outPath);
            //上传视频
            String md5= UUID.randomUUID().toString();
            progressTimes.put(md5,0l);
            // uploadVideo only starts the request, so the sending-status update below runs right
            // away and does not wait for the upload to finish.
            uploadVideo(dataList,"0",md5);

            ChatHelper.updateImessageStatus4Sending(dataList, SIXmppMessage.SendStatus.STATUS_READED.ordinal());
        },true);
    }
    /**
     * Double-checked creation under the class lock, so concurrent first calls share one uploader.
     */
    public static ImageVideoUploader getInstance() {
        if (instance == null) {
            synchronized (ImageVideoUploader.class) {
                if (instance == null) {
                    instance = new ImageVideoUploader();
                }
            }
        }

        return instance;
    }

    /**
     * Delivers the error to listeners 700 ms later on the main handler, not at once.
     */
    private void notifyError(List<PublishImageEntity> data) {
        BaseApplication.getInstance().getMHandler().postDelayed(()->{
            notiryErrorReal(data);
        },700);

    }
    /**
     * Called on the main thread from checkProgress. Each listener receives the same list object.
     */
    private void notifyProgress(List<PublishImageEntity> data, int progress) {
        for (UploadProgressListener listener : ImListenerRegistry.getInstance().getImSendImageListeners()) {
            listener.onProgress(progress, data);
        }
    }

    private void notifySuccess(List<PublishImageEntity> data) {
        for (UploadProgressListener listener : ImListenerRegistry.getInstance().getImSendImageListeners()) {
            listener.onUploadSuccess(data);
        }
    }


    private void notiryErrorReal(List<PublishImageEntity> data) {
        for (UploadProgressListener listener : ImListenerRegistry.getInstance().getImSendImageListeners()) {
            listener.onUploadError(data);
        }
    }

    /**
     * Uploads each entity's current localPath again with type "2" and no new compression step.
     */
    public void reSendImage(List<PublishImageEntity> dataList) {
         upLoadFile(dataList, "2");
    }

    /**
     * A fresh tag seeded with 0 gives the retry its own failure count and progress throttle.
     */
    public void reSendVideo(List<PublishImageEntity> dataList) {
        String md5= UUID.randomUUID().toString();
        progressTimes.put(md5,0l);
        uploadVideo(dataList, "0", md5);
    }

    /**
     * Copies id, path, size, dimensions and MIME type from each album file into an upload entity.
     * Both the original and the local path start as the album path, and the compression task may
     * then point the local path at a compressed file.
     */
    public void sendImage(List<AlbumFile> pathList, boolean original) {
        List<PublishImageEntity> dataList = new ArrayList<>();
        for (AlbumFile albumFile : pathList) {
            PublishImageEntity data = new PublishImageEntity();
            data.setId(albumFile.getId());
            data.setOrgLocalPath(albumFile.getPath());
            data.setLocalPath(albumFile.getPath());
            data.setSize(String.valueOf(albumFile.getSize()));
            data.setImgWidth(String.valueOf(albumFile.getmWidth()));
            data.setImgHeight(String.valueOf(albumFile.getmHeight()));
            data.setMimeType(albumFile.getMimeType());
            dataList.add(data);
        }
        // The upload starts only from onSuccess. The failure and progress callbacks are empty, so
        // a failed compression reaches no upload listener.
        ImageCompressTask task = new ImageCompressTask();
        task.setImage(dataList,original);
        task.setOnImageExecuteListener(new ImageExecuteListener() {
            @Override
            public void onSuccess(String msg) {
                upLoadFile(dataList, "2");
                // Marks the messages as sending once the upload request has been issued.
                ChatHelper.updateImessageStatus4Sending(dataList, SIXmppMessage.SendStatus.STATUS_READED.ordinal());

            }

            @Override
            public void onFaile(String msg) {

            }

            @Override
            public void onProgress(float progress) {

            }
        });
        task.start();
    }

    public void sendVideo(ImMessage message) {
        dealVideo(message);
    }

    /**
     * Sends every entity's localPath as a "file" part in one multipart request and records each
     * file name as imgName. The progress callback returns null without reporting, so image uploads
     * give no percentage. Nothing happens for a null or empty list.
     */
    public void upLoadFile(final List<PublishImageEntity> dataList, final String type) {

        if (dataList != null && dataList.size() > 0) {
            MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(type);
            for (PublishImageEntity data : dataList) {
                final File file = new File(data.getLocalPath());
                RequestBody body = RequestBody.create(file, MediaType.parse("application/zip"));
                data.setImgName(file.getName());
                builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
            }
            MultipartBody multipartBody = builder.build();
            ProgressBody body = new ProgressBody(multipartBody, (hasWrittenLen, totalLen)->null);
            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.e("Disposable image");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d("upload error=" + e.getMessage());
                            // The failure key comes from the list's hashCode, which is computed
                            // from its current entries.
                            String md5=dataList.hashCode()+"";
                            if (checkErrorNeedTry(md5))
                            notifyError(dataList);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }

                        @Override
                        public void onNext(MbaseResponse<MultipleFileEntity> bean) {
                            // Status "0" means success. When there are several entities, the
                            // server paths are mapped by index; when there is one, the path is
                            // used only if it is a String. If data is null, no listener is
                            // notified at all.
                            if (bean.getStatus().equals("0")) {
                                MultipleFileEntity data = bean.getData();
                                if (data != null) {
                                    if (dataList.size() > 1 && data.getPaths() != null) {
                                        // The loop is bounded by the number of paths the server
                                        // returned, so it assumes that number is not larger than
                                        // the entity list.
                                        for (int i = 0; i < data.getPaths().size(); i++) {
                                            dataList.get(i).setPath(data.getPaths().get(i));
                                        }

                                    } else if (dataList.size() == 1 && data.getPath() != null && data.getPath() instanceof String) {
                                        dataList.get(0).setPath((String) data.getPath());
                                    }
                                    notifySuccess(dataList);
                                }
                            } else {
                                LogUtils.d("upload error statue=" + bean.getStatus());
                                notifyError(dataList);
                            }
                        }
                    });
        }
    }

    /**
     * Uploads each entity's compressed videoLocalPath with progress throttled under the given tag.
     * On success it stores the remote video path and chains straight into uploadVideoCover with
     * the same tag, so listeners get success only after the thumbnail upload.
     */
    public void uploadVideo(final List<PublishImageEntity> dataList, final String type, String md5) {

        if (dataList != null && dataList.size() > 0) {
            MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(type);
            for (PublishImageEntity data : dataList) {
                final File file = new File(data.getVideoLocalPath());
                LogUtils.d("upload video path="+data.getVideoLocalPath());
                RequestBody body = RequestBody.create(file, MediaType.parse("application/zip"));
                builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
            }
            MultipartBody multipartBody = builder.build();
            // This callback feeds checkProgress. It returns null only to satisfy the callback's
            // return type.
            ProgressBody body = new ProgressBody(multipartBody, (hasWrittenLen, totalLen)-> {
                checkProgress(dataList, hasWrittenLen, totalLen, md5);
                return null;
            });
            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MbaseResponse<MultipleFileEntity> bean) {
                            if (bean.getStatus().equals("0")) {
                                MultipleFileEntity data = bean.getData();
                                if (data != null) {
                                    if (dataList.size() > 1 && data.getPaths() != null) {
                                        for (int i = 0; i < data.getPaths().size(); i++) {
                                            dataList.get(i).setVideoPath(data.getPaths().get(i));
                                        }
                                    } else if (dataList.size() == 1 && data.getPath() != null && data.getPath() instanceof String) {
                                        dataList.get(0).setVideoPath((String) data.getPath());
                                    }
                                    // The thumbnail upload reuses the tag, so its failures add to
                                    // the same counter as the video upload.
                                    uploadVideoCover(dataList, "2",md5);
                                }
                            } else {
                                LogUtils.d("upload error statue=" + bean.getStatus());
                                notifyError(dataList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d("upload error=" + e.getMessage());
                            // The counter is keyed by the shared tag, not the list hash used for
                            // plain images.
                            if (checkErrorNeedTry(md5))
                            notifyError(dataList);
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
    /**
     * Uploads each entity's thumbnail (localPath) and skips blank paths. On success it stores the
     * returned path as the entity's image path and notifies success. Failures and non-zero
     * statuses are handled as in the other uploads.
     */
    public void uploadVideoCover(final List<PublishImageEntity> dataList, final String type, String md5) {
        if (dataList != null && dataList.size() > 0) {
            MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(type);
            for (PublishImageEntity data : dataList) {
                // A blank thumbnail path would make an invalid File, so the entity is left out of
                // the request.
                if (StringUtils.isTrimEmpty(data.getLocalPath()))continue;
                final File file = new File(data.getLocalPath());
                RequestBody body = RequestBody.create(file, MediaType.parse("application/zip"));
                builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
            }
            MultipartBody multipartBody = builder.build();
            ProgressBody body = new ProgressBody(multipartBody, (hasWrittenLen, totalLen)->null);
            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.e("Disposable image");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d("upload error=" + e.getMessage());
                            if (checkErrorNeedTry(md5))
                            notifyError(dataList);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }

                        @Override
                        public void onNext(MbaseResponse<MultipleFileEntity> bean) {
                            if (bean.getStatus().equals("0")) {
                                MultipleFileEntity data = bean.getData();
                                if (data != null) {
                                    if (dataList.size() > 1 && data.getPaths() != null) {
                                        for (int i = 0; i < data.getPaths().size(); i++) {
                                            dataList.get(i).setPath(data.getPaths().get(i));
                                        }

                                    } else if (dataList.size() == 1 && data.getPath() != null && data.getPath() instanceof String) {
                                        dataList.get(0).setPath((String) data.getPath());
                                    }
                                    notifySuccess(dataList);
                                }
                            } else {
                                LogUtils.d("upload error statue=" + bean.getStatus());
                                notifyError(dataList);
                            }
                        }
                    });
        }
    }
}
