/*
 * Holds the parameters of one request as a flat set of text fields, a platform object of type
 * InnerMessage.PlatformWeb and a list of image strings. It has no logic: each field has a getter
 * and a setter, and any field the request leaves out stays null, so users of any getter must
 * handle null. The fields fall into two blocks: one of identifiers such as callbackId, appVersion,
 * userId, deviceId, appId, version, type and index, and one carrying titles, URLs, image size,
 * location, topic data and target IDs.
 */
package com.fenvino.android.entity;

import com.fenvino.app.im.entity.InnerMessage;

import java.util.List;

/**
 * Each accessor reads or writes a single field, with no defaults and no validation.
 */
public class JsReqEntity {
    /**
     * Held as given and returned unchanged; this class never generates or checks it.
     */
    private String callbackId;
    private String appVersion;
    private String dialogType;
    private String userId;
    private String deviceId;
    private String appId;
    /**
     * The only field typed from the im package; its shape comes from InnerMessage.PlatformWeb.
     */
    private InnerMessage.PlatformWeb platform;
    private String version;
    private String type;
    /**
     * Kept as text, so any numeric use needs parsing first.
     */
    private String index;

    /**
     * The second block of fields; each is independent, and nothing here requires, for example,
     * that imgW and imgH be set together.
     */
    private String coverUrl;
    private String desc;
    private String imgH;
    private String imgW;
    /**
     * Location coordinates are text, not numbers.
     */
    private String locationX;
    private String locationY;
    private String openType;
    private String showTitle;
    private String title;
    private String toChartId;
    private String toUserId;
    private String topicId;
    private String topicName;
    private String url;
    private String urlTitle;
    private String verifyType;

    /**
     * Null until setImgList is called; the setter stores the caller's list itself, so later
     * changes to that list show through getImgList.
     */
    private List<String> imgList;

    public String getCallbackId() {
        return callbackId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public InnerMessage.PlatformWeb getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public String getIndex() {
        return index;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgH() {
        return imgH;
    }

    public String getImgW() {
        return imgW;
    }

    public String getLocationX() {
        return locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public String getOpenType() {
        return openType;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getToChartId() {
        return toChartId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(InnerMessage.PlatformWeb platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgH(String imgH) {
        this.imgH = imgH;
    }

    public void setImgW(String imgW) {
        this.imgW = imgW;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToChartId(String toChartId) {
        this.toChartId = toChartId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
