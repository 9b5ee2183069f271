/*
 * Binds a HomeMusicEntity.Album to one item_music_album_home row. Album name, singer, introduction
 * and a formatted thumb count go into text views, a like icon is chosen from isThumb, and a
 * rounded backdrop and cover image are loaded. convert runs for each bound row and sets every view
 * on every call, so recycled rows never keep an earlier album's values.
 */
package com.fenvino.android.ui.main.music

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.HomeMusicEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class HomeMusicAlbumAdapter : MylBaseQuickAdapter<HomeMusicEntity.Album, BaseViewHolder>(R.layout.item_music_album_home) {

    override fun convert(holder: BaseViewHolder, item: HomeMusicEntity.Album) {

        holder.setText(R.id.tv_song_name, item.albumName)
        holder.setText(R.id.tv_name, item.singer)
        holder.setText(R.id.tv_like_num, StringUtils.formatNum2W(item.thumbNum))
        holder.setText(R.id.tv_song_desc, item.introduce)
        // Only the exact string "1" counts as liked; null, "0" or any other value shows the white
        // icon. Both branches set the icon because a recycled row may still show the red one.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.mu_like_red)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.mu_like_white)
        }

        ImageUtils.loadRound(
            context,
            R.drawable.shape_gray_devider,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover_bg),
            4f
        )
        // The cover sits over the gray backdrop loaded above, with the same 4f corner radius. Its
        // URL is the image host prefix joined with coverPath.
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.coverPath,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
    }
}
