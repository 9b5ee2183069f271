package com.fenvino.android.video.request;

import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.video.play.PlayCountHelper;

/**
 * The video player's reports to the backend.
 */
public class VideoRequest {
    /** Reports a start (playType "0") or an end (playType "1") with the share played. */
    public void playCount(YCMusicReq req) {
        new PlayCountHelper().playCount(req);
    }
}
