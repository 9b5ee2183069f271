/*
 * Gives typed access to six views of the activity_account_space3 layout and carries an
 * AccountSpaceViewModel, the same view model type as the activity_account_space2 binding. The
 * inflate and bind overloads all pass R.layout.activity_account_space3 to ViewDataBinding, so that
 * id picks the binding returned. Views are fixed at construction, and the view model is set later
 * through setViewModel.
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

import com.fenvino.android.ui.main.space.AccountSpaceViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_account_space3: the views the screen reaches.
 */
public abstract class ActivityAccountSpace3Binding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout stateLayout;

  @NonNull
  public final android.widget.RelativeLayout titleBar;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView photoView;

  /**
   * Holds whatever setViewModel last stored, and is null before the first call.
   */
  @Bindable
  protected AccountSpaceViewModel viewModel;

  /**
   * The six views must be passed in field order; the subclass does so from binding slots 1 to 6.
   */
  protected ActivityAccountSpace3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.fenvino.android.ui.weight.MylStateLayout stateLayout,
      android.widget.RelativeLayout titleBar,
      android.widget.TextView tvTitle,
      android.widget.ImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.photoView = photoView;
  }

  @NonNull
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachToRoot decides whether the inflated tree joins root.
    return ViewDataBinding.<ActivityAccountSpace3Binding>inflateInternal(inflater, R.layout.activity_account_space3, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityAccountSpace3Binding>inflateInternal(inflater, R.layout.activity_account_space3, null, false, component);
  }

  public static ActivityAccountSpace3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSpace3Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated activity_account_space3 tree.
    return (ActivityAccountSpace3Binding) bind(component, view, R.layout.activity_account_space3);
  }

  @Nullable
  public AccountSpaceViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The subclass stores the value, marks it dirty and asks for a rebind.
   */
  public abstract void setViewModel(@Nullable AccountSpaceViewModel viewModel);
}
