/*
 * Models one page of a discovery feed: isNext and sortValue as text, and a list of FoundBean rows.
 * Each FoundBean carries a name, a type string and seven section slots, and each section class
 * wraps a rows list of its own item type, so reaching items takes two steps, such as
 * getRows().get(i).getVideo().getRows(). Nothing in these classes ties the type string to which
 * slot is filled, so callers choose the getter. Every class is a holder with getters and setters
 * and no logic.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.goldze.android.entity.LinkModel;

public class FoundEntity {

    /**
     * Kept as text, not a boolean, so any check of it is a string comparison.
     */
    private String isNext;
    /**
     * Returned unchanged through the getter; this class never reads or derives it.
     */
    private String sortValue;
    /**
     * Null until setRows is called, so getRows can return null.
     */
    private List<FoundBean> rows;

    public String getIsNext() {
        return isNext;
    }

    public List<FoundBean> getRows() {
        return rows;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setIsNext(String isNext) {
        this.isNext = isNext;
    }

    public void setRows(List<FoundBean> rows) {
        this.rows = rows;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }


    /**
     * One feed row: name and type as text plus one slot per section wrapper; slots that are never
     * set stay null.
     */
    public static class FoundBean {
        private String name;
        /**
         * Plain text; nothing checks it against which section slot below is non-null.
         */
        private String type;
        /**
         * Each slot holds a wrapper whose rows list carries the items, not the items themselves.
         */
        private Banner banner;
        private Topic topic;
        private News news;
        private Music music;
        private Tribe tribe;
        private Goods goods;
        private Video video;

        public Banner getBanner() {
            return banner;
        }

        public Goods getGoods() {
            return goods;
        }

        public Music getMusic() {
            return music;
        }

        public String getName() {
            return name;
        }

        public News getNews() {
            return news;
        }

        public Topic getTopic() {
            return topic;
        }

        public Tribe getTribe() {
            return tribe;
        }

        public String getType() {
            return type;
        }

        public Video getVideo() {
            return video;
        }

        public void setBanner(Banner banner) {
            this.banner = banner;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNews(News news) {
            this.news = news;
        }

        public void setTopic(Topic topic) {
            this.topic = topic;
        }

        public void setTribe(Tribe tribe) {
            this.tribe = tribe;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }

    /**
     * Wraps a list of BannerEntity items, in the same shape as the other six wrappers.
     */
    public static class Banner {
        private List<BannerEntity> rows;

        public List<BannerEntity> getRows() {
            return rows;
        }

        public void setRows(List<BannerEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Wraps a list of TopicEntity items.
     */
    public static class Topic {
        private List<TopicEntity> rows;

        public List<TopicEntity> getRows() {
            return rows;
        }

        public void setRows(List<TopicEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Wraps the news items declared below as NewsEntity.
     */
    public static class News {
        private List<NewsEntity> rows;

        public List<NewsEntity> getRows() {
            return rows;
        }

        public void setRows(List<NewsEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Wraps TribeEntity items; unlike the other wrappers its rows field has package access, so
     * classes in this package can read it without the getter.
     */
    public static class Tribe {
        List<TribeEntity> rows;

        public List<TribeEntity> getRows() {
            return rows;
        }

        public void setRows(List<TribeEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Wraps the MusicEntity items declared below.
     */
    public static class Music {
        private List<MusicEntity> rows;

        public List<MusicEntity> getRows() {
            return rows;
        }

        public void setRows(List<MusicEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Wraps GoodEntity items, each holding only a goods path.
     */
    public static class Goods {
        private List<GoodEntity> rows;

        public List<GoodEntity> getRows() {
            return rows;
        }

        public void setRows(List<GoodEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Wraps the VideoEntity items declared below.
     */
    public static class Video {
        private List<VideoEntity> rows;

        public List<VideoEntity> getRows() {
            return rows;
        }

        public void setRows(List<VideoEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * One music item: audio and cover paths, lyrics, song name, user ID, nickname, organisation
     * name, play count and a dynamicId, all held as text.
     */
    public static class MusicEntity {
        private String audioPath;
        private String coverPath;
        private String dynamicId;
        private String lyrics;
        private String songName;
        private String userId;
        /**
         * Play count kept as text; any numeric use needs parsing first.
         */
        private String playNum;
        private String accountNickName;
        private String orgName;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getLyrics() {
            return lyrics;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPlayNum() {
            return playNum;
        }

        public String getSongName() {
            return songName;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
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

        public void setLyrics(String lyrics) {
            this.lyrics = lyrics;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * A single-field item; getGoodsPath and setGoodsPath are its whole interface.
     */
    public static class GoodEntity {
        private String goodsPath;

        public String getGoodsPath() {
            return goodsPath;
        }

        public void setGoodsPath(String goodsPath) {
            this.goodsPath = goodsPath;
        }
    }

    /**
     * One video item: duration, URL, cover URL and cover size, a dynamicId with its content text,
     * and a list of LinkModel entries.
     */
    public static class VideoEntity {
        private String time;
        private String url;
        private String coverUrl;
        /**
         * Cover width and height are text, so any size arithmetic needs parsing first.
         */
        private String coverW;
        private String coverH;
        private String dynamicId;
        private String dynamicContent;
        /**
         * Same LinkModel type that FabuBean uses for its links; null until setLinks is called.
         */
        private List<LinkModel> links;

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public String getCoverH() {
            return coverH;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public String getDynamicId() {
            return dynamicId;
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

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One news item: author nickname, avatar, identity, title, image name, path, browse count,
     * isTop flag, user ID and dynamicId, all text except the IdentityEntity.
     */
    public static class NewsEntity {
        private String accountNickName;
        private IdentityEntity capacityInfo;
        private String dynamicId;
        private String headAvatar;
        private String imgName;
        private String path;
        private String title;
        private String userId;
        /**
         * Browse count is text, not a number.
         */
        private String browseNum;
        private String isTop;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getImgName() {
            return imgName;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }

    /**
     * One tribe item: ID, name, cover URL and cover size, and an isJoin flag, all held as text.
     */
    public static class TribeEntity {

        private String coverH;
        private String coverUrl;
        private String coverW;
        /**
         * A text flag, so any check of it is a string comparison, not a boolean test.
         */
        private String isJoin;
        private String tribeId;
        private String tribeName;

        public String getCoverH() {
            return coverH;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public String getTribeId() {
            return tribeId;
        }

        public String getTribeName() {
            return tribeName;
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

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }
    }
}
