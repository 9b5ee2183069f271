/*
 * Receives the outcome chosen by TokenManager.dealStatus for one emoji-list response. onRequest
 * re-issues the same page. onSuccess merges the rows into the fragment's list.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.FaceEntity;

import me.goldze.android.http.MbaseResponse;

class FaceRequestCallback implements RequestCallback {
    final FaceObserver observer;
    final MbaseResponse value;

    FaceRequestCallback(FaceObserver observer, MbaseResponse value) {
        this.observer = observer;
        this.value = value;
    }

    @Override
    public void onRequest() {
        observer.fragment.getFace(observer.page);
    }

    @Override
    public void onSuccess() {
        if (value.getData() != null) {
            // Page 1 replaces the list and re-adds the placeholder at index 0; later pages only
            // append.
            if (observer.page == 1) {
                observer.fragment.emojiBeans.clear();
                observer.fragment.addAddItem();

            }
            // Example: on the first load pageIndex goes from 1 to 2, so the footer below receives
            // page 1, pageSize 20 and the returned row count.
            ++observer.fragment.pageIndex;
            observer.fragment.emojiBeans.addAll(((FaceEntity) value.getData()).getRows());

            observer.fragment.adapter.notifyDataSetChanged();

            if (observer.fragment.emojiBeans.size() > 0) {
                observer.fragment.adapter.addMylFooterView(
                        (observer.fragment.pageIndex - 1),
                        observer.fragment.pageSize,
                        ((FaceEntity) value.getData()).getRows().size(),
                        "");
            }

        }
    }
}
