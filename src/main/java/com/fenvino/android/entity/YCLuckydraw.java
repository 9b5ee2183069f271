package com.fenvino.android.entity;

/**
 * The lottery of a competition.
 */
public class YCLuckydraw {

    public static class Prize {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class PrizeShow {
        private String prizeImage;
        private String prizeName;
        private String desc;

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class TodayWinner {
        private String headAvatar;
        private String prizeImage;
        private String orgName;
        private String nickname;

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * status "0", "1" or "2": the stages of a gathered prize.
     */
    public static class PrizeProgress {
        private String receiveNum;
        private String status;

        public String getReceiveNum() {
            return receiveNum;
        }

        public String getStatus() {
            return status;
        }
    }
}
