package com.fenvino.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvino.android.push.hw.HWEnterActivity;
import com.fenvino.android.push.hw.HWPushService;
import com.fenvino.android.push.mi.XiaoMiEnterActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.testing.AppTestBase;

import java.util.Map;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Push: the vendor channel chosen by phone brand, a new vendor token reported to the server, and a push's tap opening its chat. */
public class PushTest extends AppTestBase {

    /**
     * Clearing the global first means a brand that registers nothing reads back as empty, not as
     * the previous case's channel.
     */
    private static String platformFor(String brand) {
        // Makes the process name equal the package name, as in the app's main process, before
        // registration runs.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        AppEnv.AppGlobals.pushPlatform = "";
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(brand);
        new PushManager(RuntimeEnvironment.getApplication()).registerPush();
        return AppEnv.AppGlobals.pushPlatform;
    }

    @Test
    public void registrationGoesByPhoneBrand() {
        // The first case maps a brand string to a channel of another name; the last, an unmatched
        // brand, gets no channel at all.
        assertEquals("huawei", platformFor("HONOR"));
        assertEquals("xiaomi", platformFor("Xiaomi"));
        assertEquals("oppo", platformFor("OPPO"));
        assertEquals("vivo", platformFor("vivo"));
        assertEquals("", platformFor("Google"));
    }

    @Test
    public void aNewHuaweiTokenIsKeptAndReportedWithTheDevice() {
        AppEnv.AppGlobals.userId = "2021050100000001"; // a seed user of the stand-in
        HWPushService service = Robolectric.setupService(HWPushService.class);
        int before = server.store().table("terminals").size();

        // An empty token is dropped, so no terminal row appears.
        service.onNewToken("");
        assertEquals(before, server.store().table("terminals").size());

        service.onNewToken("hw-token-1");
        assertEquals("hw-token-1", AppEnv.AppGlobals.pushToken);
        // The report is sent off the main thread, so the row is awaited; it is appended at index
        // before.
        await(() -> server.store().table("terminals").size() == before + 1);
        Map<?, ?> report = (Map<?, ?>) server.store().table("terminals").all().get(before).get("body");
        assertEquals("hw-token-1", report.get("othertoken"));
        // The IM token is the fixed prefix followed by the user id twice.
        assertEquals("myyuleaa20210501000000012021050100000001", report.get("oncontoken"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.huawei.codelabpush.action".equals(i.getAction())));
    }

    @Test
    public void aPushTapOpensTheChatItNames() {
        // A one-to-one chat id has the same prefix-then-id-twice form.
        String peer = "myyuleaa20210501000000022021050100000002";
        Activity entry = Robolectric.buildActivity(HWEnterActivity.class,
                new Intent().putExtra("chatId", peer).putExtra("title", "周一帆")).create().get();
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(peer, opened.getStringExtra("chatId"));
        assertEquals("周一帆", opened.getStringExtra("nikeName"));
        // The entry page only hands off, then finishes itself.
        assertTrue(entry.isFinishing());

        // a tribe's id (the stand-in's seed tribe) opens its group chat
        entry = Robolectric.buildActivity(XiaoMiEnterActivity.class,
                new Intent().putExtra("chatId", "2021050200000001").putExtra("title", "摄影部落")).create().get();
        opened = shadowOf(entry).getNextStartedActivity();
        assertEquals("2021050200000001", opened.getStringExtra("chatId"));
        // getIntExtra falls back to 0, so 1 shows the group type was set for the bare tribe id.
        assertEquals(1, opened.getIntExtra("chatType", 0));
    }
}
