/*
 * Shows one chat message that carries a competition share as a row in a list that mixes message
 * types, and wires its taps. convert lays the row out left or right depending on whether the
 * message was received or sent. For sent messages it drives the send-status views through
 * setSendStatus, then fills the share card and attaches click and long-click handlers. The spinner
 * is shown by a delayed task that is kept in pendingRunnables by message id and also set as a tag
 * on the spinner view. That tag lets convert cancel a task left over from an earlier bind of the
 * same recycled holder. Deleting a message goes through the adapter given to the constructor.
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
import com.fenvino.android.ui.im.widget.MsgCompetitionShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.yc.YCHomeActivity;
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
 * 竞赛分享
 */
public class CompetitionShareItemProvider extends BaseItemProvider<ImMessage> {

    /**
     * Adapter whose data list and change notifications the delete action updates.
     */
    private ImMessageMultilAdapter adapter;

    public CompetitionShareItemProvider(ImMessageMultilAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Pending spinner tasks keyed by message id, so setSendStatus can cancel the task for a
     * message once its status is no longer draft.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap();

    /**
     * Hides both status views first, then shows at most one: the spinner after a delay for a
     * draft, the error icon for a failure, nothing otherwise. item.sendStatus is used as an
     * ordinal of SIXmppMessage.SendStatus, so it must lie within that enum's range or the lookup
     * throws.
     */
    private void setSendStatus(BaseViewHolder helper, ImMessage item) {
        helper.setGone(R.id.loadingstatus_right, true);
        helper.setGone(R.id.iv_send_error_right, true);
        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            case STATUS_DRAFT:
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(item.msgId, runnable);
                // The spinner shows only after 700 ms. If this holder is rebound first, the task
                // is cancelled and it never appears.
                helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            case STATUS_ERROR:
                // Cancels any spinner task still pending for this message so it cannot appear next
                // to the error icon.
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
                helper.setGone(R.id.iv_send_error_right, false);
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new ResendClickListener(item.toId, item));
                break;
            default:
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
                break;
        }
    }


    /**
     * Opens YCHomeActivity on tap. The competitionId extra is added only when the body is a
     * CompetitionShare; otherwise, or when item.innerMessage is null, the screen opens without it.
     */
    private void showItemClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), YCHomeActivity.class);
            Object object = item.innerMessage != null ? item.innerMessage.getBody() : null;
            if (object != null && object instanceof InnerMessage.CompetitionShare) {
                InnerMessage.CompetitionShare competitionShare = (InnerMessage.CompetitionShare) object;
                intent.putExtra("competitionId", competitionShare.getCompetitionId());
            }
            getContext().startActivity(intent);
        });
    }

    /**
     * Opens a one-entry menu anchored at the pressed view; choosing entry 0 deletes the message
     * from the stored chat and from the list.
     */
    private void showLongClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(getContext()).atView(v).asAttachList(new String[]{"\u5220\u9664"}, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:
                                        // The stored chat is keyed by the other party: the sender
                                        // id for a received message, the recipient id for a sent
                                        // one.
                                        switch (item.sourceType) {
                                            case RECEIVE_MESSAGE:
                                                ImClient.getInstance().getIMChatManager()
                                                        .createChat(item.formId).deleteById(item.msgId);
                                                break;
                                            case SEND_MESSAGE:
                                                ImClient.getInstance().getIMChatManager()
                                                        .createChat(item.toId).deleteById(item.msgId);
                                                break;
                                        }
                                        // The item leaves the data list before notifyItemRemoved,
                                        // so the adapter's count already matches when it removes
                                        // the row at the holder's current position.
                                        adapter.getData().remove(item);
                                        adapter.notifyItemRemoved(helper.getAdapterPosition());
                                        break;
                                }
                            }
                        }).show();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Returns 8, the view type that matches this provider to competition-share messages.
        return StringUtils.parseInt("8");
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        // A blank formatted time hides the time label so it takes no space.
        if (StringUtils.isTrimEmpty(TimeUtils.getStringByTime4Msg(item.time4show))) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, TimeUtils.getStringByTime4Msg(item.time4show));
        }

        // Cancels a spinner task posted by an earlier bind of this recycled holder; otherwise it
        // could fire later and show a spinner on a row that now holds another message.
        View loadingView = helper.getView(R.id.loadingstatus_right);
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        LinearLayout msgout = helper.getView(R.id.msgout);
        LinearLayout msg = helper.getView(R.id.msg);
        // Received messages sit on the left with the left avatar and no send-status views; sent
        // ones sit on the right with the right avatar. A sourceType that is neither leaves these
        // views as the previous bind set them.
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);

            // Only group chats show the sender's name on a received message.
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike, true);
        }

        MsgCompetitionShareView shareView = helper.getView(R.id.share_body);

        if (item.innerMessage != null)
            shareView.setMessage(item.innerMessage);

        // Listeners are set again on every bind so they capture the message bound now, not one
        // from an earlier use of the holder.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);
    }

    //本类的布局
    @Override
    public int getLayoutId() {
        return R.layout.item_message_competition_share;
    }
}
