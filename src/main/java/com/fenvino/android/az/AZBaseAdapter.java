package com.fenvino.android.az;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the A–Z list adapters: rows are {@link SortItem}s, so the title decoration can read
 * each row's section and the side bar can jump to the first row of a letter.
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<SortItem<T>> mDataList;

    public AZBaseAdapter(List<SortItem<T>> dataList) {
        mDataList = dataList;
    }

    /** Shows another list (e.g. search results); the list itself is kept, not copied. */
    public void setDataList(List<SortItem<T>> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public String getSortLetters(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) return null;
        return mDataList.get(position).getSortLetters();
    }

    /** The first row of the section, or -1. */
    public int getSortLettersFirstPosition(String letters) {
        if (mDataList == null) return -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getSortLetters().equals(letters)) return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
