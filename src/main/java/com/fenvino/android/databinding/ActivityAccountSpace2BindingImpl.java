/*
 * Creates the activity_account_space2 binding by collecting the layout's views into an array and
 * passing them to the parent constructor. A static table gives each view id a slot. mapBindings
 * puts the root FrameLayout in slot 0 and the mapped views in slots 1 to 8, and the private
 * constructor casts each slot to its field type. The lock-guarded mDirtyFlags records pending
 * work: invalidateAll and setViewModel set bits and request a rebind, and executeBindings clears
 * them without updating any view.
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
 * Finds the views of activity_account_space2; nothing is bound to the view model.
 */
public class ActivityAccountSpace2BindingImpl extends ActivityAccountSpace2Binding {

    /**
     * Null because the layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots must match the indexes the private constructor casts; for example, R.id.viewPager
        // gets slot 4, and bindings[4] becomes the viewPager field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.magicIndicator, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.state_layout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.photoView, 8);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public ActivityAccountSpace2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: the root plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityAccountSpace2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, so onFieldChange returns false.
        super(bindingComponent, root, 0
                , (com.fenvino.android.ui.weight.CoordinatorScrollview) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[4]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[8]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view after the root's own tag has been cleared.
        setRootTag(root);
        // Replaces the initial -1 with 0x2 and schedules the first pass.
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
        // Only id 3, the id setViewModel notifies, is handled; any other id returns false.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.main.space.AccountSpaceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.space.AccountSpaceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // On a fresh binding this takes the flags from 0x2 to 0x3.
            mDirtyFlags |= 0x1L;
        }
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
        // nothing in this layout is bound to the view model
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
