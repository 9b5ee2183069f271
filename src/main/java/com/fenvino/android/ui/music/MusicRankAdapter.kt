/*
 * Binds one entry of a music ranking: rank number, rounded cover from the image prefix plus
 * coverPath, song name, singer and a formatted play count. While an entry is playing, a playing
 * icon takes the place of its rank number and the song name view is selected.
 */
package com.fenvino.android.ui.music

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class MusicRankAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music_music_rank_list) {

    override fun convert(helper: BaseViewHolder, item: MusicBean) {
        helper.setText(R.id.tv_rank, item.priority)
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.example/v1/AUTH_PLACEHOLDER/" + item.coverPath,
            R.drawable.shape_gray_devider,
            helper.getView<ImageView>(R.id.iv_cover),
            4f
        )
        helper.setText(R.id.tv_song_name, item.songName)
        helper.setText(R.id.tv_author, item.singer)
        helper.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
        // setVisible(false) makes a view INVISIBLE, not GONE, so the icon and the rank number swap
        // in the same space without shifting the row. Both branches reset the state for recycled
        // rows.
        if (item.isPlaying){
            helper.getView<TextView>(R.id.tv_song_name).isSelected = true
            helper.setVisible(R.id.iv_playing, true)
            helper.setVisible(R.id.tv_rank, false)
        }else{
            helper.getView<TextView>(R.id.tv_song_name).isSelected = false
            helper.setVisible(R.id.iv_playing, false)
            helper.setVisible(R.id.tv_rank, true)
        }
    }
}
