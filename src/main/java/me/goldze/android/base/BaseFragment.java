/*
 * Binds a layout to a view model and turns the view model's navigation events into fragment
 * actions. onCreate runs initParam; onCreateView inflates the layout through DataBindingUtil
 * without attaching it; onViewCreated obtains the view model, sets it on the binding, observes
 * startActivityEvent and finishEvent, then calls initData and initViewObservable.
 */
package me.goldze.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A data-binding fragment with a view model, written like BaseActivity: initContentView names the
 * layout, initVariableId the binding variable, initViewModel may create the view model. Then
 * initParam() (in onCreate), initData() and initViewObservable() once the view exists.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    private int viewModelId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModelId = initVariableId();
        // A null from initViewModel falls back to a ViewModelProvider scoped to this fragment,
        // using the class found by BaseActivity.viewModelClass; with no usable VM type argument
        // that class is BaseViewModel.
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                    .get(BaseActivity.viewModelClass(getClass()));
        }
        binding.setVariable(viewModelId, viewModel);
        // The view lifecycle ends at onDestroyView, so these observers are removed then and
        // registered again on the next onViewCreated instead of piling up.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.getUC().startActivityEvent.observe(getViewLifecycleOwner(), params -> {
            Class<?> clz = (Class<?>) params.get(BaseViewModel.ParameterField.CLASS);
            Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
            startActivity(clz, bundle);
        });
        // finishEvent closes the host activity, not only this fragment.
        viewModel.getUC().finishEvent.observe(getViewLifecycleOwner(), v -> requireActivity().finish());
        initData();
        initViewObservable();
    }

    public void startActivity(Class<?> clz) {
        // A null bundle makes the two-argument overload skip putExtras.
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Runs in onCreate, before onCreateView, so binding and viewModel are still null here.
     */
    public void initParam() {
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    /**
     * Runs after the view model is bound and the navigation observers are registered.
     */
    public void initData() {
    }

    public void initViewObservable() {
    }
}
