/*
 * Fetches agreement content from AppConfigService. It adds an agreement type parameter to the base
 * parameters, runs the call on the IO scheduler and delivers the result to a PrivacyObserver on
 * the main thread. The listener gets onSuccess through PrivacyRequestCallback or onError on
 * failure.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.AppConfigService;
import com.fenvino.android.entity.PrivacyEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class PrivacyRepository {
    public interface PrivacyListener {
        void onSuccess(PrivacyEntity data);
        void onError();
    }

    public void getPrivacy(Context context, PrivacyListener listener) {
        // Unlike the other repositories here, getBaseData is called with a third argument for this
        // endpoint.
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_agreement_getAgreementContent", "20220802abcdef00");
        paramsAll.put("agreementType", "6");
        RetrofitClient.getInstance().create(AppConfigService.class)
                .fenvino_else_agreement_getAgreementContent(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrivacyObserver(this, context, listener));

    }
}
