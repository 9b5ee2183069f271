/*
 * Uploads the images of one queued post as a single multipart request, publishes the post with the
 * server paths it gets back, and then starts the next queued post. onHandleWork only copies the
 * bean's fields and queues messages; the main-looper handler then drives everything through
 * message codes: 1 shows the dialog, 99 starts the upload, 2 reports progress, 3 finishes a
 * success, 4 marks failure and 5 opens login. upimg writes the returned paths into the image
 * entities, fabuCheckPath checks them, and fabu sends the publish call, refreshing the token and
 * retrying on status "2". A bus subscription made in onCreate handles retry, delete and post-login
 * republish for the current bean, using cancelDip to cancel the request in flight. After a
 * success, startTask enqueues the next bean whose loading flag is 0.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.AccountService;
import com.fenvino.android.api.DynamicPublishApi;
import com.fenvino.android.api.FileUploadApi;
import com.fenvino.android.dialog.PublishDialogHelper;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.android.video.FabuVideoRepository;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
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
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpFileServiceImage extends JobIntentService {
    public static final String FLOATKEY = "FLOATKEY";
    private Disposable mSubscription;
    TextView  tvProgress;
    /**
     * The post being processed, replaced on each onHandleWork call; every handler case and bus
     * event dereferences it.
     */
    FabuBean bean;
    String selectpath;
    String picname;
    String  content;
    /**
     * Channel id sent with the publish call and carried as the data of the ACTION_REFRESH event
     * after a success.
     */
    String   selchannelid;

    /**
     * Upload percentage, 0 to 100, written from the progress callback on the upload thread and
     * read on the main thread through getProgress.
     */
    private int iProgress = 0;
    /**
     * ACTION_RETRY republishes from the stored image paths only when both this and ipath are
     * non-empty; otherwise it uploads all images again.
     */
    String vpath = "";
    String ipath = "";
    /**
     * "1" after a failure (code 4) and "0" again on retry; its value is copied into the dialog's
     * "fail" argument only when the dialog is first created.
     */
    String value = "0";
    boolean success = true;
    /**
     * Disposable of the latest upload or publish request, overwritten by each of them; ACTION_DEL
     * disposes it. The token refresh request does not store its disposable here.
     */
    private Disposable cancelDip;
    /**
     * Set by ACTION_DEL for the current bean and cleared at the start of each work item; code 99
     * checks it before uploading.
     */
    boolean del = false;

    /**
     * Bound to the main looper, so dialog, view and bus calls run on the main thread whichever
     * thread sends the message: onHandleWork runs on the service's worker thread and progress
     * arrives from the upload thread.
     */
    Handler handler = new Handler(AppContext.getContext().getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 sets up the publish dialog for this bean before any progress is posted.
                case 1:
                    LogUtils.d("selectpath="+bean.getSelectpath());
                    PublishDialogHelper.init(bean.getSelectpath(),bean.getId(),true);

                    break;
                // Code 2 stores the capped progress on the bean and sends it both to bus listeners
                // and to the dialog.
                case 2:
                    int progress = getProgress();
                    if (bean != null) {
                        bean.setProgress(progress);
                    }

                    BusEvent busEvent=new BusEvent("ACTION_PROGRESS", bean);
                    RxBus.getDefault().post(busEvent);
                    PublishDialogHelper.setProgress(bean.getId(),progress);
                    break;
                // Code 3 runs after a successful publish. The bean is removed from the repository
                // before the emptiness check and before startTask, so when it was the last item
                // the dialog is dismissed and no item is left to enqueue.
                case 3:
                    PublishDialogHelper.setProgress(bean.getId(),100);
                    FabuVideoRepository.deletePublish(bean);

                    FabuVideoRepository.remove(bean);
                    BusEvent busEvent2=new BusEvent("ACTION_REFRESH",selchannelid);
                    RxBus.getDefault().post(busEvent2);

                    // Drops this instance's bus listener so later retry or delete events no longer
                    // act on the finished bean.
                    unsubscribe();

                    // Only a source path containing "changevideo" is deleted from disk; any other
                    // selected file is kept.
                    if (selectpath!=null&&selectpath.contains("changevideo")){
                        File file  = new File(selectpath);
                        if (file.exists()){
                            file.delete();
                        }
                    }
                    if(FabuVideoRepository.fabuBeans==null||FabuVideoRepository.fabuBeans.size()==0){
                        PublishDialogHelper.dismiss();
                    }
                    PublishDialogHelper.setNext(bean.getId());
                    startTask();

                    break;
                // Code 4 marks the bean failed in the repository, on the bus and in the dialog. It
                // does not call startTask, so no further queued post starts from here;
                // ACTION_RETRY restarts this one.
                case 4:
                    value = "1";
                    if(tvProgress!=null){
                        tvProgress.setText("");
                        tvProgress.setBackgroundResource(R.drawable.upfilefail);
                    }

                    FabuVideoRepository.setBeanFail(bean);
                    BusEvent busEvent1 = new BusEvent("ACTION_fail", bean);
                    RxBus.getDefault().post(busEvent1);
                    PublishDialogHelper.setFail(bean.getId());

                    LogUtils.d("upload file fail");
                    break;
                // Code 5 opens the login screen with request code 1005. The publish is retried
                // when the bus delivers ACTION_FABU_LOGIN to this instance.
                case 5:
                    Intent intent = new Intent(AppActivityManager.getAppManager().currentActivity(), MLoginActivity.class);
                    intent.putExtra("needback", "1");
                    AppActivityManager.getAppManager().currentActivity().startActivityForResult(intent, 1005);
                    break;
                // Code 99 starts the upload unless a delete for this bean arrived first, in which
                // case it only removes the bus listener. Repository entries are matched by id, not
                // by reference, before their loading and fail flags are reset.
                case 99:
                    if (del) {
                        unsubscribe();
                        break;
                    }
                    for (FabuBean fabuBean : FabuVideoRepository.fabuBeans) {
                        if (!StringUtils.isEmpty(fabuBean.getId())&&fabuBean.getId().equals(bean.getId())){
                            fabuBean.setLoading(1);
                            fabuBean.setFail(0);
                        }
                    }
                    dirctUpload();
            }
        }

    };

    /**
     * Uploads all of the bean's images with file_type "2", then posts code 2 at once so the
     * display shows the current iProgress before the first callback arrives.
     */
    private void dirctUpload() {

       upimg(bean.getImages(),"2");
        handler.sendEmptyMessage(2);

    }

    /**
     * Reused for every work item, but only passed to a dialog when AppConfig.publishDialog is
     * still null.
     */
    Bundle bundle = new Bundle();

    /**
     * Sends the publish request; every entity in imageList must already hold its server path.
     * Status "0" goes to code 3; "2" refreshes the token and calls fabu again; "4" asks for login
     * through code 5; "1", any other status and network errors go to code 4.
     */
    private void fabu(List<PublishImageEntity> imageList) {
        Map<String, Object> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data);
        data.put("type", "fenvino_service_dynamic_image_publish");
        data.put("version", "1.0");
        data.put("channelId", selchannelid);
        data.put("dynamicsType", "image");
        data.put("content", content);

        data.put("links", bean.getLinks());
        data.put("imageList", imageList);
        data.put("synchronizeEdu", bean.getSyncs());
        data.put("synchronizeTo", bean.getSynchronizeTo());
        data.put("tribeIds", bean.getTribeIds());
        RetrofitClient.getInstance().create(DynamicPublishApi.class).
                fenvino_service_dynamic_image_publish(data).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_dynamic_image_publish");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        cancelDip =  d;
                        LogUtils.e("Disposable fabu" );

                    }

                    @Override
                    public void onNext(MbaseResponse<Object> t) {

                        if (t.getStatus().equals("0")) {
                            success = true;
                            handler.sendEmptyMessage(3);

                        } else if (t.getStatus().equals("2")) {

                            // The token refresh sends the current global token. Its status "0"
                            // stores the new token and republishes, "4" asks for login, and any
                            // other status or error is reported as a failure.
                            Map<String, String> data = new HashMap<>();
                            data = RetrofitClient.getBaseData(data, "fenvino_public_account_token");
                            data.put("token", AppGlobals.token);
                            RetrofitClient.getInstance().create(AccountService.class).
                                    fenvino_public_account_token(data).
                                    subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new MylObserver<TokenEntity, MRequest>() {
                                        @Override
                                        public MRequest onType() {
                                            return new MRequest("fenvino_public_account_token");
                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(MbaseResponse<TokenEntity> t) {
                                            if (TextUtils.equals(t.getStatus(), "0")) {
                                                AppGlobals.token = t.getData().getToken();
                                                LogUtils.d("token refreshed");
                                                // The new token is applied to the HTTP client and
                                                // saved to preferences before republishing, so the
                                                // retried call and later requests use it.
                                                RetrofitClient.setNewToken();
                                                SPUtils.getInstance().put("token", t.getData().getToken());
                                                if (fabuCheckPath(imageList)) {
                                                    fabu(imageList);
                                                }

                                            } else if (TextUtils.equals(t.getStatus(), "1")) {
                                                handler.sendEmptyMessage(4);
                                            } else if (TextUtils.equals(t.getStatus(), "4")) {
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
                        } else if (t.getStatus().equals("4")) {
                            handler.sendEmptyMessage(5);
                        } else if (t.getStatus().equals("1")) {
                            handler.sendEmptyMessage(4);
                        } else {
                            handler.sendEmptyMessage(4);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(4);
                        success=false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one multipart body holding the common form fields plus a "file" part for each image,
     * each labelled application/zip, and records each file name on its entity. s becomes
     * file_type, with "3" when it is empty. A null or empty list goes straight to code 4 and
     * nothing is sent.
     */
    private void upimg(List<PublishImageEntity> imageList, String s) {

        if (imageList!=null&&imageList.size()>0){
            MultipartBody.Builder builder = null;

            RequestBody fileBody = null;
            builder = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "com.fenvino.android.yxszhfw")
                    .addFormDataPart("appVersion", AppGlobals.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppGlobals.userId)?ScreenUtils.getAndroidDeviceId():AppGlobals.userId)
                    .addFormDataPart("deviceId", ScreenUtils.getAndroidDeviceId())
                    .addFormDataPart("file_type", (TextUtils.isEmpty(s) ? "3" : s));
            for (PublishImageEntity file :imageList){
                File file1 = new File(file.getLocalPath());
                fileBody = RequestBody.create(file1, MediaType.parse("application/zip"));
                file.setImgName(file1.getName());
                builder.addPart(MultipartBody.Part.createFormData("file", file1.getName(), fileBody));
            }
            MultipartBody requestBody2 = builder.build();

            // The multiplication comes first so integer division keeps the percentage; for example
            // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. Each callback posts a code 2
            // message.
            ProgressBody progressBody = new ProgressBody(requestBody2, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long bytesSent, Long totalBytes) {
                    iProgress = (int) (bytesSent * 100L / totalBytes);
                    handler.sendEmptyMessage(2);
                    return null;
                }
            });

            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(progressBody).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                @Override
                public MRequest onType() {
                    return new MRequest("fenvino_public_common_file_upload");
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so ACTION_DEL can cancel the upload; fabu later replaces it with the
                    // publish request's disposable.
                    cancelDip = d;
                    LogUtils.e("Disposable image" );

                }

                @Override
                public void onNext(MbaseResponse<MultipleFileEntity> t) {
                    if (t.getStatus().equals("0")) {

                        MultipleFileEntity data = t.getData();
                        if (data!=null){
                            // With several images the returned paths are assigned by position, so
                            // the server's order must match imageList; a single image uses
                            // getPath, and only when it is a String.
                            if (imageList.size()>1&&data.getPaths()!=null){
                                for (int i = 0; i < data.getPaths().size(); i++) {
                                    imageList.get(i).setPath(data.getPaths().get(i));
                                }
                            }else if(imageList.size()==1&&data.getPath()!=null){
                                if (data.getPath() instanceof String){
                                    imageList.get(0).setPath((String)data.getPath());
                                }

                            }

                        }

                        // Every image needs a non-blank path before publishing. For example, 3
                        // images with only 2 returned paths leave the third blank, so the post is
                        // reported as failed instead of being published.
                        if (fabuCheckPath(imageList)){
                            fabu(imageList);
                        }else {
                            handler.sendEmptyMessage(4);
                            success=false;
                        }
                    } else {
                        handler.sendEmptyMessage(4);
                        success=false;
                        LogUtils.d("upload error statue="+t.getStatus());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    handler.sendEmptyMessage(4);
                    success=false;
                    LogUtils.d("upload error="+e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }else {
            handler.sendEmptyMessage(4);
        }


    }

    /**
     * Returns true only for a non-empty list in which every entity's path is non-blank; a path
     * made only of whitespace counts as blank.
     */
    private boolean fabuCheckPath(List<PublishImageEntity> imageList) {

        if (imageList!=null&&imageList.size()>0){
            for (PublishImageEntity string:imageList){
                if (StringUtils.isTrimEmpty(string.getPath())){
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Caps the displayed value at 99 after the upload finishes; for example a callback giving 100
     * shows 99, and the dialog only receives 100 from code 3.
     */
    private int getProgress() {
        if (iProgress == 100) {//图片已传完 ，正在请求服务器接口
            iProgress = 99;
        }
        return iProgress;
    }
    @Override
    public void onCreate() {
        LogUtils.e("UpFileService2 onCreate()");
       // The bus listener is registered once per service instance. It is removed in unsubscribe()
       // after success or deletion of the current bean.
       subscribe();
        super.onCreate();
    }
    

    @Override
    public void onDestroy() {
        LogUtils.e("UpFileService2 onDestroy()");
        super.onDestroy();
    }
    /**
     * Scans the repository list in order and enqueues only the first bean whose loading flag is 0,
     * marking it loading first so the next scan skips it. Beans with resType "image" go to this
     * service and all others to UpFileService2, both under job id 1. A null or empty list
     * dismisses the dialog. On any exception it calls itself again while the list is non-empty.
     */
    private void startTask() {
        try{
            if(FabuVideoRepository.fabuBeans!=null&&FabuVideoRepository.fabuBeans.size()>0){
                for (FabuBean fabuBean : FabuVideoRepository.fabuBeans) {
                    LogUtils.d("bena====="+fabuBean.getId());
                    if(fabuBean.getLoading()==0){
                        fabuBean.setLoading(1);
                        Intent intent = new Intent();
                        intent.putExtra("bean",fabuBean);
                        if("image".equals(fabuBean.getResType())){
                            enqueueWork(getApplicationContext(),UpFileServiceImage.class,1,intent);
                        }else{
                            enqueueWork(getApplicationContext(),UpFileService2.class,1,intent);
                        }
                        fabuBean.setFail(0);
                        break;
                    }
                }
            }else{
                PublishDialogHelper.dismiss();
            }
            LogUtils.d("bena====="+"size"+FabuVideoRepository.fabuBeans.size());
        }catch (Exception e){
            if(FabuVideoRepository.fabuBeans!=null&&FabuVideoRepository.fabuBeans.size()>0){
                startTask();
            }
        }
    }

    /**
     * Runs on the worker thread and returns quickly: the handler queues code 1 before code 99, so
     * the dialog is set up before the upload begins, and the upload then continues asynchronously
     * after this method returns.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        bean = intent.getParcelableExtra("bean");
        del=false;
        selectpath= bean.getSelectpath();
        picname= bean.getPicname();
        content= bean.getContent();
        selchannelid= bean.getSelchannelid();

        handler.sendEmptyMessage(1);
        PermissionUtils.checkPermission(this);

        // The dialog is created once and stored globally; later beans reuse it, so its arguments
        // describe the first bean only.
        if (AppConfig.publishDialog==null){
            FabuBigDialog publishDialog = new FabuBigDialog();
            bundle.putParcelable("bean",bean);
            bundle.putString("fail",value);
            bundle.putString("fsp","0");
            publishDialog.setArguments(bundle);
            AppConfig.publishDialog=(publishDialog);
        }

        handler.sendEmptyMessage(99);
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

    @Override
    public int onStartCommand(@androidx.annotation.Nullable Intent intent, int flags, int startId) {
       return super.onStartCommand(intent,flags,startId);
    }

    /**
     * Listens for bus events on the main thread and acts only for the current bean. ACTION_RETRY
     * clears the failure value and then republishes or uploads again, ACTION_DEL cancels the
     * request of the bean with the same id, and ACTION_FABU_LOGIN republishes once the stored
     * paths pass fabuCheckPath. The subscription is registered with RxBusHelper so unsubscribe can
     * remove it.
     */
    public void subscribe() {
        LogUtils.e("upload service subscribe");
         mSubscription =   RxBus.getDefault().toObservable(BusEvent.class)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(busEvent -> {
                    if (busEvent.getAction().equals("ACTION_RETRY")){
                        LogUtils.e("upload service ACTION_RETRY");
                        value="0";
                        if (!TextUtils.isEmpty(vpath)){
                            if (!TextUtils.isEmpty(ipath)){
                                if (fabuCheckPath(bean.getImages())){
                                    fabu(bean.getImages());
                                }
                            }
                        }else{

                            dirctUpload();
                        }

                    }else if (busEvent.getAction().equals("ACTION_DEL")){
                        LogUtils.e("upload service ACTION_DEL");
                       if (busEvent.getData()!=null){
                            FabuBean  b = (FabuBean)busEvent.getData();
                            if(b!=null&&!StringUtils.isEmpty(b.getId())&&b.getId().equals(bean.getId())){
                                del=true;
                                // Without a pending request, only the del flag is set; code 99
                                // then skips the upload and removes the bus subscription.
                                if (cancelDip!=null){
                                    cancelDip.dispose();
                                    unsubscribe();
                                    LogUtils.e("Disposable cancle" );
                                }
                            }
                        }


                    }else if (busEvent.getAction().equals("ACTION_FABU_LOGIN")){
                        if (fabuCheckPath(bean.getImages())){
                            fabu(bean.getImages());
                        }
                    }
                });
         RxBusHelper.add(mSubscription);

    }

    public void unsubscribe() {
        LogUtils.e("upload service unsubscribe");
        RxBusHelper.remove(mSubscription);
    }
}
