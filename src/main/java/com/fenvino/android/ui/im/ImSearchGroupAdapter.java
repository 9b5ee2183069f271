/*
 * Binds found ImGroup entries to item_im_search rows with the group's avatar and name. It offers
 * the same setHeaderView(String) title row as the other search adapters.
 */
package com.fenvino.android.ui.im;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImGroup;

import java.util.List;

/** Local search: the group chats found, under a section title. */
public class ImSearchGroupAdapter extends BaseQuickAdapter<ImGroup, BaseViewHolder> {
    public ImSearchGroupAdapter(List<ImGroup> data) {
        super(R.layout.item_im_search, data);
    }

    /**
     * Requires an attached RecyclerView, whose context is used to inflate the title.
     */
    public void setHeaderView(String title) {
        TextView header = (TextView) LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.item_im_search_title, null);
        header.setText(title);
        setHeaderView(header);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImGroup item) {
        // Group avatars fall back to the tribe drawable rather than the person one.
        ImageUtils.loadCircle(getContext(), "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.headerUrl, R.drawable.tribe_head, holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_name, item.groupName);
        // The second line is set empty so that a reused row never keeps old text.
        holder.setText(R.id.tv_content, "");
    }
}
