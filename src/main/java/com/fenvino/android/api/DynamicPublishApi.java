/*
 * Declares the Retrofit endpoints used when publishing a post: channel and label lookups, a video
 * configuration query, and the text and image publish calls. Each one POSTs the caller's map as
 * the body and returns an Observable.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.RecoderEntity;
import com.fenvino.android.entity.lableentity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MResponse;
import me.goldze.android.http.MbaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The two list lookups wrap their data in MResponse, while the rest use MbaseResponse, so callers
 * must handle both wrappers. The two publish methods hit the same endpoint at v1.0 and v2.0, and
 * only v2.0 accepts non-string body values.
 */
public interface DynamicPublishApi {

    //查频道列表
    @POST("fenvino_pass_channel_queryAbelChannelList/v1.0")
    Observable<MResponse<List<ChannelEditUserEntity>>> fenvino_pass_channel_queryAbelChannelList(@Body Map<String, String> bean);

    //查标签
    @POST("fenvino_pass_channel_queryAbelLabelList/v1.0")
    Observable<MResponse<List<lableentity>>> fenvino_pass_channel_queryAbelLabelList(@Body Map<String, String> bean);

    //查视频配置
    @POST("fenvino_pass_dynamics_searchVideoConf/v1.0")
    Observable<MbaseResponse<RecoderEntity>> fenvino_pass_dynamics_searchVideoConf(@Body Map<String, String> bean);

    //发布动态
    @POST("fenvino_service_app_publish/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_app_publish(@Body Map<String, String> bean);

    //发布动态
    @POST("fenvino_service_app_publish/v2.0")
    Observable<MbaseResponse<Object>> fenvino_service_app_publish2(@Body Map<String, Object> bean);

    //发布图片动态
    @POST("fenvino_service_dynamic_image_publish/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_dynamic_image_publish(@Body Map<String, Object> bean);

}
