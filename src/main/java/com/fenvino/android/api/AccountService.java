package com.fenvino.android.api;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.entity.VistorEntity;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 用户账号相关
 */

public interface AccountService {

    /**
     * The login status payload is a plain String, not an entity.
     */
    @m("fenvino_account_loginStatus/v1.0")
    z<MbaseResponse<String>> fenvino_account_loginStatus(@a Map<String, String> map);

    //获取rsa加密key
    @m("fenvino_server_gateway_rsa/v1.0")
    z<MbaseResponse<RasEntity>> fenvino_server_gateway_rsa(@a Map<String, String> reqMap);

    /**
     * The RSA check also returns a String. The key itself comes from the gateway RSA call above as
     * RasEntity.
     */
    @m("fenvino_server_gateway_rsaCheck/v1.0")
    z<MbaseResponse<String>> fenvino_server_gateway_rsaCheck(@a Map<String, String> reqMap);


    //退出登录
    @m("fenvino_public_account_out/v1.0")
    z<MbaseResponse<VistorEntity>> fenvino_public_account_out(@a Map<String, String> reqMap);


    //登录
    @m("fenvino_public_account_login/v1.0")
    z<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_login(@a Map<String, String> reqMap);

    //注册
    @m("fenvino_public_account_signIn/v1.0")
    z<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_signIn(@a Map<String, String> reqMap);

    //获取验证码
    @m("fenvino_public_account_code/v1.0")
    z<MbaseResponse<Object>> fenvino_public_account_code(@a Map<String, String> reqMap);

    //校验验证码
    @m("fenvino_public_account_token/v1.0")
    z<MbaseResponse<TokenEntity>> fenvino_public_account_token(@a Map<String, String> reqMap);




    /**
     * Account cancellation returns an untyped payload, so only the wrapper fields are usable.
     */
    @m("fenvino_public_account_app_cancel/v1.0")
    z<MbaseResponse<Object>> fenvino_public_account_app_cancel(@a Map<String, String> reqMap);

}
