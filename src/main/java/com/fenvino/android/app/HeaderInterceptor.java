package com.fenvino.android.app;

import android.text.TextUtils;

import java.io.IOException;

import me.goldze.android.utils.AppEnv.AppGlobals;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common header to the image requests Glide sends: the session token under
 * "token", as RetrofitClient does for the API calls.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = AppGlobals.token;
        if (!TextUtils.isEmpty(token)) builder.header("token", token);
        return chain.proceed(builder.build());
    }
}
