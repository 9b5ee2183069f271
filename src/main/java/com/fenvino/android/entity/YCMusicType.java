/*
 * Plain holder for a list of music type entries along with two extra strings, filled through
 * setters and read through getters. Nothing here validates, copies or sorts the list.
 */
package com.fenvino.android.entity;

import java.util.List;

public class YCMusicType {

    private String advWords;
    private String currProcessId;
    private List<MusicType> musicTypeList;

    public String getAdvWords() {
        return advWords;
    }

    public String getCurrProcessId() {
        return currProcessId;
    }

    /**
     * Returns the stored list itself, or null if never set, so changes a caller makes to it also
     * change this object.
     */
    public List<MusicType> getMusicTypeList() {
        return musicTypeList;
    }

    public void setAdvWords(String advWords) {
        this.advWords = advWords;
    }

    public void setCurrProcessId(String currProcessId) {
        this.currProcessId = currProcessId;
    }

    public void setMusicTypeList(List<MusicType> musicTypeList) {
        this.musicTypeList = musicTypeList;
    }

    /**
     * One entry of the list, holding a channel name, a type id and a type ident as independent
     * strings.
     */
    public static class MusicType {
        private String channelName;
        private String typeId;
        private String typeIdent;

        public String getChannelName() {
            return channelName;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeIdent() {
            return typeIdent;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeIdent(String typeIdent) {
            this.typeIdent = typeIdent;
        }
    }
}
