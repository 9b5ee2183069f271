/*
 * Handles a user-search response once TokenManager.dealStatus has checked its status. onRequest
 * reissues the same search. onSuccess merges the returned users into the popup, advances pageNum,
 * and updates the empty view and the adapter footer.
 */
package com.fenvino.android.ui.topic;

import android.view.View;

import com.fenvino.android.callback.RequestCallback;

import java.util.Collection;
import java.util.List;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.utils.StringUtils;

class SearchResultCallback implements RequestCallback {
    final SearchUserObserver observer;
    final MbaseResponse response;
    SearchResultCallback(SearchUserObserver observer , MbaseResponse response){
        this.observer = observer;
        this.response = response;
    }
    @Override
    public void onRequest() {
        // Repeats the search with the same page type and the popup's current pageNum.
        observer.pop.SearchAtPerson(observer.pageType);
    }

    @Override
    public void onSuccess() {
        // A blank keyword, including the single space set when clearing, means the response is
        // dropped and the results panel stays as it is.
        if (StringUtils.isTrimEmpty(observer.pop.searchKeyword)){
            return;
        }

        observer.pop.searchResultLayout.setVisibility(View.VISIBLE);
        if (response.getData() != null) {
            if (observer.pageType == 1) {
                observer.pop.searchUsers.clear();
            }

            // pageNum advances even when the page comes back empty.
            observer.pop.pageNum++;
            if (!StringUtils.isTrimEmpty(observer.pop.searchKeyword)) {
                observer.pop.searchUsers.addAll((Collection) (response.getData()));
            }

            observer.pop.searchAdapter.notifyDataSetChanged();
            if (observer.pop.searchUsers.size() > 0) {
                observer.pop.noResultLayout.setVisibility(View.GONE);
            } else {
                observer.pop.noResultLayout.setVisibility(View.VISIBLE);
            }

            // The footer receives the page just loaded, the page size, the number returned and the
            // server's description; a second page returning 7 users passes 2, 15, 7.
            observer.pop.searchAdapter.addMylFooterView(observer.pop.pageNum - 1, observer.pop.pageSize, ((List) (response.getData())).size(),response.getDesc());

        }
    }
}
