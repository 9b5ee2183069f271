/*
 * Connects a layout's views to a SchoolSpaceViewModel and wires one click handler. The public
 * constructor collects the views through mapBindings, hands them to the parent binding, then calls
 * invalidateAll so a first binding pass is requested. setVariable and setViewModel store the view
 * model, set a dirty bit and request a rebind. executeBindings later reads and clears mDirtyFlags
 * and, when bit 0x1 or 0x2 is set, attaches the view model's finishOnClickCommand to rootLayout.
 * invalidateAll, hasPendingBindings, setViewModel and executeBindings share mDirtyFlags and touch
 * it only inside synchronized (this).
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.yxszhfw.R;

public class ActivitySchoolSpaceBindingImpl extends ActivitySchoolSpaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view resource id to its slot in the bindings array. Slots 0 and 1 are not
        // listed, so mapBindings finds those two views by their tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.head_info, 3);
        sViewsWithIds.put(R.id.magicIndicator, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.state, 6);
        sViewsWithIds.put(R.id.headl, 7);
        sViewsWithIds.put(R.id.title, 8);
    }

    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding reads as pending even before invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivitySchoolSpaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, one slot for each index from 0 through 8 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivitySchoolSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, matching onFieldChange, which never reports a change.
        // Each cast must match the view type mapped to that index, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[7]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
                , (com.fenvino.android.ui.weight.CoordinatorScrollview) bindings[2]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (androidx.viewpager.widget.ViewPager) bindings[5]
        );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootFrame.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every view reference is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2. executeBindings tests the mask 0x3, so this bit alone triggers a
            // full pass.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and true again after
            // any setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 3. Any other id returns false without changing state.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.main.space.SchoolSpaceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.space.SchoolSpaceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // ORs in bit 0x1 so that a pending invalidateAll bit is kept: 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 3 before the rebind is queued.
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
            // Copies and zeroes the flags in one locked step. A setViewModel that arrives during
            // this pass therefore sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so both checks below see the same view model.
        com.fenvino.android.ui.main.space.SchoolSpaceViewModel viewModel = this.viewModel;
        me.goldze.android.binding.command.BindingCommand viewModelFinishOnClickCommand = null;

        // 0x3L: the view model changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelFinishOnClickCommand = viewModel.finishOnClickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model, the command passed here is null.
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelFinishOnClickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
