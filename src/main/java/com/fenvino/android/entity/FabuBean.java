/*
 * Carries one publish request between Android components: text fields for the resource, content,
 * channel and labels, three int status fields, and lists of links, images, sync targets and tribe
 * IDs. Instances are built with the no-argument constructor plus setters, or rebuilt from a Parcel
 * through CREATOR, which calls the protected Parcel constructor. writeToParcel and that
 * constructor must stay in step, because a Parcel holds values by position, not by name. The
 * nested FabuVideo is a separate holder of video metadata, and writeToParcel does not write it.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.goldze.android.entity.LinkModel;

import org.json.JSONArray;

/**
 * Setters store the caller's list references directly, so later changes to a passed-in list show
 * through the getters and in the next writeToParcel.
 */
public class FabuBean implements Parcelable {
    /**
     * Values for the loading field, per its comment; fail and progress also start at STATE_NOR,
     * which is 0.
     */
    public static final int STATE_NOR = 0;        //默认
    public static final int STATE_LOADING = 1;   //加载中，上传
    public static final int STATE_FAIL = 2;      //加载失败

   /**
    * Required by Parcelable: createFromParcel rebuilds an instance through the Parcel constructor,
    * and newArray allocates a typed array of the requested size.
    */
   public static final Creator<FabuBean> CREATOR = new Creator<FabuBean>() {
        @Override
        public FabuBean createFromParcel(Parcel in) {
            return new FabuBean(in);
        }

        @Override
        public FabuBean[] newArray(int size) {
            return new FabuBean[size];
        }
    };

    /**
     * Leaves every reference field null and the three int fields at STATE_NOR.
     */
    public FabuBean() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them: eight strings, three ints,
     * three typed lists, a string list, then synchronizeTo. Adding, removing or reordering a field
     * on one side only shifts every later read onto the wrong data.
     */
    protected FabuBean(Parcel in) {
        resType = in.readString();
        id = in.readString();
        selectpath = in.readString();
        picname = in.readString();
        content = in.readString();
        selchannelid = in.readString();
        labs = in.readString();
        videoFrom = in.readString();
        // These overwrite the STATE_NOR defaults, because field initializers run before the
        // constructor body.
        loading = in.readInt();
        fail = in.readInt();
        progress = in.readInt();
        // Each list is rebuilt with the CREATOR of its element type; a list written as null comes
        // back as null, not as an empty list.
        links = in.createTypedArrayList(LinkModel.CREATOR);
        images = in.createTypedArrayList(PublishImageEntity.CREATOR);
        syncs = in.createTypedArrayList(SyncEduEntity.SyncEduBean.CREATOR);
        tribeIds = in.createStringArrayList();
        synchronizeTo = in.readString();
    }

    private String resType;//发布类型
    private String id;//资源ID
    private String selectpath;//用户选择的视频
    private String picname;//用户选择的图
    private String content;//发布的内容
    private String selchannelid;//选择的频道
    private String labs;//标签
    private String videoFrom;//来自
    /**
     * Written with writeInt and read with readInt; no setter checks that the value stays within 0
     * to 2.
     */
    private int loading = STATE_NOR;//默认为0 或   加载中为1  或失败为2
    private int fail = STATE_NOR;
    private int progress = STATE_NOR;
    private List<LinkModel> links;
    private List<PublishImageEntity> images;
    private List<SyncEduEntity.SyncEduBean> syncs;
    private List<String> tribeIds;//选择的部落ID
    private String synchronizeTo;//是否发布到部落


    public List<LinkModel> getLinks() {
        return links;
    }

    public void setLinks(List<LinkModel> links) {
        this.links = links;
    }

    public String getContent() {
        return content;
    }

    public int getFail() {
        return fail;
    }

    public String getId() {
        return id;
    }

    public List<PublishImageEntity> getImages() {
        return images;
    }

    public String getLabs() {
        return labs;
    }

    public int getLoading() {
        return loading;
    }

    public String getPicname() {
        return picname;
    }

    public int getProgress() {
        return progress;
    }

    public String getResType() {
        return resType;
    }

    public String getSelchannelid() {
        return selchannelid;
    }

    public String getSelectpath() {
        return selectpath;
    }

