package com.fenvino.app.im.data.entity;

/**
 * What a push server shows for a message: serialized by MessageHelper.createPushText into the
 * "display" part of the sent text. intent carries what a tap on the push opens.
 */
public class PushDisplay {

    private String title;
    private String content;
    private String image;
    private Push intent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Push getIntent() {
        return intent;
    }

    public void setIntent(Push intent) {
        this.intent = intent;
    }

    /** The chat a tap on the push opens, and its title. */
    public static class Push {
        private String title;
        private String chatId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }
    }
}
