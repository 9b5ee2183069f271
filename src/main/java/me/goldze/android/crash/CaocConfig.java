/*
 * Holds crash-handling options set through Builder and, once applied, keeps them in the static
 * current for CaocErrorActivity to read. install() counts started activities through lifecycle
 * callbacks and puts its own default uncaught-exception handler in front of the one set before.
 * For each crash that handler chooses between passing it to the previous handler, opening an
 * activity with the stack trace, or just ending the process. It decides from the started-activity
 * count, backgroundMode and the time since the last crash.
 */
package me.goldze.android.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import me.goldze.android.app.AppStarter;
import me.goldze.android.utils.AppContext;

/**
 * Crash handling: apply() installs an uncaught-exception handler that records the crash (for
 * AppStarter.logCrashCheck at the next start) and then shows the crash screen (CaocErrorActivity,
 * whose button restarts restartActivity), or starts restartActivity at once when
 * showErrorActivity is off. A crash while the app is in the background ends it silently
 * (backgroundMode 0, BACKGROUND_MODE_SILENT), and a second crash within minTimeBetweenCrashesMs
 * goes to the system's handler.
 */
public class CaocConfig {
    /**
     * install() tests only BACKGROUND_MODE_CRASH and BACKGROUND_MODE_SHOW_CUSTOM, so with any
     * other value, 0 included, a crash with no started activity opens nothing and only ends the
     * process.
     */
    public static final int BACKGROUND_MODE_SILENT = 0;
    public static final int BACKGROUND_MODE_SHOW_CUSTOM = 1;
    public static final int BACKGROUND_MODE_CRASH = 2;
    /**
     * Intent extra that carries the stack-trace text from the handler to CaocErrorActivity.
     */
    static final String EXTRA_STACK_TRACE = "caoc_stack_trace";
    private static final String TAG = "CaocConfig";

    private static CaocConfig current;
    /**
     * Time of the previous crash in ms; it starts at 0, so the first crash is not counted as too
     * soon.
     */
    private static long lastCrashAt;
    /**
     * Started minus stopped activities since install(); above zero means an activity of the app is
     * in the started state, and activities started before install() are not counted.
     */
    private static int startedActivities;

    private int backgroundMode = BACKGROUND_MODE_SHOW_CUSTOM;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean showErrorActivity = true;
    private boolean trackActivities = false;
    private int minTimeBetweenCrashesMs = 3000;
    private int errorDrawable;
    private Class<? extends Activity> restartActivity;

    public static CaocConfig getConfig() {
        return current;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public Class<? extends Activity> getRestartActivity() {
        return restartActivity;
    }

    private static void install(final CaocConfig config) {
        current = config;
        // current is set even when disabled, so CaocErrorActivity still reads the options, but no
        // callbacks or handler are installed.
        if (!config.enabled) return;
        Application app = (Application) AppContext.getContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (config.trackActivities) Log.d(TAG, "created " + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (config.trackActivities) Log.d(TAG, "destroyed " + activity.getClass().getName());
            }
        });
        // Kept so that some crashes can be handed on to the handler that was in place before.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            long now = System.currentTimeMillis();
            // Example: with the default 3000 ms, crashes at 10000 and 12000 give 2000 < 3000, so
            // the second is too soon; lastCrashAt moves on with every crash, even one handed on.
            boolean tooSoon = now - lastCrashAt < config.minTimeBetweenCrashesMs;
            lastCrashAt = now;
            String trace = stackTrace(throwable);
            // The trace goes to AppStarter.recordCrash before any branch, so crashes handed on are
            // recorded too.
            AppStarter.recordCrash(trace);
            // Handed on when too soon, or with no started activity under BACKGROUND_MODE_CRASH;
            // the return skips the killProcess below.
            if (tooSoon || (startedActivities <= 0 && config.backgroundMode == BACKGROUND_MODE_CRASH)) {
                if (previous != null) previous.uncaughtException(thread, throwable);
                return;
            }
            if (startedActivities > 0 || config.backgroundMode == BACKGROUND_MODE_SHOW_CUSTOM) {
                // With showErrorActivity off the restart activity opens directly; if that is null
                // nothing opens and the process just ends.
                Class<? extends Activity> target = config.showErrorActivity ? CaocErrorActivity.class : config.restartActivity;
                if (target != null) {
                    Intent intent = new Intent(AppContext.getContext(), target);
                    intent.putExtra(EXTRA_STACK_TRACE, trace);
                    // NEW_TASK is required to start an activity from the application context;
                    // CLEAR_TASK drops the task the crashed activities were in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AppContext.getContext().startActivity(intent);
                }
            }
            // Reached by every crash not handed on, whether or not an activity was started.
            Process.killProcess(Process.myPid());
        });
    }

    /**
     * printStackTrace writes the whole trace, causes included, into the StringWriter.
     */
    private static String stackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Each setter changes the single CaocConfig this builder owns and returns the builder for
     * chaining; nothing takes effect until apply().
     */
    public static class Builder {
        private final CaocConfig config = new CaocConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean show) {
            config.showErrorDetails = show;
            return this;
        }

        public Builder showRestartButton(boolean show) {
            config.showRestartButton = show;
            return this;
        }

        public Builder showErrorActivity(boolean show) {
            config.showErrorActivity = show;
            return this;
        }

        public Builder trackActivities(boolean track) {
            config.trackActivities = track;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int ms) {
            config.minTimeBetweenCrashesMs = ms;
            return this;
        }

        public Builder errorDrawable(int drawable) {
            config.errorDrawable = drawable;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> activity) {
            config.restartActivity = activity;
            return this;
        }

        /**
         * apply() is what makes this config the one getConfig() returns.
         */
        public void apply() {
            install(config);
        }
    }
}
