/*
 * Shows one tab of tribe search results, video or image, in a RecyclerView with pull-to-refresh
 * and load-more, and drives inline video autoplay as the list scrolls. getData fills the shared
 * option map, sends the search request and hands the response to SearchObserver. dealRequestData
 * then replaces or appends rows according to pageNum and keeps the paging cursor in pagingParam.
 * When scrolling stops, the most visible row is picked, its adapter position is stored in the
 * companion scrollMap under channelId, and playback starts by clicking that row's cover;
 * resumePlay and go2Detail use the same map. Child clicks open profiles, detail screens and the
 * comment, share and more popups, and an RxBus subscription updates comment counts on the row held
 * in currentClickItem.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.ui.tribe.feed.SearchObserver
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.app.AppApplication
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.api.TribeApi
import com.fenvino.android.feed.DynamicDeleteApi
import com.fenvino.android.dialog.ConfirmDialog4
import com.fenvino.android.dialog.LoadingDialog2
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TopConfirmDialog
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.SearchParam
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity
import com.fenvino.android.ui.search.home.SearchParamStore
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppSettings
import com.fenvino.android.utils.EntityConverter
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.trello.rxlifecycle2.components.support.RxFragment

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
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils

/**
 * Expects "tribeId" and "resType" in its arguments; only a resType of "video" turns on the pause
 * and resume playback handling.
 */
class TribeSearchRecycleFragment : RxFragment() {
    /**
     * Top data from the most recent response, replaced on every page and handed to
     * TopConfirmDialog when the "top" option is chosen.
     */
    var topBean: List<MbaseResponse.TopBean>? = null
    var tribeId: String? = null
    /**
     * Cache proxy from the application; go2Detail routes the video URL through it before opening
     * the video detail screen.
     */
    var proxy: HttpProxyCacheServer? = null
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    /**
     * Created in onCreate, before the view exists, and always built with "video" whatever resType
     * turns out to be.
     */
    lateinit var mAdapter: TribeRecycleAdapter

    /**
     * Created on the first showProgress call and reused after that.
     */
    var loadingProgress: LoadingDialog2? = null
    /**
     * One mutable request map reused for every request; reSetRequest and getData overwrite keys in
     * place, so values such as tribeId, resType and pageSize carry over from page to page.
     */
    var option =
        RetrofitClient.getBaseData(HashMap(), "fenvino_service_tribe_searchTribeRes")
    /**
     * Next page to be handled: 1 makes dealRequestData replace the list, 2 or more makes it
     * append; it is incremented after each response.
     */
    var pageNum: Int = 1
    /**
     * Sent as the page size and also used by dealRequestData to decide whether another page may
     * exist.
     */
    var pageSize: Int = 10
    /**
     * initView replaces this instance with one built once the fragment has a context; the scroll
     * listener and click handlers read whichever instance is current.
     */
    var recyViewLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    /**
     * Paging cursor: reset to "0" for a first page and replaced by the response's pagingParam
     * whenever that value is non-empty.
     */
    var pagingParam: String = "0"
    var resType: String? = "0"
    var sortType: String = "0"
    /**
     * Adapter position last chosen by scroll autoplay.
     */
    var lastLoopPosition: Int = -1
    /**
     * Key into scrollMap; onViewCreated sets it to resType, so each tab type keeps its own
     * remembered position.
     */
    var channelId: String? = "video"
    /**
     * Row that bus events, top and unTop results and the comment popup refresh; it is set by
     * comment, more and detail clicks.
     */
    var currentClickItem: Int = 0
    /**
     * Stays null until setData or changeSelect assigns it; while it is null, load-more and refresh
     * send no request.
     */
    private var mParam: SearchParam? = null
    /**
     * Row index that deleteDynamic checks, set when the more or share button of a row is clicked.
     */
    var shareIndex = 0
    /**
     * Set while leaving for a detail screen so onPause keeps the player state; onResume clears it.
     */
    var toDetail = false
    private var disposable: Disposable? = null
    /**
     * The adapter and the bus subscription are created here rather than with the view, so they
     * survive view recreation; none of the lifecycle callbacks in this class dispose the
     * subscription, only unsubscribe does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = TribeRecycleAdapter(activity as Activity, "video")
        proxy =
            AppApplication.ProxyProvider.getProxy(context!!.applicationContext)
        subscribe()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_tribe_recycle, container,
            false
        )
    }

    /**
     * Video tabs pause playback through AppSettings, except when the pause was caused by opening a
     * detail screen.
     */
    override fun onPause() {
        super.onPause()
        if ("video" == resType) {
            if (!toDetail) {
                AppSettings.onPause()
            }
        }
    }

    /**
     * Video tabs resume playback unless AppSettings.blockResume is set, then clear toDetail so a
     * later plain pause does pause playback.
     */
    override fun onResume() {
        super.onResume()
        if ("video" == resType) {
            if (!AppSettings.blockResume) {
                resumePlay()
                AppSettings.blockResume = false
            }
            toDetail = false
        }
    }

