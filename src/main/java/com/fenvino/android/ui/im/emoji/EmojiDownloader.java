/*
 * Downloads emoji images into the local emoji cache folder on a background thread. One entry point
 * takes EmojiModel items and the other takes EmojiBean items, using each bean's static image. Both
 * build the target file from the cache path and a name derived from the image's URL, and they skip
 * any file that already exists. The relative URL is appended to a fixed base address. A failed
 * download deletes its file, so a later run fetches it again. A null list does nothing.
 */
package com.fenvino.android.ui.im.emoji;

import android.util.Log;

import com.fenvino.android.entity.EmojiEntity;

import java.io.File;
import java.util.List;

import me.goldze.android.http.DownLoadManager;
import me.goldze.android.http.download.ProgressCallBack;
import me.goldze.android.utils.ThreadUtils;
import me.goldze.android.widget.textspanlib.EmojiUtils;
import me.goldze.android.widget.textspanlib.model.EmojiModel;

public class EmojiDownloader {
    private static void dowload(List<EmojiModel> emojiBeanList) {

        if (emojiBeanList != null) {
            for (int x = 0; x < emojiBeanList.size(); x++) {
                EmojiModel emojiBean = emojiBeanList.get(x);

                // The same cache path and name go to the ProgressCallBack below, so the existence
                // check and the download target are the same file.
                File file = new File(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(emojiBean.getUrl()));
                if (file == null || !file.exists()) {

                    DownLoadManager.getInstance().load("https://img.chat-app.example/v1/AUTH_YOUR_ACCOUNT_ID/" + emojiBean.getUrl(), new ProgressCallBack(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(emojiBean.getUrl())) {
                        @Override
                        public void onSuccess(Object t, File file) {
                            Log.d("info", "download emoji success");
                        }

                        @Override
                        public void progress(long progress, long total) {

                        }

                        @Override
                        public void onError(Throwable e, File file) {

                            Log.d("info", "download emoji error");
                            // Removing the partial file here matters because the exists check
                            // above would otherwise treat a broken download as done.
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        }
                    });
                }
            }
        }
    }

    private static void dowload2(List<EmojiEntity.EmojiBean> emojiBeanList) {
        if (emojiBeanList != null) {
            for (int x = 0; x < emojiBeanList.size(); x++) {
                EmojiEntity.EmojiBean emojiBean = emojiBeanList.get(x);
                String url = null;
                // Only the static image is fetched; a bean's dynamic image is not downloaded here.
                if (emojiBean.getStaticImg() != null) {
                    url = emojiBean.getStaticImg().getUrl();
                }

                File file = new File(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(url));
                if (file == null || !file.exists()) {

                    DownLoadManager.getInstance().load("https://img.chat-app.example/v1/AUTH_YOUR_ACCOUNT_ID/" + url, new ProgressCallBack(EmojiUtils.getEmojiCachePath(), EmojiUtils.getEmojiName(url)) {
                        @Override
                        public void onSuccess(Object t, File file) {

                            Log.d("info", "download emoji success");
                        }

                        @Override
                        public void progress(long progress, long total) {

                        }

                        @Override
                        public void onError(Throwable e, File file) {

                            Log.d("info", "download emoji error");
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        }
                    });
                    // The 100 ms pause runs only after a download was started, which spaces out
                    // requests; files already cached add no delay.
                    try {

                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public static void downLoad(List<EmojiModel> emojiBeanList) {
        ThreadUtils.runInBack(() -> {
            EmojiDownloader.dowload(emojiBeanList);
        }, true);
    }

    public static void downLoad2(List<EmojiEntity.EmojiBean> emojiBeanList) {
        ThreadUtils.runInBack(() -> dowload2(emojiBeanList), true);
    }
}
