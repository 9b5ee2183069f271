/*
 * Supplies the first tab's fragment settings to its base class: the fragment_tab_bar_1 layout, the
 * binding variable id that the view model is bound under, and a TabBar1ViewModel obtained from
 * ViewModelProviders.
 */
package com.fenvino.android.ui.tab_bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.fenvino.android.databinding.FragmentTabBar1Binding;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseFragment;

public class TabBar1Fragment extends BaseFragment<FragmentTabBar1Binding, TabBar1ViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tab_bar_1;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public TabBar1ViewModel initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned across configuration changes for as long as the fragment lives.
        return ViewModelProviders.of(this).get(TabBar1ViewModel.class);
    }
}
