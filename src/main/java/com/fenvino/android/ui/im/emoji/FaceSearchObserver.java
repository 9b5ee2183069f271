/*
 * Receives the emoji search response on the main thread and passes it to TokenManager.dealStatus
 * with a FaceSearchCallback, which applies the data to the popup. loadType is 1 for a new search
 * and 2 for load-more, as FaceSearchPop passes it, and travels with the observer so the callback
 * knows whether to clear. Both onComplete and onError end the load-more animation and hide the
 * state layout.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class FaceSearchObserver extends MylObserver<FaceEntity, MRequest> {
    final FaceSearchPop pop;
    final int loadType;

    FaceSearchObserver(FaceSearchPop pop, int loadType) {
        this.pop = pop;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Fewer items than full pages so far means the last page came back short. For example,
        // pageIndex 2, pageSize 15 and 9 items gives 9 < 15, so load-more is turned off. With 15
        // items, 15 < 15 is false and load-more stays on.
        if (pop.emojiList.size() < (pop.pageIndex - 1) * pop.pageSize) {
            pop.refreshLayout.setEnableLoadMore(false);
        } else {
            pop.refreshLayout.setEnableLoadMore(true);
        }
        pop.refreshLayout.finishLoadMore();

        // hide the state layout
        pop.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        pop.refreshLayout.finishLoadMore();

        // hide the state layout
        pop.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<FaceEntity> response) {
        super.onNext(response);

        TokenManager.INSTANCE.dealStatus(response, pop.getContext(), true, 100, new FaceSearchCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_search");
    }
}
