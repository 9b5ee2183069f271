/*
 * Declares a single Retrofit POST endpoint that posts a string map and emits the channel list as a
 * SchoolyardChannelEntity inside MbaseResponse.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.SchoolyardChannelEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChannelBusinessService {

    //获取学校圈频道列表
    @POST("fenvino_channel_getChannelListByBusiness/v1.0")
    Observable<MbaseResponse<SchoolyardChannelEntity>> fenvino_channel_getChannelListByBusiness(@Body Map<String, String> map);
}
