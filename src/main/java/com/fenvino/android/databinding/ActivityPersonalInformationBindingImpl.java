/*
 * Connects the personal information layout to its base binding and keeps three row click handlers
 * in step with the view model. mapBindings fills a 6-slot array, with the LinearLayout root in
 * slot 0 and the rows and their contents in slots 1 to 5. setViewModel and invalidateAll each set
 * a dirty bit and schedule a pass. executeBindings reads the view model once and hands each row
 * its command through ViewAdapter.onClickCommand, or null for every row when no model is set.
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
 * Binds the click commands of the view model: headImgCommand on rlHead, nickNameCommand on rlNickName, collegeInfoCommand on rlCollege.
 */
public class ActivityPersonalInformationBindingImpl extends ActivityPersonalInformationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must agree with the casts in the private constructor; iv_head and
        // tv_nick_name are mapped only to expose them.
        sViewsWithIds.put(R.id.rl_head, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.rl_nick_name, 3);
        sViewsWithIds.put(R.id.tv_nick_name, 4);
        sViewsWithIds.put(R.id.rl_college, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public ActivityPersonalInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityPersonalInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. It falls inside the 0x3 mask in executeBindings, so
            // the commands are applied even when no model is set.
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
            setViewModel((com.fenvino.android.ui.main.me.PerInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.me.PerInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Adds bit 0x1 without dropping a pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change before the pass is scheduled.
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
            // Taken and cleared under the lock, so a setViewModel that lands during the pass
            // schedules another.
            mDirtyFlags = 0;
        }
        // Read once into a local so all three commands come from the same model even if it is
        // swapped mid-pass.
        com.fenvino.android.ui.main.me.PerInfoViewModel viewModel = this.viewModel;
        me.goldze.android.binding.command.BindingCommand viewModelHeadImgCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelNickNameCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelCollegeInfoCommand = null;

        // Mask 0x3 covers both bits. Right after construction the flags are 0x2, and 0x2 & 0x3 =
        // 2, so this block runs; after a pass with no new model they are 0 and it is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model the three locals stay null, and each row is given null.
            if (viewModel != null) {
                viewModelHeadImgCommand = viewModel.headImgCommand;
                viewModelNickNameCommand = viewModel.nickNameCommand;
                viewModelCollegeInfoCommand = viewModel.collegeInfoCommand;
            }
            // Applied on every dirty pass, not only when a command changed.
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlHead, viewModelHeadImgCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlNickName, viewModelNickNameCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlCollege, viewModelCollegeInfoCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
