/*
 * Shows one image post in detail: a swipeable banner of its pictures, then the author and
 * counters, then a paged comment list. onCreate reads the post id and the size hints from the
 * intent and sizes the banner. It then requests the detail and wires up the comment list; the
 * detail response fills the header through dealdata and starts the first comment page. Like and
 * collect taps change the screen before the request and are rolled back if it fails, while follow
 * waits for the server; changes are posted on RxBus depending on the entry point held in fromHome.
 * The shared commentOp map, pageNum and sortType carry paging state between getCommentList, the
 * load-more listener and the list observer, and a bus subscription redraws the comment row whose
 * popup was last opened.
 */
package com.fenvino.android.ui.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupType
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.api.InteractionService
import com.fenvino.android.feed.CollectionManager
import com.fenvino.android.feed.CommentApi
import com.fenvino.android.feed.DynamicDeleter
import com.fenvino.android.feed.FocusManager
import com.fenvino.android.feed.LikeManager
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.data.event.CommentEvent
import com.fenvino.android.callback.RequestCallback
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
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.adapter.ImageBannerAdapter
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.comment.CommentPermission
import com.fenvino.android.ui.view.MylImageViewerPopupView
import com.fenvino.android.ui.weight.HomeBanner
import com.fenvino.android.ui.weight.MylCircleIndicatorFive
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.ui.weight.MylTimeBrowseTextView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.ui.weight.DoubleClickHandler
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.AppSettings
import com.fenvino.android.utils.AnimationUtils
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.FenvinoImageLoader
import com.fenvino.android.utils.LikeAnimUtils
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.ImageUtils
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

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.abs

import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.ToastUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.AppEnv
import me.goldze.android.bus.RxBus
import me.goldze.android.bus.RxBusHelper
import com.fenvino.android.dialog.ConfirmDialog3
import me.goldze.android.http.MRequest
import me.goldze.android.http.MylObserver

/**
 * Implements View.OnClickListener itself, so one onClick handles every tap registered in initid.
 * postFocus is open so subclasses can change how follow changes are announced.
 */
open class ImageDetailActivity : BaseSwipBackActivity(), View.OnClickListener {
    lateinit var tv_title: RichCollapsedTextLayout
    lateinit var commentList: RecyclerView
    lateinit var commentAdapter: CommentPopListAdapter
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    lateinit var smart: SmartRefreshLayout
    lateinit var hotAndTimeRg: RadioGroup
    lateinit var rbHot: RadioButton
    lateinit var rbTime: RadioButton
    lateinit var iv_comment: ImageView
    lateinit var rl_bottom: RelativeLayout
    lateinit var orderLoading: MLoadingView
    lateinit var iv_like: ImageView
    lateinit var et_comment_bottom: ImageView
    lateinit var iv_dianzan: ImageView
    lateinit var iv_shoucan: ImageView
    lateinit var bgHead: RelativeLayout
    lateinit var btnBack: RelativeLayout
    lateinit var stateLayout: MylStateLayout
    lateinit var llcontainer: LinearLayout
    lateinit var detail_container: FrameLayout
    lateinit var viewStub: ViewStub
    lateinit var iv_delete: ImageView
    lateinit var banner: HomeBanner<MainRecycDataEntity.ImageBean, ImageBannerAdapter>
    /**
     * Post id from the resid extra. It is sent as dynamicId in the detail request and as resId for
     * comments, likes, collects and shares.
     */
    private var resId: String? = null
    /**
     * Falls back to image when the extra is absent or empty. It is sent with comment, like and
     * collect calls and as dynamicType in the detail request.
     */
    private var resType: String? = null
    private var url: String? = null
    private var coverurl: String? = null
    /**
     * Sent with the detail request only when the screen was opened FROM_SHARE.
     */
    private var shareId: String? = ""
    /**
     * Filled from the detail response and forwarded in the share payload; it stays null until
     * dealdata runs.
     */
    private var dynamicType: String? = null
    /**
     * Reference picture size used by videoMaxHeight, where values of zero or less are replaced
     * with the screen width.
     */
    private var videoW: Int = AppConfig.screenWidth
    private var videoH: Int = AppConfig.screenWidth
    var proxy: HttpProxyCacheServer? = null
    /**
     * Banner height bounds for the scroll listener. They start as screen width and screen height,
     * but videoMaxHeight overwrites both; initBanner runs it before the listener is attached.
     */
    private var maxHeight = AppConfig.screenWidth
    private var minHeight = AppConfig.screenHeight
    lateinit var more_video_cyc: RecyclerView
    /**
     * Set only once dealdata has found an author id in a response. While it is null, load errors
     * show the network error layout, share fields fall back to null, and like, collect and comment
     * counts have no stored detail to update.
     */
    var detailEntity: VideoDetailEntity? = null
    lateinit var adapter: moreVideoAdapter
    var isCreated = false
    lateinit var estedScrollView: NestedScrollView
    lateinit var iv_header: MylHeadImageView
    /**
     * Handle registered with RxBusHelper in subscribe and removed in unSubscribe from onDestroy.
     */
    private var subscription: Disposable? = null
    /**
     * Adapter position of the comment whose more popup was last opened; ACTION_LIKE and ACTION_COM
     * events redraw this row when it is on screen.
     */
    private var commentPosition: Int = 0
    lateinit var tv_name: TextView
    lateinit var header_devicer: TextView
    /**
     * Comment order sent to the server, 0 for the rb_hot tab and 1 for the rb_time tab. It is kept
     * so that load more requests pages in the current order.
     */
    var sortType = "0"
    lateinit var guanzhu: TextView
    /**
     * Text of the comment being submitted. It is kept so onActivityResult can resend it after a
     * 1001 result, and makeCommentData clears it once the comment is shown.
     */
    var mCommentText = ""
    lateinit var rl_college_wrap: RelativeLayout
    /**
     * Entry point read from the from extra and compared with FROM_HOME, FROM_SPACE and FROM_SHARE.
     * It chooses which bus events are posted and which request parameters are added; 0 matches
     * none of them.
     */
    var fromHome: Int = 0
    /**
     * Pictures shown in the banner. It starts as the images extra and is replaced in
     * showSpaceAndShareImage when the server list differs in size.
     */
    var imageList: List<MainRecycDataEntity.ImageBean>? = ArrayList()
    lateinit var tv_college: TextView
    lateinit var tv_college_pre: TextView
    lateinit var tv_time_count: MylTimeBrowseTextView
    lateinit var tv_zhuanfa: TextView
    lateinit var ivZhuanfa: ImageView
    lateinit var tv_like: TextView
    lateinit var tv_comment: TextView
    lateinit var tv_collect: TextView
    lateinit var tv_comment_title: TextView
    lateinit var rlVideo: RelativeLayout
    /**
     * pageNum is the last requested comment page. Together with pageSize it decides whether
     * another page may exist: 20 items with pageNum 1 and pageSize 20 allows load more, 19 items
     * does not.
     */
    var pageNum = 1
    var pageSize = 20
    /**
     * Author id from the detail response. It stays empty until the detail loads, which makes
     * commitComent return at once, and it is sent with follow, like and collect calls.
     */
    var userId = ""

    /**
     * bgheadHeight is the header background height (banner maxHeight plus 57dp) and headBar is
     * that 57dp in pixels; the scroll listener combines them to find where the banner stops
     * growing.
     */
    var bgheadHeight = 0
    var headBar = 0

