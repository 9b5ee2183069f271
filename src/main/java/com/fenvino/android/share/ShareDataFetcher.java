/*
 * Requests share-menu settings and share-target people from the server through the ShareApi
 * Retrofit service. Each request runs on the io scheduler and delivers on the main thread to its
 * own observer. The observer passes the response to TokenManager with a matching callback. That
 * callback either re-runs the same fetch through onRequest, or caches the data in ConfigManager
 * and forwards it to the caller's listener.
 */
package com.fenvino.android.share;

import android.content.Context;

import com.fenvino.android.api.ShareApi;
import com.fenvino.android.entity.SharePersonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;

public class ShareDataFetcher {

    /**
     * Both observers read this and hand it to TokenManager.dealStatus when a response arrives.
     */
    Context context;

    public ShareDataFetcher(Context context) {
        this.context = context;
    }


    public void getShareData(String type, ShareMenuListener listener) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_config_app_shareMenu");
        map.put("from", type);
        map.put("version", "2.0");
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_pass_config_app_shareMenu(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareMenuObserver(this, type, listener));
    }


    public void getSharePerson(SharePersonListener listener) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_interplay_share_toList");
        // No page argument is added here, so each call sends the same fixed size of 10.
        map.put("pageSize", "10");
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_service_interplay_share_toList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SharePersonObserver(this, listener));
    }

    public interface SharePersonListener {
        void onSharePersonResult(SharePersonEntity result);
    }

}
