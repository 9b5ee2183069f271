/*
 * Declares the binding for the collection screen: one handle, the FrameLayout container, and a
 * slot for a MyCollectionViewModel. The static inflate overloads add the default
 * DataBindingComponent and all funnel into inflateInternal with activity_my_collection. bind wraps
 * a view already inflated from that layout. The subclass created there supplies the container to
 * the protected constructor and implements setViewModel.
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

import com.fenvino.android.ui.main.me.MyCollectionViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_my_collection: the views the screen reaches.
 */
public abstract class ActivityMyCollectionBinding extends ViewDataBinding {
  /**
   * FrameLayout found by the container id, the one view this binding exposes.
   */
  @NonNull
  public final android.widget.FrameLayout container;

  /**
   * Stays null until setViewModel runs; getViewModel hands it back unchanged.
   */
  @Bindable
  protected MyCollectionViewModel viewModel;

  protected ActivityMyCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers do not pass one; root and attachToRoot go through
    // as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyCollectionBinding>inflateInternal(inflater, R.layout.activity_my_collection, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyCollectionBinding>inflateInternal(inflater, R.layout.activity_my_collection, null, false, component);
  }

  public static ActivityMyCollectionBinding bind(@NonNull View view) {
    // Binds an existing view, checked against the activity_my_collection layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyCollectionBinding) bind(component, view, R.layout.activity_my_collection);
  }

  @Nullable
  public MyCollectionViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable MyCollectionViewModel viewModel);
}
