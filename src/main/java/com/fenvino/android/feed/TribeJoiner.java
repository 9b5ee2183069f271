/*
 * Sends the request to join a tribe. It adds the tribe id to the base parameters, runs the call on
 * the io scheduler and observes it on the main thread. A JoinObserver stores the arguments so that
 * its retry can call join again.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.TribeApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class TribeJoiner {
    /**
     * Each call builds a new parameter map and a new observer. A repeat call from JoinRetry
     * therefore runs the whole request again instead of reusing state.
     */
    public void join(Context context, final String tribeId, final JoinCallback callback) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map, "fenvino_external_userAddTribe");
        map.put("tribeId", tribeId);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_userAddTribe(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new JoinObserver(this, context, callback, tribeId));
    }

    /**
     * JoinRetry.onSuccess calls onSuccess; JoinObserver calls onError when the join fails or is refused.
     */
    public interface JoinCallback {
        void onSuccess();

        void onError();
    }
}
