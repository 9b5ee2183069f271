/*
 * Shows a popup attached to an anchor with a five-column grid of icon-and-label entries built from
 * parallel name and icon arrays. onCreate turns the arrays into AttachItem objects and hands them
 * to the adapter. When an item is tapped, its position and name go to the xpopup OnSelectListener.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.core.AttachPopupView;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

public class ImMessageAttachPop  extends AttachPopupView  {
    private List<ImMessageAttachPop.AttachItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private String[] names;
    private int[] icons;
    private OnSelectListener listener;

    public ImMessageAttachPop(@NonNull Context context, String[] names, int[] icons, OnSelectListener listener) {
        super(context);
        this.names = names;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_im_message_attach;
    }

    private void getMyData() {
        // If either array is null or the lengths differ, no items are built and the grid is empty.
        // For example, 3 names with 2 icons give nothing, not a partial list.
        if(names!=null&&icons!=null&&names.length==icons.length){
            for (int i = 0; i < names.length; i++) {
                ImMessageAttachPop.AttachItem message1 = new ImMessageAttachPop.AttachItem(names[i], icons[i]);
                items.add(message1);
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        getMyData();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new MyAdapter(items);
        // position indexes the same items list the adapter renders, so the reported name always
        // matches the tapped cell.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (listener != null) {
                listener.onSelect(position, items.get(position).getName());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public static class MyAdapter extends MylBaseQuickAdapter<ImMessageAttachPop.AttachItem, BaseViewHolder> {

        public MyAdapter(List<ImMessageAttachPop.AttachItem> data) {
            super(R.layout.item_pop_im_message_attach, data);
        }


        @Override
        protected void convert(BaseViewHolder holder, ImMessageAttachPop.AttachItem spinnerBean) {
            holder.setImageResource(R.id.iv_icon, spinnerBean.getIcon());
            holder.setText(R.id.tv_title, spinnerBean.getName());

        }
    }

    /**
     * Holds one grid entry. The no-argument constructor leaves the name null and the icon 0 until
     * the setters are used.
     */
    public static class AttachItem{
       private String itemName;
       private int iconRes;

        public AttachItem() {
        }

        public int getIcon() {
            return iconRes;
        }

        public String getName() {
            return itemName;
        }

        public void setIcon(int icon) {
            this.iconRes = icon;
        }

        public void setName(String name) {
            this.itemName = name;
        }

        public AttachItem(String name, int icon) {
            this.itemName = name;
            this.iconRes = icon;
        }
    }
}
