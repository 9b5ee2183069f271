/*
 * Result of an update check: a needUpgrade flag as a String, a download URL, and an UpgradeInfo
 * with its own URLs and release text.
 */
package com.fenvino.android.entity;

/**
 * needUpgrade "0": no newer version.
 */
public class UpdateEntity {
    private String needUpgrade;
    /**
     * Separate from UpgradeInfo.downloadUrl and downUrl; nothing here copies one into another, so
     * a caller must choose which one to use.
     */
    private String downloadUrl;
    private UpgradeInfo upgradeInfo;

    public String getNeedUpgrade() {
        return needUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static class UpgradeInfo {
        private String downUrl;
        private String onlineDesc;
        private String downloadUrl;

        public String getDownUrl() {
            return downUrl;
        }

        public String getOnlineDesc() {
            return onlineDesc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * The only setter in the file; it lets a caller fill UpgradeInfo.downloadUrl after the
         * object is built.
         */
        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
