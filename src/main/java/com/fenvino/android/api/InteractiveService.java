/*
 * Declares Retrofit POST endpoints for direct-message sharing, mutual-attention users,
 * terminal-info reporting, and listing and searching interaction messages. Each sends its map as
 * the body and emits an MbaseResponse when subscribed.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.entity.UserEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InteractiveService {

    /**
     * Takes an Object-valued map, so the shared body may include values that are not strings,
     * unlike the other calls here.
     */
    @POST("fenvino_service_interplay_share_directMsg/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_interplay_share_directMsg(@Body Map<String, Object> map);

    @POST("fenvino_service_relation_mutualAttentionUserList/v1.0")
    Observable<MbaseResponse<List<UserEntity>>> fenvino_service_relation_mutualAttentionUserList(@Body Map<String, String> map);

    @POST("fenvino_public_account_reportTerminalInfo/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_account_reportTerminalInfo(@Body Map<String, String> map);

    /**
     * The list call and the search call below share the InteractiveEntity payload type.
     */
    @POST("fenvino_service_interplay_message_interplayMessageList/v1.0")
    Observable<MbaseResponse<InteractiveEntity>> fenvino_service_interplay_message_interplayMessageList(@Body Map<String, String> map);
    @POST("fenvino_service_interplay_message_searchInterplayMessage/v1.0")
    Observable<MbaseResponse<InteractiveEntity>> fenvino_service_interplay_message_searchInterplayMessage(@Body Map<String, String> map);

}
