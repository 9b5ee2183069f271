// Stand-in for the devyk ffmpeglib VideoUitls (com.devyk.ffmpeglib.util), written from the app's callers.
package com.devyk.ffmpeglib.util;

import android.media.MediaMetadataRetriever;

public final class VideoUitls {
    private VideoUitls() {
    }

    /** The video's duration in milliseconds, 0 when it cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
