/*
 * Each instance is built with the owning adapter and a type number, which decides both its view
 * type and the layout it inflates. convert lays out one row: a time header, left or right
 * alignment and avatar by direction, the sender name only for received group messages, and
 * send-state icons only for sent ones. It then passes the message to whichever body view the
 * layout holds. The long-press delete removes the message from the chat store and from the
 * adapter's data list.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.ui.im.listener.ResendClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgNewsShareView;
import com.fenvino.android.ui.im.widget.MsgVideoShareView;
import com.fenvino.android.ui.im.widget.MsgVideoView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.StringUtils;

/**
 * Bubbles of the kinds whose body view is in ui/im/widget: a video (type 14, {@link MsgVideoView}),
 * a shared video or picture post (1 and 7, {@link MsgVideoShareView}), a shared news item (5,
 * {@link MsgNewsShareView}). Left for received, right with the send state for sent messages; a
 * long press offers delete.
 */
public class WidgetMessageProvider extends BaseItemProvider<ImMessage> {
    /**
     * Kept so the delete action can change the adapter's data list and notify it of the removed
     * position.
     */
    private final ImMessageMultilAdapter adapter;
    private final int type;

    public WidgetMessageProvider(ImMessageMultilAdapter adapter, int type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public int getItemViewType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        // Type 14 gets the video layout, 5 the news layout, and any other value, including 1 and
        // 7, the video-share layout.
        if (type == 14) return R.layout.item_message_video;
        return type == 5 ? R.layout.item_message_news_share : R.layout.item_message_video_share;
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        String time = TimeUtils.getStringByTime4Msg(item.time4show);
        // The time row is hidden when the formatted time is empty or only whitespace.
        helper.setGone(R.id.tv_time, StringUtils.isTrimEmpty(time));
        helper.setText(R.id.tv_time, time);
        boolean received = item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        ((LinearLayout) helper.getView(R.id.msgout)).setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        ((LinearLayout) helper.getView(R.id.msg)).setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        // setGone with true hides, so a received message shows only the left avatar and a sent one
        // only the right.
        helper.setGone(R.id.headview, received);
        helper.setGone(R.id.headview_left, !received);
        ((HeadImageView) helper.getView(received ? R.id.headview_left : R.id.headview)).setImMessage(item);
        // chatType holds an ordinal, so it is compared with GROUP's ordinal; the name row shows
        // only when both conditions hold.
        helper.setGone(R.id.tv_nike, !(received && ChatInfo.Type.GROUP.ordinal() == item.chatType));
        if (received && ChatInfo.Type.GROUP.ordinal() == item.chatType) {
            ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
        }
        // sendStatus is used as an index into SendStatus.values(), i.e. it is stored as an
        // ordinal.
        SIXmppMessage.SendStatus status = SIXmppMessage.SendStatus.values()[item.sendStatus];
        // The spinner shows only for a sent message in STATUS_DRAFT and the error icon only for a
        // sent one in STATUS_ERROR; a received message hides both whatever its status.
        helper.setGone(R.id.loadingstatus_right, received || status != SIXmppMessage.SendStatus.STATUS_DRAFT);
        helper.setGone(R.id.iv_send_error_right, received || status != SIXmppMessage.SendStatus.STATUS_ERROR);
        // Set on each bind, even while the icon is hidden, so a recycled row resends its current
        // message.
        helper.getView(R.id.iv_send_error_right).setOnClickListener(new ResendClickListener(item.toId, item));
        if (item.innerMessage != null) {
            View body = helper.getView(R.id.share_body);
            // The branch follows the class of the view that the chosen layout placed at
            // share_body.
            if (body instanceof MsgVideoView) {
                MsgVideoView video = (MsgVideoView) body;
                video.setMessage(item);
                if (item.innerMessage.getBody() instanceof InnerMessage.Video) {
                    InnerMessage.Video v = (InnerMessage.Video) item.innerMessage.getBody();
                    // The local cover file is used when its path is set and the file exists;
                    // otherwise the cover is loaded from the server by imgUrl.
                    String cover = !StringUtils.isTrimEmpty(v.getLocalImgPath()) && FileUtils2.isExists(v.getLocalImgPath())
                            ? v.getLocalImgPath() : "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/" + v.getImgUrl();
                    ImageUtils.loadRound(getContext(), cover, R.drawable.shape_gray_devider, video.getIvCover(), 5f);
                }
                // The progress ring follows the same STATUS_DRAFT condition that shows the
                // spinner.
                video.getRoundProgressBar().setVisibility(status == SIXmppMessage.SendStatus.STATUS_DRAFT ? View.VISIBLE : View.GONE);
            } else if (body instanceof MsgVideoShareView) {
                ((MsgVideoShareView) body).setMessage(item.innerMessage);
            } else {
                ((MsgNewsShareView) body).setMessage(item.innerMessage);
            }
        }
        helper.getView(R.id.share_body).setOnLongClickListener(v -> {
            new XPopup.Builder(getContext()).atView(v).asAttachList(new String[]{"删除"}, null, (position, text) -> {
                // The chat is keyed by the other party: formId for a received message, toId for a
                // sent one.
                String chat = received ? item.formId : item.toId;
                ImClient.getInstance().getIMChatManager().createChat(chat).deleteById(item.msgId);
                // The index is taken before removal; adding getHeaderLayoutCount turns it into an
                // adapter position, so with one header the item at data index 3 is position 4.
                int index = adapter.getData().indexOf(item);
                adapter.getData().remove(item);
                adapter.notifyItemRemoved(index + adapter.getHeaderLayoutCount());
            }).show();
            // Returns false, so the long press is not reported as consumed.
            return false;
        });
    }
}
