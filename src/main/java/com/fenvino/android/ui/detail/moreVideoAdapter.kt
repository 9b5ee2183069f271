/*
 * Binds each row of the recommended-video list under a post: the title text, a cover loaded with
 * 3f rounded corners from the image host, and a duration label. The activity's initcyc handles
 * taps.
 */
package com.fenvino.android.ui.detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class moreVideoAdapter(act:Activity) : BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean, BaseViewHolder>(
    R.layout.morevideoitemlayout) {
    var act:Activity = act

    override fun convert(holder: BaseViewHolder, item: VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean) {
        var titleView = holder.getView<TextView>(R.id.command_title)
        titleView.text = item.content
        var img = holder.getView<ImageView>(R.id.img)
        ImageUtils.loadRoundCoverClip(
            act, "https://img.photostore.example/v1/AUTH_ACCOUNT_ID/" + item.coverUrl,
            R.drawable.yuanjiao_3_gray,
            img, 3f)
        var timeView = holder.getView<TextView>(R.id.time)
        // item.time is parsed as seconds and converted to milliseconds, so "12.5" becomes 12500
        // before formatMillisec.
        var videoTime = TimeUtils.formatMillisec((StringUtils.parseFloat(item.time) * 1000).toInt())
        timeView.text = videoTime
    }
}
