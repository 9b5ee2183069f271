/*
 * Drives one MediaPlayer, created on the first play, through a small set of states (idle,
 * preparing, playing, paused, complete) and reports each change to a list of listeners. play()
 * resets the player and prepares it asynchronously, and the prepared callback starts playback only
 * if the state is still preparing. While playing, a runnable on the main-thread handler publishes
 * the position every 300 ms and reposts itself. Pause, stop, completion, error and a new play each
 * remove that runnable. Listeners are always called over a copy of the list.
 */
package com.fenvino.android.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.fenvino.android.entity.YCMusic;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * The app's one audio player: plays a track's audioPath on Android's MediaPlayer and tells its
 * listeners (on the main thread) what happens. MusicPlayer keeps the play list and plays
 * through it.
 */
public class AudioPlayer {
    /**
     * COMPLETE lasts until the next play(), so isComplete() can tell a track that ran to its end
     * from one that was left part way.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_COMPLETE = 4;
    /**
     * Milliseconds between position updates, so about three a second.
     */
    private static final long PUBLISH_INTERVAL = 300;

    private static AudioPlayer instance;

    /**
     * Handler on the main looper, so onPublish always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayEventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private YCMusic.MusicInfo playMusic;
    private int state = STATE_IDLE;
    private int duration;

    /**
     * Each run checks isPlaying(), so a post that is still pending after a pause or stop ends the
     * chain instead of reposting.
     */
    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                for (PlayEventListener l : copy()) l.onPublish(position);
                handler.postDelayed(this, PUBLISH_INTERVAL);
            }
        }
    };

    /**
     * Lazy singleton; the lock stops two threads from creating two players.
     */
    public static synchronized AudioPlayer get() {
        if (instance == null) instance = new AudioPlayer();
        return instance;
    }

    private AudioPlayer() {
    }

    /**
     * A duplicate add is ignored, so a listener is never called twice for one event.
     */
    public void addOnPlayEventListener(PlayEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnPlayEventListener(PlayEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Iterating over a copy lets a callback add or remove listeners without breaking the loop.
     */
    private List<PlayEventListener> copy() {
        return new ArrayList<>(listeners);
    }

    /** Loads the track and starts it once prepared. Listeners hear onChange first. */
    public void play(YCMusic.MusicInfo music) {
        // A null track does nothing, for example playPause() before any track was loaded.
        if (music == null) return;
        // onChange fires before playMusic and the state change, so a listener still sees the old
        // track's state; MusicPlayerManager checks isComplete() here.
        for (PlayEventListener l : copy()) l.onChange(music);
        playMusic = music;
        handler.removeCallbacks(publishRunnable);
        if (mediaPlayer == null) create();
        try {
            // reset() puts MediaPlayer back into its idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getAudioPath());
            // Cleared so getAudioLong() gives 0 until this track is prepared.
            duration = 0;
            state = STATE_PREPARING;
            // Returns at once; playback starts in the prepared callback set in create().
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("AudioPlayer", "cannot play " + music.getAudioPath() + ": " + e);
            // A bad path or source ends in the idle state with a toast and onStopPlay, and no
            // prepared callback follows.
            state = STATE_IDLE;
            ToastUtils.showToastText("当前歌曲无法播放");
            for (PlayEventListener l : copy()) l.onStopPlay();
        }
    }

    private void create() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            // If stopPlayer() ran during preparation the state is idle, and the late result is
            // ignored.
            if (state != STATE_PREPARING) return;
            // Stored before onPrepared, so listeners that call getAudioLong() there get the
            // length.
            duration = mp.getDuration();
            for (PlayEventListener l : copy()) l.onPrepared();
            startPlayer();
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            for (PlayEventListener l : copy()) l.onBufferingUpdate(percent);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (state != STATE_PLAYING) return;
            handler.removeCallbacks(publishRunnable);
            // Publishing was removed above, so no stale position follows onComplete.
            state = STATE_COMPLETE;
            for (PlayEventListener l : copy()) l.onComplete();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtils.e("AudioPlayer", "error " + what + "/" + extra);
            handler.removeCallbacks(publishRunnable);
            mp.reset();
            state = STATE_IDLE;
            for (PlayEventListener l : copy()) l.onStopPlay();
            // Returning true tells MediaPlayer the error is handled, so the completion callback is
            // not called as well.
            return true;
        });
    }

    /** Pauses a playing track, resumes a paused one, replays a finished or stopped one. */
    public void playPause() {
        // A tap while preparing cancels the load, while idle or complete falls through to replay
        // the last track.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play(playMusic);
        }
    }

    public void startPlayer() {
        if (!isPreparing() && !isPausing()) return;
        mediaPlayer.start();
        state = STATE_PLAYING;
        handler.post(publishRunnable);
        for (PlayEventListener l : copy()) l.onPlayerStart();
    }

    public void pausePlayer() {
        if (!isPlaying()) return;
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publishRunnable);
        for (PlayEventListener l : copy()) l.onPlayerPause();
    }

    /** Stops and releases the track; listeners hear onStopPlay. */
    public void stopPlayer() {
        // mediaPlayer exists whenever the state is not idle, because play() creates it before
        // leaving idle.
        if (state == STATE_IDLE) return;
        handler.removeCallbacks(publishRunnable);
        mediaPlayer.reset();
        state = STATE_IDLE;
        for (PlayEventListener l : copy()) l.onStopPlay();
    }

    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            // Publishes the target at once, so a progress bar jumps without waiting for the next
            // tick.
            for (PlayEventListener l : copy()) l.onPublish(msec);
        }
    }

    public YCMusic.MusicInfo getPlayMusic() {
        return playMusic;
    }

    /** The track's length in ms, 0 until it is prepared (listeners' onPrepared already reads it). */
    public int getAudioLong() {
        // Idle gives 0 even if duration still holds a stopped track's length.
        return state == STATE_IDLE ? 0 : duration;
    }

    public long getAudioPosition() {
        // 0 while preparing, idle or complete, when the player has no position to read.
        return isPlaying() || isPausing() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    /** The last track played to its end (until another is loaded). */
    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }
}
