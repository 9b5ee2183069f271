/*
 * Binds a music entity to a song card. Each bind sets the song name, a rounded background and
 * cover image, the nickname and a formatted play count.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class FoundMusicAdapter() :
    MylBaseQuickAdapter<FoundEntity.MusicEntity, BaseViewHolder>(R.layout.item_found_music) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.MusicEntity) {
        holder.setText(R.id.tv_song_name, item.songName)
        // This passes the gray divider drawable both as the image and as the placeholder, so the
        // background is that shape with rounded corners rather than a network image.
        ImageUtils.loadRound(
            context,
            R.drawable.shape_gray_devider,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover_bg),
            4f
        )
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.coverPath,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_user_name, item.accountNickName)
        // The raw playNum is passed through StringUtils.formatNum2W before it is shown, rather
        // than being displayed as is.
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
    }
}
