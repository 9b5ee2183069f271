/*
 * Connects one address response to its dialog. onRequest repeats the request for the observer's
 * level, and onSuccess sends the response data to the selector.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.ui.addresselector.AddressItem;

import java.util.ArrayList;

import me.goldze.android.http.MbaseResponse;

class ResponseCallback implements RequestCallback {
    final AddressObserver observer;
    final MbaseResponse response;


    ResponseCallback(AddressObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.dialog.getAddress(observer.level);
    }

    @Override
    public void onSuccess() {
        if(response.getData() != null){
            // The cast requires the response data to be an ArrayList of AddressItem subtypes.
            observer.dialog.addressSelector.setCities((ArrayList<? extends AddressItem>) response.getData());
        }
    }
}
