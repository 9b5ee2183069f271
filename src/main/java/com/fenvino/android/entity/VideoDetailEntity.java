package com.fenvino.android.entity;

/**
 * A dynamic with its details.
 */
public class VideoDetailEntity {
    private DynamicInfoBean dynamicInfo;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public static class DynamicInfoBean {

        public static class DynamicLabelInfoListBean {
        }

        public static class RecommendInfoListBean {
        }
    }
}
