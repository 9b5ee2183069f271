/*
 * Holds the topic id and name, plus a title and url, for a topic a web page asks the app to open;
 * all four are set through plain setters.
 */
package com.fenvino.android.entity;

/**
 * A topic a web page asks the app to open.
 */
public class TopicJsEntity {
    private String topicId;
    private String topicName;
    private String title;
    private String url;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
