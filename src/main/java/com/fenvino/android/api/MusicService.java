package com.fenvino.android.api;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.entity.JournalEntity;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.entity.MusicAlbumInfoEntity;
import com.fenvino.android.entity.MusicRankInfoEntity;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 音乐相关接口
 */

public interface MusicService {

    /**
     * 音乐详情
     */
    @m("fenvino_service_music_musicInfo/v1.0")
    z<MbaseResponse<YCMusic>> fenvino_service_music_musicInfo(@a Map<String, String> map);

    /**
     * 历史记录列表
     */
    @m("fenvino_service_play_appointTypeResHistoryInfoList/v1.0")
    z<MbaseResponse<YCMusicData>> fenvino_service_play_appointTypeResHistoryInfoList(@a Map<String, String> map);

    /**
     * Play history, collection and thumb lists all return YCMusicData, so one parsing path serves
     * all three.
     */
    @m("fenvino_service_collection_appointTypeResInfoList/v1.0")
    z<MbaseResponse<YCMusicData>> fenvino_service_collection_appointTypeResInfoList(@a Map<String, String> map);

    @m("fenvino_service_thumb_appointTypeResInfoList/v1.0")
    z<MbaseResponse<YCMusicData>> fenvino_service_thumb_appointTypeResInfoList(@a Map<String, String> map);


    /**
     * Deleting play history is also typed YCMusicData, not Object.
     */
    @m("fenvino_interplay_play_delete/v1.0")
    z<MbaseResponse<YCMusicData>> fenvino_interplay_play_delete(@a Map<String, String> map);


    /**
     * The journal, album and app music lists all return MusicSingleEntity.
     */
    @m("fenvino_service_music_queryAppJournalMusicList/v1.0")
    z<MbaseResponse<MusicSingleEntity>> fenvino_service_music_queryAppJournalMusicList(@a Map<String, String> map);

    @m("fenvino_service_music_queryAppAlbumMusicList/v1.0")
    z<MbaseResponse<MusicSingleEntity>> fenvino_service_music_queryAppAlbumMusicList(@a Map<String, String> map);

    /**
     * This route has no "service" segment, unlike its neighbours. Route strings must be copied
     * exactly, since editing one changes the request path.
     */
    @m("fenvino_music_deleteAlbum/v1.0")
    z<MbaseResponse<Object>> fenvino_music_deleteAlbum(@a Map<String, String> map);


    /**
     * This route also lacks the "service" segment.
     */
    @m("fenvino_music_queryAppJournalList/v1.0")
    z<MbaseResponse<JournalEntity>> fenvino_music_queryAppJournalList(@a Map<String, String> map);

    @m("fenvino_service_app_musicList/v1.0")
    z<MbaseResponse<MusicSingleEntity>> fenvino_service_app_musicList(@a Map<String, String> map);

    @m("fenvino_service_music_queryAppAlbumList/v1.0")
    z<MbaseResponse<MusicAlbumEntity>> fenvino_service_music_queryAppAlbumList(@a Map<String, String> map);

    /**
     * Rank detail and album detail use different entities even though their routes are alike.
     */
    @m("fenvino_service_music_appRankDetail/v1.0")
    z<MbaseResponse<MusicRankInfoEntity>> fenvino_service_music_appRankDetail(@a Map<String, String> map);



    @m("fenvino_service_music_appAlbumDetail/v1.0")
    z<MbaseResponse<MusicAlbumInfoEntity>> fenvino_service_music_appAlbumDetail(@a Map<String, String> map);

    /**
     * Album search reuses MusicAlbumEntity from the album list call.
     */
    @m("fenvino_service_music_searchAppAlbumList/v1.0")
    z<MbaseResponse<MusicAlbumEntity>> fenvino_service_music_searchAppAlbumList(@a Map<String, String> map);

    @m("fenvino_service_music_searchMusicList/v1.0")
    z<MbaseResponse<MusicSingleEntity>> fenvino_service_music_searchMusicList(@a Map<String, String> map);

    /**
     * 首页数据
     */
    @m("fenvino_service_music_musicHomePage/v1.0")
    z<MbaseResponse<HomeMusicEntity>> fenvino_service_music_musicHomePage(@a Map<String, String> map);
}
