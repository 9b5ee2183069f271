/*
 * Drives the launch by hand, with a deque of activity controllers standing in for the back stack
 * and its head as the shown activity. The test polls the main looper every 50 ms and, on each
 * pass, opens newly started activities through launch, tears finished ones down through
 * closeFinished and tries the agree click. It stops when homeShown sees the home class on top, or
 * when the timeout passes. startStandIn must have set the server and the URL properties first,
 * because the app reads them while it boots. windows, texts and screenshot only report what ended
 * up on screen.
 */
package com.fenvino.standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import me.goldze.android.http.NetworkUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric against the backend stand-in (the app's base URL and its
 * fixed media hosts pointed at it). Boots the manifest's application, launches the launcher
 * activity, opens each activity the app starts (as the system would), accepts the privacy dialog
 * as a user would, and waits for the home shell; then prints the screen (activity, visible texts)
 * and writes target/start-screen.png.
 * Run: mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final String APPLICATION = "com.fenvino.android.app.AppApplication";
    static final String LAUNCHER = "com.fenvino.android.ui.LoadingActivity";
    static final String HOME = "com.fenvino.android.ui.tab_bar.activity.TabBarActivity";
    /**
     * Bounds the wait for the home shell; the assertion message shows it in seconds, 60_000 / 1000
     * = 60.
     */
    static final long TIMEOUT_MS = 60_000;

    private static BackendStandIn server;
    /**
     * The head is the top activity: push in launch adds at the front, and peek reads the front.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Runs before Robolectric creates the application, so a missing class is named here.
        for (String name : new String[]{APPLICATION, LAUNCHER, HOME}) {
            try {
                // Loading runs static initializers, so one that fails would surface as its own
                // error rather than this AssertionError.
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new AssertionError("The app cannot start yet: " + name + " is not in the build (compile-excludes.txt)");
            }
        }
        // startForApp also sets the base URL property, so the base URL and the media URL both
        // point at this one loopback server.
        server = BackendStandIn.startForApp();
        System.setProperty(NetworkUtil.MEDIA_URL_PROPERTY, server.url());
        System.out.println("backend stand-in at " + server.url());
    }

    @AfterClass
    public static void stopStandIn() {
        // Null when the class check above threw before a server was started.
        if (server != null) server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent names its component explicitly, because launch skips intents that have none.
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, LAUNCHER));
        boolean agreed = false;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // Each pass runs queued main-thread work, opens every activity started meanwhile in start
        // order, closes finished ones, and only then looks for the agree button, so a dialog shown
        // by a new activity is found in the same pass.
        while (!homeShown() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) launch(next);
            closeFinished();
            // After one click this is not tried again, so a later window with an agree text is
            // left alone.
            if (!agreed) agreed = clickAgree();
            Thread.sleep(50);
        }
        // The home tab's pages answer next (the user's channels, then the first channel's feed).
        for (long settle = System.currentTimeMillis() + 3000; homeShown() && System.currentTimeMillis() < settle; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // peek on an empty deque gives null, and get() on it would throw, hence the check.
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        String screen = top == null ? "(no activity)" : top.getClass().getName();
        System.out.println("\n=== screen: " + screen);
        for (View root : windows()) for (String t : texts(root, new ArrayList<>())) System.out.println("  " + t);
        List<String> calls = new ArrayList<>();
        for (Call c : server.requests()) calls.add(c.service);
        System.out.println("=== backend calls: " + calls);
        // Taken before the assertion, so a failed run still leaves a picture of where it stopped.
        if (top != null) screenshot(top.getWindow().getDecorView());
        assertTrue("home shell not reached within " + TIMEOUT_MS / 1000 + " s; the screen is " + screen, homeShown());
    }

    private boolean homeShown() {
        // A home activity that is finishing does not count, so a home that closes itself keeps the
        // loop going.
        return !stack.isEmpty() && stack.peek().get().getClass().getName().equals(HOME) && !stack.peek().get().isFinishing();
    }

    /** Opens a started activity on top of the current one. */
    private void launch(Intent intent) throws ClassNotFoundException {
        // Without a component, the package manager would have to choose the target, so such an
        // intent is only logged.
        if (intent.getComponent() == null) {
            System.out.println("(not opened: " + intent + ")");
            return;
        }
        // The old top is paused before the new activity is set up and stopped after it, in the
        // order of a forward transition.
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) below.pause();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume until it is visible, so it is
        // fully shown before it is pushed.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (below != null) below.stop();
    }

    /** Destroys finished activities; when the top one goes, the one below it comes back. */
    private void closeFinished() {
        // Iterates over a copy because entries are removed inside the loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (!c.get().isFinishing()) continue;
            // Only the top controller is resumed; the ones below were already paused and stopped
            // in launch.
            boolean top = c == stack.peek();
            if (top) c.pause();
            c.stop().destroy();
            stack.remove(c);
            // The newly exposed activity comes back through restart and then resume, undoing the
            // pause and stop it got in launch.
            if (top && !stack.isEmpty()) stack.peek().restart().resume();
        }
    }

    /** Clicks the "agree" button of a shown window (the privacy dialog); true when clicked. */
    private boolean clickAgree() {
        for (View root : windows()) {
            View agree = find(root);
            if (agree != null) {
                System.out.println("clicking \"" + ((TextView) agree).getText() + "\"");
                while (!agree.hasOnClickListeners() && agree.getParent() instanceof View) agree = (View) agree.getParent();
                agree.performClick();
                return true;
            }
        }
        return false;
    }

    private static View find(View v) {
        // Hidden views and their children are skipped, so the button of a dismissed dialog is
        // never matched.
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            // && binds tighter than ||, so this means a short text (at most 8 chars) holding the
            // first word but not the second, or else exactly "agree" in any case; the length cap
            // passes over long sentences that merely mention agreeing.
            if (t.length() <= 8 && t.contains("同意") && !t.contains("不同意") || t.equalsIgnoreCase("agree")) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<String> texts(View v, List<String> out) {
        // As in find, a hidden subtree adds nothing, so only what is on screen gets printed.
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The root views of every window (activities, dialogs, popups), topmost last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            // Reads the private root-view list of WindowManagerGlobal by reflection; the list is
            // copied so that windows added or removed later do not change the result.
            Field views = g.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(g.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void screenshot(View decor) {
        try {
            // A zero width or height makes createBitmap throw, and the catch below turns that into
            // a printed note.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== wrote target/start-screen.png (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        } catch (Exception | LinkageError e) {
            System.out.println("(no screenshot: " + e + ")");
        }
    }
}
