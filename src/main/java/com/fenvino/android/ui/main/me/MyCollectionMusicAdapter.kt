/*
 * Binds each collection entry to R.layout.item_collection_music. It fills a cover image with 4f
 * rounding, the song name from resContent, a singer line, and the like count and icon.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class MyCollectionMusicAdapter(var act:Activity) : MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(R.layout.item_collection_music) {

    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {

        ImageUtils.loadRoundClipMiddle(act ,"https://img.assets.example/v1/AUTH_ACCOUNT_ID/" + item.cover?.coverPath, R.drawable.yuanjiao_4_gray_top, holder.getView(R.id.iv_cover),4f)
        if ("1" == item.status) {
            holder.setText(R.id.tv_song_name, item.resContent)
        } else {
            holder.setText(R.id.tv_song_name, item.resContent)
        }
        // Builds "singer - resContent". With no singer the line stays empty, and with a singer but
        // no resContent only the singer is shown.
        var author = StringBuilder()
        item.singer?.let {
            author.append(item.singer)
            item.resContent?.let {
                author.append(" - ")
                author.append(item.resContent)
            }
        }
        //歌手 - 歌名
        holder.setText(R.id.tv_author, author.toString())
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item?.thumbNum))
        //是否点赞了
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, (R.drawable.dianzan_icon))
        } else {
            holder.setImageResource(R.id.iv_like, (R.drawable.like_white))
        }
    }
}
