/*
 * Uploads one queued video post, publishes it, and then starts the next queued item. onHandleWork
 * takes a FabuBean from the intent, opens both metadata retrievers on its file and posts handler
 * message 99, which marks the repository entry as loading and calls dirctUpload; changevideo is
 * the other way in, transcoding with FFmpeg first and then uploading the output. upvideo, on
 * server status "0", stores the video path and calls upimg for the cover, whose success stores the
 * cover path and calls fabu to publish both with the video metadata. Results reach the UI through
 * the main-looper handler: 2 for progress, 3 for success, cleanup and startTask, 4 for failure, 5
 * for login. Instance fields carry the current bean, paths, progress shares and active Disposable
 * between these steps, and bus events can retry from the last finished step or cancel the job.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.cjt2325.cameralibrary.util.e_2;
import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.devyk.ffmpeglib.util.VideoUitls;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.AccountService;
import com.fenvino.android.api.DynamicPublishApi;
import com.fenvino.android.api.FileUploadApi;
import com.fenvino.android.dialog.PublishDialogHelper;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.entity.fileEntity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.android.video.FabuVideoRepository;
import com.fenvino.android.yxszhfw.R;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.goldze.android.base.AppActivityManager;
import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.StringUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * As a JobIntentService, onHandleWork runs on a background worker thread, so every dialog, bus and
 * view update below is routed through the main-looper handler instead of being done directly.
 */
public class UpFileService2 extends JobIntentService {
    /**
     * Supplies bitrate, width, height, duration and MIME type to changevideo, checkImage and fabu;
     * its data source stays on the file opened in onHandleWork even after a transcode replaces
     * selectpath, so fabu reports the source file's dimensions and duration.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Supplies rotation, width, height and file size to changevideo through string metadata keys.
     */
    FFmpegMediaMetadataRetriever retriever22 = new FFmpegMediaMetadataRetriever();

    private long fileSize = 0;
    private int vProgress = 0;
    private int iProgress = 0;
    /**
     * Transcode percentage, written from the FFmpeg progress callback and read by getProgress on
     * the main thread, hence volatile; -1 marks an upload without transcoding and switches
     * getProgress to its two-share weighting.
     */
    private volatile int cProgress = 0;

    /**
     * Server paths of the uploaded video and cover, set by upvideo and upimg; the ACTION_RETRY
     * handler checks them to resume from the first step that has not finished.
     */
    String vpath = "";
    String ipath = "";

    /**
     * Becomes "1" on failure and "0" when an upload starts or a retry arrives; onHandleWork puts
     * it into the dialog arguments under "fail".
     */
    String value = "0";
    boolean success = true;

    /**
     * Picks transcoding or direct upload from the metadata. Rotation "0" with a bitrate close to
     * the target goes straight to dirctUpload; otherwise FFmpeg gets bitrate and size options,
     * plus a transpose filter for rotation 90, 180 or 270. Example: 3840x2160 at 20000 kbps with
     * rotation "0" gives needBit 3500, so compression runs with "-s 1280*720".
     */
    private void changevideo() {
        // Reset to 0 so getProgress weights in the transcode share rather than using the -1
        // direct-upload weighting.
        cProgress = 0;

        String rotation = retriever22.extractMetadata("rotate");
        String width = retriever22.extractMetadata("video_width");
        String height = retriever22.extractMetadata("video_height");
        String filesizeStr = retriever22.extractMetadata("filesize");
        String obitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        // Taken from the FFmpeg retriever's "filesize" key.
        fileSize = StringUtils.parseLong(filesizeStr);
        int needBit = getBitrate(width, height);
        LogUtils.d("hehehehehehe视频源角度" + rotation + ",bitration=" + obitrate + ",needbit=" + needBit);
        if ("0".equals(rotation)) {
            if (isNeedPress(obitrate, needBit)) {
                String cmd = getBitrateCmd(needBit) + getWidthAndHeightPress(width, height);
                dealVideo(null, cmd, getOutVideoFileName());
            } else {
                dirctUpload();
            }
        } else {
            // A single space keeps the assembled command well formed when neither a bitrate nor a
            // size option is added.
            String cmd = " ";
            if (isNeedPress(obitrate, needBit)) {
                cmd = getBitrateCmd(needBit) + getWidthAndHeightPress(width, height);
            } else {
                cmd = " ";
            }
            // Rotation values outside the three cases leave this null, and dealVideo then builds
            // the command without -vf.
            String rotation_cmd = null;
            switch (rotation) {
                case "90":
                    rotation_cmd = "transpose=1,transpose=2 ";
                    break;
                case "180":
                case "270":
                    rotation_cmd = "transpose=2,transpose=1 ";
                    break;
            }
            dealVideo(rotation_cmd, cmd, getOutVideoFileName());
        }
    }

