/*
 * Handles an accepted year-list response for SchoolYearObserver by refilling the activity's year
 * list and opening the year popup at the tapped view.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SchoolYearEntity;

import java.util.Collection;

import me.goldze.android.http.MbaseResponse;

class SchoolYearCallback implements RequestCallback {
    final SchoolYearObserver observer;
    final MbaseResponse response;

    SchoolYearCallback(SchoolYearObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        // Null data changes nothing, so the list stays empty and the next tap requests again;
        // otherwise an all-years entry with empty search time comes first and starts checked.
        if (response.getData() != null) {
            observer.activity.schoolYearEntities.clear();
            SchoolYearEntity schoolYearEntityAll = new SchoolYearEntity();
            schoolYearEntityAll.setGrade("全部年份");
            schoolYearEntityAll.setChecked(true);
            schoolYearEntityAll.setSearchTime("");
            observer.activity.schoolYearEntities.add(schoolYearEntityAll);
            observer.activity.schoolYearEntities.addAll((Collection) response.getData());
            observer.activity.showSchoolYearPop(observer.view);

        }
    }
}
