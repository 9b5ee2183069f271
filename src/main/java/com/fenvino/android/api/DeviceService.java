package com.fenvino.android.api;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * A single call with a raw response type, so callers get no typed payload.
 */
public interface DeviceService {

    @m("fenvino_public_account_addDevice/v1.0")
    z<MbaseResponse> fenvino_public_account_addDevice(@a Map<String, String> map);
}
