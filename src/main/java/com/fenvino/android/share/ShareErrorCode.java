package com.fenvino.android.share;

/**
 * Share failures reported to a ShareListener; the message starts the error text.
 */
public enum ShareErrorCode {
    ShareFailed("分享失败");

    private final String message;

    ShareErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
