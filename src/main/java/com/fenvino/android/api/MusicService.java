/*
 * Declares the music endpoints as Retrofit POST calls that send a string map as the body and emit
 * a typed MbaseResponse once subscribed. Responses fall into a few shared shapes. The play
 * history, collection and thumb lists, and play delete, all return YCMusicData. The journal,
 * album, app-wide and search song lists return MusicSingleEntity. Album listing and album search
 * return MusicAlbumEntity. The detail calls for a track, a rank, an album and the home page each
 * have their own entity type.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.entity.JournalEntity;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.entity.MusicAlbumInfoEntity;
import com.fenvino.android.entity.MusicRankInfoEntity;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 音乐相关接口
 */

public interface MusicService {

    /**
     * 音乐详情
     */
    @POST("fenvino_service_music_musicInfo/v1.0")
    Observable<MbaseResponse<YCMusic>> fenvino_service_music_musicInfo(@Body Map<String, String> map);

    /**
     * 历史记录列表
     */
    @POST("fenvino_service_play_appointTypeResHistoryInfoList/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_play_appointTypeResHistoryInfoList(@Body Map<String, String> map);

    /**
     * Shares the YCMusicData payload with the history and thumb lists, so all three results have
     * one shape.
     */
    @POST("fenvino_service_collection_appointTypeResInfoList/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_collection_appointTypeResInfoList(@Body Map<String, String> map);

    @POST("fenvino_service_thumb_appointTypeResInfoList/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_thumb_appointTypeResInfoList(@Body Map<String, String> map);


    /**
     * A delete call that still returns YCMusicData, not an Object payload like the album delete
     * below.
     */
    @POST("fenvino_interplay_play_delete/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_interplay_play_delete(@Body Map<String, String> map);


    @POST("fenvino_service_music_queryAppJournalMusicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>> fenvino_service_music_queryAppJournalMusicList(@Body Map<String, String> map);

    @POST("fenvino_service_music_queryAppAlbumMusicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>> fenvino_service_music_queryAppAlbumMusicList(@Body Map<String, String> map);

    /**
     * The payload is typed as Object, so only the MbaseResponse envelope is meaningful.
     */
    @POST("fenvino_music_deleteAlbum/v1.0")
    Observable<MbaseResponse<Object>> fenvino_music_deleteAlbum(@Body Map<String, String> map);


    /**
     * Its path leaves out the service segment that most music paths include, as does the album
     * delete path above.
     */
    @POST("fenvino_music_queryAppJournalList/v1.0")
    Observable<MbaseResponse<JournalEntity>> fenvino_music_queryAppJournalList(@Body Map<String, String> map);

    @POST("fenvino_service_app_musicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>> fenvino_service_app_musicList(@Body Map<String, String> map);

    @POST("fenvino_service_music_queryAppAlbumList/v1.0")
    Observable<MbaseResponse<MusicAlbumEntity>> fenvino_service_music_queryAppAlbumList(@Body Map<String, String> map);

    @POST("fenvino_service_music_appRankDetail/v1.0")
    Observable<MbaseResponse<MusicRankInfoEntity>> fenvino_service_music_appRankDetail(@Body Map<String, String> map);



    @POST("fenvino_service_music_appAlbumDetail/v1.0")
    Observable<MbaseResponse<MusicAlbumInfoEntity>> fenvino_service_music_appAlbumDetail(@Body Map<String, String> map);

    /**
     * Album search returns MusicAlbumEntity, the same shape as the album listing above.
     */
    @POST("fenvino_service_music_searchAppAlbumList/v1.0")
    Observable<MbaseResponse<MusicAlbumEntity>> fenvino_service_music_searchAppAlbumList(@Body Map<String, String> map);

    /**
     * Song search returns MusicSingleEntity, like the song list calls.
     */
    @POST("fenvino_service_music_searchMusicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>> fenvino_service_music_searchMusicList(@Body Map<String, String> map);

    /**
     * 首页数据
     */
    @POST("fenvino_service_music_musicHomePage/v1.0")
    Observable<MbaseResponse<HomeMusicEntity>> fenvino_service_music_musicHomePage(@Body Map<String, String> map);
}
