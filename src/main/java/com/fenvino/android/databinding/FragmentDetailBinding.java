/*
 * Abstract data-binding class for fragment_detail: it exposes no view fields, only a bindable slot
 * typed as me.goldze.android.base.BaseViewModel. Its inflate and bind overloads funnel into
 * ViewDataBinding with R.layout.fragment_detail, and setViewModel is left to the concrete
 * subclass.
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
 * Binding of the template detail page (fragment_detail).
 */
public abstract class FragmentDetailBinding extends ViewDataBinding {
  /**
   * Null until a subclass stores a model; getViewModel hands back this same reference.
   */
  @Bindable
  protected me.goldze.android.base.BaseViewModel viewModel;

  /**
   * With no view fields, only the component, root and local field count reach ViewDataBinding.
   */
  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
  }

  public static FragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_detail, whose id selects the binding
    // that is created.
    return (FragmentDetailBinding)bind(component, view, R.layout.fragment_detail);
  }

  @Nullable
  public me.goldze.android.base.BaseViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Typed as the base class, so any BaseViewModel subclass can be stored.
   */
  public abstract void setViewModel(@Nullable me.goldze.android.base.BaseViewModel viewModel);
}
