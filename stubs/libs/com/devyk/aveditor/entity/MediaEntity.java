// Stand-in for the devyk AVEditor MediaEntity (com.devyk.aveditor.entity), written from the app's
// callers: one recorded segment, its file and its start and stop times.
package com.devyk.aveditor.entity;

public class MediaEntity {
    public String path;
    public long startDuration;
    public long stopDuration;

    public MediaEntity(String path, long startDuration, long stopDuration) {
        this.path = path;
        this.startDuration = startDuration;
        this.stopDuration = stopDuration;
    }
}
