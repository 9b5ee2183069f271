/*
 * Binds topic entities to text-only grid cells. Each cell shows the topic name and a label icon
 * picked from topicType.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TopicEntity
import com.fenvino.android.yxszhfw.R

class FoundTopicGridAdapter() :
    MylBaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.item_found_topic_text) {
    override fun convert(holder: BaseViewHolder, item: TopicEntity) {
        holder.setText(R.id.tv_name, item.topicName)
        // "0" clears the icon with resource 0, and "1" to "3" map to the three label drawables.
        // Other values match no branch and leave the previous icon in place.
        when (item.topicType) {
            "0" -> {
                holder.setImageResource(R.id.iv_lable, 0)
            }
            "1" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_xin)
            }
            "2" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_hot)
            }
            "3" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_tui)
            }
        }

    }
}
