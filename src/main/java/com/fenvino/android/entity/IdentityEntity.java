/*
 * Holds a capacity name and path as two text fields; FansEntity and FoundEntity.NewsEntity both
 * embed it as capacityInfo.
 */
package com.fenvino.android.entity;

public class IdentityEntity {
    private String capacityName;
    private String capacityPath;

    public String getCapacityName() {
        return capacityName;
    }

    public String getCapacityPath() {
        return capacityPath;
    }

    public void setCapacityName(String capacityName) {
        this.capacityName = capacityName;
    }

    public void setCapacityPath(String capacityPath) {
        this.capacityPath = capacityPath;
    }
}
