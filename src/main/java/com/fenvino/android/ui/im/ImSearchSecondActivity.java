/*
 * Reads a serialized search result from the intent and lists its message copies with
 * MessageCopyAdapter. On a tap it starts ImMessageActivity through openAt with the chat id and
 * message id. MessageCopyAdapter and openAt are package-visible, so ImGroupSearchActivity reuses
 * the same rows and the same way of opening a chat. A missing result gives an empty list and a
 * blank title.
 */
package com.fenvino.android.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The matching messages of one conversation (extra "data", an ImMsgSearchResult of the local
 * search). A tap opens the conversation at that message.
 */
public class ImSearchSecondActivity extends AppCompatActivity {

    /** A found message: its text and time. */
    static class MessageCopyAdapter extends BaseQuickAdapter<ImMessageCopy, BaseViewHolder> {
        MessageCopyAdapter(List<ImMessageCopy> data) {
            super(R.layout.item_im_search, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ImMessageCopy item) {
            // Found messages have no avatar; the name slot holds the message text and the content
            // slot holds its time.
            holder.setGone(R.id.iv_header, true);
            holder.setText(R.id.tv_name, item.getContent());
            holder.setText(R.id.tv_content, TimeUtils.getStringByTime4Msg(item.getTime()));
        }
    }

    /** Opens the conversation of a found message at that message. */
    static void openAt(Context context, ImMessageCopy copy, String name, String headerUrl, boolean group) {
        // chatType 1 is set only for groups, and from is always 2. msgId tells the chat which
        // message to jump to. name and headerUrl may be null, as ImGroupSearchActivity passes
        // them.
        Intent intent = new Intent(context, ImMessageActivity.class);
        intent.putExtra("chatId", copy.getChat_id());
        intent.putExtra("nikeName", name);
        intent.putExtra("headerUrl", headerUrl);
        if (group) intent.putExtra("chatType", 1);
        intent.putExtra("from", 2);
        intent.putExtra("msgId", copy.getMsg_id());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_search_second);
        ImMsgSearchResult result = (ImMsgSearchResult) getIntent().getSerializableExtra("data");
        // Either a null result or a null copy list becomes an empty list, so the adapter and the
        // tap handler always get a list.
        List<ImMessageCopy> copies = result == null || result.getMessageCopy() == null ? new ArrayList<>() : result.getMessageCopy();
        // A null result counts as a one-to-one chat.
        boolean group = result != null && result.getType() == ChatInfo.Type.GROUP;
        String name = result == null ? "" : ImSearchAdapter.name(result);
        // The header follows the same group-or-account choice as ImSearchAdapter.convert, with an
        // empty string for any missing part.
        String header = result == null ? "" : group ? (result.getGroup() == null ? "" : result.getGroup().headerUrl)
                : (result.getAccount() == null ? "" : result.getAccount().headerUrl);
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        MessageCopyAdapter adapter = new MessageCopyAdapter(copies);
        list.setAdapter(adapter);
        // The lambda reads copies, the same list the adapter shows, so a tapped position maps
        // straight to its message.
        adapter.setOnItemClickListener((a, view, position) -> openAt(this, copies.get(position), name, header, group));
    }
}
