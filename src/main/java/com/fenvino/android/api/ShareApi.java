/*
 * Declares the Retrofit endpoints for the share flow: fetching the share menu, starting a share,
 * getting a link, recording a share, handling a click, direct sending, and listing recipients.
 * Each one POSTs a map body and returns an Observable of MbaseResponse.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.entity.ShareStartEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The click, direct and getLink endpoints all return ShareEntity. Of all the methods here, only
 * getLink takes Map<String, Object> and may carry non-string values. The recipient list is typed
 * as the nested SharePersonEntity.SharePersonBean, not the outer entity.
 */
public interface ShareApi {

    //分享菜单
    @POST("fenvino_pass_config_app_shareMenu/v2.0")
    Observable<MbaseResponse<ShareMenuEntity>> fenvino_pass_config_app_shareMenu(@Body Map<String, String> bean);

    //添加分享
    @POST("fenvino_service_interplay_share_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_interplay_share_add(@Body Map<String, String> bean);

    //分享点击
    @POST("fenvino_service_interplay_share_click/v1.0")
    Observable<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_click(@Body Map<String, String> bean);

    //直接发送
    @POST("fenvino_service_interplay_share_direct/v1.0")
    Observable<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_direct(@Body Map<String, String> bean);

    //获取分享链接
    @POST("fenvino_service_interplay_share_getLink/v2.0")
    Observable<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_getLink(@Body Map<String, Object> bean);

    //开始分享
    @POST("fenvino_service_interplay_share_start/v1.0")
    Observable<MbaseResponse<ShareStartEntity>> fenvino_service_interplay_share_start(@Body Map<String, String> bean);

    //分享对象列表
    @POST("fenvino_service_interplay_share_toList/v1.0")
    Observable<MbaseResponse<List<SharePersonEntity.SharePersonBean>>> fenvino_service_interplay_share_toList(@Body Map<String, String> bean);

}
