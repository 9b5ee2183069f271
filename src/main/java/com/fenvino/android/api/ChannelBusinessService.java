package com.fenvino.android.api;

import com.fenvino.android.entity.SchoolyardChannelEntity;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * This returns SchoolyardChannelEntity. InteractionService has a similar by-business route that
 * returns a list of ChannelEntity instead.
 */
public interface ChannelBusinessService {

    //获取学校圈频道列表
    @m("fenvino_channel_getChannelListByBusiness/v1.0")
    z<MbaseResponse<SchoolyardChannelEntity>> fenvino_channel_getChannelListByBusiness(@a Map<String, String> map);
}
