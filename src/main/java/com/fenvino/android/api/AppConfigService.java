package com.fenvino.android.api;

import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.entity.SyncEduEntity;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 配置接口
 */

public interface AppConfigService {
    /**
     * The type argument of MbaseResponse decides how each route's payload is read. It has to match
     * what that route returns.
     */
    @m("fenvino_pass_config_app_configList/v1.0")
    z<MbaseResponse<ConfigEntity>> fenvino_pass_config_app_configList(@a Map<String, String> map);

    /**
     * This publish-config route also returns its own entity, separate from the general config list
     * above.
     */
    @m("fenvino_service_pass_dynamic_publishConfig/v1.0")
    z<MbaseResponse<SyncEduEntity>> fenvino_service_pass_dynamic_publishConfig(@a Map<String, String> map);

    /**
     * The payload is typed as Object, so no entity is mapped. Callers can rely only on the wrapper
     * fields.
     */
    @m("fenvino_pass_else_app_down_add/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_else_app_down_add(@a Map<String, String> map);

    /**
     * This parameter is named reqMap rather than map, but it plays the same role as in the other
     * calls.
     */
    @m("fenvino_else_agreement_getAgreementContent/v1.0")
    z<MbaseResponse<PrivacyEntity>> fenvino_else_agreement_getAgreementContent(@a Map<String, String> reqMap);

}
