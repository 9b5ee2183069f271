/*
 * Presents the given sort options in a partial-shadow popup; a tap marks that option as the only
 * checked one, passes its sortType string to the listener set through setOnSortClickListener, and
 * closes the popup.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.adapter.SearchSortApapter;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class SortAttachPopup extends PartShadowPopupView {
    private RecyclerView recyclerView;
    private List<SearchEntity.SortEntity> sortList;
    private SortSelectListener selectListener;
    private SearchSortApapter sortAdapter;
    private Context context;

    public SortAttachPopup(@NonNull Context context, List<SearchEntity.SortEntity> sortList) {
        super(context);
        this.context = context;
        // The list is stored as given and only handed to the adapter in onCreate.
        this.sortList = sortList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sort_attach_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // Must run before setList because it creates sortAdapter.
        initRecycle();
        sortAdapter.setList(sortList);
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        sortAdapter = new SearchSortApapter();
        recyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<SearchEntity.SortEntity> list = sortAdapter.getData();
            if (list != null) {
                // Single-select: every entry is cleared and only the tapped index is set, e.g. a
                // tap at 1 in a three-item list leaves only item 1 checked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                    if (i == position) {
                        list.get(position).setChecked(true);
                    }
                }
            }
            setClickType(list.get(position).getSortType());
            // After the listener has been told, this hides the soft keyboard if it is showing and
            // otherwise dismisses the popup.
            dismissOrHideSoftInput();
        });
    }

    private void setClickType(String sortType) {
        if (selectListener != null) {
            selectListener.onSelect(sortType);
        }
    }

    public interface SortSelectListener {
        void onSelect(String type);
    }

    public void setOnSortClickListener(SortSelectListener listener) {
        selectListener = listener;
    }

}
