/*
 * Builds the request parameters from the common base set for the named method, adds the report
 * fields, and fires the call without blocking. The observer is only given the method name through
 * onType.
 */
package com.fenvino.android.video.play;

import com.fenvino.android.api.ActivityApi;
import com.fenvino.android.entity.YCMusicReq;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

/**
 * Sends one play report (fenvino_pass_interplay_play_add): the resource, its type, how much of it
 * played and whether playback started or ended. Nothing waits for the answer.
 */
public class PlayCountHelper {
    public void playCount(YCMusicReq req) {
        // getBaseData fills the common parameters for the named method into the new map.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_interplay_play_add");
        map.put("version", "3.0");
        map.put("resId", req.getResId());
        map.put("resType", req.getResType());
        map.put("playPercentage", req.getPlayPercentage());
        // playType is left out when the request has none; the other three fields are put
        // unchecked.
        if (req.getPlayType() != null) map.put("playType", req.getPlayType());
        // Subscribing and observing both happen on the io scheduler, so the request and its answer
        // stay off the caller's thread and the call returns at once.
        RetrofitClient.getInstance().create(ActivityApi.class).fenvino_pass_interplay_play_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_interplay_play_add");
                    }
                });
    }
}
