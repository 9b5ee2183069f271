package com.fenvino.android.entity;

/**
 * A receiver of a direct share: type "0" a user, "1" a tribe group.
 */
public class IMShareInfo {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
