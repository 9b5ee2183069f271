/*
 * Builds an XPopup attach popup whose rows are created in onCreate from the option list given at
 * construction. Each row's click closes the popup and then calls the listener with that row's
 * option and the post id kept from the constructor. The listener is read at tap time, so it can be
 * set any time before a row is tapped.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.yxszhfw.R;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/**
 * The "more" menu of a post: one row per option the server offers (top, unTop, delete…), showing
 * its optionDesc. A tap closes the menu and hands the option and the post's id to the listener.
 */
public class MoreAttachPopup extends AttachPopupView {
    private final List<MainRecycDataEntity.OptionBean> options;
    private final String dynamicId;
    private MoreClickListener listener;

    public MoreAttachPopup(Context context, List<MainRecycDataEntity.OptionBean> options, String dynamicId) {
        super(context);
        this.options = options;
        this.dynamicId = dynamicId;
    }

    public void setOnMoreClickListener(MoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_more_attach;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.ll_options);
        // A null list leaves the popup open with no rows.
        if (options == null) {
            return;
        }
        for (MainRecycDataEntity.OptionBean option : options) {
            // Inflated with no parent, so the row gets its layout params in addView below, where
            // it is stretched to the list's width.
            TextView row = (TextView) inflate(getContext(), R.layout.item_more_option, null);
            row.setText(option.getOptionDesc());
            row.setOnClickListener(v -> {
                // The popup is dismissed before the listener runs, so the listener can open
                // another dialog without the menu still on top.
                dismiss();
                if (listener != null) {
                    listener.onSelect(option, dynamicId);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface MoreClickListener {
        void onSelect(MainRecycDataEntity.OptionBean bean, String dynamicId);
    }
}
