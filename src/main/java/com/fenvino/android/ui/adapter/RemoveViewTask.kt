/*
 * A Runnable that removes the View held in a Ref.ObjectRef from the given FrameLayout when it
 * runs.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

internal class RemoveViewTask(private val viewRef: Ref.ObjectRef<*>,
                               private val layout: FrameLayout) : Runnable {
    override fun run() {
        layout.removeView(viewRef.element as View?)
    }
}
