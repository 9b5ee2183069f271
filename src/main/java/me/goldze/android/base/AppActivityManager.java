package me.goldze.android.base;

import android.app.Activity;

import java.util.Stack;

/** The stack of open activities (kept by BaseApplication), newest on top. */
public class AppActivityManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppActivityManager instance = new AppActivityManager();

    private AppActivityManager() {
    }

    public static AppActivityManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The activity opened last that is still open, or null. */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
