/*
 * Shows one video post. The video plays at the top in a player that shrinks as the page scrolls,
 * with the post details, a list of recommended videos and a paged comment list underneath.
 * onCreate reads the intent extras, binds views in initid, attaches the player, sets up the
 * recommendation list, requests the details, wires the scroll listener, builds the comment list
 * and subscribes to RxBus. Likes and collections change the screen first and call the server
 * second; on an error they roll back by calling dianzan or collection with the opposite state.
 * Depending on fromHome, like, collection and comment changes are posted on RxBus so the home or
 * space screen can mirror them. detailEntity, resId, url, pageNum and the shared commentOp map are
 * mutated by these paths, the recommendation click and the observers.
 */
package com.fenvino.android.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.app.AppApplication
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.data.event.CommentEvent
import com.fenvino.android.api.InteractionService
import com.fenvino.android.feed.CollectionManager
import com.fenvino.android.feed.CommentApi
import com.fenvino.android.feed.DynamicDeleter
import com.fenvino.android.feed.FocusManager
import com.fenvino.android.feed.LikeManager
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.MsgLikeEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.SpaceEvent
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.music.AudioPlayer as MylAudioPlayer
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.android.shortvideo.OnVideoListener
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.comment.CommentPermission
import com.fenvino.android.ui.search.LabelActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.ui.weight.MylTimeBrowseTextView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.VideoPlayManager
import com.fenvino.android.utils.AnimationUtils
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.LikeAnimUtils
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.video.LablesAdapter2
import com.fenvino.android.video.utils.DensityUtils
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import me.goldze.android.bus.RxBus
import me.goldze.android.bus.RxBusHelper
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils
import me.goldze.android.utils.AppEnv.AppGlobals

import java.util.HashMap

import kotlin.math.abs
import com.fenvino.android.dialog.ConfirmDialog3
import me.goldze.android.http.MRequest
import me.goldze.android.http.MylObserver

open class VideoDetailActivity : BaseSwipBackActivity(), View.OnClickListener {




    /**
     * Id of the post on screen. It is sent as dynamicId, resId and the player's currentId, and a
     * recommendation tap replaces it.
     */
    private var resId: String? = null
    /**
     * Proxied play address. It comes from the "url" extra, from showShareVideo or from a
     * recommendation tap, and an empty value makes startVideo release playback instead of playing.
     */
    private var url: String? = null
    private var coverUrl: String? = null
    private var shareId: String? = ""

    /**
     * Sent as the post type in share, delete and comment-delete calls.
     */
    private var dynamicType= "video"
    /**
     * Cover dimensions used by videoMaxHeight to size the player. Zero or negative values are
     * replaced there by the screen width.
     */
    private var videoH = AppConfig.screenWidth
    private var videoW = AppConfig.screenWidth
    /**
     * Cache proxy that turns a remote video address into the local address passed to the player.
     */
    var proxy: HttpProxyCacheServer? = null
    /**
     * Both bounds are overwritten by videoMaxHeight before the scroll listener uses them. The
     * player height is kept between minHeight and maxHeight while scrolling.
     */
    private var maxHeight = AppConfig.screenWidth//最大高度
    private var minHeight = AppConfig.screenHeight//最小高度

    lateinit var iv_delete: ImageView
    lateinit var tv_title:RichCollapsedTextLayout
    lateinit var tv_comment_title:TextView
    lateinit var player: JzvdStdTikTok
    lateinit var more_video_cyc: RecyclerView
    /**
     * Player height captured in onPause and reapplied in addVideoJz, so a player shrunk by
     * scrolling comes back at the same height.
     */
    private var savedPlayerHeight = 0
    lateinit var adapter: moreVideoAdapter
    var detailEntity: VideoDetailEntity? = null
    lateinit var estedScrollView: NestedScrollView
    lateinit var labelList: RecyclerView
    /**
     * Becomes true in the first onResume. onStart then re-adds the player on later starts but not
     * on the first one, where onCreate already did it.
     */
    var isCreated = false
    private var subscription: Disposable? = null
    lateinit var iv_header: MylHeadImageView
    lateinit var tv_name: TextView
    /**
     * Position of the comment whose more-popup was opened last. ACTION_COM and ACTION_LIKE bus
     * events redraw only this row.
     */
    private var commentPosition = 0
    lateinit var header_devicer: TextView
    /**
     * Comment order sent as sortType: "0" when the rb_hot button is picked and "1" for rb_time.
     */
    var sortType = "0"
    lateinit var guanzhu: TextView
    /**
     * Text of the comment being sent. It is kept so a RESULT_OK with request code 1001 can
     * resubmit it, and it is cleared once the comment is shown.
     */
    var mCommentText = ""

    /**
     * One of the FromTypes values, or 0 when absent or after a recommendation tap. It decides
     * which RxBus events are posted and whether showShareVideo replaces the url.
     */
    var fromHome: Int = 0

companion object FromTypes{
    val FROM_HOME = 1//首页点击进来
    val FROM_SPACE = 2//空间点击进来
    val FROM_SHARE = 3//分享进来

}

    /**
     * Handles comment and like changes posted from comment popups. It runs on the main thread
     * because it touches views. For ACTION_COM, a level of 10 passes a level-"1" CommentInfo
     * carrying the commentId to comentNum, so the home event reports a top-level change. Any other
     * level passes null, which is reported as level "2".
     */
    private fun subscribe() {
        subscription = RxBus.getDefault()
                .toObservable(BusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BusEvent<*>> {
                    override fun accept(busEvent: BusEvent<*>) {
                        when (busEvent.action) {
                            "ACTION_COM" -> {
                                var num = 0
                                var level: Int
                                var commentId: String? = ""
                                // An event without data leaves num at 0 and level at 0. The count
                                // is then re-rendered unchanged, and a null comment is sent to
                                // home when the page was opened from home.
                                if (busEvent.data != null) {
                                    val event = busEvent.data as CommentEvent
                                    num = event.num
                                    level = event.level
                                    commentId = event.commentId
                                } else {
                                    level = 0
                                }
                                if (level == 10) {
                                    val info = CommentsEntity.CommentInfo()
                                    info.level = "1"
                                    info.commentId = commentId
                                    comentNum(info, num)
                                } else {
                                    comentNum(null, num)
                                }
                                // With no layout manager both ends fall back to 0, so only a
                                // commentPosition of 0 counts as visible. Rows outside the visible
                                // range are left to rebind when they scroll in.
                                val firstItem = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0//可见的一级评论的position

                                val lastItem = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()?:0
                                if (commentPosition in firstItem..lastItem) {
                                    commentAdapter.notifyItemChanged(commentPosition)
                                }
                            }
                            "ACTION_LIKE"->{
                                val firstItem = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0//可见的一级评论的position
                                val lastItem = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()?:0
                                if (commentPosition in firstItem..lastItem) {
                                    commentAdapter.notifyItemChanged(commentPosition)
                                }
                            }
                        }

                    }
                }
                )
        // The subscription is registered with RxBusHelper so that unSubscribe in onDestroy can
        // remove it.
        RxBusHelper.add(subscription)
    }

