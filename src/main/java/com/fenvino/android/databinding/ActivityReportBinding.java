/*
 * Declares the binding for the report screen: handles to the scrolling parent, four RecyclerViews,
 * the report text field with its count label, the commit button and the state layout, plus a
 * ReportViewModel slot. The static inflate overloads default the DataBindingComponent and funnel
 * into inflateInternal with activity_report. bind wraps a view already inflated from that layout.
 * The subclass created there passes the nine views to the protected constructor and implements
 * setViewModel.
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

import com.fenvino.android.ui.report.ReportViewModel;
import com.fenvino.android.yxszhfw.R;

/**
 * Base binding for activity_report.xml: one field per view with an id, and the bound ReportViewModel.
 */
public abstract class ActivityReportBinding extends ViewDataBinding {
  /**
   * A ScrollView found by the id parent; not to be confused with View.getParent().
   */
  @NonNull
  public final android.widget.ScrollView parent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerWeigui;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerQuanyi;

  /**
   * Text input; nothing in this binding writes to it or to tvReportNum.
   */
  @NonNull
  public final android.widget.EditText etReport;

  @NonNull
  public final android.widget.TextView tvReportNum;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerMaterial;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerTypeInfo;

  @NonNull
  public final android.widget.Button btnCommit;

  @NonNull
  public final com.fenvino.android.ui.weight.MylStateLayout stateLayout;

  /**
   * Stays null until setViewModel runs; getViewModel returns it as is.
   */
  @Bindable
  protected ReportViewModel viewModel;

  /**
   * Final fields are assigned once; the parameter order matches the slot casts in the subclass.
   */
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ScrollView parent, androidx.recyclerview.widget.RecyclerView recyclerWeigui, androidx.recyclerview.widget.RecyclerView recyclerQuanyi, android.widget.EditText etReport, android.widget.TextView tvReportNum, androidx.recyclerview.widget.RecyclerView recyclerMaterial, androidx.recyclerview.widget.RecyclerView recyclerTypeInfo, android.widget.Button btnCommit, com.fenvino.android.ui.weight.MylStateLayout stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.recyclerWeigui = recyclerWeigui;
    this.recyclerQuanyi = recyclerQuanyi;
    this.etReport = etReport;
    this.tvReportNum = tvReportNum;
    this.recyclerMaterial = recyclerMaterial;
    this.recyclerTypeInfo = recyclerTypeInfo;
    this.btnCommit = btnCommit;
    this.stateLayout = stateLayout;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, null, false, component);
  }

  public static ActivityReportBinding bind(@NonNull View view) {
    // Wraps an existing view, checked against the activity_report layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReportBinding)bind(component, view, R.layout.activity_report);
  }

  @Nullable
  public ReportViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The subclass chooses whether setting a model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ReportViewModel viewModel);
}
