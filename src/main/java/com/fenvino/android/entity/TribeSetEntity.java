/*
 * Holds a tribe's settings page: counts, flags, description and a memberList of Member rows.
 * Member extends the adapter library's JSectionEntity, so one list can mix section headers and
 * member rows, told apart by isHead through isHeader(). Like the other fields, members and
 * adminNum are strings, and members is stored on its own rather than computed from memberList's
 * size.
 */
package com.fenvino.android.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

public class TribeSetEntity {

  private String adminNum;
  private List<Member> memberList;
  private String members;
  /**
   * String flag, compared as a string; nothing converts it.
   */
  private String quitFlag;
  private String setNotDisturb;
  private String setTop;
  private String tribeDesc;
  private String tribeId;
  private String tribeName;
  private String tribePic;

  public String getAdminNum() {
    return adminNum;
  }

  public void setAdminNum(String adminNum) {
    this.adminNum = adminNum;
  }

  public List<Member> getMemberList() {
    return memberList;
  }

  public void setMemberList(
      List<Member> memberList) {
    this.memberList = memberList;
  }

  public String getMembers() {
    return members;
  }

  public void setMembers(String members) {
    this.members = members;
  }

  public String getQuitFlag() {
    return quitFlag;
  }

  public void setQuitFlag(String quitFlag) {
    this.quitFlag = quitFlag;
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

  public String getTribeDesc() {
    return tribeDesc;
  }

  public void setTribeDesc(String tribeDesc) {
    this.tribeDesc = tribeDesc;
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



//  以上是对象数据

  public static class Member extends JSectionEntity {

    private String accountNickname;
    private String avatarUrl;
    /**
     * Null until setCapacityInfo is called.
     */
    private IdentityEntity capacityInfo;
    private String isAttention;
    private String showAttention;
    private String userId;
    private String userRole;
    /**
     * Defaults to false, so a Member is an ordinary row until setHead(true).
     */
    private boolean isHead = false;
    /**
     * Defaults to 0 and changes only through setLevel, which accepts any int without a range
     * check.
     */
    private int level = 0;

    /**
     * The section adapter calls isHeader() to decide whether a row is laid out as a header;
     * returning isHead means setHead(true) on an item turns it into a header.
     */
    @Override
    public boolean isHeader() {
      return isHead;
    }

    public void setHead(boolean head) {
      this.isHead = head;
    }

    /**
     * Reads the same field as isHeader(), so the two always agree.
     */
    public boolean isHead() {
      return isHead;
    }

    public String getAccountNickname() {
      return accountNickname;
    }

    public void setAccountNickname(String accountNickname) {
      this.accountNickname = accountNickname;
    }

    public String getAvatarUrl() {
      return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
      this.avatarUrl = avatarUrl;
    }

    public IdentityEntity getCapacityInfo() {
      return capacityInfo;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
      this.capacityInfo = capacityInfo;
    }

    public String getIsAttention() {
      return isAttention;
    }

    public void setIsAttention(String isAttention) {
      this.isAttention = isAttention;
    }

    public String getShowAttention() {
      return showAttention;
    }

    public void setShowAttention(String showAttention) {
      this.showAttention = showAttention;
    }

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public String getUserRole() {
      return userRole;
    }

    public void setUserRole(String userRole) {
      this.userRole = userRole;
    }

    public int getLevel() {
      return level;
    }

    public void setLevel(int level) {
      this.level = level;
    }
  }
}
