/*
 * Room row of table music_info for the play history. It holds a dynamic's id and type, the audio's
 * id, name, author, file path, size and length, a cover image with its sizes, lyrics and school,
 * all as text, plus updateTime. The fields are private, so Room reads and writes them through the
 * getters and setters, whose names must match the fields. MusicInfoDao lists rows newest first by
 * update_time and finds one by dynamic_id.
 */
package com.fenvino.android.data.source.local.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A played song kept in the local play history, one row per dynamicId; the columns are those AppDatabase's
 * migration1To2 creates.
 */
@Entity(tableName = "music_info")
public class MusicInfo {
    /**
     * Filled in by SQLite on insert while it is 0. MusicInfoDao's update and delete match rows on
     * this id, so an entry to be changed must be one read back from the table, with its id kept.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * The entity declares no unique index on this column; getByDynamicId returns a single row
     * through LIMIT 1 even when several rows share the value.
     */
    @ColumnInfo(name = "dynamic_id")
    private String dynamicId;

    @ColumnInfo(name = "dynamic_type")
    private String dynamicType;

    @ColumnInfo(name = "type")
    private String type;

    @ColumnInfo(name = "audio_id")
    private String audioId;

    @ColumnInfo(name = "audio_name")
    private String audioName;

    @ColumnInfo(name = "author")
    private String author;

    @ColumnInfo(name = "author_id")
    private String authorId;

    @ColumnInfo(name = "audio_path")
    private String audioPath;

    @ColumnInfo(name = "audio_size")
    private String size;

    /**
     * Duration and the image sizes are strings and must be parsed before use as numbers.
     */
    @ColumnInfo(name = "duration")
    private String duration;

    @ColumnInfo(name = "cover_path")
    private String coverPath;

    @ColumnInfo(name = "img_height")
    private String imgHeight;

    @ColumnInfo(name = "img_width")
    private String imgWidth;

    @ColumnInfo(name = "lyrics")
    private String lyrics;

    @ColumnInfo(name = "school")
    private String school;

    /**
     * This is the sort key of MusicInfoDao.getAll. Setting a later value before update moves the
     * entry to the top of the history.
     */
    @ColumnInfo(name = "update_time", defaultValue = "0")
    private long updateTime;

    public int getId() {
        return id;
    }

    /**
     * Room uses this to fill in the key when it reads a row. Whatever value it holds decides which
     * row update and delete touch.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
