package com.fenvino.android.entity;

import java.util.List;

/**
 * The open-screen ads.
 */
public class AdEntity {
    private List<AdRes> openadsList;

    public List<AdRes> getOpenadsList() {
        return openadsList;
    }

    /**
     * One ad: adType "1" is a video, anything else an image; duration is in seconds;
     * localUrl is where the downloaded file is kept.
     */
    public static class AdRes {
        private String adId;
        private String adType;
        private String adUrl;
        private String duration;
        private String jumpType;
        private String jumpUrl;
        private String localUrl;

        public String getAdId() {
            return adId;
        }

        public String getAdType() {
            return adType;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public String getDuration() {
            return duration;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }
    }
}
