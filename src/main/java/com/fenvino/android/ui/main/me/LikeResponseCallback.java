/*
 * Applies one like-list response to MsgLikeMeFragment, or sends the request again through
 * onRequest, as TokenManager.dealStatus decides. onSuccess stores the server's pagingParam cursor
 * for the next load-more. It then replaces likeList for type 1 or appends to it for other types,
 * refreshing the adapter in both cases. If the list is empty afterwards, the no-data view shows
 * the response's desc. Otherwise loading is hidden and the adapter footer is updated from the page
 * size and the number of rows just received.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MsgLikeEntity;

import me.goldze.android.http.MbaseResponse;

class LikeResponseCallback implements RequestCallback {
    final LikeListObserver observer;
    final MbaseResponse<MsgLikeEntity> response;
    LikeResponseCallback(LikeListObserver observer, MbaseResponse<MsgLikeEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-requests the same page with the same type.
        observer.fragment.getLike(observer.type);
    }

    @Override
    public void onSuccess() {
        int size = 0;
        if(response.getData() != null){
            observer.fragment.pagingParam = response.getData().getPagingParam();
            // size counts only this response's rows, or 0 when rows is null, and is what the
            // footer check receives, not the list total.
            size = response.getData().getRows() != null?response.getData().getRows().size():0;
            if(observer.type == 1){
                // The list is cleared only once a response with data arrives, so old rows stay
                // visible while a refresh is in flight, and a null data leaves the list untouched.
                observer.fragment.likeList.clear();
                if(response.getData().getRows() != null){
                    observer.fragment.likeList.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }else{
                if(response.getData().getRows() != null) {
                    observer.fragment.likeList.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
        }

        if(observer.fragment.likeList.size() == 0){
            observer.fragment.showNoData(response.getDesc());
        }else{
            observer.fragment.hideLoading();
            if(response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex,observer.fragment.pageSize,size);
            }
        }
    }
}
