package com.fenvino.android.ui.main.space;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;

/** View model of the account space pages (AccountSpaceActivity, 2, 3); the pages hold their own state. */
public class AccountSpaceViewModel extends BaseViewModel {

    public AccountSpaceViewModel(@NonNull Application application) {
        super(application);
    }
}
