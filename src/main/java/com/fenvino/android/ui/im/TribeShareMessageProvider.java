/*
 * Binds tribe-share chat messages, laying each row out left for received and right for sent, with
 * avatar, group nickname and a share card filled from the inner message. Tapping the card opens
 * TribeHomeActivity for the shared tribe; a long press offers delete. A sent draft shows a spinner
 * after 700 ms, and an error status shows a resend button; pending runnables are tracked in
 * sendRunnables by message id. Deletion removes the message from the chat store and then from the
 * adapter passed to the second constructor.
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
import com.fenvino.android.ui.im.widget.MsgTribeShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.goldze.android.utils.StringUtils;

public class TribeShareMessageProvider extends BaseItemProvider<ImMessage> {
    /**
     * Null with the no-arg constructor; the delete choice calls getData() and notifyItemRemoved on
     * it.
     */
    private ImMessageMultilAdapter adapter;
    /**
     * Delayed spinner runnables by message id. The default status case looks entries up with get,
     * so an entry stays in the map after its runnable is cancelled.
     */
    private HashMap<String, Runnable> sendRunnables = new HashMap<String, Runnable>();

    public TribeShareMessageProvider(){
        super();
    }

    public TribeShareMessageProvider(ImMessageMultilAdapter adapter){
        super();
        this.adapter = adapter;
    }

    private void setSendStatus(BaseViewHolder helper,ImMessage item){
        // Both status views start hidden, so only the branch below decides which one, if any,
        // appears.
        helper.setGone(R.id.loadingstatus_right,true);
        helper.setGone(R.id.iv_send_error_right,true);
        // sendStatus is used as an index into SendStatus.values(); a value outside that range
        // throws.
        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            case STATUS_DRAFT:
                // The spinner becomes visible only if 700 ms pass before this runnable is removed
                // from the view's queue.
                Runnable sendRunnable = new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.loadingstatus_right,false);
                    }
                };
                sendRunnables.put(item.msgId, sendRunnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(sendRunnable, 700);
                break;
            case STATUS_ERROR:
                helper.setGone(R.id.iv_send_error_right,false);
                // Resend goes to toId, since this method is called only for sent messages.
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new ResendClickListener(item.toId,item));
                break;
            default:
                // Once the status has moved past draft, the runnable stored for this id is
                // cancelled. So a send that completes and is rebound on the same holder within 700
                // ms never shows the spinner.
                helper.getView(R.id.loadingstatus_right).removeCallbacks(sendRunnables.get(item.msgId));
                break;
        }
    }

    private void showItemClick(View view,BaseViewHolder helper,ImMessage item){
        // The lambda captures this bind's item; each convert replaces the listener, so a recycled
        // holder opens the tribe of the message it currently shows.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), TribeHomeActivity.class);
            // Without an inner message there is no tribe to open.
            if (item.innerMessage == null) {
                return;
            }
            // Assumes the body is a TribeShare. Otherwise the tap throws.
            intent.putExtra("tribeId",((InnerMessage.TribeShare) item.innerMessage.getBody()).getTribeId());
            getContext().startActivity(intent);
        });
    }

    private void showLongClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup offers only delete, so position 0 is the delete choice.
                new XPopup.Builder(getContext())
                        .atView(v)
                        .asAttachList(new String[]{"删除"}, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        if (position == 0)//delete
                                        {
                                            // The chat is keyed by the other party: formId for
                                            // received, toId for sent. Other source types skip the
                                            // store delete but still remove the row.
                                            switch (item.sourceType){
                                                case RECEIVE_MESSAGE:
                                                    ImClient.
                                                            getInstance().
                                                            getIMChatManager().
                                                            createChat(item.formId).
                                                            deleteById(item.msgId);
                                                    break;
                                                case SEND_MESSAGE:
                                                    ImClient.getInstance().
                                                            getIMChatManager().
                                                            createChat(item.toId).
                                                            deleteById(item.msgId);
                                                    break;
                                            }
                                            adapter.getData().remove(item);
                                            // The list changes before the notice.
                                            // getAdapterPosition() gives the row's current
                                            // position, which may differ from where it sat when
                                            // the listener was set.
                                            adapter.notifyItemRemoved(helper.getAdapterPosition());
                                        }
                                    }
                                })
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Evaluates to 10, the view type this provider is registered for, distinct from the text
        // provider's 0.
        return StringUtils.parseInt(10+"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_tribe_share;
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        String time = TimeUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(time)){
            helper.setGone(R.id.tv_time,true);
        }else {
            helper.setGone(R.id.tv_time,false);
            helper.setText(R.id.tv_time,time);
        }

        LinearLayout msgLayout = helper.getView(R.id.msgout);
        LinearLayout leftOrRight = helper.getView(R.id.msg);
        SIXmppMessage.SourceType st = item.sourceType;
        if(st == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgLayout.setGravity(Gravity.LEFT);
            leftOrRight.setGravity(Gravity.LEFT);

            // Both directions use the same layer_bule_white_bg background; only gravity and avatar
            // side differ.
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);


            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            HeadImageView head_left = helper.getView(R.id.headview_left);
            head_left.setImMessage(item);
            // A recycled holder may still show a sent row's spinner or error icon, so both are
            // hidden for received rows.
            helper.setGone(R.id.loadingstatus_right,true);
            helper.setGone(R.id.iv_send_error_right,true);
            // 显示群昵称
            if (ChatInfo.Type.GROUP.ordinal() == (item).chatType) {
                helper.setGone(R.id.tv_nike, false);
                NameTextMsgView nameView = helper.getView(R.id.tv_nike);
                nameView.setImMessage(item);
            }

        }else if(st == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgLayout.setGravity(Gravity.RIGHT);
            leftOrRight.setGravity(Gravity.RIGHT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);

            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            HeadImageView head_right = helper.getView(R.id.headview);

            head_right.setImMessage(item);
            setSendStatus(helper,item);
            // Own messages never show a nickname.
            helper.setGone(R.id.tv_nike, true);
        }
        MsgTribeShareView share_body = helper.getView(R.id.share_body);
        if (item.innerMessage != null) {
            share_body.setMessage(item.innerMessage);
        }

        // Both a click and a long-click listener go on share_body. Because the long press returns
        // true, it does not also fire the click.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);
    }
}
