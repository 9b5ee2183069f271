/*
 * Shows each chosen user as a circular avatar in the horizontal strip. The activity passes in its
 * selectedUsers list, changes it directly, and issues the insert and remove notifications itself.
 * A default head image is used as the placeholder.
 */
package com.fenvino.android.ui.im;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class ImShareSelectAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    public ImShareSelectAdapter(List<UserEntity> users) {
        super(R.layout.item_im_share_select, users);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        ImageUtils.loadCircle(getContext(), "https://img.share.example/v1/AUTH_ACCOUNT_ID/" + item.getHeadAvatar(), R.drawable.head, (ImageView) helper.getView(R.id.iv_header));
    }
}
