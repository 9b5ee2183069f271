/*
 * Holds one page of albums as MusicAlbumBean rows together with the page's pagingParam string. The
 * bean matches HomeMusicEntity.Album field for field, yet the two are separate types and are not
 * interchangeable.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of music albums.
 */
public class MusicAlbumEntity {
    private String pagingParam;
    private List<MusicAlbumBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<MusicAlbumBean> getRows() {
        return rows;
    }

    /**
     * All seven fields are read-only strings; thumbNum has to be parsed before any arithmetic, and
     * isThumb is compared as text.
     */
    public static class MusicAlbumBean {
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
}
