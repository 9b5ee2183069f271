/*
 * Receives one page of lottery records for YcWinnerRecoderActivity. onNext passes the response to
 * TokenManager together with a WinnerCallback, which does the real work. onComplete decides
 * whether loading more stays enabled and stops the refresh indicators. onError shows error state
 * 6. mode is 1 for a first load or refresh and 2 for loading more.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class WinnerObserver extends MylObserver<List<YCLuckydraw.Prize>,MRequest>{
    final YcWinnerRecoderActivity activity;
    final int mode;
    WinnerObserver(YcWinnerRecoderActivity activity,int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // a short page means there is nothing more to load
        if (activity.prizes.size() < (activity.pageNum -1)*activity.pageSize) {
            activity.smartRefresh.setEnableLoadMore(false);
        } else {
            activity.smartRefresh.setEnableLoadMore(true);
        }
        activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Both indicators are stopped, so neither a refresh nor a load-more spinner stays visible
        // after a failure.
        activity.stateLayout.setErrorType(6);
        activity.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<YCLuckydraw.Prize>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,activity, new WinnerCallback(this,response));
    }

    @Override
    public MRequest onType() {
        // This is the same request name the activity uses to build its base parameters.
        return new MRequest("fenvino_pass_else_lottery_record");
    }

}
