package com.fenvino.android.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One background thread for the cover pickers' frame grabs: addTask queues a task, removeAll drops
 * the tasks not yet started (only the latest scroll position matters), shoutDown ends the thread
 * when the screen closes; the next getInstance starts a new one.
 */
public class TaskManager {
    private static TaskManager instance;
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    public static synchronized TaskManager getInstance() {
        if (instance == null || instance.executor.isShutdown()) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        if (!executor.isShutdown()) executor.execute(task);
    }

    public void removeAll() {
        executor.getQueue().clear();
    }

    public void shoutDown() {
        executor.shutdownNow();
    }
}
