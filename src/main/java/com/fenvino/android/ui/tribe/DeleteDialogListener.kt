/*
 * Handles the confirm button of a delete dialog for one feed item. It closes the dialog, shows
 * progress and asks DynamicDeleteApi to delete using the fragment's tribeId and the search
 * keyword. On success it removes the item from the fragment by its dynamicId.
 */
package com.fenvino.android.ui.tribe

import android.view.View
import com.fenvino.android.dialog.ConfirmDialog4
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.feed.DynamicDeleteApi
import me.goldze.android.utils.ToastUtils

class DeleteDialogListener(
    private val fragment: TribeSearchRecycleFragment,
    private val keyword: String,
    private val entity: MainRecycDataEntity
) : ConfirmDialog4.ActionListener {

    override fun onSure(view: View?, dialog: ConfirmDialog4?) {
        dialog?.dismisss()
        fragment.showProgress()
        DynamicDeleteApi().delete(fragment.activity, fragment.tribeId, keyword, object :
            DynamicDeleteApi.DeleteCallback {
            // A failed delete only hides the progress indicator, so the item stays in the list.
            override fun onError() {
                fragment.dissProgress()
            }

            override fun onSuccess(text: String) {
                fragment.dissProgress()
                ToastUtils.showToastText(text)
                fragment.deleteDynamic(entity.dynamicInfo?.dynamicId)
            }
        })
    }

    override fun onCancle(view: View?) {}
}
