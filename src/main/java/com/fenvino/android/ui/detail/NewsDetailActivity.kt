/*
 * Shows a news article whose body is an HTML file rendered in a BridgeWebView, together with the
 * author header, labels, counters and a paged comment list. initDatas puts dynamicId into mOption
 * and requests the detail. A successful detail fills the header and downloads the HTML into the
 * external news folder; only after that download does the page load and the first comment page get
 * requested. Page scripts call back through NewsJsInterface into onTopicResult, onNewsResult and
 * onLinkResult, and the page's load finish reveals the bottom bar and comment area. Likes and
 * collects change the screen first and are undone if the request fails, while follow waits for the
 * server; comment paging shares commentOp, pageNum and sortType with the list observer.
 */
package com.fenvino.android.ui.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.data.event.CommentEvent
import com.fenvino.android.api.InteractionService
import com.fenvino.android.api.NewsService
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.detailscroll.helper.ScrollableViewProvider
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.LinkJsEntity
import com.fenvino.android.entity.NewsDetailEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.TopicJsEntity
import com.fenvino.android.feed.CollectionManager
import com.fenvino.android.feed.CommentApi
import com.fenvino.android.feed.FocusManager
import com.fenvino.android.feed.LikeManager
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPermission
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.js.NewsJsInterface
import com.fenvino.android.ui.topic.TopicDetailActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AnimationUtils
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.video.utils.DensityUtils
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.goldze.android.bus.RxBus
import me.goldze.android.bus.RxBusHelper
import me.goldze.android.http.DownLoadManager
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.http.download.ProgressCallBack
import me.goldze.android.utils.FileUtils
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ThreadUtils
import me.goldze.android.utils.ToastUtils
import me.goldze.android.utils.AppEnv
import okhttp3.ResponseBody
import com.fenvino.android.dialog.ConfirmDialog3

/**
 * Implements the click listener for its own views, the JS load listener for page start and finish,
 * and the news JS result listener for page taps.
 */
class NewsDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener,
    BridgeWebViewClient.OnLoadJSListener , NewsJsInterface.NewsResultListener{

    private var subscription: Disposable? = null
    var dynamicId: String? = null
    /**
     * Sent as the resource type when a comment is deleted.
     */
    var dynamicType: String = "news"
    /**
     * Adapter for the label list, created in initLabel.
     */
    var lablesAdapter: NewsLablesAdapter? = null
    var data = ArrayList<String>()
    lateinit var commentAdapter: CommentPopListAdapter
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    var pageNum: Int = 1
    var pageSize: Int = 20
    /**
     * Position of the comment whose more popup was last opened; bus events redraw that row when it
     * is visible.
     */
    private var clickedCommentIndex: Int = 0
    var sortType = "0" //0热门 1时间
    /**
     * Last submitted comment text, cleared once the comment is shown.
     */
    var mCommentText = ""
    var mNewsDetailEntity: NewsDetailEntity? = null
    /**
     * Author id from the detail. It is null or empty until the detail loads, and follow taps are
     * skipped while it is null.
     */
    var userId: String? = ""
    /**
     * Kept so the result listener can be set after the interface is registered with the web view.
     */
    var newsJavascriptInterface: NewsJsInterface? = null

    /**
     * Detail request parameters. initDatas adds dynamicId once, and every retry reuses the same
     * map.
     */
    val mOption = RetrofitClient.getBaseData(
        HashMap(),
        "fenvino_service_pass_dynamic_newsDetail"
    )
    /**
     * Shared comment request map, updated in place by getCommentList and by the load-more
     * listener.
     */
    val commentOp = RetrofitClient.getBaseData(
        HashMap(),
        "fenvino_service_comment_commentList"
    )

    lateinit var webView: BridgeWebView

    lateinit var tvtitle: TextView

    lateinit var ivHead: MylHeadImageView

    lateinit var tvName: TextView

    lateinit var tvCollege: TextView

    lateinit var tvLook: TextView

    lateinit var guanzhu: TextView

    lateinit var head_view_page: HeaderViewPager

    lateinit var smart: SmartRefreshLayout

    lateinit var orderLoading: MLoadingView

    lateinit var recycleLabel: RecyclerView

    lateinit var recycleComment: RecyclerView

    lateinit var ivShare: ImageView

    lateinit var tvShare: TextView

    lateinit var ivDianzan: ImageView

    lateinit var tvDianzan: TextView

    lateinit var ivCollect: ImageView

    lateinit var tvCollect: TextView

    lateinit var tvCommentTitle: TextView

    lateinit var hotAndTimeRg: RadioGroup

    lateinit var rbHot: RadioButton

    lateinit var rbTime: RadioButton

    lateinit var rlBottom: RelativeLayout

    lateinit var etCommentBottom: ImageView

    lateinit var ivLike: ImageView

    lateinit var mylState: MylStateLayout

    lateinit var wrapBottom: ConstraintLayout

    lateinit var topHead: LinearLayout

    lateinit var iv_test: ImageView

    lateinit var iv_holder:ImageView
    /**
     * Layout used by the base activity.
     */
    override fun getLayoutById(): Int {
        return R.layout.activity_news_detail
    }

    /**
     * initCommentCyc uses recycleComment, smart and the sort views, so initView must already have
     * run. Comments are not requested here; they follow the HTML download.
     */
    public override fun initDatas(bundle: Bundle?) {
        dynamicId = intent.getStringExtra("dynamicId")
        mOption.put("dynamicId", dynamicId)
        initCommentCyc()
        getDetail()
        subscribe()
    }

    override fun initView() {
        // White swipe-back status bar, switched to light mode.
        StatusBarUtil.setColorForSwipeBack(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
        // The title bar's right button serves as a second share button.
        btn_right.visibility = View.VISIBLE

        webView = findViewById(R.id.webView)
        head_view_page = findViewById(R.id.head_view_page)
        topHead = findViewById(R.id.topHead)
        mylState = findViewById(R.id.myl_state)
        smart = findViewById(R.id.smart)
        tvtitle = findViewById(R.id.tv_title)
        ivHead = findViewById(R.id.iv_header)
        tvName = findViewById(R.id.tv_name)
        tvCollege = findViewById(R.id.tv_college)
        tvLook = findViewById(R.id.tv_look)
        guanzhu = findViewById(R.id.guanzhu)
        recycleLabel = findViewById(R.id.recycler_label)
        recycleComment = findViewById(R.id.comment_recycle)
        wrapBottom = findViewById(R.id.wrap_bottom)
        ivShare = findViewById(R.id.iv_share)
        tvShare = findViewById(R.id.tv_share)
        ivDianzan = findViewById(R.id.iv_dianzan)
        tvDianzan = findViewById(R.id.tv_like)
        ivCollect = findViewById(R.id.iv_collect)
        tvCollect = findViewById(R.id.tv_collect)
        tvCommentTitle = findViewById(R.id.tv_comment_title)
        hotAndTimeRg = findViewById(R.id.rg_hot_time)
        rbHot = findViewById(R.id.rb_hot)
        rbTime = findViewById(R.id.rb_time)
        orderLoading = findViewById(R.id.orderLoading)
        rlBottom = findViewById(R.id.rl_bottom)
        etCommentBottom = findViewById(R.id.et_comment_bottom)
        ivLike = findViewById(R.id.iv_like)
        iv_test = findViewById(R.id.iv_test)
        iv_holder = findViewById(R.id.iv_holder)

        btn_right.setOnClickListener(this)
        guanzhu.setOnClickListener(this)
        ivCollect.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        ivDianzan.setOnClickListener(this)
        etCommentBottom.setOnClickListener(this)
        ivLike.setOnClickListener(this)
        tvCollege.setOnClickListener(this)
        ivHead.setOnClickListener(this)
        tvName.setOnClickListener(this)
        // The header pager treats the comment list as its inner scrollable view.
        head_view_page.setCurrentScrollableContainer(object : ScrollableViewProvider {
            override fun getScrollableView(): RecyclerView {
                return recycleComment
            }
        })

        initWebView()
        initLabel()
        smart.setEnableRefresh(false)
        smart.setRefreshFooter(ClassicsFooter(this))

        // A retry only re-requests the detail; there is no network check here.
        mylState.setOnLayoutClickListener {
            getDetail()
        }
    }

    /**
     * Page scripts see the interface under the name android. Setting this activity as the result
     * listener routes topic, image and link taps to onTopicResult, onNewsResult and onLinkResult.
     */
    private fun initWebView() {
        webView.setOnLoadJSListener(this)
        newsJavascriptInterface = NewsJsInterface(webView)
        // The non-null assertion holds because the field was assigned on the line above.
        webView.addJavascriptInterface(newsJavascriptInterface!!, "android")
        newsJavascriptInterface?.setNewsJsResultback(this)

    }

    /**
     * A row-direction flexbox places labels side by side and wraps them onto further lines.
     */
    private fun initLabel() {
        val manager = FlexboxLayoutManager(this, FlexDirection.ROW)
        recycleLabel.layoutManager = manager
        lablesAdapter = NewsLablesAdapter()
        recycleLabel.setAdapter(lablesAdapter)
    }

    //锁定评论区域，控制headPageView是否滑动
    private fun showTopLimitDo() {
        val webHeight = head_view_page.getMeasuredHeight()
        val topHeight = topHead.height
        val recyHeight = mearsureRecycleHeight()
        val realContentHeight = topHeight + recyHeight + DensityUtils.dp2px(applicationContext, 100f)
        val screenH = DensityUtils.getScreenHeight(applicationContext)
        if (realContentHeight < screenH) {
            //没有填充屏幕，不滚动
            head_view_page.setTopOffset(0)
            head_view_page.setCanScroll(false)
        } else {
            head_view_page.setCanScroll(true)

            if (recyHeight >= DensityUtils.getScreenHeight(applicationContext)) {
                head_view_page.setTopOffset(0)
            } else if (recyHeight >= webHeight) {
                head_view_page.setTopOffset(0)
            } else {
                val top = DensityUtils.dp2px(applicationContext, 10f)
                val offset = DensityUtils.getScreenHeight(applicationContext) - recyHeight - top
                val topOffset = if (offset < 0) 0 else offset
                head_view_page.setTopOffset(topOffset)
                LogUtils.d("head_view_page offset=$topOffset")

            }
        }

    }



    private fun mearsureRecycleHeight(): Int {
        return 800
    }

    /**
     * ACTION_COM changes the total by the event's num (both level branches do the same), then
     * redraws the last opened comment row if it is visible. ACTION_LIKE only redraws that row.
     * Without a layout manager, both bounds are 0.
     */
    private fun subscribe() {
        subscription = RxBus.getDefault().toObservable(BusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BusEvent<*>> {
                override fun accept(t: BusEvent<*>) {
                    when (t?.action) {
                        "ACTION_COM" -> {
                            var num: Int = 0;
                            var level: Int = 0;
                            if (t?.data != null) {
                                val event = (t?.data) as CommentEvent
                                num = event.num
                                level = event.level
                            }
                            if (level == 10) {
                               commentNum(num)
                            } else {
                                commentNum(num)
                            }
                            val first = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0
                            val last = commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0
                            if (clickedCommentIndex >= first && clickedCommentIndex <= last) {
                                commentAdapter.notifyItemChanged(clickedCommentIndex)
                            }
                        }
                        "ACTION_LIKE" -> {
                            val first = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0
                            val last = commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0
                            if (clickedCommentIndex >= first && clickedCommentIndex <= last) {
                                commentAdapter.notifyItemChanged(clickedCommentIndex)
                            }
                        }
                    }

                }
            })
        RxBusHelper.add(subscription)
    }
    private fun unSubscribe(){
        RxBusHelper.remove(subscription)
    }
    /**
     * Errors show the network layout and hide the pager. On success the pager is shown again, the
     * HTML download starts and the header is filled; the state layout hides only when data is
     * present.
     */
    private fun getDetail() {
        RetrofitClient.getInstance().create(NewsService::class.java)
            .fenvino_service_pass_dynamic_newsDetail(mOption)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<NewsDetailEntity, MRequest>() {
                override fun onComplete() {
                    super.onComplete()

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mylState?.setErrorType(MylStateLayout.NETWORK_ERROR)
                    head_view_page?.visibility = View.INVISIBLE
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<NewsDetailEntity>) {
                    super.onNext(res)
                    TokenManager.dealStatus(
                        res,
                        this@NewsDetailActivity,
                        object : RequestCallback {
                            override fun onRequest() {
                                // onRequest repeats the same detail request.
                                getDetail()
                            }

                            override fun onSuccess() {
                                if (head_view_page?.visibility != View.VISIBLE)
                                    head_view_page?.visibility = View.VISIBLE
                                if (res.data != null) {
                                    // The HTML download and the header fill both start from the
                                    // same response data.
                                    loadHtmlFile(res.data!!)
                                    dealDetail(res.data!!)
                                    if (mylState != null)
                                        mylState?.setErrorType(MylStateLayout.HIDE_LAYOUT)
                                }
                            }
                        })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_pass_dynamic_newsDetail")
                }

            })

    }

    /**
     * Fills the header and keeps the detail in mNewsDetailEntity for later taps and counter
     * changes.
     */
    private fun dealDetail(entity: NewsDetailEntity) {
        mNewsDetailEntity = entity;
        // userId is used by follow calls, likes, collects and the author taps.
        userId = entity?.userInfo?.userId
        tvtitle.text = entity?.title
        tvName.text = entity?.userInfo?.accountNickName
        tvCollege.text = entity?.userInfo?.orgName
        // The view count is blank without browseNum. When an org name is shown, the count gets the
        // "  |  " separator in front of it.
        if (entity?.browseNum.isNullOrEmpty()) {
            tvLook.text = ""
        } else {
            if (entity?.userInfo?.orgName.isNullOrEmpty()) {
                tvLook.text = StringUtils.formatNum2W(entity?.browseNum) + "浏览"
            } else
                tvLook.text = "  |  " + StringUtils.formatNum2W(entity?.browseNum) + "浏览"
        }
        // The avatar and identity badge are set only when headAvatar is present and the activity
        // is not finishing.
        if (!entity?.userInfo?.headAvatar.isNullOrEmpty() && !isFinishing) {
            var path =
                "https://img.newsapp.example/v1/AUTH_YOUR_ACCOUNT_ID/" + entity?.userInfo?.headAvatar
            ImageUtils.loadCircle(
                this,
                path,
                R.drawable.head,
                ivHead.getHeadImageView()
            )
            ivHead.setIdentityInfo(entity?.userInfo?.capacityInfo)
        }
        // The follow button is shown only when isReveal is 0, with its text and selected flag
        // taken from isAttention.
        if ("0" == entity?.isReveal) {
            guanzhu.visibility = View.VISIBLE
            if ("1" == entity?.isAttention) {
                guanzhu.text = "已关注"
                guanzhu.setSelected(true)
            } else {
                guanzhu.text = "关注"
                guanzhu.setSelected(false)
            }

        } else {
            guanzhu.visibility = View.GONE
        }
        if (entity.labels != null) {
            lablesAdapter?.setNewInstance(entity?.labels)
        }
        // Only the liked and collected states set icons; otherwise the icons from the layout stay.
        if ("1" == entity?.isLike) {
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
            ivLike.setBackgroundResource(R.drawable.dianzan_icon)
        }
        tvDianzan.text = StringUtils.formatNum2W(entity?.likeNum)
        tvShare.text = StringUtils.formatNum2W(entity?.shareNum)
        if ("1" == entity?.isCollect) {
            ivCollect.setImageResource(R.drawable.shoucan_icon)
        }
        tvCollect.text = StringUtils.formatNum2W(entity?.collectNum)
        // The comment title is written only when commentNum is present.
        if (entity?.commentNum != null) {
            val comentNum = StringUtils.formatNum2W(entity?.commentNum)
            tvCommentTitle.text = "全部评论 (${comentNum})"
        }
    }

    /**
     * Same comment list setup as the image detail screen, with resType fixed to news. The
     * long-press handler returns false, so the long press is not reported as consumed.
     */
    private fun initCommentCyc() {

        commentListRecyViewLayoutManager = LinearLayoutManager(this@NewsDetailActivity)
        commentListRecyViewLayoutManager!!.setOrientation(RecyclerView.VERTICAL)
        recycleComment.layoutManager = commentListRecyViewLayoutManager
        // The adapter receives dynamicId, which initDatas reads before calling this.
        commentAdapter = CommentPopListAdapter(dynamicId)
        recycleComment.setAdapter(commentAdapter)
        commentAdapter?.addChildClickViewIds(
            R.id.replayNum,
            R.id.ll_item,
            R.id.tv_nike,
            R.id.iv_header,
            R.id.tv_college
        )
        commentAdapter?.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val entity = (commentAdapter?.data?.get(position) as CommentsEntity)
            when (view.getId()) {
                R.id.iv_header, R.id.tv_nike -> {
                    NavigationUtils.go2SchoolSpace(
                        this,
                        commentAdapter?.data?.get(position)?.userInfo?.userId
                    )
                }
                // Records the row so bus events can redraw it. The popup's delete removes the
                // comment by object and notifies at this position.
                R.id.replayNum, R.id.ll_item -> {
                    XPopup.Builder(this@NewsDetailActivity).moveUpToKeyboard(false)
                        .asCustom(
                            ComentListMorePop(this@NewsDetailActivity, entity,dynamicId,"news",
                                object : ComentListMorePop.OnDeleteListener{
                                    override fun onDelete(reason:String?) {
                                        commentAdapter?.data?.remove(entity)
                                        commentAdapter?.notifyItemRemoved(position)
                                    }

                                })
                        ).show()
                   clickedCommentIndex = position
                }
                // Requires the comment, its userInfo and its orgId before opening the school
                // space.
                R.id.tv_college -> {
                    if (commentAdapter?.data?.get(position) as CommentsEntity != null
                        && (commentAdapter?.data?.get(position) as CommentsEntity)?.userInfo != null
                        && (commentAdapter?.data?.get(position) as CommentsEntity)?.userInfo?.orgId != null
                    )
                        NavigationUtils.go2SchoolSpace(
                            this,
                            (commentAdapter?.data?.get(position) as CommentsEntity).userInfo?.orgId
                        )
                }

            }
        }
        commentAdapter?.setOnItemChildLongClickListener { adapter, view, position ->
            val entity = (commentAdapter?.data?.get(position) as CommentsEntity)
            showCommentDeletePop(entity)
            false
        }
        //加载更多数据
        smart?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Loads the next page only when pageNum full pages have arrived; 20 items with
                // pageNum 1 moves to page 2. The last comment's createTime becomes the paging
                // cursor, and the footer's loading state is finished either way.
                if (commentAdapter?.data?.size ?: 0 >= pageNum * pageSize) {
                    ++pageNum
                    commentOp.put("createTime", commentAdapter?.data?.get(commentAdapter?.data!!.size -1)?.commentInfo?.createTime)
                    getCommentList(dynamicId!!,sortType,2)
                }
                smart.finishLoadMore()
            }
        })
        smart?.setRefreshFooter(ClassicsFooter(getApplicationContext()))
        //排序
        hotAndTimeRg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The selected tab is drawn at 14sp, black and bold, and the other at 12sp and
                // gray. Each switch reloads page 1 behind the loading bar.
                R.id.rb_hot -> {
                    rbHot.setTextSize(14f)
                    rbHot.setTextColor(resources.getColor(R.color.black))
                    rbHot.paint.setFakeBoldText(true)
                    rbTime.setTextSize(12f)
                    rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                    rbTime.paint.setFakeBoldText(false)
                    sortType = "0"
                    if (dynamicId != null) {
                        showOrderLoading()
                        getCommentList(dynamicId!!, sortType,1)
                    }
                }
                R.id.rb_time -> {
                    rbHot.setTextSize(12f)
                    rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                    rbHot.paint.setFakeBoldText(false)
                    rbTime.setTextSize(14f)
                    rbTime.setTextColor(resources.getColor(R.color.black))
                    rbTime.paint.setFakeBoldText(true)
                    sortType = "1"
                    if (dynamicId != null) {
                        showOrderLoading()
                        getCommentList(dynamicId!!,sortType,1)
                    }
                }

            }
        }
        rbHot.setTextSize(14f)
        rbHot.setTextColor(resources.getColor(R.color.black))
        rbHot.paint.setFakeBoldText(true)

        // Seeds the comment request. resType stays news because getCommentList never changes it.
        commentOp.put("type", "fenvino_service_comment_commentList")
        commentOp.put("createTime","0")
        commentOp.put("pageNum", "1")
        commentOp.put("pageSize", pageSize.toString())
        commentOp.put("resId", dynamicId)
        commentOp.put("resType", "news")


    }

    /**
     * refresh 1 restarts at page 1 with cursor 0; other values keep pageNum and the createTime set
     * by load more. The observer receives refresh, resId and sortType in that order.
     */
    fun getCommentList(resId: String, sortType: String, refresh: Int) {
        if (refresh == 1) {
            commentOp.put("createTime", "0")
            pageNum = 1
        }
        commentOp.put("sortType", sortType)
        commentOp.put("resId", resId)
        commentOp.put("pageSize", pageSize.toString())
        // resType is not written here, so it keeps the news value from initCommentCyc.
        commentOp.put("pageNum", pageNum.toString())


        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_service_comment_commentList(commentOp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NewsDetailCommentListObserver(
                    refresh,
                    resId,
                    sortType
                )
            )
    }

    fun hideOrderLoading() {
        AnimationUtils.collapse(orderLoading)
    }

    fun showOrderLoading() {
        AnimationUtils.expand(orderLoading)
    }

    override fun onLoadStart() {

    }

    /**
     * The bottom bar and comment area become visible only when the page reports that its load
     * finished.
     */
    override fun onLoadFinished() {
        wrapBottom?.visibility = View.VISIBLE
        smart?.visibility = View.VISIBLE
    }



    override fun onClick(view: View?) {
        when (view?.id) {
            // Builds the share payload from the loaded detail, with time fixed at 0 and the browse
            // count added; a missing detail leaves those fields null.
            R.id.iv_share, R.id.btn_right -> {
                var bundle: Bundle = Bundle()
                var shareEntity = ShareIntentEntity();
                shareEntity.dynamicId = dynamicId;
                shareEntity.dynamicType = "news";
                shareEntity.title = mNewsDetailEntity?.title;
                shareEntity.likeNum = mNewsDetailEntity?.likeNum;
                shareEntity.commentNum = mNewsDetailEntity?.commentNum;
                shareEntity.coverUrl = mNewsDetailEntity?.cover?.path;
                shareEntity.time = "0";
                shareEntity.nikeName = mNewsDetailEntity?.userInfo?.accountNickName;
                shareEntity.dynamicUserId = mNewsDetailEntity?.userInfo?.userId;
                shareEntity.firstUserId = mNewsDetailEntity?.userInfo?.userId;
                shareEntity.avatarUrl = mNewsDetailEntity?.userInfo?.headAvatar;
                shareEntity.orgName = mNewsDetailEntity?.userInfo?.orgName;
                shareEntity.forwardSite = "1"
                shareEntity.shareType = "7"
                shareEntity.lookNum = mNewsDetailEntity?.browseNum
                bundle.putParcelable("data",shareEntity)
                var shareDialog = ShareDialog()
                shareDialog.arguments = bundle
                shareDialog.setOnShareListener(NewsDetailShareListener())
                shareDialog.show(supportFragmentManager, "share_dialog")

            }
            // Follow or unfollow depends on the button's selected state, and the call is skipped
            // when userId is null.
            R.id.guanzhu -> {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showShort("没有网络，请稍后再试!")
                    return
                }
                if (guanzhu.isSelected()) {
                    userId?.let {
                        cancleFocus(it)
                    }
                } else {
                    userId?.let {
                        addFocus(it)
                    }
                }
            }
            // Optimistic toggle: the screen changes first, and a failed request calls collection
            // with the opposite state.
            R.id.iv_collect -> {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showToastText("没有网络，请稍后再试!")
                    return
                }
                // A null detail counts as not collected.
                if ("1" == mNewsDetailEntity?.isCollect) {

                    collection(0)
                    commitCollection(0)
                } else {
                    commitCollection(1)
                    collection(1)
                }
            }
            // There is no network check for likes; a failed request reverses the change through
            // commitLike.
            R.id.iv_dianzan, R.id.iv_like -> {
                if ("1" == mNewsDetailEntity?.isLike) {

                    dianzan(0)
                    commitLike(0)
                } else {
                    dianzan(1)
                    commitLike(1)
                }
            }

            // The comment is sent when the input closes, and only if it is not blank.
            R.id.et_comment_bottom -> {
                var inputPop = InputPop(this)
                XPopup.Builder(this)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView) {
                            val content = inputPop.getContent()
                            if (StringUtils.isTrimEmpty(content))
                                return
                            commitComent(content)
                        }
                    })
                    .moveUpToKeyboard(true)
                    .asCustom(inputPop).show()
            }
            R.id.tv_name, R.id.iv_header -> {
                if (userId != null)
                    NavigationUtils.go2SchoolSpace(this, userId)
            }
            R.id.tv_college -> {
                mNewsDetailEntity?.userInfo?.orgId?.let {
                    NavigationUtils.go2SchoolSpace(this, it)
                }
            }

        }
    }

    /**
     * Skipped when dynamicId is null or empty. The text is stored before sending so it is still
     * available while the request runs.
     */
    fun commitComent(content: String) {
        if (dynamicId.isNullOrEmpty())
            return
        mCommentText = content
        // version 2.0 and resType news are sent with the text.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_add")
        map.put("version", "2.0")
        map.put("resId", dynamicId)
        map.put("resType", "news")
        map.put("content", content)
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_service_comment_add(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NewsDetailCommentAddObserver(content))

    }

    /**
     * Inserts the accepted comment at the top of the list, built from stored profile values with
     * the user id as nickname when none is stored, then adds one to the total.
     */
    fun makeCommentData(content: String, commentResp: CommentRespEntity) {
        mCommentText = ""
        InputPop.clearText()
        val commentsEntity = CommentsEntity()
        val userInfo = CommentsEntity.UserInfo()
        val nickName = SPUtils.getInstance().getString("NICKNAME")
        userInfo.accountNickname = if (StringUtils.isEmpty(nickName)) AppEnv.userId else nickName
        userInfo.userId = AppEnv.userId
        userInfo.headAvatar = SPUtils.getInstance().getString("HEADPATH")
        userInfo.orgName = SPUtils.getInstance().getString("COLLEGE_NAME")
        userInfo.orgId = SPUtils.getInstance().getString("COLLEGE_ID")
        val identityPath = SPUtils.getInstance().getString("IDENTITYPATH")
        if (!StringUtils.isTrimEmpty(identityPath)) {
            val identity = IdentityEntity()
            identity.capacityPath = identityPath
            userInfo.capacityInfo = identity
        }
        val commentInfo = CommentsEntity.CommentInfo()
        commentInfo.content = content
        commentInfo.createTime = System.currentTimeMillis().toString()
        commentInfo.level = "1"
        commentInfo.userId = AppEnv.userId
        commentInfo.commentId = commentResp.commentId
        commentsEntity.commentInfo = commentInfo
        commentsEntity.userInfo = userInfo
        // isDelete 1 is the flag that showCommentDeletePop passes to CommentPermission.canDelete.
        commentsEntity.isDelete = "1"
        commentAdapter.data.add(0, commentsEntity)
        val list = commentAdapter.data
        if (list != null && list.size == 1) {
            commentAdapter.removeAllFooterView()
            // 首条评论时等待列表布局后再刷新并回到顶部
            recycleComment?.post {
                commentAdapter.notifyDataSetChanged()
                recycleComment.scrollToPosition(0)
            }
        } else {
            commentAdapter.notifyDataSetChanged()
            recycleComment.scrollToPosition(0)
        }
        comentNum(commentInfo)
    }

    /**
     * On failure, the local change is undone by applying the opposite state.
     */
    private fun commitCollection(state: Int) {
        CollectionManager().commitCollection(
            this,
            state,
            dynamicId,
            "news",
            userId,
            object : CollectionManager.CollectionListener {
                override fun onSuccess() {

                }

                override fun onError(message: String) {
                    collection(if (state == 0) 1 else 0)
                }

            })
    }




    /**
     * position is the change in the total: -1, or -(replies + 1) from the confirm listener.
     * indexOf gives -1 when the comment is no longer listed, and then neither the rows nor the
     * total change.
     */
    fun deleteComment(entity: CommentsEntity, position: Int) {
        val commentApi = CommentApi()
        commentApi.deleteComment(
            this,
            dynamicId, entity.commentInfo.commentId, dynamicType,
            object : CommentApi.CommentDeleteListener {
                override fun onSuccess() {
                    val index = commentAdapter?.data?.indexOf(entity) ?: 0
                    if (index >= 0) {
                        commentAdapter.data.remove(entity)
                        commentAdapter.notifyItemRemoved(index)
                        commentNum(position)
                    }

                }

                override fun onError(error: String) {

                }
            })
    }

    /**
     * The popup appears only for comments that have commentInfo and whose isDelete flag passes
     * CommentPermission.canDelete.
     */
    private fun showCommentDeletePop(commentsEntity: CommentsEntity) {
        if (commentsEntity.commentInfo == null)
            return
        if (CommentPermission.canDelete(commentsEntity.isDelete)) {
            // The reply count decides whether the delete handler asks for confirmation.
            val replayNum = StringUtils.parseInt(commentsEntity.commentInfo.replayNum)
            val pop = CommentDeletePop(this)
            pop.setBtnClickListener(NewsDetailCommentDeleteHandler(replayNum, commentsEntity))
            XPopup.Builder(this).asCustom(pop).show()
        }
    }



    fun attention(state: Int) {
        if (state == 1) {
            guanzhu.text = "已关注"
            guanzhu.setSelected(true)
        } else {
            guanzhu.text = "关注"
            guanzhu.setSelected(false)
        }
    }

    /**
     * Updates the flag, icon and count in the stored detail. Uncollect never takes the count below
     * 0: 0 stays 0 and 5 becomes 4.
     */
    fun collection(state: Int) {
        if (state == 1) {
            mNewsDetailEntity?.isCollect = "1"
            ivCollect.setImageResource(R.drawable.shoucan_icon)
            var num = StringUtils.parseInt(mNewsDetailEntity?.collectNum)
            num += 1
            tvCollect.text = StringUtils.formatNum2W(num.toString())
            mNewsDetailEntity?.collectNum = num.toString()
        } else {
            mNewsDetailEntity?.isCollect = "0"
            ivCollect.setImageResource(R.drawable.shoucan_icon_un)
            var num = StringUtils.parseInt(mNewsDetailEntity?.collectNum)
            if (num > 0) num -= 1
            tvCollect.text = StringUtils.formatNum2W(num.toString())
            mNewsDetailEntity?.collectNum = num.toString()
        }
    }

    /**
     * Adds a signed change to the total and rewrites the list title: 10 with -4 gives 6.
     */
    fun commentNum(position: Int) {
        var num = StringUtils.parseInt(mNewsDetailEntity?.commentNum)
        num += position
        mNewsDetailEntity?.commentNum = num.toString()
        val bnum = StringUtils.formatNum2W(num.toString())
        tvCommentTitle.text = "全部评论 (${bnum})"
    }

    /**
     * Adds exactly one to the total for a newly posted comment.
     */
    fun comentNum(info: com.fenvino.android.entity.CommentsEntity.CommentInfo?) {
        var num = StringUtils.parseInt(mNewsDetailEntity?.commentNum)
        num += 1
        mNewsDetailEntity?.commentNum = num.toString()
        val bnum = StringUtils.formatNum2W(num.toString())
        tvCommentTitle.text = "全部评论 (${bnum})"
    }

    /**
     * Same as collection, for likes, updating both like icons.
     */
    fun dianzan(state: Int) {
        if (state == 1) {
            mNewsDetailEntity?.isLike = "1"
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
            ivLike.setBackgroundResource(R.drawable.dianzan_icon)
            var num = StringUtils.parseInt(mNewsDetailEntity?.likeNum)
            num += 1
            tvDianzan.text = StringUtils.formatNum2W(num.toString())
            mNewsDetailEntity?.likeNum = num.toString()
        } else {
            mNewsDetailEntity?.isLike = "0"
            ivDianzan.setImageResource(R.drawable.like_white)
            ivLike.setBackgroundResource(R.drawable.like_white)
            var num = StringUtils.parseInt(mNewsDetailEntity?.likeNum)
            if (num > 0) num -= 1
            tvDianzan.text = StringUtils.formatNum2W(num.toString())
            mNewsDetailEntity?.likeNum = num.toString()
        }
    }

    /**
     * Failure applies the opposite state, so a like whose request fails returns to unliked.
     */
    fun commitLike(state: Int) {
        LikeManager().commitLike(this@NewsDetailActivity, state, dynamicId, "news",
            userId, object : LikeManager.LikeListener {
                override fun onSuccess() {
                }

                override fun onError() {
                   dianzan(if (state == 0) 1 else 0)
                }

            })
    }

    /**
     * Stops bus events, then destroys the web view.
     */
    override fun onDestroy() {
        super.onDestroy()
        unSubscribe()
        webView?.destroy()
    }

    override fun showTitleCenter(): String = "详情"
    /**
     * Opens the topic screen only when the tapped topic differs from
     * TopicDetailActivity.currentTopicId, which is updated first when the new id is not null.
     * Tapping the topic already recorded there opens nothing.
     */
    override fun onTopicResult(entity: TopicJsEntity?) {
        LogUtils.d("onTopicResult=${TopicDetailActivity.currentTopicId}")

        if (TopicDetailActivity.currentTopicId != entity?.topicId){
            if (entity?.topicId!=null){
                TopicDetailActivity.currentTopicId =entity?.topicId
            }

            startActivity(
            Intent(this,TopicDetailActivity::class.java).apply {
            putExtra("topicId",entity?.topicId)
            putExtra("topicName",entity?.topicName)
        })
        }
    }

    /**
     * The page reports a 1-based image index, which is made 0-based for the preview: index 3 opens
     * position 2, and a missing index opens position 0. An imgList that is not a List is passed as
     * null.
     */
    override fun onNewsResult(entity: NewsJsEntity?) {
        var pos = entity?.index?.toInt() ?: 1
        NavigationUtils.showPreviewImage(this, null, entity?.imgList as? List<Any>, pos-1, true)
    }

    /**
     * Opens the tapped link in the web view screen with its title.
     */
    override fun onLinkResult(linkEntity: LinkJsEntity?) {
        NavigationUtils.go2WebView(this,linkEntity?.url,linkEntity?.title)
    }

    /**
     * The follow button changes only after the server confirms; errors leave it as it was.
     */
    private fun addFocus(targetId: String) {
        FocusManager().addFocus(this, targetId, object : FocusManager.FocusListener {
            override fun onSuccess() {
                attention(1)
            }

            override fun onError(message: String?) {

            }
        })
    }

    private fun cancleFocus(targetId: String) {
        FocusManager().cancleFocus(this, targetId, object : FocusManager.FocusListener {
            override fun onSuccess() {
                attention(0)
            }

            override fun onError(message: String?) {

            }
        })
    }
    /**
     * Downloads the article HTML to test.html in the external news folder, so each article
     * replaces the file of the previous one. On success the local file is shown, the first comment
     * page is requested and image URLs are extracted. On failure, the same error layout as
     * getDetail is shown.
     */
    private fun loadHtmlFile(entity:NewsDetailEntity) {
        val dir = FileUtils.getDiskExternalDir("news").absolutePath
        DownLoadManager.getInstance().load("https://file.newsapp.example/v1/AUTH_YOUR_ACCOUNT_ID/"+entity?.path,object : ProgressCallBack<ResponseBody>(dir,"test.html") {
                override fun onStart() {
                    super.onStart()
                }

            override fun onSuccess(t: ResponseBody?,file: File) {
                // The web view loads the local copy through a file URI.
                webView.loadUrl(Uri.fromFile(File(dir, "test.html")).toString())
                dynamicId?.let {
                    // The first comment page is requested only after the download succeeds; a
                    // failed download leaves the list empty.
                    getCommentList(it, sortType, 1)
                }
                    getImagesFromhtmls(file)

            }

                override fun progress(progress: Long, total: Long) {
                }

                override fun onError(e: Throwable, file: File) {
                    mylState?.setErrorType(MylStateLayout.NETWORK_ERROR)
                    head_view_page?.visibility = View.INVISIBLE
                }

                override fun onCompleted() {
                }

        })
    }


    /**
     * Reads the saved HTML and extracts image URLs on a background thread, then hands them to the
     * main thread.
     */
    private fun getImagesFromhtmls(file: File) {
        ThreadUtils.runInBack(Runnable {
            // A null result from the extraction loads nothing.
            val urls =
                StringUtils.returnImageUrlsFromHtml(FileUtils.readFile(file))
            urls?.let {
                cacheImage(it)
            }
        }, false)
    }

    /**
     * Each URL is loaded through ImageUtils.loadCoverClip into the same iv_test view, one after
     * another. No loads are issued once the activity is finishing.
     */
    private fun cacheImage(urls: Array<String>) {
        ThreadUtils.runInMain(object : Runnable {
            override fun run() {
                for (url in urls) {
                    if (!isFinishing){
                        ImageUtils.loadCoverClip(this@NewsDetailActivity, url, R.drawable.shape_gray_devider, iv_test)
                    }
                }
            }

        })
    }





    //图片定位
    private fun addImageView(entity: NewsJsEntity?) {
        var positionX = entity?.locationX?.toFloat() ?: 0f
        var positionY = entity?.locationY?.toFloat() ?: 0f
        var width  = entity?.imgW?.toInt() ?: 100
        var height  = entity?.imgH?.toInt() ?: 30
        var lp = iv_holder.layoutParams

        iv_holder.translationX = positionX
        iv_holder.translationY = positionY
        lp.height = height
        iv_holder.setLayoutParams(lp)
    }

    // 评论列表
    internal inner class NewsDetailCommentListObserver(private val page: Int,private val resType:String, private val resId: String) : MylObserver<List<CommentsEntity>, MRequest>()
    {
        override fun onError(e: Throwable)
        {
            super.onError(e)
            // Errors also hide the loading indicator, since onComplete may not run after an error.
            // A failed later page gives back its page number so load more can request it again.
            if (page != 1 && pageNum > 1)
            {
                --pageNum
            }
            hideOrderLoading()
        }

        /**
         * Load more turns off once the list holds fewer than pageNum full pages, for example
         * pageNum 2 with 33 items.
         */
        override fun onComplete()
        {
            super.onComplete()
            if (commentAdapter.data.size  < pageNum * pageSize)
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
            TokenManager.dealStatus(res, this@NewsDetailActivity, NewsDetailCommentListCallback(res))
        }

        override fun onType(): MRequest
        {
            return MRequest("fenvino_service_comment_commentList")
        }

        inner class NewsDetailCommentListCallback(private val response: MbaseResponse<List<CommentsEntity>>) : RequestCallback
        {
            override fun onRequest()
            {
                // The fields hold refresh, resId and sortType as getCommentList passed them, so
                // this repeats the same request.
                getCommentList(resType,resId,page)
            }

            override fun onSuccess()
            {
                // Page 1 replaces the list and later pages append. The footer then shows the
                // paging state, or the no-data text when the list is empty.
                if (response.data != null)
                {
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

    //发表评论
    internal inner class NewsDetailCommentAddObserver(private val content: String) : MylObserver<CommentRespEntity, MRequest>()
    {
        override fun onError(e: Throwable)
        {
            super.onError(e)
            // A failed send only shows the comment error toast.
            ToastUtils.showToastErrorText(resources.getString(R.string.com_net_error))
        }

        override fun onNext(res: MbaseResponse<CommentRespEntity>)
        {
            super.onNext(res)
            // The callback's onRequest resends the same text, and onSuccess inserts the comment
            // locally.
            TokenManager.dealStatus(res, this@NewsDetailActivity, true, 1001, NewsDetailCommentAddCallback(res))
        }

        override fun onType(): MRequest
        {
            return MRequest("fenvino_service_comment_add")
        }

        inner class NewsDetailCommentAddCallback(private val response: MbaseResponse<CommentRespEntity>) : RequestCallback
        {
            override fun onRequest()
            {
                commitComent(content)
            }

            override fun onSuccess()
            {
                makeCommentData(content,response.data)
            }
        }
    }

    /**
     * index is the reply count. With replies, a confirmation appears and the total drops by
     * replies plus one, so 2 replies gives -3. Otherwise the comment is deleted at once with -1.
     */
    internal inner class NewsDetailCommentDeleteHandler(private val index: Int, private val comment: CommentsEntity) : CommentDeletePop.OnDeleteClickListener
    {
        override fun onClick(view: View?)
        {
            if (index > 0)
            {
                val dialog = ConfirmDialog3(this@NewsDetailActivity)
                dialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                dialog.setOnClickListener(NewsDetailDeleteConfirmListener())
                dialog.show()
            }
            else
            {
                deleteComment(comment, -1)
            }
        }

        inner class NewsDetailDeleteConfirmListener : ConfirmDialog3.ConfirmDialogListener
        {
            override fun onSure(v: View, dialog: ConfirmDialog3)
            {
                dialog.dismisss()
                // The dialog closes before the delete request is sent.
                deleteComment(comment, -index - 1)
            }

            override fun onCancle(v: View)
            {

            }

        }
    }

    /**
     * A nested class whose callbacks are all empty, so sharing from this screen triggers no result
     * or delete handling.
     */
    class NewsDetailShareListener : ShareDialog.ShareDialogListener
    {
        fun shiled(resType: String?, resId: String?)
        {
        }

        override fun shareResult()
        {
        }

        override fun onDelete(type: String?, dialog: ShareDialog)
        {
        }
    }
}
