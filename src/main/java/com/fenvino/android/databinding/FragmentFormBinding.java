/*
 * Abstract data-binding class for fragment_form with no view fields and a bindable view-model slot
 * of type me.goldze.android.base.BaseViewModel. Inflate and bind overloads all go through
 * ViewDataBinding keyed by R.layout.fragment_form, and the concrete subclass supplies
 * setViewModel.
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
 * Binding of the template form page (fragment_form).
 */
public abstract class FragmentFormBinding extends ViewDataBinding {
  /**
   * Holds whatever setViewModel last stored, and is null before that; getViewModel returns the
   * same reference.
   */
  @Bindable
  protected me.goldze.android.base.BaseViewModel viewModel;

  /**
   * Only the component, root and local field count pass on, since the layout exposes no views.
   */
  protected FragmentFormBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated form to root only when attachToRoot is true; the binding wraps the
    // layout's root either way.
    return ViewDataBinding.<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: there is no parent, so no parent-derived layout params are applied.
    return ViewDataBinding.<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, null, false, component);
  }

  public static FragmentFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding made for this view under the fragment_form id, so the view must come from
    // that layout.
    return (FragmentFormBinding)bind(component, view, R.layout.fragment_form);
  }

  @Nullable
  public me.goldze.android.base.BaseViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable me.goldze.android.base.BaseViewModel viewModel);
}
