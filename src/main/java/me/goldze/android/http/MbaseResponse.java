package me.goldze.android.http;

import java.util.List;

/**
 * The answer envelope of every backend call. status "0" is success, "1" carries a message in
 * desc, "2" asks for a token refresh, "4" for a login, "5" tells the account was signed in
 * elsewhere. pagingParam is the cursor of the next page ("0" for the first); topData lists the
 * pinning periods a list offers.
 */
public class MbaseResponse<T> {
    private String status;
    private String desc;
    private T data;
    private String pagingParam;
    private List<TopBean> topData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<TopBean> getTopData() {
        return topData;
    }

    public void setTopData(List<TopBean> topData) {
        this.topData = topData;
    }

    /** One pinning choice: its label and its length. */
    public static class TopBean {
        private String topDesc;
        private String topTime;

        public String getTopDesc() {
            return topDesc;
        }

        public void setTopDesc(String topDesc) {
            this.topDesc = topDesc;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }
    }
}
