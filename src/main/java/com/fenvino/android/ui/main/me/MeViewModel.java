/*
 * Backs the profile tab: each public BindingCommand is bound from the layout and opens a screen
 * when tapped. Most commands first read the IS_LOGIN flag from SPUtils and send users who are not
 * logged in to MLoginActivity instead of the target. Settings, fans, following, login and test
 * open directly. Commands for per-user screens pass AppGlobals.userId under the key userId.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fenvino.android.ui.TestActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.space.SchoolSpaceActivity;
import com.fenvino.android.ui.setting.SettingActivity;
import com.fenvino.android.ui.tribe.MyTribeListActivity;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

public class MeViewModel extends BaseViewModel {
    /**
     * Public so the layout's data binding can reach them; each is assigned once in the
     * constructor.
     */
    public BindingCommand settingCommand;
    public BindingCommand msgCenterCommand;
    public BindingCommand personalInfoCommand;
    public BindingCommand collectionCommand;
    public BindingCommand dynamicCenterCommand;
    public BindingCommand fansCommand;
    public BindingCommand followingCommand;
    public BindingCommand loginCommand;
    public BindingCommand schoolSpaceCommand;
    public BindingCommand tribeCommand;
    public BindingCommand testCommand;

    public MeViewModel(@NonNull Application application) {
        super(application);
        new ObservableField<>("设置");
        settingCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startActivity(SettingActivity.class);
            }
        });
        personalInfoCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // The login flag is read at tap time, not at construction, so a login finished
                // after this view model was created takes effect on the next tap.
                if (SPUtils.getInstance().getBoolean("IS_LOGIN")){
                    startActivity(PersonalInformationAct.class);
                }else {
                    startActivity(MLoginActivity.class);
                }
            }
        });

        msgCenterCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (SPUtils.getInstance().getBoolean("IS_LOGIN")){
                    startActivity(MsgCenterActivity.class);
                }else {
                    startActivity(MLoginActivity.class);
                }

            }
        });

        collectionCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (SPUtils.getInstance().getBoolean("IS_LOGIN")){
                    startActivity(MyCollectionActivity.class);
                }else {
                    startActivity(MLoginActivity.class);
                }
            }
        });

        dynamicCenterCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (SPUtils.getInstance().getBoolean("IS_LOGIN")){
                    startActivity(DynamicCenterActivity.class);
                }else {
                    startActivity(MLoginActivity.class);
                }
            }
        });

        // Fans and following open the same FanssActivity and differ only by the int extra type: 1
        // for fans, 2 for followed accounts. Neither checks the login flag.
        fansCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle=new Bundle();
                bundle.putInt("type",1);
                startActivity(FanssActivity.class,bundle);
            }
        });

        followingCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle=new Bundle();
                bundle.putInt("type",2);
                startActivity(FanssActivity.class,bundle);
            }
        });

        loginCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startActivity(MLoginActivity.class);
            }
        });
        schoolSpaceCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // userId is taken from AppGlobals when tapped, so it reflects whichever user is
                // logged in at that moment.
                if (SPUtils.getInstance().getBoolean("IS_LOGIN")){
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", AppGlobals.userId);
                    startActivity(SchoolSpaceActivity.class, bundle);
                }else {
                    startActivity(MLoginActivity.class);
                }
            }
        });


        tribeCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {

                // Uses the same login gate and userId extra as schoolSpaceCommand, but opens the
                // tribe list.
                if (SPUtils.getInstance().getBoolean("IS_LOGIN")){
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", AppGlobals.userId);
                    startActivity(MyTribeListActivity.class, bundle);
                }else {
                    startActivity(MLoginActivity.class);
                }


            }
        });

        // Passes userId without checking the login flag, so the extra holds whatever
        // AppGlobals.userId contains at that moment.
        testCommand=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("userId", AppGlobals.userId);
                startActivity(TestActivity.class, bundle);
            }
        });

    }
}
