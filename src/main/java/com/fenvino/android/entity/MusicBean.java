/*
 * Holds one music item: audio and cover paths, cover size, song and singer names, play count,
 * priority and status, plus a playing flag. All members are plain getters and setters with no
 * validation, and the item is used as musicInfo by both message entities.
 */
package com.fenvino.android.entity;

public class MusicBean {
    private String audioPath;
    private String coverPath;
    private String dynamicId;
    private String dynamicType;
    /**
     * The cover size is kept in two strings, imgHeight and imgWidth, and a caller must parse both.
     * The same applies to playNum and priority.
     */
    private String imgHeight;
    private String imgWidth;
    private String playNum;
    /**
     * This is the only primitive field, so it starts false rather than null. Nothing here clears
     * it on other instances, so several items can be playing at once unless callers reset them.
     */
    private boolean playing;
    private String priority;
    private String singer;
    private String songName;
    private String status;

    public String getAudioPath() {
        return audioPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getPriority() {
        return priority;
    }

    public String getSinger() {
        return singer;
    }

    public String getSongName() {
        return songName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Uses the boolean "is" getter form, so this property reads as isPlaying, not getPlaying.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    /**
     * Sets only this instance's flag and has no effect on playback itself.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
