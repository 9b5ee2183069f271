/*
 * Receives the year-list request started by SchoolSpaceActivity.getSchoolData. It passes each
 * response, with a SchoolYearCallback, to TokenManager.dealStatus, and on completion or error puts
 * the activity's year arrow back in place of its spinner; errors also toast. It reads and writes
 * the activity's package-private fields directly.
 */
package com.fenvino.android.ui.main.space;

import android.view.View;

import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.utils.ToastUtils;

class SchoolYearObserver extends MylObserver<ArrayList<SchoolYearEntity>, MRequest> {
    final SchoolSpaceActivity activity;
    final View view;

    SchoolYearObserver(SchoolSpaceActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ArrayList<SchoolYearEntity>> o) {
        super.onNext(o);
        // The callback keeps this observer so it can reach the activity and the tapped anchor
        // view.
        TokenManager.INSTANCE.dealStatus(o, activity, new SchoolYearCallback(SchoolYearObserver.this, o));


    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.schoolYearProgress.setVisibility(View.GONE);
        activity.ivSchoolYearArrow.setVisibility(View.VISIBLE);
        ToastUtils.showToastText(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onComplete() {
        activity.schoolYearProgress.setVisibility(View.GONE);
        activity.ivSchoolYearArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_queryYear");
    }
}
