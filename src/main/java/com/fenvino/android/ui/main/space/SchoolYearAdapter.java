/*
 * Lists school-year entries, showing each grade in tvName and marking the checked one as selected.
 */
package com.fenvino.android.ui.main.space;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.yxszhfw.R;

public class SchoolYearAdapter extends MylBaseQuickAdapter<SchoolYearEntity, BaseViewHolder> {



    public SchoolYearAdapter() {
        super(R.layout.item_school_year);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolYearEntity item) {
        holder.setText(R.id.tvName, item.getGrade());
        // Both branches set the state because view holders are reused, and a recycled view would
        // otherwise keep its previous selection.
        if(item.isChecked()){
            holder.getView(R.id.tvName).setSelected(true);
        }else{
            holder.getView(R.id.tvName).setSelected(false);
        }
    }
}
