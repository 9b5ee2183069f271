/*
 * Empty view model for the tribe home screen; it only passes the Application to BaseViewModel.
 */
package com.fenvino.android.ui.tribe;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;

public class TribeHomeViewModel extends BaseViewModel {
    public TribeHomeViewModel(@NonNull Application application) {
        super(application);
    }
}
