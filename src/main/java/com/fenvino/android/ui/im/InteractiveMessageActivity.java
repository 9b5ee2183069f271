/*
 * Reads up to 100 stored messages of the chat named by "chatId" from ImClient's chat manager,
 * newest first, and lists them with the search item layout. The message body, with emojis
 * restored, goes in the name field and the formatted time in the content field. The chat's unread
 * count is cleared once the list is set up.
 */
package com.fenvino.android.ui.im;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.message.MessageHelper;

import java.util.List;

/**
 * The messages of one of the two system ("interactive") accounts (extras "chatId", "nikeName"),
 * newest first; they are read, not answered, so there is no input. Opening it clears the chat's
 * unread count.
 */
public class InteractiveMessageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_search_second);
        String chatId = getIntent().getStringExtra("chatId");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("nikeName"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Queried once in onCreate from offset 0, so messages arriving later are not added and any
        // beyond the first 100 are not shown.
        List<ImMessage> messages = ImClient.getInstance().getIMChatManager().createChat(chatId).queryBy(0, 100, "desc");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseQuickAdapter<ImMessage, BaseViewHolder>(R.layout.item_im_search, messages) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ImMessage item) {
                // The search item layout is reused, so its avatar slot is hidden in every row.
                holder.setGone(R.id.iv_header, true);
                holder.setText(R.id.tv_name, EmojiUtils2.emojiRecovery(MessageHelper.getMessageBody(item.innerMessage)));
                holder.setText(R.id.tv_content, TimeUtils.getStringByTime4Msg(item.msgTime));
            }
        });
        // Runs after the list is built, on each creation of this screen.
        ImDataManager.getInstance().clearChatListNewMsgCount(chatId);
    }
}
