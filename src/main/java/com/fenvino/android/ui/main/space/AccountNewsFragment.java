package com.fenvino.android.ui.main.space;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.NavigationUtils;

/** The news tab of a space: articles with cover and title, a tap opens the news detail page. */
public class AccountNewsFragment extends SpaceTabFragment {

    @Override
    String searchType() {
        return "news";
    }

    @Override
    BaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder> createAdapter(int spaceType) {
        return new SpaceNewsAdapter(requireActivity(), spaceType);
    }

    @Override
    void open(SpaceEntity.SpaceBean bean) {
        NavigationUtils.go2NewsDetail(getContext(), bean.getDynamicId());
    }
}
