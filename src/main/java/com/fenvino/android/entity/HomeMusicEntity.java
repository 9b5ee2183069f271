/*
 * Describes the sectioned music home page. Each HomeMusicBean row is one named section whose
 * businessType tells which of its three holders (music, album or rank) to read. Each holder wraps
 * its own rows list of MusicBean, Album or Rank items. All fields are strings or lists with
 * getters only, so nothing in these classes changes a page after it is built.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * The music home page by sections; isNext "1": more sections follow after sortValue.
 */
public class HomeMusicEntity {
    private String sortValue;
    /**
     * Both paging values are strings, so a check for more sections compares isNext with "1" rather
     * than testing a boolean.
     */
    private String isNext;
    private List<HomeMusicBean> rows;

    public String getSortValue() {
        return sortValue;
    }

    public String getIsNext() {
        return isNext;
    }

    public List<HomeMusicBean> getRows() {
        return rows;
    }

    /**
     * A section; businessType music, album or rank.
     */
    public static class HomeMusicBean {
        /**
         * Read the holder that matches businessType; this class does not check that the other two
         * holders are empty.
         */
        private String name;
        private String businessType;
        private HomeMusic music;
        private HomeAlbum album;
        private HomeRank rank;

        public String getName() {
            return name;
        }

        public String getBusinessType() {
            return businessType;
        }

        public HomeMusic getMusic() {
            return music;
        }

        public HomeAlbum getAlbum() {
            return album;
        }

        public HomeRank getRank() {
            return rank;
        }
    }

    public static class HomeMusic {
        private List<MusicBean> rows;

        public List<MusicBean> getRows() {
            return rows;
        }
    }

    public static class HomeAlbum {
        private List<Album> rows;

        public List<Album> getRows() {
            return rows;
        }
    }

    public static class HomeRank {
        private List<Rank> rows;

        public List<Rank> getRows() {
            return rows;
        }
    }

    /**
     * Carries the same seven read-only fields as MusicAlbumEntity.MusicAlbumBean, but as a
     * separate type, so a value of one cannot be passed where the other is expected.
     */
    public static class Album {
        private String albumId;
        private String albumName;
        private String singer;
        private String thumbNum;
        private String introduce;
        private String isThumb;
        private String coverPath;

        public String getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getSinger() {
            return singer;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public String getCoverPath() {
            return coverPath;
        }
    }

    /**
     * Gives only an id and a cover path; MusicRankInfoEntity carries a ranking's name, text and
     * songs.
     */
    public static class Rank {
        private String rankId;
        private String coverPath;

        public String getRankId() {
            return rankId;
        }

        public String getCoverPath() {
            return coverPath;
        }
    }
}
