/*
 * Fills ActivityTribeHomeBinding with its twenty-four views and applies nothing from the view
 * model. The public constructor asks mapBindings for a 24-slot array. The private one casts each
 * slot into the parent constructor, clears the root's lookup tag and calls invalidateAll to
 * request one pass. setViewModel only stores the model and executeBindings only resets
 * mDirtyFlags, so once that pass runs, hasPendingBindings stays false until the next
 * invalidateAll.
 */
package com.fenvino.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.yxszhfw.R;

public class ActivityTribeHomeBindingImpl extends ActivityTribeHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 23 come from resource ids. Slot 0, the CoordinatorLayout root, is found by
        // its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_info, 1);
        sViewsWithIds.put(R.id.p_detail, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.labelList, 4);
        sViewsWithIds.put(R.id.tvDesc, 5);
        sViewsWithIds.put(R.id.ll_members, 6);
        sViewsWithIds.put(R.id.tv_members, 7);
        sViewsWithIds.put(R.id.tv_ress, 8);
        sViewsWithIds.put(R.id.im_info, 9);
        sViewsWithIds.put(R.id.btn_im, 10);
        sViewsWithIds.put(R.id.joinProgress, 11);
        sViewsWithIds.put(R.id.iv_header, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.headl, 14);
        sViewsWithIds.put(R.id.iv_back, 15);
        sViewsWithIds.put(R.id.iv_share, 16);
        sViewsWithIds.put(R.id.iv_search, 17);
        sViewsWithIds.put(R.id.magicIndicator, 18);
        sViewsWithIds.put(R.id.rg_hot_time, 19);
        sViewsWithIds.put(R.id.rb_hot, 20);
        sViewsWithIds.put(R.id.rb_time, 21);
        sViewsWithIds.put(R.id.devider, 22);
        sViewsWithIds.put(R.id.viewPager, 23);
    }

    /**
     * -1 until invalidateAll in the constructor sets 0x2. executeBindings then brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityTribeHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Must exceed the highest slot in sViewsWithIds, here 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityTribeHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the parent parameter at the same position. bindings[1] goes to
        // headInfo and bindings[14] to headl, and swapping those two runs without a cast error
        // because both are RelativeLayout.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[10]
                , (android.view.View) bindings[22]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.ImageView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ProgressBar) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.RadioButton) bindings[20]
                , (android.widget.RadioButton) bindings[21]
                , (android.widget.RadioGroup) bindings[19]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[13]
                , (me.goldze.android.widget.collapsedTextview.EllipseTextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (androidx.viewpager.widget.ViewPager) bindings[23]
        );
        // Clears the tag that mapBindings used to find the root.
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        // Last step, so the first pass is requested only after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Schedules a pass through requestRebind. The pass itself only resets these flags.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts id 3 only. Other ids return false and change nothing.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.tribe.TribeHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.tribe.TribeHomeViewModel ViewModel) {
        // No dirty bit and no rebind follow, since executeBindings reads nothing from the model.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags is all this pass does.
            mDirtyFlags = 0;
        }
    }
}
