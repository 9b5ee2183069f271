// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib): decides whether a URL may be cached.
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
    boolean interceptor(String url);
}
