/*
 * Handles a choice from the emoji long-press menu. Entry 0 adds the face to the collection through
 * the provider's collectionFace; entry 1 deletes the message from its stored chat and from the
 * adapter list.
 */
package com.fenvino.android.ui.im;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.app.im.chat.ImClient;

class FaceMenuListener implements OnSelectListener {
    final FaceLongClickListener listener;

    FaceMenuListener(FaceLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelect(int position, String text) {
        if (position == 0) {
            listener.owner.collectionFace(listener.message);
        }
        if (position == 1) {
            // The chat is looked up by the other party's id: the sender for a received message,
            // the recipient for a sent one. The list entry is removed before the adapter is told,
            // at the holder's current position.
            switch (listener.message.sourceType) {
                case RECEIVE_MESSAGE:
                    ImClient.getInstance().getIMChatManager()
                            .createChat(listener.message.formId).deleteById(listener.message.msgId);
                    break;
                case SEND_MESSAGE:
                    ImClient.getInstance().getIMChatManager()
                            .createChat(listener.message.toId).deleteById(listener.message.msgId);
                    break;
            }
            listener.owner.adapter.getData().remove(listener.message);
            listener.owner.adapter.notifyItemRemoved(listener.holder.getAdapterPosition());
        }

    }
}
