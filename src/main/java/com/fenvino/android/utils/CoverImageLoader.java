/*
 * Supplies preview images to an XPopup image viewer. loadImage accepts either a
 * MainRecycDataEntity.ImageBean or a plain String, puts the fixed image host prefix in front of
 * the relative path, and passes the result to ImageUtils.loadCoverClip. For long images it also
 * runs a HtmlDownloadTask in the background. That task fetches the same URL through
 * getHtmlByteArray and then, through SetBitmapTask on the main thread, puts the decoded bitmap on
 * the view. Any other source type is ignored.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.fenvino.android.entity.MainRecycDataEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

public class CoverImageLoader implements XPopupImageLoader {
    /**
     * Runs HtmlDownloadTask in the background so the network fetch stays off the main thread; the
     * result reaches the view later through SetBitmapTask.
     */
    private void downLoad(final ImageView view, final String url) {
        ThreadUtils.runInBack(new HtmlDownloadTask(this, url, view), true);

    }

    /**
     * Unlike FenvinoImageLoader's version, this one uses the default decode config and does not
     * cache to disk. Bad URLs and I/O errors are caught and yield null; other exceptions
     * propagate.
     */
    public static Bitmap getHtmlByteArray(final String url) {

        InputStream inputStream = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;

        try {
            URL URL;
            URL = new URL(url);
            conn = (HttpURLConnection) URL.openConnection();
            // Only a 200 response opens the body stream.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
            }

            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream and disconnects on every path, including when
            // decoding throws an exception that is not caught here.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    public void loadImage(final int position, @NonNull Object uri, @NonNull ImageView imageView) {
        if (uri instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageBean = (MainRecycDataEntity.ImageBean) uri;
            LogUtils.d("url =" + imageBean.getUrl());
            // Long images are loaded twice: loadCoverClip shows an image right away, and the
            // background download replaces it with the directly decoded bitmap once the download
            // finishes.
            if (StringUtils.isLongImage(imageBean.getImgW(), imageBean.getImgH())) {
                LogUtils.d("onResourceReady =  长图呀    ");
                ImageUtils.loadCoverClip(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getUrl(), imageView);
                downLoad(imageView, "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getUrl());
            } else {
                ImageUtils.loadCoverClip(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getUrl(), imageView);
            }
        } else if (uri instanceof String) {
            // String sources skip the long-image check and go only through loadCoverClip.
            String url = (String) uri;
            ImageUtils.loadCoverClip(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + url, imageView);
        }
    }

    /**
     * Always returns null for every context and source.
     */
    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {

        return null;
    }

}
