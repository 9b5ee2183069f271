/*
 * Exposes three click commands for the personal information screen. Two open the head image and
 * nickname screens directly. The third opens the college info screen with a bundle that marks this
 * screen as the origin.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingCommand;

public class PerInfoViewModel extends BaseViewModel {
    public BindingCommand headImgCommand = new BindingCommand<>(() -> startActivity(HeadImgActivity.class));
    public BindingCommand nickNameCommand = new BindingCommand<>(() -> startActivity(NickNameAct.class));
    public BindingCommand collegeInfoCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putString(CollegeInfoActivity.keys.getFROM(), CollegeInfoActivity.keys.getPerson());
        startActivity(CollegeInfoActivity.class, bundle);
    });


    public PerInfoViewModel(@NonNull Application application) {
        super(application);
    }

}
