/*
 * Declares two Retrofit POST endpoints. One lists a news channel's dynamics as NewsHomeEntity, and
 * the other fetches a news detail as NewsDetailEntity. Both post a string map and emit
 * MbaseResponse on subscription.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.NewsDetailEntity;
import com.fenvino.android.entity.NewsHomeEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewsService {

    @POST("fenvino_service_channel_newsChannelDynamicList/v1.0")
    Observable<MbaseResponse<NewsHomeEntity>> fenvino_service_channel_newsChannelDynamicList(@Body Map<String, String> map);

    @POST("fenvino_service_pass_dynamic_newsDetail/v1.0")
    Observable<MbaseResponse<NewsDetailEntity>> fenvino_service_pass_dynamic_newsDetail(@Body Map<String, String> reqMap);
}
