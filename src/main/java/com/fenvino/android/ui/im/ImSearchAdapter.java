/*
 * Binds each per-conversation search result to an item_im_search row. The name and avatar come
 * from the group or the account, depending on the result type. The second line shows either the
 * single hit's text or a count. name is shared with ImSearchSecondActivity, so its title matches
 * the row that was tapped.
 */
package com.fenvino.android.ui.im;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgSearchResult;

import java.util.List;

/**
 * Local search: one row per conversation with matching messages: its name and the message, or
 * how many messages matched.
 */
public class ImSearchAdapter extends BaseQuickAdapter<ImMsgSearchResult, BaseViewHolder> {
    public ImSearchAdapter(List<ImMsgSearchResult> data) {
        super(R.layout.item_im_search, data);
    }

    /**
     * Call only after the adapter is set on a RecyclerView, whose context is used to inflate the
     * title.
     */
    public void setHeaderView(String title) {
        TextView header = (TextView) LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.item_im_search_title, null);
        header.setText(title);
        setHeaderView(header);
    }

    /**
     * Returns an empty string instead of null when the group or account is missing.
     */
    static String name(ImMsgSearchResult item) {
        if (item.getType() == ChatInfo.Type.GROUP) return item.getGroup() == null ? "" : item.getGroup().groupName;
        return item.getAccount() == null ? "" : item.getAccount().nikeName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImMsgSearchResult item) {
        boolean group = item.getType() == ChatInfo.Type.GROUP;
        // A missing group or account gives an empty path, so only the fixed prefix is loaded, with
        // the tribe or head drawable passed as the default.
        String header = group ? (item.getGroup() == null ? "" : item.getGroup().headerUrl) : (item.getAccount() == null ? "" : item.getAccount().headerUrl);
        ImageUtils.loadCircle(getContext(), "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + header, group ? R.drawable.tribe_head : R.drawable.head, holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_name, name(item));
        // For example, one copy shows that copy's content, while zero or three copies show the
        // count text prefixed with 0 or 3.
        int n = item.getMessageCopy() == null ? 0 : item.getMessageCopy().size();
        holder.setText(R.id.tv_content, n == 1 ? item.getMessageCopy().get(0).getContent() : n + "条相关聊天记录");
    }
}
