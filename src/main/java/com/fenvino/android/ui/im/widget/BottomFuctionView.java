/*
 * Inflates the panel layout into itself and turns clicks on the album and camera items into
 * positions 0 and 1 for a single listener.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenvino.android.yxszhfw.R;

/** The chat's "+" panel: item 0 the album (pictures and videos), item 1 the camera. */
public class BottomFuctionView extends LinearLayout {
    public interface OnFuctionItemClickListener {
        void onFuctionItemClick(int pos);
    }

    /**
     * One listener at a time; setting another replaces it, and null is allowed.
     */
    private OnFuctionItemClickListener listener;

    public BottomFuctionView(Context context) {
        this(context, null);
    }

    public BottomFuctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_fuction, this);
        findViewById(R.id.ll_album).setOnClickListener(v -> click(0));
        findViewById(R.id.ll_camera).setOnClickListener(v -> click(1));
    }

    private void click(int pos) {
        // Clicks made while no listener is set are dropped.
        if (listener != null) listener.onFuctionItemClick(pos);
    }

    public void setOnFuctionItemClickListener(OnFuctionItemClickListener listener) {
        this.listener = listener;
    }
}
