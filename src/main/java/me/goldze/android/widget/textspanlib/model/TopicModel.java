/*
 * Holds one topic and its place in a text; RichTextBuilder turns start and length into a tappable
 * range and hands the whole model back on a tap.
 */
package me.goldze.android.widget.textspanlib.model;

/** A #topic# in a text: the topic and where its text stands (start, length). */
public class TopicModel {
    private String topicName;
    private String topicId;
    /**
     * A UTF-16 char index into the text; RichTextBuilder clamps it to the text's bounds.
     */
    private int start;
    private int length;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
