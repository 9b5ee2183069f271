/*
 * Applies a HeadImgViewModel to the head image layout, where the only bound value is popupCommand
 * as the click handler of ivMore. setViewModel sets bit 0x1 and invalidateAll sets 0x2 in
 * mDirtyFlags, each followed by a rebind request. executeBindings takes and clears the bits under
 * the lock and, if either is set, re-reads the command. So a null view model hands null to the
 * click adapter. ivHead is exposed but not bound.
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
 * Binds the click commands of the view model: popupCommand on ivMore.
 */
public class ActivityHeadImgBindingImpl extends ActivityHeadImgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // mapBindings puts the root at index 0 and these ids at 1 and 2, hence the array size 3
        // passed by the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_more, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public ActivityHeadImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityHeadImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable is registered, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the views are stored, so the first pass can reach ivMore.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.main.me.HeadImgViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.me.HeadImgViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the viewModel property are told first. requestRebind makes the binding
        // happen later rather than inside this call.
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
        com.fenvino.android.ui.main.me.HeadImgViewModel viewModel = this.viewModel;
        me.goldze.android.binding.command.BindingCommand viewModelPopupCommand = null;

        // The 0x3 mask covers both bits. For example, flags 0x2 after construction or 0x1 after
        // setViewModel both rebind the click.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelPopupCommand = viewModel.popupCommand;
            }
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivMore, viewModelPopupCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
