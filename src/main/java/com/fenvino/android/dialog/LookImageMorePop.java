/*
 * Shows a bottom sheet of actions for one image: save it, view the original, or cancel. Saving
 * first requests the write-storage permission through RxPermissions. Once the permission is
 * granted, the ImageView and url go to ImageSaver, and a permanent denial opens a permission
 * dialog instead. Viewing the original is delegated to the ImageClickListener. The static
 * isOrigalExsit helpers share one lookup rule: a cached original lives in the imgcache disk cache
 * directory under a file name that StringUtils.changeMd5Url derives from the url.
 */
package com.fenvino.android.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.entity.MainRecycDataEntity.ImageBean;
import com.fenvino.android.ui.detail.ImageSaver;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.InnerMessage;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import me.goldze.android.utils.DialogUtils;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.StringUtils;

public class LookImageMorePop extends BottomPopupView implements View.OnClickListener {
    private LinearLayout downLayout;
    private LinearLayout lookLayout;
    private TextView cancelView;
    private ImageView lookButton;
    private ImageView downButton;
    /**
     * Supplies the url for both saving and the cache check, and is handed back to the listener on
     * view.
     */
    private ImageBean imageBean;
    private ImageView imageView;
    /**
     * Kept as given because the save path casts it to FragmentActivity for RxPermissions. The
     * popup must therefore be created with such an activity.
     */
    private Context context;
    private ImageClickListener clickListener;

    public LookImageMorePop(@NonNull Context context, ImageBean imageBean, ImageView imageView) {
        super(context);
        this.context=context;
        this.imageBean=imageBean;
        this.imageView=imageView;
    }
    private void go2Setting(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * When the original file is present, records the cached path on the bean and returns true. An
     * empty url returns false without touching the disk.
     */
    public static boolean isOrigalExsit(ImageBean imageBean){
        if (StringUtils.isEmpty(imageBean.getUrl())){
            return false;
        }
        String name = StringUtils.changeMd5Url(imageBean.getUrl());
        File fileDir = FileUtils2.getDiskCacheDir("imgcache");
        File localFile = new File(fileDir.getPath(), name);
        if (localFile.exists()){
            imageBean.setOriginalPath(localFile.getPath());
            return true;
        }

        return false;
    }
    /**
     * Uses the same cache lookup as isOrigalExsit and hides the view-original row when the file is
     * already there.
     */
    private void showLookOrigal(){
        String name = StringUtils.changeMd5Url(imageBean.getUrl());
        File fileDir = FileUtils2.getDiskCacheDir("imgcache");
        File localFile = new File(fileDir.getPath(), name);
        if (localFile.exists()){
            lookLayout.setVisibility(GONE);
        }


    }
    private void showNeverAskRequestDialog() {
        ConfirmDialog3 dialog = new ConfirmDialog3(context);
        dialog.setContentStr("为了不影响您的正常使用\n请在权限中开启对应权限");
        dialog.setSureStr("进入设置");
        dialog.setCancleStr("取消");
        dialog.setOnClickListener(new ConfirmDialog3.ConfirmDialogListener() {
            @Override
            public void onSure(View view, ConfirmDialog3 confrimDialog) {
                go2Setting();
                confrimDialog.dismisss();
            }

            @Override
            public void onCancle(View view) {

            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The save icon and its surrounding row share one handler.
            case R.id.btn_down:
            case R.id.ll_down:
                // A Context that is not a FragmentActivity makes this cast throw a
                // ClassCastException.
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
                // requestEachCombined emits a single combined Permission result for the requested
                // permission.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // On grant, passes the shown ImageView, the context and the url to
                        // ImageSaver.saveImage2, then dismisses.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            ImageSaver imageSaver= new ImageSaver();
                            imageSaver.saveImage2(imageView,getContext(),imageBean.getUrl());
                            dismiss();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，并且选中『不再询问』
                               DialogUtils.showPermissionsDialog(getContext(),"权限申请","请打开存储权限");
                            }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // Dismisses right after the request is issued, without waiting for the permission
                // result.
                dismiss();
                break;
            case R.id.btn_look:
            case R.id.ll_look:
                // The listener handles viewing entirely. With none set, the tap only closes the
                // popup.
                if (clickListener!=null){
                    clickListener.onClick(imageBean);
                }
                dismiss();
                break;
            case R.id.tv_cancle:
                dismissOrHideSoftInput();
                break;

        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_look_image_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        downButton = findViewById(R.id.btn_down);
        lookButton = findViewById(R.id.btn_look);
        downLayout = findViewById(R.id.ll_down);
        lookLayout = findViewById(R.id.ll_look);
        cancelView = findViewById(R.id.tv_cancle);
        downButton.setOnClickListener(this);
        lookButton.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        lookLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Must run after lookLayout is bound, because it may hide that row.
        showLookOrigal();
    }

    public void setBtnClickListener(ImageClickListener image) {
        this.clickListener=image;
    }

    public interface ImageClickListener{
        void onClick( ImageBean imageBean);
    }

    /**
     * Same lookup as the ImageBean overload, but records the cached path on the picture through
     * setLocalPath.
     */
    public static boolean isOrigalExsit(InnerMessage.Picture picture) {
        if (StringUtils.isEmpty(picture.getImgUrl())){
            return false;
        }
        String name = StringUtils.changeMd5Url(picture.getImgUrl());
        File fileDir = FileUtils2.getDiskCacheDir("imgcache");
        File localFile = new File(fileDir.getPath(), name);
        if (localFile.exists()){
            picture.setLocalPath(localFile.getPath());
            return true;
        }

        return false;
    }
    /**
     * Returns the cached file's path, or null when the url is empty or no file exists. Unlike the
     * other overloads, it records nothing on a model object.
     */
    public static String isOrigalExsit(String imgUrl) {
        if (StringUtils.isEmpty(imgUrl)){
            return null;
        }
        String name = StringUtils.changeMd5Url(imgUrl);
        File fileDir = FileUtils2.getDiskCacheDir("imgcache");
        File localFile = new File(fileDir.getPath(), name);
        if (localFile.exists()){
            return localFile.getPath();
        }

        return null;
    }
}
