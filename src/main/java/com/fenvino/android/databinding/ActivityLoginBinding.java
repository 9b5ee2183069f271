/*
 * Base binding for the login layout. It holds the back image, the phone and code inputs, the
 * get-code text and the login button found by id, plus the bound LoginViewModel. The static
 * inflate and bind factories all reach ViewDataBinding with R.layout.activity_login. The subclass
 * supplies setViewModel and the actual bindings.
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
 * Binding of the login screen (activity_login): phone and code fields, the get-code button, login and back.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.EditText etPhone;

  @NonNull
  public final android.widget.EditText etCode;

  @NonNull
  public final android.widget.TextView tvGetCode;

  @NonNull
  public final android.widget.Button btnLogin;

  /**
   * Protected and set through setViewModel, which the subclass overrides to mark it dirty. The
   * subclass's text listeners write etPhone and etCode back into this view model's fields.
   */
  @Bindable
  protected com.fenvino.android.ui.login.LoginViewModel viewModel;

  /**
   * Each view lands in the field of the same name by position. The two EditText parameters sit
   * side by side, so swapping those arguments would still compile and cross the phone and code
   * fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.EditText etPhone, android.widget.EditText etCode, android.widget.TextView tvGetCode, android.widget.Button btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.tvGetCode = tvGetCode;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The three-argument form only adds DataBindingUtil's default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of this layout id on view and casts it to this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }

  @Nullable
  public com.fenvino.android.ui.login.LoginViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable com.fenvino.android.ui.login.LoginViewModel viewModel);
}