    public String getSynchronizeTo() {
        return synchronizeTo;
    }

    public List<SyncEduEntity.SyncEduBean> getSyncs() {
        return syncs;
    }

    public List<String> getTribeIds() {
        return tribeIds;
    }

    public String getVideoFrom() {
        return videoFrom;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<PublishImageEntity> images) {
        this.images = images;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setSelchannelid(String selchannelid) {
        this.selchannelid = selchannelid;
    }

    public void setSelectpath(String selectpath) {
        this.selectpath = selectpath;
    }

    public void setSynchronizeTo(String synchronizeTo) {
        this.synchronizeTo = synchronizeTo;
    }

    public void setSyncs(List<SyncEduEntity.SyncEduBean> syncs) {
        this.syncs = syncs;
    }

    public void setTribeIds(List<String> tribeIds) {
        this.tribeIds = tribeIds;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    /**
     * Stores the label text as given, with no JSON encoding or empty check; the List overload
     * below builds that text instead.
     */
    public void setlabs(String labs) {
        this.labs = labs;
    }

    /**
     * Encodes the labels as JSON array text, so after this call labs always holds a parseable
     * array.
     */
    public void setlabs(List<String> labs) {
        // Null and empty lists both become the literal [], so a missing label set and an empty one
        // end up the same.
        if (labs == null || labs.size() == 0) {
            this.labs = "[]";
            return;
        }
        // Labels are appended in list order; for the labels a and b the result is ["a","b"], with
        // JSONArray adding the quotes.
        JSONArray jsonArray = new JSONArray();
        for (String lab : labs) {
            jsonArray.put(lab);
        }
        this.labs = jsonArray.toString();
    }

    @Override
    public String toString() {
        // Covers every field except syncs, tribeIds and synchronizeTo; list fields print through
        // their own toString.
        return "FabuBean{" +
                "resType='" + resType + '\'' +
                ", id='" + id + '\'' +
                ", selectpath='" + selectpath + '\'' +
                ", picname='" + picname + '\'' +
                ", content='" + content + '\'' +
                ", selchannelid='" + selchannelid + '\'' +
                ", labs='" + labs + '\'' +
                ", videoFrom='" + videoFrom + '\'' +
                ", loading=" + loading +
                ", fail=" + fail +
                ", progress=" + progress +
                ", links=" + links +
                ", images=" + images +
                '}';
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here defines the Parcel layout that the Parcel constructor reads back; the
        // flags argument i is not used.
        parcel.writeString(resType);
        parcel.writeString(id);
        parcel.writeString(selectpath);
        parcel.writeString(picname);
        parcel.writeString(content);
        parcel.writeString(selchannelid);
        parcel.writeString(labs);
        parcel.writeString(videoFrom);
        parcel.writeInt(loading);
        parcel.writeInt(fail);
        parcel.writeInt(progress);
        // writeTypedList accepts null and records it so that createTypedArrayList returns null on
        // the reading side.
        parcel.writeTypedList(links);
        parcel.writeTypedList(images);
        parcel.writeTypedList(syncs);
        parcel.writeStringList(tribeIds);
        // synchronizeTo is last on both sides, so a new field appended after it on both sides
        // leaves earlier positions unchanged.
        parcel.writeString(synchronizeTo);
    }

    /**
     * Groups ten text fields describing a video and its cover; size, width, height and duration
     * are text too, so any arithmetic needs parsing first. It is not Parcelable, and no field of
     * the outer class holds it.
     */
    public static class FabuVideo {
        private String url;//视频地址
        private String name;//视频名称
        private String size;//视频大小
        private String format;//视频后缀
        private String videoW;//视频宽度
        private String videoH;//视频高度
        private String time;//视频时长
        private String coverUrl;//视频封面图地址
        private String coverW;//视频封面图宽度
        private String coverH;//视频封面的高度

        public String getCoverH() {
            return coverH;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getFormat() {
            return format;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public String getVideoH() {
            return videoH;
        }

        public String getVideoW() {
            return videoW;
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

        public void setFormat(String format) {
            this.format = format;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoH(String videoH) {
            this.videoH = videoH;
        }

        public void setVideoW(String videoW) {
            this.videoW = videoW;
        }
    }

}
