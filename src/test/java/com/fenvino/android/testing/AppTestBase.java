package com.fenvino.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.fenvino.standin.BackendStandIn;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: one backend stand-in per test class, started before the application
 * is created, with the app.base.url property pointing the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendStandIn server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = BackendStandIn.startForApp();
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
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
