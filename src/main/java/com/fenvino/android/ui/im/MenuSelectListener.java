/*
 * Handles the popup choice for a text message: index 0 copies the shown text and its emoji list to
 * the clipboard, and index 1 deletes the message from the chat store and then from the adapter.
 */
package com.fenvino.android.ui.im;

import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.app.im.chat.ImClient;

import me.goldze.android.utils.StringUtils;

class MenuSelectListener implements OnSelectListener {

    final  LongClickListener listener;
    final View view;

    MenuSelectListener(LongClickListener listener, View view){
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onSelect(int position, String text) {
        if (position == 0)//copy
        {
            TextView copyText = (TextView) view;

            StringUtils.clipboard(copyText.getText().toString(), listener.provider.getEmojiList(listener.message),listener.provider.getContext());

        } else if (position == 1)//delete
        {
            // The chat is keyed by the other party: formId for a received message, toId for a sent
            // one. Any other source type skips the store delete but still drops the row below.
            switch (listener.message.sourceType){
                case RECEIVE_MESSAGE:
                    ImClient.
                            getInstance().
                            getIMChatManager().
                            createChat(listener.message.formId).
                            deleteById(listener.message.msgId);
                    break;
                case SEND_MESSAGE:
                    ImClient.getInstance().
                            getIMChatManager().
                            createChat(listener.message.toId).
                            deleteById(listener.message.msgId);
                    break;
            }
            // The data is removed before notifyItemRemoved, so the adapter's item count already
            // matches the removal notice.
            listener.provider.adapter.getData().remove(listener.message);
            listener.provider.adapter.notifyItemRemoved(listener.holder.getAdapterPosition());
        }
    }
}
