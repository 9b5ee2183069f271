/*
 * Shows a shared tribe card inside a chat message. Each constructor inflates the tribe-share
 * layout into this frame and caches the child views in init. setMessage fills the cover, names,
 * labels and member count only when the type code is "10" and the body is a TribeShare; for any
 * other message the views keep whatever they last showed. The cover path is appended to a fixed
 * image-host prefix before loading.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.goldze.android.utils.StringUtils;

public class MsgTribeShareView extends FrameLayout {
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvMember;
    private TextView tvLabels;
    public MsgTribeShareView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * The labels field is bound to the layout id tv_lables, spelled as it stands. The join button
     * is only held in a local here, so this class gives it no behaviour.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_tribe_share, this);
        ivCover = view.findViewById(R.id.iv_cover);
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);
        TextView btnJoin = view.findViewById(R.id.btn_join);
        tvMember = view.findViewById(R.id.tv_member);
        tvLabels = view.findViewById(R.id.tv_lables);


    }

    public MsgTribeShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgTribeShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgTribeShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * A null message throws on getType. A mismatched type code or body class returns without
     * touching the views.
     */
    public void setMessage(InnerMessage message) {
        if ("10".equals(message.getType())) {
            Object body = message.getBody();
            if (body instanceof InnerMessage.TribeShare) {
                InnerMessage.TribeShare share = (InnerMessage.TribeShare) body;
                String url = "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + share.getTribePic();
                // This card uses a corner radius of 4 with no placeholder, while the news and
                // video cards use 5.
                ImageUtils.loadRoundClipMiddle(getContext(), url, 0, ivCover, 4.0F);
                tvTitle.setText(share.getTribeName());
                // The title and name views both receive getTribeName.
                tvName.setText(share.getTribeName());
                tvLabels.setText(share.getLabels());
                // formatNum2W turns the member count into the shortened text shown on the card.
                tvMember.setText(StringUtils.formatNum2W(share.getMemberNum()));
            }
        }
    }
}
