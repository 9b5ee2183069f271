/*
 * Holds the data for one list entry: a DynamicInfoBean with the entry's counters, flags, author,
 * video, comments, options, pinned data, links and images, plus a local isPlay flag kept outside
 * that nested data. Every class is a plain holder. Getters return the stored reference and setters
 * replace it, with no copying, parsing or validation, so counts and flags stay as strings and
 * callers must convert them. The only computed value is VideoInfoBean.isHorizontal, which compares
 * the parsed cover width and height. ImageBean is the only Parcelable type, so images can pass
 * through a Parcel by themselves while the enclosing beans cannot.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.entity.LinkModel;
import me.goldze.android.utils.StringUtils;

/**
 * Pairs the entry data with a UI flag. isPlay lives only on this wrapper, so replacing dynamicInfo
 * through setDynamicInfo leaves the play flag as it was.
 */
public class MainRecycDataEntity {

    private DynamicInfoBean dynamicInfo;
    /**
     * Starts false, so a new wrapper reports not playing until setPlay(true) is called. It does
     * not depend on anything inside dynamicInfo.
     */
    private boolean isPlay =false;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Counters, flags, author, media and related lists for a single entry. No field has an initial
     * value, so every reference may be null until its setter runs. Getters hand back the same list
     * instances, so changes made through them show up here.
     */
    public static class DynamicInfoBean {

        /**
         * Counters such as browseNum, likeNum and shareNum are kept as strings, not numbers. Any
         * arithmetic on them needs parsing by the caller, and a missing value stays null rather
         * than becoming zero.
         */
        private String browseNum;
        private String collectNum;
        private String commentNum;
        private String createTime;
        private String dynamicContent;
        private String dynamicId;
        private String dynamicTitle;
        private String dynamicType;
        /**
         * The is-prefixed flags (isAttention through isTop) are strings as well, so a check must
         * compare the stored text. Null is a separate state from any value.
         */
        private String isAttention;
        private String isCollect;
        private String isLike;
        private String isOption;
        private String isReveal;
        private String isTop;
        private String likeNum;
        private String shareNum;
        /**
         * Stored separately from commentNum, and neither setter touches the other. Keeping the two
         * consistent is left to whoever fills the bean.
         */
        private String totalCommentNum;
        private UserInfoBean userInfo;
        private VideoInfoBean videoInfo;
        /**
         * OptionBean and TopBean are declared on the outer MainRecycDataEntity, not in this class.
         * They still resolve here because both are nested in the same top-level class.
         */
        private List<CommentBean> comment;
        private List<OptionBean> option;
        private List<TopBean> topData;
        private List<LinkModel> links;
        /**
         * Declared as ArrayList rather than List, matching getImgList and setImgList. With
         * Parcelable ImageBean elements, this is the type that Bundle.putParcelableArrayList
         * accepts.
         */
        private ArrayList<ImageBean> imgList;
        private MsgCommentsEntity.Cover cover;


