/*
 * Declares the Retrofit endpoints to add a personal topic, fetch a topic's details and search
 * topic names. Each one POSTs a string map and returns an Observable.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.entity.TopicEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Adding a topic uses a pass_channel path and returns an untyped Object payload. Details and
 * search use service_topic paths that return typed entities.
 */
public interface TopicApi {

    // 添加话题
    @POST("fenvino_pass_channel_addPersonalTopic/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_channel_addPersonalTopic(@Body Map<String, String> bean);

    // 获取话题详情
    @POST("fenvino_service_topic_getTopicDetail/v2.0")
    Observable<MbaseResponse<TopicDetailEntity>> fenvino_service_topic_getTopicDetail(@Body Map<String, String> bean);

    // 搜索话题
    @POST("fenvino_service_topic_searchTopicNameList/v1.0")
    Observable<MbaseResponse<List<TopicEntity>>> fenvino_service_topic_searchTopicNameList(@Body Map<String, String> bean);


}
