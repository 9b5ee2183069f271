/*
 * Confirm-dialog callback that closes the dialog and asks the comment fragment to delete the
 * chosen comment. Cancel does nothing.
 */
package com.fenvino.android.ui.comment;

import android.view.View;

import com.fenvino.android.dialog.ConfirmDialog3;
import com.fenvino.android.entity.CommentsEntity;

class DeleteCommentListener implements ConfirmDialog3.ConfirmDialogListener {
    final ComentFragment fragment;
    final CommentsEntity commentsEntity;
    final int position;

    DeleteCommentListener(ComentFragment comentFragment, CommentsEntity commentsEntity, int i) {
        this.fragment = comentFragment;
        this.commentsEntity = commentsEntity;
        this.position = i;
    }

    @Override
    public void onCancle(View v) {

    }

    @Override
    public void onSure(View v, ConfirmDialog3 confirmDialog) {
        confirmDialog.dismisss();
        // The position is sent as -position - 1, so position 0 becomes -1 and position 3 becomes
        // -4. Any non-negative position therefore gives a negative value and never 0.
        this.fragment.deleteComment(this.commentsEntity, -this.position - 1, 10);
    }
}
