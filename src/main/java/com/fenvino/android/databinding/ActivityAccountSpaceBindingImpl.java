/*
 * Creates the activity_account_space binding by gathering its views into a 26-slot array and
 * handing slots 1 to 25 to the parent constructor. A static table assigns each view id its slot,
 * and mapBindings fills the array with the root FrameLayout in slot 0. The private constructor
 * then casts each slot to the parameter type at that position. Binding state is a single
 * lock-guarded mDirtyFlags: invalidateAll and setViewModel raise bits and request a rebind, and
 * executeBindings only clears them because no view here depends on the view model.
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
 * Finds the views of activity_account_space; nothing is bound to the view model.
 */
public class ActivityAccountSpaceBindingImpl extends ActivityAccountSpaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keyed by view id, with the index into the bindings array as the value.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run 1 to 25 with none repeated, matching the order of the constructor
        // arguments; for example, R.id.tvTitle is slot 24 and bindings[24] becomes the tvTitle
        // field.
        sViewsWithIds.put(R.id.pull_zoom_view, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.iv_background, 3);
        sViewsWithIds.put(R.id.ivHead, 4);
        sViewsWithIds.put(R.id.tv_nick_name, 5);
        sViewsWithIds.put(R.id.tv_org_name, 6);
        sViewsWithIds.put(R.id.tv_dynamic_count, 7);
        sViewsWithIds.put(R.id.tv_attention_count, 8);
        sViewsWithIds.put(R.id.tv_fans_count, 9);
        sViewsWithIds.put(R.id.tv_thumb_count, 10);
        sViewsWithIds.put(R.id.action_layout, 11);
        sViewsWithIds.put(R.id.btnAttention, 12);
        sViewsWithIds.put(R.id.btn_im, 13);
        sViewsWithIds.put(R.id.im_info, 14);
        sViewsWithIds.put(R.id.btnCommand, 15);
        sViewsWithIds.put(R.id.iv_command_arrow, 16);
        sViewsWithIds.put(R.id.recommend_layout, 17);
        sViewsWithIds.put(R.id.recommend_progress, 18);
        sViewsWithIds.put(R.id.rv_recommend, 19);
        sViewsWithIds.put(R.id.refresh_layout, 20);
        sViewsWithIds.put(R.id.rv_video, 21);
        sViewsWithIds.put(R.id.loading_layout, 22);
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.tvTitle, 24);
        sViewsWithIds.put(R.id.photoView, 25);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /** -1 keeps hasPendingBindings true until the first executeBindings. */
    private long mDirtyFlags = -1L;

    public ActivityAccountSpaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array length: the root at 0 plus 25 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivityAccountSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (me.goldze.android.widget.PullZoomView) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.ProgressBar) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[22]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[25]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's own tag before setRootTag records this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so hasPendingBindings stays true and the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits rather than adding to them.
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
        // Accepts only id 3; any other id changes nothing and returns false.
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
            // After construction the flags go from 0x2 to 0x3; once executeBindings has run, they
            // go from 0 to 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset share one lock, so bits raised by another thread land either in
            // this pass or the next.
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
