/*
 * Carries one media store row between the listing, the grid and the result receivers, and crosses
 * activity boundaries as a Parcelable inside intent extras. AlbumActivity fills it from a cursor,
 * flips its checked flag on taps and may add a cover path for videos before handing it out.
 */
package com.fenvino.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One image or video of the device's media store, as the album lists and hands it back.
 * {@link #itemType} is 1 for a media file; the publish screen's "add" tile sets it to 0.
 */
public class AlbumFile implements Parcelable, MultiItemEntity {

    /**
     * Values stored in mediaType by the album query; any other value counts as an image when the
     * grid decides whether to show a duration.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * The adapter's view type; it is written to the parcel, so a changed value survives the trip
     * to the receiving activity.
     */
    public int itemType = 1;
    /**
     * The media store _ID as a string; the album matches a just-captured photo by comparing it to
     * the inserted URI's last path segment.
     */
    private String id;
    private String path;
    private String mimeType;
    private String thumbPath;
    private long size;
    /**
     * Milliseconds from the video duration column; stays 0 for images.
     */
    private long duration;
    private int mWidth;
    private int mHeight;
    private int mediaType;
    /**
     * The media store date-added value; the listing sorts on it, largest first.
     */
    private long addDate;
    /**
     * Set and cleared only through the album's toggle and reload, which keep it in step with the
     * album's checked list.
     */
    private boolean checked;

    public AlbumFile() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, since a Parcel has no field
     * names: moving thumbPath before path here would swap the two values on every file that
     * crosses an intent.
     */
    protected AlbumFile(Parcel in) {
        itemType = in.readInt();
        id = in.readString();
        path = in.readString();
        mimeType = in.readString();
        thumbPath = in.readString();
        size = in.readLong();
        duration = in.readLong();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mediaType = in.readInt();
        addDate = in.readLong();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeString(thumbPath);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mediaType);
        dest.writeLong(addDate);
        // Parcel has no plain boolean write, so checked goes as one byte, 1 for true and 0 for
        // false, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; getParcelableArrayListExtra uses it to rebuild each file on the
     * receiving side.
     */
    public static final Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel in) {
            return new AlbumFile(in);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };
}
