/*
 * Sends three tribe settings requests: member role, do-not-disturb and pin-to-top. Each adds its
 * values to the base parameters from RetrofitClient.getBaseData, runs on Schedulers.io, is
 * observed on the main thread and gets an observer holding the same arguments. That observer's
 * retry object calls the matching method here again, and results come back through TribeCallback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.TribeApi;
import com.fenvino.android.entity.TribeSetEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class TribeSettings {
    /**
     * member must be non-null because getUserId is read for toUser. The whole member object is
     * kept in the observer so that a repeat call can read it again.
     */
    public void setManager(Context context, final String tribeId, final String userRole, final TribeSetEntity.Member member, TribeCallback callback) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map, "fenvino_external_updateUserTribeRole");
        map.put("tribeId", tribeId);
        map.put("toUser", member.getUserId());
        map.put("userRole", userRole);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_updateUserTribeRole(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SetManagerObserver(this, context, callback, tribeId, userRole, member));
    }

    /**
     * setNotDisturb is sent as given, with no check of its value. Failures reach callback.onError
     * through SetMuteObserver.
     */
    public void setMute(Context context, final String tribeId, final String setNotDisturb, TribeCallback callback) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map, "fenvino_external_tribe_setNotDisturb");
        map.put("tribeId", tribeId);
        map.put("setNotDisturb", setNotDisturb);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_tribe_setNotDisturb(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SetMuteObserver(this, context, callback, tribeId, setNotDisturb));
    }

    /**
     * setTop is sent as given. SetTopObserver calls callback.onError on a transport error or when
     * dealStatus returns "1".
     */
    public void setTop(Context context, final String tribeId, final String setTop, TribeCallback callback) {
        Map map = new HashMap<String, Object>();
        map = RetrofitClient.getBaseData(map, "fenvino_external_tribe_setTop");
        map.put("tribeId", tribeId);
        map.put("setTop", setTop);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_tribe_setTop(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SetTopObserver(this, context, callback, tribeId, setTop));
    }

    /**
     * Receives the response desc, which is read without a null check. onError is called when
     * setMute or setTop fails.
     */
    public interface TribeCallback {
        void onSuccess(String desc);

        /**
         * The empty default lets callers implement only onSuccess. SetManagerObserver never calls
         * this method.
         */
        default void onError() {
        }
    }
}
