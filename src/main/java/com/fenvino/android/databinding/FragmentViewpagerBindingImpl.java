/*
 * Pushes a ViewPagerViewModel's page list, item binding, title source and page-selected command to
 * the pager. This happens when the view model is replaced or the whole binding is invalidated.
 * There are only two dirty bits, 0x1 for a new view model and 0x2 for a full refresh, so the 0x3
 * mask in executeBindings catches either one. The adapter and the listener are always set
 * together. The class registers no local fields, so it never observes the list's own changes.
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
 * Binds the view model's pageItems, itemBinding and pageTitleAdapter to the pager (the adapter follows the list itself) and pageSelectedCommand to page changes.
 */
public class FragmentViewpagerBindingImpl extends FragmentViewpagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 1);
        // tabs and viewPager land at slots 1 and 2 of the mapBindings array, which is why the
        // constructor asks for 3 slots.
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public FragmentViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is passed to updateRegistration, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (com.google.android.material.tabs.TabLayout) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with a value that is still non-zero, so the first
            // executeBindings runs the 0x3 branch.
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
            setViewModel((com.fenvino.android.ui.viewpager.vm.ViewPagerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.viewpager.vm.ViewPagerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that variable 3, the view model, has changed,
        // before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvino.android.ui.viewpager.vm.ViewPagerViewModel viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.fenvino.android.ui.viewpager.vm.PageItemViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableList<com.fenvino.android.ui.viewpager.vm.PageItemViewModel> viewModelPageItems = null;
        me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles<com.fenvino.android.ui.viewpager.vm.PageItemViewModel> viewModelPageTitleAdapter = null;
        me.goldze.android.binding.command.BindingCommand<java.lang.Integer> viewModelPageSelectedCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model all four values stay null and are still passed on, so the
            // pager receives null for the items, the item binding, the titles and the command.
            if (viewModel != null) {
                viewModelItemBinding = viewModel.itemBinding;
                viewModelPageItems = viewModel.pageItems;
                viewModelPageTitleAdapter = viewModel.pageTitleAdapter;
                viewModelPageSelectedCommand = viewModel.pageSelectedCommand;
            }
            // The fourth argument, an adapter instance, is always null here, while
            // pageTitleAdapter provides a title for each PageItemViewModel.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, viewModelItemBinding, viewModelPageItems, null, viewModelPageTitleAdapter);
            // This is called on every pass through this branch, even when the command is null.
            me.goldze.android.binding.viewadapter.viewpager.ViewAdapter.onPageSelectedCommand(this.viewPager, viewModelPageSelectedCommand);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

}
