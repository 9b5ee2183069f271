/*
 * Applies a list page to MyTribeListActivity when TokenManager calls onSuccess, or repeats the
 * request when it calls onRequest. It keeps the next cursor, advances pageNo, and replaces or
 * appends rows according to the observer's page flag. It then switches the state layout between
 * the empty message and the list with a paging footer.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.weight.MylStateLayout;

import me.goldze.android.http.MbaseResponse;

class TribeListPageCallback implements RequestCallback {
    final TribeListObserver observer;
    final MbaseResponse response;

    TribeListPageCallback(TribeListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Reissues the request with the same page, so a load-more still appends.
        observer.activity.getData(observer.page);
    }

    @Override
    public void onSuccess() {
        // Null data leaves the cursor, the page count and the list untouched.
        if (response.getData() != null) {
            // Row count of this page only, 0 when rows are absent; it is passed to the footer.
            int size = ((TribeListEntity) response.getData()).getRows() == null ? 0 : ((TribeListEntity) response.getData()).getRows().size();
            observer.activity.pagingParam = ((TribeListEntity) response.getData()).getPagingParam();
            observer.activity.pageNo++;
            // Page 1 clears and replaces the list, so a refresh never mixes old rows with new
            // ones.
            if (observer.page == 1) {
                observer.activity.tribeAdapter.getData().clear();
                observer.activity.tribeAdapter.setList(((TribeListEntity) response.getData()).getRows());

            } else {
                if (((TribeListEntity) response.getData()).getRows() != null) {
                    observer.activity.tribeAdapter.addData(((TribeListEntity) response.getData()).getRows());
                }
            }
            // An empty list after this page shows the server's desc text in the state layout.
            if (observer.activity.tribeAdapter.getData().size() == 0) {
                observer.activity.stateLayout.setStateContent(response.getDesc());
                observer.activity.stateLayout.setErrorType(3);
            } else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                // The footer gets the pages loaded (pageNo - 1), the page size and this page's row
                // count, e.g. 2, 15 and 7 after a second page of seven rows.
                observer.activity.tribeAdapter.addMylFooterView(observer.activity.pageNo - 1, observer.activity.pageSize, size, response.getDesc());
            }
        }
    }
}
