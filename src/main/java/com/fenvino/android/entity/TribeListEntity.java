/*
 * Holds one page of tribes: a pagingParam string and a list of TribeListBean rows. Only
 * TribeListBean is Parcelable, so a single row can be put into an Intent or Bundle while the page
 * wrapper cannot. Its writeToParcel and its Parcel constructor must handle the fields in exactly
 * the same order, and Android uses CREATOR to rebuild instances from a Parcel.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TribeListEntity {

  /**
   * Kept as an uninterpreted string; this class stores and returns it unchanged.
   */
  private String pagingParam;

  public String getPagingParam() {
    return pagingParam;
  }

  public void setPagingParam(String pagingParam) {
    this.pagingParam = pagingParam;
  }

  public List<TribeListBean> getRows() {
    return rows;
  }

  public void setRows(List<TribeListBean> rows) {
    this.rows = rows;
  }

  /**
   * Declared below its accessors; null until setRows is called.
   */
  private List<TribeListBean> rows;

  public static class TribeListBean implements Parcelable {

    private String tribeId;
    private String tribeName;
    private String tribePic;
    private String tribeType;
    private String memberNum;
    private String tribeDesc;
    private String dynamicNum;
    private String groupId;
    private List<String> members;
    private List<String> avatarUrls;
    private List<String> labelList;
    /**
     * Starts false. It is written to the Parcel with the other fields, so a bean rebuilt from a
     * Parcel keeps its checked state.
     */
    private boolean checked = false;
    private String isMember;

    /**
     * Lets code build an empty bean and fill it through setters; the Parcel constructor below is a
     * separate path.
     */
    public TribeListBean() {
    }


    public List<String> getAvatarUrls() {
      return avatarUrls;
    }

    public String getDynamicNum() {
      return dynamicNum;
    }

    public String getGroupId() {
      return groupId;
    }

    public String getIsMember() {
      return isMember;
    }

    public List<String> getLabelList() {
      return labelList;
    }

    public String getMemberNum() {
      return memberNum;
    }

    public List<String> getMembers() {
      return members;
    }

    public String getTribeDesc() {
      return tribeDesc;
    }

    public String getTribeId() {
      return tribeId;
    }

    public String getTribeName() {
      return tribeName;
    }

    public String getTribePic() {
      return tribePic;
    }

    public String getTribeType() {
      return tribeType;
    }

    public boolean isChecked() {
      return checked;
    }

    public void setAvatarUrls(List<String> avatarUrls) {
      this.avatarUrls = avatarUrls;
    }

    public void setChecked(boolean checked) {
      this.checked = checked;
    }

    public void setDynamicNum(String dynamicNum) {
      this.dynamicNum = dynamicNum;
    }

    public void setGroupId(String groupId) {
      this.groupId = groupId;
    }

    public void setIsMember(String isMember) {
      this.isMember = isMember;
    }

    public void setLabelList(List<String> labelList) {
      this.labelList = labelList;
    }

    public void setMemberNum(String memberNum) {
      this.memberNum = memberNum;
    }

    public void setMembers(List<String> members) {
      this.members = members;
    }

    public void setTribeDesc(String tribeDesc) {
      this.tribeDesc = tribeDesc;
    }

    public void setTribeId(String tribeId) {
      this.tribeId = tribeId;
    }

    public void setTribeName(String tribeName) {
      this.tribeName = tribeName;
    }

    public void setTribePic(String tribePic) {
      this.tribePic = tribePic;
    }

    public void setTribeType(String tribeType) {
      this.tribeType = tribeType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Writes eight strings, three string lists, one byte, then isMember. A new field must go at
     * the same position here and in the Parcel constructor, or every later read shifts onto the
     * wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(tribeId);
      dest.writeString(tribeName);
      dest.writeString(tribePic);
      dest.writeString(tribeType);
      dest.writeString(memberNum);
      dest.writeString(tribeDesc);
      dest.writeString(dynamicNum);
      dest.writeString(groupId);
      // A null list is written as null and comes back null from createStringArrayList, not as an
      // empty list.
      dest.writeStringList(members);
      dest.writeStringList(avatarUrls);
      dest.writeStringList(labelList);
      // The flag is stored as a byte: 1 for true, 0 for false.
      dest.writeByte((byte) (checked ? 1 : 0));
      dest.writeString(isMember);
    }

    /**
     * Reads in the order writeToParcel wrote; the Parcel keeps positions, not field names.
     */
    protected TribeListBean(Parcel in) {
      tribeId = in.readString();
      tribeName = in.readString();
      tribePic = in.readString();
      tribeType = in.readString();
      memberNum = in.readString();
      tribeDesc = in.readString();
      dynamicNum = in.readString();
      groupId = in.readString();
      members = in.createStringArrayList();
      avatarUrls = in.createStringArrayList();
      labelList = in.createStringArrayList();
      // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
      checked = in.readByte() != 0;
      isMember = in.readString();
    }

    /**
     * Android looks this static field up by name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns a sized array whose slots are all null.
     */
    public static final Creator<TribeListBean> CREATOR = new Creator<TribeListBean>() {
      @Override
      public TribeListBean createFromParcel(Parcel in) {
        return new TribeListBean(in);
      }

      @Override
      public TribeListBean[] newArray(int size) {
        return new TribeListBean[size];
      }
    };
  }


}
