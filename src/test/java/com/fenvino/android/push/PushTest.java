package com.fenvino.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvino.android.push.hw.HWPushService;
import com.fenvino.android.testing.AppTestBase;

import java.util.Map;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** Push: the vendor channel chosen by phone brand, and a new vendor token reported to the server. */
@Config(application = BaseApplication.class)
public class PushTest extends AppTestBase {

    private static String platformFor(String brand) {
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        AppEnv.AppGlobals.pushPlatform = "";
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(brand);
        new PushManager(RuntimeEnvironment.getApplication()).registerPush();
        return AppEnv.AppGlobals.pushPlatform;
    }

    @Test
    public void registrationGoesByPhoneBrand() {
        assertEquals("huawei", platformFor("HONOR"));
        assertEquals("xiaomi", platformFor("Xiaomi"));
        assertEquals("oppo", platformFor("OPPO"));
        assertEquals("vivo", platformFor("vivo"));
        assertEquals("", platformFor("Google"));
    }

    @Test
    public void aNewHuaweiTokenIsKeptAndReportedWithTheDevice() {
        AppEnv.AppGlobals.userId = "20001";
        HWPushService service = Robolectric.setupService(HWPushService.class);
        int before = server.store().table("terminals").size();

        service.onNewToken("");
        assertEquals(before, server.store().table("terminals").size());

        service.onNewToken("hw-token-1");
        assertEquals("hw-token-1", AppEnv.AppGlobals.pushToken);
        await(() -> server.store().table("terminals").size() == before + 1);
        Map<?, ?> report = (Map<?, ?>) server.store().table("terminals").all().get(before).get("body");
        assertEquals("hw-token-1", report.get("othertoken"));
        assertEquals("myyuleaa2000120001", report.get("oncontoken"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.huawei.codelabpush.action".equals(i.getAction())));
    }
}
