/*
 * Wires the inflated album-info layout to the fields of its base binding and keeps the dirty-flag
 * bookkeeping of a binding that has no bound expressions. A static table gives each view id a
 * slot. The public constructor has mapBindings fill a 26-slot array from the root, and the private
 * constructor casts each slot to the type of the matching base-class field. The constructor then
 * drops the root's layout tag, attaches the binding to the root with setRootTag and calls
 * invalidateAll, which marks the binding dirty and schedules a pass. executeBindings only resets
 * the flags to zero.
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
 * Exposes views only; no layout expression reads the view model, so executeBindings writes
 * nothing to views.
 */
public class ActivityMusicAlbumInfoBindingImpl extends ActivityMusicAlbumInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here must agree with the bindings[] indexes the private constructor casts;
        // moving an id without moving its cast hands a field the wrong view or throws
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, found through its binding tag; the ids take slots 1 and up.
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.cl_content, 2);
        sViewsWithIds.put(R.id.iv_disc, 3);
        sViewsWithIds.put(R.id.iv_cover_shadow, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_author, 7);
        sViewsWithIds.put(R.id.tv_desc, 8);
        sViewsWithIds.put(R.id.iv_right, 9);
        sViewsWithIds.put(R.id.ll_like, 10);
        sViewsWithIds.put(R.id.iv_like, 11);
        sViewsWithIds.put(R.id.tv_like_num, 12);
        sViewsWithIds.put(R.id.ll_comment, 13);
        sViewsWithIds.put(R.id.tv_comment_num, 14);
        sViewsWithIds.put(R.id.ll_share, 15);
        sViewsWithIds.put(R.id.tv_share_num, 16);
        sViewsWithIds.put(R.id.btn_play, 17);
        sViewsWithIds.put(R.id.tv_song_num, 18);
        sViewsWithIds.put(R.id.smart_refresh, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.state_layout_list, 21);
        sViewsWithIds.put(R.id.state_layout, 22);
        sViewsWithIds.put(R.id.rl_title, 23);
        sViewsWithIds.put(R.id.iv_back, 24);
        sViewsWithIds.put(R.id.iv_share, 25);
    }

    /**
     * Root FrameLayout from slot 0; it has no base-class field and is kept only so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits are set, so hasPendingBindings reports true until the first executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1L;

    public ActivityMusicAlbumInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one root slot plus the 25 ids in sViewsWithIds; the count must grow with the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivityMusicAlbumInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[20]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[21]
                , (com.fenvino.android.ui.weight.MylStateLayout) bindings[22]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[25]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the layout tag from the root once it has been mapped; the binding itself is
        // attached by setRootTag next.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first pass runs, even though that pass writes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the invalidate-all bit; the value is replaced rather than OR-ed, so any earlier
            // bits are dropped.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a pass is still due.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3 is routed to the view model; any other id returns false so the caller
        // knows it was not taken. The cast throws ClassCastException for an object of another
        // type.
        if (3 == variableId) {
            setViewModel((com.fenvino.android.ui.music.MusicAlbumInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.fenvino.android.ui.music.MusicAlbumInfoViewModel ViewModel) {
        // Only stores the reference for getViewModel; no dirty bit is set and no rebind is
        // requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero local fields, so there is no observed field whose change
        // could need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
