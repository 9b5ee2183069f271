/*
 * Gives code typed access to a fragment_tab_bar_2 layout. Every inflate overload ends in
 * inflateInternal with that layout id, and bind wraps a view that is already inflated. The
 * overloads without a component argument pass DataBindingUtil's default component and forward to
 * the deprecated variants that take one. The view model is only held here; setting it is left to
 * the concrete binding.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of the template tab page 2 (fragment_tab_bar_2): a plain page with a view model slot.
 */
public abstract class FragmentTabBar2Binding extends ViewDataBinding {
  @Bindable
  protected me.goldze.android.base.BaseViewModel viewModel;

  protected FragmentTabBar2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot has LayoutInflater's meaning: when it is true, the inflated page is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the page is inflated detached, with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBar2Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBar2Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_2, null, false, component);
  }

  public static FragmentTabBar2Binding bind(@NonNull View view) {
    // view is expected to be the root of an inflated fragment_tab_bar_2 layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabBar2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTabBar2Binding)bind(component, view, R.layout.fragment_tab_bar_2);
  }

  @Nullable
  public me.goldze.android.base.BaseViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable me.goldze.android.base.BaseViewModel viewModel);
}
