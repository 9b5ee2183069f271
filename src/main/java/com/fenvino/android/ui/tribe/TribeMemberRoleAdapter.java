/*
 * Binds tribe members into a sectioned list. Header rows show a name, and member rows show the
 * avatar, identity info, nickname and a role label on the btn_focus view. When setCreate(true) was
 * called, every row gets a label text chosen by role; otherwise only roles "1" and "2" get a
 * visible label and other rows hide it. addMylFooterView adds at most one end-of-list footer or
 * removes all footers.
 */
package com.fenvino.android.ui.tribe;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class TribeMemberRoleAdapter extends BaseSectionQuickAdapter<TribeSetEntity.Member, BaseViewHolder> {

    private boolean isCreate = false;

    public TribeMemberRoleAdapter(int layoutResId) {
        super(layoutResId);
    }

    public TribeMemberRoleAdapter(int layoutResId, List<TribeSetEntity.Member> data) {
        super(layoutResId, data);
    }

    public TribeMemberRoleAdapter(int layoutResId, int sectionHeadResId, List<TribeSetEntity.Member> data) {
        // The superclass takes the section header layout first, so the two ids are passed in
        // swapped order relative to this constructor's parameters.
        super(sectionHeadResId, layoutResId, data);
    }

    public void addMylFooterView(int page, int pageSize, int size, String desc) {
        // For example, with page 2, pageSize 20, a last page of 7 rows and 29 items, 27 <= 40
        // holds and 7 != 20, so the footer is shown. Any page of exactly 20 rows removes all
        // footers instead.
        if (((this.getData().size() - 2) <= page * pageSize) && size != pageSize) {
            // The footer is inflated only once; later calls keep the existing one.
            if (!hasFooterLayout()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_text, null);
                // With a null desc the inflated layout's own text is left in place.
                if (desc != null) {
                    TextView tvDesc = view.findViewById(R.id.ft_desc);
                    tvDesc.setText(desc);

                }
                this.addFooterView(view, 0);
            }
        } else {
            removeAllFooterView();
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their labels until they
     * are rebound.
     */
    public void setCreate(boolean create) {
        isCreate = create;
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, TribeSetEntity.Member item) {
        helper.setText(R.id.tv_name, item.getAccountNickname());
    }

    @Override
    protected void convert(BaseViewHolder helper, TribeSetEntity.Member item) {
        MylHeadImageView headerImg = helper.getView(R.id.iv_header);
        ImageUtils.loadCircle(getContext(), "https://img.app-images.example/v1/AUTH_ACCOUNT_ID/" + item.getAvatarUrl(), R.drawable.head, headerImg.getHeadImageView());
        headerImg.setIdentityInfo(item.getCapacityInfo());
        helper.setText(R.id.tv_name, item.getAccountNickname());
        // In this branch only the text changes with role ("1", "2" or any other) and visibility is
        // not touched.
        if (isCreate) {
            if ("1".equals(item.getUserRole())) {
                helper.setText(R.id.btn_focus, "创建人");
            } else if ("2".equals(item.getUserRole())) {
                helper.setText(R.id.btn_focus, "取消管理员");
            } else {
                helper.setText(R.id.btn_focus, "设为管理员");
            }
        } else {
            if ("1".equals(item.getUserRole())) {
                helper.setText(R.id.btn_focus, "创建人");
                helper.setVisible(R.id.btn_focus, true);
            } else if ("2".equals(item.getUserRole())) {
                helper.setText(R.id.btn_focus, "管理员");
                helper.setVisible(R.id.btn_focus, true);
            } else {
                // Any role other than "1" or "2" hides the label in this branch.
                helper.setVisible(R.id.btn_focus, false);
            }
        }
    }

}
