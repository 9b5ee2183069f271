/*
 * Concrete binding for fragment_me that turns the command fields of a MeViewModel into click
 * handling on thirteen views. The constructor maps the inflated tree into a fourteen-slot array,
 * passes slots 1 to 13 to the parent, tags the root and sets flag 0x2. Storing a model, through
 * setVariable id 3 or setViewModel, sets flag 0x1, notifies listeners and schedules a rebind.
 * executeBindings then takes and clears the flags under the lock and, when either bit is set,
 * reads eleven commands from the model and passes each to ViewAdapter.onClickCommand for its
 * views.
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
 * Binds the click commands of the view model: personalInfoCommand on ivHead, personalInfoCommand on tvNickName, loginCommand on tvLogin, personalInfoCommand on tvPersonalInfo, schoolSpaceCommand on tvSchoolSpace, fansCommand on tvFans, followingCommand on tvFollowing, msgCenterCommand on tvMsgCenter, collectionCommand on tvCollection, dynamicCenterCommand on tvDynamic, tribeCommand on tvTribe, settingCommand on tvSetting, testCommand on tvTest.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to the slot the private constructor reads, so an entry changed here must
        // change there. The slot count passed to mapBindings must stay one more than the highest
        // slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_nick_name, 2);
        sViewsWithIds.put(R.id.tv_login, 3);
        sViewsWithIds.put(R.id.tv_personal_info, 4);
        sViewsWithIds.put(R.id.tv_school_space, 5);
        sViewsWithIds.put(R.id.tv_fans, 6);
        sViewsWithIds.put(R.id.tv_following, 7);
        sViewsWithIds.put(R.id.tv_msg_center, 8);
        sViewsWithIds.put(R.id.tv_collection, 9);
        sViewsWithIds.put(R.id.tv_dynamic, 10);
        sViewsWithIds.put(R.id.tv_tribe, 11);
        sViewsWithIds.put(R.id.tv_setting, 12);
        sViewsWithIds.put(R.id.tv_test, 13);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 = the root at slot 0 plus thirteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the whole-binding flag; executeBindings' 0x3 mask includes it, so the
            // scheduled pass rebinds every view, with null commands while no model is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is owed after construction, invalidateAll or setViewModel,
            // until executeBindings resets the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 is also the id notifyPropertyChanged reports for the view model; other ids leave
        // the binding unchanged.
        if (3 == variableId) {
            // A value that is not a MeViewModel fails this cast with ClassCastException; null is
            // accepted and clears the model.
            setViewModel((com.fenvino.android.ui.main.me.MeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.main.me.MeViewModel ViewModel) {
        // Stored before the flag and the rebind request, so the scheduled pass reads the new
        // model.
        this.viewModel = ViewModel;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks added to this binding that variable 3 changed.
        notifyPropertyChanged(3);
        // Only schedules the pass, so several changes before the next frame are handled in one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed: reassigning a command inside the same model has no effect
        // on the views until setViewModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and resetting the flags under the lock means a setViewModel during this pass
            // raises a fresh flag and another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One local read keeps all eleven commands from the same model even if the field is
        // replaced mid-pass.
        com.fenvino.android.ui.main.me.MeViewModel viewModel = this.viewModel;
        me.goldze.android.binding.command.BindingCommand viewModelPersonalInfoCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelLoginCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelSchoolSpaceCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelFansCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelFollowingCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelMsgCenterCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelCollectionCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelDynamicCenterCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelTribeCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelSettingCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelTestCommand = null;

        // Example: after the constructor the flags are 0x2 and 0x2 & 0x3 = 2, so the views are
        // bound; after setViewModel they are 0x1 and 0x1 & 0x3 = 1, so they are bound again; at 0
        // nothing runs.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model the locals stay null, and those nulls are still passed to every view
            // below.
            if (viewModel != null) {
                viewModelPersonalInfoCommand = viewModel.personalInfoCommand;
                viewModelLoginCommand = viewModel.loginCommand;
                viewModelSchoolSpaceCommand = viewModel.schoolSpaceCommand;
                viewModelFansCommand = viewModel.fansCommand;
                viewModelFollowingCommand = viewModel.followingCommand;
                viewModelMsgCenterCommand = viewModel.msgCenterCommand;
                viewModelCollectionCommand = viewModel.collectionCommand;
                viewModelDynamicCenterCommand = viewModel.dynamicCenterCommand;
                viewModelTribeCommand = viewModel.tribeCommand;
                viewModelSettingCommand = viewModel.settingCommand;
                viewModelTestCommand = viewModel.testCommand;
            }
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivHead, viewModelPersonalInfoCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvNickName, viewModelPersonalInfoCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLogin, viewModelLoginCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvPersonalInfo, viewModelPersonalInfoCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSchoolSpace, viewModelSchoolSpaceCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFans, viewModelFansCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFollowing, viewModelFollowingCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvMsgCenter, viewModelMsgCenterCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCollection, viewModelCollectionCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvDynamic, viewModelDynamicCenterCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTribe, viewModelTribeCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSetting, viewModelSettingCommand, false);
            // Adding a clickable view takes a new id slot, a parent constructor argument, a
            // command local and a call here.
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTest, viewModelTestCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
