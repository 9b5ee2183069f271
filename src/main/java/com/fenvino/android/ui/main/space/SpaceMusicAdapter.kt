/*
 * Shows SpaceEntity.SpaceBean posts as music or album cards. The delegate maps dynamicType "album"
 * to view type 1 (item_space_album) and every other value to 0 (item_space_music). convert then
 * reads musicInfo or albumInfo according to that type, and fills the shared like count, like icon
 * and more button for both. spaceType, set once at construction, and each item's isHideIcon decide
 * which icons appear.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class SpaceMusicAdapter(act: Activity, spaceType: Int) :
    MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {

    var act: Activity = act
    var spaceType: Int

    init {
        setMultiTypeDelegate(SpaceMusicTypeDelegate())
        this.spaceType = spaceType
    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        // These branches must match the delegate's mapping, since type 0 rows read musicInfo and
        // type 1 rows read albumInfo. A song post with a null musicInfo gets null texts.
        when (holder.itemViewType) {
            0 -> {
                // Unlike the image adapters, no width or height is passed for this cover.
                ImageUtils.loadRoundTopClipMiddle(
                    act.application,
                    "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.musicInfo?.coverPath,
                    R.drawable.yuanjiao_4_graye6,
                    holder.getView(R.id.iv_cover)

                )
                holder.setText(
                    R.id.tv_song_name,
                    item.musicInfo?.songName
                )
                holder.setText(R.id.tv_author, item.musicInfo?.singer)
                // Only song rows set btn_play; isPlaying picks the pause or play icon. Both
                // branches run so a recycled row does not keep the old icon. To change the playing
                // row, the item's isPlaying must change and the row must be bound again.
                if(item.isPlaying){
                    holder.setImageResource(R.id.btn_play, R.drawable.mu_mini_pause)
                }else{
                    holder.setImageResource(R.id.btn_play, R.drawable.mu_mini_play)
                }
            }
            1 -> {
                ImageUtils.loadRoundTopClipMiddle(
                    act.application,
                    "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.albumInfo?.coverPath,
                    R.drawable.yuanjiao_4_graye6,
                    holder.getView(R.id.iv_cover)

                )
                holder.setText(
                    R.id.tv_song_name,
                    item.albumInfo?.albumName
                )
                holder.setText(R.id.tv_author, item.albumInfo?.singer)
            }
        }

        // In both layouts the like text and icon come from interplay, not from musicInfo or
        // albumInfo.
        holder.setText(
            R.id.tv_like,
            StringUtils.formatNum2W(item.interplay?.likeNum)
        )
        if ("1" == item.interplay?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        // spaceType 0 hides the more button on every row; otherwise only rows with isHideIcon hide
        // it.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }
        // The like views become invisible rather than gone, so they keep their space in the card.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }
    }

    class SpaceMusicTypeDelegate : BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {
        init {
            addItemType(0, R.layout.item_space_music)
            addItemType(1, R.layout.item_space_album)
        }

        /**
         * Example: dynamicType "album" gives 1, while "music", null or any other value gives 0.
         * The comparison is case-sensitive, so "Album" also gives 0.
         */
        override fun getItemType(data: List<SpaceEntity.SpaceBean>, position: Int): Int {
            val data = data.get(position)
            return if ("album" == data.dynamicType) 1 else 0
        }

    }
}
