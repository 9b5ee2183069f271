/*
 * Binds YCMusic entries the same way as the play list adapter does. Song name and singer are
 * joined as "name  -  singer", and the singer part is shrunk to 12 dip and grayed while the track
 * isn't playing. The playing flag drives the playing icon and the selected states. The Activity
 * passed in supplies the gray color.
 */
package com.fenvino.android.ui.music

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.YCMusic
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.yxszhfw.R

/**
 * 播放列表的部分
 */
class MusicPlayListHistoryAdapter(act: Activity) :
    MylBaseQuickAdapter<YCMusic, BaseViewHolder>(R.layout.item_music_play_list) {
    var act: Activity

    init {
        this.act = act
    }

    override fun convert(helper: BaseViewHolder, item: YCMusic) {
        // An empty name keeps "null" out of the text and gives the spans an offset of 0.
        if (item.songName.isNullOrEmpty()) {
            item.songName = ""
        }
        val author = StringBuilder()
        if (item.singer != null) {
            author.append("  -  ")
            author.append(item.singer)
        }
        val builder = SpannableString(item.songName + author.toString())
        // Example: "Song" with singer "Amy" gives "Song  -  Amy"; the spans run from 4 to 12.
        val originSize = item.songName.length
        // 未播放时歌手部分显示为灰色
        if (!item.isPlay) {
            builder.setSpan(
                ForegroundColorSpan((act!!.resources.getColor(R.color.gray_898989))),
                originSize,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val absoluteSizeSpanSecond = AbsoluteSizeSpan(12, true)
        builder.setSpan(absoluteSizeSpanSecond, originSize, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_name, builder)
        // Both branches set every state because a recycled row keeps the previous item's values.
        if (item.isPlay) {
            helper.setGone(R.id.iv_playing, false)
            helper.getView<TextView>(R.id.tv_name).isSelected = true// 同时将单独应用此 Span 跑马灯的跑动形式置于选中样式
            helper.getView<TextView>(R.id.tv_author).isSelected = true
        } else {
            helper.setGone(R.id.iv_playing, true)
            helper.getView<TextView>(R.id.tv_name).isSelected = false// 同时将单独应用此 Span 跑马灯的跑动形式置于普通样式
            helper.getView<TextView>(R.id.tv_author).isSelected = false
        }
    }
}
