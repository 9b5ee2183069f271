/*
 * Tasks arrive in two steps. putTask stores the entity in the static pending map under its id, and
 * a start intent carrying that id makes onStartCommand move it to running and run it on the cached
 * pool, so putTask must come first. TaskCompleted calls taskCompleted, which drops the task and
 * stops the service once both maps are empty. onDestroy cancels whatever is still running.
 */
package me.goldze.android.http.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.goldze.android.entity.UploadTaskEntity;
import me.goldze.android.utils.LogUtils;

/**
 * Runs the upload tasks that MylUpload puts (putTask) and names in the start intent (extra
 * task_id), each as an UploadTask on its own thread; stops when no task is left.
 */
public class UploadService extends Service {
    public static final String EXTRA_TASK_ID = "task_id";
    private static final int NOTIFICATION_ID = 0x75706c;
    /**
     * Static so that putTask works before the service exists. A second put with the same id
     * replaces the first.
     */
    private static final Map<String, UploadTaskEntity> pending = new ConcurrentHashMap<>();
    private final Map<String, UploadTask> running = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static void putTask(UploadTaskEntity task) {
        if (task != null && task.getTaskId() != null) {
            pending.put(task.getTaskId(), task);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, the service goes foreground at once, with a low-importance notice in
        // the configured channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // started with startForegroundService when the app was in the background
            NotificationManager nm = getSystemService(NotificationManager.class);
            String channel = UploadServiceConfig.getChannelName();
            nm.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, channel)
                    .setSmallIcon(android.R.drawable.stat_sys_upload)
                    .setContentTitle(channel)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String taskId = intent == null ? null : intent.getStringExtra(EXTRA_TASK_ID);
        // Removing the entry starts each id once; a repeated intent with the same id finds
        // nothing.
        UploadTaskEntity entity = taskId == null ? null : pending.remove(taskId);
        if (entity != null) {
            UploadTask task = new UploadTask(entity);
            task.setTaskCompleted(new TaskCompleted(this));
            running.put(taskId, task);
            if (UploadServiceConfig.isDebug()) LogUtils.d("upload task start " + taskId);
            executor.execute(task);
        } else if (running.isEmpty()) {
            stopSelf();
        }
        // START_NOT_STICKY: after being killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    /** Called by TaskCompleted when a task has finished. */
    public void taskCompleted(String taskId) {
        if (taskId != null) running.remove(taskId);
        if (UploadServiceConfig.isDebug()) LogUtils.d("upload task done " + taskId);
        // Pending is checked too, so a task that was put but not yet started keeps the service
        // alive.
        if (running.isEmpty() && pending.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Running tasks are cancelled first; shutdown lets queued work finish but accepts no new
        // tasks.
        for (UploadTask task : running.values()) task.cancel();
        executor.shutdown();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(Service.STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
