/*
 * Binds each FansEntity row: a circular avatar loaded from the image host plus the headAvatar
 * path, with R.drawable.head as placeholder, an identity badge, the nickname ("" when empty), and
 * a follow button labelled from relationType and mode.
 */
package com.fenvino.android.ui.main.me;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class FansAdapter extends MylBaseQuickAdapter<FansEntity, BaseViewHolder> {
    /**
     * Picks how relationType "1" and the "0"/"-1" cases are shown; set only by the constructor.
     */
    private int mode =1;

    public FansAdapter(int layoutResId, List<FansEntity> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansEntity item) {
        MylHeadImageView headImageView = helper.getView(R.id.iv_header);
        ImageUtils.loadCircle(getContext(),"https://img.app.example/v1/AUTH_ACCOUNT_ID/"+item.getHeadAvatar(),R.drawable.head,headImageView.getHeadImageView());
        headImageView.setIdentityInfo(item.getCapacityInfo());
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getAccountNickname()) ? "" : item.getAccountNickname());
        // relationType "1" shows 关注, unselected, in mode 1 and 已关注, selected, otherwise; "2" is
        // always 互相关注, selected.
        if ("1".equals(item.getRelationType())) {
            if(mode == 1){
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            }else{
                helper.setText(R.id.btn_focus, "已关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            }
        } else if ("2".equals(item.getRelationType())) {
            if(mode == 1) {
                helper.setText(R.id.btn_focus, "互相关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            }else{
                helper.setText(R.id.btn_focus, "互相关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            }
        } else if ("0".equals(item.getRelationType())) {
            // "0" and "-1" are relabelled only in mode 2; in other modes the button is left as it
            // was.
            if(mode == 2) {
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            }
        } else if ("-1".equals(item.getRelationType())) {
            if(mode == 2) {
                helper.setText(R.id.btn_focus,"关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            }
        }
    }
}
