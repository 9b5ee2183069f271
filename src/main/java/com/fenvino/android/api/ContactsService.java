package com.fenvino.android.api;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * All contact calls take Map<String, Object>, so non-string values can be passed without turning
 * them into text. They return the raw wrapper with no payload type.
 */
public interface ContactsService {
    @m("fenvino_public_account_uploadContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_uploadContacts(@a Map<String, Object> map);
    @m("fenvino_public_account_updateContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_updateContacts(@a Map<String, Object> map);
    @m("fenvino_public_account_addContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_addContacts(@a Map<String, Object> map);
    @m("fenvino_public_account_delContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_delContacts(@a Map<String, Object> map);

    /**
     * The file variant takes the same map shape as the other contact calls. What the map carries
     * is up to the caller.
     */
    @m("fenvino_public_account_uploadContactsByFile/v1.0")
    z<MbaseResponse> fenvino_public_account_uploadContactsByFile(@a Map<String, Object> map);
}
