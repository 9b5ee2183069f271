/*
 * Base binding for the message center layout. It exposes the MagicIndicator and ViewPager2 found
 * by id and holds a MsgCenterViewModel. The static inflate and bind overloads all lead to
 * ViewDataBinding with R.layout.activity_msg_center. The plain overloads fill in DataBindingUtil's
 * default component, and the subclass implements setViewModel.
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

import com.fenvino.android.ui.main.me.MsgCenterViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_msg_center: the views the screen reaches.
 */
public abstract class ActivityMsgCenterBinding extends ViewDataBinding {
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Written through the abstract setViewModel and read back by getViewModel, which returns null
   * until it is set.
   */
  @Bindable
  protected MsgCenterViewModel viewModel;

  protected ActivityMsgCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    // _localFieldCount goes straight to ViewDataBinding. The two views go to the fields of the
    // same name by position.
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so attaching the root is up to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMsgCenterBinding>inflateInternal(inflater, R.layout.activity_msg_center, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class.
    return ViewDataBinding.<ActivityMsgCenterBinding>inflateInternal(inflater, R.layout.activity_msg_center, null, false, component);
  }

  public static ActivityMsgCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMsgCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under this layout id and casts it to this type.
    return (ActivityMsgCenterBinding) bind(component, view, R.layout.activity_msg_center);
  }

  @Nullable
  public MsgCenterViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable MsgCenterViewModel viewModel);
}
