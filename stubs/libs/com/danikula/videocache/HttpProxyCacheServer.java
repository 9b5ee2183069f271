// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), with the preLoad
// the app calls, written from the app's callers. No local proxy runs: getProxyUrl answers the
// cached copy as a file:// URL once a video is wholly in the cache directory, else the original URL.
// preLoad(url, percent) fetches the first `percent` % of a video (all of it when the server sends no
// length) into the cache directory on a background thread; the cache is kept under maxCacheSize by
// dropping the least recently used files.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpProxyCacheServer {
    private static final String PARTIAL = ".download";

    private final File cacheDirectory;
    private final long maxCacheSize;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "video-preload");
        t.setDaemon(true);
        return t;
    });

    private HttpProxyCacheServer(File cacheDirectory, long maxCacheSize) {
        this.cacheDirectory = cacheDirectory;
        this.maxCacheSize = maxCacheSize;
        cacheDirectory.mkdirs();
    }

    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.isFile()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        return url;
    }

    public void preLoad(String url, int percent) {
        loader.execute(() -> {
            try {
                load(url, percent);
            } catch (IOException | RuntimeException ignored) {
                // a failed preload leaves the video to be streamed from its own URL
            }
        });
    }

    private void load(String url, int percent) throws IOException {
        File complete = cacheFile(url);
        if (complete.isFile()) return;
        File partial = new File(complete.getPath() + PARTIAL);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return;
            long length = body.contentLength();
            long limit = length > 0 ? Math.max(1, length * percent / 100) : Long.MAX_VALUE;
            if (partial.length() >= limit) return;
            long read = 0;
            boolean ended = false;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                while (read < limit) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, limit - read));
                    if (n < 0) {
                        ended = true;
                        break;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                }
            }
            if (ended || (length > 0 && read >= length)) {
                partial.renameTo(complete);
            }
        }
        trim();
    }

    private void trim() {
        File[] files = cacheDirectory.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : files) {
            if (total <= maxCacheSize) break;
            total -= f.length();
            f.delete();
        }
    }

    private File cacheFile(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String extension = dot > 0 && path.length() - dot <= 5 ? path.substring(dot) : "";
        return new File(cacheDirectory, md5(url) + extension);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private File cacheDirectory;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheDirectory = new File(base, "video-cache");
        }

        public Builder cacheDirectory(File directory) {
            this.cacheDirectory = directory;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            this.maxCacheSize = bytes;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDirectory, maxCacheSize);
        }
    }
}
