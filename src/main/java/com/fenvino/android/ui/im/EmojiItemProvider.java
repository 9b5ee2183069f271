/*
 * Shows one chat message that carries an emoji face as an image row, sizes the image from the
 * face's stored dimensions, and wires preview, collect and delete actions. convert lays the row
 * out by direction and uses setSendStatus for the delayed send-status spinner. It then resizes the
 * image with changeImageFrame2 and loads either the dynamic or the static icon. Taps open
 * EmojiPreviewActivity. Long presses go to FaceLongClickListener, whose menu calls back into
 * collectionFace and the adapter held here. The adapter constructor reads every size limit in
 * pixels from dimension resources; the no-arg constructor keeps them all at 200 and sets no
 * adapter.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.feed.EmojiCollectionApi;
import com.fenvino.android.ui.im.listener.ResendClickListener;
import com.fenvino.android.ui.im.emoji.EmojiCache;
import com.fenvino.android.ui.im.emoji.EmojiPreviewActivity;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.StringUtils;

/**
 * 表情
 */
public class EmojiItemProvider extends BaseItemProvider<ImMessage> {

    /**
     * Package-visible so FaceMenuListener can remove a deleted message from this adapter's data
     * list.
     */
    ImMessageMultilAdapter adapter;
    /**
     * Pending spinner tasks keyed by message id; setSendStatus reads them to cancel a message's
     * task once its status leaves draft.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap();

    /**
     * Side of the default square frame, used when the stored width and height are equal.
     */
    private int defaultSize = 200;
    private int tallWidth = 200;
    private int tallHeight = 200;
    private int wideWidth = 200;
    private int wideHeight = 200;

    /**
     * Bounds used by changeImageFrame2: a side is clamped between min and max. The ratios
     * maxWidth/minHeight and minWidth/maxHeight cap how wide or how tall the frame may get.
     */
    private int maxWidth = 200;
    private int minWidth = 200;
    private int maxHeight = 200;
    private int minHeight = 200;

    public EmojiItemProvider() {
        super();
    }

