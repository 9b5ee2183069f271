/*
 * Declares the binding for the personal information screen: handles to the head, nickname and
 * college rows and to the head image and nickname text, plus a PerInfoViewModel slot. Static
 * inflate overloads default the DataBindingComponent and all go through inflateInternal with
 * activity_personal_information. bind wraps a view already inflated from that layout. The subclass
 * created there passes the five views into the protected constructor and implements setViewModel.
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

import com.fenvino.android.ui.main.me.PerInfoViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_personal_information: the views the screen reaches and the click commands of the view model.
 */
public abstract class ActivityPersonalInformationBinding extends ViewDataBinding {
  /**
   * The subclass routes this row's clicks to the view model's headImgCommand.
   */
  @NonNull
  public final android.widget.RelativeLayout rlHead;

  @NonNull
  public final android.widget.ImageView ivHead;

  /**
   * The subclass wires this row to nickNameCommand.
   */
  @NonNull
  public final android.widget.RelativeLayout rlNickName;

  @NonNull
  public final android.widget.TextView tvNickName;

  /**
   * The subclass wires this row to collegeInfoCommand.
   */
  @NonNull
  public final android.widget.RelativeLayout rlCollege;

  /**
   * Stays null until setViewModel runs; the subclass reads it on each dirty pass to fetch the
   * commands.
   */
  @Bindable
  protected PerInfoViewModel viewModel;

  /**
   * All five fields are final and set once; their order matches the casts in the subclass.
   */
  protected ActivityPersonalInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout rlHead,
      android.widget.ImageView ivHead,
      android.widget.RelativeLayout rlNickName,
      android.widget.TextView tvNickName,
      android.widget.RelativeLayout rlCollege) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlHead = rlHead;
    this.ivHead = ivHead;
    this.rlNickName = rlNickName;
    this.tvNickName = tvNickName;
    this.rlCollege = rlCollege;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and passes root and attachToRoot through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_personal_information, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_personal_information, null, false, component);
  }

  public static ActivityPersonalInformationBinding bind(@NonNull View view) {
    // Wraps an existing view, checked against the activity_personal_information layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalInformationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPersonalInformationBinding) bind(component, view, R.layout.activity_personal_information);
  }

  @Nullable
  public PerInfoViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable PerInfoViewModel viewModel);
}
