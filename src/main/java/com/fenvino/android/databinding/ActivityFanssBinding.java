/*
 * Gives typed access to five views of the activity_fanss layout and carries a FansViewModel for
 * them. The inflate and bind overloads all reach ViewDataBinding with R.layout.activity_fanss,
 * adding the default component where the caller gives none. The views are fixed by the
 * constructor, and the view model is set afterwards through the abstract setViewModel.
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

import com.fenvino.android.ui.main.me.FansViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_fanss: the views the screen reaches and the click commands of the view model.
 */
public abstract class ActivityFanssBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout loadingView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setViewModel stores a FansViewModel.
   */
  @Bindable
  protected FansViewModel viewModel;

  /**
   * Views must be passed in field order: back, tvTitle, loadingView, refreshLayout, recyclerView.
   */
  protected ActivityFanssBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back,
      android.widget.TextView tvTitle,
      com.fenvino.android.ui.weight.MylStateLayout loadingView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.tvTitle = tvTitle;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityFanssBinding>inflateInternal(inflater, R.layout.activity_fanss, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and no attaching, the same as passing null and false.
    return ViewDataBinding.<ActivityFanssBinding>inflateInternal(inflater, R.layout.activity_fanss, null, false, component);
  }

  public static ActivityFanssBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFanssBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an activity_fanss tree that already exists.
    return (ActivityFanssBinding) bind(component, view, R.layout.activity_fanss);
  }

  @Nullable
  public FansViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored and applied.
   */
  public abstract void setViewModel(@Nullable FansViewModel viewModel);
}
