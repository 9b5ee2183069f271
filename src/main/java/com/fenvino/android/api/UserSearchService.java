/*
 * Declares one Retrofit POST endpoint that searches users by name from a string-map body. It emits
 * a list of UserEntity, the same type InteractiveService returns for mutual-attention users.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.UserEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 账号搜索
 */

public interface UserSearchService {
    @POST("fenvino_service_account_searchUserByName/v1.0")
    Observable<MbaseResponse<List<UserEntity>>> fenvino_service_account_searchUserByName(@Body Map<String, String> map);
}
