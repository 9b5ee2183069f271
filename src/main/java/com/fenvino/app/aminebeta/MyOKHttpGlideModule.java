/*
 * Makes Glide load every GlideUrl image through an OkHttp client whose requests pass through
 * HeaderInterceptor and then MediaHostInterceptor.
 */
package com.fenvino.app.aminebeta;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.fenvino.android.app.HeaderInterceptor;

import java.io.InputStream;

import me.goldze.android.http.MediaHostInterceptor;
import me.goldze.android.utils.LogUtils;

import okhttp3.OkHttpClient;

/**
  * 描述：全局配置Glide，配置网络请求框架，统一Header
 */
public class MyOKHttpGlideModule extends OkHttpGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Application interceptors run in the order they are added, so HeaderInterceptor sees each
        // request before MediaHostInterceptor does.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                //设置请求头，添加附加请求头
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new MediaHostInterceptor());

        // Replacing the GlideUrl-to-InputStream loader routes every URL image load through this
        // client instead of Glide's default fetcher.
        OkHttpClient okHttpClient = builder.build();
        LogUtils.d("glide===registerComponents");
        //注册 Glide 自定义网络请求方式为 OkHttp
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
