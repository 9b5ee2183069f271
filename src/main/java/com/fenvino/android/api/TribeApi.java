package com.fenvino.android.api;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.TribeRoleEntity;
import com.fenvino.android.entity.TribeSetEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.w.a;
import retrofit2.w.m;

/**
 * getTribeRes and getTribeNewsRes send to the same path and version and decode the same list type.
 * The two differ only in the map the caller builds, so a path change made for one must be made for
 * the other. Two tribe searches exist, external searchTribes and service searchTribe. Both take
 * Object maps and return TribeListEntity, but they reach different paths and are not
 * interchangeable. getTribeInfo returns a single TribeListBean, the list item type, while
 * getTribes returns TribeInfoEntity keyed by string. The member query reuses
 * TribeSetEntity.Member. Every write call decodes its payload as Object.
 */
public interface TribeApi {

    //创建部落
    @m("fenvino_external_createTribe/v1.0")
    z<MbaseResponse<Object>> fenvino_external_createTribe(@a Map<String, Object> bean);


    //获取部落管理者信息
    @m("fenvino_external_getTribeAdminMembers/v1.0")
    z<MbaseResponse<TribeRoleEntity>> fenvino_external_getTribeAdminMembers(@a Map<String, String> bean);

    //查询部落信息
    @m("fenvino_external_getTribeInfo/v1.0")
    z<MbaseResponse<TribeListEntity.TribeListBean>> fenvino_external_getTribeInfo(@a Map<String, Object> bean);

    //获取部落设置
    @m("fenvino_external_getTribeSetting/v1.0")
    z<MbaseResponse<TribeSetEntity>> fenvino_external_getTribeSetting(@a Map<String, String> bean);

    //获取部落信息
    @m("fenvino_external_getTribes/v1.0")
    z<MbaseResponse<Map<String,TribeInfoEntity>>> fenvino_external_getTribes(@a Map<String, Object> bean);

    //查询用户加入的部落
    @m("fenvino_external_getUserTribes/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_external_getUserTribes(@a Map<String, String> bean);

    //查询部落格言
    @m("fenvino_external_queryTribeMotto/v1.0")
    z<MbaseResponse<MottoEntity>> fenvino_external_queryTribeMotto(@a Map<String, String> bean);

    //搜索部落
    @m("fenvino_external_searchTribes/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_external_searchTribes(@a Map<String, Object> bean);

    //设置部落免打扰
    @m("fenvino_external_tribe_setNotDisturb/v1.0")
    z<MbaseResponse<Object>> fenvino_external_tribe_setNotDisturb(@a Map<String, String> bean);

    //部落置顶
    @m("fenvino_external_tribe_setTop/v1.0")
    z<MbaseResponse<Object>> fenvino_external_tribe_setTop(@a Map<String, String> bean);


    //更新部落成员角色
    @m("fenvino_external_updateUserTribeRole/v1.0")
    z<MbaseResponse<Object>> fenvino_external_updateUserTribeRole(@a Map<String, String> bean);

    //加入部落
    @m("fenvino_external_userAddTribe/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userAddTribe(@a Map<String, String> bean);

    //退出部落
    @m("fenvino_external_userQuitTribe/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userQuitTribe(@a Map<String, String> bean);

    //移除部落内容
    @m("fenvino_external_userRemoveTribeRes/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userRemoveTribeRes(@a Map<String, String> bean);

    //置顶部落内容
    @m("fenvino_external_userTopTribeRes/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userTopTribeRes(@a Map<String, String> bean);

    //取消置顶部落内容
    @m("fenvino_external_userUnTopTribeRes/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userUnTopTribeRes(@a Map<String, String> bean);

    //获取部落内容
    @m("fenvino_service_getTribeRes/v1.0")
    z<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeRes(@a Map<String, String> bean);

    //获取部落新内容
    @m("fenvino_service_getTribeRes/v1.0")
    z<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeNewsRes(@a Map<String, String> bean);

    //查询部落成员
    @m("fenvino_service_tribe_getTribeMembers/v1.0")
    z<MbaseResponse<List<TribeSetEntity.Member>>> fenvino_service_tribe_getTribeMembers(@a Map<String, String> bean);

    //搜索我的部落
    @m("fenvino_service_tribe_searchMyTribe/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchMyTribe(@a Map<String, String> bean);

    //搜索部落
    @m("fenvino_service_tribe_searchTribe/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchTribe(@a Map<String, Object> bean);

    //搜索部落内容
    @m("fenvino_service_tribe_searchTribeRes/v1.0")
    z<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_tribe_searchTribeRes(@a Map<String, String> bean);

}
