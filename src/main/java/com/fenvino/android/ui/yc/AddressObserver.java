/*
 * Receives the area list for one address level. It hands the response to TokenManager.dealStatus
 * together with a ResponseCallback built from this observer. That callback can then repeat the
 * request for the same level or fill the dialog's selector. The level passed in must match the
 * typeMode used for the request.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class AddressObserver extends MylObserver<List<YCAddressAdd>, MRequest> {
    final AddressSelectDialog dialog;
    final int level;

    AddressObserver(AddressSelectDialog dialog, int level) {
        this.dialog = dialog;
        this.level = level;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<YCAddressAdd>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,dialog.getContext(),new ResponseCallback(this,response));
    }

    /**
     * The tag matches the one used to build the dialog's request parameters.
     */
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_public_common_address_area");
    }
}
