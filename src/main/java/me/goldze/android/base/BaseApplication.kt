/*
 * Publishes the application as the process-wide instance and tracks open activities. onCreate
 * calls setApplication, which stores the instance, initialises AppContext and registers lifecycle
 * callbacks that push each created activity onto AppActivityManager and drop it when destroyed.
 */
package me.goldze.android.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import me.goldze.android.utils.AppContext

/**
 * The application base: keeps the instance for getInstance(), hands the context to AppContext and
 * tracks the activity stack in AppActivityManager. mHandler is the app's main-thread handler
 * (the app class creates it).
 */
open class BaseApplication : Application() {

    open var mHandler: Handler? = null

    override fun onCreate() {
        super.onCreate()
        setApplication(this)
    }

    companion object {
        private var sInstance: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication {
            // Throws until setApplication has stored an instance, so calls made before
            // Application.onCreate fail.
            return sInstance ?: throw NullPointerException("BaseApplication has not been created")
        }

        @JvmStatic
        @Synchronized
        fun setApplication(application: BaseApplication) {
            // Returning early for the same instance keeps a second call from registering the
            // callbacks twice, which would put each activity on the stack twice.
            if (sInstance === application) return
            sInstance = application
            AppContext.init(application)
            // Only creation and destruction are handled, so the stack also holds paused and
            // stopped activities.
            application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    AppActivityManager.getAppManager().addActivity(activity)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {
                    AppActivityManager.getAppManager().removeActivity(activity)
                }
            })
        }
    }
}
