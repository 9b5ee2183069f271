/*
 * Holds one row's name text, head-style icon view and button, looked up once by id in the
 * constructor so binding code can use the fields directly.
 */
package com.fenvino.android.treerecycle.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.yxszhfw.R;

public class DiscountFourVH extends RecyclerView.ViewHolder {

    public TextView tvName;
    public MylHeadImageView ivIcon;
    public Button btnFocus;

    public DiscountFourVH(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * An id missing from the inflated layout leaves its field null.
     */
    private void initView() {
        tvName = itemView.findViewById(R.id.tv_name);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        btnFocus = itemView.findViewById(R.id.btn_focus);
    }

}
