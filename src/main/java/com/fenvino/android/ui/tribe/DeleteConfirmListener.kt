/*
 * Confirms deleting a post chosen from the more menu. On sure it closes the dialog, shows the
 * fragment's progress dialog and sends a delete for this id in the fragment's tribe, with
 * DeleteResultCallback receiving the result; cancel does nothing.
 */
package com.fenvino.android.ui.tribe

import android.view.View

import com.fenvino.android.dialog.ConfirmDialog4
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.feed.DynamicDeleteApi

internal class DeleteConfirmListener(
    val fragment: TribeRecycleFragment,
    private val dynamicId: String,
    val entity: MainRecycDataEntity
) : ConfirmDialog4.ActionListener {

    override fun onSure(view: View?, pop: ConfirmDialog4?) {
        pop?.dismisss()
        fragment.showProgress()
        val api = DynamicDeleteApi()
        api.delete(fragment.activity,
            fragment.tribeId,
            dynamicId,
            DeleteResultCallback(this))
    }

    override fun onCancle(view: View?) {

    }
}
