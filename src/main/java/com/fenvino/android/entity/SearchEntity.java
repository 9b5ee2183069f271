/*
 * Holds one page of search results: a paging token, a view type, result rows and the sort choices
 * for the tab. Rows is one flat type that carries the fields of every result kind, and its type
 * value says which of them to read. Cover and DynamicInfo are nested parts of a row. SortEntity is
 * also held in lists by SearchParam and SearchTabEntity. Only pagingParam, viewType, rows,
 * Rows.isAttention and SortEntity.checked have setters; every other value can only be read.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of search results.
 */
public class SearchEntity {
    /**
     * Opaque token kept as a String; this class neither parses it nor derives it from the rows.
     */
    private String pagingParam;
    /**
     * A string code for the page layout; no value is checked here.
     */
    private String viewType;
    /**
     * Stays null until filled, so callers should check it before iterating; setRows replaces the
     * whole list reference.
     */
    private List<Rows> rows;
    /**
     * No setter, so the list is read as given, but each element's checked flag can still change
     * through SortEntity.setChecked.
     */
    private List<SortEntity> sortList;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public List<SortEntity> getSortList() {
        return sortList;
    }

    /**
     * One result; type tells which kind (user, tribe, video, image, music, activity).
     */
    public static class Rows {
        /**
         * Every row carries the fields of all kinds, and this value says which of them apply to
         * this row.
         */
        private String type;
        private String userId;
        private String tribeId;
        private String albumId;
        private String dynamicId;
        private String dynamicType;
        private String albumName;
        private String songName;
        private String singer;
        private String audioPath;
        private String coverPath;
        /**
         * Counts and flags such as thumbNum, isThumb, fansCount and totalCommentNum are Strings,
         * so a caller must parse them and handle null or non-numeric text itself.
         */
        private String thumbNum;
        private String isThumb;
        private String isReveal;
        private String fansCount;
        private String posterType;
        private String title;
        private String startTime;
        private String endTime;
        private String address;
        private String totalCommentNum;
        private String tribePic;
        private String tribeName;
        private String tribeDesc;
        private String headAvatar;
        private String accountNickName;
        private String orgName;
        /**
         * The only row field with a setter, so a follow toggle can be written back into the row
         * without rebuilding it.
         */
        private String isAttention;
        private IdentityEntity capacityInfo;
        private Cover cover;
        /**
         * videoInfo and userInfo reuse nested types of MainRecycDataEntity, so a change to those
         * types also changes what a search row carries.
         */
        private MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo;
        private MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo;
        private DynamicInfo dynamicInfo;

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getTribeId() {
            return tribeId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getSongName() {
            return songName;
        }

        public String getSinger() {
            return singer;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getPosterType() {
            return posterType;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAddress() {
            return address;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public String getTribePic() {
            return tribePic;
        }

        public String getTribeName() {
            return tribeName;
        }

        public String getTribeDesc() {
            return tribeDesc;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public Cover getCover() {
            return cover;
        }

        public MainRecycDataEntity.DynamicInfoBean.VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public MainRecycDataEntity.DynamicInfoBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public DynamicInfo getDynamicInfo() {
            return dynamicInfo;
        }
    }

    /**
     * The size comes as the Strings coverW and coverH, so turning them into numbers is left to the
     * caller; for example, "720" and "1280" must both be parsed before an aspect ratio can be
     * worked out.
     */
    public static class Cover {
        private String coverUrl;
        private String coverW;
        private String coverH;
        private String path;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getCoverH() {
            return coverH;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Read-only text of the dynamic a row points to; pushTime is an unparsed String.
     */
    public static class DynamicInfo {
        private String dynamicId;
        private String title;
        private String content;
        private String pushTime;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPushTime() {
            return pushTime;
        }
    }

    /**
     * A sort choice of a search tab.
     */
    public static class SortEntity {
        private String sortType;
        private String sortDesc;
        /**
         * The only mutable state of a sort choice: it is false until set and records the
         * selection, while sortType and sortDesc stay fixed.
         */
        private boolean checked;

        public String getSortType() {
            return sortType;
        }

        public String getSortDesc() {
            return sortDesc;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
