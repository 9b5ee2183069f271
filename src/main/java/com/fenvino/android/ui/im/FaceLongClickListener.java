/*
 * Shows a two-entry popup anchored at a long-pressed emoji row and passes the choice to
 * FaceMenuListener. That listener reads the provider, message and holder back from the fields kept
 * here.
 */
package com.fenvino.android.ui.im;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.fenvino.app.im.data.entity.ImMessage;

class FaceLongClickListener implements View.OnLongClickListener {
    /**
     * Package-visible so FaceMenuListener can read them directly.
     */
    final EmojiItemProvider owner;
    final ImMessage message;
    final BaseViewHolder holder;

    FaceLongClickListener(EmojiItemProvider owner, ImMessage message, BaseViewHolder holder) {

        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        new XPopup.Builder(owner.getContext()).atView(v).asAttachList(new String[]{
                        "\u6dfb\u52a0\u8868\u60c5", "\u5220\u9664"}
                , null,
                new FaceMenuListener(this)).show();
        return false;
    }
}
