/*
 * Groups the Retrofit POST endpoints for app configuration, publish configuration, download
 * reporting and agreement text. Each one posts a string map as the body and emits a typed
 * MbaseResponse once subscribed.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.entity.SyncEduEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 配置接口
 */

public interface AppConfigService {
    @POST("fenvino_pass_config_app_configList/v1.0")
    Observable<MbaseResponse<ConfigEntity>> fenvino_pass_config_app_configList(@Body Map<String, String> map);

    /**
     * Returns SyncEduEntity rather than the ConfigEntity of the config-list call, so the two
     * responses parse into different shapes.
     */
    @POST("fenvino_service_pass_dynamic_publishConfig/v1.0")
    Observable<MbaseResponse<SyncEduEntity>> fenvino_service_pass_dynamic_publishConfig(@Body Map<String, String> map);

    /**
     * The payload is typed as Object, so callers can rely only on the response envelope, not on
     * any returned fields.
     */
    @POST("fenvino_pass_else_app_down_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_app_down_add(@Body Map<String, String> map);

    @POST("fenvino_else_agreement_getAgreementContent/v1.0")
    Observable<MbaseResponse<PrivacyEntity>> fenvino_else_agreement_getAgreementContent(@Body Map<String, String> reqMap);

}