    lateinit var tv_college: TextView
    lateinit var tv_college_pre: TextView
    lateinit var tv_time_count: MylTimeBrowseTextView
    lateinit var rl_college_wrap: RelativeLayout
    lateinit var tv_zhuanfa: TextView
    lateinit var ivZhuanfa: ImageView
    lateinit var tv_like: TextView
    lateinit var iv_comment: ImageView
    lateinit var tv_comment: TextView
    lateinit var tv_collect: TextView
    lateinit var commentAdapter: CommentPopListAdapter
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    lateinit var smart: SmartRefreshLayout
    lateinit var hotAndTimeRg: RadioGroup
    lateinit var rbHot: RadioButton
    lateinit var rbTime: RadioButton
    lateinit var et_comment_bottom: ImageView
    lateinit var iv_like: ImageView
    lateinit var iv_dianzan: ImageView
    lateinit var iv_shoucan: ImageView
    lateinit var rl_bottom: RelativeLayout
    lateinit var commentList: RecyclerView
    lateinit var bgHead: RelativeLayout
    lateinit var btnBack: RelativeLayout
    lateinit var rlVideo: RelativeLayout
    lateinit var orderLoading: MLoadingView
    lateinit var stateLayout: MylStateLayout
    lateinit var llcontainer: LinearLayout
    lateinit var detail_container: FrameLayout
    lateinit var viewStub: ViewStub
    /**
     * Header height, equal to maxHeight plus 57dp. The scroll listener uses it to decide when the
     * player may grow back.
     */
    var bgheadHeight: Int = 0
    var headBar = 0//标题栏高度
    /**
     * pageNum * pageSize is the item count the list would hold if every page loaded so far were
     * full. Load-more and the observer compare the adapter size against it.
     */
    var pageNum = 1
    var pageSize = 20
    var userId:String?= ""
    /**
     * One request map reused by every comment page request. initCommentCyc fills its fixed keys,
     * getCommentList overwrites sortType, resId, pageSize and pageNum on each call, and the
     * load-more listener moves the createTime cursor.
     */
    val commentOp = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_commentList")

    /**
     * Only a response with status "0" fills the page: it shows the containers, loads the first
     * comment page with sort "0", prepares the video and renders the counters and buttons. Status
     * "1" shows the server message and the deleted-post view. A null entity or any other status
     * leaves the screen unchanged.
     */
    private fun dealdata(entity: VideoDetailEntity?) {

        if (entity != null && "0" == entity.dynamicInfo?.status){
            detail_container.visibility = View.VISIBLE
            llcontainer.visibility=View.VISIBLE
            rl_bottom.visibility=View.VISIBLE
            resId?.let {
                getCommentList(it,"0",1)
            }
            // Usually a no-op when the page already has a url, because showShareVideo only
            // replaces the video for shared entry or an empty url.
            showShareVideo(entity.dynamicInfo?.videoInfo)
            // The author id stored here is used for the follow calls, the like and collection
            // calls and the header click. commitComent refuses to send while it is empty.
            userId = entity.dynamicInfo?.userInfo?.userId

            detailEntity = entity
            ImageUtils.loadCircle(applicationContext, "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/"+entity.dynamicInfo?.userInfo?.headAvatar,R.drawable.head,iv_header.headImageView)
            iv_header.setIdentityInfo(entity.dynamicInfo?.userInfo?.capacityInfo)
            tv_title.setText(entity.dynamicInfo?.dynamicContent,entity.dynamicInfo?.links)
            tv_name.text = entity.dynamicInfo!!.userInfo!!.accountNickName

            // The follow button appears only when isReveal is "0". Its selected state set below is
            // what onClick reads to choose between cancelling and adding a follow.
            if ("0"== entity.dynamicInfo?.isReveal){
                guanzhu.visibility= View.VISIBLE
                if ("1"== entity.dynamicInfo?.isAttention){
                    guanzhu.text="已关注"
                    guanzhu.isSelected =true
                }else{
                    guanzhu.text="关注"
                    guanzhu.isSelected =false
                }
            }else{
                guanzhu.visibility= View.GONE
            }
            tv_college.text=entity.dynamicInfo?.userInfo?.orgName
            tv_time_count.setTimeAndBrowse(entity.dynamicInfo?.createTime,entity.dynamicInfo?.browseNum)
            // Posts without an organisation name hide the whole organisation row. The prefix view
            // is only made invisible, so it keeps its space.
            if (entity.dynamicInfo?.userInfo?.orgName.isNullOrEmpty()){
                tv_college_pre.visibility=View.INVISIBLE
                rl_college_wrap.visibility = View.GONE
            }else{
                tv_college_pre.visibility=View.VISIBLE
                rl_college_wrap.visibility= View.VISIBLE
            }

            if ("1"== entity.dynamicInfo?.isCollect){
                iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon)
            }else{
                iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon_un)
            }
            // Each counter is formatted with formatNum2W only when present. A missing count leaves
            // the previous text in place.
            entity.dynamicInfo!!.shareNum?.let {
                tv_zhuanfa.text= StringUtils.formatNum2W(it)
            }
            entity.dynamicInfo!!.likeNum?.let {
                tv_like.text = StringUtils.formatNum2W(it)
            }
            entity.dynamicInfo!!.commentNum?.let {
                val num = StringUtils.formatNum2W(it)
                tv_comment.text = num
                tv_comment_title.text = "全部评论 ($num)"
            }
            entity.dynamicInfo!!.collectNum?.let {
                tv_collect.text = StringUtils.formatNum2W(it)
            }
            if ("1"== entity.dynamicInfo!!.isLike){
                iv_like.setBackgroundResource(R.drawable.dianzan_icon)
                iv_dianzan.setBackgroundResource(R.drawable.dianzan_icon)
            }else{
                iv_like.setBackgroundResource(R.drawable.like_white)
                iv_dianzan.setBackgroundResource(R.drawable.like_white)
            }

