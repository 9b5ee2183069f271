/*
 * Declares the Retrofit endpoints for tribes: creating, joining and leaving a tribe, searching,
 * reading settings, mottos and members, changing member roles, muting and pinning a tribe, and
 * managing its content. Every method POSTs the caller's map as the body and returns an Observable
 * of MbaseResponse. Calls that only change state return an untyped Object payload, and callers
 * mostly need the response status. Content lookups return lists of MainRecycDataEntity. Tribe
 * lookups return TribeListEntity or one of its nested TribeListBean entries.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.TribeRoleEntity;
import com.fenvino.android.entity.TribeSetEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getTribeRes and getTribeNewsRes post to the same v1.0 path with the same return type, so any
 * difference between them comes only from the body the caller builds. Tribe search appears twice,
 * once under the external path and once under the service path. The two search methods take
 * Map<String, Object> bodies and return TribeListEntity. searchMyTribe takes a string map.
 * getTribeInfo returns a single TribeListBean, the same type as the entries in getUserTribes
 * results. getTribes returns a map of TribeInfoEntity keyed by string. Member queries return the
 * nested TribeSetEntity.Member type.
 */
public interface TribeApi {

    //创建部落
    @POST("fenvino_external_createTribe/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_createTribe(@Body Map<String, Object> bean);


    //获取部落管理者信息
    @POST("fenvino_external_getTribeAdminMembers/v1.0")
    Observable<MbaseResponse<TribeRoleEntity>> fenvino_external_getTribeAdminMembers(@Body Map<String, String> bean);

    //查询部落信息
    @POST("fenvino_external_getTribeInfo/v1.0")
    Observable<MbaseResponse<TribeListEntity.TribeListBean>> fenvino_external_getTribeInfo(@Body Map<String, Object> bean);

    //获取部落设置
    @POST("fenvino_external_getTribeSetting/v1.0")
    Observable<MbaseResponse<TribeSetEntity>> fenvino_external_getTribeSetting(@Body Map<String, String> bean);

    //获取部落信息
    @POST("fenvino_external_getTribes/v1.0")
    Observable<MbaseResponse<Map<String,TribeInfoEntity>>> fenvino_external_getTribes(@Body Map<String, Object> bean);

    //查询用户加入的部落
    @POST("fenvino_external_getUserTribes/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_external_getUserTribes(@Body Map<String, String> bean);

    //查询部落格言
    @POST("fenvino_external_queryTribeMotto/v1.0")
    Observable<MbaseResponse<MottoEntity>> fenvino_external_queryTribeMotto(@Body Map<String, String> bean);

    //搜索部落
    @POST("fenvino_external_searchTribes/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_external_searchTribes(@Body Map<String, Object> bean);

    //设置部落免打扰
    @POST("fenvino_external_tribe_setNotDisturb/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setNotDisturb(@Body Map<String, String> bean);

    //部落置顶
    @POST("fenvino_external_tribe_setTop/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setTop(@Body Map<String, String> bean);


    //更新部落成员角色
    @POST("fenvino_external_updateUserTribeRole/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_updateUserTribeRole(@Body Map<String, String> bean);

    //加入部落
    @POST("fenvino_external_userAddTribe/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userAddTribe(@Body Map<String, String> bean);

    //退出部落
    @POST("fenvino_external_userQuitTribe/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userQuitTribe(@Body Map<String, String> bean);

    //移除部落内容
    @POST("fenvino_external_userRemoveTribeRes/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userRemoveTribeRes(@Body Map<String, String> bean);

    //置顶部落内容
    @POST("fenvino_external_userTopTribeRes/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userTopTribeRes(@Body Map<String, String> bean);

    //取消置顶部落内容
    @POST("fenvino_external_userUnTopTribeRes/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userUnTopTribeRes(@Body Map<String, String> bean);

    //获取部落内容
    @POST("fenvino_service_getTribeRes/v1.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeRes(@Body Map<String, String> bean);

    //获取部落新内容
    @POST("fenvino_service_getTribeRes/v1.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeNewsRes(@Body Map<String, String> bean);

    //查询部落成员
    @POST("fenvino_service_tribe_getTribeMembers/v1.0")
    Observable<MbaseResponse<List<TribeSetEntity.Member>>> fenvino_service_tribe_getTribeMembers(@Body Map<String, String> bean);

    //搜索我的部落
    @POST("fenvino_service_tribe_searchMyTribe/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchMyTribe(@Body Map<String, String> bean);

    //搜索部落
    @POST("fenvino_service_tribe_searchTribe/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchTribe(@Body Map<String, Object> bean);

    //搜索部落内容
    @POST("fenvino_service_tribe_searchTribeRes/v1.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_tribe_searchTribeRes(@Body Map<String, String> bean);

}
