/*
 * Updates the open comment popup after the server confirms a delete. If the deleted entity is at
 * index 0, it posts a count event that subtracts the whole list size, notifies any delete listener
 * and closes the popup through its close button. If it is at a later index, it removes only that
 * row and lowers both counts by one. If the entity is not in the list (index -1), nothing changes.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.data.event.CommentEvent;
import com.fenvino.android.feed.CommentApi;
import com.fenvino.android.entity.CommentsEntity;

class CommentDeleteHandler implements CommentApi.CommentDeleteListener {
    final ComentListMorePop pop;
    final CommentsEntity commentsEntity;

    CommentDeleteHandler(ComentListMorePop comentListMorePop, CommentsEntity commentsEntity) {
        this.pop = comentListMorePop;
        this.commentsEntity = commentsEntity;
    }

    /**
     * A failed delete leaves the popup, its list and every count unchanged.
     */
    public void onError(String error) {
        //删除评论失败
    }

    @Override
    public void onSuccess() {
        CommentEvent event;
        int index = this.pop.comments.indexOf(this.commentsEntity);
        if (index == 0) {
            // Example: with 6 entries in pop.comments, the event carries -6, so all of them leave
            // the count at once.
            event = new CommentEvent(-this.pop.comments.size(), 10, this.commentsEntity.getCommentInfo().getCommentId());
            this.pop.postCommentNum(event);
            if (this.pop.deleteListener != null) {
                this.pop.deleteListener.onDelete("");
            }
            this.pop.closeButton.performClick();
        } else if (index > 0) {
            this.pop.comments.remove(this.commentsEntity);
            this.pop.adapter.notifyItemRemoved(index);
            event = new CommentEvent(-1, 2, this.commentsEntity.getCommentInfo().getCommentId());
            this.pop.postCommentNum(event);
            this.pop.titleAddNum(-1);
        }
    }
}
