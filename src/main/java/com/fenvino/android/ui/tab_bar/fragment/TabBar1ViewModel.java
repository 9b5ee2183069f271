/*
 * Holds the first tab's bound state: an observable title string and a click listener that opens
 * SettingActivity through the base view model's startActivity.
 */
package com.fenvino.android.ui.tab_bar.fragment;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fenvino.android.ui.setting.SettingActivity;

import me.goldze.android.base.BaseViewModel;

public class TabBar1ViewModel extends BaseViewModel {
    /**
     * ObservableField notifies bound views when set() is called, so replacing the title updates
     * the layout.
     */
    public ObservableField<String> title = new ObservableField<>("初始数据的初始数据");
    // Opens the settings screen
    public View.OnClickListener settingClickListener = v -> startActivity(SettingActivity.class);

    public TabBar1ViewModel(@NonNull Application application) {
        super(application);
    }

}
