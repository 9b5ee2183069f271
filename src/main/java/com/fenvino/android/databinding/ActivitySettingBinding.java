/*
 * Declares the typed binding for the activity_setting layout: public final references to six of
 * its views, a @Bindable SettingViewModel field, and static factories. The inflate overloads all
 * end in ViewDataBinding.inflateInternal with R.layout.activity_setting. The bind overloads look
 * up the binding for a view already inflated from that layout. Both fill in DataBindingUtil's
 * default component when none is given, and setViewModel is left abstract for the subclass to
 * apply.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.setting.SettingViewModel;
import com.fenvino.android.yxszhfw.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llLoginout;

  @NonNull
  public final TextView loginout;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlClickable;

  @NonNull
  public final RelativeLayout rlAccount;

  /**
   * Read through getViewModel and written by the subclass's setViewModel. It is null until a view
   * model is set.
   */
  @Bindable
  protected SettingViewModel viewModel;

  /**
   * The parameter order is fixed and must match the arguments the subclass passes. Only some of
   * the views are kept as fields.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headl, View line, View line2, View line3, LinearLayout llLoginout,
      TextView loginout, LinearLayout llContainer, RelativeLayout rlClickable,
      RelativeLayout rlAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line2 = line2;
    this.llLoginout = llLoginout;
    this.loginout = loginout;
    this.llContainer = llContainer;
    this.rlClickable = rlClickable;
    this.rlAccount = rlAccount;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }

  @Nullable
  public SettingViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);
}
