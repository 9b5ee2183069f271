/*
 * Declares the Retrofit endpoints for contest entries, the prize draw, delivery addresses, plays,
 * region lookup and banners. Each method sends a POST to a relative path made of the endpoint name
 * plus a version segment such as v1.0 or v3.0. The caller's map becomes the request body, and the
 * reply comes back as an Observable of MbaseResponse wrapping the typed data. With Retrofit's
 * RxJava adapter, nothing goes over the network until the Observable is subscribed.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.entity.YCMusicType;
import com.fenvino.android.entity.YcIdEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations, and each path resolves
 * against the base URL of the Retrofit instance that creates it. Each method name repeats its
 * endpoint name, so a path and its method must be renamed together. Address add and update take
 * Map<String, Object>, so their bodies can carry non-string values. Every other method here takes
 * string-only maps. The result types differ: queryAddressList returns a list of the nested
 * YCAddressEntity.YCAddress, while queryOrderDetail returns a whole YCAddressEntity. Both the draw
 * and getGatherPrize yield a single YCLuckydraw.Prize.
 */
public interface ActivityApi {
    //获取竞赛id
    @POST("fenvino_pass_channel_competition_getCompetitionId/v1.0")
    Observable<MbaseResponse<YcIdEntity>> fenvino_pass_channel_competition_getCompetitionId(@Body Map<String, String> bean);

    //获取音乐类型列表
    @POST("fenvino_pass_channel_competition_getMusicTypeList/v1.0")
    Observable<MbaseResponse<YCMusicType>> fenvino_pass_channel_competition_getMusicTypeList(@Body Map<String, String> bean);

    //抽奖
    @POST("fenvino_pass_else_lottery_consume/v1.0")
    Observable<MbaseResponse<YCLuckydraw.Prize>> fenvino_pass_else_lottery_consume(@Body Map<String, String> bean);

    //获取奖品
    @POST("fenvino_pass_else_lottery_getGatherPrize/v1.0")
    Observable<MbaseResponse<YCLuckydraw.Prize>> fenvino_pass_else_lottery_getGatherPrize(@Body Map<String, String> bean);

    //获取抽奖信息
    @POST("fenvino_pass_else_lottery_getInfo/v1.0")
    Observable<MbaseResponse<YCLuckydraw>> fenvino_pass_else_lottery_getInfo(@Body Map<String, String> bean);

    //获取中奖记录
    @POST("fenvino_pass_else_lottery_record/v1.0")
    Observable<MbaseResponse<List<YCLuckydraw.Prize>>> fenvino_pass_else_lottery_record(@Body Map<String, String> bean);

    //添加收货地址
    @POST("fenvino_pass_else_shop_addAddress/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_shop_addAddress(@Body Map<String, Object> bean);

    //删除收货地址
    @POST("fenvino_pass_else_shop_deleteAddress/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_shop_deleteAddress(@Body Map<String, String> bean);

    //获取收货地址列表
    @POST("fenvino_pass_else_shop_queryAddressList/v1.0")
    Observable<MbaseResponse<List<YCAddressEntity.YCAddress>>> fenvino_pass_else_shop_queryAddressList(@Body Map<String, String> bean);

    //获取订单详情
    @POST("fenvino_pass_else_shop_queryOrderDetail/v1.0")
    Observable<MbaseResponse<YCAddressEntity>> fenvino_pass_else_shop_queryOrderDetail(@Body Map<String, String> bean);


    //修改默认收获地址
    @POST("fenvino_pass_else_shop_setDefaultAddress/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_shop_setDefaultAddress(@Body Map<String, String> bean);

    //更新地址信息
    @POST("fenvino_pass_else_shop_updateAddress/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_shop_updateAddress(@Body Map<String, Object> bean);

    //更改订单地址
    @POST("fenvino_pass_else_shop_updateOrderAddress/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_shop_updateOrderAddress(@Body Map<String, String> bean);

    //添加播放
    @POST("fenvino_pass_interplay_play_add/v3.0")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_play_add(@Body Map<String, String> bean);

    //地区列表
    @POST("fenvino_public_common_address_area/v1.0")
    Observable<MbaseResponse<List<YCAddressAdd>>> fenvino_public_common_address_area(@Body Map<String, String> bean);

    //获取大赛作品列表
    @POST("fenvino_service_competition_getCompositionList/v3.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_competition_getCompositionList(@Body Map<String, String> bean);

    //搜索大赛作品列表
    @POST("fenvino_service_competition_searchCompositionList/v3.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_competition_searchCompositionList(@Body Map<String, String> bean);

    //大赛作品投票
    @POST("fenvino_service_competition_voteComposition/v1.0")
    Observable<MbaseResponse<YCMusic>> fenvino_service_competition_voteComposition(@Body Map<String, String> bean);

    //获取banner列表
    @POST("fenvino_service_pass_config_banner/v2.0")
    Observable<MbaseResponse<List<BannerEntity>>> fenvino_service_pass_config_banner(@Body Map<String, String> bean);
}