    /**
     * Passes the cover path together with the video's pixel width and height from retriever to
     * BitmapUtils.compressBitmapFromPath before the cover is sent.
     */
    private void checkImage(String path) {
        String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        BitmapUtils.compressBitmapFromPath(path, StringUtils.parseInt(w), StringUtils.parseInt(h));
    }

    /**
     * Builds the FFmpeg argument string from input selectpath, an optional -vf filter, a fixed
     * frame rate of 30, the given options and the ultrafast preset, then runs it asynchronously
     * along with the source duration from VideoUitls. Example: rotate null and pressVal " -b:v
     * 3000k " + " " give " -i <src> -r 30  -b:v 3000k   -preset ultrafast <out>".
     */
    private void dealVideo(String rotate, String pressVal, String out) {
        StringBuilder cmd= new StringBuilder();
        if (rotate != null) {
            cmd.append(" -i ").append(selectpath).append(" -vf ").append(rotate).append(" -r 30 ").append(pressVal).append(" -preset ultrafast ").append(out);
        } else {
            cmd.append(" -i ").append(selectpath).append(" -r 30 ").append(pressVal).append(" -preset ultrafast ").append(out);
        }
        LogUtils.d("cmd=" + cmd.toString());
        FFmpeg.executeAsync(cmd.toString(), VideoUitls.getDuration(selectpath), new ExecuteCallback() {
            @Override
            public void onFailure(long executionId, String message) {
                LogUtils.d("hehehehehehe异常了" + message);
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onSuccess(long executionId) {
                // A matching ACTION_DEL during transcoding sets del, so the finished output is
                // then not uploaded.
                if (del) {
                    return;
                }
                LogUtils.d("hehehehehehe结束");
                LogUtils.d("hehehehehehe" + out);
                // The output becomes the current file in both the field and the bean, so the
                // upload, fabu and the cleanup in message 3 all refer to the transcoded file.
                selectpath = out;
                bean.setSelectpath(selectpath);
                upvideo(selectpath, "0");
            }

            @Override
            public void onProgress(float progress) {
                // Clamped to 99 so the transcode share never shows as complete; the bar reaches
                // 100 only when message 3 sets it.
                cProgress = (int) progress;
                if (cProgress > 99) {
                    cProgress = 99;
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onStart(Long executionId) {
                LogUtils.d("hehehehehehekaishi");
            }

            @Override
            public void onCancel(long executionId) {
            }

            @Override
            public void onFFmpegExecutionMessage(LogMessage logMessage) {

            }

        });
    }

    /**
     * Runs on the main looper so that work posted from the worker, FFmpeg and network threads
     * touches the dialog, bus and views on the main thread; each message code below stands for one
     * stage or outcome of the job.
     */
    Handler handler = new Handler(AppContext.getContext().getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://进度条dialog
                    // Registers the bean's file and id with the publish dialog before any upload
                    // starts.
                    PublishDialogHelper.init(bean.getSelectpath(), bean.getId(), true);
                    break;
                case 2:
                    // getProgress merges the transcode, video and cover shares; the result goes to
                    // the bean, to bus subscribers as ACTION_PROGRESS, and to the dialog.
                    int progress = getProgress();
                    if (null != bean) {
                        bean.setProgress(progress);
                    }
                    BusEvent event2 = new BusEvent("ACTION_PROGRESS", bean);
                    RxBus.getDefault().post(event2);
                    PublishDialogHelper.setProgress(bean.getId(), progress);

                    break;
                case 3:
                    // Success: forces 100, deletes the local cover file, removes the bean from the
                    // repository, posts ACTION_REFRESH with the channel id and stops listening for
                    // bus events.
                    PublishDialogHelper.setProgress(bean.getId(), 100);
                    File file = new File(picname);
                    if (file.exists()) {
                        file.delete();
                    }
                    FabuVideoRepository.deletePublish(bean);
                    FabuVideoRepository.remove(bean);
                    BusEvent event = new BusEvent("ACTION_REFRESH", selchannelid);
                    RxBus.getDefault().post(event);
                    unsubscribe();
                    // Only transcoded outputs are deleted: getOutVideoFileName names them "change"
                    // + "video<millis>.mp4", so "changevideo" appears in their path, while the
                    // user's original file is kept.
                    if (selectpath != null && selectpath.contains("changevideo")) {
                        File fc = new File(selectpath);
                        if (fc.exists()) {
                            fc.delete();
                        }
                    }
                    // Moves the dialog on to the next item and closes it once the repository list
                    // is empty.
                    PublishDialogHelper.setNext(bean.getId());
                    if (FabuVideoRepository.beans == null || FabuVideoRepository.beans.size() == 0) {
                        PublishDialogHelper.dismiss();
                    }
                    if (retriever != null) {
                        try { retriever.release(); } catch (Exception ignored) { } // release() declares IOException from API 29 on
                    }
                    if (retriever22 != null) {
                        retriever22.release();
                    }

                    // After cleanup, startTask enqueues the next bean whose loading flag is 0, so
                    // queued posts run one after another.
                    startTask();

                    break;
                case 4:
                    // Failure: sets the flag, shows the failure background when tvProgress is set,
                    // marks the bean failed in the repository, posts ACTION_fail and marks the
                    // dialog entry; the job can then be resumed by an ACTION_RETRY event.
                    value = "1";
                    if (tvProgress != null) {
                        tvProgress.setText("");
                        tvProgress.setBackgroundResource(R.drawable.upfilefail);
                    }
                    FabuVideoRepository.setBeanFail(bean);
                    BusEvent event3 = new BusEvent("ACTION_fail", bean);
                    RxBus.getDefault().post(event3);
                    PublishDialogHelper.setFail(bean.getId());
                    LogUtils.d("upload file fail");
                    break;
                case 5:
                    // Opens the login screen from the current activity for a result, with request
                    // code 1005 and extra "needback" set to "1"; the publish is re-run when an
                    // ACTION_FABU_LOGIN event arrives.
                    Intent intent = new Intent(AppActivityManager.getAppManager().currentActivity(), MLoginActivity.class);
                    intent.putExtra("needback", "1");
                    AppActivityManager.getAppManager().currentActivity().startActivityForResult(intent, 1005);

                    break;
                case 99:
                    // Marks the repository entry whose non-empty id matches the current bean as
                    // loading and not failed before the upload starts; entries without an id are
                    // skipped.
                    for (FabuBean b : FabuVideoRepository.beans) {
                        if (!StringUtils.isEmpty(b.getId()) && b.getId().equals(bean.getId())) {
                            b.setLoading(1);
                            b.setFail(0);
                        }
                    }
                    dirctUpload();
                    break;
            }
        }
    };

    /**
     * Uploads selectpath as it is and sets cProgress to -1, so getProgress weights video at 97%
     * and cover at 2%; message 2 then pushes the starting progress.
     */
    private void dirctUpload() {
        upvideo(selectpath, "0");
        cProgress = -1;
        handler.sendEmptyMessage(2);
    }


    /**
     * The current job's bean and the values copied from it in onHandleWork; selectpath may later
     * be replaced by a transcoded output.
     */
    FabuBean bean;
    String picname, content, selchannelid;
    String selectpath;

    @Override
    public void onCreate() {
        LogUtils.e("UpFileService2 onCreate()");
        // Subscribing before super.onCreate means bus events are handled from the moment the
        // service exists.
        subscribe();
        super.onCreate();
    }

    private String labIDList;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // 具体要执行的任务放在这里
        bean = intent.getParcelableExtra("bean");

        // Without a bean the job ends without posting any message.
        if (bean == null) {
            return;
        }
        // Reset per job, so a delete aimed at an earlier job does not stop this one.
        del = false;
        selectpath = bean.getSelectpath();
        picname = bean.getPicname();
        content = bean.getContent();
        selchannelid = bean.getSelchannelid();
        labIDList = bean.getLabs();

        // Message 1 is sent before the path checks, so the dialog entry exists even when the path
        // is empty or the file is missing; those two cases return without a failure message,
        // unlike a setDataSource error, which posts 4.
        handler.sendEmptyMessage(1);
        if (StringUtils.isTrimEmpty(selectpath)) {
            return;
        }
        File file = new File(selectpath);
        if (!file.exists()) {
            return;
        }
        try {
            // Both retrievers are opened on the same file; an error from either one fails the job
            // with message 4.
            retriever.setDataSource(selectpath);
            retriever22.setDataSource(selectpath);
        } catch (Exception e) {
            handler.sendEmptyMessage(4);
            success = false;
            return;
        }
        PermissionUtils.checkPermission(this);
        // The dialog is built only while AppConfig.publishDialog is null, carrying this bean, the
        // current fail flag and "fsp" "0" in the shared bundle.
        if (AppConfig.publishDialog == null) {
            FabuBigDialog dialog = new FabuBigDialog();
            bundle.putParcelable("bean", bean);
            bundle.putString("fail", value);
            bundle.putString("fsp", "0");
            dialog.setArguments(bundle);
            AppConfig.publishDialog = dialog;
        }
        // The upload is started through the main-thread handler with message 99, not directly on
        // this worker thread.
        handler.sendEmptyMessage(99);

    }


