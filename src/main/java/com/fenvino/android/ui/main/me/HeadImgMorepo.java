/*
 * Bottom popup that offers four actions on a profile picture: pick an image, take a photo, save
 * the current image, or close. Each button goes through onClick. The pick, camera and save paths
 * first ask for the needed runtime permission through RxPermissions, and only then start the next
 * screen or call back into the hosting activity. The constructor's context is reused for every
 * permission request, activity start and callback, so it must be a FragmentActivity, and a
 * HeadImgActivity for save, or the casts fail. Picker and camera results return to that host under
 * HeadImgActivity's request codes.
 */
package com.fenvino.android.ui.main.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.dialog.ConfirmDialog3;
import com.fenvino.android.ui.main.SelectImgActivity;
import com.fenvino.android.utils.LikeAnimUtils;
import com.fenvino.android.yxszhfw.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.goldze.android.utils.DialogUtils;

public class HeadImgMorepo extends BottomPopupView implements View.OnClickListener{
     TextView saveView;
     TextView selectView;
     TextView takePhotoView;
     TextView dismissView;
     /**
      * Kept apart from getContext() because permission requests, activity starts and the save
      * callback all need the concrete host activity.
      */
     private Context hostContext;

    public HeadImgMorepo(@NonNull Context context) {
        super(context);
        this.hostContext = context;
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.headimgmorepolayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dismiss:
                dismissOrHideSoftInput();
                break;
            case R.id.select:
                // requestEachCombined emits a single Permission for both storage permissions, and
                // its granted flag is true only when both were granted.
                RxPermissions rxPermissions3 = new RxPermissions((FragmentActivity)hostContext);
                rxPermissions3.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // If the user denied but the system may still show a rationale, nothing
                        // happens here and the user can tap again.
                        if (permission.granted) {
                            Intent intent = new Intent(hostContext, SelectImgActivity.class);
                            ((FragmentActivity)hostContext).startActivityForResult(intent, HeadImgActivity.Companion.getCode());
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            //拒绝授权，且勾选了 以后再也不提示，这个方法的返回值是false
                            DialogUtils.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // This runs right after the request is started, without waiting for the user's
                // answer. The subscriber still fires later and only uses hostContext, not this
                // popup's views.
                dismissOrHideSoftInput();
                break;
            // takePhoto() only starts the camera permission request. The popup then closes through
            // dismiss() rather than dismissOrHideSoftInput().
            case R.id.takePhoto:
                takePhoto();
                dismiss();
                break;
            case R.id.save:
                // Saving needs write access only. On grant the host activity does the actual save.
                RxPermissions rxPermissions0 = new RxPermissions((FragmentActivity)hostContext);
                rxPermissions0.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            ((HeadImgActivity)hostContext).saveimg();
                            dismissOrHideSoftInput();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            //拒绝授权，且勾选了 以后再也不提示，这个方法的返回值是false
                            DialogUtils.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // Called immediately after subscribing, so the popup closes whether or not
                // permission is granted.
                dismissOrHideSoftInput();
                break;
        }
    }
    /**
     * Requests CAMERA alone. On grant it opens the system camera; on a denial with don't-ask-again
     * it shows a dialog that leads to the app's settings page.
     */
    private void takePhoto(){
        RxPermissions rxPermissions0 = new RxPermissions((FragmentActivity)hostContext);
        rxPermissions0.requestEachCombined(Manifest.permission.CAMERA).subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Permission permission) {
                if (permission.granted) {
                    intent2SystemCamera();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    showNeverAskRequestDialog();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Builds an image-capture intent aimed at a file URI from LikeAnimUtils and starts it from the
     * host for result under the camera request code.
     */
    private void intent2SystemCamera() {


        Uri imageUri = LikeAnimUtils.getOutputCameraFileUri(hostContext.getApplicationContext());
        String sdStatus = Environment.getExternalStorageState();
        // When external storage is not mounted, the method returns with no message, so the tap has
        // no visible effect.
        if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full image to imageUri instead of
        // returning a thumbnail, so the host must read the picture from that URI.
        it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 指定开启系统相机的Action
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置Uri权限    添加读的权限
        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//设置Uri权限    添加写入权限
        ((AppCompatActivity)hostContext).startActivityForResult(it, HeadImgActivity.Companion.getCode_camrea());
    }

    /**
     * Shown only after a denial with don't-ask-again. Confirming opens the settings screen and
     * closes the dialog; cancel does nothing.
     */
    private void showNeverAskRequestDialog(){
        ConfirmDialog3 dialog=new ConfirmDialog3(hostContext);
        dialog.setContentStr("为了不影响您的正常使用\n请在权限中开启对应权限");
        dialog.setSureStr("进入设置");
        dialog.setCancleStr("取消");
        dialog.setOnClickListener(new ConfirmDialog3.ConfirmDialogListener() {
            @Override
            public void onSure(View view, ConfirmDialog3 dialog3) {
                go2Setting();
                dialog3.dismisss();
            }

            @Override
            public void onCancle(View view) {

            }
        });
        dialog.show();
    }
    private void go2Setting(){
        /**跳转到系统权限设置*/
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package-scheme URI holding this app's own package name, which the
        // details-settings action uses to open this app's page.
        Uri uri = Uri.fromParts("package",getContext().getPackageName(),null);
        intent.setData(uri);
        hostContext.startActivity(intent);
    }

    /**
     * Looks up the four buttons after the base class inflates the layout and routes them all to
     * onClick. The ids used here must match the cases handled there.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        saveView = findViewById(R.id.save);
        selectView = findViewById(R.id.select);
        dismissView = findViewById(R.id.dismiss);
        takePhotoView = findViewById(R.id.takePhoto);
        saveView.setOnClickListener(this::onClick);
        selectView.setOnClickListener(this::onClick);
        dismissView.setOnClickListener(this::onClick);
        takePhotoView.setOnClickListener(this::onClick);
    }
}
