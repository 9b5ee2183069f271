// Stand-in for the devyk ffmpeglib ExecuteCallback (com.devyk.ffmpeglib.callback), written from the app's callers.
package com.devyk.ffmpeglib.callback;

import com.devyk.ffmpeglib.entity.LogMessage;

public interface ExecuteCallback {
    void onStart(Long executionId);

    void onProgress(float progress);

    void onSuccess(long executionId);

    void onFailure(long executionId, String message);

    void onCancel(long executionId);

    void onFFmpegExecutionMessage(LogMessage logMessage);
}
