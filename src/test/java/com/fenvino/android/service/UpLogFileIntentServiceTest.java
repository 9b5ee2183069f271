package com.fenvino.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvino.android.shortvideo.ShortVideoConfig;
import com.fenvino.android.testing.AppTestBase;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ScreenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The client log older than a day goes to the backend zipped, as the app's start enqueues it. */
public class UpLogFileIntentServiceTest extends AppTestBase {

    @Test
    public void uploadsAnOldClientLog() throws Exception {
        // Two days back, 172,800,000 ms, is past the one-day age the upload needs.
        long stamp = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;
        SPUtils.getInstance().put("VIDEOLOGFILETIME", stamp);
        File log = new File(ShortVideoConfig.logDir + stamp + ".log");
        try (FileWriter w = new FileWriter(log)) {
            w.write("play 1\n");
        }
        int before = server.store().table("clientlogs").size();

        UpLogFileIntentService service = Robolectric.buildService(UpLogFileIntentService.class).create().get();
        service.onHandleWork(new Intent().putExtra("file", stamp));
        await(() -> server.store().table("clientlogs").size() == before + 1);
        await(() -> SPUtils.getInstance().getLong("VIDEOLOGFILETIME") > stamp);

        Map<String, Object> stored = server.store().table("clientlogs").all().get(before);
        // The stored name is the device id, an underscore, the timestamp and .zip; for a stamp of
        // 1000 that is the device id followed by _1000.zip.
        assertEquals(ScreenUtils.getAndroidDeviceId() + "_" + stamp + ".zip", stored.get("fileName"));
        assertTrue(server.store().file((String) stored.get("fileName")).length > 0);
        assertFalse(log.exists());
    }
}
