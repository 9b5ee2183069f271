/*
 * Gives a screen one binding command, closeCommand, that calls BaseViewModel's finish when
 * triggered; the constructor only passes the Application to the base class.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;

public class FansViewModel extends BaseViewModel {
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public FansViewModel(@NonNull Application application) {
        super(application);
    }
}
