package com.fenvino.android.entity;

/**
 * A share session: shareId names it in the following share calls.
 */
public class ShareStartEntity {
    private String shareId;
    private Message message;

    public String getShareId() {
        return shareId;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * What a shared message shows.
     */
    public static class Message {
        private String cover;

        public String getCover() {
            return cover;
        }
    }
}
