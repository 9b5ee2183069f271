/*
 * Binds a HomeMusicEntity.Rank to one item_home_music_rank row by loading only its cover, with 4f
 * rounded corners and a gray divider placeholder. The URL is the fixed image host prefix followed
 * by the item's coverPath. No text views are set.
 */
package com.fenvino.android.ui.main.music

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.HomeMusicEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class HomeMusicRankAdapter : MylBaseQuickAdapter<HomeMusicEntity.Rank, BaseViewHolder>(R.layout.item_home_music_rank) {

    override fun convert(holder: BaseViewHolder, item: HomeMusicEntity.Rank) {
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.coverPath,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
    }
}