    /**
     * Starts at most one pending job: the first repository bean with loading 0 is marked loading
     * and not failed, then enqueued with job id 1 to UpFileServiceImage when its resource type is
     * "image", otherwise to this service. On an exception it calls itself again while the list is
     * non-empty.
     */
    private void startTask() {
        try {
            if (FabuVideoRepository.beans != null && FabuVideoRepository.beans.size() > 0) {
                for (FabuBean bena : FabuVideoRepository.beans) {
                    LogUtils.d("bena=====" + bena.getId());
                    if (bena.getLoading() == 0) {
                        bena.setLoading(1);
                        Intent intent = new Intent();
                        intent.putExtra("bean", bena);
                        if ("image".equals(bena.getResType())) {
                            enqueueWork(getApplicationContext(), UpFileServiceImage.class, 1, intent);
                        } else {
                            enqueueWork(getApplicationContext(), UpFileService2.class, 1, intent);
                        }
                        bena.setFail(0);
                        break;
                    }
                }
            }
            LogUtils.d("bena=====size" + FabuVideoRepository.beans.size());
        } catch (Exception e) {
            if (FabuVideoRepository.beans != null && FabuVideoRepository.beans.size() > 0) {
                startTask();
            }
        }

    }

    /**
     * Target bitrate in kbps from the longer side: below 1280 gives 2000, 1280 to 1919 gives 2500,
     * exactly 1920 gives 3000, anything larger gives 3500. Examples: 1280x720 gives 2500,
     * 1080x1920 gives 3000, 3840x2160 gives 3500.
     */
    private int getBitrate(String w, String h) {
        int w_c = StringUtils.parseInt(w);
        int h_c = StringUtils.parseInt(h);
        int per_max = Math.max(w_c, h_c);
        if (per_max < 1280) {
            return 2000;
        }
        if (per_max < 1920) {
            return 2500;
        }
        if (per_max == 1920) {
            return 3000;
        }
        return 3500;
    }

