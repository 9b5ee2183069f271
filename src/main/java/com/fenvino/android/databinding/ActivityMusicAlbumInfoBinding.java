/*
 * Base binding for the music album info layout. It keeps one final field for each of its 25 views
 * found by id, from the background, disc and cover images through the like, comment and share
 * counters to the song list, state layouts and title bar. It also holds the bound
 * MusicAlbumInfoViewModel. The static inflate and bind overloads all reach ViewDataBinding with
 * R.layout.activity_music_album_info, the plain ones adding DataBindingUtil's default component.
 * Binding the views to the view model is left to the subclass through setViewModel.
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

import com.fenvino.android.ui.music.MusicAlbumInfoViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Base binding for activity_music_album_info.xml: one field per view with an id, and the bound MusicAlbumInfoViewModel.
 */
public abstract class ActivityMusicAlbumInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBackground;

  @NonNull
  public final android.widget.LinearLayout clContent;

  @NonNull
  public final android.widget.ImageView ivDisc;

  @NonNull
  public final android.widget.ImageView ivCoverShadow;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvAuthor;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.ImageView ivRight;

  @NonNull
  public final android.widget.LinearLayout llLike;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.TextView tvLikeNum;

  @NonNull
  public final android.widget.LinearLayout llComment;

  @NonNull
  public final android.widget.TextView tvCommentNum;

  @NonNull
  public final android.widget.LinearLayout llShare;

  @NonNull
  public final android.widget.TextView tvShareNum;

  /**
   * Typed as a LinearLayout rather than a Button, so only View and LinearLayout methods are
   * available on it.
   */
  @NonNull
  public final android.widget.LinearLayout btnPlay;

  @NonNull
  public final android.widget.TextView tvSongNum;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * stateLayoutList and stateLayout are distinct views of the same type. The constructor position
   * of each argument decides which field it fills.
   */
  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout stateLayoutList;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout stateLayout;

  @NonNull
  public final android.widget.RelativeLayout rlTitle;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivShare;

  /**
   * Written only through the abstract setViewModel, so the subclass can mark it dirty.
   * getViewModel returns null until then.
   */
  @Bindable
  protected MusicAlbumInfoViewModel viewModel;

  /**
   * Views are assigned strictly by position, and many parameters share a type: eight ImageView and
   * seven TextView. A shifted argument would therefore still compile but fill the wrong field.
   */
  protected ActivityMusicAlbumInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBackground, android.widget.LinearLayout clContent, android.widget.ImageView ivDisc, android.widget.ImageView ivCoverShadow, android.widget.ImageView ivCover, android.widget.TextView tvTitle, android.widget.TextView tvAuthor, android.widget.TextView tvDesc, android.widget.ImageView ivRight, android.widget.LinearLayout llLike, android.widget.ImageView ivLike, android.widget.TextView tvLikeNum, android.widget.LinearLayout llComment, android.widget.TextView tvCommentNum, android.widget.LinearLayout llShare, android.widget.TextView tvShareNum, android.widget.LinearLayout btnPlay, android.widget.TextView tvSongNum, com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh, androidx.recyclerview.widget.RecyclerView recyclerView, com.fenvino.android.ui.weight.MylStateLayout stateLayoutList, com.fenvino.android.ui.weight.MylStateLayout stateLayout, android.widget.RelativeLayout rlTitle, android.widget.ImageView ivBack, android.widget.ImageView ivShare) {
    // _localFieldCount is handed to ViewDataBinding, which sizes its observable listener slots
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.clContent = clContent;
    this.ivDisc = ivDisc;
    this.ivCoverShadow = ivCoverShadow;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvAuthor = tvAuthor;
    this.tvDesc = tvDesc;
    this.ivRight = ivRight;
    this.llLike = llLike;
    this.ivLike = ivLike;
    this.tvLikeNum = tvLikeNum;
    this.llComment = llComment;
    this.tvCommentNum = tvCommentNum;
    this.llShare = llShare;
    this.tvShareNum = tvShareNum;
    this.btnPlay = btnPlay;
    this.tvSongNum = tvSongNum;
    this.smartRefresh = smartRefresh;
    this.recyclerView = recyclerView;
    this.stateLayoutList = stateLayoutList;
    this.stateLayout = stateLayout;
    this.rlTitle = rlTitle;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
  }

  @NonNull
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class.
    return ViewDataBinding.<ActivityMusicAlbumInfoBinding>inflateInternal(inflater, R.layout.activity_music_album_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMusicAlbumInfoBinding>inflateInternal(inflater, R.layout.activity_music_album_info, null, false, component);
  }

  public static ActivityMusicAlbumInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicAlbumInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under this layout id and casts it to this type.
    return (ActivityMusicAlbumInfoBinding)bind(component, view, R.layout.activity_music_album_info);
  }

  @Nullable
  public MusicAlbumInfoViewModel getViewModel() {
    // Null until setViewModel has been called.
    return viewModel;
  }

  public abstract void setViewModel(@Nullable MusicAlbumInfoViewModel viewModel);
}
