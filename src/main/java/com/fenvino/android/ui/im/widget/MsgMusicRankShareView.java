/*
 * Inflates the shared name layout and, when given an inner message of the rank kind, writes the
 * rank name into its title.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.InnerMessage;

/** Chat bubble for a shared music rank (type "13"): its name. */
public class MsgMusicRankShareView extends FrameLayout {
    private TextView tvTitle;

    public MsgMusicRankShareView(@NonNull Context context) {
        this(context, null);
    }

    public MsgMusicRankShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, and tv_title is looked up inside it.
        tvTitle = LayoutInflater.from(context).inflate(R.layout.layout_im_name_share, this).findViewById(R.id.tv_title);
    }

    public void setMessage(InnerMessage message) {
        // Without both a "13" type and a RankShare body the title is left unchanged from its last
        // value.
        if ("13".equals(message.getType()) && message.getBody() instanceof InnerMessage.RankShare) {
            tvTitle.setText(((InnerMessage.RankShare) message.getBody()).getRankName());
        }
    }
}
