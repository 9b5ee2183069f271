package com.fenvino.android.api

import com.fenvino.android.entity.ChannelEntity
import com.fenvino.android.entity.CheckNickNameEntity
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.entity.CopyrightEntity
import com.fenvino.android.entity.FansEntity
import com.fenvino.android.entity.MeInfoEntity
import com.fenvino.android.entity.MsgCommentsEntity
import com.fenvino.android.entity.MsgLikeEntity
import com.fenvino.android.entity.UpdateEntity
import io.reactivex.Observable
import me.goldze.android.http.MbaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Several endpoints share a data type. space_getInfo at v1.0 and at v2.0 both yield MeInfoEntity.
 * messageList and dynamicList both yield MsgCommentsEntity. thumbResInfoList and
 * toThumbedResInfoList both yield MsgLikeEntity. fansList and attentionList both yield a List of
 * FansEntity. setAvatar and nickname declare Any as their data, so only the wrapper's fields are
 * typed for them. The method names getInfo2 and collectResInfoList4 carry their path's version
 * suffix; every other method is named after its path without the version.
 */
public interface UserApi {

    /**
     * 获取我的页面信息
     */
    @POST("fenvino_service_space_getInfo/v1.0")
    public fun fenvino_service_space_getInfo(@Body baseData: Map<String, String>): Observable<MbaseResponse<MeInfoEntity>>

    /**
     * 获取我的页面信息
     */
    @POST("fenvino_service_space_getInfo/v2.0")
    public fun fenvino_service_space_getInfo2(@Body baseData: Map<String, String>): Observable<MbaseResponse<MeInfoEntity>>

    /**
     *设置头像
     */
    @POST("fenvino_public_account_setAvatar/v1.0")
    public fun fenvino_public_account_setAvatar(@Body baseData: Map<String, String>): Observable<MbaseResponse<Any>>

    /**
     *检测昵称是否可用
     */
    @POST("fenvino_public_account_checkNickname/v1.0")
    public fun fenvino_public_account_checkNickname(@Body baseData: Map<String, String>): Observable<MbaseResponse<CheckNickNameEntity>>

    /**
     * 修改昵称
     */
    @POST("fenvino_public_account_nickname/v1.0")
    public fun fenvino_public_account_nickname(@Body baseData: Map<String, String>): Observable<MbaseResponse<Any>>

    /**
     * 获取更新信息
     */
    @POST("fenvino_pass_else_upgrade_getLatestClientInfo/v1.0")
    public fun fenvino_pass_else_upgrade_getLatestClientInfo(@Body baseData: Map<String, String>): Observable<MbaseResponse<UpdateEntity>>

    /**
     * 我的收藏页面
     */
    @POST("fenvino_service_collection_collectResInfoList/v4.0")
    public fun fenvino_service_collection_collectResInfoList4(@Body baseData: Map<String, String>): Observable<MbaseResponse<CollectionEntity>>


    /**
     * 消息页面
     */
    @POST("fenvino_service_comment_messageList/v5.0")
    public fun fenvino_service_comment_messageList(@Body baseData: Map<String, String>): Observable<MbaseResponse<MsgCommentsEntity>>

    /**
     * 消息页面
     */
    @POST("fenvino_service_comment_dynamicList/v5.0")
    public fun fenvino_service_comment_dynamicList(@Body baseData: Map<String, String>): Observable<MbaseResponse<MsgCommentsEntity>>

    /**
     * 获取点赞消息
     */
    @POST("fenvino_service_thumb_thumbResInfoList/v5.0")
    public fun fenvino_service_thumb_thumbResInfoList(@Body baseData: Map<String, String>): Observable<MbaseResponse<MsgLikeEntity>>

    /**
     * 获取被点赞消息
     */
    @POST("fenvino_service_thumb_toThumbedResInfoList/v5.0")
    public fun fenvino_service_thumb_toThumbedResInfoList(@Body baseData: Map<String, String>): Observable<MbaseResponse<MsgLikeEntity>>


    /**
     * 粉丝
     */
    @POST("fenvino_pass_relation_fansList/v1.0")
    public fun fenvino_pass_relation_fansList(@Body baseData: Map<String, String>): Observable<MbaseResponse<List<FansEntity>>>


    /**
     * 关注
     */
    @POST("fenvino_pass_relation_attentionList/v1.0")
    public fun fenvino_pass_relation_attentionList(@Body baseData: Map<String, String>): Observable<MbaseResponse<List<FansEntity>>>

    /**
     * 频道
     */
    @POST("fenvino_interplay_config_getResTypeConfigList/v1.0")
    public fun fenvino_interplay_config_getResTypeConfigList(@Body baseData: Map<String, String>): Observable<MbaseResponse<List<ChannelEntity>>>

    /**
     * 版权声明配置
     */
    @POST("fenvino_else_other_getCopyrightAgreementConfig/v1.0")
    public fun fenvino_else_other_getCopyrightAgreementConfig(@Body baseData: Map<String, String>): Observable<MbaseResponse<CopyrightEntity>>


}
