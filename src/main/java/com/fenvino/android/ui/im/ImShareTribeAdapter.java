/*
 * Binds tribes to item_im_share_tribe rows, with each TribeListBean holding its own check state.
 * The click wrapper toggles that state before calling the listener, so the caller sees the new
 * value. The more entry gets a fixed icon and no check mark.
 */
package com.fenvino.android.ui.im;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

/**
 * The user's tribes as share targets: a tap checks or unchecks a tribe, then tells the listener;
 * the "more" entry (id "more") is not checkable.
 */
public class ImShareTribeAdapter extends BaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder> {
    public interface TribeClickListener {
        void onItemClick(TribeListEntity.TribeListBean bean, int position);
    }

    public ImShareTribeAdapter(List<TribeListEntity.TribeListBean> data) {
        super(R.layout.item_im_share_tribe, data);
    }

    /**
     * Wraps the given listener in the base adapter's click listener; it is called on every tap,
     * including taps on the more entry.
     */
    public void setOnItemClickListener(TribeClickListener listener) {
        setOnItemClickListener((adapter, view, position) -> {
            TribeListEntity.TribeListBean bean = getData().get(position);
            // The more entry's check flag is left unchanged and its row is not redrawn.
            if (!"more".equals(bean.getTribeId())) {
                bean.setChecked(!bean.isChecked());
                notifyItemChanged(position);
            }
            listener.onItemClick(bean, position);
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TribeListEntity.TribeListBean item) {
        // The literal is compared first, so a null tribe id counts as an ordinary tribe.
        boolean more = "more".equals(item.getTribeId());
        ImageView cover = holder.getView(R.id.iv_header);
        // The more entry uses a local drawable; other tribes load their picture behind a fixed
        // image-host prefix, with the tribe drawable as the default.
        if (more) cover.setImageResource(R.drawable.share_more);
        else ImageUtils.loadCircle(getContext(), "https://img.share.example/v1/AUTH_ACCOUNT_ID/" + item.getTribePic(), R.drawable.tribe_head, cover);
        holder.setText(R.id.tv_name, item.getTribeName());
        // The check icon is hidden for the more entry, but its selected state is still set from
        // the flag so that a reused view shows the current value.
        holder.setGone(R.id.iv_check, more);
        holder.getView(R.id.iv_check).setSelected(item.isChecked());
    }
}
