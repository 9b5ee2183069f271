/*
 * A ViewModel exposing one binding command that ends the page through BaseViewModel's finish, so
 * the layout can close the screen without referring to its activity.
 */
package com.fenvino.android.ui.main.space;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;

public class SchoolSpaceViewModel extends BaseViewModel {
    public BindingCommand finishOnClickCommand;

    public SchoolSpaceViewModel(@NonNull Application application) {
        super(application);
        // command that closes the page (the layout binds it to the title bar)
        finishOnClickCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
    }
}
