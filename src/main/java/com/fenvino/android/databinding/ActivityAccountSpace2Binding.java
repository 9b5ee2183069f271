/*
 * Gives typed access to eight views of the activity_account_space2 layout and carries an
 * AccountSpaceViewModel for it. Callers get an instance from an inflate overload when they build
 * the tree, or from bind when the tree already exists. Every overload ends in a ViewDataBinding
 * call keyed by R.layout.activity_account_space2. The view fields are filled once by the
 * constructor, while the view model arrives later through setViewModel, which a subclass
 * implements.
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
 * Binding of activity_account_space2: the views the screen reaches.
 */
public abstract class ActivityAccountSpace2Binding extends ViewDataBinding {
  @NonNull
  public final com.fenvino.android.ui.weight.CoordinatorScrollview scrollView;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout stateLayout;

  @NonNull
  public final android.widget.RelativeLayout toolbar;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView photoView;

  /**
   * Null until setViewModel stores a value.
   */
  @Bindable
  protected AccountSpaceViewModel viewModel;

  /**
   * Arguments arrive in the same order as the fields, and _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivityAccountSpace2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenvino.android.ui.weight.CoordinatorScrollview scrollView,
      android.widget.LinearLayout contentLayout,
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator,
      androidx.viewpager.widget.ViewPager viewPager,
      com.fenvino.android.ui.weight.MylStateLayout stateLayout,
      android.widget.RelativeLayout toolbar,
      android.widget.TextView titleText,
      android.widget.ImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.stateLayout = stateLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.photoView = photoView;
  }

  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityAccountSpace2Binding>inflateInternal(inflater, R.layout.activity_account_space2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityAccountSpace2Binding>inflateInternal(inflater, R.layout.activity_account_space2, null, false, component);
  }

  public static ActivityAccountSpace2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSpace2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_account_space2.
    return (ActivityAccountSpace2Binding) bind(component, view, R.layout.activity_account_space2);
  }

  @Nullable
  public AccountSpaceViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Subclasses store the value and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable AccountSpaceViewModel viewModel);
}
