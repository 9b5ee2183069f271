package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as fenvino_service_account_getUserInfo returns it: the base profile, the school (edu) and
 * the identity badge (capacity).
 */
public class UserInfo {

    private UserBase base;
    private Edu edu;
    private Capacity capacity;

    public UserBase getBase() {
        return base;
    }

    public void setBase(UserBase base) {
        this.base = base;
    }

    public Edu getEdu() {
        return edu;
    }

    public void setEdu(Edu edu) {
        this.edu = edu;
    }

    public Capacity getCapacity() {
        return capacity;
    }

    public void setCapacity(Capacity capacity) {
        this.capacity = capacity;
    }

    /** Id, nickname and avatar path; passed between screens as a Parcelable. */
    public static class UserBase implements Parcelable {
        private String userId;
        private String accountNickName;
        private String headAvatar;

        public UserBase() {
        }

        protected UserBase(Parcel in) {
            userId = in.readString();
            accountNickName = in.readString();
            headAvatar = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(accountNickName);
            dest.writeString(headAvatar);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserBase> CREATOR = new Creator<UserBase>() {
            @Override
            public UserBase createFromParcel(Parcel in) {
                return new UserBase(in);
            }

            @Override
            public UserBase[] newArray(int size) {
                return new UserBase[size];
            }
        };

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }
    }

    /** The user's school. */
    public static class Edu {
        private String orgName;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }

    /** The user's identity badge image path. */
    public static class Capacity {
        private String capacityPath;

        public String getCapacityPath() {
            return capacityPath;
        }

        public void setCapacityPath(String capacityPath) {
            this.capacityPath = capacityPath;
        }
    }
}
