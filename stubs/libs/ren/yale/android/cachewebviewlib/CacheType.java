// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib): how web resources would be cached.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL,
    FORCE
}