    companion object {
        /**
         * Values expected in the from intent extra.
         */
        val FROM_HOME = 1
        val FROM_SPACE = 2
        val FROM_SHARE = 3
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * All extras are read before any view work, because initBanner and the first request depend on
     * resId, resType, the images and the size hints.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_detail2)
        StatusBarUtil.setColorForSwipeBack(
            this,
            resources.getColor(R.color.black)
        )
        // clearText is called on InputPop itself rather than on an instance; it is called here and
        // again in onDestroy.
        InputPop.clearText()
        val intent = intent
        resId = intent.getStringExtra("resid")
        val type = intent.getStringExtra("resType")
        resType = type
        // A missing or empty type becomes image, so every later request carries a type.
        if (type == null || type.length == 0) {
            resType = "image"
        }
        // Pictures passed by the opener let the banner show before the detail arrives;
        // getParcelableArrayListExtra gives null when the extra is absent.
        imageList = intent.getParcelableArrayListExtra("images")
        url = intent.getStringExtra("url")
        coverurl = intent.getStringExtra("coverurl")
        shareId = intent.getStringExtra("shareId")
        val currentPositionWhenPlaying =
            intent.getLongExtra("currentPositionWhenPlaying", 0)
        // Without width or height extras, the screen width is used for both.
        videoW = intent.getIntExtra("width", AppConfig.screenWidth)
        videoH = intent.getIntExtra("height", AppConfig.screenWidth)
        fromHome = intent.getIntExtra("from", 0)
        if (fromHome == FROM_HOME) {
            AppSettings.showGuide = false
        }
        // initid must run first, because initBanner, imageDetail and the scroll listener all use
        // views it finds.
        initid()

        initBanner()
        // The response is delivered on the main thread only after onCreate returns. By then
        // initCommentCyc below has created commentAdapter, which dealdata needs when it asks for
        // comments.
        imageDetail()

