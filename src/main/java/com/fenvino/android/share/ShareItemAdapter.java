/*
 * Binds one share option per item: its name, plus an icon loaded from the image server by the
 * item's icon path. A bundled drawable chosen by the item's action serves as placeholder and
 * fallback.
 */
package com.fenvino.android.share;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import me.goldze.android.utils.StringUtils;

import java.util.List;

public class ShareItemAdapter extends MylBaseQuickAdapter<ShareMenuEntity.ShareItem, BaseViewHolder> {
    public ShareItemAdapter(List<ShareMenuEntity.ShareItem> items) {
        super(R.layout.item_share, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareMenuEntity.ShareItem item) {
        helper.setText(R.id.tv_name, item.getName());
        int defualt = getDefualtIcon(item.getAction());
        // With no icon path, the action's default drawable is loaded directly; for example, action
        // "wxChat" with a blank icon shows wx_chat.
        if (StringUtils.isTrimEmpty(item.getIcon())) {
            ImageUtils.loadFull(getContext(), defualt, defualt, helper.getView(R.id.iv_icon));
            return;
        }
        String url = "https://img.share-cdn.example/v1/AUTH_ACCOUNT_ID/" + item.getIcon();
        ImageUtils.loadFull(getContext(), url, defualt, helper.getView(R.id.iv_icon));
    }

    /**
     * Maps an action string to a bundled drawable id. A blank or unrecognised action gives 0.
     */
    private int getDefualtIcon(String action) {
        if (StringUtils.isTrimEmpty(action)) {
            return 0;
        }
        int icon = 0;
        switch (action) {
            case "wxMoments":
                icon = R.drawable.wx_circle;
                break;
            case "wxChat":
                icon = R.drawable.wx_chat;
                break;
            case "shield":
                icon = R.drawable.shiled;
                break;
            case "report":
                icon = R.drawable.report;
                break;
            case "delete":
                icon = R.drawable.trashbin;
                break;
            case "message":
                icon = R.drawable.sixin_icon;
                break;
            default:
                icon = 0;
                break;
        }
        return icon;
    }
}
