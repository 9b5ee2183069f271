package com.fenvino.android.utils;

import com.fenvino.android.entity.AdEntity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.utils.FileUtils;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The open-screen ads kept for the next launch: the last ad answer (saveAdInfoCache) and each
 * ad's file, downloaded into the "ad" directory (downLoadRes). An ad is shown only once its file
 * is complete there.
 */
public class AdCacheUtils {
    private static final String CACHE_FILE = "adinfo.json";

    /** Downloads the ads' files in the background; a file already complete is kept. */
    public static void downLoadRes(List<AdEntity.AdRes> list) {
        ThreadUtils.runInBack(() -> {
            OkHttpClient client = new OkHttpClient();
            for (AdEntity.AdRes res : list) {
                if (StringUtils.isTrimEmpty(res.getAdUrl())) continue;
                File file = localFile(res.getAdUrl());
                if (file.exists()) continue;
                File part = new File(file.getPath() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(res.getAdUrl()).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) continue;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    part.renameTo(file);
                    res.setLocalUrl(file.getPath());
                } catch (Exception e) {
                    part.delete();
                    LogUtils.d("ad download failed " + e.getMessage());
                }
            }
        }, true);
    }

    public static void saveAdInfoCache(MbaseResponse<AdEntity> response) {
        FileUtils2.write(new File(FileUtils.getDiskExternalDir("ad"), CACHE_FILE), new Gson().toJson(response.getData()));
    }

    /** The cached ad at index with its local file, or null when there is none or its file is not complete. */
    public static AdEntity.AdRes getLocalAdRes(int index) {
        File cache = new File(FileUtils.getDiskExternalDir("ad"), CACHE_FILE);
        if (!cache.exists()) return null;
        try {
            AdEntity entity = new Gson().fromJson(FileUtils2.readFile(cache), AdEntity.class);
            if (entity == null || entity.getOpenadsList() == null || entity.getOpenadsList().size() <= index) return null;
            AdEntity.AdRes res = entity.getOpenadsList().get(index);
            if (StringUtils.isTrimEmpty(res.getAdUrl())) return null;
            File file = localFile(res.getAdUrl());
            if (!file.exists()) return null;
            res.setLocalUrl(file.getPath());
            return res;
        } catch (Exception e) {
            return null;
        }
    }

    private static File localFile(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        return new File(FileUtils.getDiskExternalDir("ad"), Integer.toHexString(url.hashCode()) + ext);
    }
}
