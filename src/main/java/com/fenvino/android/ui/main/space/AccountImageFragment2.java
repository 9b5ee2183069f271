package com.fenvino.android.ui.main.space;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.NavigationUtils;

/** The image tab of a space: picture posts, a tap opens the image detail page. */
public class AccountImageFragment2 extends SpaceTabFragment {

    @Override
    String searchType() {
        return "image";
    }

    @Override
    BaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder> createAdapter(int spaceType) {
        return new SpaceImageMultiAdapter2(requireActivity(), spaceType);
    }

    @Override
    void open(SpaceEntity.SpaceBean bean) {
        NavigationUtils.go2ImageDetail(getContext(), bean.getDynamicId());
    }
}
