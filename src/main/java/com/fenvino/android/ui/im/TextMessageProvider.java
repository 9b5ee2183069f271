/*
 * Binds text chat messages for a multi-type adapter, laying each row out left for received and
 * right for sent, with the matching bubble, avatar, optional group nickname and rich text with
 * emoji. For a sent draft, a loading spinner appears only after a 700 ms delay; an error status
 * shows a resend button instead. Each delayed runnable is tracked in sendRunnables by message id
 * and also in a tag on the spinner view, so rebinding a recycled holder can cancel it. Long
 * presses on the content open the copy/delete popup through LongClickListener.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.ui.im.listener.ResendClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.HashMap;
import java.util.List;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.widget.textspanlib.RichTextView;
import me.goldze.android.widget.textspanlib.model.EmojiModel;

public class TextMessageProvider extends BaseItemProvider<ImMessage> {
    /**
     * Set only by the second constructor; the delete choice in MenuSelectListener calls getData()
     * on it.
     */
    ImMessageMultilAdapter adapter;
    /**
     * Pending spinner runnables keyed by message id. An entry leaves the map when its runnable
     * runs, when a rebind cancels it, or when a non-draft, non-error status is bound for that id.
     */
    private HashMap<String, Runnable> sendRunnables = new HashMap<String, Runnable>();

    public TextMessageProvider() {
        super();
    }

    public TextMessageProvider(ImMessageMultilAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * 获取消息上携带的emoji列表
     */
    final List<EmojiModel> getEmojiList(ImMessage data) {
        // Null when the message carries no extension; innerMessage itself is expected to be
        // non-null here.
        List<EmojiModel> emojiList = null;
        if (data.innerMessage.getExtension() != null) {
            emojiList = data.innerMessage.getExtension().getEmoteInfos();
        }
        return emojiList;
    }

    private void cancelPendingSpinner(BaseViewHolder helper) {
        // The pending runnable is stored as a tag on the spinner view, so it is found from the
        // holder whichever message the holder showed before.
        View loading = helper.getView(R.id.loadingstatus_right);
        Object pending = loading.getTag(R.id.loadingstatus_right);
        if (pending instanceof Runnable) {
            loading.removeCallbacks((Runnable) pending);
            // Removing through values() deletes the map entry holding this runnable, whatever
            // message id it was stored under.
            sendRunnables.values().remove(pending);
            loading.setTag(R.id.loadingstatus_right, null);
        }
    }

    private void setSendStatus(BaseViewHolder helper, ImMessage item) {
        cancelPendingSpinner(helper);
        helper.setGone(R.id.loadingstatus_right, true);
        helper.setGone(R.id.iv_send_error_right, true);
        // sendStatus is used as an index into SendStatus.values(); an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            case STATUS_DRAFT:
                // A draft shows its spinner only after 700 ms. If the holder is rebound sooner,
                // for example after the status becomes sent, cancelPendingSpinner removes the
                // runnable and the spinner never appears.
                Runnable sendRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // On running, the runnable unregisters itself from the map and the tag, so
                        // a later cancel finds nothing left to remove.
                        sendRunnables.values().remove(this);
                        helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, null);
                        helper.setGone(R.id.loadingstatus_right, false);
                    }
                };
                sendRunnables.put(item.msgId, sendRunnable);
                helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, sendRunnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(sendRunnable, 700);
                break;
            case STATUS_ERROR:
                helper.setGone(R.id.iv_send_error_right, false);
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new ResendClickListener(item.toId, item));
                break;
            default:
                // Other statuses drop the runnable mapped to this message id and cancel it on the
                // spinner view.
                helper.getView(R.id.loadingstatus_right).removeCallbacks(sendRunnables.remove(item.msgId));
                break;
        }
    }

    private void showLongClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnLongClickListener(new LongClickListener(this, item, helper));
    }

    @Override
    public int getItemViewType() {
        // Evaluates to 0, the view type this provider is registered for.
        return StringUtils.parseInt(0 + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_text;
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        String time = TimeUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(time)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, time);
        }

        LinearLayout msgLayout = helper.getView(R.id.msgout);
        LinearLayout leftOrRight = helper.getView(R.id.msg);
        SIXmppMessage.SourceType st = item.sourceType;
        if (st == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgLayout.setGravity(Gravity.LEFT);
            leftOrRight.setGravity(Gravity.LEFT);

            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_msg_bg_left);
            showLongClick(helper.getView(R.id.tv_content), helper, item);


            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            HeadImageView head_left = helper.getView(R.id.headview_left);
            head_left.setImMessage(item);
            // A recycled holder may have shown a sent message's spinner or error icon. So any
            // pending spinner is cancelled and both status views are hidden.
            cancelPendingSpinner(helper);
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);
            // The sender's nickname is shown only in group chats, matched against the GROUP
            // ordinal.
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                NameTextMsgView nameView = helper.getView(R.id.tv_nike);
                nameView.setImMessage(item);
            }

        } else if (st == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgLayout.setGravity(Gravity.RIGHT);
            leftOrRight.setGravity(Gravity.RIGHT);


            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_msg_bg_right);
            showLongClick(helper.getView(R.id.tv_content), helper, item);


            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            HeadImageView head_right = helper.getView(R.id.headview);

            head_right.setImMessage(item);
            setSendStatus(helper, item);
            //自己不显示昵称
            helper.setGone(R.id.tv_nike, true);
        }
        RichTextView tv_content = helper.getView(R.id.tv_content);
        // With an inner message, the body string is run through EmojiUtils2.emojiRecovery and
        // rendered with its emoji list. Otherwise the raw msgContent is shown with no emoji.
        if (item.innerMessage != null) {
            List<EmojiModel> emojiModels = null;
            if (item.innerMessage.getExtension() != null) {
                emojiModels = item.innerMessage.getExtension().getEmoteInfos();
            }
            tv_content.setRichText(EmojiUtils2.emojiRecovery(item.innerMessage.getBody().toString()), emojiModels);
        } else
            tv_content.setRichText(item.msgContent, null);
    }


}
