/*
 * Declares one Retrofit POST endpoint that registers a device from a string-map body; its raw
 * MbaseResponse declares no payload type.
 */
package com.fenvino.android.api;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceService {

    @POST("fenvino_public_account_addDevice/v1.0")
    Observable<MbaseResponse> fenvino_public_account_addDevice(@Body Map<String, String> map);
}
