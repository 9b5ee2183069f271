/*
 * Two hooks passed along with a server response: one sends the request again, the other acts on
 * its success.
 */
package com.fenvino.android.callback;

public interface RequestCallback {
    void onRequest();
    void  onSuccess();
}
