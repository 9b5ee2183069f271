package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture (or a video and its cover) to upload: the local file, its size and type, and after
 * the upload the server path. id ties an upload to the chat message it belongs to.
 */
public class PublishImageEntity implements Parcelable {

    private String id;
    private String localPath;
    private String orgLocalPath;
    private String size;
    private String imgWidth;
    private String imgHeight;
    private String mimeType;
    private String imgName;
    private String path;
    private String videoPath;
    private String videoLocalPath;

    public PublishImageEntity() {
    }

    protected PublishImageEntity(Parcel in) {
        id = in.readString();
        localPath = in.readString();
        orgLocalPath = in.readString();
        size = in.readString();
        imgWidth = in.readString();
        imgHeight = in.readString();
        mimeType = in.readString();
        imgName = in.readString();
        path = in.readString();
        videoPath = in.readString();
        videoLocalPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localPath);
        dest.writeString(orgLocalPath);
        dest.writeString(size);
        dest.writeString(imgWidth);
        dest.writeString(imgHeight);
        dest.writeString(mimeType);
        dest.writeString(imgName);
        dest.writeString(path);
        dest.writeString(videoPath);
        dest.writeString(videoLocalPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishImageEntity> CREATOR = new Creator<PublishImageEntity>() {
        @Override
        public PublishImageEntity createFromParcel(Parcel in) {
            return new PublishImageEntity(in);
        }

        @Override
        public PublishImageEntity[] newArray(int size) {
            return new PublishImageEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOrgLocalPath() {
        return orgLocalPath;
    }

    public void setOrgLocalPath(String orgLocalPath) {
        this.orgLocalPath = orgLocalPath;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }
}
