/*
 * Suppresses repeated taps inside a short time window, in two ways. One tracks only the most
 * recent view id. The other keys each call site by the caller's file name and line number in a
 * small static map. All state is static and unsynchronized, so calls are expected from one thread.
 */
package com.fenvino.android.utils;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.utils.LogUtils;

public class ClickFilter {
    private static long doubleClickIntervalMs = 500;
    private static Map<String,Long> clickRecords = new HashMap<>();
    private static int maxRecords = 20;
    private static long lastClickTime = 0;
    private static int lastClickId = -1;


    public static boolean isFastDoubleClick(int id) {
        return isFastDoubleClick(id, doubleClickIntervalMs);
    }
    /**
     * Only a repeat of the same id within delta counts as a double click. A rejected tap does not
     * move lastClickTime, so the window runs from the last accepted tap: with id 5 accepted at
     * 1000 ms, a tap at 1300 is rejected and a tap at 1600 is accepted.
     */
    public static boolean isFastDoubleClick(int id, long delta) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastClickId == id &&lastClickTime>0 && timeD < delta) {
            return true;
        }
        lastClickTime = time;
        lastClickId = id;
        return false;
    }

    public static boolean isFastDoubleClick() {
        // Clearing happens only once the map passes 20 keys, so it can hold 21 entries and all
        // history is lost at once.
        if(clickRecords.size() > maxRecords){
            clickRecords.clear();
        }
        LogUtils.d("records size="+clickRecords.size());
        StackTraceElement[] stackTraces = new Throwable().getStackTrace();
        // Index 0 is this method's own frame, so index 1 is whoever called isFastDoubleClick.
        StackTraceElement caller = stackTraces[1];
        String flagKey = caller.getFileName() + caller.getLineNumber();
        Long lastTime = clickRecords.get(flagKey);
        long time = System.currentTimeMillis();
        // The timestamp is stored even for a rejected tap, so steady tapping keeps the window
        // sliding and every tap after the first stays rejected.
        clickRecords.put(flagKey, time);
        lastTime = lastTime == null ? 0 : lastTime;
        long timeD = time - lastTime;
        // A first call gets lastTime 0, so timeD is large and the tap passes; a repeat within the
        // same millisecond gives 0 and also passes.
        if (0 < timeD && timeD < doubleClickIntervalMs) {
            return true;
        }
        return false;
    }
}
