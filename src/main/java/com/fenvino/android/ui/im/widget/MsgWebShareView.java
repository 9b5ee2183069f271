/*
 * Shows a shared web page card with a cover image, title, description and an optional platform
 * row. Every constructor inflates the web-share layout and caches its views through init.
 * setMessage fills them only when the type code is "15" and the body is a WebShare. Unlike the
 * other share cards, the image URL from the body is used as given, with no host prefix.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.InnerMessage;

public class MsgWebShareView extends FrameLayout {
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvDesc;
    private ImageView ivPlatfrom;
    private RelativeLayout rlPlatform;
    private TextView tvPlatfrom;

    public MsgWebShareView(@NonNull Context context) {
        super(context);
        init();
    }


    /**
     * Three ids, iv_platfrom, tv_platfrom and rl_platform, make up the platform row, which
     * setMessage shows or hides as a unit.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_web_share, this);
        ivCover = view.findViewById(R.id.iv_cover);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        ivPlatfrom = view.findViewById(R.id.iv_platfrom);
        tvPlatfrom = view.findViewById(R.id.tv_platfrom);
        rlPlatform = view.findViewById(R.id.rl_platform);

    }

    public MsgWebShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgWebShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgWebShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Any other type code or body class leaves the card unchanged. A null message throws on
     * getType.
     */
    public void setMessage(InnerMessage message) {
        if ("15".equals(message.getType())) {
            Object body = message.getBody();
            if (body instanceof InnerMessage.WebShare) {
                InnerMessage.WebShare share = (InnerMessage.WebShare) body;
                // The gray divider shape shows while loading and on failure, with a corner radius
                // of 5.
                ImageUtils.loadRound(getContext(), share.getImgUrl(), R.drawable.shape_gray_devider, ivCover, 5.0F);
                tvTitle.setText(share.getTitle());
                tvDesc.setText(share.getDesc());
                // Both branches set the row's visibility explicitly. This keeps a reused card from
                // showing an earlier message's platform when the new share has none.
                if (share.getPlatform() != null) {
                    // The platform avatar goes through loadCircleLocal, falling back to the head
                    // drawable.
                    ImageUtils.loadCircleLocal(getContext(), share.getPlatform().getAvatarImg(), R.drawable.head, ivPlatfrom);
                    tvPlatfrom.setText(share.getPlatform().getPlatformName());
                    rlPlatform.setVisibility(VISIBLE);
                } else {
                    rlPlatform.setVisibility(GONE);
                }
            }
        }
    }

}
