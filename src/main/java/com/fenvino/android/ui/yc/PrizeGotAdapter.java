/*
 * Binds one winner row per TodayWinner item: a round avatar, a round prize image, the nickname,
 * and a school line that is hidden when the winner has no organisation name.
 */
package com.fenvino.android.ui.yc;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class PrizeGotAdapter extends MylBaseQuickAdapter<YCLuckydraw.TodayWinner,BaseViewHolder>{

    public PrizeGotAdapter(List<YCLuckydraw.TodayWinner> list) {
        super(R.layout.item_yc_got_prize,list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, YCLuckydraw.TodayWinner item) {
        // Both image addresses join the same fixed storage prefix with the item's stored path.
        String headUrl = "https://img.media.example/v1/AUTH_PLACEHOLDER/"
                +item.getHeadAvatar();
        String prizeUrl = "https://img.media.example/v1/AUTH_PLACEHOLDER/"
                +item.getPrizeImage();
        ImageUtils.loadCircle(getContext(), headUrl, R.drawable.head, holder.getView(R.id.iv_header));
        ImageUtils.loadCircle(getContext(), prizeUrl, R.drawable.yc_goods, holder.getView(R.id.iv_prize_cover));
        // Visibility is set in both branches because rows are recycled; otherwise a school view
        // hidden for an earlier item would stay hidden.
        if (StringUtils.isTrimEmpty(item.getOrgName())) {
            holder.setGone(R.id.tv_prizer_school, true);
        } else {
            holder.setGone(R.id.tv_prizer_school, false);
        }
        // The text is set even when the view is hidden, so a recycled row never keeps a previous
        // winner's school text.
        holder.setText(R.id.tv_prizer_school,item.getOrgName());
        holder.setText(R.id.tv_prizer,item.getNickname());
    }
}