        public String getBrowseNum() {
            return browseNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getIsOption() {
            return isOption;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public List<TopBean> getTopData() {
            return topData;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public ArrayList<ImageBean> getImgList() {
            return imgList;
        }

        public MsgCommentsEntity.Cover getCover() {
            return cover;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setIsOption(String isOption) {
            this.isOption = isOption;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public void setTopData(List<TopBean> topData) {
            this.topData = topData;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setImgList(ArrayList<ImageBean> imgList) {
            this.imgList = imgList;
        }

        public void setCover(MsgCommentsEntity.Cover cover) {
            this.cover = cover;
        }

        /**
         * Author details for an entry. All values are strings except capacityInfo, an
         * IdentityEntity that is stored and returned unchanged.
         */
        public static class UserInfoBean {

            private String accountNickName;
            private IdentityEntity capacityInfo;
            private String headAvatar;
            private String orgId;
            private String orgName;
            private String resId;
            private String userId;

            public String getAccountNickName() {
                return accountNickName;
            }

            public IdentityEntity getCapacityInfo() {
                return capacityInfo;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getResId() {
                return resId;
            }

            public String getUserId() {
                return userId;
            }

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public void setCapacityInfo(IdentityEntity capacityInfo) {
                this.capacityInfo = capacityInfo;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * Video for an entry, with its cover size held as strings in coverW and coverH.
         * isHorizontal is the only place in this file where those strings are turned into numbers.
         */
        public static class VideoInfoBean {
            private String coverH;

            private String coverUrl;
            private String coverW;
            private String time;
            private String url;


            public String getCoverH() {
                return coverH;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCoverW() {
                return coverW;
            }

            public String getTime() {
                return time;
            }

            public String getUrl() {
                return url;
            }

            public void setCoverH(String coverH) {
                this.coverH = coverH;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setCoverW(String coverW) {
                this.coverW = coverW;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Returns true only when the parsed width is strictly greater than the parsed height.
             * For example, coverW "1280" and coverH "720" give 1280 > 720, so true. "720" and
             * "1280" give false, and a square "720"/"720" also gives false because the comparison
             * is strict. The result for null or non-numeric text depends on StringUtils.parseInt.
             */
            public boolean isHorizontal() {
                if (StringUtils.parseInt(coverW) > StringUtils.parseInt(coverH)) {
                    return true;
                }
                return false;
            }
        }

        /**
         * num is the only int field in this class, so an unset value reads as 0 rather than null,
         * unlike the String fields beside it.
         */
        public static class CommentBean {

            private String commentId;
            private String content;
            private String level;
            private String nickName;
            private int num;
            private String parentId;
            private String resId;
            private String userId;

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public String getLevel() {
                return level;
            }

            public String getNickName() {
                return nickName;
            }

            public int getNum() {
                return num;
            }

            public String getParentId() {
                return parentId;
            }

            public String getResId() {
                return resId;
            }

            public String getUserId() {
                return userId;
            }


            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }


        }
    }

    /**
     * Item type for DynamicInfoBean.option: a type code and a description. Both are strings, and
     * no set of allowed values is enforced here.
     */
    public static class OptionBean {

        private String optionDesc;
        private String optionType;


        public String getOptionDesc() {
            return optionDesc;
        }

        public String getOptionType() {
            return optionType;
        }

        public void setOptionDesc(String optionDesc) {
            this.optionDesc = optionDesc;
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }
    }

    /**
     * Item type for DynamicInfoBean.topData. topTime is a string and is not parsed or formatted
     * here.
     */
    public static class TopBean {

        private String topDesc;
        private String topTime;

        public String getTopDesc() {
            return topDesc;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopDesc(String topDesc) {
            this.topDesc = topDesc;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }
    }

    /**
     * Image for an entry. Because it is Parcelable, a single image or an ArrayList of them can go
     * through a Parcel without the enclosing beans. It carries two width/height pairs (imgW/imgH
     * and imgWidth/imgHeight) plus cover sizes, each an independent string.
     */
    public static class ImageBean implements Parcelable {

        private String coverH;
        private String coverPath;
        private String coverW;
        private String imgH;
        private String imgHeight;
        private String imgW;
        private String imgWidth;
        private String originalPath;
        private String path;
        private String url;

        public String getCoverH() {
            return coverH;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getImgH() {
            return imgH;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgW() {
            return imgW;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public void setCoverH(String coverH) {
            this.coverH = coverH;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setCoverW(String coverW) {
            this.coverW = coverW;
        }

        public void setImgH(String imgH) {
            this.imgH = imgH;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgW(String imgW) {
            this.imgW = imgW;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setOriginalPath(String originalPath) {
            this.originalPath = originalPath;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns 0 because no field is a file descriptor; the only contents are strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seven strings in a fixed order: imgH, imgW, url, path, originalPath, imgHeight,
         * imgWidth. coverH, coverPath and coverW are not written, so an object rebuilt from the
         * parcel has them null. A Parcel is read back by position, not by name, so any added field
         * must be written here and read in the constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imgH);
            dest.writeString(this.imgW);
            dest.writeString(this.url);
            dest.writeString(this.path);
            dest.writeString(this.originalPath);
            dest.writeString(this.imgHeight);
            dest.writeString(this.imgWidth);

        }

        /**
         * No-argument constructor for building an image in code; every field starts null.
         */
        public ImageBean() {
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel wrote them. Swapping two
         * reads would put, for example, the url value into path without any error.
         */
        protected ImageBean(Parcel in) {

            this.imgH = in.readString();
            this.imgW = in.readString();
            this.url = in.readString();
            this.path = in.readString();
            this.originalPath = in.readString();
            this.imgHeight = in.readString();
            this.imgWidth = in.readString();

        }

        /**
         * Android looks up this public static field named CREATOR to rebuild ImageBean objects,
         * including each element of a parcelled list. newArray only allocates an array of nulls of
         * the requested size.
         */
        public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel source) {
                return new ImageBean(source);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };
    }
}
