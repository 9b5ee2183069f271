/*
 * Shows rows of share options, each row a list of items drawn in its own horizontal RecyclerView
 * by a ShareItemAdapter. A click on any inner item is forwarded, with the clicked ShareItem, to
 * the one listener set through setOnClikListener.
 */
package com.fenvino.android.share;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class ShareItemInfoAdapter extends MylBaseQuickAdapter<List<ShareMenuEntity.ShareItem>, BaseViewHolder> {

    private ItemClickListener itemClickListener;

    public ShareItemInfoAdapter(List<List<ShareMenuEntity.ShareItem>> items) {
        super(R.layout.item_share_info, items);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, List<ShareMenuEntity.ShareItem> item) {
        RecyclerView recycler = helper.getView(R.id.recycler);
        // The divider shows only for rows with at least one item; null or empty rows hide it.
        if (item != null && item.size() > 0) {
            helper.setVisible(R.id.devider, true);
        } else {
            helper.setVisible(R.id.devider, false);
        }
        // A recycled holder already has an inner adapter, so only its data is swapped; building a
        // new one here would add a second click handler. The cast assumes only a ShareItemAdapter
        // is ever set on this view.
        if (recycler.getAdapter() != null) {
            ShareItemAdapter adapter = ((ShareItemAdapter) recycler.getAdapter());
            adapter.setNewInstance(item);
            return;
        }

        BaseQuickAdapter shareItemAdapter = new ShareItemAdapter(item);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(shareItemAdapter);
        shareItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener is read at click time, so one set after binding still receives clicks.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(adapter, view, position, (ShareMenuEntity.ShareItem) adapter.getItem(position));
            }
        });

    }

    public void setOnClikListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position, ShareMenuEntity.ShareItem item);
    }
}
