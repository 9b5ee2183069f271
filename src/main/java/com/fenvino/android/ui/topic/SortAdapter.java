/*
 * Renders topic sort options. The selected option is drawn at 14sp, fake-bold and in the selected
 * state, and the others at 12sp regular. The divider is hidden after the last item.
 */
package com.fenvino.android.ui.topic;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<TopicDetailEntity.SortModel, BaseViewHolder> {

    public SortAdapter(List<TopicDetailEntity.SortModel> models) {
        super(R.layout.item_topic_sort, models);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicDetailEntity.SortModel s) {

        TextView textView = baseViewHolder.getView(R.id.tv_name);
        // Both branches set every property because row views are recycled and may still carry the
        // previous option's styling.
        if (s.isSelect()){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.getPaint().setFakeBoldText(true);
            // The selected state lets any state-list colour or background on the label respond.
            textView.setSelected(true);
        }else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.getPaint().setFakeBoldText(false);
            textView.setSelected(false);
        }

        baseViewHolder.setText(R.id.tv_name, s.getTypeDesc());

        // Compares this row's position with the last index; with 3 options, position 2 hides its
        // divider.
        if (getData().size() - 1 == baseViewHolder.getAdapterPosition()) {
            baseViewHolder.setGone(R.id.devider, true);
        } else {
            baseViewHolder.setGone(R.id.devider, false);
        }
    }
}
