/*
 * Receives one news-list reply for NewsFragment and acts on the load type it was made with. onNext
 * hands the reply to TokenManager.dealStatus together with a NewsResultCallback. onComplete and
 * onError end the refresh animations, and onComplete also decides whether load-more stays enabled.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class NewsListObserver extends MylObserver<NewsHomeEntity, MRequest> {
    final NewsFragment fragment;
    final int loadType;

    NewsListObserver(NewsFragment mHomeNewsFragment, int loadType) {
        this.fragment = mHomeNewsFragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Same short-page test as onLoadMore: once the list holds fewer than (pageIndex - 1) *
        // pageSize rows, load-more is turned off. A later full page turns it back on.
        if (fragment.adapter.getData().size() < (fragment.pageIndex - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);

        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }


        fragment.finishSamrt();
    }


    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishSamrt();


        // Rows already shown stay visible after a failure; the network-error page appears only
        // when nothing is loaded.
        if (fragment.adapter.getData().size() == 0) {
            fragment.showNetError();

        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<NewsHomeEntity> baseResponse) {
        super.onNext(baseResponse);


        TokenManager.INSTANCE.dealStatus(baseResponse, fragment.getContext(), new NewsResultCallback(this, baseResponse));


    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_channel_newsChannelDynamicList");
    }


}
