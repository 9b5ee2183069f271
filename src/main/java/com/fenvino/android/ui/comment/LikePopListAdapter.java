/*
 * Binds one row per account that liked a resource. Each row shows a round avatar built from a
 * fixed base URL plus the avatar path, an identity badge, the nickname and the organization. The
 * follow button is shown only when isReveal is "0", and its label and selected state come from
 * isAttention. changFocus rewrites that flag on every row of one user, so a follow change made
 * elsewhere reaches every matching row at once.
 */
package com.fenvino.android.ui.comment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class LikePopListAdapter extends MylBaseQuickAdapter<CommentLikeEntity, BaseViewHolder> {


    public LikePopListAdapter(int layoutResId, List<CommentLikeEntity> data) {
        super(layoutResId, data);
    }


    /*
       更新该用户所有条目的关注状态
     */
    public void changFocus(String userId, String isAttention) {
        // Redraws only when at least one row matched; an empty userId never matches. Example: a
        // user in 2 of 10 rows gets both rows updated and a single notifyDataSetChanged.
        boolean isRefresh = false;
        for (CommentLikeEntity feedEntity : getData()) {
            if (!StringUtils.isEmpty(userId)) {
                if (userId.equals(feedEntity.getUserId())) {
                    isRefresh = true;
                    feedEntity.setIsAttention(isAttention);
                }
            }
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentLikeEntity item) {

        MylHeadImageView headImageView = holder.getView(R.id.iv_header);
        // The avatar path is appended to a fixed base URL, with R.drawable.head passed as the
        // fallback drawable.
        ImageUtils.loadCircle(getContext(), "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/" + item.getHeadAvatar(), R.drawable.head, headImageView.getHeadImageView());
        headImageView.setIdentityInfo(item.getCapacityInfo());


        // Empty or null names and organization names are shown as blank text rather than left from
        // a recycled row.
        holder.setText(R.id.tv_name, StringUtils.isEmpty(item.getAccountNickname()) ? "" : item.getAccountNickname());
        holder.setText(R.id.tv_college, StringUtils.isEmpty(item.getOrgName()) ? "" : item.getOrgName());

        // The button is visible only when isReveal is exactly "0"; null or any other value hides
        // it.
        if ("0".equals(item.getIsReveal())) {
            holder.setVisible(R.id.btn_focus, true);
        } else {
            holder.setVisible(R.id.btn_focus, false);
        }


        // Null or "0" shows the unselected "关注" state; any other value, including an empty string,
        // shows the selected "已关注" state.
        if ("0".equals(item.getIsAttention()) || item.getIsAttention() == null) {
            holder.getView(R.id.btn_focus).setSelected(false);
            holder.setText(R.id.btn_focus, "关注");
        } else {
            holder.getView(R.id.btn_focus).setSelected(true);
            holder.setText(R.id.btn_focus, "已关注");
        }


    }
}
