/*
 * Binds collection entries into a list that uses two layouts: MultiTypeDelegate picks
 * R.layout.item_collection_video (type 0) or R.layout.item_collection_image_big (type 1) for each
 * row from the cover's width and height. The adapter installs the delegate at construction, so the
 * row type is known before convert runs, and convert can branch on holder.itemViewType. convert
 * then fills in the cover, the description, the author's avatar, identity and name, and the like
 * count and icon. The held Activity is handed to ImageUtils for every image load.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class MyCollectionImageMultiAdapter(var act: Activity) : MylBaseDelegateMultiAdapter<CollectionEntity.CollectionBean, BaseViewHolder>() {
    init {
        // Registered in init so that every row's layout is resolved through MultiTypeDelegate.
        setMultiTypeDelegate(MultiTypeDelegate())//构建item类型
    }

    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        // Only type-0 rows touch the play icon, and they hide it.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play_icon, true)
        }
        ImageUtils.loadRoundTopClipMiddle(
            act,
            "https://img.assets.example/v1/AUTH_ACCOUNT_ID/" + item?.cover?.coverPath,
            R.drawable.yuanjiao_4_gray_top,
            holder.getView(R.id.iv_cover),
            item?.cover?.coverW,
            item?.cover?.coverH
        )
        // status "1" shows the plain tv_desc with resContent and hides the
        // RichCollapsedTextLayout. Any other value, null included, shows the rich layout fed with
        // resContent and its links. Both views are toggled on every bind, so a reused holder never
        // shows both.
        if ("1" == item.status) {
            holder.setGone(R.id.tv_desc, false)
            holder.setGone(R.id.rtv_desc, true)
            holder.setText(R.id.tv_desc, item?.resContent)
        } else {
            holder.setGone(R.id.tv_desc, true)
            holder.setGone(R.id.rtv_desc, false)
            val items = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            // The rich layout is set to uncollapsed at size 13 on every bind, before the text and
            // links are passed in.
            items.setNoCollapsedText()
            items.setTextSize(13)
            items.setText(item.resContent, item.links)
        }
        ImageUtils.loadCircle(
            act,
            "https://img.assets.example/v1/AUTH_ACCOUNT_ID/" + item?.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item?.userInfo?.capacityInfo)
        holder.setText(R.id.tv_name, item?.userInfo?.accountNickname)
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item?.thumbNum))
        //是否点赞了
        if ("1" == item?.isThumb) {
            holder.setImageResource(R.id.iv_like, (R.drawable.dianzan_icon))
        } else {
            holder.setImageResource(R.id.iv_like, (R.drawable.like_white))
        }

    }

    class MultiTypeDelegate : BaseMultiTypeDelegate<CollectionEntity.CollectionBean>() {
        init {
            //配置item类型
            addItemType(0, R.layout.item_collection_video)
            addItemType(1, R.layout.item_collection_image_big)
        }

        /**
         * Example: coverW "720" and coverH "1280" give 720 <= 1280, so type 1. "1280" by "720"
         * gives type 0, and a square cover also gives type 1.
         */
        override fun getItemType(data: List<CollectionEntity.CollectionBean>, position: Int): Int {
            val collectionBean = data[position]
            return if (isBigImage(collectionBean?.cover?.coverW, collectionBean?.cover?.coverH)) 1 else 0
        }

        fun isBigImage(coverW: String?, coverH: String?): Boolean {
            return StringUtils.parseInt(coverW) <= StringUtils.parseInt(coverH)
        }

    }
}
