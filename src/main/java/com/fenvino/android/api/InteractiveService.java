package com.fenvino.android.api;

import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.entity.UserEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

public interface InteractiveService {

    /**
     * Sharing takes Map<String, Object>, so non-string values such as target lists fit in the map.
     */
    @m("fenvino_service_interplay_share_directMsg/v1.0")
    z<MbaseResponse<Object>> fenvino_service_interplay_share_directMsg(@a Map<String, Object> map);

    @m("fenvino_service_relation_mutualAttentionUserList/v1.0")
    z<MbaseResponse<List<UserEntity>>> fenvino_service_relation_mutualAttentionUserList(@a Map<String, String> map);

    /**
     * This is an account route placed in this service. It returns an untyped payload.
     */
    @m("fenvino_public_account_reportTerminalInfo/v1.0")
    z<MbaseResponse<Object>> fenvino_public_account_reportTerminalInfo(@a Map<String, String> map);

    /**
     * The message list and message search return the same InteractiveEntity, so both are read the
     * same way.
     */
    @m("fenvino_service_interplay_message_interplayMessageList/v1.0")
    z<MbaseResponse<InteractiveEntity>> fenvino_service_interplay_message_interplayMessageList(@a Map<String, String> map);
    @m("fenvino_service_interplay_message_searchInterplayMessage/v1.0")
    z<MbaseResponse<InteractiveEntity>> fenvino_service_interplay_message_searchInterplayMessage(@a Map<String, String> map);

}
