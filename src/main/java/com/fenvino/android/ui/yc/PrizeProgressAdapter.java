/*
 * Shows each prize progress step as a box image, the required count with a "次" suffix, and a claim
 * button. The button's label, enabled state and background follow the item's status code.
 */
package com.fenvino.android.ui.yc;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class PrizeProgressAdapter extends MylBaseQuickAdapter<YCLuckydraw.PrizeProgress,BaseViewHolder>{
    public PrizeProgressAdapter(List<YCLuckydraw.PrizeProgress> list) {
        super(R.layout.item_yc_prize_progress,list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, YCLuckydraw.PrizeProgress item) {
        // For example, a receive count of 3 is shown as "3次".
        holder.setText(R.id.tv_prize_count,item.getReceiveNum()+"次");
        ImageView prizeBox = holder.getView(R.id.iv_prize_box);
        TextView tvState = holder.getView(R.id.tv_state);
        // Status "0" can be claimed: closed box and an enabled button with a gradient background.
        if("0".equals(item.getStatus())){
//            未领取
            prizeBox.setImageResource(R.drawable.yc_prize_box);
            tvState.setText("领取");
            tvState.setEnabled(true);
            tvState.setBackgroundResource(R.drawable.yc_gradient_prize_l2r);
        } else if("1".equals(item.getStatus())){
//            已领取
            prizeBox.setImageResource(R.drawable.yc_prize_box_open);
            // Claimed: open box, and the button is disabled with its background removed by
            // resource 0.
            tvState.setText("已领取");
            tvState.setEnabled(false);
            tvState.setBackgroundResource(0);
        } else if("2".equals(item.getStatus())){
//            不可领取
            prizeBox.setImageResource(R.drawable.yc_prize_box_un);
            // Not yet available: grey box, and the button keeps the claim label but is disabled.
            // Any other status sets nothing, so the row keeps whatever a previous bind left.
            tvState.setText("领取");
            tvState.setEnabled(false);
            tvState.setBackgroundResource(0);
        }
    }
}
