/*
 * Applies one page of a publisher's meme list to the activity's adapter, or sends the first-page
 * request again through onRequest. MemeListObserver builds one for each response.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MemeEntity;

import me.goldze.android.http.MbaseResponse;

class MemeListCallback implements RequestCallback {


    private final MemeListObserver observer;
    private final MbaseResponse<MemeEntity> baseResponse;

    MemeListCallback(MemeListObserver memeListObserver, MbaseResponse<MemeEntity> baseResponse) {
        this.observer = memeListObserver;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getMemeList(1);
    }

    @Override
    public void onSuccess() {
        // When the response has no data nothing changes, which also keeps dealBottom from reading
        // a null body.
        if (baseResponse.getData() != null) {
            observer.activity.pagingParam = baseResponse.getData().getPagingParam();
            // A first-page load replaces the list and later pages append to it; for example, page
            // 2 adds its rows after those of page 1.
            if (observer.pageIndex == 1) observer.activity.memeAdapter.getData().clear();
            observer.activity.pageIndex++;
            if (baseResponse.getData().getRows() != null) {
                observer.activity.memeAdapter.getData().addAll(baseResponse.getData().getRows());
            }
            observer.activity.dealBottom(baseResponse);
        }
    }
}
