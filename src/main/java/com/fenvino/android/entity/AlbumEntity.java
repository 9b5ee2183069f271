/*
 * Carries one media item for a multi-type adapter. getItemType returns the public mitemType, so
 * setting it to 0 turns the entry into the add tile. Most media fields have setters only and are
 * filled when the item is built. The read side exposes the path, url, checked and disabled flags,
 * and the upload state through isUpload, which returns the int code.
 */
package com.fenvino.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A picture picked as report material; mitemType 0 is the add button, 1 a picture.
 * upload: 1 uploading, 2 uploaded (url set), 3 failed.
 */
public class AlbumEntity implements MultiItemEntity {
    /**
     * Defaults to 1, so a new entity is a picture unless this is set to 0.
     */
    public int mitemType = 1;
    private String mPath;
    private String mBucketName;
    private String mMimeType;
    private String mThumbPath;
    private long mAddDate;
    private long mDuration;
    private float mLatitude;
    private float mLongitude;
    private int mMediaType;
    private long mSize;
    private boolean isChecked;
    private boolean isDisable;
    /**
     * Starts at 0, a value outside the 1–3 codes, until setUpload is called.
     */
    private int upload;
    private String url;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean isDisable) {
        this.isDisable = isDisable;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getItemType() {
        return mitemType;
    }

    public int isUpload() {
        return upload;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public void setmBucketName(String mBucketName) {
        this.mBucketName = mBucketName;
    }

    public void setmAddDate(long mAddDate) {
        this.mAddDate = mAddDate;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setmLatitude(float mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setmLongitude(float mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmMediaType(int mMediaType) {
        this.mMediaType = mMediaType;
    }

    public void setmMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    public void setmSize(long mSize) {
        this.mSize = mSize;
    }

    public void setmThumbPath(String mThumbPath) {
        this.mThumbPath = mThumbPath;
    }
}
