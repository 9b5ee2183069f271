package com.fenvino.android.api;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.entity.UserInfo;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Both space_dynamic methods use the same name at different versions. v1.0 decodes a list of
 * SpaceEntity and v2.0 a single SpaceEntity, so the caller's expected shape must match the
 * version. getUserInfo returns users keyed by string.
 */
public interface SpaceApi {

    //用户信息列表
    @m("fenvino_service_account_getUserInfo/v1.0")
    z<MbaseResponse<Map<String,UserInfo>>> fenvino_service_account_getUserInfo(@a Map<String, Object> bean);

    //推荐人列表
    @m("fenvino_service_pass_recommend_list/v1.0")
    z<MbaseResponse<List<SpaceRecommendEntity>>> fenvino_service_pass_recommend_list(@a Map<String, String> bean);

    //获取动态列表
    @m("fenvino_service_space_dynamic/v1.0")
    z<MbaseResponse<List<SpaceEntity>>> fenvino_service_space_dynamic(@a Map<String, String> bean);

    //获取动态列表
    @m("fenvino_service_space_dynamic/v2.0")
    z<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamic2(@a Map<String, String> bean);

}
