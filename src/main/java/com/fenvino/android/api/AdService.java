/*
 * Declares one Retrofit POST endpoint that posts a string map and, on subscription, emits the ad
 * information as an AdEntity inside MbaseResponse.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.AdEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 广告Api
 */

public interface AdService {
    @POST("fenvino_else_openads_getAdsInfo/v1.0")
    Observable<MbaseResponse<AdEntity>> fenvino_else_openads_getAdsInfo(@Body Map<String, String> map);
}
