/*
 * Abstract data-binding class for fragment_me that exposes thirteen views as final fields, one
 * ImageView and twelve TextViews, plus a bindable MeViewModel slot. FragmentMeBindingImpl supplies
 * the views from slots 1 to 13 of its mapped bindings array, in the order of this constructor's
 * parameters. The inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads
 * in ViewDataBinding.bind, both with R.layout.fragment_me, and the shorter forms use
 * DataBindingUtil's default component.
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

import com.fenvino.android.ui.main.me.MeViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of fragment_me: the views the screen reaches and the click commands of the view model.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * FragmentMeBindingImpl gives this image the same click command as tvNickName and
   * tvPersonalInfo.
   */
  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvLogin;

  @NonNull
  public final android.widget.TextView tvPersonalInfo;

  @NonNull
  public final android.widget.TextView tvSchoolSpace;

  @NonNull
  public final android.widget.TextView tvFans;

  @NonNull
  public final android.widget.TextView tvFollowing;

  @NonNull
  public final android.widget.TextView tvMsgCenter;

  @NonNull
  public final android.widget.TextView tvCollection;

  @NonNull
  public final android.widget.TextView tvDynamic;

  @NonNull
  public final android.widget.TextView tvTribe;

  @NonNull
  public final android.widget.TextView tvSetting;

  @NonNull
  public final android.widget.TextView tvTest;

  /**
   * Null until setViewModel stores a model; while it is null, FragmentMeBindingImpl binds a null
   * command to each clickable view.
   */
  @Bindable
  protected MeViewModel viewModel;

  /**
   * Parameter order must match the subclass's slot order; a mismatch would put views in the wrong
   * fields or fail a cast.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivHead,
      android.widget.TextView tvNickName,
      android.widget.TextView tvLogin,
      android.widget.TextView tvPersonalInfo,
      android.widget.TextView tvSchoolSpace,
      android.widget.TextView tvFans,
      android.widget.TextView tvFollowing,
      android.widget.TextView tvMsgCenter,
      android.widget.TextView tvCollection,
      android.widget.TextView tvDynamic,
      android.widget.TextView tvTribe,
      android.widget.TextView tvSetting,
      android.widget.TextView tvTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvNickName = tvNickName;
    this.tvLogin = tvLogin;
    this.tvPersonalInfo = tvPersonalInfo;
    this.tvSchoolSpace = tvSchoolSpace;
    this.tvFans = tvFans;
    this.tvFollowing = tvFollowing;
    this.tvMsgCenter = tvMsgCenter;
    this.tvCollection = tvCollection;
    this.tvDynamic = tvDynamic;
    this.tvTribe = tvTribe;
    this.tvSetting = tvSetting;
    this.tvTest = tvTest;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the container only supplies layout params; the returned binding
    // wraps fragment_me's own root.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The fragment_me id selects the binding created for the view, which the cast then expects to
    // be this type.
    return (FragmentMeBinding) bind(component, view, R.layout.fragment_me);
  }

  @Nullable
  public MeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * FragmentMeBindingImpl's implementation also raises a dirty flag and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MeViewModel viewModel);
}
