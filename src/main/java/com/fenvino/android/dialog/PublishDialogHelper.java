package com.fenvino.android.dialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the upload state the publish services report for each queued post (by its id): the picture
 * shown for it, its progress, whether it failed, and which post is current.
 */
public class PublishDialogHelper {
    public static final Map<String, Integer> progress = new LinkedHashMap<>();
    public static final Map<String, Boolean> failed = new LinkedHashMap<>();
    public static String currentId;
    public static String currentPath;
    public static boolean showing;

    public static synchronized void init(String path, String id, boolean show) {
        currentPath = path;
        currentId = id;
        showing = show;
        progress.put(id, 0);
        failed.put(id, false);
    }

    public static synchronized void setProgress(String id, int value) {
        progress.put(id, value);
        failed.put(id, false);
    }

    public static synchronized void setFail(String id) {
        failed.put(id, true);
    }

    /** The post id is done: it leaves the state; the next one becomes current when it starts. */
    public static synchronized void setNext(String id) {
        progress.remove(id);
        failed.remove(id);
        if (id != null && id.equals(currentId)) currentId = null;
    }

    public static synchronized void dismiss() {
        showing = false;
    }
}
