package com.fenvino.android.api;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.entity.SearchHistoryEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 表情接口
 */

public interface EmojiService {
    /**
     * The published and shop meme lists share MemeEntity. Changing that entity affects both
     * screens' data.
     */
    @m("fenvino_else_emoji_publishMemeList/v1.0")
    z<MbaseResponse<MemeEntity>> fenvino_else_emoji_publishMemeList(@a Map<String, String> map);

    @m("fenvino_else_emoji_shopMemeList/v1.0")
    z<MbaseResponse<MemeEntity>> fenvino_else_emoji_shopMemeList(@a Map<String, String> map);

    /**
     * The collected list returns nested MemeBean items directly, not the MemeEntity wrapper used
     * by the neighbouring calls.
     */
    @m("fenvino_else_emoji_collectMemeList/v1.0")
    z<MbaseResponse<List<MemeEntity.MemeBean>>> fenvino_else_emoji_collectMemeList(@a Map<String, String> map);

    /**
     * Collect and delete-collect both return MemeEntity, the same type as the list calls above.
     */
    @m("fenvino_else_emoji_collectMeme/v1.0")
    z<MbaseResponse<MemeEntity>> fenvino_else_emoji_collectMeme(@a Map<String, String> map);

    @m("fenvino_else_emoji_delCollectMeme/v1.0")
    z<MbaseResponse<MemeEntity>> fenvino_else_emoji_delCollectMeme(@a Map<String, String> map);

    @m("fenvino_else_emoji_queryMemeEmojis/v1.0")
    z<MbaseResponse<EmojiEntity>> fenvino_else_emoji_queryMemeEmojis(@a Map<String, String> map);

    /**
     * This call takes Map<String, Object>, unlike most emoji calls here, so a collection of ids
     * can go in unflattened.
     */
    @m("fenvino_else_emoji_delCollectEmojis/v1.0")
    z<MbaseResponse<Object>> fenvino_else_emoji_delCollectEmojis(@a Map<String, Object> map);

    @m("fenvino_else_emoji_queryEmojiMenu/v1.0")
    z<MbaseResponse<List<EmojiMenuEntity>>> fenvino_else_emoji_queryEmojiMenu(@a Map<String, String> map);

    /**
     * Collecting an emoji is typed as a list of SearchHistoryEntity, the same as searchRecord. The
     * declared payload type, not the route, governs how it is read.
     */
    @m("fenvino_else_emoji_collectEmoji/v1.0")
    z<MbaseResponse<List<SearchHistoryEntity>>> fenvino_else_emoji_collectEmoji(@a Map<String, String> map);

    @m("fenvino_else_emoji_searchRecord/v1.0")
    z<MbaseResponse<List<SearchHistoryEntity>>> fenvino_else_emoji_searchRecord(@a Map<String, String> map);
    /**
     * Search and the collected emoji list share FaceEntity.
     */
    @m("fenvino_else_emoji_search/v1.0")
    z<MbaseResponse<FaceEntity>> fenvino_else_emoji_search(@a Map<String, String> map);
    @m("fenvino_else_emoji_collectEmojiList/v1.0")
    z<MbaseResponse<FaceEntity>> fenvino_else_emoji_collectEmojiList(@a Map<String, String> map);
    /**
     * Adding an emoji takes Map<String, Object> and returns the nested EmojiAddBean.
     */
    @m("fenvino_else_emoji_add/v1.0")
    z<MbaseResponse<EmojiEntity.EmojiAddBean>> fenvino_else_emoji_add(@a Map<String, Object> map);

}
