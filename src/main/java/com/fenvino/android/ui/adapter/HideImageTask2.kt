/*
 * A Runnable that hides the ImageView held in a Ref.ObjectRef when it runs. A null element does
 * nothing.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class HideImageTask2(private val imageRef: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        (imageRef.element as ImageView?)?.visibility = View.GONE
    }
}