        // Shrinks the banner while scrolling down and grows it back while scrolling up
        estedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Both directions are clamped. With height 1000 and minHeight 700, a downward
                // scroll of 50 gives 950, while one of 400 would give 600 and is raised to 700.
                val layoutParams = banner.layoutParams
                // Positive when the content moves up, that is, when the user scrolls down.
                val thisTimeChange = scrollY - oldScrollY
                if (thisTimeChange > 0) {
                    layoutParams.height =
                        if (layoutParams.height - abs(thisTimeChange) > minHeight)
                            layoutParams.height - abs(thisTimeChange)
                        else {
                            minHeight
                        }
                    banner.layoutParams = layoutParams
                } else {
                    // Because videoMaxHeight sets bgheadHeight to maxHeight plus headBar, this
                    // bound equals maxHeight minus minHeight. The banner grows again only while
                    // scrollY is at or below that gap: with maxHeight 1200 and minHeight 700,
                    // growth stops past scrollY 500.
                    if (scrollY > bgheadHeight - (minHeight + headBar)) {
                        return
                    }
                    layoutParams.height =
                        if (layoutParams.height + abs(thisTimeChange) < maxHeight)
                            layoutParams.height + abs(thisTimeChange)
                        else {
                            maxHeight
                        }
                    banner.layoutParams = layoutParams
                }

            }

        })

        // Comment list setup needs resId and resType from the intent, so it runs after they are
        // read.
        initCommentCyc()

        // The bus subscription is registered last and removed in onDestroy.
        subscribe()
    }

    /**
     * Builds the banner from imageList; a null list gives a count of zero. A single tap opens the
     * full-screen preview at the tapped position and a double tap likes the post. videoMaxHeight
     * then applies the intent's width and height to the banner and header heights.
     */
    private fun initBanner() {
        val adapter = ImageBannerAdapter(imageList, this, AppConfig.defaultRemind)
        var count = 0
        if (imageList != null) {
            count = imageList!!.size
        }
        banner.setDataCount(count)
        banner.setAdapter(adapter).setIndicator(MylCircleIndicatorFive(this))
        adapter.setOnItemClickListener(object : DoubleClickHandler<MainRecycDataEntity.ImageBean>() {
            override fun onOneClick(view: View, bean: MainRecycDataEntity.ImageBean, position: Int) {
                showBigHeader(view as ImageView, position)
            }

            override fun onDoubleClick(
                view: View,
                bean: MainRecycDataEntity.ImageBean,
                position: Int
            ) {
                doubleClickLike()
            }

        })
        banner.start()
        videoMaxHeight()
    }

    private fun initcyc() {

        val manager = LinearLayoutManager(this)
        manager.orientation = OrientationHelper.VERTICAL
        more_video_cyc.layoutManager = manager
        adapter = moreVideoAdapter(this)
        more_video_cyc.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->

            resId = (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).getDynamicId()
            url = (if (proxy != null) proxy!!.getProxyUrl(
                "https://video.cdn.example/v1/AUTH_YOUR_ACCOUNT_ID/" + (adapter.getItem(
                    position
                ) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).getUrl()
            ) else null).toString()
            coverurl = (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).getCoverUrl()
            videoW =
                (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).getCoverW()
                    ?.toInt() ?: 0
            videoH =
                (adapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean).getCoverH()
                    ?.toInt() ?: 0
            fromHome = 0
            videoMaxHeight()
            videoDetail()
        }
    }

    /**
     * Assigns every lateinit view used by the class and routes their taps to onClick. Any method
     * that touches these views must run after this one.
     */
    private fun initid() {
        estedScrollView = findViewById(R.id.estedScrollView)
        iv_header = findViewById(R.id.iv_header)
        tv_name = findViewById(R.id.tv_name)
        banner = findViewById(R.id.banner)
        header_devicer = findViewById(R.id.header_devicer)
        more_video_cyc = findViewById(R.id.more_video_cyc)
        iv_comment = findViewById(R.id.iv_comment)
        rl_bottom = findViewById(R.id.rl_bottom)
        guanzhu = findViewById(R.id.guanzhu)
        tv_title = findViewById(R.id.tv_title)
        tv_college = findViewById(R.id.tv_college)
        tv_college_pre = findViewById(R.id.tv_college_pre)
        tv_time_count = findViewById(R.id.tv_time_count)
        rl_college_wrap = findViewById(R.id.rl_college_wrap)
        tv_zhuanfa = findViewById(R.id.tv_zhuanfa)
        ivZhuanfa = findViewById(R.id.iv_share)
        tv_like = findViewById(R.id.tv_like)
        tv_comment = findViewById(R.id.tv_comment)
        tv_collect = findViewById(R.id.tv_collect)
        tv_comment_title = findViewById(R.id.tv_comment_title)
        commentList = findViewById(R.id.recyclerView)
        smart = findViewById(R.id.smart)
        hotAndTimeRg = findViewById(R.id.rg_hot_time)
        rbHot = findViewById(R.id.rb_hot)
        rbTime = findViewById(R.id.rb_time)
        et_comment_bottom = findViewById(R.id.et_comment_bottom)
        iv_like = findViewById(R.id.iv_like)
        iv_dianzan = findViewById(R.id.iv_dianzan)
        iv_shoucan = findViewById(R.id.iv_shoucan)
        bgHead = findViewById(R.id.bg_head)
        btnBack = findViewById(R.id.btnBack)
        rlVideo = findViewById(R.id.jz_video)
        stateLayout = findViewById(R.id.state)
        // The state layout starts with type 2 and is set back to it before each retry.
        stateLayout.setErrorType(2)
        llcontainer = findViewById(R.id.llcontainer)
        detail_container = findViewById(R.id.detail_container)
        viewStub = findViewById(R.id.view_stub)
        orderLoading = findViewById(R.id.orderLoading)
        et_comment_bottom.setOnClickListener(this)
        iv_like.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        ivZhuanfa.setOnClickListener(this)
        iv_header.setOnClickListener(this)
        tv_name.setOnClickListener(this)
        guanzhu.setOnClickListener(this)
        iv_comment.setOnClickListener(this)
        iv_shoucan.setOnClickListener(this)
        iv_dianzan.setOnClickListener(this)
        tv_college.setOnClickListener(this)
        rl_college_wrap.setOnClickListener(this)
        // A tap on the state layout retries the detail request only when the network is available;
        // otherwise it shows the network error toast and does nothing else.
        stateLayout.setOnLayoutClickListener {
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
            } else {
                stateLayout.setErrorType(2)
                imageDetail()
            }
        }
    }

    /**
     * Routes taps by view id; ids not listed are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()

            // userId is empty until the detail loads, so an early tap passes an empty id.
            R.id.iv_header, R.id.tv_name -> NavigationUtils.go2AccountSpace(
                this@ImageDetailActivity,
                userId
            )

            // orgId stays null unless the detail, its dynamic info and its user info are all
            // present.
            R.id.tv_college, R.id.rl_college_wrap -> {
                var orgId: String? = null
                if (detailEntity != null && detailEntity!!.getDynamicInfo() != null && detailEntity!!.getDynamicInfo().getUserInfo() != null) {
                    orgId = detailEntity!!.getDynamicInfo().getUserInfo().getOrgId()
                }
                NavigationUtils.go2SchoolSpace(this, orgId)
            }

            // Builds the share payload from the loaded detail. Any missing part of detailEntity
            // leaves the related field null, and the nickname is read back from the tv_name view.
            R.id.iv_share -> {
                val bundle = Bundle()
                val data = ShareIntentEntity()
                data.setDynamicId(resId)
                data.setDynamicType(dynamicType)
                data.setTitle(detailEntity?.getDynamicInfo()?.getDynamicContent())
                data.setLikeNum(detailEntity?.getDynamicInfo()?.getLikeNum())
                data.setCommentNum(
                    detailEntity?.getDynamicInfo()
                        ?.getCommentNum()
                )
                data.setCoverUrl(coverurl)
                LogUtils.e("coverUrl====$coverurl")
                data.setTime(
                    detailEntity?.getDynamicInfo()?.getVideoInfo()
                        ?.getTime()
                )
                data.setNikeName(tv_name.getText().toString())
                data.setDynamicUserId(
                    if (detailEntity == null || detailEntity!!.getDynamicInfo() == null ||
                        detailEntity!!.getDynamicInfo().getUserInfo() == null
                    ) null else detailEntity!!.getDynamicInfo().getUserInfo().getUserId()
                )
                data.setFirstUserId(
                    if (detailEntity == null || detailEntity!!.getDynamicInfo() == null ||
                        detailEntity!!.getDynamicInfo().getUserInfo() == null
                    ) null else detailEntity!!.getDynamicInfo().getUserInfo().getUserId()
                )
                data.setAvatarUrl(
                    if (detailEntity == null || detailEntity!!.getDynamicInfo() == null
                        || detailEntity!!.getDynamicInfo().getUserInfo() == null
                    ) null else detailEntity!!.getDynamicInfo().getUserInfo().getHeadAvatar()
                )
                data.setOrgName(
                    if (detailEntity == null || detailEntity!!.getDynamicInfo() == null ||
                        detailEntity!!.getDynamicInfo().getUserInfo() == null
                    ) null else detailEntity!!.getDynamicInfo().getUserInfo().getOrgName()
                )
                // When the image list is null, the ?. chain yields null and toString turns it into
                // the text "null".
                data.setImageNum(
                    detailEntity?.getDynamicInfo()?.getImageList()?.size.toString()
                )
                data.setForwardSite("1")
                data.setShareType("5")
                bundle.putParcelable("data", data)
                val shareDialog = ShareDialog()
                shareDialog.setArguments(bundle)
                shareDialog.setOnShareListener(object : ShareDialog.ShareDialogListener {
                    // Deleting from the share sheet dismisses the sheet at once and opens a
                    // confirmation. The delete request is sent only after the user confirms, and
                    // only with a working network.
                    override fun onDelete(id: String?, dlog: ShareDialog) {
                        XPopup.Builder(this@ImageDetailActivity)
                            .asCustom(
                                UpdateDialog(
                                    this@ImageDetailActivity,
                                    object : UpdateDialog.SureClickListener {
                                        override fun onSure() {
                                            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                                                ToastUtils.showToastErrorText(
                                                    resources.getString(
                                                        R.string.net_error_delete_dynamic
                                                    )
                                                )
                                            } else {
                                                deleteDynamicRequest(id)
                                            }
                                        }
                                    })
                                    .setContentStr("确定删除吗？")
                                    .setCancleStr("取消").setSureStr("删除")
                            )
                            .show()
                        dlog.dismissAllowingStateLoss()
                    }

                    fun shiled(id: String?, type: String?) {

                    }

                    override fun shareResult() {
                    }
                })
                shareDialog.show(supportFragmentManager, "share_dialog")
            }

            // The follow or unfollow choice is read from the button's selected flag, which
            // dealdata and attention keep in step with the server.
            R.id.guanzhu -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showShort("没有网络，请稍后再试!")
                    return
                }
                if (guanzhu.isSelected) {
                    cancleFocus(userId)
                } else {
                    addFocus(userId)
                }
            }
            // The comment is sent when the input popup closes, and only if its content is not
            // blank.
            R.id.iv_comment, R.id.et_comment_bottom -> {

                val popup = InputPop(this)
                XPopup.Builder(this)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView) {
                            val content = popup.getContent()
                            if (!StringUtils.isTrimEmpty(content)) {
                                commitComent(content)
                            }
                        }
                    })
                    .moveUpToKeyboard(true)
                    .asCustom(popup)
                    .show()
            }
            // Optimistic toggle: the screen changes before the request, and commitCollection's
            // error callback applies the opposite state to undo it.
            R.id.iv_shoucan -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showToastText("没有网络，请稍后再试!")
                    return
                }
                // A null detail counts as not collected, so the tap takes the collect branch.
                if ("1" == detailEntity?.getDynamicInfo()?.getIsCollect()) {
                    collection(0)
                    commitCollection(0)
                } else {
                    commitCollection(1)
                    collection(1)
                }
            }
            // There is no network check for likes. A failed request is rolled back by commitLike:
            // 10 likes shows 11 after the tap and returns to 10 on error.
            R.id.iv_dianzan, R.id.iv_like -> if ("1" == detailEntity?.getDynamicInfo()?.getIsLike()) {
                dianzan(0)
                commitLike(0)
            } else {
                dianzan(1)
                commitLike(1)
            }
        }
    }

    /**
     * Only a screen opened FROM_HOME posts the collect change, carrying 1 for collected and 0 for
     * not collected.
     */
    fun notifyHomeCollection(isCollect: Int) {
        if (fromHome != FROM_HOME) return
        val busEvent = BusEvent("ACTION_COLLECTION_HOME_FORM_DETAIL", isCollect)
        RxBus.getDefault().post(busEvent)
    }

    /**
     * Applies a detail response. Status 0 shows the content, starts the first comment page with
     * sort 0 and fills the header; status 1 shows the response message and the deleted-post view.
     * Any other status, or a null detail, changes nothing.
     */
    private fun dealdata(detailEntity: VideoDetailEntity?) {
        if ("0" == detailEntity?.getDynamicInfo()?.getStatus()) {
            detail_container.visibility = View.VISIBLE
            llcontainer.visibility = View.VISIBLE
            rl_bottom.visibility = View.VISIBLE
            // A local copy of the field lets the null check hold for the call below.
            val resId = resId
            if (resId != null)
                getCommentList(resId, "0", 1)
            // For space and share entries, the banner pictures are replaced with the server's list
            // when it differs in size.
            showSpaceAndShareImage(detailEntity)
            dynamicType = detailEntity.getDynamicInfo().getDynamicType()
            val entityUserId = detailEntity.getDynamicInfo()?.getUserInfo()?.getUserId()
            // The header is filled, and detailEntity stored, only when the response names an
            // author. Without one, the counters and buttons keep whatever they showed before.
            if (entityUserId != null) {
                userId = detailEntity.getDynamicInfo().getUserInfo().getUserId()
                this@ImageDetailActivity.detailEntity = detailEntity
                // Image loads are skipped once the activity is finishing.
                if (!isFinishing) {
                    ImageUtils.loadCircle(
                        applicationContext,
                        "https://img.cdn.example/v1/AUTH_YOUR_ACCOUNT_ID/" + detailEntity.getDynamicInfo().getUserInfo().getHeadAvatar(),
                        R.drawable.head,
                        iv_header.getHeadImageView()
                    )
                    iv_header.setIdentityInfo(
                        detailEntity.getDynamicInfo().getUserInfo().getCapacityInfo()
                    )
                }
                // The title view receives the post's links together with its text.
                tv_title.setText(
                    detailEntity.getDynamicInfo().getDynamicContent(),
                    detailEntity.getDynamicInfo().getLinks()
                )
                tv_name.text = detailEntity.getDynamicInfo().getUserInfo().getAccountNickName()
                // The follow button is shown only when isReveal is 0. Its selected flag drives
                // onClick's choice between follow and unfollow.
                if ("0" == detailEntity.getDynamicInfo().getIsReveal()) {
                    guanzhu.visibility = View.VISIBLE
                    if ("1" == detailEntity.getDynamicInfo().getIsAttention()) {
                        guanzhu.text = "已关注"
                        guanzhu.isSelected = true
                    } else {
                        guanzhu.text = "关注"
                        guanzhu.isSelected = false
                    }
                } else {
                    guanzhu.visibility = View.GONE
                }
                tv_college.text =
                    if (detailEntity.getDynamicInfo() == null ||
                        detailEntity.getDynamicInfo().getUserInfo() == null
                    ) null else detailEntity.getDynamicInfo().getUserInfo().getOrgName()
                // The college row is hidden when the org name is null or empty. Its prefix becomes
                // INVISIBLE, which keeps its space in the layout.
                if ((if (detailEntity.getDynamicInfo() == null
                    ) null else if (detailEntity.getDynamicInfo()
                        .getUserInfo() == null
                    ) null else detailEntity.getDynamicInfo().getUserInfo().getOrgName()).isNullOrEmpty()
                ) {
                    tv_college_pre.visibility = View.INVISIBLE
                    rl_college_wrap.visibility = View.GONE
                } else {
                    tv_college_pre.visibility = View.VISIBLE
                    rl_college_wrap.visibility = View.VISIBLE
                }
                // Create time and browse count are shown together by one view.
                tv_time_count.setTimeAndBrowse(
                    detailEntity.getDynamicInfo().getCreateTime(),
                    detailEntity.getDynamicInfo().getBrowseNum()
                )
                // The collect and like icons follow the server's flags, so later taps toggle from
                // the right state.
                if ("1" == detailEntity.getDynamicInfo().getIsCollect()) {
                    iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon)
                } else {
                    iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon_un)
                }
                // Each counter is updated only when the server sent it; a null count keeps the
                // text already shown.
                detailEntity.getDynamicInfo().getShareNum()?.let { tv_zhuanfa.setText(StringUtils.formatNum2W(it)) }
                detailEntity.getDynamicInfo().getLikeNum()?.let { tv_like.setText(StringUtils.formatNum2W(it)) }
                detailEntity.getDynamicInfo().getCommentNum()?.let {
                    val commentNum: String = StringUtils.formatNum2W(it)
                    tv_comment.setText(commentNum)
                    tv_comment_title.setText("全部评论 (" + commentNum + ")")
                }
                detailEntity.getDynamicInfo().getCollectNum()?.let { tv_collect.setText(StringUtils.formatNum2W(it)) }
                if ("1" == detailEntity.getDynamicInfo().getIsLike()) {
                    iv_like.setBackgroundResource(R.drawable.dianzan_icon)
                    iv_dianzan.setBackgroundResource(R.drawable.dianzan_icon)
                } else {
                    iv_like.setBackgroundResource(R.drawable.like_white)
                    iv_dianzan.setBackgroundResource(R.drawable.like_white)
                }
            }
        }
        // Status 1 reveals detail_container without the header and inflates the deleted-post stub.
        if ("1" == detailEntity?.getDynamicInfo()?.getStatus()) {
            val message = detailEntity?.getDynamicInfo()?.getMessage()
            ToastUtils.showToastText(message)
            detail_container.visibility = View.VISIBLE
            iv_header.visibility = View.INVISIBLE
            header_devicer.visibility = View.INVISIBLE
            showDeleteView()
        }
    }

    /**
     * Listens for BusEvent actions on the main thread. ACTION_LIKE and ACTION_COM both redraw
     * commentPosition only when it lies within the visible range; without a layout manager both
     * bounds become 0, so only position 0 qualifies.
     */
    private fun subscribe() {
        subscription = RxBus.getDefault()
            .toObservable(BusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BusEvent<*>> {
                override fun accept(event: BusEvent<*>) {
                    val action = event.getAction()
                    when (action) {
                        "ACTION_LIKE" ->
                            if (commentPosition >= (commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0)
                                && commentPosition <= (commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0)
                            ) {
                                commentAdapter.notifyItemChanged(commentPosition)
                            }

                        "ACTION_COM" -> {
                            // ACTION_COM changes the comment total by the event's num. A null
                            // payload leaves num and level at 0.
                            var num = 0
                            var level = 0
                            var id: String? = ""
                            if (event.getData() != null) {
                                val commentEvent = event.getData() as CommentEvent
                                num = commentEvent.num
                                level = commentEvent.level
                                id = commentEvent.commentId
                            }
                            // Level 10 is forwarded as a level 1 comment with the event's id, so
                            // the home bean is filled. Any other level passes null, which
                            // notfiyHomeComment sends as level 2 with only the count.
                            if (level == 10) {
                                val commentInfo = CommentsEntity.CommentInfo()
                                commentInfo.setLevel("1")
                                commentInfo.setCommentId(id)
                                comentNum(commentInfo, num)
                            } else {
                                comentNum(null, num)
                            }
                            if (commentPosition >= (commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0)
                                && commentPosition <= (commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0)
                            ) {
                                commentAdapter.notifyItemChanged(commentPosition)
                            }

                        }
                    }

                }
            })
        // RxBusHelper keeps the subscription so unSubscribe can remove it later.
        RxBusHelper.add(subscription)
    }

    /**
     * Opens the preview over all banner images, starting at the tapped position.
     */
    private fun showBigHeader(view: ImageView, position: Int) {
        NavigationUtils.showPreviewImage(this, view, imageList, position, true)
    }

    /**
     * A double tap likes only when isLike is 0. An already liked post, or one whose detail has not
     * loaded, is left as it is, but the heart animation plays on rlVideo every time.
     */
    private fun doubleClickLike() {
        if ("0" == detailEntity?.getDynamicInfo()?.getIsLike()) {
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setIsLike("1")
            }
            dianzan(1)
            commitLike(1)
        }
        LikeAnimUtils.addLike2(rlVideo)
    }

    /**
     * Deletes a comment on the server. position is not a list index but the change to the total,
     * as passed by ImageDetailCommentDeleteHandler: -1 for a comment without replies, and
     * -(replies + 1) otherwise.
     */
    fun deleteComment(commentsEntity: CommentsEntity, position: Int) {
        CommentApi().deleteComment(this,
            resId,
            commentsEntity.commentInfo.commentId,
            resType,
            object : CommentApi.CommentDeleteListener {
                override fun onSuccess() {
                    // The row is looked up again because the list may have changed since the popup
                    // opened. If the comment is gone, nothing is removed and the total stays
                    // unchanged.
                    val pos = commentAdapter.data.indexOf(commentsEntity)
                    if (pos >= 0) {
                        commentAdapter.data.remove(commentsEntity)
                        commentAdapter.notifyItemRemoved(pos)
                        val commentInfo = CommentsEntity.CommentInfo()
                        commentInfo.level = "1"
                        commentInfo.commentId = commentsEntity.commentInfo.commentId
                        comentNum(commentInfo, position)
                    }
                }

                override fun onError(error: String) {

                }
            })
    }

    /**
     * Shows the delete popup only for comments that have commentInfo and whose isDelete flag
     * CommentPermission.canDelete accepts.
     */
    private fun showCommentDeletePop(entity: CommentsEntity) {
        if (entity.commentInfo == null) {
            return
        }
        if (CommentPermission.canDelete(entity.isDelete)) {
            // The parsed reply count goes to the handler, where it decides whether a confirmation
            // dialog appears.
            val replayNum = StringUtils.parseInt(entity.commentInfo.replayNum)
            val pop = CommentDeletePop(this)
            pop.setBtnClickListener(ImageDetailCommentDeleteHandler(replayNum, entity))
            XPopup.Builder(this).asCustom(pop).show()
        }
    }

    /**
     * Requests the image detail and passes the first element of the response list to dealdata; a
     * null or empty list leaves the screen as it is. The scroll view is reset to the top first.
     */
    private fun imageDetail() {

        estedScrollView.scrollTo(0, 0)
        val map = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_pass_dynamic_imageDetail"
        )
        // dynamicId and dynamicType identify the post on the server.
        map["dynamicId"] = resId
        map["dynamicType"] = resType
        // Shared posts also send isShare and shareId.
        if (fromHome == FROM_SHARE) {
            map["isShare"] = "0"
            map["shareId"] = shareId
        }
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_service_pass_dynamic_imageDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                // The response goes to TokenManager.dealStatus with a callback, and only the
                // callback's onSuccess reads the data.
                override fun onNext(b: Any) {
                    val response = b as MbaseResponse<List<VideoDetailEntity>>
                    TokenManager.dealStatus(
                        response,
                        this@ImageDetailActivity,
                        object : RequestCallback {
                            override fun onSuccess() {
                                if (response.data != null && !response.data.isEmpty()) {
                                    val detailEntity = response.data[0]
                                    dealdata(detailEntity)
                                }
                            }

                            override fun onRequest() {
                            }
                        })
                    if ("0" == response.status) {
                    }
                }

                // An error shows the network error layout only when no detail has been kept yet.
                // In RxJava, onComplete does not follow onError, so that layout stays until the
                // user taps it to retry.
                override fun onError(e: Throwable) {
                    if (detailEntity == null) {
                        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR)
                    }
                }

                // Hides the state layout after the stream completes, whatever status the response
                // carried.
                override fun onComplete() {
                    stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT)
                }

            })
    }

    /**
     * Same flow as imageDetail, but against the dynamic detail endpoint with dynamicType fixed to
     * video.
     */
    private fun videoDetail() {

        estedScrollView.scrollTo(0, 0)
        val map = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_pass_dynamic_detail"
        )
        map["dynamicId"] = resId
        map["dynamicType"] = "video"
        if (fromHome == FROM_SHARE) {
            map["isShare"] = "0"
            map["shareId"] = shareId
        }
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_service_pass_dynamic_detail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(b: Any) {
                    val response = b as MbaseResponse<List<VideoDetailEntity>>
                    TokenManager.dealStatus(
                        response,
                        this@ImageDetailActivity,
                        object : RequestCallback {
                            override fun onSuccess() {
                                if (response.data != null && !response.data.isEmpty()) {
                                    val detailEntity = response.data[0]
                                    dealdata(detailEntity)
                                }
                            }

                            override fun onRequest() {
                            }
                        })
                    if ("0" == response.status) {
                    }
                }

                override fun onError(e: Throwable) {
                    if (detailEntity == null) {
                        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR)
                    }
                }

                override fun onComplete() {
                    stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT)
                }

            })
    }

    private fun showMylImage(view: ImageView, position: Int) {
        val loadingView = MylImageViewerPopupView(this)
            .setSrcView(view, position)
            .setImageUrls(imageList)
            .isInfinite(false) //轮播
            .isShowPlaceholder(false)
            .setPlaceholderColor(-0x1) //占位颜色
            .setPlaceholderStrokeColor(-0x1) //占位描边的颜色
            .setPlaceholderRadius(-0x1) //占位矩形圆角大小
            .isShowSaveButton(false)
            .setSrcViewUpdateListener(null) //设置更新srcView的回调
            .setXPopupImageLoader(FenvinoImageLoader())
        XPopup.Builder(this)
            .popupType(PopupType.ImageViewer)
            .asCustom(loadingView)
            .show()
    }

    /**
     * A ViewStub can be inflated only once. The isInitialized check on iv_delete keeps a repeated
     * status 1 response from inflating it again.
     */
    private fun showDeleteView() {
        if (!::iv_delete.isInitialized) {
            viewStub.inflate()
            iv_delete = findViewById(R.id.iv_delete)
        }
    }

    /**
     * Sends the new collect state. Success needs no work because the screen was already updated;
     * failure reapplies the opposite state.
     */
    private fun commitCollection(collection: Int) {
        CollectionManager().commitCollection(
            this,
            collection,
            resId,
            resType,
            userId,
            object : CollectionManager.CollectionListener {
                override fun onSuccess() {

                }

                override fun onError(msg: String) {
                    collection(if (collection == 0) 1 else 0)
                }
            })
    }

    /**
     * Sends the new like state; on failure, dianzan is called with the opposite state to undo the
     * screen change.
     */
    fun commitLike(like: Int) {
        LikeManager().commitLike(
            this,
            like,
            resId,
            resType,
            userId,
            object : LikeManager.LikeListener {
                override fun onSuccess() {

                }

                override fun onError() {
                    dianzan(if (like == 0) 1 else 0)
                }
            })
    }

    /**
     * Unlike likes, the follow button changes only after the server confirms; the change is then
     * posted through postFocus. Errors leave the button unchanged.
     */
    private fun addFocus(targetAccountId: String?) {
        FocusManager().addFocus(this, targetAccountId, object : FocusManager.FocusListener {
            override fun onSuccess() {
                attention(1)
                // postFocus reads the userId field, the same author id that onClick passed in.
                postFocus(userId, "1")
            }

            override fun onError(msg: String?) {

            }
        })
    }

    private fun cancleFocus(targetAccountId: String?) {
        FocusManager().cancleFocus(this, targetAccountId, object : FocusManager.FocusListener {
            override fun onSuccess() {
                attention(0)
                postFocus(userId, "0")
            }

            override fun onError(msg: String?) {

            }
        })
    }

    private fun showShareVideo(video: MsgLikeEntity.VideoInfo?) {
        if (fromHome == FROM_SHARE) {
            url = proxy?.getProxyUrl(
                "https://video.cdn.example/v1/AUTH_YOUR_ACCOUNT_ID/" + video?.url
            ).toString()
            coverurl = video?.coverUrl
            videoW = if (video == null || video.coverW == null) 0 else Integer.parseInt(
                video.coverW
            )
            videoH = if (video == null || video.coverH == null) 0 else Integer.parseInt(
                video.coverH
            )
        }
    }

    /**
     * Only entries from space or share use the server's picture list; other entries keep the
     * pictures passed in the intent.
     */
    private fun showSpaceAndShareImage(detailEntity: VideoDetailEntity?) {
        if (fromHome == FROM_SHARE || fromHome == FROM_SPACE) {
            val imageList = detailEntity?.getDynamicInfo()?.getImageList()
            // Only rebuild the banner when the image list has changed
            if (this.imageList == null || imageList == null || this.imageList!!.size != imageList.size) {
                if (imageList != null) {
                    // Server beans carry path, imgWidth and imgHeight. These are copied into url,
                    // imgW and imgH, and imgW and imgH are read below to size the banner.
                    val iterator = imageList.iterator()
                    while (iterator.hasNext()) {
                        val bean = iterator.next()
                        bean.url = bean.path
                        bean.imgW = bean.imgWidth
                        bean.imgH = bean.imgHeight

                    }
                }
                this.imageList = imageList
                var count = 0
                if (imageList != null) {
                    count = imageList.size
                }
                // The indicator is removed and attached again around the data change, so it is
                // rebuilt for the new count.
                banner.removeIndicator()
                banner.setDataCount(count)
                banner.setDatas(imageList)
                banner.setIndicator(MylCircleIndicatorFive(this))
                // The first picture sets the share cover and the reference size. A 1080 by 1440
                // picture, for example, takes the portrait branch of videoMaxHeight.
                if (imageList != null && imageList.size > 0) {
                    coverurl = imageList[0].path
                    val w = if (imageList[0].imgW == null) AppConfig.screenWidth else imageList[0].imgW.toInt()
                    val h = if (imageList[0].imgH == null) AppConfig.screenWidth else imageList[0].imgH.toInt()
                    videoW = w
                    videoH = h
                    videoMaxHeight()
                }
            }
        }
    }

    private fun unSubscribe() {
        RxBusHelper.remove(subscription)
    }

    /**
     * Removes the bus subscription so events stop reaching this activity, then clears the InputPop
     * text.
     */
    override fun onDestroy() {
        super.onDestroy()
        unSubscribe()
        InputPop.clearText()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()
        isCreated = true
    }


    /**
     * Deletes through DynamicDeleter with type video; the listener only shows the returned
     * description.
     */
    fun deleteDynamicRequest(dynamicId: String?) {
        DynamicDeleter().deleteDynamicRequest(this, dynamicId, "video", ImageDetailToastResultListener())
    }

    /**
     * Sets the follow text and the selected flag together, because onClick reads the flag to
     * choose between follow and unfollow.
     */
    fun attention(state: Int) {
        if (state == 1) {
            guanzhu.setText("已关注")
            guanzhu.isSelected = true
        } else {
            guanzhu.setText("关注")
            guanzhu.isSelected = false
        }
    }

    /**
     * Applies a collect state locally: flag, icon, count, and a bus post for FROM_HOME. The count
     * is parsed from the stored string and written back, so 9 becomes 10 on collect. On uncollect
     * it never drops below 0.
     */
    fun collection(state: Int) {
        var num: Int
        if (state == 1) {
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setIsCollect("1")
            }
            iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon)
            num = StringUtils.parseInt(detailEntity?.getDynamicInfo()?.getCollectNum()) + 1
            tv_collect.setText(StringUtils.formatNum2W(num.toString()))
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setCollectNum(num.toString())
            }
        } else {
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setIsCollect("0")
            }
            iv_shoucan.setBackgroundResource(R.drawable.shoucan_icon_un)
            num =
                StringUtils.parseInt(detailEntity?.getDynamicInfo()?.getCollectNum())
            if (num > 0) {
                num -= 1
            }
            tv_collect.setText(StringUtils.formatNum2W(num.toString()))
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setCollectNum(num.toString())
            }
        }
        notifyHomeCollection(state)
    }

    /**
     * Same scheme as collection, for likes. Both like icons are updated, the count is parsed,
     * changed by one and stored, and notifyHomeLike announces the new state.
     */
    fun dianzan(state: Int) {
        var num: Int
        if (state == 1) {
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setIsLike("1")
            }
            iv_dianzan.setBackgroundResource(R.drawable.dianzan_icon)
            iv_like.setBackgroundResource(R.drawable.dianzan_icon)
            num = StringUtils.parseInt(detailEntity?.getDynamicInfo()?.getLikeNum()) + 1
            tv_like.setText(StringUtils.formatNum2W(num.toString()))
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setLikeNum(num.toString())
            }
        } else {
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setIsLike("0")
            }
            iv_dianzan.setBackgroundResource(R.drawable.like_white)
            iv_like.setBackgroundResource(R.drawable.like_white)
            num = StringUtils.parseInt(detailEntity?.getDynamicInfo()?.getLikeNum())
            if (num > 0) {
                num -= 1
            }
            tv_like.setText(StringUtils.formatNum2W(num.toString()))
            if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
                detailEntity!!.getDynamicInfo().setLikeNum(num.toString())
            }
        }
        notifyHomeLike(state)
    }

    /**
     * FROM_HOME receives the bare 0 or 1, and FROM_SPACE receives a SpaceEvent carrying resId and
     * the state. Other entry points post nothing.
     */
    private fun notifyHomeLike(isLike: Int) {
        if (fromHome == FROM_HOME) {
            val busEvent = BusEvent("ACTION_LIKE_HOME_FORM_DETAIL", isLike)
            RxBus.getDefault().post(busEvent)
        } else if (fromHome == FROM_SPACE) {
            val evnet = SpaceEvent()
            evnet.setDynamicId(resId)
            evnet.setType(isLike)
            val busEvent = BusEvent("ACTION_LIKE_SPACE_FORM_DETAIL", evnet)
            RxBus.getDefault().post(busEvent)
        }

    }

    /**
     * Posts the change in the comment total to FROM_HOME only. With a comment, the bean is filled
     * as a level 1 comment by the current user; without one, it is marked level 2 and carries only
     * num.
     */
    fun notfiyHomeComment(comment: CommentsEntity.CommentInfo?, num: Int) {
        if (fromHome != FROM_HOME) return
        val commentBean = MainRecycDataEntity.DynamicInfoBean.CommentBean()
        commentBean.num = num

        if (comment != null) {
            commentBean.commentId = comment.commentId
            commentBean.content = comment.content
            commentBean.userId = AppEnv.AppGlobals.userId
            commentBean.resId = resId
            commentBean.nickName = SPUtils.getInstance().getString("NICKNAME")
            commentBean.level = "1"
        }
        if (comment == null) {
            commentBean.level = "2"
        }
        val busEvent = BusEvent("ACTION_COM_HOME_FORM_DETAIL", commentBean)
        RxBus.getDefault().post(busEvent)
    }

    /**
     * Sets up the comment list, tap and long-press handling, load more and the sort tabs, then
     * seeds commentOp for the first request. commentOp is a property initializer, so it already
     * exists even though it is declared after this method.
     */
    fun initCommentCyc() {
        commentListRecyViewLayoutManager = LinearLayoutManager(this)
        commentListRecyViewLayoutManager!!.setOrientation(OrientationHelper.VERTICAL)
        commentList.setLayoutManager(commentListRecyViewLayoutManager)
        // The adapter is built with resId, so the id must already be read from the intent.
        commentAdapter = CommentPopListAdapter(resId)
        commentList.setAdapter(commentAdapter)
        commentAdapter.addChildClickViewIds(R.id.replayNum,R.id.ll_item , R.id.tv_nike, R.id.iv_header,R.id.tv_college);
        // Only the row takes long presses, which lead to the delete popup.
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)

        commentAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val comment = commentAdapter.data[position] as CommentsEntity
                when (view.id) {
                    // The avatar and nickname open the commenter's account space, and the college
                    // opens their school space; a missing userInfo passes null.
                    R.id.iv_header,R.id.tv_nike -> NavigationUtils.go2AccountSpace(this@ImageDetailActivity, commentAdapter.data[position]?.userInfo?.userId)
                    R.id.tv_college -> NavigationUtils.go2SchoolSpace(this@ImageDetailActivity, commentAdapter.data[position]?.userInfo?.orgId)
                    // The row and its reply count open the more popup. commentPosition records the
                    // row so that a later ACTION_LIKE or ACTION_COM event redraws it.
                    R.id.ll_item, R.id.replayNum -> {
                        XPopup.Builder(this@ImageDetailActivity).
                        moveUpToKeyboard(false).asCustom(ComentListMorePop(this@ImageDetailActivity,
                            comment, resId, resType,
                            object : ComentListMorePop.OnDeleteListener {
                                // The popup's delete removes the comment from the list by object
                                // and notifies at the tapped position.
                                override fun onDelete(id: String?) {
                                    commentAdapter.data.remove(comment)
                                    commentAdapter.notifyItemRemoved(position)
                                }
                            })
                        ).show()
                        commentPosition = position
                    }
                }
            }

        })
        commentAdapter.setOnItemChildLongClickListener(object :OnItemChildLongClickListener{
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                val entity = commentAdapter.data[position] as CommentsEntity
                showCommentDeletePop(entity)
                // The long press is reported as consumed only when the delete popup was shown,
                // using the same checks as showCommentDeletePop.
                return entity.commentInfo != null && CommentPermission.canDelete(entity.isDelete)
            }

        })

        smart.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Another page is requested only when every page so far came back full: with 40
                // items, pageNum 2 and pageSize 20, pageNum becomes 3. The last item's createTime
                // is then sent as the paging cursor. finishLoadMore runs either way, so the footer
                // leaves its loading state.
                if (commentAdapter.data.size >= pageNum * pageSize) {
                    pageNum++
                    commentOp["createTime"] =
                        commentAdapter.data[commentAdapter.data.size - 1]?.commentInfo?.createTime
                    getCommentList(resId!!, sortType, 2)
                }
                smart.finishLoadMore()
            }
        })
        // The classic footer is the load-more indicator.
        smart.setRefreshFooter(ClassicsFooter(applicationContext))
        // Pull to refresh is off; only load more is used.
        smart.setEnableRefresh(false)
        hotAndTimeRg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // The chosen tab is drawn at 14sp, black and bold, and the other at 12sp and gray.
                // A switch reloads page 1 in the new order behind the loading bar.
                if (checkedId == R.id.rb_hot) {
                    rbHot.setTextSize(14f)
                    rbHot.setTextColor(resources.getColor(R.color.black))
                    val hot_tp = rbHot.getPaint()
                    hot_tp.setFakeBoldText(true)
                    rbTime.setTextSize(12f)
                    rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                    val time_tp = rbTime.getPaint()
                    time_tp.setFakeBoldText(false)
                    sortType = "0"
                    if (resId != null) {
                        showOrderLoading()
                        getCommentList(resId!!, sortType, 1)
                    }
                } else if (checkedId == R.id.rb_time) {
                    rbHot.setTextSize(12f)
                    rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                    val hot_tp = rbHot.getPaint()
                    hot_tp.setFakeBoldText(false)
                    rbTime.setTextSize(14f)
                    rbTime.setTextColor(resources.getColor(R.color.black))
                    val time_tp =
                        rbTime.getPaint()
                    time_tp.setFakeBoldText(true)
                    sortType = "1"
                    if (resId != null) {
                        showOrderLoading()
                        getCommentList(resId!!, sortType, 1)
                    }
                }
            }
        })
        // The initial rb_hot style is set here without a request; the first page comes from
        // dealdata.
        rbHot.setTextSize(14f)
        rbHot.setTextColor(resources.getColor(R.color.black))
        val hot_tp = rbHot.getPaint()
        hot_tp.setFakeBoldText(true)
        // Initial request fields; getCommentList rewrites the paging, sort, id and type fields on
        // every call.
        commentOp["type"] = "fenvino_service_comment_commentList"
        commentOp["createTime"] = "0"
        commentOp["pageNum"] = "1"

        commentOp["pageSize"] = pageSize.toString()
        commentOp["resId"] = resId
        commentOp["resType"] = resType
    }

    val commentOp = RetrofitClient.getBaseData(
        HashMap(),
        "fenvino_service_comment_commentList"
    )

    /**
     * Requests one comment page through the shared commentOp map. loadType 1 restarts from page 1
     * with createTime 0; any other value keeps the pageNum and createTime cursor set by the
     * load-more listener.
     */
    fun getCommentList(dynamicId: String, sort: String, loadType: Int) {
        if (loadType == 1) {
            commentOp["createTime"] = "0"
            pageNum = 1
        }
        // These fields are rewritten on each call because the same map serves both first loads and
        // load more.
        commentOp["sortType"] = sort
        commentOp["resId"] = dynamicId
        commentOp["pageSize"] = pageSize.toString()
        commentOp["pageNum"] = pageNum.toString()
        commentOp["resType"] = resType
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_service_comment_commentList(commentOp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageDetailCommentListObserver(loadType, dynamicId, sort))
    }

    /**
     * Collapses the loading bar that a sort switch expanded.
     */
    fun hideOrderLoading() {
        AnimationUtils.collapse(orderLoading)
    }

    /**
     * Expands the loading bar while a sort switch reloads comments.
     */
    fun showOrderLoading() {
        AnimationUtils.expand(orderLoading)
    }

    /**
     * Shows a newly accepted comment at the top without reloading. Author details come from stored
     * profile values, with the user id as nickname when none is stored; an identity badge is
     * attached only when its path is not blank.
     */
    fun makeCommentData(content: String, commentResp: CommentRespEntity) {
        mCommentText = ""
        InputPop.clearText()
        val entity = CommentsEntity()
        val userEntity = CommentsEntity.UserInfo()
        var name = SPUtils.getInstance().getString("NICKNAME")
        if (StringUtils.isEmpty(name)) {
            name = AppEnv.AppGlobals.userId
        }
        userEntity.accountNickname = name
        userEntity.userId = AppEnv.AppGlobals.userId
        userEntity.headAvatar = SPUtils.getInstance().getString("HEADPATH")
        userEntity.orgName = SPUtils.getInstance().getString("COLLEGE_NAME")
        userEntity.orgId = SPUtils.getInstance().getString("COLLEGE_ID")
        val identityPath = SPUtils.getInstance().getString("IDENTITYPATH")
        if (!StringUtils.isTrimEmpty(identityPath)) {
            val capacity = IdentityEntity()
            capacity.capacityPath = identityPath
            userEntity.capacityInfo = capacity
        }

        val commentInfo = CommentsEntity.CommentInfo()
        commentInfo.content = content
        commentInfo.createTime = java.lang.String.valueOf(System.currentTimeMillis())
        commentInfo.setLevel("1")
        commentInfo.setUserId(AppEnv.AppGlobals.userId)
        commentInfo.commentId = commentResp.commentId
        entity.commentInfo = commentInfo
        entity.userInfo = userEntity
        // isDelete 1 is the flag that showCommentDeletePop passes to CommentPermission.canDelete.
        entity.setIsDelete("1")

        // The comment is inserted directly into the adapter's list before any notify call.
        commentAdapter.data.add(0, entity)
        val data = commentAdapter.data
        // For the first comment, the empty-list footer is removed and the refresh is posted to run
        // after the next layout pass. Otherwise the list refreshes and scrolls at once.
        if (data != null && data.size == 1) {
            commentAdapter.removeAllFooterView()
            commentList.post(Runnable {
                commentAdapter.notifyDataSetChanged()
                commentList.scrollToPosition(0)
            })
        } else {
            commentAdapter.notifyDataSetChanged()
            commentList.scrollToPosition(0)
        }
        // Adds one to the total and tells FROM_HOME about the new level 1 comment.
        comentNum(commentInfo, 1)
    }

    /**
     * Adds num, which may be negative, to the stored total: 12 with num -3 gives 9. The result is
     * written back, shown in the bottom count and the list title, and forwarded to FROM_HOME.
     */
    fun comentNum(comment: CommentsEntity.CommentInfo?, num: Int) {
        val commentNum = StringUtils.parseInt(detailEntity?.getDynamicInfo()?.getCommentNum()) + num
        if (detailEntity != null && detailEntity!!.getDynamicInfo() != null) {
            detailEntity!!.getDynamicInfo().setCommentNum(commentNum.toString())
        }
        val comentNum = StringUtils.formatNum2W(commentNum.toString())
        tv_comment.setText(comentNum)
        tv_comment_title.setText("全部评论 (" + comentNum + ")")
        notfiyHomeComment(comment, num)
    }

    /**
     * Posts the follow change with the author id and the text 1 or 0.
     */
    open fun postFocus(userId: String, isAttention: String) {
        val entity = EventEntity()
        entity.setUserId(userId)
        entity.setIsAttention(isAttention)
        val busEvent = BusEvent("ACTION_FOCUS_HOME_FORM_DIPAN", entity)
        RxBus.getDefault().post(busEvent)
    }

    /**
     * 1001 is the request code the comment-add observer passes to TokenManager.dealStatus; an OK
     * result resends the saved comment text if it is not blank. An OK result for 1002 becomes an
     * ACTION_COM_TWO_LOGIN_BACK bus event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (!StringUtils.isTrimEmpty(mCommentText)) commitComent(
                    mCommentText
                )
            } else if (requestCode == 1002) {
                val busEvent = BusEvent("ACTION_COM_TWO_LOGIN_BACK", "")
                RxBus.getDefault().post(busEvent)
            }
        }
    }

    /**
     * Does nothing until the detail has supplied userId. The text is stored in mCommentText before
     * sending so it is still available for a 1001 result.
     */
    fun commitComent(content: String) {
        if(userId.isEmpty()){
            return
        }
        mCommentText = content
        val map = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_comment_add"
        )
        // Every comment add sends version 2.0 with the text.
        map["version"] = "2.0"
        map["resId"] = resId
        map["resType"] = resType
        map["content"] = content
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_service_comment_add(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageDetailCommentAddObserver(content))
    }

    /**
     * Derives the banner bounds from the reference size. maxHeight is an ImageUtils ratio times
     * the screen width, and portrait pictures get their minimum from a second ratio. The banner is
     * set to maxHeight and the header background to maxHeight plus 57dp.
     */
    fun videoMaxHeight() {
        LogUtils.e("info", "w=$videoW")
        LogUtils.e("info", "h=$videoH")
        // Zero or negative sizes fall back to the screen width.
        if (videoW <= 0) videoW =
            AppConfig.screenWidth
        if (videoH <= 0) videoH =
            AppConfig.screenWidth
        if (videoW < videoH) {
            //竖屏宽小于高
            maxHeight = (ImageUtils.getDetailImageDisplayRightHeight(
                videoW,
                videoH
            ) * AppConfig.screenWidth).toInt()
            minHeight = (ImageUtils.getDisplayImageMinHeight() * AppConfig.screenWidth).toInt()
        } else {
            maxHeight = (ImageUtils.getDetailImageDisplayRightHeight(
                videoW,
                videoH
            ) * AppConfig.screenWidth).toInt()
            // In this branch minHeight always ends equal to maxHeight: a videoH above maxHeight
            // takes maxHeight, and one below is raised to it. As a result, the scroll listener
            // cannot shrink a landscape or square banner.
            minHeight = if (videoH > maxHeight) maxHeight else videoH
            if (videoH < maxHeight) {
                minHeight = maxHeight
            }
        }
        val params = banner.layoutParams
        // The height is set only when layoutParams exist.
        if (params != null) {
            params.height = maxHeight
        }
        banner.layoutParams = params

        val bgHeadParams = bgHead.layoutParams
        bgHeadParams.height = maxHeight + DensityUtils.dp2px(this, 57f)
        bgheadHeight = bgHeadParams.height
        LogUtils.e("info", "height=" + bgHeadParams.height)
        LogUtils.e("info", "maxHeight=" + maxHeight + "，minHeight=" + minHeight)
        bgHead.layoutParams = bgHeadParams
        headBar = DensityUtils.dp2px(this, 57f)
    }

    // 刷新评论 自己提交评论刷新
    internal inner class ImageDetailCommentAddObserver(private val content: String) : MylObserver<CommentRespEntity, MRequest>()
    {
        /**
         * A failed send only shows the comment error toast; mCommentText is kept.
         */
        override fun onError(e: Throwable)
        {
            super.onError(e)
            ToastUtils.showToastErrorText(resources.getString(R.string.com_net_error))
        }

        override fun onNext(res: MbaseResponse<CommentRespEntity>)
        {
            super.onNext(res)
            // The callback's onRequest resends the same text, and onSuccess inserts the comment
            // locally.
            TokenManager.dealStatus(res, this@ImageDetailActivity, true, 1001, ImageDetailCommentAddCallback(res))
        }

        override fun onType(): MRequest
        {
            return MRequest("fenvino_service_comment_add")
        }

        inner class ImageDetailCommentAddCallback(private val response: MbaseResponse<CommentRespEntity>) : RequestCallback
        {
            override fun onRequest()
            {
                commitComent(content)
            }

            override fun onSuccess()
            {
                // response.data carries the commentId the server assigned.
                makeCommentData(content, response.data)
            }
        }
    }

    //评论列表
    internal inner class ImageDetailCommentListObserver(private val page: Int, private val resType: String, private val resId: String) : MylObserver<List<CommentsEntity>, MRequest>()
    {
        /**
         * Hides the loading bar on error, because onComplete does not run after an error.
         */
        override fun onError(e: Throwable)
        {
            super.onError(e)
            hideOrderLoading()
        }

        /**
         * Load more stays on only while the list holds at least pageNum full pages: pageNum 2 with
         * 35 items turns it off, and 40 items keeps it on.
         */
        override fun onComplete()
        {
            super.onComplete()
            if (commentAdapter.data.size < pageNum * pageSize)
            {
                smart.setEnableLoadMore(false)
            }
            else
            {
                smart.setEnableLoadMore(true)
            }
            hideOrderLoading()
        }

        override fun onNext(res: MbaseResponse<List<CommentsEntity>>)
        {
            super.onNext(res)
            // The response goes to TokenManager.dealStatus with the callback below; onRequest
            // repeats the request and onSuccess applies the page.
            TokenManager.dealStatus(res, this@ImageDetailActivity, ImageDetailCommentListCallback(res))
        }

        override fun onType(): MRequest
        {
            return MRequest("fenvino_service_comment_commentList")
        }

        inner class ImageDetailCommentListCallback(private val response: MbaseResponse<List<CommentsEntity>>) : RequestCallback
        {
            // The fields hold, in order, the loadType, dynamicId and sort that getCommentList
            // passed, so this repeats exactly the same request.
            override fun onRequest()
            {
                getCommentList(resType, resId, page)
            }

            override fun onSuccess()
            {
                if (response.data != null)
                {
                    // Page 1 replaces the list; later pages are appended.
                    if (page == 1)
                    {
                        commentAdapter.setNewInstance(response.data as MutableList<CommentsEntity>)
                    }
                    else
                    {
                        val data = response.data
                        if (data != null)
                            commentAdapter.addData(data)
                    }
                }

                val size = if (response.data == null) 0 else response.data!!.size
                // A non-empty list gets the paging footer built from pageNum, pageSize and this
                // page's size. An empty list gets the no-data footer with the response
                // description.
                if (commentAdapter.data.size > 0)
                {
                    commentAdapter.addMylFooterView(pageNum, pageSize, size)
                }
                else
                {
                    commentAdapter.addMylFooterViewForNoData(response.desc)
                }
            }
        }
    }

    /**
     * index holds the comment's reply count. With replies, a confirmation dialog appears and the
     * total drops by replies plus one, so 3 replies gives -4. Without replies, the comment is
     * deleted at once with -1.
     */
    internal inner class ImageDetailCommentDeleteHandler(private val index: Int, private val comment: CommentsEntity) : CommentDeletePop.OnDeleteClickListener
    {
        override fun onClick(view: View?)
        {
            if (index > 0)
            {
                val dialog = ConfirmDialog3(this@ImageDetailActivity)
                dialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                dialog.setOnClickListener(ImageDetailDeleteConfirmListener())
                dialog.show()
            }
            else
            {
                deleteComment(comment, -1)
            }
        }

        inner class ImageDetailDeleteConfirmListener : ConfirmDialog3.ConfirmDialogListener
        {
            override fun onSure(v: View, dialog: ConfirmDialog3)
            {
                // The dialog is dismissed before the delete request starts.
                dialog.dismisss()
                deleteComment(comment, -index - 1)
            }

            override fun onCancle(v: View)
            {

            }

        }
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity; on success it
     * shows the server's description.
     */
    class ImageDetailToastResultListener : DynamicDeleter.DynamicDeleteListener
    {
        override fun onSuccess(desc: String)
        {
            ToastUtils.showToastText(desc)
        }

        override fun onError()
        {
        }
    }
}
