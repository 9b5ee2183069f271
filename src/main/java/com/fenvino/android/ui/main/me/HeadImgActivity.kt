/*
 * Lets the user see, replace and download their avatar. initData shows the image whose key is
 * saved under "HEADPATH". onActivityResult takes a picked or camera photo, fixes its rotation,
 * shows it and hands a file path to upfile. upfile posts the file as multipart on a new thread;
 * the server path it returns goes to changeheadimg and is saved under "HEADPATH". changeheadimg's
 * reply then goes through AvatarObserver and TokenManager.dealStatus. One uploadProgress dialog
 * serves both requests: it is shown when the upload subscribes and closed by the upload result, an
 * avatar error or avatar success.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.fenvino.android.api.FileUploadApi
import com.fenvino.android.api.UserApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.databinding.ActivityHeadImgBinding
import com.fenvino.android.dialog.UploadProgressDialog
import com.fenvino.android.entity.fileEntity
import com.fenvino.android.utils.LikeAnimUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.BR
import com.fenvino.android.yxszhfw.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.util.HashMap

import me.goldze.android.base.BaseActivity
import me.goldze.android.http.DownLoadManager
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.http.download.ProgressCallBack
import me.goldze.android.utils.AppEnv
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.ScreenUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.ToastUtils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import qiu.niorgai.StatusBarCompat

class HeadImgActivity : BaseActivity<ActivityHeadImgBinding, HeadImgViewModel>() {

    companion object {

        /**
         * Request code for the picker, whose result carries the file path in the "path" extra;
         * other classes can read it but only this class can reassign it.
         */
        var code = 118
            private set
        /**
         * Request code for camera capture; its result is not read from the Intent but from the
         * fixed output path given by LikeAnimUtils.getOutputCameraFilePath.
         */
        var code_camrea = 119
    }

    /**
     * 显示进度
     */
    var uploadProgress: UploadProgressDialog? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_head_img

    }

    // data binding variable id
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        super.initData()
        // Loads only when a key has been saved; the saved value is appended after the fixed image
        // host prefix, and head_nbg shows while loading and on failure.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("HEADPATH"))) {
            Glide.with(this)
                .load("https://img.example/v1/AUTH_ACCOUNT_ID/${SPUtils.getInstance().getString("HEADPATH")}")
                    .placeholder(R.drawable.head_nbg)
                .error(R.drawable.head_nbg)


                .into(binding.ivHead)
        }


        // Logs the built URL even when no key is stored, in which case the URL ends at the prefix.
        LogUtils.d("https://img.example/v1/AUTH_ACCOUNT_ID/${SPUtils.getInstance().getString("HEADPATH")}               909090")

    }


    /*替换头像接口*/
    fun changeheadimg(path: String) {


        // Starts from an empty parameter map; getBaseData wraps it under the setAvatar request
        // type, and headAvatar is added to the returned map, not to requestBody.
        val requestBody: HashMap<String, String> = HashMap()

        val baseData = RetrofitClient.getBaseData(
            requestBody,
            "fenvino_public_account_setAvatar"
        )

        baseData.put("headAvatar", path)
        // The safe calls mean nothing is subscribed if the API returns null; otherwise the reply
        // arrives on the main thread in an AvatarObserver that keeps path so it can be sent again.
        RetrofitClient.getInstance().create(UserApi::class.java).fenvino_public_account_setAvatar(
            baseData
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(AvatarObserver(path))
    }

    /**
     * 显示进度
     */
    fun showUploadProgress() {
        // Created on first use and then reused, so both the file upload and the avatar call show
        // and close the same dialog.
        if (uploadProgress == null) {
            uploadProgress = UploadProgressDialog(this)
        }
        uploadProgress!!.show()
    }

    /**
     * 关闭进度
     */
    fun dismissUploadProgress() {
        // Does nothing if the dialog was never created.
        uploadProgress?.dismisss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Picker branch: the path comes from the "path" extra and may be null. The rotation fix
        // and save are still called with it, but Glide loads only a non-null path.
        if (requestCode == code && resultCode == Activity.RESULT_OK) {
            val path = data?.getStringExtra("path")

            val bitmap = LikeAnimUtils.amendRotatePhoto(path, applicationContext)

            // Saves the rotation-corrected bitmap to the same path that upfile reads below.
            LikeAnimUtils.saveBitmap2File(path, bitmap)

            if (path != null) {
                Glide.with(this).load(path).into(binding.ivHead)
            }


            upfile(path)

        }

        // Camera branch: reads the photo from the fixed camera path, saves the corrected bitmap to
        // a second path and uploads that second file.
        if (requestCode == code_camrea && resultCode == Activity.RESULT_OK) {

            val path = LikeAnimUtils.getOutputCameraFilePath(applicationContext)
            val bitmap = LikeAnimUtils.amendRotatePhoto(path, applicationContext)

            // Shows the in-memory bitmap, so the preview does not depend on the file written
            // below.
            Glide.with(this).load(bitmap).into(binding.ivHead)


            val correctedPath = LikeAnimUtils.getOutputCameraFilePath2(applicationContext)
            LikeAnimUtils.saveBitmap2File(correctedPath, bitmap)
            // Only this branch checks the network. Without one, it shows a toast and returns
            // before uploading, while the image view already shows the new photo.
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)

                return

            }


            upfile(correctedPath)


        }
    }

    /**
     * 利用MediaStore 将图片插入到系统图库
     */
    fun insertGallery(file: File, fileName: String) {
        // 把文件插入到系统图库
        try {
            // Copies the file into the media store with fileName as its title; a
            // FileNotFoundException is only logged, and the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                file.absolutePath,
                fileName,
                null
            )

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        //通知图库更新
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )

    }

    /**
     * 利用MediaStore 将图片插入到系统图库
     */
    fun insertGallery2(file: File, fileName: String) {
        // 把文件插入到系统图库
        try {
            // Same insert as insertGallery; only the way the gallery is told to refresh differs.
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                file.absolutePath,
                fileName,
                null
            )

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and later, the scanner is asked to scan just this one path.
            MediaScannerConnection.scanFile(
                applicationContext, arrayOf(file.absolutePath),
                arrayOf("mime_type"), null
            )
        } else {
            val intent: Intent
            // Below API 19, a directory triggers a broadcast that rescans all of external storage,
            // while a single file gets a one-file scan broadcast.
            if (file.isDirectory) {
                intent = Intent(Intent.ACTION_MEDIA_MOUNTED)
                intent.setClassName(
                    "com.android.providers.media",
                    "com.android.providers.media.MediaScannerReceiver"
                )
                intent.data = Uri.fromFile(Environment.getExternalStorageDirectory())
            } else {
                intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
            }
            sendBroadcast(intent)
        }
    }

    /**
     * Runs on a new thread. If no file exists at path it returns quietly: no progress dialog, no
     * message and no request.
     */
    private fun upfile(path: String?) {
        Thread(object : Runnable {
            override fun run() {
                val file = File(path)
                if (file.exists()) {
                    val requestBody = file.asRequestBody("application/zip".toMediaType())
                    val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
                    // The form carries request metadata plus the file under "file". userId falls
                    // back to the device id when the global userId is empty.
                    val builder = MultipartBody.Builder()
                        .setType(
                            "multipart/form-data".toMediaType()
                        )
                        .addFormDataPart(
                            "id",
                            RetrofitClient.getRandomNumber()
                        )
                        .addFormDataPart("version", "1.0")
                        .addFormDataPart(
                            "type",
                            "fenvino_public_common_file_upload"
                        )
                        .addFormDataPart("action", "request")
                        .addFormDataPart("appId", "YOUR_APP_ID").addFormDataPart(
                            "appVersion",
                            AppEnv.AppGlobals.app_version
                        )
                        .addFormDataPart(
                            "userId", if (TextUtils.isEmpty(AppEnv.AppGlobals.userId))
                                ScreenUtils.getAndroidDeviceId() else AppEnv.AppGlobals.userId!!
                        )
                        .addFormDataPart(
                            "deviceId", ScreenUtils.getAndroidDeviceId()
                        )
                        .addFormDataPart("file_type", "2").addPart(part)
                        .build()
                    // Callbacks run on the main thread because of observeOn, and the runOnUiThread
                    // wrappers below then post their work to the UI thread.
                    RetrofitClient.getInstance().create(FileUploadApi::class.java)
                        .fenvino_public_common_file_upload(builder)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :
                            MylObserver<fileEntity, MRequest>() {
                            // On failure the progress closes and a toast appears; the avatar stays
                            // as it was and "HEADPATH" is left unchanged.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                runOnUiThread(Runnable {
                                    dismissUploadProgress()

                                    ToastUtils.showShort(
                                        "网络连接失败，请重试！"
                                    )
                                })
                                LogUtils.d("错误原因" + e.message)
                            }

                            // Fires when the subscription is made, before any response, so the
                            // dialog covers the whole upload.
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                runOnUiThread(Runnable {
                                    showUploadProgress()
                                })
                            }

                            override fun onNext(t: MbaseResponse<fileEntity>) {
                                super.onNext(t)

                                runOnUiThread(Runnable {
                                    dismissUploadProgress()
                                })





                                // The server path goes to the setAvatar call and is stored under
                                // "HEADPATH" at once, without waiting for that call's reply.
                                // initData and saveimg then use the new key.
                                changeheadimg(path = t.data.path)
                                SPUtils.getInstance().put("HEADPATH",t.data.path)
                            }

                            // Gives the base observer the request type name of this call.
                            override fun onType(): MRequest {
                                return MRequest(
                                    "fenvino_public_common_file_upload"
                                )

                            }

                            override fun onComplete() {
                            }

                        });
                }
            }
        }).start();

    }

    /**
     * Handles the setAvatar reply. It keeps path so that AvatarStatusCallback.onRequest can send
     * the same path again through changeheadimg.
     */
    inner class AvatarObserver(private val path: String) :
        MylObserver<Any, MRequest>() {
        override fun onError(e: Throwable) {
            super.onError(e)

            // An error closes the shared progress dialog and shows the network failure toast.
            runOnUiThread(DismissProgressRunnable())
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(t: MbaseResponse<Any>) {
            super.onNext(t)
            // Whether onRequest (send again) or onSuccess (close progress and show a toast) runs
            // is left to TokenManager.dealStatus.
            TokenManager.dealStatus(t, this@HeadImgActivity, AvatarStatusCallback())

        }

        override fun onType(): MRequest {

            return MRequest(

                "fenvino_public_account_setAvatar"

            )
        }

        override fun onComplete() {
        }

        //关闭进度进度
        inner class DismissProgressRunnable : Runnable {
            override fun run() {
                dismissUploadProgress()
                ToastUtils.showShort(
                    "网络连接失败，请重试！")
            }
        }

        //接口请求回调逻辑
        inner class AvatarStatusCallback : RequestCallback {
            override fun onRequest() {
                changeheadimg(path)
            }

            /**
             * Closing the dialog is posted to the UI thread, while the custom toast is shown
             * directly from this call.
             */
            override fun onSuccess() {
                runOnUiThread(SuccessRunnable())
                ToastUtils.setView(R.layout.toast_text)
                ToastUtils.showCustomShort()

            }


            //关闭进度
            inner class SuccessRunnable : Runnable {
                override fun run() {
                    dismissUploadProgress()

                }
            }
        }
    }

    /**
     * Downloads the current avatar into the DCIM folder of external storage under a new name. A
     * horizontal progress dialog, which the user cannot cancel, stays up until the download
     * completes or fails. A successful file is added to the gallery.
     */
    fun saveimg() {
        val dirPath = Environment.getExternalStorageDirectory().absolutePath + File.separator +
                Environment.DIRECTORY_DCIM + File.separator
        // The name is the current time in milliseconds plus ".jpg", so saves made at different
        // moments get different files.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val dialog =
            ProgressDialog(this).also { it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL) }
        dialog.setTitle("正在下载...")
        dialog.setCancelable(false)
        dialog.show()
        DownLoadManager.getInstance()
            .load(
                "https://img.example/v1/AUTH_ACCOUNT_ID/${SPUtils.getInstance().getString(
                    "HEADPATH"
                )}",
                object : ProgressCallBack<ResponseBody?>(
                    dirPath, fileName
                ) {
                    override fun onSuccess(responseBody: ResponseBody?, file: File) {

                        ToastUtils.setView(R.layout.toast_icon_text)
                        ToastUtils.showCustomShort()
                            // Inserts the file built from dirPath and fileName, not the file
                            // passed to the callback.
                            insertGallery(
                                File(dirPath, fileName), fileName
                            )


                    }

                    override fun progress(progress: Long, total: Long) {
                        // Turns bytes into a percent: for 512 of 2048 bytes, 512 / 2048 × 100 =
                        // 25.
                        dialog.progress = (progress * 1.0f / total * 100).toInt()
                    }

                    override fun onStart() {
                        super.onStart()
                    }

                    // Closes the dialog when the download finishes; onError closes it as well.
                    override fun onCompleted() {
                        dialog.dismiss()

                    }

                    override fun onError(e: Throwable, file: File) {
                        e.printStackTrace()
                        ToastUtils.showToastText(resources.getString(R.string.net_error_tip))
                        dialog.dismiss()

                    }


                })
    }
}
