/*
 * Counts started activities across the whole app through lifecycle callbacks registered once on
 * the Application. The count's step up from zero fires onBecameForeground and its step down to
 * zero fires onBecameBackground, for every listener.
 */
package com.fenvino.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and when
 * it goes to the background (its last started activity stops). One tracker per application.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface LifeCycleListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundTracker instance;

    /**
     * A copy-on-write list, so a listener may add or clear listeners while an event is being
     * delivered.
     */
    private final List<LifeCycleListener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    /**
     * Synchronized, so concurrent first calls still create and register only one tracker; the
     * application context is used, so the caller's activity is not kept.
     */
    public static synchronized ForegroundTracker get(Context context) {
        if (instance == null) {
            instance = new ForegroundTracker();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(LifeCycleListener listener) {
        listeners.add(listener);
    }

    public void removeAllListener() {
        listeners.clear();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment fires only on the step from 0 to 1: A starts (1, foreground), B starts
        // (2), A stops (1), B stops (0, background).
        if (started++ == 0) {
            for (LifeCycleListener l : listeners) l.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when an activity that started before
        // registration stops, and it then fires nothing.
        if (started > 0 && --started == 0) {
            for (LifeCycleListener l : listeners) l.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
