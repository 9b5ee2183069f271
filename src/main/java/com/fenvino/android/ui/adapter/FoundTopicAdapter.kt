/*
 * Binds topic entities to cards. Each bind sets the topic name wrapped in '#', the nickname, a
 * rounded cover, a circular avatar with identity info, the heat value and a type label. The label
 * icon is chosen from topicType.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TopicEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class FoundTopicAdapter() :
    MylBaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.item_found_topic) {
    var bgs = arrayOf(
        com.fenvino.android.yxszhfw.R.drawable.icon_topic_1,
        com.fenvino.android.yxszhfw.R.drawable.icon_topic_2,
        com.fenvino.android.yxszhfw.R.drawable.icon_topic_3
    )

    override fun convert(holder: BaseViewHolder, item: TopicEntity) {

        // The name is wrapped on both sides, so a topicName of "music" shows as "#music#".
        holder.setText(R.id.tv_topic_name, "#" + item.topicName + "#")
        holder.setText(R.id.tv_college, item.accountNickName)
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.coverPath,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        // The avatar uses the head drawable as its placeholder and loads into the
        // MylHeadImageView's inner headImageView.
        ImageUtils.loadCircle(
            context,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)

        // heatValue is set directly as text, with no formatting.
        holder.setText(R.id.tv_topic_num, item.heatValue)
        // "0" clears the label with resource 0, and "1" to "3" pick the three label icons. Any
        // other topicType matches no branch and leaves iv_lable as the view's previous bind left
        // it.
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
