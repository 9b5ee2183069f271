/*
 * Binds picture chat messages into rows of a multi-type chat list: a time label, the avatar on the
 * left for received or on the right for sent messages, a send-status indicator, and a rounded
 * thumbnail. convert drives each bind. It resizes the thumbnail frame from the picture's stored
 * width and height, then loads the image from a local file or the network. It wires a long-press
 * delete menu and a tap that opens a gallery preview. The spinner runnables in pendingRunnables
 * and the view tag on the spinner let a later bind of the same holder cancel a spinner that has
 * not appeared yet.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.ui.im.listener.ResendClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

/**
 * Item provider for view type 2, with layout item_message_picture; the adapter reference is needed
 * by deletion and by the preview's position lookup.
 */
public class PictureMessageProvider extends BaseItemProvider<ImMessage> {
    private ImMessageMultilAdapter adapter;
    /**
     * Spinner runnables keyed by message id, so a bind that sees a finished status can cancel the
     * one posted while the message was a draft.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Frame sizes in pixels: the no-argument constructor keeps these 200 px values, while the
     * adapter constructor replaces them from dimension resources.
     */
    private int defaultWidth = 200;
    private int tallWidth = 200;
    private int tallHeight = 200;
    private int wideWidth = 200;
    private int wideHeight = 200;
    private int maxWidth = 200;
    private int minWidth = 200;
    private int maxHeight = 200;
    private int minHeight = 200;

    /**
     * Leaves the adapter unset and all frame sizes at 200 px.
     */
    public PictureMessageProvider(){
    }

    /**
     * Resolves each size once from resources through the application instance, so every bind
     * reuses the same pixel values.
     */
    public PictureMessageProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;

        defaultWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_142);
        tallWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        tallHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        wideWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        wideHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);

        // The max/min pairs set the extreme aspect ratios in changeImageFrame2: maxWidth over
        // minHeight is the widest allowed, and minWidth over maxHeight is the tallest.
        maxWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        minWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        maxHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        minHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
    }

    /**
     * Picks one of three fixed frames: wide when width over height exceeds 1.4, tall when height
     * over width exceeds 1.4, and otherwise a square of defaultWidth. For example, 300x200 gives
     * 1.5 and the wide frame, while 280x200 gives exactly 1.4 and stays square.
     */
    private void changeImageFrame(AppCompatImageView shareBody, InnerMessage.Picture actionBody) {
        int outW = StringUtils.parseInt(actionBody.getWidth());
        int outH = StringUtils.parseInt(actionBody.getHeight());
        int w = defaultWidth;
        int h = defaultWidth;
        //高比宽大于1.4 按长图   否则按默认  宽比高更大  同理
        if (outW > outH) {
            if (outW * 1.0f / outH > 1.4) {
                w = wideWidth;
                h = wideHeight;
            }
        } else if (outW < outH) {
            if (outH * 1.0f / outW > 1.4) {
                w = tallWidth;
                h = tallHeight;
            }
        }

        // Mutates the existing layout params and sets them back so the view requests a new layout.
        ViewGroup.LayoutParams layoutParams = shareBody.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        shareBody.setLayoutParams(layoutParams);
    }

    /**
     * Scales the frame to the picture's ratio within the resource limits. If the limits were 187
     * and 71 px, a 1000x500 picture (ratio 2) is under the maximum of about 2.63, so its width
     * clamps to 187 and its height becomes (int)(187/2) = 93. A square picture, including 0x0,
     * keeps the defaultWidth square.
     */
    private void changeImageFrame2(AppCompatImageView shareBody, InnerMessage.Picture actionBody) {
        // Dimensions are parsed as floats and truncated, so a stored "320.7" becomes 320.
        int outW = (int) StringUtils.parseFloat(actionBody.getWidth());
        int outH = (int) StringUtils.parseFloat(actionBody.getHeight());

        int w = defaultWidth;
        int h = defaultWidth;

        int maxRatial = maxWidth;
        int maxRatialH = minHeight;
        float maxRatialNum = maxRatial * 1.0f / maxRatialH;  //允许的最大宽高比
        int maxRatial2 = minWidth;
        int maxRatialH2 = maxHeight;
        float maxRatialNum2 = maxRatial2 * 1.0f / maxRatialH2;  //允许的最小宽高比


        // With a height of 0 and a positive width, the float ratio is infinite, so the maximum
        // wide frame is chosen.
        if (outW > outH) {
            float finalNum = outW * 1.0f / outH;
            if (finalNum > maxRatialNum) {
                w = maxRatial;
                h = maxRatialH;
            } else {
                // The width is clamped to [minWidth, maxWidth] and the height follows from the
                // ratio, so the height never exceeds the width here.
                if (outW < maxRatial2) outW = maxRatial2;
                else if (outW > maxRatial) outW = maxRatial;
                w = outW;
                h = (int) (w / finalNum);
            }

        } else if (outW < outH) {
            // For tall pictures the ratio is below 1, and a width of 0 gives 0, which falls below
            // the minimum and picks the tallest frame.
            float finalNum = outW * 1.0f / outH;
            if (finalNum < maxRatialNum2) {
                w = maxRatial2;
                h = maxRatialH2;
            } else {
                // The height is clamped to [minHeight, maxHeight], then the width follows. For
                // example, 500x1000 has ratio 0.5, the height clamps to 187 and the width becomes
                // 93.
                if (outH < maxRatialH) outH = maxRatialH;
                else if (outH > maxRatialH2) outH = maxRatialH2;
                h = outH;
                w = (int) (h * finalNum);
            }

        }

        ViewGroup.LayoutParams layoutParams = shareBody.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        shareBody.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewType() {
        // Must match the type the multi-type adapter assigns to picture messages, or these rows
        // are bound by a different provider.
        return StringUtils.parseInt("2");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_picture;
    }

    @Override
    public void convert(BaseViewHolder holder, final ImMessage data) {

        // An empty formatted time hides the label; otherwise it is shown with the text.
        String format = TimeUtils.getStringByTime4Msg(data.time4show);
        if (StringUtils.isTrimEmpty(format)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, format);
        }

        // Cancels any spinner runnable a previous bind of this recycled holder posted. Otherwise
        // it could fire later and show the spinner on an unrelated message.
        View loadingView = holder.getView(R.id.loadingstatus_right);
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        LinearLayout msgout = holder.getView(R.id.msgout);
        LinearLayout msg = holder.getView(R.id.msg);

        // Received rows align left, show the left avatar and always hide the send indicators. Sent
        // rows mirror this and delegate the indicators to setSendStatus.
        if (data.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            HeadImageView headview_left = holder.getView(R.id.headview_left);
            headview_left.setImMessage(data);

            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
            // The nickname is only shown for group chats.
            if (ChatInfo.Type.GROUP.ordinal() == data.chatType){
                holder.setGone(R.id.tv_nike,false);
                NameTextMsgView viewById = holder.getView(R.id.tv_nike);
                viewById.setImMessage(data);
            }
        } else if (data.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            HeadImageView headview_left = holder.getView(R.id.headview);
            headview_left.setImMessage(data);
            setSendStatus(holder, data);
            holder.setGone(R.id.tv_nike,true);
        }
        // Without an inner message the thumbnail frame and image are left as they were on the
        // holder's previous bind.
        InnerMessage.Picture actionBody;
        AppCompatImageView shareBody = holder.getView(R.id.share_body);
        if (data.innerMessage != null) {
            actionBody = (InnerMessage.Picture) data.innerMessage.getBody();

            // The frame must be sized before loading so the loader renders into the final bounds.
            changeImageFrame2(shareBody, actionBody);
            // Received pictures always come from the network, with their stored size passed to the
            // loader. Sent pictures prefer the local file while it still exists on disk.
            if (data.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                ImageUtils.loadRoundClipMiddle(getContext(), "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/" + actionBody.getImgUrl(), R.drawable.shape_gray_devider, shareBody, 5f, actionBody.getWidth(), actionBody.getHeight());
            } else {
                if (!StringUtils.isTrimEmpty(actionBody.getLocalPath()) && FileUtils2.isExists(actionBody.getLocalPath())) {
                    LogUtils.d("path=" + actionBody.getLocalPath());
                    ImageUtils.loadRound(getContext(), actionBody.getLocalPath(), R.drawable.shape_gray_devider, shareBody, 5f);
                } else {
                    LogUtils.d("path=  走网络");
                    ImageUtils.loadRoundClipMiddle(getContext(), "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/" + actionBody.getImgUrl(), R.drawable.shape_gray_devider, shareBody, 5f);
                }
            }
        }

        // Both listeners are reassigned on every bind so they capture this row's message, not one
        // from an earlier bind of the holder.
        showLongClick(holder.getView(R.id.share_body), holder, data);
        showItemClick(holder.getView(R.id.share_body),holder,data);
    }

    /**
     * Starts with both indicators hidden, then reveals at most one according to the status.
     * sendStatus is used as an ordinal index into SendStatus, so a value outside its range throws
     * ArrayIndexOutOfBoundsException.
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
                // The spinner appears only after 700 ms. Any later bind of this holder removes the
                // callback, so a send that finishes sooner never shows it.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            // Failed sends show the error icon, and tapping it resends to the recipient.
            case STATUS_ERROR:
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right)
                        .setOnClickListener(new ResendClickListener(data.toId, data));
                break;
            default:
                // For any other status, the draft runnable stored under this id is removed, if one
                // was posted.
                Runnable pendingRunnable = pendingRunnables.get(data.msgId);
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnable);
                break;
        }
    }

    /**
     * Long-press opens a one-item menu anchored at the thumbnail. Position 0 is its only entry,
     * the delete action.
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
                                    // The stored message is deleted from the chat keyed by the
                                    // other party: the sender for received messages, the recipient
                                    // for sent ones.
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
                                    // The row is removed from the adapter's list first.
                                    // getAdapterPosition still reports the row's old place because
                                    // the adapter has not yet been notified.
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
            // Adapter positions include header rows, so the header count is subtracted before
            // indexing the data list.
            int position = holder.getAdapterPosition();
            // Offset into a newest-first query of the pictures, so the 100 results land roughly 50
            // around the tapped row. The pictures from the tapped one to the newest are counted:
            // 200 of them give an offset of 150; fewer than 50 give 0.
            int newer = 0;
            for (ImMessage message : adapter.getData().subList(position - adapter.getHeaderLayoutCount(), adapter.getData().size()))
                if (message.msgType == 2 || message.msgType == 14) newer++;
            int pos = newer - 50 <0?0:newer - 50;
            // Loads up to 100 messages of types 2 and 14, newest first, starting at the computed
            // offset. Reversing them puts the gallery in chronological order.
            List<ImMessage> images = ImClient.getInstance().getIMChatManager().createChat(ChatHelper.defaultText).queryByMsgType(2, 14, pos, 100, "desc");
            Collections.reverse(images);
            int index = 0;
            List<Object> objects = new ArrayList<>();
            for (int i = 0, size = images.size(); i < size; i++) {
                ImMessage imMessage = images.get(i);
                // The tapped message is located by id. If it is not in the window, the preview
                // starts at index 0.
                if(!StringUtils.isTrimEmpty(data.msgId)&&data.msgId.equals(imMessage.msgId)){
                    index = i;
                }
                objects.add(imMessage.innerMessage.getBody());
            }
            // An empty query opens no preview.
            if(objects.size()>0) {
                NavigationUtils.showPreviewImage(getContext(), (ImageView) v, objects, index, true, false);
            }
        });
    }

}
