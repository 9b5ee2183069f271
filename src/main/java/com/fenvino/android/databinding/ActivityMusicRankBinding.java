/*
 * Declares the typed view handles and the view-model slot for the music rank screen, plus static
 * factories that create instances. The inflate overloads fill in the default DataBindingComponent
 * and end in inflateInternal with the activity_music_rank layout. bind does the same for a view
 * already inflated from that layout. The subclass built there passes each view into the protected
 * constructor. The view model is kept here with a getter, and setting it is left to the subclass.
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

import com.fenvino.android.ui.music.MusicRankViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Base binding for activity_music_rank.xml: one field per view with an id, and the bound MusicRankViewModel.
 */
public abstract class ActivityMusicRankBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView btnPlay;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout stateLayout;

  @Bindable
  protected MusicRankViewModel viewModel;

  /**
   * Each field is final and assigned once here; _localFieldCount is the number of observable
   * fields the subclass will track.
   */
  protected ActivityMusicRankBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivCover, android.widget.TextView tvTitle, android.widget.TextView tvDesc, android.widget.TextView btnPlay, androidx.recyclerview.widget.RecyclerView recyclerView, com.fenvino.android.ui.weight.MylStateLayout stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.btnPlay = btnPlay;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @NonNull
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMusicRankBinding>inflateInternal(inflater, R.layout.activity_music_rank, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMusicRankBinding>inflateInternal(inflater, R.layout.activity_music_rank, null, false, component);
  }

  public static ActivityMusicRankBinding bind(@NonNull View view) {
    // Wraps an already inflated view, passing the activity_music_rank layout id so the matching
    // binding class is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicRankBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMusicRankBinding)bind(component, view, R.layout.activity_music_rank);
  }

  @Nullable
  public MusicRankViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Each implementation decides whether a new view model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable MusicRankViewModel viewModel);
}
