/*
 * Gives typed access to twenty-five views of the activity_account_space layout and carries an
 * AccountSpaceViewModel, the type used by the other two account space bindings. Each inflate
 * overload fills in the default component if needed and ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_account_space. bind does the same for a tree that is already inflated.
 * The constructor takes the views in field order and stores them once, and the view model is
 * attached later through setViewModel, which only a subclass implements.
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
 * Binding of activity_account_space: the views the screen reaches.
 */
public abstract class ActivityAccountSpaceBinding extends ViewDataBinding {
  /**
   * pullZoomView is the first view slot; the subclass fills the fields in declaration order from
   * bindings 1 to 25.
   */
  @NonNull
  public final me.goldze.android.widget.PullZoomView pullZoomView;

  @NonNull
  public final android.widget.RelativeLayout headerLayout;

  /**
   * ivBackground and ivHead are both ImageView, so only the field names tell them apart.
   */
  @NonNull
  public final android.widget.ImageView ivBackground;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvOrgName;

  /**
   * Four TextView fields in a row, from tvDynamicCount to tvThumbCount, share a type, so swapping
   * constructor arguments among them would still compile.
   */
  @NonNull
  public final android.widget.TextView tvDynamicCount;

  @NonNull
  public final android.widget.TextView tvAttentionCount;

  @NonNull
  public final android.widget.TextView tvFansCount;

  @NonNull
  public final android.widget.TextView tvThumbCount;

  @NonNull
  public final android.widget.LinearLayout actionLayout;

  /**
   * btnAttention and btnIm are typed TextView, not Button, so code reaching them gets TextView
   * methods only.
   */
  @NonNull
  public final android.widget.TextView btnAttention;

  @NonNull
  public final android.widget.TextView btnIm;

  @NonNull
  public final android.widget.LinearLayout imInfo;

  /**
   * btnCommand is a RelativeLayout rather than a button widget, so it is typed as a layout
   * container.
   */
  @NonNull
  public final android.widget.RelativeLayout btnCommand;

  @NonNull
  public final android.widget.ImageView ivCommandArrow;

  @NonNull
  public final android.widget.LinearLayout recommendLayout;

  @NonNull
  public final android.widget.ProgressBar recommendProgress;

  /**
   * rvRecommend and rvVideo are both RecyclerView, so pick between them by field name.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecommend;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVideo;

  /**
   * Named loadingLayout here, while the other account space bindings call their MylStateLayout
   * stateLayout.
   */
  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout loadingLayout;

  @NonNull
  public final android.widget.RelativeLayout toolbar;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView photoView;

  /**
   * Null until setViewModel stores a value.
   */
  @Bindable
  protected AccountSpaceViewModel viewModel;

  /**
   * Takes twenty-five view parameters in field order; the compiler would not catch a mismatch
   * among parameters of the same type.
   */
  protected ActivityAccountSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      me.goldze.android.widget.PullZoomView pullZoomView,
      android.widget.RelativeLayout headerLayout,
      android.widget.ImageView ivBackground,
      android.widget.ImageView ivHead,
      android.widget.TextView tvNickName,
      android.widget.TextView tvOrgName,
      android.widget.TextView tvDynamicCount,
      android.widget.TextView tvAttentionCount,
      android.widget.TextView tvFansCount,
      android.widget.TextView tvThumbCount,
      android.widget.LinearLayout actionLayout,
      android.widget.TextView btnAttention,
      android.widget.TextView btnIm,
      android.widget.LinearLayout imInfo,
      android.widget.RelativeLayout btnCommand,
      android.widget.ImageView ivCommandArrow,
      android.widget.LinearLayout recommendLayout,
      android.widget.ProgressBar recommendProgress,
      androidx.recyclerview.widget.RecyclerView rvRecommend,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView rvVideo,
      com.fenvino.android.ui.weight.MylStateLayout loadingLayout,
      android.widget.RelativeLayout toolbar,
      android.widget.TextView tvTitle,
      android.widget.ImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pullZoomView = pullZoomView;
    this.headerLayout = headerLayout;
    this.ivBackground = ivBackground;
    this.ivHead = ivHead;
    this.tvNickName = tvNickName;
    this.tvOrgName = tvOrgName;
    this.tvDynamicCount = tvDynamicCount;
    this.tvAttentionCount = tvAttentionCount;
    this.tvFansCount = tvFansCount;
    this.tvThumbCount = tvThumbCount;
    this.actionLayout = actionLayout;
    this.btnAttention = btnAttention;
    this.btnIm = btnIm;
    this.imInfo = imInfo;
    this.btnCommand = btnCommand;
    this.ivCommandArrow = ivCommandArrow;
    this.recommendLayout = recommendLayout;
    this.recommendProgress = recommendProgress;
    this.rvRecommend = rvRecommend;
    this.refreshLayout = refreshLayout;
    this.rvVideo = rvVideo;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.photoView = photoView;
  }

  @NonNull
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_account_space under root, attaching to it only when attachToRoot is true.
    return ViewDataBinding.<ActivityAccountSpaceBinding>inflateInternal(inflater, R.layout.activity_account_space, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityAccountSpaceBinding>inflateInternal(inflater, R.layout.activity_account_space, null, false, component);
  }

  public static ActivityAccountSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated activity_account_space tree.
    return (ActivityAccountSpaceBinding) bind(component, view, R.layout.activity_account_space);
  }

  @Nullable
  public AccountSpaceViewModel getViewModel() {
    // Returns null before the first setViewModel.
    return viewModel;
  }

  /**
   * Subclasses store the value, set a dirty bit and request a rebind.
   */
  public abstract void setViewModel(@Nullable AccountSpaceViewModel viewModel);
}
