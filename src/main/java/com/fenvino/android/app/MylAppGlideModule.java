/*
 * Configures Glide for the app with a large internal disk cache, and routes image URL loading
 * through an OkHttp client that carries HeaderInterceptor. Excluding OkHttpLibraryGlideModule
 * stops that library module from registering its own OkHttp loader, so only the loader registered
 * here is used.
 */
package com.fenvino.android.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.Excludes;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import me.goldze.android.utils.LogUtils;

import okhttp3.OkHttpClient;

@GlideModule
@Excludes(OkHttpLibraryGlideModule.class)
public class MylAppGlideModule extends AppGlideModule {

    /**
     * 配置全局磁盘缓存及缓存大小
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //磁盘缓存大小，800M
        int diskCacheSize = 1024 * 1024 * 800;
        // 1024 * 1024 * 800 is 838,860,800 bytes, which still fits in an int; this factory keeps
        // the cache in the app's internal cache directory.
        com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory diskLruCacheFactory = new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, diskCacheSize);
        builder.setDiskCache(diskLruCacheFactory);
        super.applyOptions(context, builder);
    }

    /**
     * 以使用Glide集成一些自定义或第三方的组件类
     */
    @Override
    public void registerComponents(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull Glide glide, @androidx.annotation.NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor());
        // replace drops any earlier loaders for the GlideUrl to InputStream pair, so GlideUrl
        // requests go through this client and its interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
        LogUtils.d("glide===registerComponents");
    }
}
