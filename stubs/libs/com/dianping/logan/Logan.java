// Stand-in for Logan (com.dianping.logan), written from the app's callers: w() appends a plain-text
// line (time, type, thread, text) to the day's file "yyyy-MM-dd.log" in the configured folder, f()
// flushes it; in debug mode each line also goes to logcat. The encrypt key and IV are accepted by
// LoganConfig and unused (no encryption). The cache path is not used.
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logan {
    private static final String TAG = "Logan";

    private static File folder;
    private static boolean debug;
    private static String day;
    private static Writer writer;

    private Logan() {
    }

    public static synchronized void init(LoganConfig config) {
        folder = new File(config.path);
        folder.mkdirs();
    }

    public static void setDebug(boolean debug) {
        Logan.debug = debug;
    }

    public static synchronized void w(String log, int type) {
        if (debug) {
            Log.d(TAG, type + " " + log);
        }
        if (folder == null) {
            return;
        }
        Date now = new Date();
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
            if (!today.equals(day)) {
                close();
                writer = new OutputStreamWriter(new FileOutputStream(new File(folder, today + ".log"), true), StandardCharsets.UTF_8);
                day = today;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + "\t" + type + "\t"
                    + Thread.currentThread().getName() + "\t" + log + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
    }

    public static synchronized void f() {
        if (writer == null) {
            return;
        }
        try {
            writer.flush();
        } catch (IOException e) {
            Log.e(TAG, "flush failed", e);
        }
    }

    private static void close() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
            day = null;
        }
    }
}
