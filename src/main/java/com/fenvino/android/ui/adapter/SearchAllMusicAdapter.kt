/*
 * Delegate adapter for the music section of combined search results. It shows one row per song
 * with its name, singer, like count and like icon. Only the first row shows the tv_top header.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchAllMusicAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewTypeItem: Int,
    var data: MutableList<SearchEntity.Rows> ) : BaseDelegateAdapter(context, layoutHelper, viewTypeItem, R.layout.item_search_all_music) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data!![position]

        // tv_top is visible at position 0 and gone for every later row, giving one section
        // heading.
        if (position == 0){
            holder.setGone(R.id.tv_top, false)
        } else {
            holder.setGone(R.id.tv_top, true)
        }
        holder.setText(R.id.tv_song_name, StringUtils.htmlFormat(item.songName))
        holder.setText(R.id.tv_singer, StringUtils.htmlFormat(item.singer))
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))

        // isThumb equal to "1" shows the liked icon; any other value, including null, shows the
        // white icon.
        if ("1" == item.isThumb){
            holder.setImageResource(R.id.iv_like,R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like,R.drawable.like_white)
        }
    }

    override fun getItemCount(): Int {
        // The row count equals the list size, and an empty list gives zero.
        if (data!= null && data.size >0 ){
            return data.size
        } else {
            return 0
         }
    }
}
