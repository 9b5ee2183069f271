package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MsgCommentsEntity;

import java.util.List;

/** The comments on my posts (DynamicCommentFragment): rows as in the message centre's comment list. */
public class DynamicCommentAdapter extends MsgCommentAdapter {

    public DynamicCommentAdapter(List<MsgCommentsEntity.MsgCommentsBean> data) {
        super(data);
    }
}
