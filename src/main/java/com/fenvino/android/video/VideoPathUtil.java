package com.fenvino.android.video;

import android.os.Handler;
import android.os.Looper;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.devyk.ffmpeglib.util.VideoUitls;

import java.io.File;

import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;

/**
 * Where processed videos go, and the processing of a video picked for publishing: start() rewrites
 * it with FFmpeg (H.264, fast start) into a new cache file and tells the listener, on the main
 * thread, the progress and then the path to upload: the new file, or the picked one when FFmpeg
 * could not process it.
 */
public class VideoPathUtil {
    private String videoPath;
    private VideoExecuteListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setOnVideoExecuteListener(VideoExecuteListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (videoPath == null || !new File(videoPath).exists()) {
            listener.onFaile("视频文件不存在");
            return;
        }
        String outPath = getOutVideoFileName(videoPath);
        String cmd = "ffmpeg -y -i " + videoPath + " -c:v libx264 -preset veryfast -crf 23 -c:a aac -movflags +faststart " + outPath;
        FFmpeg.executeAsync(cmd, VideoUitls.getDuration(videoPath), new ExecuteCallback() {
            @Override
            public void onStart(Long executionId) {
            }

            @Override
            public void onSuccess(long executionId) {
                String path = new File(outPath).exists() ? outPath : videoPath;
                main.post(() -> listener.onSuccess(path));
            }

            @Override
            public void onFailure(long executionId, String error) {
                LogUtils.e("video not processed, the picked file is sent: " + error);
                main.post(() -> listener.onSuccess(videoPath));
            }

            @Override
            public void onCancel(long executionId) {
                main.post(() -> listener.onFaile("cancelled"));
            }

            @Override
            public void onProgress(float progress) {
                main.post(() -> listener.onProgress(progress));
            }

            @Override
            public void onFFmpegExecutionMessage(LogMessage logMessage) {
            }
        });
    }

    /** A new file in the cache folder "video" for the processed copy of the video at inPath. */
    public static String getOutVideoFileName(String inPath) {
        String name = new File(inPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return new File(FileUtils2.getDiskCacheDir("video"), name + "_" + System.currentTimeMillis() + ".mp4").getPath();
    }
}
