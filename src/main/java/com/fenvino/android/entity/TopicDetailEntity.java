/*
 * Holds a topic page: a TopicHead with the topic's details and its sort options, the current
 * sortType, and a list of DynamicInfo items. TopicHead groups a SortInfo, whose SortModel entries
 * each pair a sortType with a label and a local isSelect flag, and a TopicInfo whose button and
 * jump fields are all strings. Every class is a bare holder with no logic; lists are stored and
 * returned by reference and stay null until set. JumpInfo stands apart, holding only businessType,
 * and no other field in this file refers to it.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.goldze.android.entity.LinkModel;

public class TopicDetailEntity {

  private List<DynamicInfo> dynamicList;
  private TopicHead headMap;
  /**
   * Plain string. Nothing here keeps it in step with which SortModel has isSelect set, so code
   * that changes one must update the other.
   */
  private String sortType;

  public List<DynamicInfo> getDynamicList() {
    return dynamicList;
  }

  public void setDynamicList(List<DynamicInfo> dynamicList) {
    this.dynamicList = dynamicList;
  }

  public TopicHead getHeadMap() {
    return headMap;
  }

  public void setHeadMap(TopicHead headMap) {
    this.headMap = headMap;
  }

  public String getSortType() {
    return sortType;
  }

  public void setSortType(String sortType) {
    this.sortType = sortType;
  }



//  以上为Model模型，以下为子Model模型

  public static class DynamicInfo {

    /**
     * A different class from SpaceEntity.DynamicInfo: images come as an imgList of
     * MainRecycDataEntity.ImageBean rather than a PublishImageEntity, and only isLike and likeNum
     * are kept, with no collect, comment or share counts.
     */
    private String dynamicType;
    private String createTime;
    private List<MainRecycDataEntity.ImageBean> imgList;
    private String dynamicContent;
    private String dynamicId;
    private String isLike;
    /**
     * String count; to show one more like a caller parses, adds and stores back, e.g. "4" becomes
     * 5 and then setLikeNum("5").
     */
    private String likeNum;
    private List<LinkModel> links;
    private MsgLikeEntity.VideoInfo videoInfo;

    public String getDynamicType() {
      return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
      this.dynamicType = dynamicType;
    }

    public String getCreateTime() {
      return createTime;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public List<MainRecycDataEntity.ImageBean> getImgList() {
      return imgList;
    }

    public void setImgList(List<MainRecycDataEntity.ImageBean> imgList) {
      this.imgList = imgList;
    }

    public String getDynamicContent() {
      return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
      this.dynamicContent = dynamicContent;
    }

    public String getDynamicId() {
      return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
      this.dynamicId = dynamicId;
    }

    public String getIsLike() {
      return isLike;
    }

    public void setIsLike(String isLike) {
      this.isLike = isLike;
    }

    public String getLikeNum() {
      return likeNum;
    }

    public void setLikeNum(String likeNum) {
      this.likeNum = likeNum;
    }

    public List<LinkModel> getLinks() {
      return links;
    }

    public void setLinks(List<LinkModel> links) {
      this.links = links;
    }

    public MsgLikeEntity.VideoInfo getVideoInfo() {
      return videoInfo;
    }

    public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
      this.videoInfo = videoInfo;
    }
  }

  public static class TopicHead {

    private String activityDesc;
    private SortInfo sortInfo;
    /**
     * Null until set; reaching it goes through getHeadMap().getTopicInfo(), so each step needs its
     * own null check.
     */
    private TopicInfo topicInfo;

    public String getActivityDesc() {
      return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
      this.activityDesc = activityDesc;
    }

    public SortInfo getSortInfo() {
      return sortInfo;
    }

    public void setSortInfo(SortInfo sortInfo) {
      this.sortInfo = sortInfo;
    }

    public TopicInfo getTopicInfo() {
      return topicInfo;
    }

    public void setTopicInfo(TopicInfo topicInfo) {
      this.topicInfo = topicInfo;
    }
  }

  public static class SortInfo {

    private String sortDesc;
    /**
     * Returned by reference, so toggling isSelect on an element changes the list held here.
     */
    private List<SortModel> sortList;

    public String getSortDesc() {
      return sortDesc;
    }

    public void setSortDesc(String sortDesc) {
      this.sortDesc = sortDesc;
    }

    public List<SortModel> getSortList() {
      return sortList;
    }

    public void setSortList(List<SortModel> sortList) {
      this.sortList = sortList;
    }
  }

  /**
   * Every field, isJump and jumpType included, is a string with no enum or boolean conversion, so
   * checks on them are string comparisons.
   */
  public static class TopicInfo {

    private String btnBg;
    private String btnWord;
    private String btnWordBg;
    private String coverPath;
    private String isJump;
    private String jumpType;
    /**
     * Stored as given; nothing checks that it is a well-formed URL.
     */
    private String jumpUrl;
    private String topicDesc;
    private String topicId;
    private String topicName;

    public String getBtnBg() {
      return btnBg;
    }

    public void setBtnBg(String btnBg) {
      this.btnBg = btnBg;
    }

    public String getBtnWord() {
      return btnWord;
    }

    public void setBtnWord(String btnWord) {
      this.btnWord = btnWord;
    }

    public String getBtnWordBg() {
      return btnWordBg;
    }

    public void setBtnWordBg(String btnWordBg) {
      this.btnWordBg = btnWordBg;
    }

    public String getCoverPath() {
      return coverPath;
    }

    public void setCoverPath(String coverPath) {
      this.coverPath = coverPath;
    }

    public String getIsJump() {
      return isJump;
    }

    public void setIsJump(String isJump) {
      this.isJump = isJump;
    }

    public String getJumpType() {
      return jumpType;
    }

    public void setJumpType(String jumpType) {
      this.jumpType = jumpType;
    }

    public String getJumpUrl() {
      return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
      this.jumpUrl = jumpUrl;
    }

    public String getTopicDesc() {
      return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
      this.topicDesc = topicDesc;
    }

    public String getTopicId() {
      return topicId;
    }

    public void setTopicId(String topicId) {
      this.topicId = topicId;
    }

    public String getTopicName() {
      return topicName;
    }

    public void setTopicName(String topicName) {
      this.topicName = topicName;
    }
  }

  public static class SortModel {

    private String sortType;
    private String typeDesc;
    /**
     * Starts false on every new SortModel. Setting it on one entry does not clear it on the
     * others, so keeping a single selection is up to the caller.
     */
    private boolean isSelect;

    public String getSortType() {
      return sortType;
    }

    public void setSortType(String sortType) {
      this.sortType = sortType;
    }

    public String getTypeDesc() {
      return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
      this.typeDesc = typeDesc;
    }

    public boolean isSelect() {
      return isSelect;
    }

    public void setSelect(boolean select) {
      isSelect = select;
    }
  }

  /**
   * Holds one businessType string and nothing else.
   */
  public static class JumpInfo {

    private String businessType;

    public String getBusinessType() {
      return businessType;
    }

    public void setBusinessType(String businessType) {
      this.businessType = businessType;
    }
  }

}
