/*
 * Holds one ranking's id, name, introduce text and cover path with its musicList of MusicBean
 * songs; every field is read-only, and the list is null unless it was filled.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * A music ranking: its name, text, cover and ranked songs.
 */
public class MusicRankInfoEntity {
    private String rankId;
    private String rankName;
    private String introduce;
    private String coverPath;
    private List<MusicBean> musicList;

    public String getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<MusicBean> getMusicList() {
        return musicList;
    }
}
