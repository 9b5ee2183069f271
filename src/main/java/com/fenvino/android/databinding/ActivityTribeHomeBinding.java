/*
 * Declares the typed binding for the activity_tribe_home layout: eighteen public final view
 * references, a @Bindable TribeHomeViewModel, and the static inflate and bind factories. The
 * constructor takes twenty-four views in a fixed order and keeps eighteen of them as fields. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_tribe_home, and
 * every bind overload ends in ViewDataBinding.bind with the same layout. Both use
 * DataBindingUtil's default component when none is given. Applying a view model is left to the
 * subclass through the abstract setViewModel.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.ui.tribe.TribeHomeViewModel;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.widget.collapsedTextview.EllipseTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityTribeHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnIm;

  @NonNull
  public final RelativeLayout headl;

  @NonNull
  public final RelativeLayout imInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar joinProgress;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RadioButton rbHot;

  @NonNull
  public final RadioButton rbTime;

  /**
   * The layout's root view, which the subclass fills from bindings[0].
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final EllipseTextView tvDesc;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvRess;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until setViewModel stores a value. getViewModel returns it as is.
   */
  @Bindable
  protected TribeHomeViewModel viewModel;

  /**
   * The argument order must match the subclass's call exactly. Neighbours of the same type, such
   * as the RelativeLayouts headInfo, headl and imInfo, would be swapped silently with no cast
   * error.
   */
  protected ActivityTribeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnIm, View devider, RelativeLayout headInfo, RelativeLayout headl,
      RelativeLayout imInfo, ImageView ivBack, AppCompatImageView ivHeader, ImageView ivSearch,
      ImageView ivShare, ProgressBar joinProgress, RecyclerView labelList, LinearLayout llMembers,
      MagicIndicator magicIndicator, ConstraintLayout pDetail, RadioButton rbHot,
      RadioButton rbTime, RadioGroup rgHotTime, CoordinatorLayout coordinatorRoot, Toolbar toolbar,
      EllipseTextView tvDesc, TextView tvMembers, AppCompatTextView tvName, TextView tvRess,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnIm = btnIm;
    this.headl = headl;
    this.imInfo = imInfo;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.joinProgress = joinProgress;
    this.labelList = labelList;
    this.magicIndicator = magicIndicator;
    this.rbHot = rbHot;
    this.rbTime = rbTime;
    this.coordinatorRoot = coordinatorRoot;
    this.tvDesc = tvDesc;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
    this.tvRess = tvRess;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null there is no parent to attach to, and the root view gets no layout params
    // from a parent.
    return ViewDataBinding.<ActivityTribeHomeBinding>inflateInternal(inflater, R.layout.activity_tribe_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTribeHomeBinding>inflateInternal(inflater, R.layout.activity_tribe_home, null, false, component);
  }

  public static ActivityTribeHomeBinding bind(@NonNull View view) {
    // Uses the default component for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTribeHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_tribe_home.
    return (ActivityTribeHomeBinding)bind(component, view, R.layout.activity_tribe_home);
  }

  @Nullable
  public TribeHomeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The subclass decides whether setting a model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TribeHomeViewModel viewModel);
}