            val layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW)
            this.labelList.layoutManager = layoutManager
            // This local adapter, for the labels, shadows the adapter field. The next lines fill
            // the label list through the local one and the recommendation list through
            // this.adapter.
            val adapter = LablesAdapter2(this@VideoDetailActivity)
            this.labelList.adapter = adapter
            adapter.setNewInstance(entity.dynamicInfo!!.dynamicLabelInfoList)
            this.adapter.setNewInstance(entity.dynamicInfo!!.recommendInfoList)
            // A tap reads the label from entity's list at the same position, so the adapter must
            // hold exactly that list. The label name and id are passed to LabelActivity as "name"
            // and "id".
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    startActivity(Intent(this@VideoDetailActivity, LabelActivity::class.java).apply {
                        putExtra("name",(entity.dynamicInfo!!.dynamicLabelInfoList[position] as VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean).labelName)
                        putExtra("id",(entity.dynamicInfo!!.dynamicLabelInfoList[position] as VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean).labelId)
                    })
                }
            })
        }else if ("1"== entity?.dynamicInfo?.status){
            // In this branch only the message, the container and the deleted view are shown. The
            // bottom bar and comment list stay as they were.
            ToastUtils.showToastText(entity?.dynamicInfo?.message)
            detail_container.visibility=View.VISIBLE
            iv_header.visibility = View.INVISIBLE
            header_devicer.visibility= View.INVISIBLE
            showDeleteView()
        }
    }

    private fun showDeleteView(){
        // A ViewStub can be inflated only once. The initialized check on iv_delete keeps a second
        // status "1" response from inflating it again.
        if (!this::iv_delete.isInitialized){
            viewStub.inflate()
            iv_delete = findViewById(R.id.iv_delete)
        }
    }

    private fun showShareVideo( info: MsgLikeEntity.VideoInfo?){
        // For example, a page opened from home with a url extra keeps that url and returns here. A
        // shared page always takes the video from the detail response, and so does any page that
        // has no url yet.
        if (fromHome!=FROM_SHARE&&(!this.url.isNullOrEmpty())){
            return
        }
        this.url =proxy?.getProxyUrl("https://video.media-cdn.example/v1/AUTH_ACCOUNT_ID/${info?.url}").toString()
        coverUrl =info?.coverUrl
        // A missing cover width or height becomes 0. startVideo does not resize, so the player
        // keeps the size set earlier by videoMaxHeight.
        this.videoW = if (info?.coverW != null) Integer.parseInt(info.coverW!!) else 0
        this.videoH = if (info?.coverH != null) Integer.parseInt(info.coverH!!) else 0
        startVideo()
    }

    private fun videoDetail() {
        // Scrolls to the top first, because a recommendation tap reloads the details in place.
        estedScrollView.scrollTo(0,0)
        val op = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_detail")
        op["dynamicId"] = resId
        op["dynamicType"] = "video"
        // Shared entry adds the isShare and shareId fields. All other entries send only the post
        // id and type.
        if (fromHome==FROM_SHARE){
            op["isShare"] = "0"
            op["shareId"] = shareId
        }
        RetrofitClient.getInstance().create(InteractionService::class.java).fenvino_service_pass_dynamic_detail(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<List<VideoDetailEntity>>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: MbaseResponse<List<VideoDetailEntity>>) {
                        // TokenManager.dealStatus decides whether the success callback runs. Only
                        // the first element of the returned list is shown.
                        TokenManager.dealStatus(value, this@VideoDetailActivity, object : RequestCallback {
                            override fun onRequest() {

                            }

                            override fun onSuccess() {
                                val data = value.data
                                if (data!=null&&data.isNotEmpty()){
                                    dealdata(data[0])
                                }
                            }

                        })
                        if (value.status == "0") {

                        }

                    }

                    override fun onError(e: Throwable) {
                        // The error view is shown only if nothing has loaded yet. A failed reload
                        // after a recommendation tap keeps the old content.
                        if (null==detailEntity){
                            stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR)
                        }
                    }

                    // onComplete does not follow onError in RxJava, so after an error the state
                    // layout keeps whatever type it was last given.
                    override fun onComplete() {
                        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT)
                    }
                })

    }


    fun addVideo() {
        addVideoJz()
    }

    fun addVideoJz() {
        // videoMaxHeight reads player.layoutParams, so it must run after the player is created and
        // before it is added to rlVideo.
        player = VideoPlayManager.create(this@VideoDetailActivity)
        videoMaxHeight()
        player.setDetail(true)
        rlVideo.addView(player, 0)
        // When a height was saved in onPause, it replaces the maxHeight just set, so a player
        // shrunk by scrolling stays shrunk after returning.
        if (savedPlayerHeight > 0) {
            val lp = player.layoutParams
            lp.height = savedPlayerHeight
            player.layoutParams = lp
        }
        LogUtils.e("play" + player.currentId+",resId"+resId)
        // When the player reports full screen, Jzvd.backPress runs before gotoFullscreen is called
        // on this player.
        if (player.screen == Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.backPress()
            player.gotoFullscreen()
        }
        // When the player already holds this post and is playing, only the display type and cover
        // are refreshed, so playback continues. In every other case the video is set up and
        // started again.
        if (player.currentId == resId) {
            if (player.state != Jzvd.STATE_PLAYING){
                startVideo()
            }else{
                if ("1" == AppConfig.topFlagOn) {
                    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)
                } else if ("0" == AppConfig.topFlagOn) {
                    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
                }
                loadVideoCover()
            }

        } else {
            startVideo()
        }
        player.setOnListener(object : OnVideoListener() {
            override fun onPreparing() {

            }

            override fun onComplete() {

            }

            // A double tap only likes a post whose isLike is exactly "0", and the flag is set
            // before the request. The heart animation plays on every double tap, including on
            // posts already liked.
            override fun onDoubleClick() {
                if ("0"==detailEntity?.dynamicInfo?.isLike){
                    detailEntity?.dynamicInfo?.isLike = "1"
                    dianzan(1)
                    commitLike(1)
                }
                LikeAnimUtils.addLike2(rlVideo)
            }

        })

    }

    //点赞
    fun dianzan(afterStatus: Int) {
        // Updates the screen before the server answers. For example, a likeNum of "9" becomes "10"
        // when liking, and an unlike from "0" stays at "0" because the decrement is guarded. The
        // stored likeNum is kept in step, so a rollback computes from the new value.
        if (afterStatus == 1) {
            detailEntity?.dynamicInfo?.isLike = "1"
            iv_dianzan.setBackgroundResource(R.drawable.dianzan_icon)
            iv_like.setBackgroundResource(R.drawable.dianzan_icon)
            val num = StringUtils.parseInt(detailEntity?.dynamicInfo?.likeNum) + 1
            tv_like.text = StringUtils.formatNum2W("$num")
            detailEntity?.dynamicInfo?.likeNum = "$num"
        } else {
            detailEntity?.dynamicInfo?.isLike = "0"
            iv_dianzan.setBackgroundResource(R.drawable.like_white)
            iv_like.setBackgroundResource(R.drawable.like_white)
            var num = StringUtils.parseInt(detailEntity?.dynamicInfo?.likeNum)
            if (num > 0) {
                num -= 1
            }
            tv_like.text = StringUtils.formatNum2W("$num")
            detailEntity?.dynamicInfo?.likeNum = "$num"
        }
        notifyHomeLike(afterStatus)
    }

    /**
     * From home, an event carrying only the new state is posted. From a space screen, a SpaceEvent
     * with the post id is posted. Any other fromHome value posts nothing.
     */
    private fun notifyHomeLike(afterStatus: Int){
        if (this.fromHome == FROM_HOME) {
            val busEvent = BusEvent("ACTION_LIKE_HOME_FORM_DETAIL", afterStatus)
            RxBus.getDefault().post(busEvent)
        } else if (this.fromHome == FROM_SPACE) {
            val busEvent = BusEvent("ACTION_LIKE_SPACE_FORM_DETAIL", SpaceEvent().apply {
                dynamicId = resId
                type = afterStatus

            })
            RxBus.getDefault().post(busEvent)
        }
    }

    fun commitLike(aftertype:Int){
        // commitLike runs after dianzan has already changed the screen. On an error it applies the
        // opposite state: a failed like (1) calls dianzan(0), which restores the count and posts
        // the reverting bus event.
        LikeManager().commitLike(this@VideoDetailActivity,aftertype,resId,"video",userId, object : LikeManager.LikeListener {
            override fun onSuccess() {

            }

            override fun onError() {
                dianzan( if (aftertype==0) 1 else 0)

            }

        })
    }

    private fun commitCollection (aftertype:Int){
        // Same rollback scheme as commitLike. A failed collect calls collection with the opposite
        // value, which also fixes the count and notifies home.
        CollectionManager().commitCollection(this@VideoDetailActivity,aftertype,resId,"video",userId, object : CollectionManager.CollectionListener {
            override fun onSuccess() {

            }

            override fun onError(error: String) {
                collection(
                    if (aftertype==0) 1 else 0
                )

            }

        })
    }

    fun loadVideoCover() {
        // coverUrl is relative and is appended to the fixed image host. player must already be
        // created, because the cover goes into its poster view.
        ImageUtils.loadCoverClip(applicationContext, "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/$coverUrl", R.drawable.shape_gray_devider, player.posterImageView)
    }

    private fun startVideo() {
        // The poster is made visible and loaded before playback starts, so the cover shows while
        // the video prepares.
        player.posterImageView.visibility = View.VISIBLE
        loadVideoCover()
        if ("1" == AppConfig.topFlagOn) {
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)
        } else if ("0" == AppConfig.topFlagOn) {
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
        }
        // An empty url still sets up the player with this resId but releases all videos, so
        // nothing plays.
        if (this.url.isNullOrEmpty()) {
            player.setUp("", resId)
            Jzvd.releaseAllVideos()
        } else {
            player.setUp(this.url!!, resId)
            player.startVideo()
        }
        // Recording resId here is what lets addVideoJz recognise the same post on a later start
        // and avoid restarting it.
        player.currentId = resId ?: ""

    }

    fun videoMaxHeight() {
        LogUtils.e("info", "w=" + videoW)
        LogUtils.e("info", "h=" + videoH)
        // Missing sizes fall back to a square of screen width, so the ratio used below is 1.
        if (videoW<=0){
            videoW=AppConfig.screenWidth
        }
        if (videoH<=0){
            videoH=AppConfig.screenWidth
        }
        // For portrait covers, maxHeight is screen width times getDetailDisplayRightHeight, and
        // minHeight comes from getDisplayMinHeight, so the player can shrink. In the other branch,
        // minHeight always ends equal to maxHeight: when videoH is below maxHeight, the second
        // line raises it to maxHeight. Landscape and square players therefore do not shrink while
        // scrolling.
        if (videoW < videoH) {
            maxHeight = (ImageUtils.getDetailDisplayRightHeight(videoW, videoH) * AppConfig.screenWidth).toInt()
            minHeight = (ImageUtils.getDisplayMinHeight() * AppConfig.screenWidth).toInt()
        } else {
            maxHeight =
                    (ImageUtils.getDetailDisplayRightHeight(videoW, videoH) * AppConfig.screenWidth).toInt()
            minHeight = if (videoH <= maxHeight) videoH else maxHeight
            if (videoH<maxHeight)minHeight=maxHeight
        }
        // A player not yet attached may have no layout params. Fresh ones are created so the width
        // and height can be set.
        var layoutParams = player.layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        layoutParams.width = AppConfig.screenWidth
        layoutParams.height = maxHeight
        player.layoutParams = layoutParams
        LogUtils.e("info", "play height=" + layoutParams.height)

        val bgHeadLayoutParams = bgHead.layoutParams
        // The header is the player height plus a 57dp bar, and headBar stores that same 57dp. The
        // scroll listener combines both values.
        bgheadHeight = maxHeight + DensityUtils.dp2px(this, 57f)
        bgHeadLayoutParams.height = bgheadHeight


        LogUtils.e("info", "height=" + bgHeadLayoutParams.height)
        LogUtils.e("info", "maxHeight=$maxHeight，minHeight=$minHeight")
        bgHead.layoutParams = bgHeadLayoutParams
        headBar = DensityUtils.dp2px(this,57f)
    }

    private fun initid() {
        estedScrollView=findViewById(R.id.estedScrollView)
        labelList=findViewById(R.id.labelList)
        iv_header=findViewById(R.id.iv_header)
        tv_name=findViewById(R.id.tv_name)
        header_devicer=findViewById(R.id.header_devicer)
        iv_comment=findViewById(R.id.iv_comment)
        rl_bottom=findViewById(R.id.rl_bottom)
        guanzhu=findViewById(R.id.guanzhu)
        tv_title=findViewById(R.id.tv_title)
        tv_college=findViewById(R.id.tv_college)
        tv_college_pre=findViewById(R.id.tv_college_pre)
        tv_time_count=findViewById(R.id.tv_time_count)
        rl_college_wrap=findViewById(R.id.rl_college_wrap)
        tv_zhuanfa=findViewById(R.id.tv_zhuanfa)
        ivZhuanfa=findViewById(R.id.iv_share)
        tv_like=findViewById(R.id.tv_like)
        tv_comment=findViewById(R.id.tv_comment)
        tv_collect=findViewById(R.id.tv_collect)
        tv_comment_title=findViewById(R.id.tv_comment_title)
        commentList=findViewById(R.id.recyclerView)
        smart=findViewById(R.id.smart)
        hotAndTimeRg=findViewById(R.id.rg_hot_time)
        rbHot=findViewById(R.id.rb_hot)
        rbTime=findViewById(R.id.rb_time)
        et_comment_bottom = findViewById(R.id.et_comment_bottom)
        iv_like=findViewById(R.id.iv_like)
        iv_dianzan=findViewById(R.id.iv_dianzan)
        iv_shoucan=findViewById(R.id.iv_shoucan)
        bgHead=findViewById(R.id.bg_head)
        btnBack=findViewById(R.id.btnBack)
        rlVideo=findViewById(R.id.jz_video)
        stateLayout=findViewById(R.id.state)
        // The state layout starts with type 2 and is set back to 2 before each retry.
        stateLayout.setErrorType(2)
        llcontainer=findViewById<LinearLayout>(R.id.llcontainer)
        detail_container=findViewById(R.id.detail_container)
        viewStub=findViewById(R.id.view_stub)
        orderLoading = findViewById(R.id.orderLoading)
        et_comment_bottom.setOnClickListener(this@VideoDetailActivity)
        iv_like.setOnClickListener(this@VideoDetailActivity)
        btnBack.setOnClickListener(this@VideoDetailActivity)
        ivZhuanfa.setOnClickListener(this@VideoDetailActivity)
        iv_header.setOnClickListener(this@VideoDetailActivity)
        tv_name.setOnClickListener(this@VideoDetailActivity)
        guanzhu.setOnClickListener(this@VideoDetailActivity)
        iv_comment.setOnClickListener(this@VideoDetailActivity)
        iv_shoucan.setOnClickListener(this@VideoDetailActivity)
        iv_dianzan.setOnClickListener(this@VideoDetailActivity)
        tv_college.setOnClickListener(this@VideoDetailActivity)
        stateLayout.setOnLayoutClickListener(View.OnClickListener {

            // A tap on the state layout retries the detail request only when the network is
            // available. Otherwise it shows the network-error toast and keeps the current state.
            if (!NetworkUtil.isNetAvailable(applicationContext)){
                ToastUtils.showNetError( R.layout.toast_layout_net_error)
            }else{
                stateLayout.setErrorType(2)
                videoDetail()
            }


        })
    }



    private fun initcyc(){


        // more_video_cyc is bound in onCreate before this runs, and initid does not bind it.
        var layoutManager = LinearLayoutManager(this@VideoDetailActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        more_video_cyc.layoutManager = layoutManager
        adapter = moreVideoAdapter(this@VideoDetailActivity)
        more_video_cyc.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A tap switches the page to the recommended post in place, replacing the id, url,
                // cover and size. The url goes through the cache proxy just like the detail video.
                this@VideoDetailActivity.resId = (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).dynamicId
                this@VideoDetailActivity.url = proxy?.getProxyUrl("https://video.media-cdn.example/v1/AUTH_ACCOUNT_ID/${(adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).url}").toString()
                this@VideoDetailActivity.coverUrl = (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).coverUrl
                // A missing cover size becomes 0. videoMaxHeight, called after startVideo below,
                // turns 0 into the screen width.
                this@VideoDetailActivity.videoW = (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).coverW?.toInt() ?: 0
                this@VideoDetailActivity.videoH = (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).coverH?.toInt() ?: 0
                // Resetting fromHome to 0 stops like, collection and comment events from being
                // posted to home or space for the new post. It also makes showShareVideo keep the
                // url set here.
                fromHome = 0
                startVideo()
                videoMaxHeight()
                videoDetail()

            }
        })
    }


    fun attention(aftertip:Int){
        if (aftertip==1){
            // Only the button changes here. Its isSelected flag is what the follow click reads to
            // choose between add and cancel.
            guanzhu.text = "已关注"
            guanzhu.isSelected =true
        }else{
            guanzhu.text = "关注"
            guanzhu.isSelected =false
        }
    }


    fun collection(aftertip:Int){
        var num:String?
        if (aftertip==1){
            detailEntity?.dynamicInfo?.isCollect="1"
            iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon)
            num=detailEntity?.dynamicInfo?.collectNum
            val collectNum=num.run{
                StringUtils.parseInt(this)+1
            }
            tv_collect.text=StringUtils.formatNum2W("$collectNum")
            detailEntity?.dynamicInfo?.collectNum="$collectNum"
        }else{
            detailEntity?.dynamicInfo?.isCollect="0"
            iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon_un)
            num=detailEntity?.dynamicInfo?.collectNum
            var collectNum=num.run {
                StringUtils.parseInt(this)
            }
            if (collectNum>0){
                collectNum -= 1
            }
            tv_collect.text=StringUtils.formatNum2W("$collectNum")
            detailEntity?.dynamicInfo?.collectNum="$collectNum"
        }
        notifyHomeCollection(aftertip)
    }

    fun notifyHomeCollection(aftertip:Int){
        // Only pages opened from home post the collection change. Space and shared entries post
        // nothing.
        if (fromHome != FROM_HOME) {
            return
        }
        val busEvent = BusEvent("ACTION_COLLECTION_HOME_FORM_DETAIL", aftertip)
        RxBus.getDefault().post(busEvent)
    }
    private fun unSubscribe() {
        RxBusHelper.remove(subscription)
    }


    /**
     * dLevel is a signed change. For example, commentNum "5" with a delete of a comment that has
     * two replies (dLevel -3) gives "2", and a new comment (dLevel 1) gives "6". The total is not
     * clamped, so it can go negative.
     */
    fun comentNum(data: CommentsEntity.CommentInfo?, dLevel: Int) {
        val it=detailEntity?.dynamicInfo?.commentNum
        val num=it.run{
            StringUtils.parseInt(this)+dLevel
        }
        detailEntity?.dynamicInfo?.commentNum="$num"
        val statusStr=StringUtils.formatNum2W("$num")
        tv_comment.text=statusStr
        tv_comment_title.text="全部评论 ($statusStr)"
        notfiyHomeComment(data, dLevel)
    }
    fun notfiyHomeComment(data: CommentsEntity.CommentInfo?, dLevel: Int) {

        // Only pages opened from home post comment changes. A non-null comment is sent as level
        // "1" with its id, content, current user and stored nickname. A null comment is sent as
        // level "2" carrying only num.
        if (fromHome != FROM_HOME) {
            return
        }
        val ceentity = MainRecycDataEntity.DynamicInfoBean.CommentBean()
        ceentity.num = dLevel

        if (data != null) {
            ceentity.commentId = data?.commentId
            ceentity.content = data?.content
            ceentity.userId = AppGlobals.userId
            ceentity.resId = resId
            ceentity.nickName = SPUtils.getInstance().getString("NICKNAME")
            ceentity.level = "1"
        }
        if (data==null){
            ceentity.level="2"
        }
        val busEvent = BusEvent("ACTION_COM_HOME_FORM_DETAIL", ceentity)
        RxBus.getDefault().post(busEvent)
    }

    fun showOrderLoading() {
        // Shown while a re-sorted list loads. It is hidden in CommentListObserver's onComplete and
        // onError.
        AnimationUtils.expand(orderLoading)
    }

    fun hideOrderLoading() {
        AnimationUtils.collapse(orderLoading)
    }



    fun initCommentCyc() {

        commentListRecyViewLayoutManager = LinearLayoutManager(this@VideoDetailActivity)
        commentListRecyViewLayoutManager!!.orientation = LinearLayoutManager.VERTICAL

        commentList.layoutManager = commentListRecyViewLayoutManager

        // The adapter is created once with the resId known at this point and is reused after
        // recommendation taps.
        commentAdapter = CommentPopListAdapter(resId)
        commentList.adapter = commentAdapter
        commentAdapter.addChildClickViewIds(R.id.replayNum,R.id.ll_item,R.id.tv_nike,R.id.iv_header,R.id.tv_college)
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val entity = commentAdapter.data[position] as CommentsEntity
                when(view.id){
                    R.id.iv_header, R.id.tv_nike -> {

                        NavigationUtils.go2SchoolSpace(this@VideoDetailActivity,commentAdapter.data[position]?.userInfo?.userId)

                    }
                    // The more-popup receives the entity and post id. Its delete callback removes
                    // that captured entity and notifies the position captured at tap time.
                    // commentPosition is set after the popup is shown, so later ACTION_COM and
                    // ACTION_LIKE events redraw this row.
                    R.id.ll_item, R.id.replayNum -> {
                        XPopup.Builder(this@VideoDetailActivity).moveUpToKeyboard(false).asCustom(
                                ComentListMorePop(this@VideoDetailActivity,entity,resId,"video",object :
                                ComentListMorePop.OnDeleteListener{
                            override fun onDelete(id: String?) {
                                commentAdapter.data.remove(entity)
                                commentAdapter.notifyItemRemoved(position)
                            }


                        })).show()
                        commentPosition = position
                    }
                    R.id.tv_college -> {
                        NavigationUtils.go2SchoolSpace( this@VideoDetailActivity,commentAdapter.data[position]?.userInfo?.orgId)

                    }
                }
            }

        })
        // A long press on the item body offers deletion through showCommentDeletePop.
        commentAdapter.setOnItemChildLongClickListener(object : OnItemChildLongClickListener{
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position:  Int): Boolean {
                showCommentDeletePop(commentAdapter.data[position] as CommentsEntity)
                return false
            }

        })

        smart.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is requested only when every loaded page was full. For example,
                // with pageSize 20, 20 items on page 1 moves pageNum to 2 and sets the createTime
                // cursor to the last item's time, while 17 items requests nothing. finishLoadMore
                // runs in both cases so the footer stops loading.
                if (commentAdapter.data.size>=pageNum*pageSize){
                    pageNum++
                    commentOp["createTime"]=commentAdapter.data[commentAdapter.data.size-1]?.commentInfo?.createTime
                    getCommentList(resId!!,sortType,2)
                }
                smart.finishLoadMore()
            }

        })
        smart.setRefreshFooter(ClassicsFooter(applicationContext))

        // Changing the order restyles the two buttons, stores sortType and reloads from page 1
        // with the loading view shown. Nothing is sent before resId is known.
        hotAndTimeRg.setOnCheckedChangeListener { radioGroup, id ->
            when(id){
                R.id.rb_hot->{
                    rbHot.textSize = 14f
                    rbHot.setTextColor(resources.getColor(R.color.black))
                    rbHot.paint.isFakeBoldText = true
                    rbTime.textSize = 12f
                    rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                    rbTime.paint.isFakeBoldText = false
                    sortType = "0"
                    resId?.let {
                        showOrderLoading()
                        getCommentList(it,sortType,1)
                    }
                }
                R.id.rb_time->{
                    rbHot.textSize = 12f
                    rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                    rbHot.paint.isFakeBoldText = false
                    rbTime.textSize = 14f
                    rbTime.setTextColor(resources.getColor(R.color.black))
                    rbTime.paint.isFakeBoldText = true
                    sortType = "1"
                    resId?.let {
                        showOrderLoading()
                        getCommentList(it,sortType,1)
                    }
                }
            }
        }

        // The hot button starts styled as selected, matching the initial sortType of "0".
        rbHot.textSize = 14f
        rbHot.setTextColor(resources.getColor(R.color.black))
        rbHot.paint.isFakeBoldText = true


        // Initial request fields. createTime "0" and pageNum "1" describe a fresh first page, and
        // getCommentList rewrites most of these before each request.
        commentOp.put("type","fenvino_service_comment_commentList")
        commentOp["createTime"]= "0"
        commentOp["pageNum"]= "1"
        commentOp["pageSize"]= "$pageSize"
        commentOp["resId"]= resId
        commentOp["resType"]= "video"
    }


    fun getCommentList(
        resId: String,
        type: String,
        pullType: Int//1、下拉刷新，2、上拉加载

    ) {
        // pullType 1 starts over with cursor "0" and page 1. pullType 2 keeps the createTime
        // cursor and pageNum that the load-more listener has just set.
        if (pullType==1){
            commentOp["createTime"]= "0"
            pageNum=1
        }

        commentOp["sortType"]= type
        commentOp["resId"]= resId
        commentOp["pageSize"]= "$pageSize"
        commentOp["pageNum"]= "$pageNum"
        // CommentListObserver receives the same pullType, resId and order, so it can replace or
        // append and reissue the same request.
        RetrofitClient.getInstance().create(InteractionService::class.java).fenvino_service_comment_commentList(commentOp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentListObserver(pullType,resId,type))
    }

    fun makeCommentData(content:String,commentResp: CommentRespEntity){
        // Clearing the saved text and the input popup first stops a later onActivityResult or
        // popup dismissal from sending the comment twice.
        mCommentText =""
        InputPop.clearText()
        val cdata = CommentsEntity()
        val userInfo = CommentsEntity.UserInfo()
        // The local comment is built from values stored in SPUtils, so it can show before any
        // reload. The nickname falls back to the user id when empty, and an identity badge is
        // added only for a non-blank path.
        val nickName = SPUtils.getInstance().getString("NICKNAME")
        if (StringUtils.isEmpty(nickName)) {
            userInfo.accountNickname = AppGlobals.userId
        } else {
            userInfo.accountNickname = nickName
        }
        userInfo.userId = AppGlobals.userId
        userInfo.headAvatar = SPUtils.getInstance().getString("HEADPATH")
        userInfo.orgName = SPUtils.getInstance().getString("COLLEGE_NAME")
        userInfo.orgId = SPUtils.getInstance().getString("COLLEGE_ID")
        val identityitem = SPUtils.getInstance().getString("IDENTITYPATH")
        if (!StringUtils.isTrimEmpty(identityitem)) {
            val identityEntity = IdentityEntity()
            identityEntity.capacityPath = identityitem
            userInfo.capacityInfo = identityEntity
        }

        val info = CommentsEntity.CommentInfo()
        info.content = content
        info.createTime = System.currentTimeMillis().toString()
        info.level = "1"
        info.userId = AppGlobals.userId
        info.commentId = commentResp.commentId
        cdata.commentInfo = info
        cdata.userInfo = userInfo
        // isDelete "1" is the flag later passed to CommentPermission.canDelete on long press.
        cdata.isDelete = "1"


        // The new comment is inserted at the top.
        commentAdapter.data.add(0,cdata)
        val realSize = commentAdapter.data?.size
        // When it is the only item, the footer is removed and the refresh is posted to the list,
        // so it runs after the list handles the footer change. Otherwise the list is refreshed and
        // scrolled to the top at once.
        if (null!=realSize&&realSize==1){
            commentAdapter.removeAllFooterView()
            commentList.post{
                commentAdapter.notifyDataSetChanged()
                commentList.scrollToPosition(0)
            }

        }else{
            commentAdapter.notifyDataSetChanged()
            commentList.scrollToPosition(0)
        }

        // A new comment counts as +1, and home is sent a level "1" change when the page came from
        // home.
        comentNum(info,1)
    }
    private fun setMaxScrollHeight(){
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(resources.getColor(R.color.black))
        setContentView(R.layout.activity_video_detail)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Pausing the audio player stops music from playing over the video.
        if (MylAudioPlayer.get().isPlaying) MylAudioPlayer.get().pausePlayer()
        InputPop.clearText()
        // The proxy must exist before addVideo, initcyc and the detail response build play
        // addresses through it.
        proxy = AppApplication.ProxyProvider.getProxy(this)
        more_video_cyc = findViewById<RecyclerView>(R.id.more_video_cyc)
        val intent = intent
        this.resId = intent.getStringExtra("resid")
        this.url = intent.getStringExtra("url")
        this.coverUrl = intent.getStringExtra("coverurl")
        this.shareId = intent.getStringExtra("shareId")
        intent.getLongExtra("currentPositionWhenPlaying", 0)
        videoW = intent.getIntExtra("width",AppConfig.screenWidth)
        videoH = intent.getIntExtra("height",AppConfig.screenWidth)
        fromHome = intent.getIntExtra("from",0)

        // Opening from home turns off VideoPlayManager.autoPlay.
        if (fromHome== FROM_HOME) VideoPlayManager.autoPlay=false

        // initid binds the views that addVideo, videoDetail and the listeners below use, so it
        // must run first. videoDetail is issued before initCommentCyc, but its result is delivered
        // on the main thread after onCreate returns, so commentAdapter is set by then.
        initid()
        addVideo()
        initcyc()
        videoDetail()
        // 随滚动收缩/展开播放器高度
        estedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val lp = player.layoutParams
            val dy = scrollY - oldScrollY
            // Scrolling down shrinks the player by the scrolled distance, but not below minHeight.
            // For example, at 1000 with minHeight 600, a 50px scroll gives 950.
            if (dy > 0) {
                lp.height = if (lp.height - abs(dy) > minHeight) lp.height - abs(dy) else minHeight
                player.layoutParams = lp
            } else if (scrollY<= bgheadHeight - (minHeight+ headBar)) {
                // Scrolling up grows the player, up to maxHeight, only while scrollY stays within
                // bgheadHeight - (minHeight + headBar). For example, maxHeight 1000, minHeight 600
                // and a 150px headBar give bgheadHeight 1150, so growth happens only while scrollY
                // is at most 400.
                lp.height = if (lp.height + abs(dy) < maxHeight) lp.height + abs(dy) else maxHeight
                player.layoutParams = lp
            }
        })

        initCommentCyc()
        subscribe()
    }

    private fun commitComent(content:String){
        // userId is the post author's id taken from the detail response, so no comment is sent
        // before the details load.
        if (userId.isNullOrEmpty()){
            return
        }
        // The text is saved before the request, so a 1001 result can resubmit it. makeCommentData
        // clears it after success.
        mCommentText =content
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_add")
        params["version"] = "2.0"
        params["resId"] = resId
        params["resType"] = "video"
        params["content"] = content
        RetrofitClient.getInstance().create(InteractionService::class.java).fenvino_service_comment_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentAddObserver(content))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode=$requestCode")
        if (resultCode == Activity.RESULT_OK) {
            // Code 1001 is the request code CommentAddObserver passes to TokenManager.dealStatus.
            // On RESULT_OK the saved comment text, when not blank, is sent again.
            if (requestCode == 1001) {
                if (!StringUtils.isTrimEmpty(mCommentText)) {
                    commitComent(mCommentText)
                }
            } else if (requestCode == 1002) {
                // Code 1002 is only relayed as an ACTION_COM_TWO_LOGIN_BACK event for other
                // subscribers.
                val busEvent = BusEvent("ACTION_COM_TWO_LOGIN_BACK", "")
                RxBus.getDefault().post(busEvent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the RxBus subscription stops the bus handler from touching views after the
        // activity is gone.
        unSubscribe()
        InputPop.clearText()
    }

    override fun onPause() {
        super.onPause()
        // player is lateinit and is created in onCreate through addVideo, so it is set by the
        // first onPause.
        savedPlayerHeight = player.layoutParams.height
        MylJzvdStd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        isCreated = true
        Jzvd.goOnPlayOnResume()
    }

    override fun onStart() {
        super.onStart()

        // The first start comes right after onCreate, which already added the player. Only starts
        // after the first onResume add it again.
        if (isCreated) {
            this.addVideo()
        }
    }

    override fun onBackPressed() {
        // When Jzvd.backPress returns true, the press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_share->{
                val shareDialog = ShareDialog()
                val bundle = Bundle()
                // The share entity is built from the loaded detail. Before the details load, most
                // of its fields are null.
                var shareEntity = ShareIntentEntity()
                shareEntity.dynamicId = resId
                shareEntity.dynamicType=dynamicType
                shareEntity.title = detailEntity?.dynamicInfo?.dynamicContent
                shareEntity.likeNum = detailEntity?.dynamicInfo?.likeNum
                shareEntity.commentNum = detailEntity?.dynamicInfo?.commentNum
                shareEntity.coverUrl = coverUrl
                shareEntity.time = detailEntity?.dynamicInfo?.videoInfo?.time
                shareEntity.nikeName = tv_name.text.toString()
                shareEntity.dynamicUserId = detailEntity?.dynamicInfo?.userInfo?.userId
                shareEntity.firstUserId = detailEntity?.dynamicInfo?.userInfo?.userId
                shareEntity.avatarUrl=detailEntity?.dynamicInfo?.userInfo?.headAvatar
                shareEntity.orgName = detailEntity?.dynamicInfo?.userInfo?.orgName
                shareEntity.forwardSite = "1"
                shareEntity.shareType =  "1"

                bundle.putParcelable("data", shareEntity)
                shareDialog.arguments = bundle
                shareDialog.setOnShareListener(object : ShareDialog.ShareDialogListener {
                    override fun shareResult() {

                    }

                    fun shiled(userId: String?, type: String?) {

                    }

                    // Deleting from the share dialog asks for confirmation and checks the network
                    // before sending the request. The share dialog is dismissed at once, without
                    // waiting for the answer.
                    override fun onDelete( id: String?,dlog: ShareDialog) {
                        XPopup.Builder(this@VideoDetailActivity).asCustom(UpdateDialog(this@VideoDetailActivity,object :
                            UpdateDialog.SureClickListener {
                            override fun onSure() {
                                if (!NetworkUtil.isNetAvailable(this@VideoDetailActivity.applicationContext)){
                                    ToastUtils.showToastErrorText(this@VideoDetailActivity.resources.getString(R.string.net_error_delete_dynamic))
                                }else{
                                    deleteDynamicRequest(id)
                                }
                            }

                        }).setContentStr("确定删除吗？").setCancleStr("取消").setSureStr("删除")).show()

                        dlog.dismissAllowingStateLoss()
                    }

                })
                shareDialog.show(supportFragmentManager, "share_dialog")

            }
            R.id.btnBack -> {
                finish()
            }
            R.id.iv_header, R.id.tv_name -> {
                // An empty userId means the details have not loaded yet, so a toast is shown
                // instead of opening the space.
                if (userId.isNullOrEmpty()){
                    ToastUtils.showToastText("数据出现异常")
                }else{
                    NavigationUtils.go2SchoolSpace(this@VideoDetailActivity,userId)
                }
            }
            R.id.guanzhu -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showShort("没有网络，请稍后再试!");
                } else {

                    // The selected state set by dealdata and attention decides whether this click
                    // cancels or adds the follow.
                    if(guanzhu.isSelected){
                        cancleFocus(this.userId)
                    }else{
                        addFocus(this.userId)
                    }

                }
            }
            R.id.iv_comment, R.id.et_comment_bottom -> {


                val inputPop = InputPop(this@VideoDetailActivity)
                XPopup.Builder(this@VideoDetailActivity).setPopupCallback(object : SimpleCallback() {

                    override fun onDismiss(popupView: BasePopupView) {
                        // Closing the input popup submits its text when it is not blank, so
                        // dismissing with typed text also sends the comment.
                        var commentText = inputPop.content
                        if (!StringUtils.isTrimEmpty(commentText)) {
                            commitComent(commentText)
                        }
                    }
                }).moveUpToKeyboard(true).asCustom(inputPop).show()
            }
            R.id.iv_shoucan -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showToastText("没有网络，请稍后再试!")
                } else {
                    // Collect changes need the network. The screen and the request are updated
                    // together, with a rollback inside commitCollection on an error.
                    if ("1"== detailEntity?.dynamicInfo?.isCollect){
                        collection(0)
                        commitCollection(0)
                    }else{
                        commitCollection(1)
                        collection(1)
                    }
                }
            }
            R.id.iv_dianzan, R.id.iv_like -> {
                // Unlike collecting, liking has no network check here. A failed request is rolled
                // back by commitLike.
                if ("1"== detailEntity?.dynamicInfo?.isLike){
                    dianzan(0)
                    commitLike(0)
                }else{
                    dianzan(1)
                    commitLike(1)
                }

            }
            R.id.tv_college,R.id.rl_college_wrap->{
                NavigationUtils.go2SchoolSpace(this@VideoDetailActivity,detailEntity?.dynamicInfo?.userInfo?.orgId)
            }

        }
    }

    private fun addFocus(otherUserId:String?){
        // On success the button is updated and a focus event with userId is posted. Errors are
        // ignored, so the button keeps its old state.
        FocusManager().addFocus(this@VideoDetailActivity,otherUserId,object: FocusManager.FocusListener {
            override fun onSuccess() {
                attention(1)
                postFocus(userId,"1")
            }

            override fun onError(error: String?) {
            }

        })
    }
    /**
     * Posts the new follow state of the user, so other screens can update their own follow
     * buttons.
     */
    open fun postFocus(other: String?, aftertype: String){
        val eventEntity = EventEntity()
        eventEntity.userId = other
        eventEntity.isAttention = aftertype
        val busEvent =
                BusEvent("ACTION_FOCUS_HOME_FORM_DIPAN", eventEntity)
        RxBus.getDefault().post(busEvent)
    }
    private fun cancleFocus(otherUserId:String?){
        // Mirror of addFocus for cancelling. The button and event change only on success.
        FocusManager().cancleFocus(this@VideoDetailActivity,otherUserId,object: FocusManager.FocusListener {
            override fun onSuccess() {
                attention(0)
                postFocus(userId, "0")
            }

            override fun onError(error: String?) {
            }

        })
    }

    fun deleteDynamicRequest(id:String?){
        // ToastTextCallback shows the server's description on success and ignores errors.
        DynamicDeleter().deleteDynamicRequest(this@VideoDetailActivity,id,"video",ToastTextCallback())
    }

    /**
     * The reply count read here decides whether the delete is confirmed first; the comment count
     * then drops by the replies plus the comment itself.
     */
    private fun showCommentDeletePop(commentsEntity: CommentsEntity) {
        if (commentsEntity.commentInfo == null) return
        // deleteTime holds the reply count, although the listener stores it as position. For
        // example, 3 replies leads to a confirmation and a count change of -4, while 0 replies
        // deletes at once with -1.
        if (CommentPermission.canDelete(commentsEntity.isDelete)) {
            val deleteTime = StringUtils.parseInt(commentsEntity.commentInfo!!.replayNum)
            XPopup.Builder(this@VideoDetailActivity).asCustom(CommentDeletePop(this@VideoDetailActivity).apply {
                this.setBtnClickListener(CommentDeleteClickListener(deleteTime, commentsEntity))
            }).show()
        }
    }
    internal fun deleteComment(commentsEntity: CommentsEntity,replyCount: Int) {
        var pos = -1
        CommentApi().deleteComment(this@VideoDetailActivity,resId,commentsEntity.commentInfo!!.commentId,dynamicType,object : CommentApi.CommentDeleteListener {
            override fun onSuccess() {
                // The index is looked up when the answer arrives, because the list may have
                // shifted since the tap, for example after a new comment was inserted at the top.
                // If the comment is no longer there, neither the list nor the count changes.
                pos = commentAdapter.data.indexOf(commentsEntity)
                if (pos>=0){
                    commentAdapter.data.remove(commentsEntity)
                    commentAdapter.notifyItemRemoved(pos)
                    val info = CommentsEntity.CommentInfo()
                    info.level="1"
                    info.commentId=commentsEntity.commentInfo!!.commentId
                    // replyCount is already negative, covering the replies plus the comment
                    // itself.
                    comentNum(info, replyCount)
                }
            }

            override fun onError(error: String) {
            }

        })
    }

    /**
     * 评论列表订阅者
     */
    inner class CommentListObserver(private val page: Int, private val resId: String, val commentType: String) :
        MylObserver<List<CommentsEntity>, MRequest>() {
        /**
         * Load-more stays on only while the list holds at least pageNum * pageSize items. For
         * example, 35 items after page 2 with pageSize 20 is below 40, so it turns off. onError
         * leaves the load-more setting unchanged.
         */
        override fun onComplete() {
            super.onComplete()
            if (commentAdapter.data.size < pageNum * pageSize) {
                smart.setEnableLoadMore(false)
            } else {
                smart.setEnableLoadMore(true)

            }
            hideOrderLoading()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            hideOrderLoading()

        }

        override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
            super.onNext(res)
            TokenManager.dealStatus(res, this@VideoDetailActivity, object : RequestCallback {
                override fun onRequest() {
                    // The retry callback reissues the same page with the same resId and order that
                    // built this observer.
                    getCommentList(resId, commentType, page)
                }

                override fun onSuccess() {
                    if (res.data != null) {
                        // Page 1 replaces the list, and a load-more page appends to it. The cast
                        // assumes the response list can be modified by the adapter.
                        if (page == 1) {
                            commentAdapter.setNewInstance(res.data as MutableList<CommentsEntity>)
                        } else {
                            val data = res.data
                            if (data != null) {
                                commentAdapter.addData(data)
                            }
                        }
                    }
                    // count is the size of this page only. With data present, the footer is chosen
                    // from pageNum, pageSize and count. An empty list gets the no-data footer with
                    // the server's desc.
                    val count = if(res.data == null) 0 else (res.data as List<*>).size
                    if(commentAdapter.data.size > 0){
                        commentAdapter.addMylFooterView(pageNum, pageSize, count)
                    }else{
                        commentAdapter.addMylFooterViewForNoData(res.desc)
                    }
                }
            })
        }

        override fun onType(): MRequest {
            // Names the request type this observer reports to MylObserver.
            return MRequest("fenvino_service_comment_commentList")
        }

    }

    /**
     * 评论成功发表成功订阅者
     */
    inner class CommentAddObserver(private val content: String) : MylObserver<CommentRespEntity, MRequest>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            ToastUtils.showToastErrorText(this@VideoDetailActivity.resources.getString(R.string.com_net_error))
        }

        override fun onNext(res: MbaseResponse<CommentRespEntity>) {
            super.onNext(res)
            // The true flag and 1001 are passed to dealStatus. The same 1001 is what
            // onActivityResult checks before resending mCommentText.
            TokenManager.dealStatus(res, this@VideoDetailActivity, true, 1001, object : RequestCallback{
                override fun onRequest() {
                    // The retry callback sends the same content again.
                    commitComent(content)
                }

                override fun onSuccess() {

                    makeCommentData(content, res.data)
                }
            })
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_comment_add")
        }
    }


    /**
     * 删除评论点击事件
     */
    inner class CommentDeleteClickListener(private val position: Int, private val comment: CommentsEntity) :
        CommentDeletePop.OnDeleteClickListener {
        /**
         * position is the reply count of the comment. With replies, a confirmation is shown and
         * the count drops by the replies plus one, so 2 replies gives -3. A comment without
         * replies is deleted at once with -1.
         */
        override fun onClick(view: View) {
            if (position > 0) {
                val confirmDialog = ConfirmDialog3(this@VideoDetailActivity)
                confirmDialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                confirmDialog.setOnClickListener(object : ConfirmDialog3.ConfirmDialogListener {
                    override fun onSure(v: View, dialog: ConfirmDialog3) {
                        //确认删除
                        dialog.dismisss()
                        deleteComment(comment, -position - 1)
                    }

                    override fun onCancle(v: View) {
                        //取消删除
                    }
                })
                confirmDialog.show()
            } else {
                deleteComment(comment, -1)
            }
        }
    }

    /**
     * Declared as a nested, not inner, class, so it holds no reference to the activity. It only
     * shows the server's description on success.
     */
    class ToastTextCallback : DynamicDeleter.DynamicDeleteListener {

        override fun onSuccess(desc: String) {
            ToastUtils.showToastText(desc)
        }

        override fun onError() {

        }
    }
}
