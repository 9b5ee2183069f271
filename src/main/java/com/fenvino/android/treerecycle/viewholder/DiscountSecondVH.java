/*
 * Holds one row's name text, icon, spacer image and loading progress bar. They are looked up by id
 * once in the constructor, so each bind reuses the stored references instead of searching the view
 * tree.
 */
package com.fenvino.android.treerecycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.yxszhfw.R;

public class DiscountSecondVH extends RecyclerView.ViewHolder {

    public TextView tvName;
    public ImageView ivIcon;
    public AppCompatImageView ivSpace;
    public ProgressBar loadingBar;

    public DiscountSecondVH(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Any id absent from the inflated layout leaves the matching field null.
     */
    private void initView() {
        tvName = itemView.findViewById(R.id.tv_name);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        ivSpace = itemView.findViewById(R.id.iv_space);
        loadingBar = itemView.findViewById(R.id.loading);
    }

}
