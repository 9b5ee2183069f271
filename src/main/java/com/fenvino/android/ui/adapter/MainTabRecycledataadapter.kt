/*
 * Binds each post of a home channel list and keeps one shared player moving between rows. convert
 * fills a whole row, while the payload form only refreshes the follow button, so a follow update
 * does not tear out a playing video. bindMedia removes a player left in a recycled row unless that
 * row is mindPositon, and playInRow adds the player from AppSettings.create to the tapped row and
 * records mPlayPosition. Like and collect taps change the local entity and the row first, then
 * call the server and roll back on error. A follow change is applied only after the server
 * succeeds, and is then also posted on RxBus.
 */
package com.fenvino.android.ui.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.app.AppApplication
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.feed.CollectionManager
import com.fenvino.android.feed.FocusManager
import com.fenvino.android.feed.LikeManager
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.shortvideo.OnVideoListener
import com.fenvino.android.utils.AppSettings
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.bus.RxBus
import me.goldze.android.http.NetworkUtil
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils

/**
 * Rows of a home channel: author, text, the video (played in place by the shared feed player) or
 * the first picture, the latest comments and the share, comment, like and collect counts.
 */
open class MainTabRecycledataadapter(private val activity: Activity) :
    MylBaseQuickAdapter<MainRecycDataEntity, BaseViewHolder>(R.layout.item_main_recycledata) {

    /** The row the fragment is updating while its player must stay in place; -1 for none. */
    @JvmField
    var mindPositon = -1
    /** The row whose comment sheet is open. */
    @JvmField
    var mClickPosition = -1
    /** The row the shared player plays in; -1 for none. */
    @JvmField
    var mPlayPosition = -1

    /**
     * After a refresh the old index no longer names a current row, so it is reset to none.
     */
    fun setReFresh(refresh: Boolean) {
        if (refresh) mPlayPosition = -1
    }

    fun setMindPositon(position: Int) {
        mindPositon = position
    }

    fun setMClickPosition(position: Int) {
        mClickPosition = position
    }

    fun getMPlayPosition(): Int = mPlayPosition

    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity) {
        // A row without dynamicInfo is not bound at all.
        val info = item.dynamicInfo ?: return
        val user = info.userInfo
        ImageUtils.loadCircle(context, "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/" + user?.headAvatar, R.drawable.head, holder.getView(R.id.head))
        holder.setText(R.id.name, user?.accountNickName)
        holder.setText(R.id.university, user?.orgName)
        // The rl_university_wrap block hides when orgName is null or empty, which also covers a
        // missing userInfo.
        holder.setGone(R.id.rl_university_wrap, user?.orgName.isNullOrEmpty())
        showFocus(holder, info)
        holder.setText(R.id.title, info.dynamicContent)
        holder.setGone(R.id.title, info.dynamicContent.isNullOrEmpty())
        bindMedia(holder, info)
        bindComments(holder, info)
        holder.setText(R.id.zhuanfa, StringUtils.formatNum2W(info.shareNum))
        holder.setText(R.id.pinglun, StringUtils.formatNum2W(info.totalCommentNum))
        showLike(holder, info)
        showCollect(holder, info)
        // Click listeners are set on each bind so the lambdas capture this item and holder, not
        // the ones from an earlier use of a recycled holder.
        holder.getView<View>(R.id.dianzan_img).setOnClickListener { likeClick(item, holder) }
        holder.getView<View>(R.id.shoucang_img).setOnClickListener { collectClick(item, holder) }
    }

    /** A FOCUS payload rebinds only the follow button, leaving a playing video alone. */
    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity, payloads: List<Any>) {
        // Any non-empty payload takes this path; in this class only notifyAllFocus sends one, the
        // FOCUS payload.
        item.dynamicInfo?.let { showFocus(holder, it) }
    }

    private fun bindMedia(holder: BaseViewHolder, info: MainRecycDataEntity.DynamicInfoBean) {
        val container = holder.getView<FrameLayout>(R.id.container_video)
        val cover = holder.getView<AppCompatImageView>(R.id.video_cover)
        val isVideo = "video" == info.dynamicType
        // keepPlayer holds only when this row is mindPositon and its container still has the
        // player view. Example: with mindPositon 3, row 3 rebinds with the player inside and
        // nothing is removed. If row 5 rebinds holding a player left over from recycling, that
        // player is taken out.
        val keepPlayer = holder.adapterPosition == mindPositon && container.findViewById<View>(R.id.jzvdplayer) != null
        if (!keepPlayer) {
            container.findViewById<View>(R.id.jzvdplayer)?.let { container.removeView(it) }
            // If the row losing the player was the playing row, no row is marked as playing any
            // more.
            if (holder.adapterPosition == mPlayPosition) mPlayPosition = -1
        }
        // A video shows its cover; a picture post shows its first image.
        val coverPath = if (isVideo) info.videoInfo?.coverUrl else info.imgList?.firstOrNull()?.url
        // Both image views get the same clipped cover; only video_cover takes the play tap.
        ImageUtils.loadCoverClip(context, "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/$coverPath", R.drawable.shape_gray_devider, holder.getView(R.id.video_cover2))
        ImageUtils.loadCoverClip(context, "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/$coverPath", R.drawable.shape_gray_devider, cover)
        holder.setGone(R.id.iv_start, !isVideo)
        val count = info.imgList?.size ?: 0
        holder.setText(R.id.tv_img_num, "$count")
        // The count shows only for picture posts with two or more images. For example, 3 images
        // shows "3", while 1 image or a video hides it.
        holder.setGone(R.id.tv_img_num, isVideo || count <= 1)
        if (isVideo) {
            cover.setOnClickListener { playInRow(holder, container) }
        } else {
            // Clearing both the listener and clickability stops a recycled holder from keeping an
            // earlier video row's play action.
            cover.setOnClickListener(null)
            cover.isClickable = false
        }
    }

    private fun bindComments(holder: BaseViewHolder, info: MainRecycDataEntity.DynamicInfoBean) {
        val ids = intArrayOf(R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3)
        val comments = info.comment ?: emptyList<MainRecycDataEntity.DynamicInfoBean.CommentBean>()
        // There are up to three inline comment slots: slot i shows comment i or hides. With 2
        // comments, slots 1 and 2 show and slot 3 hides.
        for ((i, id) in ids.withIndex()) {
            val c = comments.getOrNull(i)
            holder.setGone(id, c == null)
            if (c != null) holder.setText(id, "${c.nickName}：${c.content}")
        }
        val total = StringUtils.parseInt(info.totalCommentNum)
        holder.setText(R.id.quanbupinglun, "查看全部${total}条评论")
        // The see-all line shows only when the total exceeds the comments shown inline. A total of
        // 10 with 3 inline shows it; a total of 3 with 3 inline hides it.
        holder.setGone(R.id.quanbupinglun, total <= comments.size)
    }

    private fun showFocus(holder: BaseViewHolder, info: MainRecycDataEntity.DynamicInfoBean) {
        val focus = holder.getView<TextView>(R.id.guanzhu)
        // isReveal "1" hides the follow button entirely. Otherwise isAttention "1" selects it and
        // switches its text.
        focus.visibility = if ("1" == info.isReveal) View.GONE else View.VISIBLE
        focus.isSelected = "1" == info.isAttention
        focus.text = if (focus.isSelected) "已关注" else "关注"
    }

    private fun showLike(holder: BaseViewHolder, info: MainRecycDataEntity.DynamicInfoBean) {
        holder.setText(R.id.dianzan, StringUtils.formatNum2W(info.likeNum))
        holder.getView<ImageView>(R.id.dianzan_img).setImageResource(if ("1" == info.isLike) R.drawable.dianzan_icon else R.drawable.like_white)
    }

    private fun showCollect(holder: BaseViewHolder, info: MainRecycDataEntity.DynamicInfoBean) {
        holder.setText(R.id.shoucang, StringUtils.formatNum2W(info.collectNum))
        holder.getView<ImageView>(R.id.shoucang_img).setImageResource(if ("1" == info.isCollect) R.drawable.shoucan_icon else R.drawable.shoucan_icon_un)
    }

    /**
     * Plays the row's video in the shared player. The player the row already holds just carries
     * on; otherwise it is moved here and set up with this post.
     */
    private fun playInRow(holder: BaseViewHolder, container: FrameLayout) {
        // The position is read at tap time, and a holder that no longer maps to an item does
        // nothing.
        val item = getItemOrNull(holder.adapterPosition) ?: return
        val info = item.dynamicInfo ?: return
        val player = AppSettings.create(activity)
        player.setDetail(false)
        // Index 2 places the player after the container's first two children, so the container
        // must already hold at least two.
        container.addView(player, 2, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val same = player.currentId == info.dynamicId
        // A different post, or a player in the normal, error or idle state, is set up and started
        // afresh. The same post in any other state is only resumed.
        if (!same || player.state == Jzvd.STATE_NORMAL || player.state == Jzvd.STATE_ERROR || player.state == Jzvd.STATE_IDLE) {
            val url = "https://video.sample-media.example/v1/AUTH_ACCOUNT_ID/" + info.videoInfo?.url
            // The proxy URL is used when a proxy is available; otherwise the direct URL is used.
            player.setUp(AppApplication.ProxyProvider.getProxy(activity)?.getProxyUrl(url) ?: url, info.dynamicId)
            // Storing the id makes a later tap on this row find same true and resume instead of
            // restarting. A null id is stored as empty.
            player.currentId = info.dynamicId ?: ""
            player.startVideo()
        } else {
            AppSettings.onResume()
        }
        // The listener is replaced on every play so that double taps act on this row's item.
        listen(player, item, holder)
        mPlayPosition = holder.adapterPosition
    }

    /** Puts the shared player, back from a detail page, into the row again and resumes it. */
    fun addBack2Video(container: FrameLayout, player: JzvdStdTikTok, item: MainRecycDataEntity?, holder: BaseViewHolder) {
        if (item == null) return
        player.setDetail(false)
        // The insertion is the same as in playInRow, but no setUp runs, so the player keeps the
        // video it already had.
        container.addView(player, 2, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listen(player, item, holder)
        mPlayPosition = holder.adapterPosition
        AppSettings.onResume()
    }

    /** A double tap on the picture likes the post (never unlikes). */
    private fun listen(player: JzvdStdTikTok, item: MainRecycDataEntity, holder: BaseViewHolder) {
        player.setOnListener(object : OnVideoListener() {
            override fun onPreparing() {}
            override fun onComplete() {}
            override fun onDoubleClick() {
                if ("1" != item.dynamicInfo?.isLike) likeClick(item, holder)
            }
        })
    }

    private fun likeClick(item: MainRecycDataEntity, holder: BaseViewHolder) {
        val info = item.dynamicInfo ?: return
        if (!NetworkUtil.isNetAvailable(activity)) {
            ToastUtils.showToastText("没有网络，请稍后再试!")
            return
        }
        // after is the target state: 1 to like, 0 to unlike.
        val after = if ("1" == info.isLike) 0 else 1
        // The row changes before the request. On error it is set back with 1 - after: a failed
        // like (after 1) calls changeLikeNum(0) and restores the old state.
        changeLikeNum(after, item, holder)
        LikeManager().commitLike(activity, after, info.dynamicId, info.dynamicType, info.userInfo?.userId, object : LikeManager.LikeListener {
            override fun onSuccess() {}
            override fun onError() {
                changeLikeNum(1 - after, item, holder)
            }
        })
    }

    private fun collectClick(item: MainRecycDataEntity, holder: BaseViewHolder) {
        val info = item.dynamicInfo ?: return
        if (!NetworkUtil.isNetAvailable(activity)) {
            ToastUtils.showToastText("没有网络，请稍后再试!")
            return
        }
        val after = if ("1" == info.isCollect) 0 else 1
        // This is the same change-first pattern as likeClick, rolled back through
        // changeCollectionNum on error.
        changeCollectionNum(after, item, holder)
        CollectionManager().commitCollection(activity, after, info.dynamicId, info.dynamicType, info.userInfo?.userId, object : CollectionManager.CollectionListener {
            override fun onSuccess() {}
            override fun onError(msg: String) {
                changeCollectionNum(1 - after, item, holder)
            }
        })
    }

    /** afterStatus 1 marks the post liked (count +1), 0 unliked (count -1, never below 0). */
    fun changeLikeNum(afterStatus: Int, item: MainRecycDataEntity?, holder: BaseViewHolder) {
        val info = item?.dynamicInfo ?: return
        // Nothing happens when the post is already in the target state, so a repeated call cannot
        // move the count twice. Example: isLike "1" with afterStatus 1 does nothing.
        if (("1" == info.isLike) == (afterStatus == 1)) return
        info.isLike = if (afterStatus == 1) "1" else "0"
        // Example: likeNum "12" with afterStatus 0 gives "11", and "0" with afterStatus 0 stays
        // "0" because of maxOf.
        info.likeNum = "${maxOf(0, StringUtils.parseInt(info.likeNum) + if (afterStatus == 1) 1 else -1)}"
        showLike(holder, info)
    }

    /** afterStatus 1 marks the post collected (count +1), 0 not collected (count -1). */
    fun changeCollectionNum(afterStatus: Int, item: MainRecycDataEntity?, holder: BaseViewHolder) {
        val info = item?.dynamicInfo ?: return
        // The same guard as changeLikeNum: a post already in the target state is left alone.
        if (("1" == info.isCollect) == (afterStatus == 1)) return
        info.isCollect = if (afterStatus == 1) "1" else "0"
        info.collectNum = "${maxOf(0, StringUtils.parseInt(info.collectNum) + if (afterStatus == 1) 1 else -1)}"
        showCollect(holder, info)
    }

    /** Follows or unfollows the row's author; every screen listening hears of it. */
    fun guanzhuClick(item: MainRecycDataEntity?, holder: BaseViewHolder) {
        val info = item?.dynamicInfo ?: return
        // A row without an author id does nothing.
        val author = info.userInfo?.userId ?: return
        if (!NetworkUtil.isNetAvailable(activity)) {
            ToastUtils.showToastText("没有网络，请稍后再试!")
            return
        }
        // Unlike like and collect, nothing changes locally until the server call succeeds, and
        // onError leaves the rows as they were.
        val after = if ("1" == info.isAttention) "0" else "1"
        val listener = object : FocusManager.FocusListener {
            override fun onSuccess() {
                notifyAllFocus(author, after)
                // The event carries the author and the new state, so subscribers elsewhere can
                // update their own copies.
                RxBus.getDefault().post(BusEvent("ACTION_FOCUS_HOME_FORM_DIPAN", EventEntity().apply {
                    userId = author
                    isAttention = after
                }))
            }

            override fun onError(desc: String?) {}
        }
        if (after == "1") FocusManager().addFocus(activity, author, listener) else FocusManager().cancleFocus(activity, author, listener)
    }

    /** Sets the follow state on every row of that author and rebinds them. */
    fun notifyAllFocus(userId: String?, isAttention: String?) {
        if (userId == null) return
        for ((i, row) in data.withIndex()) {
            // Only rows whose state differs are changed, so rows that already match are not
            // rebound.
            if (row.dynamicInfo?.userInfo?.userId == userId && row.dynamicInfo.isAttention != isAttention) {
                row.dynamicInfo.isAttention = isAttention
                // Indexes into data are shifted by headerLayoutCount to get the adapter position.
                // The FOCUS payload routes the rebind to the payload form of convert.
                notifyItemChanged(i + headerLayoutCount, FOCUS)
            }
        }
    }

    companion object {
        private const val FOCUS = "focus"
    }
}
