package com.fenvino.android.api;

import com.fenvino.android.entity.ActiveConfigEntity;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 活跃人群配置
 */

public interface ActiveConfigService {
    /**
     * The version suffix is part of the route string, and the method name repeats it. A version
     * change means editing both so they still match.
     */
    @m("fenvino_pass_config_app_activity/v1.0")
    z<MbaseResponse<ActiveConfigEntity>> fenvino_pass_config_app_activity(@a Map<String, String> map);
}
