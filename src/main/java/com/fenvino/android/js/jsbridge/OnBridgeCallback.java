package com.fenvino.android.js.jsbridge;

/**
 * The answer of the page to a call the app made through the bridge.
 */
public interface OnBridgeCallback {
    void onCallBack(String data);
}
