/*
 * Runnable that hides the ImageView held in a shared reference, read only when it runs; an empty
 * reference does nothing.
 */
package com.fenvino.android.ui.tribe

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class HideImageRunnable(private val imageRef: Ref.ObjectRef<ImageView>) : Runnable {
    override fun run() {
        imageRef.element?.visibility = View.GONE
    }
}
