package com.fenvino.android.treerecycle.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the list adapters that keep their rows in dataList.
 */
public abstract class BaseRVAdapterV2<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<VH> {

    protected List<M> dataList;
}
