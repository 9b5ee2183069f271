/*
 * Binds one song card: song name, a gray rounded background behind a rounded cover loaded from the
 * image prefix plus coverPath, singer name, and the play count passed through
 * StringUtils.formatNum2W.
 */
package com.fenvino.android.ui.music

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class MusicSingleAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music_single) {

    override fun convert(helper: BaseViewHolder, item: MusicBean) {
        helper.setText(R.id.tv_song_name, item.songName)
        //音乐封面背景
        ImageUtils.loadRound(
            context,
            R.drawable.shape_gray_devider,
            R.drawable.shape_gray_devider,
            helper.getView<ImageView>(R.id.iv_cover_bg),
            4f
        )
        //圆角音乐封面
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.example/v1/AUTH_PLACEHOLDER/" + item.coverPath,
            R.drawable.shape_gray_devider,
            helper.getView<ImageView>(R.id.iv_cover),
            4f
        )
        //歌手
        helper.setText(R.id.tv_user_name, item.singer)
        // No playing state is bound here, so rows carry no selected or icon state that needs
        // resetting.
        helper.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
    }
}
