/*
 * Declares the account endpoints as a Retrofit interface. Each method sends a POST to its relative
 * path, passes the string map through the configured converter as the request body, and returns an
 * RxJava Observable of MbaseResponse that carries the typed payload. The request only runs once
 * the Observable is subscribed. Login and sign-up share the LoginRegistereNEITY payload. Logout
 * returns the same VistorEntity type that the visitor endpoint in InteractionService returns.
 */
package com.fenvino.android.api;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.entity.VistorEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户账号相关
 */

public interface AccountService {

    /**
     * Returns only a String payload, so any login state arrives as text that the caller must
     * interpret.
     */
    @POST("fenvino_account_loginStatus/v1.0")
    Observable<MbaseResponse<String>> fenvino_account_loginStatus(@Body Map<String, String> map);

    //获取rsa加密key
    @POST("fenvino_server_gateway_rsa/v1.0")
    Observable<MbaseResponse<RasEntity>> fenvino_server_gateway_rsa(@Body Map<String, String> reqMap);

    @POST("fenvino_server_gateway_rsaCheck/v1.0")
    Observable<MbaseResponse<String>> fenvino_server_gateway_rsaCheck(@Body Map<String, String> reqMap);


    //退出登录
    @POST("fenvino_public_account_out/v1.0")
    Observable<MbaseResponse<VistorEntity>> fenvino_public_account_out(@Body Map<String, String> reqMap);


    //登录
    @POST("fenvino_public_account_login/v1.0")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_login(@Body Map<String, String> reqMap);

    //注册
    @POST("fenvino_public_account_signIn/v1.0")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_signIn(@Body Map<String, String> reqMap);

    //获取验证码
    @POST("fenvino_public_account_code/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_account_code(@Body Map<String, String> reqMap);

    //校验验证码
    @POST("fenvino_public_account_token/v1.0")
    Observable<MbaseResponse<TokenEntity>> fenvino_public_account_token(@Body Map<String, String> reqMap);




    /**
     * The payload is typed as Object, so the caller can rely only on the MbaseResponse envelope,
     * not on a typed body.
     */
    @POST("fenvino_public_account_app_cancel/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_account_app_cancel(@Body Map<String, String> reqMap);

}
