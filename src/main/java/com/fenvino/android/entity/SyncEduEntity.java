/*
 * Lists the schools a dynamic can also be published to. Only the inner SyncEduBean is Parcelable,
 * so single entries can be passed between Android components but the wrapper cannot. Each bean is
 * written as two Strings and an int in a fixed order, and CREATOR rebuilds it in that same order.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The schools a dynamic can also be published to.
 */
public class SyncEduEntity {
    private List<SyncEduBean> synchronizeEdu;

    public List<SyncEduBean> getSynchronizeEdu() {
        return synchronizeEdu;
    }

    /**
     * checked 1: the dynamic goes to this school too.
     */
    public static class SyncEduBean implements Parcelable {
        private String orgId;
        private String orgName;
        /**
         * An int that stays 0 until set; the parcel carries it with writeInt and readInt.
         */
        private int checked;

        public SyncEduBean() {
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        /**
         * Reads orgId, orgName and then checked, the same order writeToParcel uses; changing one
         * order without the other swaps values between fields.
         */
        protected SyncEduBean(Parcel in) {
            orgId = in.readString();
            orgName = in.readString();
            checked = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orgId);
            dest.writeString(orgName);
            dest.writeInt(checked);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SyncEduBean> CREATOR = new Creator<SyncEduBean>() {
            @Override
            public SyncEduBean createFromParcel(Parcel in) {
                return new SyncEduBean(in);
            }

            @Override
            public SyncEduBean[] newArray(int size) {
                return new SyncEduBean[size];
            }
        };
    }
}
