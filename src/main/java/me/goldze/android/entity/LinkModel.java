/*
 * Describes a link span inside a piece of text by type, user id, topic id, text, start and length,
 * all kept as strings. It can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order, because a Parcel is
 * read back by position.
 */
package me.goldze.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkModel implements Parcelable {

  private String type;
  private String userId;
  private String topicId;
  private String text;
  private String start;
  private String length;

  /**
   * Leaves every field null, for callers that fill the object through setters.
   */
  public LinkModel() {

  }

  public String getLength() {
    return length;
  }


  public String getStart() {
    return start;
  }


  public String getText() {
    return text;
  }


  public String getTopicId() {
    return topicId;
  }


  public String getType() {
    return type;
  }


  public String getUserId() {
    return userId;
  }

  public void setLength(String length) {
    this.length = length;
  }


  public void setStart(String start) {
    this.start = start;
  }


  public void setText(String text) {
    this.text = text;
  }


  public void setTopicId(String topicId) {
    this.topicId = topicId;
  }


  public void setType(String type) {
    this.type = type;
  }


  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Quotes every field, so a field that is still null prints as 'null'.
   */
  @Override
  public String toString() {
    return "LinkModel{" +
        "type='" + type + '\'' +
        ", userId='" + userId + '\'' +
        ", topicId='" + topicId + '\'' +
        ", text='" + text + '\'' +
        ", start='" + start + '\'' +
        ", length='" + length + '\'' +
        '}';
  }

  /**
   * Returns 0 because only strings are written, with no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The field order here must match the Parcel constructor exactly. A new field has to be added at
   * the same position in both.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type);
    dest.writeString(this.userId);
    dest.writeString(this.topicId);
    dest.writeString(this.text);
    dest.writeString(this.start);
    dest.writeString(this.length);
  }

  protected LinkModel(Parcel in) {
    this.type = in.readString();
    this.userId = in.readString();
    this.topicId = in.readString();
    this.text = in.readString();
    this.start = in.readString();
    this.length = in.readString();
  }

  /**
   * Android finds this static field by name to rebuild LinkModel objects and arrays from a Parcel.
   */
  public static final Parcelable.Creator<LinkModel> CREATOR = new Parcelable.Creator<LinkModel>() {
    @Override public LinkModel createFromParcel(Parcel source) {
      return new LinkModel(source);
    }

    @Override public LinkModel[] newArray(int size) {
      return new LinkModel[size];
    }
  };
}
