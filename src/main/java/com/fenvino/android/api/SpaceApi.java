/*
 * Declares the Retrofit endpoints behind a user's space: user info, recommended people, and the
 * dynamic feed. Each one POSTs a map body and returns an Observable of MbaseResponse.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.entity.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getUserInfo returns a map of UserInfo values keyed by string, and its body map allows non-string
 * values. The feed endpoint returns a list at v1.0 but a single SpaceEntity at v2.0.
 */
public interface SpaceApi {

    //用户信息列表
    @POST("fenvino_service_account_getUserInfo/v1.0")
    Observable<MbaseResponse<Map<String,UserInfo>>> fenvino_service_account_getUserInfo(@Body Map<String, Object> bean);

    //推荐人列表
    @POST("fenvino_service_pass_recommend_list/v1.0")
    Observable<MbaseResponse<List<SpaceRecommendEntity>>> fenvino_service_pass_recommend_list(@Body Map<String, String> bean);

    //获取动态列表
    @POST("fenvino_service_space_dynamic/v1.0")
    Observable<MbaseResponse<List<SpaceEntity>>> fenvino_service_space_dynamic(@Body Map<String, String> bean);

    //获取动态列表
    @POST("fenvino_service_space_dynamic/v2.0")
    Observable<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamic2(@Body Map<String, String> bean);

}
