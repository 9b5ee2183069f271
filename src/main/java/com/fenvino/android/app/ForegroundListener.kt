/*
 * Calls AppSettings.finishPaly when ForegroundTracker reports the app going to the background.
 */
package com.fenvino.android.app

import com.fenvino.android.utils.AppSettings

class ForegroundListener: ForegroundTracker.LifeCycleListener {
    override fun onBecameForeground() {

    }

    override fun onBecameBackground() {
        AppSettings.finishPaly()
    }
}
