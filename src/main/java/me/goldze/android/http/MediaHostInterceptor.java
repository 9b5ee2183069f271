package me.goldze.android.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests for the fixed media hosts the code names (files, pictures, lyrics: hosts under
 * ".example") to the address of the setting NetworkUtil.getMediaUrl(): the path stays, scheme,
 * host and port become the setting's. Unset, requests pass unchanged.
 */
public class MediaHostInterceptor implements Interceptor {
    private static final String FIXED_HOST_SUFFIX = ".example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String media = NetworkUtil.getMediaUrl();
        HttpUrl target = media == null ? null : HttpUrl.parse(media);
        if (target == null || !request.url().host().endsWith(FIXED_HOST_SUFFIX)) return chain.proceed(request);
        HttpUrl moved = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(moved).build());
    }
}
