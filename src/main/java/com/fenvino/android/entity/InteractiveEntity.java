/*
 * Models one page of an interaction list: a pagingParam string and rows of InteractiveBean, each
 * with creation time, description, type, read flag, record ID and the UserInfo of the user who
 * triggered it.
 */
package com.fenvino.android.entity;

import java.util.List;

public class InteractiveEntity {
    /**
     * Returned unchanged; this class never reads or builds it.
     */
    private String pagingParam;
    private List<InteractiveBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<InteractiveBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<InteractiveBean> rows) {
        this.rows = rows;
    }

    /**
     * One interaction record; each field stays null until set.
     */
    public static class InteractiveBean {
        private String createTime;
        private String interplayDesc;
        private String interplayType;
        /**
         * Read state is kept as text, so callers compare strings instead of testing a boolean.
         */
        private String read;
        private String recordId;
        /**
         * Reuses MeInfoEntity.UserInfo, so any change to that class changes what each record
         * carries.
         */
        private MeInfoEntity.UserInfo triggerUserInfo;

        public String getCreateTime() {
            return createTime;
        }

        public String getInterplayDesc() {
            return interplayDesc;
        }

        public String getInterplayType() {
            return interplayType;
        }

        public String getRead() {
            return read;
        }

        public String getRecordId() {
            return recordId;
        }

        public MeInfoEntity.UserInfo getTriggerUserInfo() {
            return triggerUserInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setInterplayDesc(String interplayDesc) {
            this.interplayDesc = interplayDesc;
        }

        public void setInterplayType(String interplayType) {
            this.interplayType = interplayType;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setTriggerUserInfo(MeInfoEntity.UserInfo triggerUserInfo) {
            this.triggerUserInfo = triggerUserInfo;
        }
    }
}
