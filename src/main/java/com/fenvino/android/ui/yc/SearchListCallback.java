/*
 * Applies one page of search results received by SearchListObserver to MusicListFragment's list,
 * page counter and adapter. onRequest repeats the search with the same load type; onSuccess
 * replaces the list for type 1 and appends otherwise.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.YCMusicData;

import me.goldze.android.http.MbaseResponse;

class SearchListCallback implements RequestCallback {
    final SearchListObserver observer;
    final MbaseResponse response;

    SearchListCallback(SearchListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchMusicList(observer.loadType);
    }

    @Override
    public void onSuccess() {
        // A null body or row list changes nothing.
        if (response.getData() == null || ((YCMusicData) response.getData()).getRows() == null)
            return;
        if (observer.loadType == 1) {
            observer.fragment.musicList.clear();
        }
        // Same paging rule as the plain list: pageNum moves to the next page to request, e.g. from
        // 1 to 2.
        observer.fragment.pageNum++;
        observer.fragment.musicList.addAll(((YCMusicData) response.getData()).getRows());
        // Unlike CompositionListCallback, this does not re-mark the playing row.
        observer.fragment.adapter.notifyDataSetChanged();
        // The footer gets the page just loaded, the page size, the rows in this response and the
        // server description.
        observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum - 1, observer.fragment.pageSize, ((YCMusicData) response.getData()).getRows().size(), response.getDesc());
    }
}
