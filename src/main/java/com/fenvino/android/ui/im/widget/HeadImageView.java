/*
 * Shows the sender's avatar as a circle, loaded from a fixed image-server prefix followed by the
 * message's headerUrl, with the default head drawable as placeholder.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessage;

/** The round avatar beside a chat bubble: the message's sender picture. */
public class HeadImageView extends AppCompatImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts a new load, so a recycled view switches to the avatar of the message it is
     * given.
     */
    public void setImMessage(ImMessage message) {
        ImageUtils.loadCircle(getContext(), "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + message.headerUrl, R.drawable.head, this);
    }
}
