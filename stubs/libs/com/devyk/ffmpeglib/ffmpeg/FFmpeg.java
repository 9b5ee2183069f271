// Stand-in for the devyk ffmpeglib FFmpeg (com.devyk.ffmpeglib.ffmpeg), written from the app's callers.
// There is no native FFmpeg here: every command reports onStart, then onFailure("FFmpeg is not
// available here"), on a background thread.
package com.devyk.ffmpeglib.ffmpeg;

import com.devyk.ffmpeglib.callback.ExecuteCallback;

import java.util.concurrent.atomic.AtomicLong;

public final class FFmpeg {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private FFmpeg() {
    }

    /** duration: of the input, for progress; unused here. Returns the execution id. */
    public static long executeAsync(String command, long duration, ExecuteCallback callback) {
        long id = NEXT_ID.getAndIncrement();
        Thread thread = new Thread(() -> {
            callback.onStart(id);
            callback.onFailure(id, "FFmpeg is not available here");
        }, "ffmpeg-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }
}
