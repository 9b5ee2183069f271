/*
 * Holds typed references to the five views of the title bar layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. The short inflate
 * and bind overloads fill in DataBindingUtil's default component and forward to the overloads that
 * take a component. Those hand the layout id to ViewDataBinding's inflateInternal or bind, which
 * return the concrete subclass for that id. The constructor only stores the views, so the subclass
 * must supply them already looked up.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvino.android.yxszhfw.R;

/**
 * Binding of the app title bar (layout_title_bar): back button, centred title, two right buttons and the bottom line.
 */
public abstract class LayoutTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView titleBack;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView btnRight;

  @NonNull
  public final android.widget.ImageView btnRightOne;

  @NonNull
  public final android.view.View titleLine;

  /**
   * The view arguments arrive in the order the subclass takes them out of its bindings array, and
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView titleBack, android.widget.TextView titleText, android.widget.ImageView btnRight, android.widget.ImageView btnRightOne, android.view.View titleLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBack = titleBack;
    this.titleText = titleText;
    this.btnRight = btnRight;
    this.btnRightOne = btnRightOne;
    this.titleLine = titleLine;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller has to add the returned root view
    // itself.
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, null, false, component);
  }

  public static LayoutTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root was inflated from layout_title_bar.
    return (LayoutTitleBarBinding)bind(component, view, R.layout.layout_title_bar);
  }
}
