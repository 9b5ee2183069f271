/*
 * Renders one pager page from a PageItemViewModel. executeBindings reads the model's title and
 * titleClickCommand once per rebind and writes both to tvTitle. setViewModel sets dirty bit 0x1
 * and invalidateAll sets 0x2, both under the instance lock. executeBindings takes and clears the
 * bits under the same lock, then runs its one branch if either bit was set.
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
 * Binds viewModel.title to tvTitle and viewModel.titleClickCommand to its clicks.
 */
public class ItemViewpagerBindingImpl extends ItemViewpagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title view fills slot 1 of the mapBindings array and the root fills slot 0, hence 2
        // slots.
        sViewsWithIds.put(R.id.tv_title, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public ItemViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: title is read as a plain String, so a later change to it is not seen
        // until setViewModel or invalidateAll schedules another pass.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.viewpager.vm.PageItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.viewpager.vm.PageItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvino.android.ui.viewpager.vm.PageItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        me.goldze.android.binding.command.BindingCommand viewModelTitleClickCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves both values null, which empties the text and passes a null
            // command.
            if (viewModel != null) {
                viewModelTitle = viewModel.title;
                viewModelTitleClickCommand = viewModel.titleClickCommand;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
            // The command is attached through the view click adapter to tvTitle, the same view
            // that shows the title, so the title itself is what the user taps.
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTitle, viewModelTitleClickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

}
