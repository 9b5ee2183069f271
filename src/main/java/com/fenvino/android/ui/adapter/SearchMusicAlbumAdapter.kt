/*
 * A vlayout section of music albums, each row showing the album name and singer. The first row
 * also reveals the section title, and the last row hides its divider. Tapping a row opens
 * MusicAlbumInfoActivity for that album.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.music.MusicAlbumInfoActivity
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchMusicAlbumAdapter(context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: MutableList<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_music_album) {

    var data: MutableList<SearchEntity.Rows> = data

    override fun getItemCount(): Int {
        return data.size
    }
    /**
     * Starts the activity from the adapter's context and passes the album's albumId under the
     * "albumId" extra key.
     */
    fun go2Ablum(entity: SearchEntity.Rows) {
        context.startActivity(Intent(context, MusicAlbumInfoActivity::class.java).apply {
            putExtra("albumId", entity.albumId)
        })
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val element = data[position]
        // Only position 0 shows tv_title, so the header appears once at the top of the section.
        if (position == 0) {
            holder.setGone(R.id.tv_title, false)
        } else {
            holder.setGone(R.id.tv_title, true)
        }

        holder.setText(R.id.tv_song_name, StringUtils.htmlFormat(element?.albumName))
        holder.setText(R.id.tv_singer, StringUtils.htmlFormat(element?.singer))
        // The listener is replaced on every bind, so a recycled view opens the album of its
        // current row.
        holder.getView<View>(R.id.c_wrap).setOnClickListener {
            go2Ablum(element)
        }
        // With 3 albums, for example, positions 0 and 1 keep the divider and position 2 hides it.
        if (position==data.size-1){
            holder.setVisible(R.id.deliver, false)
        }else{
            holder.setVisible(R.id.deliver, true)
        }
    }
}
