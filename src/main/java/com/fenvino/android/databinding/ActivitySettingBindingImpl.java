/*
 * Applies a SettingViewModel to the settings screen by wiring two click commands:
 * finishOnClickCommand onto rootRelative and aboutOnClickCommand onto rlClickable. Construction
 * maps the ten views, passes them to the parent, clears the lookup tags and calls invalidateAll.
 * setViewModel stores the model, sets bit 0x1 and requests a rebind. executeBindings then takes
 * and clears mDirtyFlags under the lock and reapplies both commands when bit 0x1 or 0x2 is set.
 * invalidateAll, hasPendingBindings, setViewModel and executeBindings share mDirtyFlags.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.yxszhfw.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 0, 1 and 2 are not listed, so llContainer, rootRelative and rlClickable are found
        // by tag. Every other slot is found by resource id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headl, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.rl_account, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.ll_loginout, 7);
        sViewsWithIds.put(R.id.loginout, 8);
        sViewsWithIds.put(R.id.line3, 9);
    }

    @NonNull
    private final RelativeLayout rootRelative;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, for indexes 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order. bindings[0], the root view,
        // is passed as llContainer.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[5]
        );
        this.rootRelative = (android.widget.RelativeLayout) bindings[1];
        // Clears the tags that mapBindings read on the three tagged views, starting with this one.
        this.rootRelative.setTag(null);
        this.llContainer.setTag(null);
        this.rlClickable.setTag(null);
        setRootTag(root);
        // Called last, so the first pass runs with every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough for the 0x3 mask in executeBindings to apply both commands.
            mDirtyFlags = 2;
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
        // Any id other than 3 returns false and leaves the view model untouched.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.setting.SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.setting.SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // The OR keeps an already pending 0x2, so the flags become 0x3 rather than 0x1.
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
            // Reading and zeroing together under the lock means a setViewModel during this pass
            // leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvino.android.ui.setting.SettingViewModel viewModel = this.viewModel;
        me.goldze.android.binding.command.BindingCommand viewModelFinishOnClickCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelAboutOnClickCommand = null;

        // 0x3L: the view model changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {
                // A null view model leaves both commands null, and null is what gets passed to
                // ViewAdapter below.
                if (viewModel != null) {
                    viewModelFinishOnClickCommand = viewModel.finishOnClickCommand;
                    viewModelAboutOnClickCommand = viewModel.aboutOnClickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both commands are applied in the same pass, so a new view model replaces both click
            // handlers together.
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootRelative, viewModelFinishOnClickCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlClickable, viewModelAboutOnClickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
