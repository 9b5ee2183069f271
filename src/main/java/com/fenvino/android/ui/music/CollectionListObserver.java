/*
 * Subscriber for the collection-list request: on the main thread it passes each response to
 * TokenManager with a CollectionListCallback, and at completion it turns load-more on or off and
 * stops the footer animation; on error it only stops the animation.
 */
package com.fenvino.android.ui.music;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class CollectionListObserver extends MylObserver<YCMusicData, MRequest> {

    final MusicPlayListHistoryFragment fragment;
    final int page;

    CollectionListObserver(MusicPlayListHistoryFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_collection_appointTypeResInfoList");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on only while every page so far came back full: with pageSize 15 and
        // pageIndex 2 after one page, 15 rows keep it on and 9 rows turn it off.
        if (fragment.musicList.size() < (fragment.pageIndex - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);//数据全部加载完毕
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);//成功加载
        }
        fragment.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {

        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<YCMusicData> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new CollectionListCallback(this, response));
    }
}
