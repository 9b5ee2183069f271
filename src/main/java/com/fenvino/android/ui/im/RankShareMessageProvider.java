/*
 * Binds music-rank share messages into chat rows with the same time label, avatar side and
 * send-status handling as other message types. The card content is delegated to
 * MsgMusicRankShareView. A long press offers deletion, and a tap opens MusicRankActivity with the
 * shared rank's identifiers. Spinner runnables are kept per message id and tagged on the spinner
 * view so that rebinding or a final status can cancel one that has not yet fired.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.ui.im.listener.ResendClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgMusicRankShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.goldze.android.utils.StringUtils;

/**
 * Item provider for view type 13 with layout item_message_rank_share. It keeps the adapter so
 * deletion can update its list.
 */
public class RankShareMessageProvider extends BaseItemProvider<ImMessage> {
    private ImMessageMultilAdapter adapter;
    /**
     * Draft-state spinner runnables keyed by message id, so later status binds can cancel them.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    public RankShareMessageProvider(){
    }

    /**
     * The no-argument constructor leaves this unset.
     */
    public RankShareMessageProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType() {
        // Must equal the type the multi-type adapter maps to rank-share messages.
        return StringUtils.parseInt("13");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_rank_share;
    }

    @Override
    public void convert(BaseViewHolder holder, final ImMessage data) {

        // A blank time string hides the label.
        String format = TimeUtils.getStringByTime4Msg(data.time4show);
        if (StringUtils.isTrimEmpty(format)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, format);
        }

        // The tag holds the runnable posted by this holder's last draft bind, and removing it
        // stops a stale spinner from appearing on a reused row.
        View loadingView = holder.getView(R.id.loadingstatus_right);
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        LinearLayout msgout = holder.getView(R.id.msgout);
        LinearLayout msg = holder.getView(R.id.msg);

        // Both directions apply the same bubble background, while alignment, avatar side and
        // indicators differ.
        if (data.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            HeadImageView headview_left = holder.getView(R.id.headview_left);
            headview_left.setImMessage(data);

            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
            // Only group chats show the sender's nickname.
            if (ChatInfo.Type.GROUP.ordinal() == data.chatType){
                holder.setGone(R.id.tv_nike,false);
                NameTextMsgView viewById = holder.getView(R.id.tv_nike);
                viewById.setImMessage(data);
            }
        } else if (data.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            HeadImageView headview_left = holder.getView(R.id.headview);
            headview_left.setImMessage(data);
            // Sent rows get their spinner or error icon from setSendStatus, and the nickname is
            // hidden.
            setSendStatus(holder, data);
            holder.setGone(R.id.tv_nike,true);
        }

        //use musicRank show

        MsgMusicRankShareView shareBody = holder.getView(R.id.share_body);
        // Without an inner message, the card is hidden so a recycled holder shows nothing stale.
        holder.setGone(R.id.share_body, data.innerMessage == null);
        // The card renders from the whole inner message.
        if (data.innerMessage != null) {
            shareBody.setMessage(data.innerMessage);
        }

        // Listeners are rebound on every bind so they capture the current message.
        showLongClick(holder.getView(R.id.share_body), holder, data);

        showItemClick(holder.getView(R.id.share_body),holder,data);
    }

    /**
     * Hides both indicators, then shows the one matching the status taken by ordinal from
     * SendStatus; an out-of-range value throws.
     */
    private void setSendStatus(BaseViewHolder holder, ImMessage data) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);

        switch (SIXmppMessage.SendStatus.values()[data.sendStatus]) {
            case STATUS_DRAFT:
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(data.msgId, runnable);
                // Delayed 700 ms, and cancelled by any later bind of this holder, so fast sends
                // never flash the spinner.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            case STATUS_ERROR:
                // A failure cancels the draft spinner still pending for this id before showing the
                // retry icon, which resends to the recipient.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(data.msgId));
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right)
                        .setOnClickListener(new ResendClickListener(data.toId, data));
                break;
            default:
                // Sent and other statuses cancel any pending spinner for this message id.
                Runnable pendingRunnable = pendingRunnables.get(data.msgId);
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnable);
                break;
        }
    }

    /**
     * The popup's single entry at position 0 deletes the message from storage and from the list.
     */
    private void showLongClick(View child, BaseViewHolder holder, ImMessage data) {
        child.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(getContext())
                        .atView(v)
                        .asAttachList(new String[]{"删除"}, null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    // Storage is keyed by the other party: formId for received
                                    // messages, toId for sent ones.
                                    switch (data.sourceType) {
                                        case RECEIVE_MESSAGE: {
                                            ImClient.getInstance().getIMChatManager().createChat(data.formId).deleteById(data.msgId);
                                        }
                                        break;
                                        case SEND_MESSAGE: {
                                            ImClient.getInstance().getIMChatManager().createChat(data.toId).deleteById(data.msgId);
                                        }
                                        break;
                                    }
                                    // The data is removed before notifying; the holder's adapter
                                    // position still reflects the removed row at that point.
                                    adapter.getData().remove(data);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                }
                            }
                        })
                        .show();
                return true;
            }
        });
    }

    private void showItemClick(View child, BaseViewHolder holder, ImMessage data) {
        child.setOnClickListener(v->{
            // A tap on a row without an inner message does nothing.
            if (data.innerMessage == null) {
                return;
            }
            Intent intent = new Intent(getContext(), MusicRankActivity.class);
            // The body is cast to RankShare, so it must hold that type for this view type.
            InnerMessage.RankShare actionBody = (InnerMessage.RankShare) data.innerMessage.getBody();
            intent.putExtra("rankId",actionBody.getRankId());
            intent.putExtra("journalId",actionBody.getJournalId());
            intent.putExtra("shareId",actionBody.getShareId());
            // Starts the activity from the provider's context.
            getContext().startActivity(intent);
        });
    }

}
