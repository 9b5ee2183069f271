/*
 * Binds each MusicBean to one row of the item_found_music layout, with song name, singer and a
 * formatted play count as text and two images with 4f rounded corners. The list calls convert once
 * for each bound row, and convert sets every view each time, so a recycled row shows only the
 * current song.
 */
package com.fenvino.android.ui.main.music

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class HomeMusicAdapter :
    MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_found_music) {
    override fun convert(holder: BaseViewHolder, item: MusicBean) {
        holder.setText(R.id.tv_song_name, item.songName)
        // The gray divider drawable is both the image and the placeholder, so iv_cover_bg always
        // shows a rounded gray backdrop behind the cover.
        ImageUtils.loadRound(
            context,
            R.drawable.shape_gray_devider,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover_bg),
            4f
        )
        // The cover URL is the fixed image host prefix followed by coverPath; a null coverPath
        // becomes the text "null" in the path.
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.coverPath,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_user_name, item.singer)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
    }
}
