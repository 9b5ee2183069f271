/*
 * Binds each UserEntity to an item_at_people row for the @-mention picker, filling in the
 * nickname, organisation name, a circular avatar and an identity badge.
 */
package com.fenvino.android.ui.topic;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class AtPersonAdapter extends MylBaseQuickAdapter<UserEntity,BaseViewHolder> {

    public AtPersonAdapter(List<UserEntity> models) {
        super(R.layout.item_at_people,models);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserEntity model) {
        baseViewHolder.setText(R.id.tv_name,model.getAccountNickname());
        // The tv_fanns view shows the organisation name.
        baseViewHolder.setText(R.id.tv_fanns,model.getOrgName());
        MylHeadImageView imageView = baseViewHolder.getView(R.id.head);
        // The entity's avatar path is appended to a fixed image-host prefix, and R.drawable.head
        // is passed to loadCircle as its default image.
        ImageUtils.loadCircle(getContext(), "https://img.example/v1/AUTH_placeholder/" +model.getHeadAvatar(),R.drawable.head,imageView.getHeadImageView());
        imageView.setIdentityInfo(model.getCapacityInfo());

    }
}