    /**
     * Example: 3000 becomes " -b:v 3000k ".
     */
    private String getBitrateCmd(int bit) {
        return " -b:v " + bit + "k ";
    }

    /**
     * Adds a scale option only when a side exceeds 1920: landscape becomes 1280*720, otherwise
     * 720*1280. Examples: 1920x1080 gives " " with no scaling, and 2160x3840 gives "-s 720*1280 ".
     */
    private String getWidthAndHeightPress(String w, String h) {
        int w_c = StringUtils.parseInt(w);
        int h_c = StringUtils.parseInt(h);
        if (w_c <= 1920 && h_c <= 1920) {
            return " ";
        }

        if (w_c > h_c) {
            return "-s 1280*720 ";
        } else {
            return "-s 720*1280 ";
        }
    }

    /**
     * Converts the source bitrate from bps to kbps by integer division and compresses only when it
     * is more than 200 kbps above the target. Examples: 8000000 against 3000 gives 8000, so true;
     * 3100000 against 3000 gives a difference of 100, so false.
     */
    private boolean isNeedPress(String obit, int needBit) {

        long sourceBps = StringUtils.parseLong(obit);
        int obis = (int) (sourceBps / 1000l);
        LogUtils.d("obit=" + obis + ",needBit=" + needBit);
        if (obis > needBit && obis - needBit > 200) {
            return true;
        }
        return false;
    }

