/*
 * Receives the outcome of TokenManager.dealStatus for one comment-list response. onSuccess writes
 * the page into the fragment's list. onRequest sends the request again with the observer's
 * loadType and resId and the fragment's current sortType.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.callback.RequestCallback;

import java.util.Collection;
import java.util.List;

import me.goldze.android.http.MbaseResponse;

class CommentListStatusCallback implements RequestCallback {
    final CommentListObserver observer;
    final MbaseResponse response;

    CommentListStatusCallback(CommentListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // A null data field leaves the list, the adapter and the loading view unchanged.
        if (response.getData() != null) {
            //刷新
            if (observer.loadType == 1) {
                observer.fragment.comments.clear();
            }
            observer.fragment.comments.addAll((Collection) response.getData());
            observer.fragment.adapter.notifyDataSetChanged();
            if (observer.fragment.comments.size() == 0) {
                // Shows the server's description text when the list is empty after the merge.
                observer.fragment.showNoData(response.getDesc());
            } else {
                observer.fragment.hideLoading();
                if (response.getData() != null) {
                    // Passes pageNum, pageSize and the size of this page to the adapter for its
                    // footer.
                    observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum, observer.fragment.pageSize, ((List) response.getData()).size());
                }
            }
        }
    }

    @Override
    public void onRequest() {
        // sortType is read now rather than at the first call, so a sort changed through update in
        // between is used.
        observer.fragment.getCommentList(observer.loadType, observer.resId, observer.fragment.sortType);
    }
}
