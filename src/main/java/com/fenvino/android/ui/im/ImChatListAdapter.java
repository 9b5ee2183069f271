/*
 * Binds each ChatInfo to an item_im_chat row. convert picks the avatar and name by whether
 * ChatHelper treats the chat id as a tribe, then fills in the last message's body and time and an
 * unread badge. The adapter keeps no state of its own beyond the list that BaseQuickAdapter holds.
 */
package com.fenvino.android.ui.im;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.ui.im.widget.NameTextView;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.MessageHelper;

import java.util.List;

/**
 * One row per chat: avatar, name, the last message and its time, the unread count. The "tribe"
 * row stands for all group chats (its count is theirs together).
 */
public class ImChatListAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {
    public ImChatListAdapter(List<ChatInfo> data) {
        super(R.layout.item_im_chat, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChatInfo item) {
        ImageView header = holder.getView(R.id.iv_header);
        NameTextView name = holder.getView(R.id.tv_name);
        ImMessage last = item.getLastMsg();
        // A tribe row gets a fixed avatar and a fixed label instead of the chat's own header and
        // name.
        if (ChatHelper.isTribe(item.getChatId())) {
            header.setImageResource(R.drawable.tribe_head);
            name.setTribeName("部落");
        } else {
            // The header path is appended to a fixed image-host prefix, and the default head
            // drawable is passed along with it.
            ImageUtils.loadCircle(getContext(), "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.getHeaderUrl(), R.drawable.head, header);
            name.setChatInfo(item);
        }
        // With no last message, the content and time are set to empty strings so that a reused
        // holder never keeps another chat's text.
        holder.setText(R.id.tv_content, last == null ? "" : EmojiUtils2.emojiRecovery(MessageHelper.getMessageBody(last.innerMessage)));
        holder.setText(R.id.tv_time, last == null ? "" : TimeUtils.getStringByTime4Msg(last.msgTime));
        int count = item.getNoReadMsgCount();
        // A count of zero or less hides the badge. Above 99 the badge is capped, so 150 shows as
        // 99+ and 42 shows as 42.
        holder.setGone(R.id.tv_count, count <= 0);
        holder.setText(R.id.tv_count, count > 99 ? "99+" : String.valueOf(count));
    }
}
