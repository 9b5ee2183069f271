/*
 * Applies one page of the composition list received by CompositionListObserver to
 * MusicListFragment's shared list, page counter and adapter. onRequest sends the same list request
 * again with the observer's load type. onSuccess merges the rows: load type 1 replaces the list,
 * and any other type appends to it.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.YCMusicData;

import me.goldze.android.http.MbaseResponse;

class CompositionListCallback implements RequestCallback {
    final CompositionListObserver observer;
    final MbaseResponse response;

    CompositionListCallback(CompositionListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-issues the plain list request, not the search request, with the same load type.
        observer.fragment.getMusicList(observer.loadType);
    }

    @Override
    public void onSuccess() {

        // A missing body or row list leaves the list, the page counter and the footer untouched.
        if (response.getData() == null || ((YCMusicData) response.getData()).getRows() == null)
            return;
        if (observer.loadType == 1) {
            observer.fragment.musicList.clear();
        }
        // pageNum holds the next page to ask for, so after the first page it goes from 1 to 2.
        observer.fragment.pageNum++;
        observer.fragment.musicList.addAll(((YCMusicData) response.getData()).getRows());
        // Re-marks the playing row by index after a reload; -1 or an index past the list end is
        // skipped.
        if (observer.fragment.playingIndex >= 0 && observer.fragment.playingIndex < observer.fragment.musicList.size()) {
            observer.fragment.musicList.get(observer.fragment.playingIndex).setPlay(true);
        }
        observer.fragment.adapter.notifyDataSetChanged();
        // Passes the page just loaded (pageNum - 1, e.g. 1 after the first load), the page size
        // and this response's row count.
        observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum - 1, observer.fragment.pageSize, ((YCMusicData) response.getData()).getRows().size(), response.getDesc());

    }
}
