/*
 * Abstract data-binding class for the activity_school_space layout: it keeps final references to
 * seven views of that layout and a bindable SchoolSpaceViewModel slot. Its static factories either
 * inflate the layout or attach to a view already inflated from it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload in the protected ViewDataBinding.bind,
 * both keyed by R.layout.activity_school_space, so they return the binding DataBindingUtil creates
 * for that layout, cast to this type. Storing a model goes through setViewModel, which is left
 * abstract for the subclass.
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

import com.fenvino.android.ui.main.space.SchoolSpaceViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of activity_school_space: the views the screen reaches and the click commands of the view model.
 */
public abstract class ActivitySchoolSpaceBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and, being final, can be cached by callers
   * for the binding's lifetime.
   */
  @NonNull
  public final android.widget.FrameLayout headerContainer;

  @NonNull
  public final android.widget.RelativeLayout titleBar;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final com.fenvino.android.ui.weight.CoordinatorScrollview scrollView;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout errorLayout;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Written only by subclasses and read through getViewModel; it stays null until a model is set.
   */
  @Bindable
  protected SchoolSpaceViewModel viewModel;

  protected ActivitySchoolSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout headerContainer,
      android.widget.RelativeLayout titleBar,
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator,
      com.fenvino.android.ui.weight.CoordinatorScrollview scrollView,
      com.fenvino.android.ui.weight.MylStateLayout errorLayout,
      android.widget.TextView tvTitle,
      androidx.viewpager.widget.ViewPager viewPager) {
    // ViewDataBinding sizes its table of observed local fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = headerContainer;
    this.titleBar = titleBar;
    this.magicIndicator = magicIndicator;
    this.scrollView = scrollView;
    this.errorLayout = errorLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, yet the binding still wraps the
    // layout's own root view.
    return ViewDataBinding.<ActivitySchoolSpaceBinding>inflateInternal(inflater, R.layout.activity_school_space, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySchoolSpaceBinding>inflateInternal(inflater, R.layout.activity_school_space, null, false, component);
  }

  public static ActivitySchoolSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySchoolSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding DataBindingUtil creates for the view, so the view must
    // come from activity_school_space.
    return (ActivitySchoolSpaceBinding) bind(component, view, R.layout.activity_school_space);
  }

  @Nullable
  public SchoolSpaceViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable SchoolSpaceViewModel viewModel);
}