    public EmojiItemProvider(ImMessageMultilAdapter adapter) {
        super();
        this.adapter = adapter;
        // getDimension returns pixels for the current screen density, and the int cast drops any
        // fraction.
        defaultSize = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_142);
        tallWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        tallHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        wideWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        wideHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);

        maxWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        minWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        maxHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        minHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
    }

    private void changeImageFrame(AppCompatImageView mPicture, InnerMessage.Picture picture) {
        int w = StringUtils.parseInt(picture.getWidth());
        int h = StringUtils.parseInt(picture.getHeight());
        int mw = defaultSize;
        int mh = defaultSize;
        if (w > h) {
            if ((w * 1.0f) / h <= 1.4) {
                mw = defaultSize;
                mh = defaultSize;
            } else {
                mw = wideWidth;
                mh = wideHeight;
            }
        } else if (h > w) {
            if ((h * 1.0f) / w <= 1.4) {
                mw = defaultSize;
                mh = defaultSize;
            } else {
                mw = tallWidth;
                mh = tallHeight;
            }
        } else if (w == h) {
            if (w < defaultSize) {
                mw = w;
                mh = w;
            } else {
                mw = defaultSize;
                mh = defaultSize;
            }
        }
        ViewGroup.LayoutParams layoutParams = mPicture.getLayoutParams();
        layoutParams.width = mw;
        layoutParams.height = mh;
        mPicture.setLayoutParams(layoutParams);


    }

    //    比例保持不变
    private void changeImageFrame2(AppCompatImageView mPicture, InnerMessage.Face face) {
        // Keeps the face's static aspect ratio within bounds. Example with maxima 187 and minima
        // 71: the wide cap is 187/71 ≈ 2.63. A 300x100 face (ratio 3) therefore becomes 187x71. A
        // 200x100 face (ratio 2) has its width clamped to 187 and gets height 187/2 = 93.
        int w = (int) StringUtils.parseFloat(face.getStaticWidth());
        int h = (int) StringUtils.parseFloat(face.getStaticHight());
        int mw = defaultSize;
        int mh = defaultSize;
        // Widest allowed width-to-height ratio; the next line is the tallest allowed, still
        // expressed as width over height.
        float mPictureHeightRatioMax = (maxWidth * 1.0f) / minHeight;
        float mPictureHeightRatioMin = (minWidth * 1.0f) / maxHeight;
        if (w > h) {
            // A zero height makes this ratio infinite in float math, so it exceeds the cap and
            // takes the widest frame instead of throwing.
            float ratio = (w * 1.0f) / h;
            if (ratio > mPictureHeightRatioMax) {
                mw = maxWidth;
                mh = minHeight;
            } else {
                if (w < minWidth) {
                    w = minWidth;
                } else if (w > maxWidth) {
                    w = maxWidth;
                }
                mw = w;
                mh = (int) (w / ratio);
            }
        } else if (h > w) {
            // For tall images the ratio is still width over height, below 1, so the clamped height
            // times the ratio gives the width. With the bounds above, 100x200 becomes 93x187, and
            // a zero width gives ratio 0 and the tallest frame.
            float ratio = (w * 1.0f) / h;
            if (ratio < mPictureHeightRatioMin) {
                mh = maxHeight;
                mw = minWidth;
            } else {
                if (h < minHeight) {
                    h = minHeight;
                } else if (h > maxHeight) {
                    h = maxHeight;
                }
                mh = h;
                mw = (int) (h * ratio);
            }
        } else {
            // Equal sides, including both zero, get the default square.
            mw = defaultSize;
            mh = defaultSize;
        }
        ViewGroup.LayoutParams layoutParams = mPicture.getLayoutParams();
        layoutParams.width = mw;
        layoutParams.height = mh;
        mPicture.setLayoutParams(layoutParams);


    }


    /**
     * Adds the face to the user's collection through EmojiCollectionApi, converting it with
     * EmojiCache.getEmojiBean. Does nothing when the message or its body is missing. The body is
     * cast to InnerMessage.Face, so only face messages may reach this method.
     */
    final void collectionFace(ImMessage item) {
        if (item.innerMessage != null && item.innerMessage.getBody() != null) {
            InnerMessage.Face face = (InnerMessage.Face) item.innerMessage.getBody();
            new EmojiCollectionApi().collectionFace(getContext(), EmojiCache.getEmojiBean(face));
        }
    }


    /**
     * Shows at most one status view for a sent message: the spinner while it is a draft, the error
     * icon with a resend tap on failure, nothing otherwise. item.sendStatus must be a valid
     * SendStatus ordinal.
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
                // The spinner appears only if the message is still a draft after 700 ms. Any
                // rebind of this holder cancels it.
                helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            case STATUS_ERROR:
                // Cancels a spinner task still pending for this message so it cannot appear beside
                // the error icon.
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
     * Opens EmojiPreviewActivity with the face's emoji bean under the "data" extra; a tap on a
     * message without a body does nothing.
     */
    private void showItemClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnClickListener(v -> {
            if (item.innerMessage != null && item.innerMessage.getBody() != null) {
                InnerMessage.Face face = (InnerMessage.Face) item.innerMessage.getBody();
                Intent intent = new Intent(getContext(), EmojiPreviewActivity.class);
                intent.putExtra("data", EmojiCache.getEmojiBean(face));
                getContext().startActivity(intent);
            }
        });
    }

    private void showLongClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnLongClickListener(new FaceLongClickListener(this, item, helper));
    }

    @Override
    public int getItemViewType() {
        // Returns 16, the view type that matches this provider to emoji face messages.
        return StringUtils.parseInt("16");
    }


    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        if (StringUtils.isTrimEmpty(TimeUtils.getStringByTime4Msg(item.time4show))) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, TimeUtils.getStringByTime4Msg(item.time4show));
        }

        // Cancels a spinner task left by an earlier bind of this recycled holder, so it cannot
        // fire on the message bound now.
        View loadingView = helper.getView(R.id.loadingstatus_right);
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        LinearLayout msgout = helper.getView(R.id.msgout);
        LinearLayout msg = helper.getView(R.id.msg);
        // Received messages go left with the left avatar and no status views, and show a name only
        // in group chats; sent messages go right with the right avatar and their send status.
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);

            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike, true);
        }

        AppCompatImageView imageView = helper.getView(R.id.share_body);


        // The frame is sized before loading, so the placeholder drawable fills the final size
        // while the image arrives.
        if (item.innerMessage != null) {
            InnerMessage.Face face = (InnerMessage.Face) item.innerMessage.getBody();
            //            设置宽高
            changeImageFrame2(imageView, face);

            // Emoji type "1" prefers the dynamic icon and falls back to the static icon when the
            // dynamic path is blank; every other type loads the static icon. Each path is appended
            // to a fixed image-host prefix.
            if ("1".equals(face.getEmojiType())) {
//动画表情
                if (!StringUtils.isTrimEmpty(face.getDynamicIcon())) {
                    ImageUtils.loadRoundClipMiddle(getContext(), "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/" + face.getDynamicIcon(), R.drawable.shape_gray_devider, imageView, 5);
                } else {
                    ImageUtils.loadRoundClipMiddle(getContext(), "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/" + face.getStaticIcon(), R.drawable.shape_gray_devider, imageView, 5);
                }
            } else {
                ImageUtils.loadRoundClipMiddle(getContext(), "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/" + face.getStaticIcon(), R.drawable.shape_gray_devider, imageView, 5);
            }
        }

        // Listeners are set again on every bind so they capture the message now bound to this
        // recycled holder.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);
    }

    //本类的布局
    @Override
    public int getLayoutId() {
        return R.layout.item_message_picture;
    }

}
