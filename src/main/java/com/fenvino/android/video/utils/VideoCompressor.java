package com.fenvino.android.video.utils;

import android.content.Context;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.devyk.ffmpeglib.util.VideoUitls;
import com.fenvino.app.im.entity.InnerMessage;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

/**
 * Makes a chat video smaller before it is uploaded, with the app's FFmpeg: H.264 at a lower quality,
 * the longer side at most MAX_SIDE pixels. Blocks until done, so it runs on a background thread.
 */
public class VideoCompressor {

    static final int MAX_SIDE = 1280;

    /**
     * Returns the path to upload: outPath when the compression worked, else (and when the user
     * chose to send the original) the video's own file. A scaled video gets its new size.
     */
    public static String createCompressVideo(Context context, InnerMessage.Video video, String outPath, boolean original) {
        String inPath = video.getLocalVideoPath();
        if (original) return inPath;
        int w = StringUtils.parseInt(video.getWidth());
        int h = StringUtils.parseInt(video.getHeight());
        float scale = Math.max(w, h) > MAX_SIDE ? (float) MAX_SIDE / Math.max(w, h) : 1f;
        int sw = Math.round(w * scale / 2) * 2;
        int sh = Math.round(h * scale / 2) * 2;
        String filter = scale < 1f ? " -vf scale=" + sw + ":" + sh : "";
        String cmd = "ffmpeg -y -i " + inPath + filter + " -c:v libx264 -preset veryfast -crf 28 -c:a aac " + outPath;
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean(false);
        FFmpeg.executeAsync(cmd, VideoUitls.getDuration(inPath), new ExecuteCallback() {
            @Override
            public void onStart(Long executionId) {
            }

            @Override
            public void onSuccess(long executionId) {
                ok.set(true);
                done.countDown();
            }

            @Override
            public void onFailure(long executionId, String error) {
                LogUtils.e("video compress failed: " + error);
                done.countDown();
            }

            @Override
            public void onCancel(long executionId) {
                done.countDown();
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFFmpegExecutionMessage(LogMessage logMessage) {
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!ok.get() || !new File(outPath).exists()) return inPath;
        if (scale < 1f) {
            video.setWidth(String.valueOf(sw));
            video.setHeight(String.valueOf(sh));
        }
        return outPath;
    }
}
