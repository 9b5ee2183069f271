/*
 * Uploads every file of one UploadTaskEntity as its own multipart request and reports per-file and
 * averaged progress through the entity's callbacks. The first failure flags the task, so later
 * progress reports and the final Success are suppressed, while the completion hook still fires.
 * setTaskCompleted must be called before run() for the service to hear about the end.
 */
package me.goldze.android.http.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.goldze.android.entity.FileEntity;
import me.goldze.android.entity.UploadBean;
import me.goldze.android.entity.UploadTaskEntity;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.http.UpLogService;
import me.goldze.android.utils.LogUtils;

import okhttp3.RequestBody;

/**
 * Starts one request per bean on the io scheduler, then blocks in run() until each bean has
 * counted the latch down once, or cancel() disposes the requests and releases the latch.
 */
public class UploadTask implements Runnable{

    private UploadTaskEntity taskEntity;
    /**
     * Set by cancel() and by the first failure; once true, progress callbacks stop and Success is
     * skipped.
     */
    private boolean isCancle = false;
    /**
     * Makes sure Fail reaches the result callback at most once, even when several requests fail.
     */
    private boolean isErrorBack = false;
    /**
     * Sum of the content lengths of the bodies built so far, passed as the total to the batch
     * progress callback.
     */
    private long total = 0;
    private long progressTime = 0;
    private CountDownLatch latch;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TaskCompleted taskCompleted;

    public UploadTask(UploadTaskEntity uploadTaskEntity) {
        this.taskEntity = uploadTaskEntity;
        if (taskEntity != null){
            uploadBeans = taskEntity.getDatas();
            if (uploadBeans != null && uploadBeans.size() > 0){
                // One count per bean; with no beans no latch exists and run() does not wait.
                latch = new CountDownLatch(uploadBeans.size());
            }
        }else {
            uploadBeans = new ArrayList<>();
        }
    }

    private List<UploadBean> uploadBeans;

    public void cancel(){
        isCancle = true;
        disposables.dispose();
        if (latch != null){
            // Drains the latch to zero so a run() blocked in await() returns right away.
            while (latch.getCount() > 0){
                latch.countDown();
            }
        }
    }

    @Override
    public void run() {
        //逐个上传
        if (taskEntity ==null || taskEntity.getDatas() ==null ){
            return;
        }
        for (final UploadBean uploadBean : taskEntity.getDatas()) {
            upload(uploadBean);
        }
        try {
            // 没有待上传的文件时不创建 latch
            if (latch != null){
                latch.await();
            }
            // After a failure or cancel isCancle is true, so only a clean batch reports Success.
            if (taskEntity.getUploadResultCallback() != null && !isCancle){
                taskEntity.getUploadResultCallback().Success(taskEntity.getDatas());
            }
            LogUtils.d("上传完成了.....");
            // Reached after a failure or cancel too, so the service is told about every finished
            // batch.
            if (taskCompleted != null){
                taskCompleted.onTaskCompleted(taskEntity.getTaskId());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    //计算总进度
    private void computeTotalProgress() {
        if (System.currentTimeMillis() - progressTime < 200){
            return;
        }
        if (isCancle){
            return;
        }
        // Averages the per-bean percentages: two beans at 100 and 50 give 150 / 2 = 75.
        int totalProgress = 0;
        for (UploadBean uploadBean : uploadBeans) {
            totalProgress += uploadBean.getProgress();

        }
        final int averageProgress = (int)(totalProgress *1.0f / uploadBeans.size());
        if (taskEntity.getUploadProgressCallback() != null){
            taskEntity.getUploadProgressCallback().progress(total,averageProgress);
        }

    }
    private void latchDown(){
        if (latch != null){
            latch.countDown();
        }
    }

    //上传单个任务
    private void upload(final UploadBean uploadBean){
        File file = new File(uploadBean.getFilePath());
        if (!file.exists()){
            // 文件不存在
            uploadFail("文件不存在");
            latchDown();
            return;
        }
        // Each bean gets a fresh multipart body built from its path and file type.
        RequestBody body = UploadRequestBody.create().apply(uploadBean.getFilePath(),uploadBean.getFileType());
        try {
            // If the length cannot be read, this body is left out of total.
            total += body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ProgressBody progressBody = new ProgressBody(body, new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long progress, Long total) {
                // Inside invoke, total is this body's length from the parameter, not the field;
                // 512 of 2048 bytes gives 25.
                int percent = (int)(progress * 100 / total);
                uploadBean.setProgress(percent);
                if (taskEntity.getSimpleProgressCallback() != null && !isCancle){
                    if (!isCancle){
                        taskEntity.getSimpleProgressCallback().singleProgress(uploadBean.getId(),total,progress);
                    }

                }
                // Each per-file update also refreshes the averaged batch progress.
                computeTotalProgress();
                return null;
            }
        });

        UpLogService service = RetrofitClient.getInstance().create(UpLogService.class);

        // The request runs and reports on the io scheduler, so callbacks come from background
        // threads and upload() returns before the response arrives.
        service.fenvino_public_common_file_upload(progressBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MbaseResponse<FileEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("Disposable video");
                        // Kept so cancel() can dispose every in-flight request at once.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<FileEntity> mbaseResponse) {
                        // A status of "0" counts as success and stores the returned path on the
                        // bean; any other status fails the task with the server's description.
                        if (mbaseResponse.getStatus().equals("0")){
                            uploadBean.setUrl(mbaseResponse.getData().getPath());
                        }else {
                            uploadFail(mbaseResponse.getDesc());
                        }
                        latchDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("upload video error statue="+e.getMessage());
                        uploadFail(e.getMessage());
                        latchDown();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("upload video  onComplete=");
                    }
                });

    }

    /**
     * Synchronized because failures can arrive from several io threads at the same time.
     */
    private synchronized void uploadFail(String errorMsg){
        isCancle = true;
        if (taskEntity.getUploadResultCallback() != null && !isErrorBack){
            taskEntity.getUploadResultCallback().Fail(errorMsg);
            isErrorBack = true;
        }
    }

    public void setTaskCompleted(TaskCompleted taskCompleted) {
        this.taskCompleted = taskCompleted;
    }
}
