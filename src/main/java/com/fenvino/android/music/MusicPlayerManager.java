/*
 * Listens to AudioPlayer and sends one play-count request per reported event through
 * PlayCountHelper. It keeps the current track, its length and the last published position.
 * onChange first reports the previous track as left unless it completed, then resets these for the
 * new one. The left share is position*100/duration capped at 100, for example 45000 of 180000 ms
 * gives 25.
 */
package com.fenvino.android.music;

import android.content.Context;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.video.play.PlayCountHelper;

/**
 * Reports the music player's plays to the backend (its play history): "0" with 0% when a track
 * starts, "1" with the share played when it is left or stopped, "1" with 100% when it ends.
 */
public class MusicPlayerManager extends PlayEventAdapter {
    private static MusicPlayerManager instance;
    private Context context;
    private YCMusic.MusicInfo current;
    private int position;
    private int duration;

    public static synchronized MusicPlayerManager get() {
        if (instance == null) instance = new MusicPlayerManager();
        return instance;
    }

    private MusicPlayerManager() {
    }

    public synchronized void init(Context context) {
        // Registers at most once, holding only the application context.
        if (this.context != null) return;
        this.context = context.getApplicationContext();
        AudioPlayer.get().addOnPlayEventListener(this);
    }

    @Override
    public void onChange(YCMusic.MusicInfo music) {
        // A completed track was already reported at 100 and its current cleared, so it is not
        // reported again.
        if (!AudioPlayer.get().isComplete()) reportLeft();
        current = music;
        position = 0;
        duration = 0;
    }

    @Override
    public void onPrepared() {
        duration = AudioPlayer.get().getAudioLong();
        report("0", "0");
    }

    @Override
    public void onPublish(int progress) {
        position = progress;
    }

    @Override
    public void onComplete() {
        report("1", "100");
        // Clearing current makes later reports no-ops until the next onChange.
        current = null;
    }

    @Override
    public void onStopPlay() {
        reportLeft();
        current = null;
    }

    private void reportLeft() {
        // Nothing is sent when the track was never prepared (duration 0); 100L keeps the product
        // in long arithmetic.
        if (duration > 0) report("1", String.valueOf(Math.min(100, position * 100L / duration)));
    }

    private void report(String playType, String percentage) {
        if (current == null || current.getDynamicId() == null || current.getDynamicId().isEmpty()) return;
        YCMusicReq req = new YCMusicReq();
        req.setResId(current.getDynamicId());
        // A missing dynamic type is sent as "music".
        req.setResType(current.getDynamicType() == null ? "music" : current.getDynamicType());
        req.setPlayType(playType);
        req.setPlayPercentage(percentage);
        new PlayCountHelper().playCount(req);
    }
}
