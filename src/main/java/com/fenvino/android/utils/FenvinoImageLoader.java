/*
 * Supplies preview images to an XPopup image viewer from five source types:
 * MainRecycDataEntity.ImageBean, String paths or URLs, AlbumFile, InnerMessage.Picture and
 * InnerMessage.Video. For most of them, loadImage first looks for a local or original copy through
 * LookImageMorePop.isOrigalExsit or isFileExsit. Only when none exists does it load the remote URL
 * through ImageUtils, picking the loader by whether StringUtils.isLongImage judges the width and
 * height to be a long image. getHtmlByteArray decodes a download in RGB_565 and writes it to the
 * FileUtils2 disk cache path, and downLoad reads that path back before fetching again. downLoad
 * posts every view update through ThreadUtils.runInMain.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.fenvino.album.AlbumFile;
import com.fenvino.android.dialog.LookImageMorePop;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.InnerMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

public class FenvinoImageLoader implements XPopupImageLoader {
    /**
     * Background loader keyed by the disk cache path for url. A cached file that decodes is shown
     * with FIT_CENTER. A missing file, or one that does not decode, falls back to
     * getHtmlByteArray, which also rewrites the cache.
     */
    private void downLoad(final ImageView view, final String url) {
        ThreadUtils.runInBack(new Runnable() {
            @Override
            public void run() {

                String filePath = FileUtils2.getDiskCacheImagePath(url);
                File file = new File(filePath);
                if (file.exists()) {
                    final Bitmap bitmap = BitmapUtils.getBitmapByPath(file.getPath());
                    if (bitmap != null) {
                        ThreadUtils.runInMain(() -> {
                            LogUtils.d("onResourceReady =  setImageBitmap =" + bitmap.getHeight());
                            // FIT_CENTER is set only when the image comes from the cache; the
                            // network paths keep the view's current scale type.
                            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            view.setImageBitmap(bitmap);
                        });
                    } else {
                        final Bitmap htmlByteArray = getHtmlByteArray(url);
                        // Returning here leaves whatever the view already shows; no placeholder or
                        // error image is set.
                        if (htmlByteArray == null) return;
                        ThreadUtils.runInMain(() -> {
                            LogUtils.d("onResourceReady =  setImageBitmap =" + htmlByteArray.getHeight());
                            view.setImageBitmap(htmlByteArray);
                        });
                    }
                } else {
                    final Bitmap htmlByteArray = getHtmlByteArray(url);
                    if (htmlByteArray == null) return;
                    ThreadUtils.runInMain(() -> {
                        LogUtils.d("onResourceReady =  setImageBitmap =" + htmlByteArray.getHeight());
                        view.setImageBitmap(htmlByteArray);
                    });
                }
            }
        }, true);


    }

    // Downloads and decodes the image, then caches it on disk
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

            // RGB_565 uses two bytes per pixel and has no alpha, half the size of the default
            // ARGB_8888. Large previews therefore take less memory but lose transparency.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                // Saved at quality 90 to the same path that downLoad checks, so a later call for
                // this url can find the file on disk.
                BitmapUtils.saveImage(FileUtils2.getDiskCacheImagePath(url), bitmap, 90);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                // For error responses the body comes through getErrorStream rather than
                // getInputStream, so that stream is also closed before disconnecting.
                InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    try {
                        errorStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Null, empty or whitespace-only paths return false without asking FileUtils2.
     */
    public static boolean isFileExsit(String path) {
        if (StringUtils.isTrimEmpty(path)) {
            return false;
        }
        return FileUtils2.isExists(path);
    }

    /**
     * Loads the long-image preview variant from the host prefix, sized by the bean's own width and
     * height.
     */
    private void secondLoad(ImageView imageView, MainRecycDataEntity.ImageBean imageBean) {
        ImageUtils.loadCoverClipForPreviewSecond(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getUrl(), imageView, imageBean.getImgW(), imageBean.getImgH());
    }

    @Override
    public void loadImage(final int position, @NonNull Object uri, @NonNull ImageView imageView) {
        if (uri instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageBean = (MainRecycDataEntity.ImageBean) uri;
            LogUtils.d("url =" + imageBean.getUrl() + ",w=" + imageBean.getImgW() + ",h=" + imageBean.getImgH());
            // Both ImageBean branches first ask LookImageMorePop.isOrigalExsit and, if an original
            // exists, show it through reLoad. Only the remote fallback depends on whether the
            // image is long.
            if (StringUtils.isLongImage(imageBean.getImgW(), imageBean.getImgH())) {
                LogUtils.d("onResourceReady =  长图呀 ");
                if (LookImageMorePop.isOrigalExsit(imageBean)) {
                    reLoad(imageView, imageBean);
                } else {
                    // Both listener callbacks return false, which leaves the image library's
                    // default success and failure handling in place.
                    ImageUtils.loadCoverClipForPreview(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getUrl(), R.drawable.icon_preview_pic, imageView, imageBean.getImgW(), imageBean.getImgH(), new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    });
                }
            } else {
                if (LookImageMorePop.isOrigalExsit(imageBean)) {
                    reLoad(imageView, imageBean);
                } else {
                    ImageUtils.loadCoverClip(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getUrl(), R.drawable.icon_preview_pic, imageView);
                }
            }
        } else if (uri instanceof String) {
            String url = (String) uri;
            // Strings starting with http are used as full URLs; any other string is treated as a
            // path under the host prefix, so "a/b.jpg" becomes the prefix followed by "a/b.jpg".
            // Both routes first ask isOrigalExsit for an original path and load it with reLoadFull
            // when that path is not blank.
            if (!StringUtils.isTrimEmpty(url) && url.startsWith("http")) {
                String reLoadFull = LookImageMorePop.isOrigalExsit(url);
                if (!StringUtils.isTrimEmpty(reLoadFull)) {
                    ImageUtils.reLoadFull(imageView.getContext(), reLoadFull, imageView);
                } else {
                    ImageUtils.loadCoverClip(imageView.getContext(), url, R.drawable.icon_preview_pic, imageView);
                }
            } else {
                String reLoadFull = LookImageMorePop.isOrigalExsit(url);
                if (!StringUtils.isTrimEmpty(reLoadFull)) {
                    ImageUtils.reLoadFull(imageView.getContext(), reLoadFull, imageView);
                } else {
                    ImageUtils.loadCoverClip(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + url, R.drawable.icon_preview_pic, imageView);
                }
            }
        } else if (uri instanceof AlbumFile) {
            AlbumFile albumFile = (AlbumFile) uri;
            // Width and height are passed to isLongImage as strings. Long album images use
            // reLoadFull; the others use loadFullNoScale with 0 as the placeholder id.
            String w = String.valueOf(albumFile.getmWidth());
            String h = String.valueOf(albumFile.getmHeight());
            if (StringUtils.isLongImage(w, h)) {
                ImageUtils.reLoadFull(imageView.getContext(), albumFile.getPath(), imageView);
            } else {
                ImageUtils.loadFullNoScale(imageView.getContext(), albumFile.getPath(), 0, imageView);
            }


        } else if (uri instanceof InnerMessage.Picture) {
            InnerMessage.Picture imageBean = (InnerMessage.Picture) uri;
            if (StringUtils.isLongImage(imageBean.getWidth(), imageBean.getHeight())) {

                LogUtils.d("onResourceReady =  长图呀 ");
                // A picture whose local file exists is shown at full size from getLocalPath; the
                // remote image is fetched from the host only in the else branch.
                if (isFileExsit(imageBean.getLocalPath()) || LookImageMorePop.isOrigalExsit(imageBean)) {
                    ImageUtils.reLoadFull(imageView.getContext(), imageBean.getLocalPath(), imageView);
                } else {
                    ImageUtils.loadCoverClipForPreview(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getImgUrl(), R.drawable.icon_preview_pic, imageView, imageBean.getWidth(), imageBean.getHeight(), new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    });
                }


            } else {
                if (isFileExsit(imageBean.getLocalPath()) || LookImageMorePop.isOrigalExsit(imageBean)) {
                    ImageUtils.loadFullNoScale(imageView.getContext(), imageBean.getLocalPath(), R.drawable.icon_preview_pic, imageView);
                } else {
                    // Remote pictures that are not long use loadCoverClipMiddle here, whereas the
                    // ImageBean path uses loadCoverClip.
                    ImageUtils.loadCoverClipMiddle(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + imageBean.getImgUrl(), R.drawable.icon_preview_pic, imageView);
                }
            }

        } else if (uri instanceof InnerMessage.Video) {
            InnerMessage.Video video = (InnerMessage.Video) uri;
            // Videos are previewed through their cover image: the local thumbnail if the file
            // exists, otherwise the remote image URL under the host prefix.
            if (isFileExsit(video.getLocalImgPath())) {
                ImageUtils.loadFullNoScale(imageView.getContext(), video.getLocalImgPath(), R.drawable.icon_preview_pic, imageView);
            } else {
                ImageUtils.loadCoverClipMiddle(imageView.getContext(), "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/" + video.getImgUrl(), R.drawable.icon_preview_pic, imageView);
            }
        }

    }

    /**
     * Shows an ImageBean's original from getOriginalPath through reLoadFull, which both aspect
     * branches call the same way. Any other source type is ignored.
     */
    public void reLoad(@NonNull ImageView imageView, @NonNull Object uri) {
        if (uri instanceof MainRecycDataEntity.ImageBean) {
            MainRecycDataEntity.ImageBean imageBean = (MainRecycDataEntity.ImageBean) uri;
            LogUtils.d("oright==" + imageBean.getOriginalPath());
            if (StringUtils.isLongImage(imageBean.getImgW(), imageBean.getImgH())) {
                ImageUtils.reLoadFull(imageView.getContext(), imageBean.getOriginalPath(), imageView);
            } else {
                ImageUtils.reLoadFull(imageView.getContext(), imageBean.getOriginalPath(), imageView);
            }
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
