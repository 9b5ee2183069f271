/*
 * Gives the third tab's base fragment its layout resource and binding variable id. It names no
 * binding or view model type arguments and does not override initViewModel.
 */
package com.fenvino.android.ui.tab_bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseFragment;

public class TabBar3Fragment extends BaseFragment {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tab_bar_3;
    }

    @Override
    public int initVariableId() {
        // BR.viewModel is the generated id of the layout variable named viewModel.
        return BR.viewModel;
    }
}
