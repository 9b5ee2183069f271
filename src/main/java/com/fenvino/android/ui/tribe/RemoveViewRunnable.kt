/*
 * Runnable that removes from the given FrameLayout whichever view the shared reference holds at
 * the moment it runs.
 */
package com.fenvino.android.ui.tribe

import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

class RemoveViewRunnable(private val viewRef: Ref.ObjectRef<View>, private val layout: FrameLayout) : Runnable {
    override fun run() {
        layout.removeView(viewRef.element)
    }
}
