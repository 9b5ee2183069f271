/*
 * Applies a music-home reply once TokenManager has checked its status, or repeats the request. It
 * holds the observer, for its fragment and page, and the raw response, whose data is cast to
 * HomeMusicEntity on each use.
 */
package com.fenvino.android.ui.main.music;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.weight.MylStateLayout;

import me.goldze.android.http.MbaseResponse;

class MusicResponseCallback implements RequestCallback {
    final HomeMusicObserver observer;
    final MbaseResponse response;

    MusicResponseCallback(HomeMusicObserver observer, MbaseResponse homeEntityMbaseResponse) {
        this.observer = observer;
        this.response = homeEntityMbaseResponse;
    }

    @Override
    public void onRequest() {
        // Repeats the same page using the fragment's current cursor.
        observer.fragment.getFoundData(observer.page);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            observer.fragment.rows.addAll(((HomeMusicEntity) response.getData()).getRows());
            observer.fragment.sortValue = ((HomeMusicEntity) response.getData()).getSortValue();
            observer.fragment.isNext = ((HomeMusicEntity) response.getData()).getIsNext();
            // A page-1 reply replaces the sections, so old section views are removed before
            // dealFoundEntity reattaches them in reply order.
            if (observer.page == 1) {
                observer.fragment.setMyViewVisiablity();
            }

            observer.fragment.dealFoundEntity(((HomeMusicEntity) response.getData()));

            // For example, isNext "0" keeps load-more on, while isNext "1" turns it off and adds
            // the footer if any rows are held.
            if (!"1".equals(((HomeMusicEntity) response.getData()).getIsNext())) {
                observer.fragment.get2();
                observer.fragment.refreshLayout.setEnableLoadMore(true);
            } else {
                if (observer.fragment.rows.size() != 0) {
                    observer.fragment.addFooter();
                }
                observer.fragment.refreshLayout.setEnableLoadMore(false);
            }

        }

        // The empty-state message shows only when no rows are held and the status is "0"; any
        // other case hides the state layout.
        if (observer.fragment.rows.size() == 0 && "0".equals(response.getStatus())) {
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(3);
        } else {
            observer.fragment.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        }
    }
}
