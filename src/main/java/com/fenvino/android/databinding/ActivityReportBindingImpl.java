/*
 * Connects the report layout to its base binding. The id table gives nine views slots 1 to 9,
 * mapBindings fills a 10-slot array with the FrameLayout root in slot 0, and the private
 * constructor casts the slots into the base-class fields. The constructor tags the root and calls
 * invalidateAll. The pass that follows only zeroes the dirty flags, and setViewModel only stores
 * the model.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.yxszhfw.R;

/**
 * Exposes views only; no layout expression reads the view model, so executeBindings writes
 * nothing to views.
 */
public class ActivityReportBindingImpl extends ActivityReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, found through its binding tag; the ids take slots 1 and up.
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.recycler_weigui, 2);
        sViewsWithIds.put(R.id.recycler_quanyi, 3);
        sViewsWithIds.put(R.id.et_report, 4);
        sViewsWithIds.put(R.id.tv_report_num, 5);
        sViewsWithIds.put(R.id.recycler_material, 6);
        sViewsWithIds.put(R.id.recycler_type_info, 7);
        sViewsWithIds.put(R.id.btn_commit, 8);
        sViewsWithIds.put(R.id.state_layout, 9);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine ids, and the count must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are tracked; casts follow slot order and throw ClassCastException if
        // a view's type differs.
        super(bindingComponent, root, 0
                , (android.widget.ScrollView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.Button) bindings[8]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[9]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the layout tag from the root once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever was there with the invalidate-all bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3 is taken, as the view model; other ids return false.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.report.ReportViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.report.ReportViewModel ViewModel) {
        // Stored for getViewModel only, with no dirty bit and no rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to views, so clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
    }
}
