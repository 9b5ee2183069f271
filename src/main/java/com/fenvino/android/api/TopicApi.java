package com.fenvino.android.api;

import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.entity.TopicEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Each method name repeats its path. Adding a topic sits under the channel path rather than topic,
 * and only the detail lookup is at v2.0.
 */
public interface TopicApi {

    // 添加话题
    @m("fenvino_pass_channel_addPersonalTopic/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_channel_addPersonalTopic(@a Map<String, String> bean);

    // 获取话题详情
    @m("fenvino_service_topic_getTopicDetail/v2.0")
    z<MbaseResponse<TopicDetailEntity>> fenvino_service_topic_getTopicDetail(@a Map<String, String> bean);

    // 搜索话题
    @m("fenvino_service_topic_searchTopicNameList/v1.0")
    z<MbaseResponse<List<TopicEntity>>> fenvino_service_topic_searchTopicNameList(@a Map<String, String> bean);


}
