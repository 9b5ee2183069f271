/*
 * Base binding for the head image screen. It holds the two image views found by id and the bound
 * HeadImgViewModel, and offers static factories that inflate or bind R.layout.activity_head_img.
 * Both inflate paths end in ViewDataBinding.inflateInternal and both bind paths in
 * ViewDataBinding.bind. The non-deprecated overloads only add DataBindingUtil's default component,
 * and setting the view model is left to the subclass.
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

import com.fenvino.android.ui.main.me.HeadImgViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_head_img: the views the screen reaches and the click commands of the view model.
 */
public abstract class ActivityHeadImgBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.ImageView ivHead;

  /**
   * Written only through the abstract setViewModel, so the subclass can mark it dirty and rebind.
   * getViewModel returns null until then.
   */
  @Bindable
  protected HeadImgViewModel viewModel;

  protected ActivityHeadImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivMore,
      android.widget.ImageView ivHead) {
    // _localFieldCount is handed straight to ViewDataBinding. The two views are then kept in
    // fields of the same name by position.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.ivHead = ivHead;
  }

  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHeadImgBinding>inflateInternal(inflater, R.layout.activity_head_img, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHeadImgBinding>inflateInternal(inflater, R.layout.activity_head_img, null, false, component);
  }

  public static ActivityHeadImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHeadImgBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which layout's binding to return for the view, and the
    // result is cast to this type.
    return (ActivityHeadImgBinding) bind(component, view, R.layout.activity_head_img);
  }

  @Nullable
  public HeadImgViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable HeadImgViewModel viewModel);
}
