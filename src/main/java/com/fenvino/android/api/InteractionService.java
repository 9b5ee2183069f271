/*
 * Declares the feed, channel, interaction and comment endpoints as Retrofit POST calls. Each sends
 * its map as the request body and returns a cold Observable of MbaseResponse whose payload type is
 * fixed per method. Feed and detail calls return entities or lists of entities. Write calls such
 * as thumb, collection, relation and comment delete return an Object payload, and dynamic delete
 * and forward use the raw MbaseResponse type. Some paths end in v2.0 rather than v1.0, so the
 * version is part of each relative path and is not shared.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.SelectChannelEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.entity.VistorEntity;
import com.fenvino.android.entity.mainPartentity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 互动接口
 */

public interface InteractionService {

    /**
     * Returns a list of MainRecycDataEntity directly as the payload, with no wrapper entity.
     */
    @POST("fenvino_service_app_resList/v2.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_app_resList(@Body Map<String, String> reqMap);

    /**
     * This is the only method here with an Object-valued map, so the visitor body may carry values
     * that are not strings. It returns VistorEntity, the same type that the logout endpoint in
     * AccountService returns.
     */
    @POST("fenvino_public_account_visitor/v2.0")
    Observable<MbaseResponse<VistorEntity>> fenvino_public_account_visitor(@Body Map<String, Object> map);

    //频道
    @POST("fenvino_channel_findChannelsByBusiness/v1.0")
    Observable<MbaseResponse<List<ChannelEntity>>> fenvino_channel_findChannelsByBusiness(@Body Map<String, String> map);


    /**
     * The payload is typed as Object, so success is read from the MbaseResponse envelope only.
     */
    @POST("fenvino_pass_channel_editUserInestChannel/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_channel_editUserInestChannel(@Body Map<String, String> map);

    @POST("fenvino_pass_channel_queryChannelList/v1.0")
    Observable<MbaseResponse<SelectChannelEntity>> fenvino_pass_channel_queryChannelList(@Body Map<String, String> map);


    /**
     * Unlike the other channel edit call above, this one returns a list of ChannelEditUserEntity
     * rather than an Object payload.
     */
    @POST("fenvino_pass_channel_editUserChannel/v1.0")
    Observable<MbaseResponse<List<ChannelEditUserEntity>>> fenvino_pass_channel_editUserChannel(@Body Map<String, String> map);

    //频道首页
    @POST("fenvino_pass_channel_userChannelList/v1.0")
    Observable<MbaseResponse<mainPartentity>> fenvino_pass_channel_userChannelList(@Body Map<String, String> map);

    @POST("fenvino_pass_interplay_collection_delete/v1.0")
    @Deprecated
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_collection_delete(@Body Map<String, String> map);

    /**
     * Deprecated; a thumb add endpoint also exists below under the fenvino_service_ prefix.
     */
    @POST("fenvino_pass_interplay_thumb_add/v1.0")
    @Deprecated
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_thumb_add(@Body Map<String, String> map);

    @POST("fenvino_pass_interplay_thumb_delete/v1.0")
    @Deprecated
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_thumb_delete(@Body Map<String, String> map);

    /**
     * Deprecated; a collection add endpoint also exists below under the fenvino_service_ prefix.
     */
    @POST("fenvino_pass_interplay_collection_add/v1.0")
    @Deprecated
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_collection_add(@Body Map<String, String> map);


    /**
     * Relation add and relation delete form a pair that posts to separate paths, and both return
     * an Object payload.
     */
    @POST("fenvino_pass_relation_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_relation_add(@Body Map<String, String> map);

    @POST("fenvino_pass_relation_del/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_relation_del(@Body Map<String, String> map);

    //数据流点赞
    @POST("fenvino_service_thumb_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_thumb_add(@Body Map<String, String> map);

    //数据流删除点赞
    @POST("fenvino_service_thumb_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_thumb_delete(@Body Map<String, String> map);

    //首页数据流
    @POST("fenvino_service_page_queryHomePage/v2.0")
    Observable<MbaseResponse<FoundEntity>> fenvino_service_page_queryHomePage(@Body Map<String, String> map);

    //视频详情
    @POST("fenvino_service_pass_dynamic_detail/v1.0")
    Observable<MbaseResponse<List<VideoDetailEntity>>> fenvino_service_pass_dynamic_detail(@Body Map<String, String> map);

    //拼图详情
    @POST("fenvino_service_pass_dynamic_imageDetail/v1.0")
    Observable<MbaseResponse<List<VideoDetailEntity>>> fenvino_service_pass_dynamic_imageDetail(@Body Map<String, String> map);

    //收藏
    @POST("fenvino_service_collection_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_collection_add(@Body Map<String, String> map);

    //删除收藏
    @POST("fenvino_service_collection_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_collection_delete(@Body Map<String, String> map);

    /**
     * Uses the raw MbaseResponse type, so no payload type is declared and callers can use only the
     * envelope.
     */
    @POST("fenvino_service_pass_dynamic_delete/v1.0")
    Observable<MbaseResponse> fenvino_service_pass_dynamic_delete(@Body Map<String, String> map);

    @POST("fenvino_service_pass_dynamic_forward/v1.0")
    Observable<MbaseResponse> fenvino_service_pass_dynamic_forward(@Body Map<String, String> map);

    //评论列表
    @POST("fenvino_service_comment_commentList/v1.0")
    Observable<MbaseResponse<List<CommentsEntity>>> fenvino_service_comment_commentList(@Body Map<String, String> map);

    //评论的评论列表
    @POST("fenvino_service_comment_replayList/v1.0")
    Observable<MbaseResponse<List<CommentsEntity>>> fenvino_service_comment_replayList(@Body Map<String, String> map);

    //点赞用户列表
    @POST("fenvino_service_thumb_userList/v1.0")
    Observable<MbaseResponse<List<CommentLikeEntity>>> fenvino_service_thumb_userList(@Body Map<String, String> map);

    @POST("fenvino_service_comment_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_comment_delete(@Body Map<String, String> map);

    /**
     * Returns a CommentRespEntity, so adding a comment yields a typed payload while deleting one
     * does not.
     */
    @POST("fenvino_service_comment_add/v2.0")
    Observable<MbaseResponse<CommentRespEntity>> fenvino_service_comment_add(@Body Map<String, String> map);


}
