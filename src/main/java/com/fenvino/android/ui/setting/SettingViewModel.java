/*
 * View model for the settings screen with the commands its layout binds: one closes the screen and
 * one opens the About page.
 */
package com.fenvino.android.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fenvino.android.api.AccountService;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;
import me.goldze.android.http.RetrofitClient;

public class SettingViewModel extends BaseViewModel {

    //退出页面
    public BindingCommand finishOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // finish comes from BaseViewModel and closes the screen bound to this model.
            finish();
        }
    });

    //关于我们页面
    public BindingCommand aboutOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Starts AboutActivity with no extras, and that page loads its own data on start.
            startActivity(AboutActivity.class);
        }
    });

    public SettingViewModel(@NonNull Application application) {
        super(application);
        new ObservableField<>(Boolean.FALSE);
        AccountService accountService = RetrofitClient.getInstance().create(AccountService.class);
    }

}
