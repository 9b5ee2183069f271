/*
 * Renders a web-link share message as one row of the chat list and wires its interactions. The
 * adapter calls convert for each bind. convert lays the row out on the left (received) or right
 * (sent), fills the share card, and attaches click and long-click handlers. Click opens the link
 * in a web view; long click offers deletion from chat storage and from the list. For sent rows,
 * setSendStatus uses delayed runnables, tracked both in a map and in a view tag, so a loading
 * indicator only appears when a draft stays unsent and is cancelled when the holder is rebound.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.ui.im.listener.ResendClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgWebShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.goldze.android.utils.StringUtils;

public class WebShareItemProvider extends BaseItemProvider<ImMessage> {

    /**
     * Used only after a long-click delete to drop the row from the list; only the one-argument
     * constructor sets it.
     */
    private ImMessageMultilAdapter adapter;

    public WebShareItemProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    public WebShareItemProvider() {
    }

    /**
     * Pending "show loading" runnables keyed by msgId, shared by every holder this provider binds,
     * so a later bind of the same message can cancel an earlier one.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Both indicators start hidden, so each status only reveals what it needs.
     */
    private void setSendStatus(final BaseViewHolder holder, ImMessage imMessage) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);

        // sendStatus is used as an ordinal of SendStatus, so a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        switch (SIXmppMessage.SendStatus.values()[imMessage.sendStatus]) {
//             未送达接口状态
            case STATUS_DRAFT:

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                // A second draft bind for the same msgId replaces and cancels the earlier map entry.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.put(imMessage.msgId, runnable));
                // The tag lets convert cancel this runnable when the holder is rebound to another
                // message, even though the map is keyed by message and not by view.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                // The spinner shows only if 700 ms pass without a rebind or cancel, so drafts that
                // resolve quickly never flash it.
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            case STATUS_ERROR:
                holder.setGone(R.id.iv_send_error_right, false);

                // Tapping the error icon resends this same message object to its recipient.
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new ResendClickListener(imMessage.toId, imMessage));
                break;
            default:
                // Any other status cancels a still-pending spinner for this message, so a stale
                // draft bind cannot show the spinner after the message has been sent.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));

                break;
        }

    }

    private void showItemClick(final View itemView, BaseViewHolder helper, ImMessage item) {
        // The handler reads the item captured at bind time, so it is replaced on every bind.
        itemView.setOnClickListener(v -> {
            InnerMessage innerMessage = item.innerMessage;
            if (null != innerMessage) {
                Object innerBody = innerMessage.getBody();
                // Bodies that are not a WebShare make the tap do nothing.
                if (innerBody != null && innerBody instanceof InnerMessage.WebShare) {
                    InnerMessage.WebShare webShare = (InnerMessage.WebShare) innerBody;
                    NavigationUtils.go2JsWebView(itemView.getContext(), webShare.getShareLink(), webShare.getTitle(), "0", "1");
                }
            }
        });
    }
    private void showLongClick(final View itemView, BaseViewHolder helper, ImMessage item) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The attach list has a single entry, so index 0 is the only selection that
                // reaches the delete branch.
                new XPopup.Builder(getContext()).atView(v)
                        .asAttachList(new String[]{"删除"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        if (position == 0) {
                                            switch (item.sourceType) {
                                                case RECEIVE_MESSAGE:
                                                    // A received message is stored under the sender's
                                                    // chat (formId), while a sent one is stored under
                                                    // the recipient's chat (toId).
                                                    ImClient.getInstance()
                                                            .getIMChatManager()
                                                            .createChat(item.formId)
                                                            .deleteById(item.msgId);
                                                    break;
                                                case SEND_MESSAGE:
                                                    ImClient.getInstance()
                                                            .getIMChatManager()
                                                            .createChat(item.toId)
                                                            .deleteById(item.msgId);
                                                    break;
                                                // For any other source type nothing is deleted from
                                                // storage, but the row is still removed from the
                                                // list below.
                                                default:
                                                    break;
                                            }
                                            adapter.getData().remove(item);
                                            // The removal is animated at the holder's current
                                            // adapter position, not at the item's original index.
                                            adapter.notifyItemRemoved(helper.getAdapterPosition());
                                        }
                                    }
                                })
                        .show();
                return true;
            }
        });

    }

    @Override
    public int getItemViewType() {
        // The multi-provider adapter sends items of this view type to this provider.
        return StringUtils.parseInt("15");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_web_share;
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        String string4Msg = TimeUtils.getStringByTime4Msg(item.time4show);
        // A blank formatted time hides the label completely instead of showing an empty line.
        if (StringUtils.isTrimEmpty(string4Msg)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, string4Msg);
        }

        View loadingView = helper.getView(R.id.loadingstatus_right);
        // Cancels the delayed spinner left by this holder's previous bind, since holders are
        // recycled across messages.
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));

        LinearLayout mMsgOutLayout = helper.getView(R.id.msgout);
        LinearLayout mMsgLayout = helper.getView(R.id.msg);

        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                mMsgOutLayout.setGravity(Gravity.LEFT);
                mMsgLayout.setGravity(Gravity.LEFT);

                helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);

                helper.setGone(R.id.headview, true);
                helper.setGone(R.id.headview_left, false);

                ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);

                // Received rows never show send-progress indicators.
                helper.setGone(R.id.loadingstatus_right, true);
                helper.setGone(R.id.iv_send_error_right, true);
                // The sender's nickname is shown only in group chats.
                if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                    helper.setGone(R.id.tv_nike, false);
                    ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
                }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                mMsgOutLayout.setGravity(Gravity.RIGHT);
                mMsgLayout.setGravity(Gravity.RIGHT);

                helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);

                helper.setGone(R.id.headview_left, true);
                helper.setGone(R.id.headview, false);

                ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);

                // Only sent rows get send-status handling; tv_nike is hidden because the sender is
                // the local user.
                setSendStatus(helper, item);
                helper.setGone(R.id.tv_nike, true);
        }
        MsgWebShareView shareBody = helper.getView(R.id.share_body);
        InnerMessage innerMessage = item.innerMessage;
        // Without an inner message the card keeps whatever content it held before.
        if(null != innerMessage){
            shareBody.setMessage(innerMessage);
        }
        // Both listeners sit on the share card, not on the whole row.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);
    }
}
