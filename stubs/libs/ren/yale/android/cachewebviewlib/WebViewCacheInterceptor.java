// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib): the settings of the web cache. This
// stand-in caches nothing, so WebView requests go to the network as they are.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {
    private WebViewCacheInterceptor() {
    }

    /**
     * These setters only store their values and nothing reads them, whereas in the library these
     * settings decide where resources are cached and which ones.
     */
    public static class Builder {
        final Context context;
        File cachePath;
        File dynamicCachePath;
        CacheType cacheType = CacheType.NORMAL;
        ResourceInterceptor resourceInterceptor;
        CacheExtensionConfig cacheExtensionConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCachePath(File file) {
            cachePath = file;
            return this;
        }

        public Builder setDynamicCachePath(File file) {
            dynamicCachePath = file;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor resourceInterceptor) {
            this.resourceInterceptor = resourceInterceptor;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            cacheExtensionConfig = config;
            return this;
        }
    }
}
