/*
 * Binds one music album per list row: album name, singer, thumb count passed through
 * StringUtils.formatNum2W, introduction and a like icon picked from isThumb. A gray rounded shape
 * fills the background view and the cover is drawn on top of it. convert does all the work and is
 * called by the base adapter for each row it shows.
 */
package com.fenvino.android.ui.music

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicAlbumEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class MusicAlbumAdapter : MylBaseQuickAdapter<MusicAlbumEntity.MusicAlbumBean, BaseViewHolder>(R.layout.item_music_album_list) {

    override fun convert(helper: BaseViewHolder, item: MusicAlbumEntity.MusicAlbumBean) {
        helper.setText(R.id.tv_song_name, item.albumName)
        helper.setText(R.id.tv_name, item.singer)
        helper.setText(R.id.tv_like_num, StringUtils.formatNum2W(item.thumbNum))
        helper.setText(R.id.tv_song_desc, item.introduce)
        // Only the exact string "1" counts as liked; null or any other value shows the white icon.
        if ("1" == item.isThumb) {
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        ImageUtils.loadRound(
            context,
            R.drawable.shape_gray_devider,
            R.drawable.shape_gray_devider,
            helper.getView<ImageView>(R.id.iv_cover_bg),
            4f
        )
        // coverPath is appended to a fixed image address prefix and clipped to 4f rounded corners,
        // with the gray shape as the fallback drawable.
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.example/v1/AUTH_PLACEHOLDER/" + item.coverPath,
            R.drawable.shape_gray_devider,
            helper.getView<ImageView>(R.id.iv_cover),
            4f
        )
    }
}
