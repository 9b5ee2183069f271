/*
 * The concrete binding of activity_about. At construction it walks the view tree once, puts the
 * views listed in sViewsWithIds into fixed slots, and passes them to ActivityAboutBinding. A
 * two-bit dirty mask records what changed: 0x1 means a new view model and 0x2 a full invalidate.
 * setViewModel and invalidateAll set these bits and request a rebind. executeBindings then clears
 * the mask and, if either bit was set, binds the model's finishCommand to clicks on back. Nothing
 * inside the model is watched.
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
 * Binds the click commands of the view model: finishCommand on back.
 */
public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    /**
     * Null because this layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot. The slot numbers must match the bindings[] indexes read
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.empty_layout, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.tv_version, 4);
        sViewsWithIds.put(R.id.tv_developer, 5);
        sViewsWithIds.put(R.id.tv_copyright, 6);
        sViewsWithIds.put(R.id.verisonUpdate, 7);
        sViewsWithIds.put(R.id.tv_newest, 8);
        sViewsWithIds.put(R.id.tvXy, 9);
        sViewsWithIds.put(R.id.tv_and, 10);
        sViewsWithIds.put(R.id.tvYS, 11);
    }

    /**
     * Slot 0, the root view of the layout, which has no entry in the id map.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of slots: the root at 0 plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag. setRootTag then stores this binding on the root so that later
        // lookups of that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings wires the back click even before
        // any model is set; the command is null then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning the mask, rather than ORing into it, leaves the single full-refresh bit
            // set, and that bit covers every binding.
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
        // 3 is the viewModel property id. Any other id returns false, telling the caller that the
        // variable is not part of this layout.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.setting.AboutModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.setting.AboutModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the binding that the property changed; requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no fields are observed. A new finishCommand inside the same model
        // only shows after setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The mask is read and cleared under the lock, so a change made during this pass sets
            // new bits and gets another rebind.
            mDirtyFlags = 0;
        }
        com.fenvino.android.ui.setting.AboutModel viewModel = this.viewModel;
        me.goldze.android.binding.command.BindingCommand viewModelFinishCommand = null;

        // 0x3 covers both bits, so either invalidateAll (0x2) or setViewModel (0x1) rebinds the
        // click.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelFinishCommand = viewModel.finishCommand;
            }
            // With a null model, a null command is passed for back.
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.back, viewModelFinishCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
