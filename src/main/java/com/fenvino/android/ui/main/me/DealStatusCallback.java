/*
 * Applies a comment-list response once TokenManager.dealStatus calls onSuccess, and re-sends the
 * request when it calls onRequest. onSuccess stores the server's paging cursor and either replaces
 * (pageType 1) or extends the fragment's beans. It then shows the empty state or asks the adapter
 * for its footer.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MsgCommentsEntity;

import me.goldze.android.http.MbaseResponse;

class DealStatusCallback implements RequestCallback {
    final CommentListObserver listObserver;
    final MbaseResponse t;

    DealStatusCallback(CommentListObserver listObserver, MbaseResponse t) {
        this.listObserver = listObserver;
        this.t = t;
    }

    @Override
    public void onSuccess() {

        if(t.getData() != null){

            // The fragment's load-more listeners copy this cursor into requestParams, so the next
            // page request carries it.
            listObserver.fragment.pagingParam = ((MsgCommentsEntity)t.getData()).getPagingParam();

            if(listObserver.pageType == 1){
                //刷新更新
                listObserver.fragment.beans.clear();
                if(((MsgCommentsEntity)t.getData()).getRows()!=null) listObserver.fragment.beans.addAll(((MsgCommentsEntity)t.getData()).getRows());
                listObserver.fragment.adapter.notifyDataSetChanged();
            } else {
                if(((MsgCommentsEntity)t.getData()).getRows()!=null) listObserver.fragment.beans.addAll(((MsgCommentsEntity)t.getData()).getRows());
                listObserver.fragment.adapter.notifyDataSetChanged();
            }

        }
        // This check also runs when data is null, so an empty list still switches to the no-data
        // view with the response's desc text.
        if(listObserver.fragment.beans.size()==0){
            listObserver.fragment.showNoData(t.getDesc());
        }else {
            listObserver.fragment.hideLoading();
            if(t.getData()!= null){
                // num counts only the rows in this response, not the whole list, and
                // addMylFooterView gets it together with pageIndex and pageSize.
                int num = ((MsgCommentsEntity)t.getData()).getRows()==null? 0:((MsgCommentsEntity)t.getData()).getRows().size();
                listObserver.fragment.adapter.addMylFooterView(listObserver.fragment.pageIndex,listObserver.fragment.pageSize,num);
            }
        }

    }

    @Override
    public void onRequest() {
        // The retry repeats the original pageType with the cursor already held in requestParams.
        listObserver.fragment.getComment(listObserver.pageType);
    }
}
