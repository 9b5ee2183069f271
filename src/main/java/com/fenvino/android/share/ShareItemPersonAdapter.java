/*
 * Renders selectable people to share with as circular avatars with names and a check mark.
 * Selection is kept on each bean's ischeck flag, so a rebound row shows whatever state the last
 * click left. An entry of type "more" shows a fixed icon and is never checked.
 */
package com.fenvino.android.share;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class ShareItemPersonAdapter extends MylBaseQuickAdapter<SharePersonEntity.SharePersonBean, BaseViewHolder> {

    private PersonClickListener itemClickListener;

    public ShareItemPersonAdapter(List<SharePersonEntity.SharePersonBean> items) {
        super(R.layout.item_share_person, items);

    }

    @Override
    protected void convert(BaseViewHolder helper, SharePersonEntity.SharePersonBean item) {
        if ("more".equals(item.getType())) {
            ImageUtils.loadCircle(getContext(), R.drawable.share_more, R.drawable.share_more, helper.getView(R.id.iv_icon));
        } else {
            ImageUtils.loadCircle(getContext(), "https://img.share-cdn.example/v1/AUTH_ACCOUNT_ID/" + item.getHeadAvatar(), R.drawable.head, helper.getView(R.id.iv_icon));
        }
        helper.setText(R.id.tv_name, item.getName());
        if (item.isIscheck()) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setVisible(R.id.iv_check, false);
        }
        // A click on a normal person flips ischeck and updates the mark in place, while "more"
        // only hides it. Either way the listener then gets the item and its current adapter
        // position.
        helper.itemView.setOnClickListener(v -> {
            if (!"more".equals(item.getType())) {
                item.setIscheck(!item.isIscheck());
                if (item.isIscheck()) {
                    helper.setVisible(R.id.iv_check, true);
                } else {
                    helper.setVisible(R.id.iv_check, false);
                }
            } else {
                helper.setVisible(R.id.iv_check, false);
            }

            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, helper.getAdapterPosition());
            }
        });

    }

    /**
     * Null is ignored, so this method cannot clear a listener once one is set.
     */
    public void setOnItemClickListener(PersonClickListener lis) {
        if (lis != null) {
            this.itemClickListener = lis;
        }
    }

    public interface PersonClickListener {
        void onItemClick(SharePersonEntity.SharePersonBean item, int position);
    }

}
