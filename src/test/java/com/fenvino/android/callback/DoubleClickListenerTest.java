/*
 * Counts what a DoubleClickListener reports while the tests call onClick directly and advance the
 * main looper's clock by set amounts.
 */
package com.fenvino.android.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The single/double tap rule that the detail pages and the music player use for "double tap to like". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleClickListenerTest {
    private int single, dbl;
    private final DoubleClickListener listener = new DoubleClickListener() {
        @Override public void onOneClick(View v) { single++; }
        @Override public void onDoubleTouch(View v) { dbl++; }
    };

    /**
     * The view is given a window in a started activity before it is tapped.
     */
    private static View attachedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View v = new View(activity);
        activity.setContentView(v);
        return v;
    }

    @Test
    public void oneTapIsReportedAfterTheWindow() {
        View v = attachedView();
        listener.onClick(v);
        // No single tap is reported 100 ms after the tap, but one is by 300 ms, so the single tap
        // waits out a window that ends between those times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, single);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, single);
        assertEquals(0, dbl);
    }

    @Test
    public void twoQuickTapsAreOneDoubleAndNoSingle() {
        View v = attachedView();
        listener.onClick(v);
        // Two taps with no looper time between them give one double tap, and no single tap follows
        // even after 500 ms.
        listener.onClick(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, dbl);
        assertEquals(0, single);
    }
}
