/*
 * Binds each won prize to a row of item_yc_winner_recoder.
 */
package com.fenvino.android.ui.yc;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

/**
 * One row per prize won: its picture, name and when it was won.
 */
public class WinnerRecoderAdapter extends MylBaseQuickAdapter<YCLuckydraw.Prize, BaseViewHolder> {

    public WinnerRecoderAdapter(List<YCLuckydraw.Prize> list) {
        super(R.layout.item_yc_winner_recoder, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, YCLuckydraw.Prize item) {
        // The prize's image name is appended to a fixed base URL and shown with 4f rounded
        // corners, with yc_goods passed along with it.
        ImageUtils.loadRound(getContext(), "https://img.media.example/v1/AUTH_PLACEHOLDER/" + item.getPrizeImage(),
                R.drawable.yc_goods, holder.getView(R.id.iv_prize_cover), 4f);
        holder.setText(R.id.tv_prize_name, item.getPrizeName());
        // Only the text before the first dot is shown, so "12:30:05.0" becomes "12:30:05"; a null
        // time shows nothing.
        holder.setText(R.id.tv_prize_time, item.getTime() == null ? "" : item.getTime().split("\\.")[0]);
    }
}
