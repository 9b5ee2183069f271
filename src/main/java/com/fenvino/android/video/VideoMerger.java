/*
 * Writes the segment paths into a list file beside the output, then starts one asynchronous FFmpeg
 * run on that list. The constructor returns before the merge ends and reports no result to its
 * caller. The list file is deleted once the run succeeds, fails or is cancelled.
 */
package com.fenvino.android.video;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import me.goldze.android.utils.LogUtils;

/**
 * Joins the recorder's segment files, in order, into outPath with FFmpeg's concat demuxer; the
 * work starts when it is made.
 */
public class VideoMerger {
    public VideoMerger(List<String> inputList, String outPath) {
        // For outPath "/cache/a.mp4" the list file is "/cache/a.mp4.txt".
        File listFile = new File(outPath + ".txt");
        try (FileWriter writer = new FileWriter(listFile)) {
            // One line per segment, in list order, and that order becomes the order of the merged
            // video.
            for (String path : inputList) writer.write("file '" + path + "'\n");
        } catch (IOException e) {
            LogUtils.e("segment list not written: " + e.getMessage());
            // Without a list there is nothing to merge, so FFmpeg is not started.
            return;
        }
        // -safe 0 lets the list hold absolute paths, -c copy joins the streams without
        // re-encoding, and -y overwrites an existing outPath.
        FFmpeg.executeAsync("ffmpeg -y -f concat -safe 0 -i " + listFile.getPath() + " -c copy " + outPath, 0, new ExecuteCallback() {
            @Override
            public void onStart(Long executionId) {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(long executionId) {
                listFile.delete();
            }

            @Override
            public void onFailure(long executionId, String message) {
                LogUtils.e("segments not merged: " + message);
                listFile.delete();
            }

            @Override
            public void onCancel(long executionId) {
                listFile.delete();
            }

            @Override
            public void onFFmpegExecutionMessage(LogMessage logMessage) {
            }
        });
    }
}
