/*
 * Handles the RxJava result of FanssActivity.getFans and passes each response to
 * TokenManager.dealStatus together with a FansListCallback, which updates the rows. The completion
 * and error paths both end the pull-to-refresh and load-more animations. The error path also
 * reverses the pageNum increase made in onLoadMore, so the next load-more asks for the same page
 * again.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class FansListObserver extends MylObserver<List<FansEntity>, MRequest> {
    final FanssActivity activity;
    final int loadType;

    FansListObserver(FanssActivity activity,int loadType){
        
        this.activity = activity;
        this.loadType = loadType;
    }
    @Override
    public void onComplete() {
        // For example, page 1 of size 10 with exactly 10 rows keeps load-more on. With 9 rows, 9 <
        // 10 turns it off.
        if (activity.datas.size() < activity.pageNum * activity.pageSize) {
            activity.binding.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.binding.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (activity.datas.size() == 0) {
            activity.binding.loadingView.setErrorType(MylStateLayout.NETWORK_ERROR);
        }
        // A refresh (loadType 1) never increased pageNum, so only load-more failures step it back.
        if (loadType != 1) {
            activity.pageNum--;
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<FansEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, true, 1, new FansListCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_relation_fansList");
    }
}
