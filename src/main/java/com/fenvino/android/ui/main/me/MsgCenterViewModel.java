/*
 * View model for the message center screen. The constructor passes the application to the base
 * class and builds a command whose action finishes the screen, but does not store it.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;

public class MsgCenterViewModel extends BaseViewModel {

    public MsgCenterViewModel(@NonNull Application application) {
        super(application);
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
    }
}