    /**
     * Takes the directory from e_2.initPath(this, 3), adds a trailing separator if needed and
     * creates it if missing; the name is "change" + "video" + current millis + ".mp4", which
     * message 3 relies on when deleting.
     */
    private String getOutVideoFileName() {

        String path = e_2.initPath(this, 3);
        if (!path.endsWith("/")) {
            path += File.separator;
        }
        File p = new File(path);
        if (!p.exists()) {
            p.mkdirs();
            LogUtils.d("file not exist");
        }
        String file = "video" + System.currentTimeMillis() + ".mp4";
        return path + "change" + file;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends the cover as a multipart form with request metadata; userId falls back to the device
     * id when empty, and file_type is the given type or "3" when empty (callers pass "2"). Status
     * "0" stores the server path in ipath and calls fabu; any other status or an error posts 4.
     */
    private void upimg(String file, String type) {
        File ds = new File(file);
        if (!ds.exists()) {
            handler.sendEmptyMessage(4);
            return;
        }
        checkImage(file);
        // The file part is declared as application/zip, the same as in upvideo.
        RequestBody imageBody = RequestBody.create(ds, MediaType.parse("application/zip"));
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", ds.getName(), imageBody);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", "com.fenvino.android.yxszhfw")
                .addFormDataPart("appVersion", AppEnv.AppGlobals.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppEnv.AppGlobals.userId) ? ScreenUtils.getAndroidDeviceId() : AppEnv.AppGlobals.userId)
                .addFormDataPart("deviceId", ScreenUtils.getAndroidDeviceId())
                .addFormDataPart("file_type", TextUtils.isEmpty(type) ? "3" : type)
                .addPart(fileBody);
        MultipartBody body = builder.build();

