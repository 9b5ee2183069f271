package com.fenvino.android.entity;

/**
 * A like changed on a detail page: type 1 liked, 0 unliked.
 */
public class SpaceEvent {
    private String dynamicId;
    private int type;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
