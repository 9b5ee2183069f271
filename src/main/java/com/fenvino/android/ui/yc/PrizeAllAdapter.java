/*
 * Binds each prize entry of a lucky draw to an item_yc_prize_today row, showing its cover image,
 * name and description text.
 */
package com.fenvino.android.ui.yc;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class PrizeAllAdapter extends MylBaseQuickAdapter<YCLuckydraw.PrizeShow,BaseViewHolder>{

    public PrizeAllAdapter(List<YCLuckydraw.PrizeShow> list) {
        super(R.layout.item_yc_prize_today,list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, YCLuckydraw.PrizeShow item) {
        // The item's stored image path is appended to a fixed storage prefix to form the full
        // image address.
        String url = "https://img.media.example/v1/AUTH_PLACEHOLDER/"
                +item.getPrizeImage();

        // Loads with corner radius 4 and passes R.drawable.yc_goods as the fallback drawable.
        ImageUtils.loadRoundClipMiddle(getContext(), url, R.drawable.yc_goods, holder.getView(R.id.iv_prize_cover),4);
        holder.setText(R.id.tv_prize_name,item.getPrizeName());
        holder.setText(R.id.tv_prize_count,item.getDesc());
    }
}
