package com.fenvino.android.data.event;

/** A publish has started (type 1) or changed state. */
public class PublishEvent {
    private int type;

    public PublishEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