    /**
     * setVideoImageDisplayType is a static Jzvd setting, so the value chosen on each start applies
     * to every player in the process: 0 when AppConfig.topFlagOff is "1", otherwise 2.
     */
    override fun onStart() {
        super.onStart()
        if ("1" == AppConfig.topFlagOff) {
            Jzvd.setVideoImageDisplayType(0)
        } else {
            Jzvd.setVideoImageDisplayType(2)
        }
    }

    /**
     * Restores playback on the row remembered in scrollMap for this channel, either by reattaching
     * the player that is still active or by clicking the row's cover to start again.
     */
    fun resumePlay() {
        // With no remembered position it falls back to the first row; positions beyond the current
        // list are ignored.
        val position = scrollMap[channelId] ?: 0
        if (position < mAdapter.data.size) {
            val item: MainRecycDataEntity =
                mAdapter.data[position]
            if ("video" == item.dynamicInfo?.dynamicType) {
                val holder: BaseViewHolder? =
                    recyclerView
                        .findViewHolderForAdapterPosition(position) as BaseViewHolder?
                if (holder != null) {
                    val con = holder.getView<FrameLayout>(R.id.container_video) as FrameLayout?
                    if (con != null && con.childCount == 3) {
                        val imgV = holder.getView<AppCompatImageView>(R.id.video_cover) as AppCompatImageView?
                        val current: MainRecycDataEntity =
                            mAdapter.getItem(position)
                        val tok =
                            AppSettings.create(activity)
                        // When the AppSettings token still refers to this row's dynamicId, the
                        // existing player is reattached with addBack2Video; otherwise clicking the
                        // cover starts the video again.
                        if (current.dynamicInfo?.dynamicId == tok.currentId) {
                            mAdapter.addBack2Video(con, tok, current, holder)
                        } else {
                            imgV?.performClick()
                        }
                    } else {
                        // When the row's container does not hold exactly three children, or the
                        // row is not laid out, playback is resumed only through AppSettings.
                        AppSettings.onResume()
                    }
                } else {
                    AppSettings.onResume()
                }
            }
        }
    }

    /**
     * initView must run first because the lateinit views are used by the calls after it; the
     * arguments must be read before initData so reSetRequest puts the real resType into option.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        channelId = resType
        initData()
        recycleScorll()
        adapterClick()
    }

    /**
     * 更改类型
     */
    public fun changeSelect() {
        // Reloads only when the keyword in SearchParamStore differs from the one this tab last
        // used; otherwise switching tabs keeps the list that is already loaded.
        val param: SearchParam = getParam()
        if (SearchParamStore.keyword != param.keyword) {
            mParam = param
            // Paging is reset to the first page so the response replaces the list instead of being
            // appended to it.
            mParam?.pageNum = 1
            pageNum = 1
            pagingParam = "0"
            mParam?.keyword = SearchParamStore.keyword
            mylStateLayout.setErrorType(2)
            getData(SearchParamStore.keyword)
            LogUtils.d("changeSelect --- search")
        }
    }

    /**
     * Videos are released before the rows are removed so no player stays attached to a view that
     * is being cleared.
     */
    fun clearSearch() {
        Jzvd.releaseAllVideos()
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
    }

    private fun initData() {
        reSetRequest()
    }

    /**
     * Any resType other than "video", including null, reads the IMAGE parameters.
     */
    private fun getParam(): SearchParam {
        val param: SearchParam
        if ("video" == resType) {
            param = SearchParamStore.getParam(SearchParamStore.VIDEO)
        } else {
            param = SearchParamStore.getParam(SearchParamStore.IMAGE)
        }

        return param
    }

