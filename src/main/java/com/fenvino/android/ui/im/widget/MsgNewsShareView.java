/*
 * Shows a shared news item inside a chat message. Every constructor inflates the same layout into
 * this frame, and init caches the child views. setMessage later fills those views from an
 * InnerMessage. Views are filled only when the type code is "5" and the body is a NewsShare; any
 * other message leaves them as they were, so a reused view keeps the previous card's content. The
 * cover and avatar paths from the body are appended to a fixed image-host prefix before they are
 * loaded.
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

public class MsgNewsShareView extends FrameLayout {
    private ImageView ivCover;
    private ImageView ivHeader;
    private TextView tvLook;
    private TextView tvNike;
    private TextView tvTitle;

    public MsgNewsShareView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Inflating with this frame as the root attaches the layout directly, so the lookups search
     * the new children. Each constructor must run this before setMessage is called, or the fields
     * stay null.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_news_share, this);
        ivCover = view.findViewById(R.id.iv_cover);
        ivHeader = view.findViewById(R.id.iv_header);
        tvLook = view.findViewById(R.id.tv_look);
        tvNike = view.findViewById(R.id.tv_nike);
        tvTitle = view.findViewById(R.id.tv_title);

    }

    public MsgNewsShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgNewsShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgNewsShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Both the type code and the body class must match before any view changes. A null message
     * throws, because getType is called on it.
     */
    public void setMessage(InnerMessage message) {
        if ("5".equals(message.getType())) {
            Object body = message.getBody();
            if (body instanceof InnerMessage.NewsShare) {
                InnerMessage.NewsShare share = (InnerMessage.NewsShare) body;
                String url = "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + share.getCoverUrl();
                // The cover is loaded with no placeholder (0) and a corner radius of 5. The avatar
                // below is clipped to a circle and falls back to the head drawable.
                ImageUtils.loadRoundClipMiddle(getContext(), url, 0, ivCover, 5.0F);
                String hurl = "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + share.getAvatarUrl();
                ImageUtils.loadCircle(getContext(), hurl, R.drawable.head, ivHeader);
                tvNike.setText(share.getNickName());
                tvTitle.setText(share.getTitle());
                // The read count is shortened by formatNum2W and placed after a leading divider,
                // followed by a reading suffix.
                tvLook.setText("|  " + StringUtils.formatNum2W(share.getNum()) + "阅读");
            }
        }
    }

}
