package com.fenvino.android.api;

import com.fenvino.android.entity.AdEntity;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 广告Api
 */

public interface AdService {
    /**
     * Every request field here is a String. Callers must convert other values to text before
     * putting them in the map.
     */
    @m("fenvino_else_openads_getAdsInfo/v1.0")
    z<MbaseResponse<AdEntity>> fenvino_else_openads_getAdsInfo(@a Map<String, String> map);
}
