/*
 * Holds one tribe's identifiers, name, picture and settings as plain strings, each with a getter
 * and a setter. setNotDisturb, setTop and status are strings rather than booleans or numbers, so
 * callers compare their values as strings. The accessor names getSetTop and setSetNotDisturb come
 * from field names that already begin with "set".
 */
package com.fenvino.android.entity;

public class TribeInfoEntity {

  private String groupId;
  private String setNotDisturb;
  private String setTop;
  private String status;
  private String tribeId;
  private String tribeName;
  private String tribePic;

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public String getSetNotDisturb() {
    return setNotDisturb;
  }

  public void setSetNotDisturb(String setNotDisturb) {
    this.setNotDisturb = setNotDisturb;
  }

  public String getSetTop() {
    return setTop;
  }

  public void setSetTop(String setTop) {
    this.setTop = setTop;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getTribeId() {
    return tribeId;
  }

  public void setTribeId(String tribeId) {
    this.tribeId = tribeId;
  }

  public String getTribeName() {
    return tribeName;
  }

  public void setTribeName(String tribeName) {
    this.tribeName = tribeName;
  }

  public String getTribePic() {
    return tribePic;
  }

  public void setTribePic(String tribePic) {
    this.tribePic = tribePic;
  }
}
