/*
 * Feeds one page of the play-history list back into MusicPlayListHistoryFragment after
 * TokenManager processes the response; onRequest asks for the same history page again.
 */
package com.fenvino.android.ui.music;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.YCMusicData;

import me.goldze.android.http.MbaseResponse;

class PlayHistoryCallback implements RequestCallback {

    final PlayHistoryObserver observer;
    final MbaseResponse response;

    PlayHistoryCallback(PlayHistoryObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getMyHistory(observer.page);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // The cursor from this response is what the next getMyHistory call sends as
            // pagingParam.
            observer.fragment.pagingParam = ((YCMusicData) response.getData()).getPagingParam();
            // Page 1 means a first load, so earlier rows are dropped before the new ones are
            // added.
            if (observer.page == 1){
                observer.fragment.musicList.clear();
            }
            observer.fragment.pageIndex++;

            if (((YCMusicData) response.getData()).getRows() != null){
                observer.fragment.dealData(((YCMusicData) response.getData()).getRows());
            }


            observer.fragment.dealBottom(response);

        }
    }
}
