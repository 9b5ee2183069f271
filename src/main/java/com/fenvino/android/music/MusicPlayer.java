/*
 * Holds the play list in memory, written through to MusicRepository, plus playPosition, an index
 * into that list, and plays through the AudioPlayer singleton. The constructor registers a
 * completion listener, so the play mode picks what follows a finished track: SINGLE replays the
 * same index, LOOP and SHUFFLE call next(). add() and delete() shift playPosition so it stays on
 * the same track while entries are inserted or removed ahead of it. PlayService calls init() to
 * load the stored list.
 */
package com.fenvino.android.music;

import android.content.Context;

import com.fenvino.android.data.repository.local.cache.MusicRepository;
import com.fenvino.android.entity.YCMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The play list, kept in the app's database (MusicRepository): tracks are added at its head (a
 * track already in it keeps its place) and played through AudioPlayer; when one ends the next is
 * chosen by the play mode.
 */
public class MusicPlayer {
    private static MusicPlayer instance;

    private final List<YCMusic.MusicInfo> musicList = new ArrayList<>();
    private final Random random = new Random();
    private PlayModeEnum playMode = PlayModeEnum.LOOP;
    /**
     * -1 means no track chosen; play() maps it, like any out-of-range index, to 0.
     */
    private int playPosition = -1;
    private boolean initialized;

    public static synchronized MusicPlayer get() {
        if (instance == null) instance = new MusicPlayer();
        return instance;
    }

    private MusicPlayer() {
        // Registered once for the singleton's lifetime, so completion handling never runs twice.
        AudioPlayer.get().addOnPlayEventListener(new PlayEventAdapter() {
            @Override
            public void onComplete() {
                if (playMode == PlayModeEnum.SINGLE) play(playPosition);
                else next();
            }
        });
    }

    /** Loads the stored play list once; later calls do nothing. */
    public synchronized void init(Context context) {
        if (initialized) return;
        initialized = true;
        List<YCMusic.MusicInfo> stored = MusicRepository.getInstance().getAll();
        // The stored list is copied only into an empty list; if tracks were added before init, the
        // stored ones are not loaded.
        if (stored != null && musicList.isEmpty()) musicList.addAll(stored);
    }

    public void addAndPlay(YCMusic.MusicInfo music) {
        play(add(music));
    }

    /** Adds the tracks in their order at the head of the list and plays the first. */
    public void addAndPlayList(List<YCMusic.MusicInfo> list) {
        if (list == null || list.isEmpty()) return;
        // Adds from the last item down to the second, then plays the first; with head insertion
        // [A, B, C] ends up as A, B, C at the head, A playing.
        for (int i = list.size() - 1; i > 0; i--) add(list.get(i));
        addAndPlay(list.get(0));
    }

    private int add(YCMusic.MusicInfo music) {
        int size = musicList.size();
        int position = MusicRepository.getInstance().addMusic(musicList, music);
        // The size grows only when a new entry was inserted (a track already in the list leaves it
        // unchanged), and the playing index then moves up one to stay on its track.
        if (musicList.size() > size && playPosition >= 0) playPosition++;
        return position;
    }

    /** Removes a track from the play list. */
    public void delete(YCMusic.MusicInfo music) {
        int i = MusicRepository.getInstance().deleteMusic(musicList, music);
        // The repository's index is used if it gives one, otherwise the list is searched.
        if (i < 0) i = musicList.indexOf(music);
        if (i < 0) return;
        musicList.remove(i);
        // For example playing index 3 and deleting index 1 leaves 2; deleting the playing track
        // sets -1 without stopping the audio, so next() then starts at 0.
        if (i < playPosition) playPosition--;
        else if (i == playPosition) playPosition = -1;
    }

    public List<YCMusic.MusicInfo> getMusicList() {
        return musicList;
    }

    public void play(int position) {
        // An empty list makes every play request here do nothing.
        if (musicList.isEmpty()) return;
        if (position < 0 || position >= musicList.size()) position = 0;
        playPosition = position;
        AudioPlayer.get().play(musicList.get(position));
    }

    public void next() {
        if (musicList.isEmpty()) return;
        // Wraps around: with 5 tracks, index 4 goes to 0, and -1 goes to 0; shuffle may pick the
        // same track again.
        if (playMode == PlayModeEnum.SHUFFLE) play(random.nextInt(musicList.size()));
        else play((playPosition + 1) % musicList.size());
    }

    public void prev() {
        if (musicList.isEmpty()) return;
        // Wraps backwards: with 5 tracks, index 0 goes to 4.
        if (playMode == PlayModeEnum.SHUFFLE) play(random.nextInt(musicList.size()));
        else play((playPosition - 1 + musicList.size()) % musicList.size());
    }

    public void playPause() {
        // With no track ever loaded, this starts playPosition, which is index 0 when it is -1.
        if (AudioPlayer.get().getPlayMusic() == null) play(playPosition);
        else AudioPlayer.get().playPause();
    }

    /** Switches to the next play mode and returns it. */
    public PlayModeEnum palayMode() {
        // Cycles by ordinal: LOOP, SHUFFLE, SINGLE, then LOOP again.
        playMode = PlayModeEnum.values()[(playMode.ordinal() + 1) % PlayModeEnum.values().length];
        return playMode;
    }

    public PlayModeEnum getCurrentPlayMode() {
        return playMode;
    }

    public YCMusic.MusicInfo getPlayMusic() {
        return AudioPlayer.get().getPlayMusic();
    }

    public boolean isPlaying() {
        return AudioPlayer.get().isPlaying();
    }

    public boolean isPreparing() {
        return AudioPlayer.get().isPreparing();
    }

    public int getAudioLong() {
        return AudioPlayer.get().getAudioLong();
    }

    public long getAudioPosition() {
        return AudioPlayer.get().getAudioPosition();
    }

    public void seekTo(int msec) {
        AudioPlayer.get().seekTo(msec);
    }

    public void addOnPlayEventListener(PlayEventListener listener) {
        AudioPlayer.get().addOnPlayEventListener(listener);
    }

    public void removeOnPlayEventListener(PlayEventListener listener) {
        AudioPlayer.get().removeOnPlayEventListener(listener);
    }
}
