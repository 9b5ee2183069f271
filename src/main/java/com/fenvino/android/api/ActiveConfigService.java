/*
 * Declares one Retrofit POST endpoint that sends a string map as the body and, when subscribed,
 * emits the activity configuration as an ActiveConfigEntity inside MbaseResponse.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.ActiveConfigEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 活跃人群配置
 */

public interface ActiveConfigService {
    @POST("fenvino_pass_config_app_activity/v1.0")
    Observable<MbaseResponse<ActiveConfigEntity>> fenvino_pass_config_app_activity(@Body Map<String, String> map);
}
