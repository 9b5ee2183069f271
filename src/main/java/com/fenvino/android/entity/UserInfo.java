/*
 * Holds a user's profile in three parts that are read through getters only: the base account part
 * (id, nickname, avatar), an organisation name and a capacity path. Only UserBase implements
 * Parcelable, so only that part can be written into a Parcel, for example to travel in an Intent.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user by parts: base, school and identity.
 */
public class UserInfo {
    private UserBase base;
    private Edu edu;
    private Capacity capacity;

    public UserBase getBase() {
        return base;
    }

    public Edu getEdu() {
        return edu;
    }

    public Capacity getCapacity() {
        return capacity;
    }

    public static class UserBase implements Parcelable {
        private String userId;
        private String accountNickName;
        private String headAvatar;

        public UserBase() {
        }

        public String getUserId() {
            return userId;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        /**
         * Reads the three strings in the order writeToParcel wrote them, so a change to one order
         * must be made in the other or the fields come back swapped.
         */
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
            // 0 means the object holds no file descriptors.
            return 0;
        }

        /**
         * Parcel looks up this static field to rebuild a UserBase, and newArray gives it typed
         * arrays.
         */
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
    }

    public static class Edu {
        private String orgName;

        public String getOrgName() {
            return orgName;
        }
    }

    public static class Capacity {
        private String capacityPath;

        public String getCapacityPath() {
            return capacityPath;
        }
    }
}
