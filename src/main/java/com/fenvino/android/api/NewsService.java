package com.fenvino.android.api;

import com.fenvino.android.entity.NewsDetailEntity;
import com.fenvino.android.entity.NewsHomeEntity;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Two news calls, each with its own entity for the list and for the detail.
 */
public interface NewsService {

    /**
     * The news list sits under a channel route, not a dynamic route.
     */
    @m("fenvino_service_channel_newsChannelDynamicList/v1.0")
    z<MbaseResponse<NewsHomeEntity>> fenvino_service_channel_newsChannelDynamicList(@a Map<String, String> map);

    /**
     * News detail takes reqMap, with the same role as map.
     */
    @m("fenvino_service_pass_dynamic_newsDetail/v1.0")
    z<MbaseResponse<NewsDetailEntity>> fenvino_service_pass_dynamic_newsDetail(@a Map<String, String> reqMap);
}
