/*
 * Declares the meme and emoji endpoints as Retrofit POST calls, each sending its map as the body
 * and emitting an MbaseResponse once subscribed. The meme list, collect and uncollect calls share
 * MemeEntity, while the collected-meme list returns bare MemeEntity.MemeBean items. The search and
 * collected-emoji lists share FaceEntity. The emoji delete and add calls take Object-valued maps,
 * so their bodies can carry values that are not strings, and the add call returns the nested
 * EmojiEntity.EmojiAddBean.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.entity.SearchHistoryEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 表情接口
 */

public interface EmojiService {
    @POST("fenvino_else_emoji_publishMemeList/v1.0")
    Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_publishMemeList(@Body Map<String, String> map);

    @POST("fenvino_else_emoji_shopMemeList/v1.0")
    Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_shopMemeList(@Body Map<String, String> map);

    /**
     * The payload is the list itself rather than a MemeEntity wrapper, so callers read items
     * directly from the response data.
     */
    @POST("fenvino_else_emoji_collectMemeList/v1.0")
    Observable<MbaseResponse<List<MemeEntity.MemeBean>>> fenvino_else_emoji_collectMemeList(@Body Map<String, String> map);

    @POST("fenvino_else_emoji_collectMeme/v1.0")
    Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_collectMeme(@Body Map<String, String> map);

    @POST("fenvino_else_emoji_delCollectMeme/v1.0")
    Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_delCollectMeme(@Body Map<String, String> map);

    @POST("fenvino_else_emoji_queryMemeEmojis/v1.0")
    Observable<MbaseResponse<EmojiEntity>> fenvino_else_emoji_queryMemeEmojis(@Body Map<String, String> map);

    @POST("fenvino_else_emoji_delCollectEmojis/v1.0")
    Observable<MbaseResponse<Object>> fenvino_else_emoji_delCollectEmojis(@Body Map<String, Object> map);

    @POST("fenvino_else_emoji_queryEmojiMenu/v1.0")
    Observable<MbaseResponse<List<EmojiMenuEntity>>> fenvino_else_emoji_queryEmojiMenu(@Body Map<String, String> map);

    /**
     * Returns a list of SearchHistoryEntity, the same shape as the search-record endpoint below,
     * rather than an emoji type.
     */
    @POST("fenvino_else_emoji_collectEmoji/v1.0")
    Observable<MbaseResponse<List<SearchHistoryEntity>>> fenvino_else_emoji_collectEmoji(@Body Map<String, String> map);

    @POST("fenvino_else_emoji_searchRecord/v1.0")
    Observable<MbaseResponse<List<SearchHistoryEntity>>> fenvino_else_emoji_searchRecord(@Body Map<String, String> map);
    @POST("fenvino_else_emoji_search/v1.0")
    Observable<MbaseResponse<FaceEntity>> fenvino_else_emoji_search(@Body Map<String, String> map);
    @POST("fenvino_else_emoji_collectEmojiList/v1.0")
    Observable<MbaseResponse<FaceEntity>> fenvino_else_emoji_collectEmojiList(@Body Map<String, String> map);
    @POST("fenvino_else_emoji_add/v1.0")
    Observable<MbaseResponse<EmojiEntity.EmojiAddBean>> fenvino_else_emoji_add(@Body Map<String, Object> map);

}
