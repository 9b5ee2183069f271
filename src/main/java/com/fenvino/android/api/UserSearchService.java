package com.fenvino.android.api;

import com.fenvino.android.entity.UserEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 账号搜索
 */

public interface UserSearchService {
    /**
     * The payload is a bare list of users, not a wrapper entity like most list calls in these
     * services.
     */
    @m("fenvino_service_account_searchUserByName/v1.0")
    z<MbaseResponse<List<UserEntity>>> fenvino_service_account_searchUserByName(@a Map<String, String> map);
}
