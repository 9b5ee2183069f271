/*
 * Saves a picture into the DCIM folder on external storage and then registers it with the system
 * gallery. saveImage2 takes a bitmap from the drawable of an ImageView, but hands any URL ending
 * in "gif" to saveimgFromNet, which downloads the file instead. Both paths build the same kind of
 * file name: the current time in milliseconds, an underscore, then StringUtils.changeMd5Url of the
 * URL. insertGallery comes in two overloads: one scans a path with MediaScanner, the other inserts
 * through MediaStore and broadcasts a scan request. Only the path overload is called inside this
 * class.
 */
package com.fenvino.android.ui.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import com.fenvino.android.yxszhfw.R
import com.yanzhenjie.mediascanner.MediaScanner
import me.goldze.android.http.DownLoadManager
import me.goldze.android.http.download.ProgressCallBack
import me.goldze.android.utils.BitmapUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils
import okhttp3.ResponseBody
import java.io.File
import java.io.FileNotFoundException

class ImageSaver {

    /**
     * 将图片插入到系统图库
     *
     * @param context
     */
    fun insertGallery(context: Context, file: String) {
        // Scanning the single written path is what makes the new file show up in gallery apps.
        // Nothing else is indexed.
        MediaScanner(context).scan(file)
    }

    /**
     * 获去bitmap直接保存
     *
     * @param view
     * @param context
     * @param url
     */
    fun saveImage2(view: ImageView?, context: Context, url: String) {
        val isEmpty = StringUtils.isEmpty(url)
        // endsWith is case-sensitive, so "x.GIF" falls through to the bitmap path. An empty URL
        // also skips the download branch and is saved from the view.
        if (!isEmpty && url.endsWith("gif")) {
            saveimgFromNet(context, url)
            return
        }
        // A null view passes a null drawable. A null bitmap is handled by the else branch below,
        // which shows the failure toast.
        val bitmap = BitmapUtils.drawableToBitmap(view?.drawable)
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val destFileDir =
            externalStorageDirectory.absolutePath + File.separator + "DCIM" + File.separator
        // The millisecond prefix keeps two saves of the same URL from overwriting each other,
        // giving names shaped like "<millis>_<md5 name>".
        val md5Name = StringUtils.changeMd5Url(url)
        val time = System.currentTimeMillis().toString()
        val destFileName = "${time}_$md5Name"
        // The toast reports success as soon as saveImage returns. Its result is not checked here.
        if (bitmap != null) {
            BitmapUtils.saveImage(File(destFileDir, destFileName).path, bitmap)
            // The path is rebuilt from the same directory and name used on the line above, so the
            // scan targets the file just written.
            val path = File(destFileDir, destFileName).path
            insertGallery(context, path)
            ToastUtils.showToastText("图片已保存")
        } else {
            ToastUtils.showToastText("图片保存失败")
        }
    }

    /**
     * 从网络获取图片保存至系统图库
     *
     * @param context
     * @param url
     */
    fun saveimgFromNet(context: Context, url: String) {
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // The directory and file name are built exactly as in saveImage2, so downloaded GIFs land
        // next to the bitmap saves.
        val destFileDir =
            externalStorageDirectory.absolutePath + File.separator + "DCIM" + File.separator
        val md5Name = StringUtils.changeMd5Url(url)
        val time = System.currentTimeMillis().toString()
        val destFileName = "${time}_$md5Name"
        // The relative url is appended to a fixed image host. ProgressCallBack is given the target
        // directory and file name, so the download is written straight to that file.
        DownLoadManager.getInstance()
            .load("https://img.photostore.example/v1/AUTH_ACCOUNT_ID/" + url, object : ProgressCallBack<ResponseBody>(destFileDir, destFileName) {
                override fun onStart() {
                    super.onStart()
                }

                // A failed download only logs the error and shows the network error text. Nothing
                // is passed to the scanner.
                override fun onError(e: Throwable, file: File) {
                    e.printStackTrace()
                    ToastUtils.showToastText(context.resources.getString(R.string.net_error_tip))
                }

                override fun progress(bytesRead: Long, contentLength: Long) {}
                // The scanned path is rebuilt from destFileDir and destFileName rather than taken
                // from the file argument.
                override fun onSuccess(body: ResponseBody?, file: File) {
                    ToastUtils.showToastText("图片已保存")
                    insertGallery(context, File(destFileDir, destFileName).path)
                }

                override fun onCompleted() {}
            })
    }

    /**
     * The MediaStore overload copies the image into the store under fileName. A
     * FileNotFoundException is only printed, and the scan broadcast below is still sent either
     * way.
     */
    fun insertGallery(context: Context, file: File, fileName: String) {
        try {
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                file.absolutePath,
                fileName,
                null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )
    }
}
