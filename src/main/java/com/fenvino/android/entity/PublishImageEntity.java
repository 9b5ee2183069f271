/*
 * Tracks one picture or video through sending: the local file paths before upload and the paths
 * returned after it, plus name, size and pixel dimensions kept as strings. Every field has a
 * getter and a setter, so a caller fills an entry step by step. For example, localPath is set when
 * a file is picked and path once the upload answers. Parcelable lets whole entries travel between
 * screens, and the parcel constructor and writeToParcel carry all eleven strings in the same
 * order.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file being sent: localPath the picture (or video cover), videoLocalPath the video;
 * path and videoPath what the upload answered.
 */
public class PublishImageEntity implements Parcelable {
    private String id;
    private String localPath;
    /**
     * A second local path beside localPath; this class never copies one into the other, so each
     * must be set on its own.
     */
    private String orgLocalPath;
    private String videoLocalPath;
    /**
     * A free-form string; nothing here checks it against the paths.
     */
    private String mimeType;
    private String path;
    private String videoPath;
    private String imgName;
    /**
     * size, imgWidth and imgHeight are strings, so numeric use needs parsing: imgWidth "1080" and
     * imgHeight "1920" give an aspect ratio of 1080/1920 = 0.5625.
     */
    private String size;
    private String imgWidth;
    private String imgHeight;

    /**
     * Public no-argument constructor; all eleven fields start null until their setters run.
     */
    public PublishImageEntity() {
    }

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

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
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

    /**
     * The field order here must match writeToParcel exactly; adding a field to only one side, or
     * at different positions, shifts every later value by one.
     */
    protected PublishImageEntity(Parcel in) {
        id = in.readString();
        localPath = in.readString();
        orgLocalPath = in.readString();
        videoLocalPath = in.readString();
        mimeType = in.readString();
        path = in.readString();
        videoPath = in.readString();
        imgName = in.readString();
        size = in.readString();
        imgWidth = in.readString();
        imgHeight = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localPath);
        dest.writeString(orgLocalPath);
        dest.writeString(videoLocalPath);
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeString(videoPath);
        dest.writeString(imgName);
        dest.writeString(size);
        dest.writeString(imgWidth);
        dest.writeString(imgHeight);
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this exact name; createFromParcel calls the protected constructor, and
     * newArray returns an array of nulls.
     */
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
}
