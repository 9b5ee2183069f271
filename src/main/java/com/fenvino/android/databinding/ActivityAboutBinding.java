/*
 * Holds the views of activity_about, each found once when the layout is inflated or bound, and the
 * AboutModel that the layout reads. Every static inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_about, which returns the concrete binding. That
 * subclass fills these fields from its view map and wires the model's click command. Callers hand
 * in the model with setViewModel, and the next binding pass reads it.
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

import com.fenvino.android.ui.setting.AboutModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_about: the views the screen reaches and the click commands of the view model.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the subclass's view map, which is the view with id btnBack; the model's
   * finishCommand is bound to its clicks.
   */
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout emptyLayout;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView tvVersion;

  @NonNull
  public final android.widget.TextView tvDeveloper;

  @NonNull
  public final android.widget.TextView tvCopyright;

  @NonNull
  public final android.widget.RelativeLayout verisonUpdate;

  @NonNull
  public final android.widget.TextView tvNewest;

  @NonNull
  public final android.widget.TextView tvXy;

  @NonNull
  public final android.widget.TextView tvAnd;

  @NonNull
  public final android.widget.TextView tvYS;

  @Bindable
  protected AboutModel viewModel;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The subclass passes
   * 0, so changes inside the model trigger no rebind.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back,
      com.fenvino.android.ui.weight.MylStateLayout emptyLayout,
      android.widget.LinearLayout contentLayout,
      android.widget.TextView tvVersion,
      android.widget.TextView tvDeveloper,
      android.widget.TextView tvCopyright,
      android.widget.RelativeLayout verisonUpdate,
      android.widget.TextView tvNewest,
      android.widget.TextView tvXy,
      android.widget.TextView tvAnd,
      android.widget.TextView tvYS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.tvVersion = tvVersion;
    this.tvDeveloper = tvDeveloper;
    this.tvCopyright = tvCopyright;
    this.verisonUpdate = verisonUpdate;
    this.tvNewest = tvNewest;
    this.tvXy = tvXy;
    this.tvAnd = tvAnd;
    this.tvYS = tvYS;
  }

  /**
   * Uses the default component from DataBindingUtil; root and attachToRoot act as they do in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root view's layout params are not resolved against any container.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the layout id, so that ViewDataBinding returns a binding
    // for activity_about.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_about, since the layout id passed to bind
   * picks the binding.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding) bind(component, view, R.layout.activity_about);
  }

  @Nullable
  public AboutModel getViewModel() {
    return viewModel;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable AboutModel viewModel);
}
