/*
 * Opens a copy/delete popup at the long-pressed view. The choice is handled by a
 * MenuSelectListener, which reads the provider, message and holder kept here.
 */
package com.fenvino.android.ui.im;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.fenvino.app.im.data.entity.ImMessage;

class LongClickListener implements View.OnLongClickListener{


    final TextMessageProvider provider;
    final ImMessage message;
    final BaseViewHolder holder;

    LongClickListener(TextMessageProvider v, ImMessage message, BaseViewHolder holder){

        this.provider = v;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View view) {

        new XPopup.Builder(provider.getContext())
                .atView(view)
                .asAttachList(new String[]{"复制", "删除"}, null,
                        new MenuSelectListener(this,view))
                .show();
        // False leaves the long press unconsumed, so the view's default long-click handling also
        // runs.
        return false;
    }
}
