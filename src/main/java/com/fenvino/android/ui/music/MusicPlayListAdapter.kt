/*
 * Binds one play-list track into a single line, "name  -  author". The author part is shrunk and,
 * for tracks not playing, grayed. The playing flag also shows or hides the playing icon and sets
 * the selected state of the name and author views. Rows are recycled, so every bind sets both
 * states again.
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

class MusicPlayListAdapter(act: Activity) :
    MylBaseQuickAdapter<YCMusic.MusicInfo, BaseViewHolder>(R.layout.item_music_play_list) {
    var act: Activity

    init {
        this.act = act
    }

    override fun convert(helper: BaseViewHolder, item: YCMusic.MusicInfo) {
        // A null name would otherwise print as "null" in the text below; an empty one gives
        // originSize 0.
        if (item.audioName.isNullOrEmpty()) {
            item.audioName = ""
        }
        val author = StringBuilder()
        if (item.author != null) {
            author.append("  -  ")
            author.append(item.author)
        }
        val builder = SpannableString(item.audioName + author.toString())
        // originSize marks where the author suffix starts: "Song" with author "Amy" gives "Song  -
        // Amy", 12 characters, so both spans cover indices 4 to 12. With no author the range is
        // empty and no styling shows.
        val originSize = item.audioName.length
        // 未播放时作者部分显示为灰色
        if (!item.isPlay) {
            builder.setSpan(
                ForegroundColorSpan(context!!.resources.getColor(R.color.gray_898989)),
                originSize,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // The true flag makes 12 a dip size rather than raw pixels.
        val absoluteSizeSpanSecond = AbsoluteSizeSpan(12, true)
        builder.setSpan(absoluteSizeSpanSecond, originSize, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_name, builder)
        if (item.isPlay) {
            helper.setGone(R.id.iv_playing, false)
            val nameView = helper.getView<TextView>(R.id.tv_name)
            nameView.isSelected = true
            val authorView = helper.getView<TextView>(R.id.tv_author)
            authorView.isSelected = true
        } else {
            helper.setGone(R.id.iv_playing, true)
            val nameView = helper.getView<TextView>(R.id.tv_name)
            nameView.isSelected = false
            val authorView = helper.getView<TextView>(R.id.tv_author)
            authorView.isSelected = false
        }
    }
}
