// Stand-in for the devyk ffmpeglib LogMessage (com.devyk.ffmpeglib.entity): one line of FFmpeg output.
package com.devyk.ffmpeglib.entity;

public class LogMessage {
    private final long executionId;
    private final String text;

    public LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }

    @Override
    public String toString() {
        return executionId + ": " + text;
    }
}
