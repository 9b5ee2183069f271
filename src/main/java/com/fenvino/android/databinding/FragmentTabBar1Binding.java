/*
 * Abstract data-binding class for fragment_tab_bar_1 that exposes a TextView and a Button as final
 * fields and a bindable TabBar1ViewModel slot. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and both bind overloads in ViewDataBinding.bind, keyed by
 * R.layout.fragment_tab_bar_1. DataBindingUtil's default component is supplied where no component
 * is given, and setViewModel is implemented by the concrete subclass.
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
 * Binding of the first template tab (fragment_tab_bar_1): the view model's title and a button to the settings.
 */
public abstract class FragmentTabBar1Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.Button btnSetting;

  /**
   * Null until a subclass stores a model; getViewModel returns this reference unchanged.
   */
  @Bindable
  protected com.fenvino.android.ui.tab_bar.fragment.TabBar1ViewModel viewModel;

  /**
   * Both views come in once from the subclass and, being final, stay fixed for the binding's
   * lifetime.
   */
  protected FragmentTabBar1Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.Button btnSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.btnSetting = btnSetting;
  }

  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout is inflated detached, without parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBar1Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBar1Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_1, null, false, component);
  }

  public static FragmentTabBar1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabBar1Binding bind(@NonNull View view, @Nullable Object component) {
    // The fragment_tab_bar_1 id selects the binding created for the view; the cast expects a view
    // from that layout.
    return (FragmentTabBar1Binding)bind(component, view, R.layout.fragment_tab_bar_1);
  }

  @Nullable
  public com.fenvino.android.ui.tab_bar.fragment.TabBar1ViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Whether storing the model also triggers a rebind is up to the subclass.
   */
  public abstract void setViewModel(@Nullable com.fenvino.android.ui.tab_bar.fragment.TabBar1ViewModel viewModel);
}
