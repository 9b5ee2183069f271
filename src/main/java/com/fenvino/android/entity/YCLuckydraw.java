/*
 * Holds a competition lottery screen's data: the draws left as text and three lists (prizes on
 * offer, today's winners and prize progress entries), each read through a getter only. Prize is a
 * separate nested result type, not held by YCLuckydraw itself; one instance stands for the outcome
 * of a single draw. Every value is a String, so numbers and status codes are compared or parsed by
 * the caller.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * The lottery of a competition.
 */
public class YCLuckydraw {
    /** Draws left; the prizes on offer, today's winners and the prize boxes. */
    private String drawNum;
    /**
     * Any of these lists is null when it was never filled, so callers check before iterating.
     */
    private List<PrizeShow> prizeList;
    private List<TodayWinner> winnerList;
    private List<PrizeProgress> progressList;

    /**
     * A number in text form; the caller parses it, e.g. "3" to 3, before deciding whether another
     * draw is allowed.
     */
    public String getDrawNum() {
        return drawNum;
    }

    public List<PrizeShow> getPrizeList() {
        return prizeList;
    }

    public List<TodayWinner> getWinnerList() {
        return winnerList;
    }

    public List<PrizeProgress> getProgressList() {
        return progressList;
    }

    /**
     * One draw's result (type "0" nothing, "1" draw again, "2" a prize to send, with its orderId).
     */
    public static class Prize {
        private String time;
        /**
         * Compared as a string code; a number or a null here matches none of the codes.
         */
        private String type;
        private String prizeName;
        private String prizeImage;
        private String desc;
        /**
         * Only the prize-to-send case is described as carrying an order id, so for the other types
         * this may be null.
         */
        private String orderId;

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrderId() {
            return orderId;
        }
    }

    /**
     * A prize shown on offer: image, name and description, without any result or order data.
     */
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

    /**
     * One winner entry combining the person's avatar, nickname and organisation with the image of
     * the prize won.
     */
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
        /**
         * A count kept as text alongside its stage code; both are read as given.
         */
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