        // ProgressBody reports bytes written and the total; the share is written*100/total, for
        // example 256000 of 1024000 gives 25.
        ProgressBody requestBody = new ProgressBody(body, new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long aLong, Long aLong2) {
                iProgress = (int) (aLong * 100 / aLong2);
                handler.sendEmptyMessage(2);
                return null;
            }
        });

        // Results are observed on the main thread, so fabu is started from the main thread.
        RetrofitClient.getInstance().create(FileUploadApi.class)
                .fenvino_public_common_file_upload(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<fileEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_common_file_upload");
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(4);
                        success = false;
                        LogUtils.d("upload error=" + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request's Disposable replaces the previous one, so ACTION_DEL
                        // cancels whichever step is currently running.
                        cancelDip = d;
                        LogUtils.e("Disposable image");

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(MbaseResponse<fileEntity> response) {

                        String status = response.getStatus();
                        if (status.equals("0")) {
                            ipath = response.getData().getPath();
                            fabu();
                        } else {
                            handler.sendEmptyMessage(4);
                            success = false;
                            LogUtils.d("upload error statue=" + status);
                        }
                    }
                });
    }

    /**
     * Uses the same form as upimg, with file_type "0", and clears the fail flag first. Status "0"
     * stores vpath and chains to upimg with picname; anything else posts 4.
     */
    private void upvideo(String file, String type) {
        value = "0";

        File ds = new File(file);
        if (!ds.exists()) {
            handler.sendEmptyMessage(4);
            return;
        }
        RequestBody imageBody = RequestBody.create(ds, MediaType.parse("application/zip"));
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", ds.getName(), imageBody);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", "com.fenvino.android.yxszhfw")
                .addFormDataPart("appVersion", AppEnv.AppGlobals.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppEnv.AppGlobals.userId) ? ScreenUtils.getAndroidDeviceId() : AppEnv.AppGlobals.userId)
                .addFormDataPart("deviceId", ScreenUtils.getAndroidDeviceId())
                .addFormDataPart("file_type", TextUtils.isEmpty(type) ? "3" : type)
                .addPart(fileBody);
        MultipartBody body = builder.build();

        ProgressBody requestBody = new ProgressBody(body, new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long aLong, Long aLong2) {
                vProgress = (int) (aLong * 100 / aLong2);
                handler.sendEmptyMessage(2);
                return null;
            }
        });
        // Because this chain observes on an io thread, onNext calls upimg from there, and UI work
        // still goes through the handler.
        RetrofitClient.getInstance().create(FileUploadApi.class)
                .fenvino_public_common_file_upload(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MylObserver<fileEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_common_file_upload");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        cancelDip = d;
                        LogUtils.e("Disposable video");
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(4);
                        success = false;
                        LogUtils.d("upload video error statue=" + e.getMessage());
                    }

                    @Override
                    public void onNext(MbaseResponse<fileEntity> response) {
                        String status = response.getStatus();
                        if (status.equals("0")) {
                            vpath = response.getData().getPath();
                            upimg(picname, "2");
                        } else {
                            handler.sendEmptyMessage(4);
                            success = false;
                            LogUtils.d("upload video error statue=" + status);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("upload video  onComplete=");
                    }
                });
    }
    public static final String FLOATKEY = "FLOATKEY";

    /**
     * Merges the shares into one percentage, truncated by the cast. With transcoding the weights
     * are 2% cover, 45% video and 53% transcode: i 0, v 50 and c 99 give 22.5 + 52.47 = 74.
     * Without transcoding (c -1) they are 2% cover and 97% video: i 100 and v 50 give 2 + 48.5 =
     * 50.
     */
    private int getProgress() {
        int progress = 0;
        if (cProgress != -1) {
            progress = (int) (iProgress * 0.02 + vProgress * 0.45 + cProgress * 0.53);
        } else {
            progress = (int) (iProgress * 0.02 + vProgress * 0.97);
        }
        return progress;
    }

    /**
     * Shared dialog arguments, filled in onHandleWork only when the dialog is first created.
     */
    Bundle bundle = new Bundle();

    /**
     * Publishes the post with channel, content, labels, links, sync targets, tribe ids and a
     * FabuVideo that holds the uploaded URLs plus metadata. Status "0" posts 3; "2" refreshes the
     * token and calls fabu again; "4" posts 5 for login; any other status or an error posts 4.
     */
    private void fabu() {

        Map<String, Object> map = new HashMap<>();
        Map<String, Object> baseMap = RetrofitClient.getBaseData(map);
        baseMap.put("type", "fenvino_service_app_publish");
        baseMap.put("channelId", selchannelid);
        baseMap.put("version", "2.0");
        baseMap.put("dynamicsType", "video");
        baseMap.put("content", content);
        baseMap.put("from", bean.getVideoFrom());
        baseMap.put("labelIds", labIDList);
        baseMap.put("links", bean.getLinks());
        baseMap.put("synchronizeEdu", bean.getSyncs());
        baseMap.put("synchronizeTo", bean.getSynchronizeTo());
        baseMap.put("tribeIds", bean.getTribeIds());
        FabuBean.FabuVideo fl = new FabuBean.FabuVideo();
        // Metadata extraction sits in a try block, so a parse error leaves the remaining fields
        // unset while the publish is still sent.
        try {
            File ds = new File(selectpath);
            fl.setCoverUrl(ipath);
            fl.setUrl(vpath);

            // Converts the duration from milliseconds to whole seconds, for example "15432"
            // becomes 15.
            Integer du = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            du = du / 1000;
            fl.setTime(String.valueOf(du));
            String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            fl.setFormat(mime);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            fl.setVideoW(w);
            fl.setVideoH(h);
            fl.setCoverW(w);
            fl.setCoverH(h);
            // Name and size come from the current selectpath, which is the transcoded output after
            // transcoding, while dimensions and duration come from the retriever's original
            // source.
            fl.setName(ds.getName());

            fl.setSize(String.valueOf(ds.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        baseMap.put("video", fl);
        RetrofitClient.getInstance().create(DynamicPublishApi.class)
                .fenvino_service_app_publish2(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_app_publish");
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(4);
                        success = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        cancelDip = d;
                        LogUtils.e("Disposable fabu");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        String status = response.getStatus();
                        if (status.equals("0")) {
                            success = true;
                            handler.sendEmptyMessage(3);
                        } else if (status.equals("2")) {
                            // token expired: refresh it, then publish again
                            Map<String, String> maps = new HashMap<>();
                            // Token refresh: status "0" stores the new token in the globals,
                            // RetrofitClient and SPUtils, then calls fabu again; "4" routes to
                            // login; any other status or an error fails the job.
                            Map<String, String> base = RetrofitClient.getBaseData(maps, "fenvino_public_account_token");
                            base.put("token", AppEnv.AppGlobals.token);
                            RetrofitClient.getInstance().create(AccountService.class).fenvino_public_account_token(base)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<MbaseResponse<TokenEntity>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(MbaseResponse<TokenEntity> token) {
                                            if (TextUtils.equals(token.getStatus(), "0")) {
                                                AppEnv.AppGlobals.token = token.getData().getToken();
                                                LogUtils.d("token refreshed");
                                                RetrofitClient.setNewToken();
                                                SPUtils.getInstance().put("token", token.getData().getToken());
                                                fabu();
                                            } else if (TextUtils.equals(token.getStatus(), "1")) {
                                                handler.sendEmptyMessage(4);
                                            } else if (TextUtils.equals(token.getStatus(), "4")) {
                                                handler.sendEmptyMessage(5);
                                            } else {
                                                handler.sendEmptyMessage(4);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            handler.sendEmptyMessage(4);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });


                        } else if (status.equals("4")) {
                            handler.sendEmptyMessage(5);
                        } else if (status.equals("1")) {
                            handler.sendEmptyMessage(4);
                        } else {
                            handler.sendEmptyMessage(4);

                        }
                    }
                });
    }



    /**
     * Disposable of the most recent upload or publish request, set in each onSubscribe and
     * disposed by a matching ACTION_DEL.
     */
    private Disposable cancelDip;

    /**
     * Registered from onCreate, with events delivered on the main thread. It is removed on publish
     * success and on delete.
     */
    public void subscribe() {
        LogUtils.e("upload service subscribe");
        RxBusHelper.add(mSubscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // ACTION_RETRY resumes from the first unfinished step: with both paths set it
                    // publishes, with only vpath it re-uploads the cover, otherwise it restarts
                    // with dirctUpload on selectpath, which after a transcode is the output, so
                    // nothing is transcoded again.
                    if (event.getAction().equals("ACTION_RETRY")) {
                        LogUtils.e("upload service ACTION_RETRY");
                        value = "0";
                        if (!TextUtils.isEmpty(vpath)) {
                            if (!TextUtils.isEmpty(ipath)) {
                                fabu();
                            } else {
                                upimg(picname, "2");
                            }
                        } else {
                            dirctUpload();
                        }
                    } else if (event.getAction().equals("ACTION_DEL")) {
                        LogUtils.e("upload service ACTION_DEL");

                        if (event.getData() != null) {

                            FabuBean beann = (FabuBean) event.getData();
                            // Only delete events for the current bean's id act here; del blocks
                            // the post-transcode upload, while disposing the request and
                            // unsubscribing happen only once a request has subscribed and
                            // cancelDip is non-null.
                            if (beann != null && !StringUtils.isEmpty(beann.getId()) && beann.getId().equals(bean.getId())) {
                                del = true;
                                if (this.cancelDip != null) {
                                    this.cancelDip.dispose();
                                    unsubscribe();
                                    LogUtils.e("Disposable cancle");

                                }
                            }
                        }

                    } else if (event.getAction().equals("ACTION_FABU_LOGIN")) {
                        // Re-runs the publish after login; vpath and ipath keep the results of the
                        // earlier uploads.
                        fabu();
                    }
                }));

    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

    /**
     * Set by a matching ACTION_DEL, checked in the FFmpeg onSuccess callback, and reset for each
     * job in onHandleWork.
     */
    boolean del = false;

    @Override
    public void onDestroy() {
        LogUtils.e("UpFileService2 onDestroy()");
        super.onDestroy();
    }

    /**
     * Bus subscription created in subscribe and handed to RxBusHelper; unsubscribe removes it
     * after success or on delete.
     */
    private Disposable mSubscription;

    public void unsubscribe() {
        LogUtils.e("upload service unsubscribe");
        RxBusHelper.remove(mSubscription);
    }

    ImageView img;
    /**
     * tvProgress is read only in message 4, behind a null check.
     */
    TextView tvProgress;
    RelativeLayout mcontent;

}