    /**
     * Binds the views and attaches the vertical layout manager and the adapter; it must run before
     * any scroll or click setup.
     */
    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyViewLayoutManager = LinearLayoutManager(context)
        val layoutManager = recyViewLayoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
    }

    /**
     * Fills mParam only once, so a parameter set earlier by changeSelect is kept.
     */
    private fun initParam() {
        if (null == mParam) {
            mParam = getParam()
        }
    }

    /**
     * Prepares the next request as a first page; it does not clear the list, because
     * dealRequestData replaces the list when pageNum is 1.
     */
    private fun reSetRequest() {
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        option["resType"] = resType
        mParam?.pageNum = 1
        pageNum = 1
    }

    /**
     * Releases every video when the adapter's playing row has scrolled out of the visible range,
     * then rebinds that row so it shows its cover again.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        val firstCompletelyVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisibleItem = layoutManager.findLastVisibleItemPosition()
        val play = mAdapter.mPlayPosition
        // With rows 4 to 6 visible and mPlayPosition 2, playback stops; a negative mPlayPosition
        // means nothing is playing and nothing is done.
        if (play >= 0 && (play < firstCompletelyVisibleItem || play > lastCompletelyVisibleItem)) {
            Jzvd.releaseAllVideos()
            mAdapter.notifyItemChanged(play)
        }
    }

    /**
     * Runs autoplay only when scrolling stops: it measures the video container of each visible
     * child and starts or pauses playback for the child that is chosen.
     */
    private fun recycleScorll() {
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Working values of this listener, recalculated on every idle event.
                private var visibleCount = -1
                private var firstVisible = -1
                private var lastVisible = -1
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        firstVisible = recyViewLayoutManager.findFirstVisibleItemPosition()
                        lastVisible = recyViewLayoutManager.findLastVisibleItemPosition()
                        // A negative last position means no rows are laid out, so there is nothing
                        // to measure.
                        if (lastVisible < 0) {
                            return
                        }
                        // This is one less than the number of visible rows; for example, first 3
                        // and last 5 give 2, so the loop below measures children 0, 1 and 2.
                        visibleCount = lastVisible - firstVisible
                        LogUtils.d("eddVisibleItem    $lastVisible  首页滑动停止")
                        if (mAdapter.data.size > 0) {
                            playerPause(recyViewLayoutManager) /*第一个可见     ,查看第一个视图是播放器,按可视化百分比和最大值抉择播放的view*/
                            val size: MutableList<Int> =
                                ArrayList()
                            // The loop index is a child index within the RecyclerView, not an
                            // adapter position; every child adds exactly one entry to size, using
                            // 0 when the child or its video container is missing.
                            for (i in 0..visibleCount) {
                                if (recyclerView.getChildAt(i) != null) {
                                    if (recyclerView.getChildAt(i)!!.findViewById<View?>(R.id.container) != null) {
                                        val videoContainer =
                                            recyclerView.getChildAt(i)!!
                                                .findViewById<FrameLayout>(R.id.container)
                                        val rect = Rect()
                                        val globalVisibleRect = videoContainer.getGlobalVisibleRect(rect)
                                        // A container counts only when it is on screen and its top
                                        // lies at or above AppConfig.pageOffset; its score is the
                                        // visible height.
                                        if (rect.bottom >= 0 && rect.top <= AppConfig.pageOffset && globalVisibleRect) {
                                            size.add(rect.bottom - rect.top)
                                        } else {
                                            size.add(0)
                                        }
                                    } else {
                                        size.add(0)
                                    }
                                } else {
                                    size.add(0)
                                }
                            }
                            if (size.size > 0) {
                                // With a child count other than three, the first child whose
                                // visible height is larger than child 0's is chosen, and child 0
                                // is kept when none is larger.
                                if (size.size != 3) {
                                    LogUtils.d("top value =$size")
                                    var justPlay = 0
                                    // For example, heights [120, 400] choose child 1 and [500,
                                    // 300] choose child 0; [300, 300, 500, 200] also choose child
                                    // 2, the first entry greater than 300.
                                    val firstHeight = size[0]
                                    for (s in size.indices) {
                                        if (firstHeight < size[s]) {
                                            justPlay = s
                                            break
                                        }
                                    }
                                    LogUtils.d("   end $justPlay")
                                    val child = recyclerView.getChildAt(justPlay)
                                    // Nothing is done when the chosen child already contains the
                                    // player view, so a video that is playing is not restarted.
                                    if (child != null && child.findViewById<View?>(R.id.jzvdplayer) == null) { /*都不显示在正在播放的即用图片展示*/
                                        val img =
                                            recyclerView.getChildAt(justPlay)!!
                                                .findViewById<AppCompatImageView>(R.id.video_cover)
                                        scrollImgPaly = img
                                        val childAdapterPosition =
                                            recyclerView.getChildAdapterPosition(
                                                recyclerView.getChildAt(justPlay)
                                            )
                                        // The position is remembered so that resumePlay and the
                                        // follow click work on this row later.
                                        scrollMap[channelId!!] = childAdapterPosition
                                        // Image rows pause any active video once; for every other
                                        // row, clicking the cover lets the adapter start playback.
                                        if (childAdapterPosition >= 0 && "image" == mAdapter.data[childAdapterPosition].dynamicInfo?.dynamicType) {
                                            AppSettings.onPuaseOnlyOnce()
                                            AppSettings.create(context)
                                            LogUtils.d("   video onPause 2")
                                        } else {
                                            LogUtils.d("   performClick 2=$childAdapterPosition")
                                            img.performClick()
                                        }
                                        lastLoopPosition = childAdapterPosition
                                    }
                                } else {
                                    // three children visible: the middle one is played
                                    val middleChild =
                                        recyclerView.getChildAt(1)!!
                                    // With exactly three children the middle one is used, under
                                    // the same rule that a child already holding the player is
                                    // left alone.
                                    if (middleChild.findViewById<View?>(R.id.jzvdplayer) == null) { /*都不显示在正在播放的即用图片展示*/
                                        val img =
                                            recyclerView.getChildAt(1)!!
                                                .findViewById<AppCompatImageView>(R.id.video_cover)
                                        scrollImgPaly = img
                                        val childAdapterPosition =
                                            recyclerView.getChildAdapterPosition(
                                                recyclerView.getChildAt(1)
                                            )
                                        scrollMap[channelId!!] = childAdapterPosition
                                        if (childAdapterPosition >= 0 && "image" == mAdapter.data[childAdapterPosition].dynamicInfo?.dynamicType) {
                                            // Here the image case calls AppSettings.onPause,
                                            // whereas the other branch calls onPuaseOnlyOnce.
                                            AppSettings.onPause()
                                            AppSettings.create(context)
                                            LogUtils.d("   video onPause")
                                        } else {
                                            LogUtils.d("   performClick 1=$childAdapterPosition")
                                            img.performClick()
                                        }
                                        lastLoopPosition = childAdapterPosition
                                    }
                                }
                            } else {
                                LogUtils.d("  value size = 0 ")
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            }
        )
    }

    private fun adapterClick() {
        // Clicks on these child views go to the child listener below; clicks anywhere else on a
        // row reach the item listener, which opens the detail screen.
        mAdapter.addChildClickViewIds(
            R.id.pinglun_img,
            R.id.pinglun,
            R.id.quanbupinglun,
            R.id.pinglunstr1,
            R.id.pinglunstr2,
            R.id.pinglunstr3,
            R.id.zhuanfa_img,
            R.id.zhuanfa,
            R.id.head,
            R.id.name,
            R.id.title,
            R.id.guanzhu,
            R.id.tv_university,
            R.id.rl_university_wrap,
            R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    // The profile screen opens even when userInfo is missing, in which case it
                    // gets no userId or source extras.
                    R.id.head, R.id.name -> {
                        val main: MainRecycDataEntity =
                            adapter.getItem(position) as MainRecycDataEntity
                        val userSpaceIntent = Intent(context, SchoolSpaceActivity::class.java)
                        val userInfo = main.dynamicInfo?.userInfo
                        if (userInfo != null) {
                            userSpaceIntent.putExtra("userId", userInfo.userId)
                            userSpaceIntent.putExtra("from", VideoDetailActivity.FROM_HOME)
                        }
                        startActivity(userSpaceIntent)
                    }

                    R.id.tv_university, R.id.rl_university_wrap -> {

                        val main: MainRecycDataEntity =
                            adapter.getItem(position) as MainRecycDataEntity
                        // Opens the school space screen for the author's orgId, which may be null.
                        NavigationUtils.go2SchoolSpace(activity, main.dynamicInfo?.userInfo?.orgId)
                    }

                    R.id.guanzhu -> {
                        // The adapter is told the remembered playing position before the follow
                        // state changes, so the refresh below can keep the playing row in view.
                        val scroll = scrollMap[channelId] ?: 0
                        val main: MainRecycDataEntity =
                            mAdapter.getItem(position)
                        val holder: BaseViewHolder? =
                            recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                        mAdapter.setMindPositon(scroll)
                        val firstVisibleItemPosition =
                            recyViewLayoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItemPosition =
                            recyViewLayoutManager.findLastVisibleItemPosition()
                        if (holder != null) {
                            mAdapter.guanzhuClick(main, holder)
                        }
                        // Every visible row is refreshed, not just the clicked one; for example,
                        // first 3 and last 5 refresh 3 rows starting at 3.
                        mAdapter.notifyItemRangeChanged(
                            firstVisibleItemPosition,
                            lastVisibleItemPosition - firstVisibleItemPosition + 1
                        )
                    }

                    R.id.title -> {
                        go2Detail(position)
                    }

                    R.id.iv_more -> { //弹窗
                        // Both values are stored so that deleteDynamic and the top and unTop
                        // results can find this row again after the popup closes.
                        shareIndex = position
                        val main: MainRecycDataEntity =
                            adapter.getItem(position) as MainRecycDataEntity
                        showMorePop(view, main)
                        currentClickItem = position
                    }

                    // currentClickItem is set so that comment events sent over RxBus update this
                    // row's counts.
                    R.id.pinglun, R.id.quanbupinglun, R.id.pinglun_img, R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3 -> {
                        currentClickItem = position
                        mAdapter.setMClickPosition(position)
                        XPopup.Builder(context as Activity)
                            .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                            .hasShadowBg(false).asCustom(
                                CommentListPop(
                                    context as Activity,
                                    mAdapter.data[position], null
                                )
                            ).show()
                    }

                    // Copies the post's fields into a ShareIntentEntity for ShareDialog; video
                    // fields and author fields are added only when those parts are present.
                    R.id.zhuanfa_img, R.id.zhuanfa -> {
                        val main: MainRecycDataEntity =
                            adapter.getItem(position) as MainRecycDataEntity
                        val bundle = Bundle()
                        val shareEntity = ShareIntentEntity()
                        if (main.dynamicInfo != null) {
                            shareEntity.dynamicId = main.dynamicInfo?.dynamicId
                            shareEntity.dynamicType = main.dynamicInfo?.dynamicType
                            shareEntity.title = main.dynamicInfo?.dynamicContent
                            shareEntity.likeNum = main.dynamicInfo?.likeNum
                            shareEntity.commentNum = main.dynamicInfo?.totalCommentNum
                            if (main.dynamicInfo?.videoInfo != null) {
                                shareEntity.coverUrl = main.dynamicInfo?.videoInfo?.coverUrl
                                shareEntity.time = main.dynamicInfo?.videoInfo?.time
                                shareEntity.width = main.dynamicInfo?.videoInfo?.coverW
                                shareEntity.height = main.dynamicInfo?.videoInfo?.coverH
                            }
                            if (main.dynamicInfo?.userInfo != null) {
                                shareEntity.nikeName = main.dynamicInfo?.userInfo?.accountNickName
                                shareEntity.dynamicUserId = main.dynamicInfo?.userInfo?.userId
                                shareEntity.firstUserId = main.dynamicInfo?.userInfo?.userId
                                shareEntity.avatarUrl = main.dynamicInfo?.userInfo?.headAvatar
                                shareEntity.orgName = main.dynamicInfo?.userInfo?.orgName
                            }
                            // forwardSite is always "0" here, and shareType depends on whether the
                            // post is an image post.
                            shareEntity.forwardSite = "0"

                            // Image posts are shared with type "4", the number of images and the
                            // first image as cover; every other type uses "0".
                            if ("image" == main.dynamicInfo?.dynamicType) {
                                shareEntity.shareType = "4"
                                shareEntity.imageNum = main.dynamicInfo?.imgList?.size.toString()
                                main.dynamicInfo?.imgList?.let { shareEntity.coverUrl = it[0].url }
                            } else {
                                shareEntity.shareType = "0"
                            }
                        }
                        bundle.putParcelable("data", shareEntity)
                        val dialog = ShareDialog()
                        dialog.arguments = bundle
                        dialog.setOnShareListener(object : ShareDialog.ShareDialogListener {
                            // Opens a confirmation popup and dismisses the share dialog straight
                            // away, so the share dialog does not stay on top of the confirmation.
                            override fun onDelete(
                                type: String?,
                                dialog: ShareDialog,
                            ) {
                                XPopup.Builder(activity).asCustom(
                                    UpdateDialog(activity!!, object : UpdateDialog.SureClickListener {
                                        override fun onSure() {
                                            if (!NetworkUtil.isNetAvailable(context)) {
                                                ToastUtils.showToastErrorText(
                                                    context!!.resources.getString(
                                                        R.string.net_error_delete_dynamic
                                                    )
                                                )
                                            }
                                        }
                                    })
                                        .setContentStr("确定删除吗？").setCancleStr("取消").setSureStr("删除")
                                ).show()
                                dialog.dismissAllowingStateLoss()
                            }

                            override fun shareResult() {
                            }
                        })
                        dialog.show(parentFragmentManager, "share_dialog")
                        // Set again after the dialog is shown, so deleteDynamic checks the row
                        // whose share button was pressed.
                        shareIndex = position
                    }
                }
            }
        })
        // Clicking anywhere else on a row opens the same detail screen as clicking its title.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            go2Detail(
                position
            )
        }
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // REFRESH_FOOTER_FINISH is a static field of ClassicsFooter, so clearing it affects every
        // footer created afterwards in the app, not only this fragment's.
        ClassicsFooter.REFRESH_FOOTER_FINISH = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the next page using the keyword stored in mParam; pageNum and
                // pagingParam still hold the values left by the previous response.
                mParam?.keyword?.let { getData(it) }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetRequest()
                // Clearing scrollImgPaly lets dealRequestData start the first row's video again
                // once the fresh first page arrives.
                scrollImgPaly = null
                mParam?.keyword?.let { getData(it) }
            }
        })
    }

    /**
     * Adds the tribe, cursor, sort order and keyword to the shared option map and sends the search
     * on the io scheduler; the response is handled on the main thread by SearchObserver, which is
     * given this fragment and the keyword.
     */
    internal fun getData(keyWord: String) {
        option["tribeId"] = tribeId
        option["pagingParam"] = pagingParam
        option["sortType"] = sortType
        option["searchParam"] = keyWord
        RetrofitClient.getInstance().create(
            TribeApi::class.java
        ).fenvino_service_tribe_searchTribeRes(option)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchObserver(this, keyWord))
    }

    /**
     * Opens the image or video detail screen for a row and records the row first, so returning to
     * the list can resume playback on it.
     */
    private fun go2Detail(position: Int) {
        val item: MainRecycDataEntity =
            mAdapter.getItem(position)
        currentClickItem = position
        // Recording position in scrollMap lets resumePlay return to this row when the detail screen
        // closes.
        mAdapter.setMindPositon(-1)
        // Set before startActivity so the onPause that follows leaves the player state as it is.
        toDetail = true
        scrollMap[channelId!!] = position
        if ("image" == item.dynamicInfo?.dynamicType
        ) {
            go2ImageDetail(item)
        } else {
            // Rebinding the row before leaving resets its player view.
            mAdapter.notifyItemChanged(position)
            val videoDetailIntent = Intent(context, VideoDetailActivity::class.java)
            videoDetailIntent.putExtra("resid", item.dynamicInfo?.dynamicId)
            // The remote URL is turned into the cache proxy's URL, so the detail player reads
            // through the shared video cache.
            videoDetailIntent.putExtra(
                "url",
                proxy?.getProxyUrl("https://video.example/v1/AUTH_YOUR_ACCOUNT_ID/" + item.dynamicInfo?.videoInfo?.url).toString()
            )
            videoDetailIntent.putExtra("coverurl", item.dynamicInfo?.videoInfo?.coverUrl)
            // Cover sizes are passed as nullable Int extras, null when the entity has no value.
            val width: Int?
            val height: Int?
            width =
                if (item.dynamicInfo?.videoInfo?.coverW != null) item.dynamicInfo?.videoInfo?.coverW?.toInt() else null
            height =
                if (item.dynamicInfo?.videoInfo?.coverH != null) item.dynamicInfo?.videoInfo?.coverH?.toInt() else null
            videoDetailIntent.putExtra("from", VideoDetailActivity.FROM_HOME)
            videoDetailIntent.putExtra("width", width)
            videoDetailIntent.putExtra("height", height)
            videoDetailIntent.putExtra("from_home", true)
            startActivity(videoDetailIntent)
        }
    }

    /**
     * Opens the image viewer with the full image list; the cover URL and sizes come from the first
     * image.
     */
    private fun go2ImageDetail(item: MainRecycDataEntity) {
        //访问图片
        val width: Int?
        val height: Int?
        width = if (item.dynamicInfo?.imgList?.get(0)?.imgW != null) item.dynamicInfo?.imgList?.get(0)
            ?.imgW?.toInt() else null
        height =
            if (item.dynamicInfo?.imgList?.get(0)?.imgH != null) item.dynamicInfo?.imgList?.get(0)?.imgH?.toInt() else null
        val coverurl = item.dynamicInfo?.imgList?.get(0)?.url
        val imageDetailIntent = Intent(context, ImageDetailActivity::class.java)
        imageDetailIntent.putParcelableArrayListExtra("images", item.dynamicInfo?.imgList)
        imageDetailIntent.putExtra("coverurl", coverurl)
        imageDetailIntent.putExtra("resid", item.dynamicInfo?.dynamicId)
        imageDetailIntent.putExtra("from", VideoDetailActivity.FROM_HOME)
        imageDetailIntent.putExtra("width", width)
        imageDetailIntent.putExtra("height", height)
        imageDetailIntent.putExtra("from_home", true)
        imageDetailIntent.putExtra("resType", item.dynamicInfo?.dynamicType)
        startActivity(imageDetailIntent)
    }

    /**
     * Anchors the options popup below the clicked view and passes the chosen option to
     * moreClickResult.
     */
    private fun showMorePop(view: View?, item: MainRecycDataEntity) {
        val optinal = MoreAttachPopup(
            activity, item.dynamicInfo.option,
            item.dynamicInfo.dynamicId

        )
        optinal.setOnMoreClickListener(object : MoreAttachPopup.MoreClickListener {
            override fun onSelect(bean: MainRecycDataEntity.OptionBean?, tag: String?) {
                // The tag returned by the popup is passed on as the dynamicId argument of
                // moreClickResult.
                moreClickResult(item, bean!!, tag!!)
            }
        })
        XPopup.Builder(activity).atView(view)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(optinal)
            .show()
    }

    /**
     * Runs the chosen top, unTop or delete action; the top and unTop results update the item and
     * rebind the row at currentClickItem.
     */
    private fun moreClickResult(
        item: MainRecycDataEntity,
        bean: MainRecycDataEntity.OptionBean,
        dynamicId: String
    ) {
        // The top dialog gets topBean from the latest response, and the current time in
        // milliseconds is sent together with the chosen range.
        if ("top" == bean.optionType) {
            //取当前源头res置顶
            val topDialog = TopConfirmDialog(
                context, topBean
            )
            topDialog.setOnClickListener(object : TopConfirmDialog.TopConfirmListener {
                override fun onCancle(view: View?) {
                }

                override fun onSure(view: View?, dialog: TopConfirmDialog?, range: String?) {
                    dialog?.dismisss()
                    showProgress()
                    val deleteApi = DynamicDeleteApi()
                    val time = System.currentTimeMillis().toString()
                    deleteApi.top(activity, tribeId, dynamicId, time, range, object :
                        DynamicDeleteApi.DeleteCallback {
                        override fun onSuccess(text: String) {
                            dissProgress()
                            ToastUtils.showToastText(text)
                            val dynamicInfo =
                                item.dynamicInfo

                            dynamicInfo.isTop = "0"
                            // The row is rebound through currentClickItem, which the more click
                            // set to this item's position.
                            mAdapter.setMindPositon(currentClickItem)
                            mAdapter.notifyItemChanged(currentClickItem)
                            EntityConverter.changeTop(item, "0")
                        }

                        override fun onError() {
                            dissProgress()
                        }
                    })
                }
            })
            topDialog.show()
        } else if ("unTop" == bean.optionType) {
            //这个搞是取消置顶
            val cancleTopDialog = ConfirmDialog4(context)
            // The unTop path confirms first, then on success sets isTop to "1", rebinds the row
            // and syncs the flag through EntityConverter.
            cancleTopDialog.setContentStr("确定取消置顶吗?")
            cancleTopDialog.setOnClickListener(object : ConfirmDialog4.ActionListener {
                override fun onCancle(view: View?) {
                }

                override fun onSure(view: View?, dialog: ConfirmDialog4?) {
                    dialog?.dismisss()
                    showProgress()
                    val deleteApi = DynamicDeleteApi()
                    deleteApi.unTop(activity, tribeId, dynamicId, object :
                        DynamicDeleteApi.DeleteCallback {
                        override fun onSuccess(text: String) {
                            ToastUtils.showToastText(text)
                            val dynamicInfo =
                                item.dynamicInfo
                            dynamicInfo.isTop = "1"
                            mAdapter.setMindPositon(currentClickItem)
                            mAdapter.notifyItemChanged(currentClickItem)
                            dissProgress()
                            EntityConverter.changeTop(item, "1")
                        }

                        override fun onError() {
                            dissProgress()
                        }
                    })
                }
            })
            cancleTopDialog.show()
        } else if ("delete" == bean.optionType) {
            val cancleTopDialog = ConfirmDialog4(context)
            // Deletion is confirmed through DeleteDialogListener, which receives this fragment,
            // the id and the item.
            cancleTopDialog.setOnClickListener(DeleteDialogListener(this, dynamicId, item))
            cancleTopDialog.show()
        }
    }

    /**
     * Removes the row at shareIndex only when it still holds the given dynamicId, so a list that
     * changed since the popup opened loses no other row; videos are released first in case that
     * row holds the player.
     */
    internal fun deleteDynamic(dynamicId: String?) {
        if (shareIndex < mAdapter.data.size) {
            val media: MainRecycDataEntity? =
                mAdapter.data[shareIndex]
            if (dynamicId == (media?.dynamicInfo?.dynamicId)) {
                Jzvd.releaseAllVideos()
                mAdapter.data.removeAt(shareIndex)
                mAdapter.notifyItemRemoved(shareIndex)
            }
        }
    }

    /**
     * Removes the first top-level comment whose id matches; blank ids and a missing comment list
     * leave the item unchanged.
     */
    private fun removeLevel1Comment(item: MainRecycDataEntity, commentId: String) {
        if (!StringUtils.isTrimEmpty(commentId)) {
            val comments = item.dynamicInfo.comment
            if (comments != null) {
                for (comment in comments) {
                    if (commentId == comment.commentId) {
                        comments.remove(comment)
                        // Stopping right after the removal keeps the for loop from going on over a
                        // list that has just changed.
                        break
                    }
                }
            }
        }
    }

    /**
     * Loads a response supplied from outside as a first page, then makes sure mParam is set so
     * that refresh and load-more can send requests.
     */
    fun setData(data: MbaseResponse<List<MainRecycDataEntity>>) {
        reSetRequest()
        dealRequestData(data)
        initParam()
    }

    /**
     * Applies one response: it updates the cursor and top data, replaces or appends rows by
     * pageNum, updates the footer and empty state, and turns load-more on or off.
     */
    internal fun dealRequestData(res: MbaseResponse<List<MainRecycDataEntity>>) {
        if (!res.pagingParam.isNullOrEmpty()) {
            pagingParam = res.pagingParam
        }
        // topBean is replaced even when the response has no top data, so it may become null.
        topBean = res.topData
        when (pageNum) {
            1 -> {
                val dataMainRecycDataEntity = res.data
                if (dataMainRecycDataEntity != null) {
                    // On a first page the adapter's playing position is reset to 0 before the list
                    // is replaced.
                    mAdapter.setMindPositon(0)
                    mAdapter.setList(dataMainRecycDataEntity as MutableList<MainRecycDataEntity>)
                    if (isVisible) {
                        // The first row is started automatically only when the tab is visible, the
                        // page has rows and scroll autoplay has not picked a cover since the last
                        // refresh.
                        if (res.data != null && res.data.size > 0 && scrollImgPaly == null) {
                            // Posted so the new rows are laid out before the view holder at layout
                            // position 0 is looked up.
                            recyclerView.post(Runnable {
                                val viewHolder =
                                    recyclerView
                                        .findViewHolderForLayoutPosition(0)
                                currentHolder = if (viewHolder is BaseViewHolder) viewHolder else null
                                firstImgPaly =
                                    if (currentHolder != null) currentHolder!!.getView<AppCompatImageView>(
                                        R.id.video_cover
                                    ) else null
                                val id: String? = res.data?.get(0)?.dynamicInfo?.dynamicId
                                // The cover is clicked only when AppSettings is not already
                                // playing that dynamicId, so the same video is not restarted.
                                if (!AppSettings.isCurrentPaly(id)) {
                                    firstImgPaly?.performClick()
                                }
                            })
                        } else {
                            // A hidden tab, or a first page that cannot autoplay, pauses playback.
                            AppSettings.onPause()
                        }
                    } else {
                        AppSettings.onPause()
                    }
                }
            }
            in 2..Int.MAX_VALUE -> {
                val dateMainRecycDataEntity = res.data
                if (dateMainRecycDataEntity != null) {
                    mAdapter.addData(dateMainRecycDataEntity)
                }
            }
        }
        // Incremented after every response, even one with no rows, so pageNum minus one is the
        // number of pages handled so far.
        pageNum++
        if (res.data != null && res.data.size > 0) {
            // The footer is given the page number just handled, the page size and the number of
            // rows returned.
            mAdapter.addMylFooterView((pageNum - 1), pageSize, res.data.size)
        }
        // An empty list shows the response's desc on the state layout; otherwise the state layout
        // is hidden.
        if (mAdapter.data.size == 0) {
            mylStateLayout.setStateContent(res.desc)
            mylStateLayout.setErrorType(7)
        } else {
            mylStateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT)
        }
        // Load-more stays on only while every page so far came back full: 7 rows after page 1 give
        // 7 < 10 and turn it off, and 14 rows after page 2 give 14 < 20 and also turn it off.
        if (mAdapter.data.size < (pageNum - 1) * pageSize) {
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            smartRefreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * Both indicators are stopped, whichever of them was running.
     */
    internal fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * Cover chosen last by scroll autoplay; null, as it is after a refresh, allows the first row
     * to autoplay on the next first page.
     */
    var scrollImgPaly: AppCompatImageView? = null
    /**
     * Cover and holder of the first row, captured when a first page starts autoplay.
     */
    var firstImgPaly: AppCompatImageView? = null
    var currentHolder: BaseViewHolder? = null
    /**
     * The dialog is created once on demand and shown only when it is not already showing.
     */
    open fun showProgress() {
        if (loadingProgress == null) {
            loadingProgress = LoadingDialog2(activity)
        }
        if (loadingProgress?.isShowing() == false) {
            loadingProgress?.show()
        }
    }

    /**
     * Dismisses the dialog only when it exists and is showing, so extra calls have no effect.
     */
    open fun dissProgress() {
        if (loadingProgress != null) {
            if (loadingProgress?.isShowing() == true) {
                loadingProgress?.dismisss()
            }
        }
    }

    /**
     * Listens on the main thread for comment events, and only the fragment whose resType matches
     * the search activity's current tab reacts to them.
     */
    fun subscribe() {
        disposable =
            RxBus.getDefault().toObservable(BusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BusEvent<*>> { event ->
                    if (TribeHomeSearchActivity.currentType == resType) {
                        // Rebinds the row the comment popup was opened for, when it is still
                        // inside the list.
                        if (event.action == "ACTION_COM_HOME") {
                            if (currentClickItem < mAdapter.data.size) {
                                mAdapter.setMindPositon(currentClickItem)
                                mAdapter.notifyItemChanged(currentClickItem)
                            }
                        } else if (event.action == "ACTION_COM_HOME_FORM_DETAIL") {
                            // Events coming from a detail screen also require channelId to match
                            // the current tab.
                            if (TribeHomeSearchActivity.currentType == channelId) { //非当前tab则不计入常数
                                if (currentClickItem < mAdapter.data.size) {
                                    val item: MainRecycDataEntity? =
                                        mAdapter.getItem(currentClickItem)
                                    if ((item?.dynamicInfo?.comment ?: 0) == 0 &&
                                        item != null
                                    ) {
                                        item.dynamicInfo?.comment =
                                            ArrayList()
                                    }
                                    // Level "1" comments change the row's commentNum and its
                                    // comment list, while every comment's num is added to
                                    // totalCommentNum.
                                    val cmt = event.data as MainRecycDataEntity.DynamicInfoBean.CommentBean
                                    var count = 0
                                    // For example, commentNum "4" with num 1 becomes "5" and the
                                    // comment is appended; with num 0 or less it becomes "3" and
                                    // the comment with the same commentId is removed.
                                    if ("1" == cmt.level) { /*自己的评论1级数*/
                                        count =
                                            if (item?.dynamicInfo?.commentNum != null && item != null) item.dynamicInfo?.commentNum?.toInt()!! else 0
                                        if (cmt.num > 0) {
                                            count++
                                            item?.dynamicInfo?.comment?.add(cmt)
                                        } else {
                                            count-- /*将comment删除掉*/
                                            if (item != null) {
                                                removeLevel1Comment(item, cmt.commentId)
                                            }
                                        }
                                        item?.dynamicInfo?.commentNum = count.toString()
                                    }
                                    // For example, totalCommentNum "10" plus num -3 gives "7"; a
                                    // missing total counts as 0.
                                    count =
                                        (if (item?.dynamicInfo?.totalCommentNum != null) item?.dynamicInfo?.totalCommentNum?.toInt() else 0)!! + cmt.num
                                    item?.dynamicInfo?.totalCommentNum = count.toString()
                                    mAdapter.notifyItemChanged(currentClickItem)
                                }

                            }
                        }
                    }
                })
    }

    /**
     * Removes the bus subscription made in onCreate; the lifecycle callbacks of this class do not
     * call it.
     */
    fun unsubscribe() {
        RxBusHelper.remove(disposable)
    }

    companion object {
        /**
         * Shared by every instance in the process and kept for its whole lifetime, keyed by
         * channelId, so fragments with the same resType read and overwrite the same remembered
         * position.
         */
        var scrollMap: HashMap<String, Int> = HashMap()
    }
}
