/*
 * Runs work off or on the main thread. runInBack uses either a shared two-thread pool or a new
 * thread, and runInMain posts to a lazily created main-looper Handler. quit drops the handler and
 * shuts the pool down for good, so later pooled calls are rejected, while runInMain recreates its
 * handler.
 */
package me.goldze.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static Handler handler;
    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void quit() {
        if (handler != null) handler = null;
        executor.shutdownNow();
    }

    /**
     * 子线程
     *
     * @param runnable Runnable
     */
    public static void runInBack(Runnable runnable, boolean isPool) {
        if (isPool) executor.execute(runnable);
        else new Thread(runnable).start();
    }

    /**
     * 主线程
     *
     * @param runnable Runnable
     */
    public static void runInMain(Runnable runnable) {
        // Read into a local so the post uses a non-null handler even if quit clears the field
        // meanwhile.
        Handler h = handler;
        if (h == null) handler = h = new Handler(Looper.getMainLooper());
        h.post(runnable);
    }

}
