package com.fenvino.android.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.yxszhfw.R;

/**
 * A page whose layout (getLayoutById) lies under a state layer: loading (at the start, and with
 * showLoading), no network with tap to retry (showNetError; the tap calls reLoad), no data
 * (showNoData), or none (hideLoading). A subclass looks up its views in initView and fills the
 * page in initData, both once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    private MylStateLayout stateLayout;
    private com.fenvino.android.dialog.LoadingDialog2 progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        ViewGroup content = root.findViewById(R.id.base_content);
        inflater.inflate(getLayoutById(), content, true);
        stateLayout = root.findViewById(R.id.base_state);
        stateLayout.setOnLayoutClickListener(this::reLoad);
        stateLayout.setErrorType(2);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(((ViewGroup) view.findViewById(R.id.base_content)).getChildAt(0));
        initData();
    }

    public abstract int getLayoutById();

    /** Looks up the views of the page's layout. */
    public abstract void initView(View view);

    /** Fills the page; runs after initView. */
    public void initData() {
    }

    /** Tap on the no-network state. */
    public void reLoad(View view) {
    }

    public void showLoading() {
        if (stateLayout != null) {
            stateLayout.setErrorType(2);
        }
    }

    public void hideLoading() {
        if (stateLayout != null) {
            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        }
    }

    public void showNetError() {
        if (stateLayout != null) {
            stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
        }
    }

    /** A loading dialog over the page, e.g. while a delete runs, until hideProgress. */
    public void showProgress() {
        if (progress == null) {
            progress = new com.fenvino.android.dialog.LoadingDialog2(requireContext());
        }
        progress.show();
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismisss();
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        progress = null;
        super.onDestroyView();
    }

    public void showNoData(String desc) {
        if (stateLayout != null) {
            stateLayout.setStateContent(desc);
            stateLayout.setErrorType(3);
        }
    }
}
