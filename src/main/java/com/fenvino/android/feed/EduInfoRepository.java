/*
 * Requests education info by building the base parameters and calling AppConfigService on the IO
 * scheduler. The response goes to an EduInfoObserver on the main thread. No extra parameters are
 * added to the base set. The listener is reached only through EduInfoRequestCallback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.AppConfigService;
import com.fenvino.android.entity.SyncEduEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class EduInfoRepository {
    /**
     * A success-only contract; there is no error method to report a failed request.
     */
    public interface EduInfoListener {
        void onSuccess(SyncEduEntity eduInfo);
    }

    public void getEduInfo(Context context, EduInfoListener listener) {
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_publishConfig");
        RetrofitClient.getInstance().create(AppConfigService.class).fenvino_service_pass_dynamic_publishConfig(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EduInfoObserver(this, context, listener));

    }
}
