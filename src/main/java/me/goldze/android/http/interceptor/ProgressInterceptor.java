/*
 * Lets the request run, then swaps its response body for a ProgressResponseBody tagged with the
 * request url, so reading the body posts progress on RxBus.
 */
package me.goldze.android.http.interceptor;

import java.io.IOException;

import me.goldze.android.http.download.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Makes each download report its progress (ProgressResponseBody, tagged with the request's url). */
public class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response original = chain.proceed(chain.request());
        // A response without a body is passed on unchanged.
        if (original.body() == null) return original;
        return original.newBuilder()
                .body(new ProgressResponseBody(original.body(), chain.request().url().toString()))
                .build();
    }
}
