package com.fenvino.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.fenvino.standin.BackendStandIn;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.utils.SPUtils;
import com.fenvino.android.utils.ClickFilter;
import com.fenvino.android.yxszhfw.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: one backend stand-in per test class, started before the application
 * is created, with the app.base.url property pointing the app at it, and app.media.url the
 * fixed media hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendStandIn server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = BackendStandIn.startForApp();
        System.setProperty(NetworkUtil.MEDIA_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    /**
     * SPUtils keeps its instances (bound to one application's preferences) in a static map; each
     * test gets a new application, so the next test must not read the last one's preferences.
     */
    @After
    public void forgetPreferences() throws ReflectiveOperationException {
        Field instances = SPUtils.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /**
     * ClickFilter drops a row tap that follows another within 500 ms (process-wide, static); each test
     * is a new launch of the app, so its first tap must not be dropped because of the last test's.
     */
    @After
    public void forgetClicks() throws ReflectiveOperationException {
        Field records = ClickFilter.class.getDeclaredField("clickRecords");
        records.setAccessible(true);
        ((Map<?, ?>) records.get(null)).clear();
        Field last = ClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The text of the latest toast (the app's toast layout, or a plain toast's text), or null when none showed. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.toast_text)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The shown text view under root with exactly this text (tab titles, popup rows), as a user spots it; or null. */
    public static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root (root included) that matches, as a user spots it by what it shows; or null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Predicate<View> match) {
        if (match.test(root)) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Runs body with the app pointed at a port where nothing answers. */
    public static void offline(Runnable body) {
        String url = System.getProperty("app.base.url");
        System.setProperty("app.base.url", "http://127.0.0.1:9/");
        try {
            body.run();
        } finally {
            System.setProperty("app.base.url", url);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        await(condition, 10_000);
    }

    public static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("not reached within " + timeoutMillis + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
