/*
 * Holds no state or commands of its own; it only passes the Application to BaseViewModel.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;

public class MyCollectionViewModel extends BaseViewModel {


    public MyCollectionViewModel(@NonNull Application application) {
        super(application);
    }
}
