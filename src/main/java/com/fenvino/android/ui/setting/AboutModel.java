/*
 * View model for the About screen. Its finishCommand is bound from the layout and closes the page
 * when invoked.
 */
package com.fenvino.android.ui.setting;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvino.android.ui.main.WebViewActivity;

import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;

public class AboutModel extends BaseViewModel {

    //关闭页面
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // finish comes from BaseViewModel and closes the screen bound to this model.
            finish();
        }
    });

    /**
     * Besides calling the base constructor, this builds two commands that open WebViewActivity
     * with a fixed agreement or privacy address and the matching title.
     */
    public AboutModel(@NonNull Application application) {
        super(application);
        //用户协议点击事件
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.app.example/m/agreement/service");
                bundle.putString("title", "用户协议");
                startActivity(WebViewActivity.class, bundle);
            }
        });

        //隐私政策点击事件
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.app.example/m/agreement/privacy");
                bundle.putString("title", "隐私政策");
                startActivity(WebViewActivity.class, bundle);
            }
        });
    }


}
