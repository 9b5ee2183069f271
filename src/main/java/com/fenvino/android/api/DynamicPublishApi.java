package com.fenvino.android.api;

import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.RecoderEntity;
import com.fenvino.android.entity.lableentity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MResponse;
import me.goldze.android.http.MbaseResponse;

import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Each method name repeats its path and version. The v2.0 publish and the image publish take an
 * Object map while v1.0 takes strings. Channel and label lists come in MResponse, the rest in
 * MbaseResponse.
 */
public interface DynamicPublishApi {

    //查频道列表
    @m("fenvino_pass_channel_queryAbelChannelList/v1.0")
    z<MResponse<List<ChannelEditUserEntity>>> fenvino_pass_channel_queryAbelChannelList(@a Map<String, String> bean);

    //查标签
    @m("fenvino_pass_channel_queryAbelLabelList/v1.0")
    z<MResponse<List<lableentity>>> fenvino_pass_channel_queryAbelLabelList(@a Map<String, String> bean);

    //查视频配置
    @m("fenvino_pass_dynamics_searchVideoConf/v1.0")
    z<MbaseResponse<RecoderEntity>> fenvino_pass_dynamics_searchVideoConf(@a Map<String, String> bean);

    //发布动态
    @m("fenvino_service_app_publish/v1.0")
    z<MbaseResponse<Object>> fenvino_service_app_publish(@a Map<String, String> bean);

    //发布动态
    @m("fenvino_service_app_publish/v2.0")
    z<MbaseResponse<Object>> fenvino_service_app_publish2(@a Map<String, Object> bean);

    //发布图片动态
    @m("fenvino_service_dynamic_image_publish/v1.0")
    z<MbaseResponse<Object>> fenvino_service_dynamic_image_publish(@a Map<String, Object> bean);

}
