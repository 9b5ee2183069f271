package com.fenvino.android.api;

import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.entity.YCMusicType;
import com.fenvino.android.entity.YcIdEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Lottery consume and getGatherPrize each decode a single YCLuckydraw.Prize, and the record query
 * decodes a list of the same type, so one Prize change affects all three. Adding or updating an
 * address takes an Object map, while delete and set-default take strings. The address list decodes
 * YCAddressEntity.YCAddress items, but order detail decodes the whole YCAddressEntity. Competition
 * list and search both run at v3.0 and share YCMusicData. A vote returns the updated YCMusic. Play
 * counting is at v3.0, and banners are at v2.0.
 */
public interface ActivityApi {
    //获取竞赛id
    @m("fenvino_pass_channel_competition_getCompetitionId/v1.0")
    z<MbaseResponse<YcIdEntity>> fenvino_pass_channel_competition_getCompetitionId(@a Map<String, String> bean);

    //获取音乐类型列表
    @m("fenvino_pass_channel_competition_getMusicTypeList/v1.0")
    z<MbaseResponse<YCMusicType>> fenvino_pass_channel_competition_getMusicTypeList(@a Map<String, String> bean);

    //抽奖
    @m("fenvino_pass_else_lottery_consume/v1.0")
    z<MbaseResponse<YCLuckydraw.Prize>> fenvino_pass_else_lottery_consume(@a Map<String, String> bean);

    //获取奖品
    @m("fenvino_pass_else_lottery_getGatherPrize/v1.0")
    z<MbaseResponse<YCLuckydraw.Prize>> fenvino_pass_else_lottery_getGatherPrize(@a Map<String, String> bean);

    //获取抽奖信息
    @m("fenvino_pass_else_lottery_getInfo/v1.0")
    z<MbaseResponse<YCLuckydraw>> fenvino_pass_else_lottery_getInfo(@a Map<String, String> bean);

    //获取中奖记录
    @m("fenvino_pass_else_lottery_record/v1.0")
    z<MbaseResponse<List<YCLuckydraw.Prize>>> fenvino_pass_else_lottery_record(@a Map<String, String> bean);

    //添加收货地址
    @m("fenvino_pass_else_shop_addAddress/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_else_shop_addAddress(@a Map<String, Object> bean);

    //删除收货地址
    @m("fenvino_pass_else_shop_deleteAddress/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_else_shop_deleteAddress(@a Map<String, String> bean);

    //获取收货地址列表
    @m("fenvino_pass_else_shop_queryAddressList/v1.0")
    z<MbaseResponse<List<YCAddressEntity.YCAddress>>> fenvino_pass_else_shop_queryAddressList(@a Map<String, String> bean);

    //获取订单详情
    @m("fenvino_pass_else_shop_queryOrderDetail/v1.0")
    z<MbaseResponse<YCAddressEntity>> fenvino_pass_else_shop_queryOrderDetail(@a Map<String, String> bean);


    //修改默认收获地址
    @m("fenvino_pass_else_shop_setDefaultAddress/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_else_shop_setDefaultAddress(@a Map<String, String> bean);

    //更新地址信息
    @m("fenvino_pass_else_shop_updateAddress/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_else_shop_updateAddress(@a Map<String, Object> bean);

    //更改订单地址
    @m("fenvino_pass_else_shop_updateOrderAddress/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_else_shop_updateOrderAddress(@a Map<String, String> bean);

    //添加播放
    @m("fenvino_pass_interplay_play_add/v3.0")
    z<MbaseResponse<Object>> fenvino_pass_interplay_play_add(@a Map<String, String> bean);

    //地区列表
    @m("fenvino_public_common_address_area/v1.0")
    z<MbaseResponse<List<YCAddressAdd>>> fenvino_public_common_address_area(@a Map<String, String> bean);

    //获取大赛作品列表
    @m("fenvino_service_competition_getCompositionList/v3.0")
    z<MbaseResponse<YCMusicData>> fenvino_service_competition_getCompositionList(@a Map<String, String> bean);

    //搜索大赛作品列表
    @m("fenvino_service_competition_searchCompositionList/v3.0")
    z<MbaseResponse<YCMusicData>> fenvino_service_competition_searchCompositionList(@a Map<String, String> bean);

    //大赛作品投票
    @m("fenvino_service_competition_voteComposition/v1.0")
    z<MbaseResponse<YCMusic>> fenvino_service_competition_voteComposition(@a Map<String, String> bean);

    //获取banner列表
    @m("fenvino_service_pass_config_banner/v2.0")
    z<MbaseResponse<List<BannerEntity>>> fenvino_service_pass_config_banner(@a Map<String, String> bean);
}
