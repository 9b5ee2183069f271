/*
 * Declares Retrofit POST endpoints for uploading, updating, adding and deleting contacts, plus a
 * file-based upload. All of them take an Object-valued map, so a body can hold values that are not
 * strings. They use the raw MbaseResponse type, so no payload type is declared.
 */
package com.fenvino.android.api;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactsService {
    @POST("fenvino_public_account_uploadContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_uploadContacts(@Body Map<String, Object> map);
    @POST("fenvino_public_account_updateContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_updateContacts(@Body Map<String, Object> map);
    @POST("fenvino_public_account_addContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_addContacts(@Body Map<String, Object> map);
    @POST("fenvino_public_account_delContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_delContacts(@Body Map<String, Object> map);

    @POST("fenvino_public_account_uploadContactsByFile/v1.0")
    Observable<MbaseResponse> fenvino_public_account_uploadContactsByFile(@Body Map<String, Object> map);
}
