/*
 * Lists songs or singers in a vlayout section, and viewType picks the header text. The first row
 * shows a title, and every row renders the song name and singer from HTML along with a like count
 * and like icon. The last row hides its divider.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchMusicSingerAdapter(context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: MutableList<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_music_music) {

    var data: MutableList<SearchEntity.Rows> = data

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = data[position]
        // The header shows only at position 0. viewType 0 sets "单曲" and 1 sets "歌手"; any other
        // value leaves whatever text the view already held.
        if (position == 0) {
            holder.setGone(R.id.tv_title, false)
            when (viewType) {
                0 -> holder.setText(R.id.tv_title, "单曲")
                1 -> holder.setText(R.id.tv_title, "歌手")
            }

        } else {
            holder.setGone(R.id.tv_title, true)

        }
        // Same split as the other HTML lists: compact-mode flags from API 24, and the one-argument
        // form below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(R.id.tv_song_name, Html.fromHtml(bean?.songName,Html.FROM_HTML_MODE_COMPACT))
            holder.setText(R.id.tv_singer, Html.fromHtml(bean?.singer,Html.FROM_HTML_MODE_COMPACT))
        } else {
            holder.setText(R.id.tv_song_name, Html.fromHtml(bean?.songName))
            holder.setText(R.id.tv_singer, Html.fromHtml(bean?.singer))
        }
        holder.setText(R.id.tv_like,StringUtils.formatNum2W(bean?.thumbNum))
        // Only "1" selects the liked icon; both branches set an image, so recycled rows never keep
        // a stale one.
        if("1" == bean.isThumb){
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        }else{
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        // The divider is hidden only on the final row, e.g. position 4 of 5.
        if (position==data.size-1){
            holder.setVisible(R.id.deliver, false)
        }else{
            holder.setVisible(R.id.deliver, true)
        }
    }
}
