/*
 * Keeps the login form and the LoginViewModel in sync. Changes arrive three ways (setViewModel,
 * invalidateAll, and onFieldChange from the registered phone and code fields), each setting its
 * own bit in mDirtyFlags before a rebind. executeBindings reads the bits through masks, so a phone
 * change touches only etPhone and a code change only etCode. A new view model or a full invalidate
 * refreshes both texts and all three clicks. In the other direction, text watchers installed on an
 * invalidateAll pass copy user input into phone and code, which then report a field change and
 * rebind.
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
 * Binds the phone and code fields both ways to viewModel.phone / viewModel.code (ObservableFields, local fields 0 and 1) and the back, get-code and login clicks to the commands of the view model.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.tv_get_code, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves listener slots 0 and 1 for phone and code, the ids
        // onFieldChange checks.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.Button) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x18 is the full-invalidate bit 0x8 plus 0x10, and only 0x10 makes executeBindings
            // attach the text watchers. The constructor's call is what first installs them.
            mDirtyFlags = 0x18L;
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
            setViewModel((com.fenvino.android.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.login.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /** viewModel.phone (local field 0) and viewModel.code (1) rebind their EditText when set. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports. Any other property
        // id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            if (localFieldId == 0) {
                mDirtyFlags |= 0x1L;
                return true;
            }
            if (localFieldId == 1) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /** Typing in et_phone sets viewModel.phone (the inverse of @={viewModel.phone}). */
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Typing before setViewModel, or with a null phone field, is dropped by the null
            // checks. Writing back notifies field 0, and the resulting rebind calls setText with
            // the same text. TextViewBindingAdapter.setText skips unchanged text, which stops the
            // loop.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            com.fenvino.android.ui.login.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;
            if (viewModel != null && viewModel.phone != null) {
                viewModel.phone.set(callbackArg_0);
            }
        }
    };

    /** Typing in et_code sets viewModel.code. */
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as the phone listener, using local field 1 and etCode.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            com.fenvino.android.ui.login.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;
            if (viewModel != null && viewModel.code != null) {
                viewModel.code.set(callbackArg_0);
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared before binding, so changes raised while this runs, such as a watcher write,
            // queue a new pass.
            mDirtyFlags = 0;
        }
        com.fenvino.android.ui.login.LoginViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelPhoneGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCode = null;
        java.lang.String viewModelCodeGet = null;
        me.goldze.android.binding.command.BindingCommand viewModelBackCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelGetCodeCommand = null;
        me.goldze.android.binding.command.BindingCommand viewModelLoginCommand = null;

        // 0xf covers bits 0 to 3. A pass with only 0x10 set skips straight to the watcher step.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is phone (0x1), viewModel (0x4) and invalidate (0x8). Example: phone.set("138")
            // gives flags 0x1, which passes here but fails 0xe and 0xc, so only etPhone is
            // updated.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.phone;
                }
                // Moves listener slot 0 to the current phone field, dropping the old one after a
                // view model change. A null field leaves the slot empty.
                updateRegistration(0, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelCode = viewModel.code;
                }
                updateRegistration(1, viewModelCode);
                if (viewModelCode != null) {
                    viewModelCodeGet = viewModelCode.get();
                }
            }
            // Commands are read only when the view model itself changed or everything was
            // invalidated. With a null view model they stay null and are passed to the click
            // adapter as null.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelBackCommand = viewModel.backCommand;
                viewModelGetCodeCommand = viewModel.getCodeCommand;
                viewModelLoginCommand = viewModel.loginCommand;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, viewModelBackCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvGetCode, viewModelGetCodeCommand, false);
            me.goldze.android.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLogin, viewModelLoginCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCodeGet);
        }
        // 0x10 is set only by invalidateAll, so the watchers are reattached on that pass and never
        // on a plain field change.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): first pass (text watchers)
    flag mapping end*/

}
