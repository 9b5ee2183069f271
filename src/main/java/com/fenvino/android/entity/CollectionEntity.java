/*
 * Holds one page of a collection list: the rows plus pagingParam, a string carried with the page.
 * Each row describes one resource by id, type and content text, with counts and thumb state as
 * strings. For its video, images, audio, cover and author it reuses nested types from
 * MainRecycDataEntity and MsgCommentsEntity, and it also holds a list of LinkModel. All fields are
 * read through getters only.
 */
package com.fenvino.android.entity;

import me.goldze.android.entity.LinkModel;

import java.util.List;

/**
 * One page of collected resources.
 */
public class CollectionEntity {
    private String pagingParam;
    private List<CollectionBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<CollectionBean> getRows() {
        return rows;
    }

    /**
     * status "1": the resource is gone.
     */
    public static class CollectionBean {
        private String status;
        private String resId;
        private String resType;
        private String resContent;
        /**
         * Counts such as thumbNum and browseNum are strings, so callers must parse them before
         * doing any arithmetic.
         */
        private String thumbNum;
        private String isThumb;
        private String browseNum;
        private String singer;
        private MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo;
        private MsgCommentsEntity.ImageThing imageInfo;
        private MsgCommentsEntity.AudioInfo audioInfo;
        private MsgCommentsEntity.Cover cover;
        private MsgCommentsEntity.UserInfo userInfo;
        private List<LinkModel> links;

        public String getStatus() {
            return status;
        }

        public String getResId() {
            return resId;
        }

        public String getResType() {
            return resType;
        }

        public String getResContent() {
            return resContent;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getSinger() {
            return singer;
        }

        public MainRecycDataEntity.DynamicInfoBean.VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public MsgCommentsEntity.ImageThing getImageInfo() {
            return imageInfo;
        }

        public MsgCommentsEntity.AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public MsgCommentsEntity.Cover getCover() {
            return cover;
        }

        public MsgCommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public List<LinkModel> getLinks() {
            return links;
        }
    }
}
