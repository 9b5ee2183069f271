/*
 * Subclasses give the layout helper, view type and row layout once, in the constructor. The base
 * then answers DelegateAdapter's layout-helper and view-type queries with those fixed values and
 * inflates the same layout for each holder. Child clicks are wired at bind time, so ids must be
 * registered with addChildClickViewIds before rows bind. The listener, though, is read only when a
 * tap happens, so it can be set or replaced later.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.LinkedHashSet;

/**
 * One section of a vlayout DelegateAdapter: inflates layoutId for every row, reports viewType and
 * the section's layout helper, and passes taps on the views named by addChildClickViewIds to the
 * child-click listener with the row's position inside this section (the listener gets no
 * BaseQuickAdapter; it is null).
 */
public abstract class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    protected final Context context;
    protected final int viewType;
    private final BaseLayoutHelper layoutHelper;
    private final int layoutId;
    /**
     * The LinkedHashSet keeps registration order and drops duplicate ids, so a view gets one click
     * listener however often its id is added.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemChildClickListener onItemChildClickListener;

    public BaseDelegateAdapter(Context context, BaseLayoutHelper layoutHelper, int viewType, int layoutId) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.layoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of the section reports the type given at construction, whatever its position.
        return viewType;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        for (int id : childClickViewIds) {
            // With getViewOrNull, ids missing from a row's layout are skipped instead of failing,
            // so one id set can name views that only some rows have.
            View view = holder.getViewOrNull(id);
            if (view != null) {
                view.setOnClickListener(v -> {
                    // The listener is looked up at tap time, so one set after binding still gets
                    // the tap.
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClick(null, v, position);
                    }
                });
            }
        }
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }
}
