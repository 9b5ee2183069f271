/*
 * Reads a request's cached JSON from an external file named by prefix plus key and hands it to the
 * subclass's onSuccess with isCache true. If there is no cache it falls back to defaultData, and
 * then to a network load through loadData. A subclass supplies loadData, onSuccess and onFailure,
 * and may override isNeedUpDate to skip the network refresh after a cache hit. It writes fresh
 * models back with saveRequestChaceData under the same file name.
 */
package me.goldze.android.cache;

import com.google.gson.Gson;

import java.io.File;

import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.ThreadUtils;
import me.goldze.android.utils.StringUtils;

/**
 * 作用 请求缓存加载
 */
public abstract class BaseCacheLoader<F> {


    protected String cachePrefix;
    protected String cacheKey;
    protected ModelListener<F> listener;
    private boolean refreshing;

    /**
     * Used only when the cache file is missing or blank; if it is empty too, the loader goes to
     * the network instead.
     */
    protected String defaultData; //默认Json数据

    public BaseCacheLoader(String cachePrefix, String requestCacheKey) {
        this.cachePrefix = cachePrefix;
        this.cacheKey = requestCacheKey;
    }

    /**
     * The file name is the prefix and key joined directly, for example prefix "home_" and key
     * "list" give "home_list". A missing file yields an empty string, which callers treat the same
     * as a blank cache.
     */
    protected String loadCache(String cachePrefix, String cacheSaveKey) {
        File cacheFile = FileUtils2.getExternalFile(cachePrefix + cacheSaveKey, "stockcode");
        if (cacheFile.exists()) {
            return FileUtils2.readFile(cacheFile);
        }
        return "";
    }

    // 刷新数据列表
    public void refresh() {
        loadData();
    }

    /**
     * 按顺序加载数据：
     * 先读取本地SD卡CACHE的数据（需要更新时再请求网络），
     * 没有缓存则显示默认的数据，
     * 都没有则请求网络
     */
    public void getRequestChaceDataAndLoad() {
        String cacheString = loadCache(cachePrefix, cacheKey);
        if (!StringUtils.isTrimEmpty(cacheString)) {
            // Cached data is delivered first so the screen is filled before any network reply.
            // With the default isNeedUpDate returning true, a network load always follows.
            onSuccess(cacheString, true);
            if (isNeedUpDate()) {
                loadData();
            }
        } else {
            //缓存要是没有，那么可能删除了需要加载默认数据
            if (!StringUtils.isEmpty(defaultData)) {
                onSuccess(defaultData, true);
            } else {
                loadData();//网络数据
            }
        }
    }

    /**
     * 开启线程读写
     */

    public void getRequestChaceDataAndLoad(boolean isSync) {
        if (isSync) {
            // The file read runs through runInBack and the result is handed to runInMain. There
            // the same order of cache, then default data, then network is applied as in the
            // no-argument overload.
            ThreadUtils.runInBack(() -> {
                String cacheString = loadCache(cachePrefix, cacheKey);
                ThreadUtils.runInMain(() -> {
                    if (!StringUtils.isTrimEmpty(cacheString)) {
                        onSuccess(cacheString, true);
                        if (isNeedUpDate()) {
                            loadData();
                        }
                    } else {
                        //缓存要是没有，那么可能删除了需要加载默认数据
                        if (!StringUtils.isEmpty(defaultData)) {
                            onSuccess(defaultData, true);
                        } else {
                            loadData();//网络数据
                        }
                    }
                });
            }, false);
        } else {
            getRequestChaceDataAndLoad();
        }
    }


    /**
     * 子类重写，在这里面请求网络数据
     */
    public abstract void loadData();

    public void cancle() {

    }

    /**
     * 判断是否需要更新，子类可重写
     */
    public boolean isNeedUpDate() {
        return true;
    }

    /**
     * 解析数据，根据需求子类进行重写
     */
    public abstract void onSuccess(String jsonString, boolean isCache);

    public abstract void onFailure();

    /**
     * A null model writes nothing. Otherwise Gson serialization and the file write both run
     * through runInBack, so a loadCache made right after this call may still read the old file.
     */
    public void saveRequestChaceData(final F cache) {
        if (cache != null) {
            ThreadUtils.runInBack(new Runnable() {
                @Override
                public void run() {
                    File cacheFile = FileUtils2.createExternalFile(cachePrefix + cacheKey, "stockcode");
                    String json = new Gson().toJson(cache);
                    FileUtils2.write(cacheFile, json);
                }
            }, true);
        }
    }

    public void setiBaseModelListener(ModelListener<F> listener) {
        this.listener = listener;
    }
}
