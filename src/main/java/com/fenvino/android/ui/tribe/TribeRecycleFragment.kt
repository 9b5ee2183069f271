/*
 * Shows one tribe's post feed in a RecyclerView with pull-to-refresh and load-more, auto-plays the
 * row most in view when scrolling stops, and handles row actions such as comments, sharing,
 * following, top, unTop and delete. getData fills the shared option map and subscribes a
 * TribeListObserver, whose responses reach dealRequestData through TokenManager and
 * ListResponseCallback; loadType 1 replaces the list and 2 appends to it. The positions kept in
 * currentClickItem and shareIndex tie later callbacks, RxBus comment events and deletions to the
 * row that was tapped. The class-wide scrollMap keeps the last played or opened position per
 * channelId for resumePlay. onCreate must build the adapter before onViewCreated binds views,
 * reads arguments, loads data and starts the bus subscription that onDestroyView removes.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.ui.tribe.feed.TribeListObserver
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.app.AppApplication
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.api.TribeApi
import com.fenvino.android.dialog.ConfirmDialog4
import com.fenvino.android.dialog.LoadingDialog2
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TopConfirmDialog
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.feed.DynamicDeleteApi
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppSettings
import com.fenvino.android.utils.EntityConverter
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils
import me.goldze.android.bus.RxBus
import me.goldze.android.bus.RxBusHelper

class TribeRecycleFragment : RxFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    /**
     * Built in onCreate, so it already exists when initView attaches it and when adapterClick
     * registers listeners on it.
     */
    lateinit var mAdapter: TribeRecycleAdapter

    //当前view
    var scrollImgPaly: AppCompatImageView? = null
    /**
     * Cover view of the first row, captured after a refresh when no scroll-chosen cover is
     * recorded.
     */
    var firstImgPaly: AppCompatImageView?=null

    /**
     * Holder found at layout position 0 in the same post-layout step that fills firstImgPaly; it
     * is null if that row is not laid out.
     */
    var currentHolder: BaseViewHolder?=null
    /**
     * Video caching proxy obtained in onCreate; go2Detail passes the video link through it before
     * opening the video detail screen.
     */
    var proxy: HttpProxyCacheServer?=null
    /**
     * Holds the RxBus subscription created by subscribe so that unsubscribe can remove it.
     */
    private var disposable: Disposable?=null
    /**
     * Created lazily by showProgress and then reused for every later show and dismiss.
     */
    var loadingProgress: LoadingDialog2?=null

    /**
     * Read from the fragment arguments in onViewCreated; getData writes it into every list
     * request, and the top, unTop and delete calls send it too.
     */
    var tribeId:String?=null
    /**
     * Adapter position of the row last tapped for comments, the more menu or details; top and
     * unTop results and RxBus comment events update this row.
     */
    var currentClickItem = 0
    /**
     * Position of the row whose share dialog or more menu was opened last; deleteDynamic removes
     * this row, and only when its id matches.
     */
    var shareIndex = 0
    /**
     * Set by go2Detail so that onPause leaves playback running while the detail screen opens;
     * onResume clears it for the video type.
     */
    var toDetail = false
    /**
     * topData of the latest list response, handed to TopConfirmDialog when the top option is
     * chosen.
     */
    var topBean: List<MbaseResponse.TopBean>? = null

    /**
     * Request parameters created once per fragment. reSetRequest and getData overwrite keys in
     * this same map, so any value not rewritten carries over from earlier requests.
     */
    var option = RetrofitClient.getBaseData(
        HashMap(),
        "fenvino_service_getTribeRes"
    )

    /**
     * Reset to 1 by reSetRequest and incremented once per handled response; the load-more check
     * uses (pageNum - 1) * pageSize, e.g. after 3 responses pageNum is 4 and load more stays on
     * only while 30 or more rows are listed.
     */
    var pageNum =1
    /**
     * Expected rows per page; reSetRequest writes it into option as text, and it feeds the footer
     * and the load-more check.
     */
    var pageSize =10

    /**
     * Replaced in initView by a manager built once the view exists; the scroll listener, the
     * follow handler and playerPause read positions through this field.
     */
    var recyViewLayoutManager = LinearLayoutManager(context)

    /**
     * Server paging cursor. "0" starts from the beginning, reSetRequest and sortUpdate restore it,
     * and dealRequestData replaces it with any non-empty cursor from a response.
     */
    var pagingParam = "0"

    /**
     * Overwritten from the arguments in onViewCreated. The value "video" turns on the pause and
     * resume handling, and RxBus events are handled only while this equals
     * TribeHomeActivity.currentType.
     */
    var resType: String? = "0"

    /**
     * Sort order sent by getData; sortUpdate changes it.
     */
    var sortType ="0"




    /**
     * Shared by every instance of this fragment and keyed by channelId. It holds the adapter
     * position last auto-played or opened, which resumePlay and the follow handler read back.
     */
    companion object {
        var scrollMap: HashMap<String, Int> = HashMap()
    }

    /**
     * Must run after initView because it configures smartRefreshLayout. It wires row taps,
     * child-view taps and the refresh and load-more callbacks.
     */
    private fun adapterClick() {
        // Only the views registered here are routed to the child click listener set below.
        mAdapter.addChildClickViewIds(R.id.pinglun_img,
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
            R.id.iv_more)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Opens the author's space; if dynamicInfo or userInfo is missing, the activity
                // starts without the userId and from extras.
                R.id.head, R.id.name -> {
                    val entity: MainRecycDataEntity =
                        adapter.getItem(position) as MainRecycDataEntity
                    val intent = Intent(context, SchoolSpaceActivity::class.java)
                    entity.dynamicInfo?.let {
                        it.userInfo?.let {
                            intent.putExtra("userId", it.userId)
                            intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                        }
                    }

                    startActivity(intent)
                }
                // Opens the comment popup for this row and records the position in
                // currentClickItem and in the adapter, so later RxBus comment events update the
                // same row.
                R.id.pinglun_img, R.id.pinglun, R.id.quanbupinglun, R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3 -> {
                    currentClickItem = position
                    mAdapter.mClickPosition = position
                    XPopup.Builder(context as Activity)
                        .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                        .hasShadowBg(false)
                        .asCustom(CommentListPop(context as Activity,
                            mAdapter.data[position],
                            null))
                        .show()
                }
                // Copies post, video and author fields into a ShareIntentEntity for the share
                // dialog; when dynamicInfo is null, the dialog receives an entity with none of
                // these fields set.
                R.id.zhuanfa, R.id.zhuanfa_img -> {
                    val entity: MainRecycDataEntity =
                        adapter.getItem(position) as MainRecycDataEntity
                    val bundle = Bundle()
                    val shareEntity = ShareIntentEntity()
                    if (entity.dynamicInfo != null) {
                        val dynamicInfo = entity.dynamicInfo
                        shareEntity.dynamicId = dynamicInfo!!.dynamicId
                        shareEntity.dynamicType = dynamicInfo.dynamicType
                        shareEntity.title = dynamicInfo.dynamicContent
                        shareEntity.likeNum = dynamicInfo.likeNum
                        shareEntity.commentNum = dynamicInfo.totalCommentNum
                        if (dynamicInfo.videoInfo != null) {
                            shareEntity.coverUrl = dynamicInfo.videoInfo!!.coverUrl
                            shareEntity.time = dynamicInfo.videoInfo!!.time
                            shareEntity.width = dynamicInfo.videoInfo!!.coverW

                            shareEntity.height = dynamicInfo.videoInfo!!.coverH
                        }
                        if (dynamicInfo.userInfo != null) {
                            shareEntity.nikeName = dynamicInfo.userInfo!!.accountNickName
                            shareEntity.dynamicUserId = dynamicInfo.userInfo!!.userId
                            shareEntity.firstUserId = dynamicInfo.userInfo!!.userId
                            shareEntity.avatarUrl = dynamicInfo.userInfo!!.headAvatar
                            shareEntity.orgName = dynamicInfo.userInfo!!.orgName
                        }
                        shareEntity.forwardSite = "0"
                        // Image posts share with type "4", the image count as text and the first
                        // image as cover, which replaces any video cover copied above; every other
                        // type uses "0".
                        if ("image" == dynamicInfo.dynamicType) {
                            shareEntity.shareType = "4"
                            shareEntity.imageNum = entity.dynamicInfo?.imgList?.size.toString()
                            if (entity.dynamicInfo?.imgList != null) {
                                shareEntity.coverUrl = entity.dynamicInfo!!.imgList!![0].url
                            }
                        } else {
                            shareEntity.shareType = "0"
                        }
                    }
                    bundle.putParcelable("data", shareEntity)
                    val shareDialog = ShareDialog()
                    shareDialog.arguments = bundle
                    shareDialog.setOnShareListener(object : ShareDialog.ShareDialogListener {
                        override fun shareResult() {
                        }

                        fun shiled(resid: String, shieldType: String) {
                        }

                        // Shows a delete confirmation and dismisses the share dialog right away,
                        // without waiting for the answer; dismissAllowingStateLoss lets that
                        // dismissal happen even after the state has been saved.
                        override fun onDelete(dynamicId: String?, dlog: ShareDialog) {
                            XPopup.Builder(activity)
                                .asCustom(UpdateDialog(activity!!,
                                    object : UpdateDialog.SureClickListener {
                                        override fun onSure() {
                                            if (NetworkUtil.isNetAvailable(context)) {
                                            } else {
                                                ToastUtils.showToastErrorText(
                                                    context!!.resources.getString(R.string.net_error_delete_dynamic))
                                            }
                                        }
                                    }).setContentStr("确定删除吗？")
                                    .setCancleStr("取消")
                                    .setSureStr("删除"))
                                .show()
                            dlog.dismissAllowingStateLoss()
                        }
                    })
                    shareDialog.show(parentFragmentManager, "share_dialog")
                    // Recorded after the dialog is shown; deleteDynamic later removes the row at
                    // this position.
                    shareIndex = position
                }
                // Follow toggle. The adapter gets the channel's saved play position as mindPositon
                // and updates the tapped row if it is bound, then all visible rows are rebound;
                // for example, rows 3 to 6 visible gives notifyItemRangeChanged(3, 4).
                R.id.guanzhu -> {
                    val storedPosition = scrollMap[channelId]
                    // With no saved position, including when channelId is null and no entry exists
                    // for that key, the value falls back to 0.
                    val savedPosition = storedPosition ?: 0
                    //主列表list中正在观看item的位置
                    val entity = mAdapter.getItem(position)

                    val viewHolder: BaseViewHolder? =
                        recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                    mAdapter.mindPositon = savedPosition
                    val firstVisibleItem = recyViewLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = recyViewLayoutManager.findLastVisibleItemPosition()
                    // The holder is null when the tapped row is not laid out; in that case only
                    // the range rebind below runs.
                    viewHolder?.let {
                        mAdapter.guanzhuClick(entity, it)
                    }
                    mAdapter.notifyItemRangeChanged(firstVisibleItem, lastVisibleItem - firstVisibleItem + 1)

                }
                // Both index fields point at this row, so the top, unTop and delete results chosen
                // from the popup act on it.
                R.id.iv_more -> {
                    val entity: MainRecycDataEntity =
                        adapter.getItem(position) as MainRecycDataEntity
                    showMorePop(view, entity)
                    shareIndex = position
                    currentClickItem = position
                }
                R.id.tv_university, R.id.rl_university_wrap -> {
                    val entity: MainRecycDataEntity =
                        adapter.getItem(position) as MainRecycDataEntity
                    // Opens the school space for the author's orgId, which is passed as null when
                    // author data is missing.
                    NavigationUtils.go2SchoolSpace(activity, entity.dynamicInfo?.userInfo?.orgId)

                }

                R.id.title -> {
                    go2Detail(position)
                }

                else -> {
                }
            }
        }
        // Tapping the row itself opens the detail screen for that position.
        mAdapter.setOnItemClickListener { adapter, view, position -> go2Detail(position) }


        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))

        // Assigned on the class rather than on this footer, so the value is shared by every
        // ClassicsFooter.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        val mClassicsFooter = ClassicsFooter(activity)
        smartRefreshLayout.setRefreshFooter(mClassicsFooter)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load more keeps pageNum and pagingParam, so the request continues from the last
            // cursor and its rows are appended.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getData(2)
            }

            // Paging is reset first so the request starts at cursor "0". Clearing scrollImgPaly
            // lets dealRequestData auto-play the first row of the new list.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetRequest()
                scrollImgPaly = null
                getData(1)
            }
        })
    }

    /**
     * Saves the position in currentClickItem and scrollMap so that resumePlay returns to this row,
     * and sets toDetail so that onPause leaves playback alone. It then opens image or video
     * details by dynamicType; any type other than "image" goes to the video screen.
     */
    private fun go2Detail(position: Int) {
        val entity: MainRecycDataEntity = mAdapter.getItem(position)
        currentClickItem = position
        mAdapter.mindPositon = -1
        toDetail = true
        scrollMap[channelId!!] = position

        if ("image" == entity.dynamicInfo?.dynamicType) {
            go2ImageDetail(entity)
        } else {
            // Rebinds the row after mindPositon was set to -1 above.
            mAdapter.notifyItemChanged(position)
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("resid", entity.dynamicInfo?.dynamicId)
            // The video path from videoInfo is joined to a fixed base and handed to the caching
            // proxy, so the detail screen receives the proxy's URL.
            intent.putExtra("url",
                proxy?.getProxyUrl("https://video.host.example/v1/AUTH_ACCOUNT_ID/" + entity.dynamicInfo?.videoInfo?.url)
                    .toString())
            intent.putExtra("coverurl", entity.dynamicInfo?.videoInfo?.coverUrl)
            intent.putExtra("width", entity.dynamicInfo?.videoInfo?.coverW?.toInt())
            intent.putExtra("height", entity.dynamicInfo?.videoInfo?.coverH?.toInt())
            intent.putExtra("from", VideoDetailActivity.FROM_HOME)
            intent.putExtra("from_home", true)
            startActivity(intent)
        }
    }

    /**
     * The first image supplies the cover url, width and height, and the whole image list is passed
     * as the images extra.
     */
    private fun go2ImageDetail(entity: MainRecycDataEntity) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        intent.putParcelableArrayListExtra("images",
            entity.dynamicInfo?.imgList)
        intent.putExtra("coverurl", entity.dynamicInfo?.imgList?.get(0)?.url)
        intent.putExtra("resid", entity.dynamicInfo?.dynamicId)
        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
        intent.putExtra("width", entity.dynamicInfo?.imgList?.get(0)?.imgW?.toInt())
        intent.putExtra("height", entity.dynamicInfo?.imgList?.get(0)?.imgH?.toInt())
        intent.putExtra("from_home", true)
        intent.putExtra("resType", entity.dynamicInfo?.dynamicType)
        startActivity(intent)
    }

    /**
     * reSetRequest has to run first so that pageSize and resType are in option before the first
     * request.
     */
    private fun initData() {
        //获取资源
        reSetRequest()
        getData(1)
    }

    /**
     * A new vertical layout manager replaces the field's initial one, so position lookups
     * elsewhere use the manager attached here.
     */
    private fun initView(view: View) {
        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        smartRefreshLayout = view.findViewById<View>(R.id.smart) as SmartRefreshLayout
        mylStateLayout = view.findViewById<View>(R.id.loading) as MylStateLayout
        recyViewLayoutManager = LinearLayoutManager(context)

        recyViewLayoutManager.orientation=RecyclerView.VERTICAL
        recyclerView.layoutManager = recyViewLayoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter


    }

    /**
     * Runs the more-menu choice for item. "top" and "unTop" ask for confirmation, call the API and
     * refresh the row at currentClickItem on success, and "delete" hands off to
     * DeleteConfirmListener; any other option type does nothing.
     */
    private fun moreClickResult(item: MainRecycDataEntity, bean: MainRecycDataEntity.OptionBean, dynamicId: String) {
        when (bean.optionType) {
            "top" -> {
                // The dialog receives topBean from the latest list response and passes the chosen
                // end date to onSure.
                val confirmDialog =
                    TopConfirmDialog(context, topBean)
                confirmDialog.setOnClickListener(
                    object : TopConfirmDialog.TopConfirmListener {
                        override fun onSure(
                            view: View?,
                            dialog: TopConfirmDialog?,
                            endDate: String?
                        ) {
                            dialog?.dismisss()
                            showProgress()
                            val dynamicDeleteApi = DynamicDeleteApi()
                            val time = System.currentTimeMillis().toString()
                            // The current time in milliseconds and the end date picked in the dialog
                            // are sent with the top request.
                            dynamicDeleteApi.top(activity,
                                tribeId,
                                dynamicId,
                                time,
                                endDate,
                                object : DynamicDeleteApi.DeleteCallback {
                                    override fun onError() {
                                        dissProgress()
                                    }

                                    // After success, the cached item's top flag is updated and
                                    // EntityConverter.changeTop receives the same value; this
                                    // branch writes "0" and the unTop branch writes "1".
                                    override fun onSuccess(msgStr: String) {
                                        dissProgress()
                                        ToastUtils.showToastText(msgStr)
                                        item.dynamicInfo.setIsTop("0")
                                        mAdapter.mindPositon = currentClickItem
                                        mAdapter.notifyItemChanged(currentClickItem)
                                        EntityConverter.changeTop(item, "0")

                                    }
                                })


                        }

                        override fun onCancle(view: View?) {

                        }
                    })
                confirmDialog.show()
            }
            "unTop" -> {
                val unTopDialog = ConfirmDialog4(context)
                unTopDialog.setContentStr("确定取消置顶吗?")
                unTopDialog.setOnClickListener(object : ConfirmDialog4.ActionListener {
                    override fun onSure(view: View?, dialog: ConfirmDialog4?) {
                        dialog?.dismisss()
                        showProgress()
                        val dynamicDeleteApi = DynamicDeleteApi()

                        dynamicDeleteApi.unTop(activity,
                            tribeId,
                            dynamicId,
                            object : DynamicDeleteApi.DeleteCallback {
                                override fun onError() {
                                    dissProgress()
                                }

                                override fun onSuccess(msgStr: String) {
                                    ToastUtils.showToastText(msgStr)
                                    item.dynamicInfo.setIsTop("1")
                                    mAdapter.mindPositon = currentClickItem
                                    mAdapter.notifyItemChanged(currentClickItem)
                                    dissProgress()
                                    EntityConverter.changeTop(item, "1")

                                }

                            })
                    }

                    override fun onCancle(view: View?) {
                    }
                })

                unTopDialog.show()
            }
            "delete" -> {
                // Confirmation, the request and removal from the list are handled by
                // DeleteConfirmListener and DeleteResultCallback, which call back into
                // showProgress, dissProgress and deleteDynamic.
                val deleteDialog = ConfirmDialog4(context)

                deleteDialog.setOnClickListener(DeleteConfirmListener(this,
                    dynamicId,
                    item))

                deleteDialog.show()
            }
        }


    }

    /**
     * Resets the cursor, pageNum, page size and resType.
     */
    private fun reSetRequest() {
        pageNum = 1
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        // tribeId, pagingParam and sortType are not set here; getData writes them before every
        // request.
        option!!["resType"] = resType
    }





    /**
     * Adapter position last picked for playback by the scroll listener; it is -1 before any pick.
     */
    var lastLoopPosition = -1

    /**
     * Acts only when scrolling stops. It stops a player that has left the screen, measures how
     * much of each visible row's container is on screen, and picks one row. For an image post it
     * pauses playback; otherwise it taps that row's cover.
     */
    private fun recycleScorll() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var visibleSpan = -1
            var firstPosition = -1
            var lastPosition = -1
            override fun onScrolled(recyclerview: RecyclerView, dx: Int, dy: Int) {

                super.onScrolled(recyclerview, dx, dy)

            }

            override fun onScrollStateChanged(recyclerV: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerV, newState)

                //SCROLL_STATE_IDLE是当屏幕停止滚动时
                //SCROLL_STATE_DRAGGING是当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                //SCROLL_STATE_SETTLING是由于用户的操作，屏幕产生惯性滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstPosition = recyViewLayoutManager.findFirstVisibleItemPosition()
                    lastPosition = recyViewLayoutManager.findLastVisibleItemPosition()
                    // findLastVisibleItemPosition returns -1 when no row is laid out, so there is
                    // nothing to measure.
                    if (lastPosition < 0) {
                        return
                    }
                    // The span is one less than the number of visible rows; for example, rows 4 to
                    // 6 give 2, and the loop below collects three values.
                    visibleSpan = lastPosition - firstPosition
                    LogUtils.d("eddVisibleItem    $lastPosition  首页滑动停止")
                    //将数据放在列表中，然后给VideoPlayer
                    if (mAdapter.data.size > 0) {
                        // Runs before a new row is chosen, so a player scrolled fully out of view
                        // is released first.
                        playerPause(recyViewLayoutManager)
                        val values = mutableListOf<Int>()
                        //记录每个可见条目的可见高度
                        for (i in 0..visibleSpan) {
                            // Children are read by index, with child 0 being the top laid-out row;
                            // a child without a container counts as 0.
                            if (recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i)
                                    .findViewById<View?>(R.id.container) != null
                            ) {
                                val container =
                                    recyclerView.getChildAt(i)
                                        .findViewById<View>(R.id.container) as FrameLayout
                                val rcvRect = Rect()
                                val isPlayVideo = container.getGlobalVisibleRect(rcvRect)

                                val visibleHeightPixels = rcvRect.bottom
                                val top = rcvRect.top

                                // Only containers that are on screen and whose visible top is at
                                // or above AppConfig.pageOffset count, with bottom minus top as
                                // their on-screen height. For example, a rect from 200 to 800
                                // gives 600 when pageOffset is at least 200; every other case
                                // gives 0.
                                if ((visibleHeightPixels >= 0 && top <= AppConfig.pageOffset) && isPlayVideo) {
                                    values.add(visibleHeightPixels - top)
                                } else {
                                    values.add(0)
                                }
                            } else {
                                values.add(0)
                            }
                            if (i == visibleSpan) {
                                break
                            }
                        }
                        if (values.size > 0) {
                            //三个可见条目时播放中间一个
                            if (values.size == 3) {

                                // With exactly three visible rows, the middle child is chosen
                                // without comparing heights.
                                val proView = recyclerView.getChildAt(1)
                                // Skipped when the chosen child already holds the player view, so
                                // a row that is already playing is not restarted.
                                if (proView.findViewById<View>(R.id.jzvdplayer) == null) {
                                    val view: View? =
                                        recyclerView.getChildAt(1)
                                            .findViewById(R.id.video_cover)
                                    val imageView = view as AppCompatImageView?
                                    scrollImgPaly = imageView

                                    val firsPlayPosition =
                                        recyclerView.getChildAdapterPosition(
                                            recyclerView.getChildAt(1))

                                    // Saved so that resumePlay and the follow handler refer to the
                                    // row chosen here.
                                    scrollMap[channelId!!] = firsPlayPosition

                                    // getChildAdapterPosition returns -1 for a child whose
                                    // position is not yet known, so the guard keeps data from
                                    // being indexed with it. Image posts pause the shared player
                                    // instead of having their cover tapped.
                                    if (firsPlayPosition >= 0 && "image" == mAdapter.data[firsPlayPosition]?.dynamicInfo?.dynamicType) {
                                        AppSettings.onPause()
                                        AppSettings.create(context)

                                        LogUtils.d("   video onPause")
                                    } else {
                                        // Simulates a tap on the row's cover view and leaves
                                        // playback to that view's click handler.
                                        LogUtils.d("   performClick 1=" + firsPlayPosition)
                                        imageView!!.performClick()
                                    }

                                    lastLoopPosition = firsPlayPosition

                                }
                            } else {
                                LogUtils.d("top value =$values")


                                // Index of the first value larger than the top child's value, or 0
                                // if none is larger. For example, [120, 900] picks 1, [900, 300]
                                // picks 0, and [100, 400, 700, 50] picks 1 rather than the
                                // largest.
                                var selet = 0

                                val value0 = values[0]

                                for (i in values.indices) {
                                    if (value0 < values[i]) {
                                        selet = i

                                        break
                                    }
                                }
                                LogUtils.d("   end $selet")

                                // Same guard as in the three-row branch: a missing child, or one
                                // that already holds the player, is left alone.
                                if (recyclerView.getChildAt(selet) != null && recyclerView.getChildAt(
                                        selet
                                    ).findViewById<View>(R.id.jzvdplayer) == null
                                ) {
                                    val view: View? =
                                        recyclerView.getChildAt(selet)
                                            .findViewById(R.id.video_cover)
                                    val imageView = view as AppCompatImageView?
                                    scrollImgPaly = imageView


                                    val firsPlayPosition =
                                        recyclerView.getChildAdapterPosition(
                                            recyclerView.getChildAt(selet))

                                    scrollMap[channelId!!] = firsPlayPosition

                                    // Same image-versus-video choice as the three-row branch, but
                                    // the pause goes through onPuaseOnlyOnce.
                                    if (firsPlayPosition >= 0 && "image" == mAdapter.data[firsPlayPosition]?.dynamicInfo?.dynamicType) {
                                        AppSettings.onPuaseOnlyOnce()
                                        AppSettings.create(context)

                                        LogUtils.d("   video onPause 2")
                                    } else {
                                        LogUtils.d("   performClick 2=" + firsPlayPosition)
                                        imageView!!.performClick()
                                    }


                                    lastLoopPosition = firsPlayPosition

                                }
                            }


                        } else {
                            LogUtils.d("  ${"value size = 0 "}")
                        }


                    }


                }
            }
        })
    }



    /**
     * Removes the first comment whose id matches; a blank or null id, or a missing list, leaves
     * the entity unchanged.
     */
    private fun removeLevel1Comment(entity: MainRecycDataEntity, commentId: String?) {
        if (!StringUtils.isTrimEmpty(commentId)) {
            val comments = entity.dynamicInfo.comment
            if (comments != null) {
                for (info in comments) {
                    if (commentId == info.commentId) {
                        comments.remove(info)
                        // Breaking right after remove ends the for-in loop, because continuing to
                        // iterate a standard Java list after remove throws
                        // ConcurrentModificationException.
                        break
                    }
                }
            }
        }
    }

    /**
     * Builds the popup from the post's option list and id and anchors it below the tapped view;
     * the chosen option and id go to moreClickResult along with item.
     */
    private fun showMorePop(view: View, item: MainRecycDataEntity) {
        val morePopup = MoreAttachPopup(activity,
            item.dynamicInfo.option,
            item.dynamicInfo.dynamicId)
        morePopup.setOnMoreClickListener { bean, dyId ->
            moreClickResult(item, bean, dyId)
        }

        XPopup.Builder(activity)
                    .atView(view)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(morePopup)
                    .show()
    }



    /**
     * Applies one list response. It stores topData and any non-empty cursor and counts the page.
     * It then replaces (loadType 1) or extends (loadType 2) the adapter data and updates the
     * footer, empty state and load-more switch.
     */
    internal fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>, loadType: Int) {
        topBean = response.topData
        if (!response.pagingParam.isNullOrEmpty()) {
            pagingParam = response.pagingParam
        }
        // Counted for every handled response, whether or not it carried rows.
        pageNum++
        when (loadType) {
            1 -> {
                if (null != response.data) {

                    // A refresh sets mindPositon to 0 before the new list is applied.
                    mAdapter.mindPositon=0
                    mAdapter.setList(response.data as MutableList<MainRecycDataEntity>)
                    // Auto-play after a refresh happens only while the fragment is visible, the
                    // list has rows and no scroll-chosen cover is recorded.
                    if (isVisible && response.data?.size!!>0) {

                        if(scrollImgPaly==null){
                            // Posted so the lookup runs after the RecyclerView has laid out the
                            // new list; before that, no holder exists at position 0.
                            recyclerView.post(Runnable
                            {
                                val holder=recyclerView.findViewHolderForLayoutPosition(0)as? BaseViewHolder
                                currentHolder= holder

                                val view=holder?.getView<AppCompatImageView>(R.id.video_cover)
                                firstImgPaly=view
                                // The cover is tapped unless AppSettings.isCurrentPaly reports the
                                // first post's id.
                                if(!AppSettings.isCurrentPaly(response.data?.get(0)?.dynamicInfo?.dynamicId)&&view!=null){
                                    view.performClick()

                                }
                            }
                            )



                        }


                    }


                }

            }
            2 -> if (null != response.data) {
                mAdapter.addData(response.data!!)
            }
        }
        if (response.data != null && response.data?.size!!>0) {
            // The footer is updated from the handled page count, the page size and the number of
            // rows just received; responses without rows skip it.
            mAdapter.addMylFooterView((pageNum - 1),
                pageSize,
                response.data?.size!!)
        }

        //列表无数据时显示空页面
        if (mAdapter.data?.size?.toInt() == 0) {
            // An empty adapter shows the state layout with error type 7 and the response's desc
            // text; otherwise the layout is hidden.
            mylStateLayout.setStateContent(response.desc)
            mylStateLayout.setErrorType(7)
        } else {
            mylStateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT)
        }
        // Load more turns off once the list holds fewer rows than full pages would give. For
        // example, pageNum 3 means two pages were handled and 20 rows are expected, so 18 rows
        // stop further loading.
        if (mAdapter.data.size < ((pageNum - 1) * pageSize)) {
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            smartRefreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * Removes the row at shareIndex only if that index is inside the list and the row's post id
     * equals dynamicId; otherwise nothing changes. All Jzvd videos are released before the
     * removal.
     */
    internal fun deleteDynamic(dynamicId: String?) {
        if (shareIndex < mAdapter.data?.size!!) {
            val entity: MainRecycDataEntity? = mAdapter.data?.get(shareIndex);

            if (dynamicId == entity?.dynamicInfo?.dynamicId) {
                Jzvd.releaseAllVideos()
                mAdapter.data.removeAt(shareIndex)
                mAdapter.notifyItemRemoved(shareIndex)

            }

        }
    }


    /**
     * Key into scrollMap; it starts as "video" and is replaced by resType in onViewCreated.
     */
    var channelId: String? = "video"
    /**
     * Called by TribeListObserver on both completion and error, so the refresh and load-more
     * indicators stop either way.
     */
    internal fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * The call runs on the io scheduler and its result is observed on the main thread, so
     * dealRequestData can touch views. pageSize and resType in option come from the last
     * reSetRequest.
     */
    internal fun getData(loadType: Int) {
        option!!["tribeId"]= tribeId
        option!!["pagingParam"] = pagingParam
        option!!["sortType"] = sortType



        RetrofitClient.getInstance()
            .create(TribeApi::class.java)
            .fenvino_service_getTribeRes(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TribeListObserver(this, loadType))
    }

    /**
     * Adapter and proxy exist before the view; the RxBus subscription starts in onViewCreated and
     * is removed in onDestroyView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mAdapter = TribeRecycleAdapter(activity as Activity,
            "video")
        proxy = AppApplication.ProxyProvider.getProxy(context!!.applicationContext)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tribe_recycle, container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the RxBus subscription along with the views; onViewCreated subscribes again if
        // the view is recreated.
        unsubscribe()
    }


    override fun onPause() {
        super.onPause()

        // Only the video type pauses the shared player here, and not when go2Detail has just
        // opened a detail screen.
        if ("video" == resType && !toDetail) {
            AppSettings.onPause()
        }


    }

    override fun onResume() {
        super.onResume()

        if ("video" == resType) {
            // Resumes unless AppSettings.blockResume is set; for the video type, toDetail is
            // cleared either way.
            if (!AppSettings.blockResume) {
                resumePlay()

                AppSettings.blockResume = false

            }
            toDetail = false
        }

    }

    override fun onStart() {
        super.onStart()


        // Each time the fragment starts, the Jzvd display type is set to 0 when
        // AppConfig.topFlagOff is "1" and to 2 otherwise.
        if ("1" == AppConfig.topFlagOff) {
            Jzvd.setVideoImageDisplayType(0)
        } else {
            Jzvd.setVideoImageDisplayType(2)
        }
    }


    /**
     * Order matters. Views must be bound before anything touches them, and tribeId, resType and
     * channelId must be read from the arguments before initData sends the first request and before
     * the scroll listener writes scrollMap.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        tribeId= arguments?.getString("tribeId")
        resType= arguments?.getString("resType")
        channelId=resType
        initData()
        recycleScorll()
        adapterClick()
        subscribe()
    }

    /**
     * Releases all videos and rebinds the adapter's playing row when that row is outside the
     * visible range. For example, playing row 2 with rows 5 to 8 visible is released; a negative
     * mPlayPosition leaves everything as it is.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val mPlayPosition = mAdapter.mPlayPosition
        if (mPlayPosition >= 0 && (mPlayPosition < firstVisibleItem || mPlayPosition > lastVisibleItem)) {
            Jzvd.releaseAllVideos()
            mAdapter.notifyItemChanged(mPlayPosition)
        }
    }

    /**
     * Restores playback at the channel's saved position, or 0 if none is saved, and does nothing
     * for non-video posts. A bound row whose video container has three children is reattached to
     * the player if the player already holds that post; otherwise its cover is tapped. Every other
     * video case calls AppSettings.onResume.
     */
    fun resumePlay() {
        var savedPosition = scrollMap[channelId]
        if (savedPosition == null) {
            savedPosition = 0
        }
        // The saved position can point past a list that a refresh made shorter; for example, 12
        // with 10 rows returns here.
        if (savedPosition >= mAdapter.data.size) {
            return
        }
        val entity = mAdapter.data[savedPosition]
        if ("video" == entity.dynamicInfo?.dynamicType) {
            val viewHolder =
                recyclerView.findViewHolderForAdapterPosition(savedPosition)
            if (viewHolder != null) {
                val holder = viewHolder as BaseViewHolder
                val container_video =
                    holder.getView<FrameLayout>(R.id.container_video)
                if (container_video != null && container_video.childCount == 3) {
                    val imageView: ImageView? =
                        holder.getView<AppCompatImageView>(R.id.video_cover)
                    val base = mAdapter.getItem(savedPosition)
                    val player = AppSettings.create(activity)
                    if (base.dynamicInfo?.dynamicId == player.currentId) {
                        mAdapter.addBack2Video(container_video,
                            player,
                            base,
                            holder)
                    } else {
                        imageView?.performClick()
                    }
                } else {
                    AppSettings.onResume()
                }
            } else {
                AppSettings.onResume()
            }
        }
    }



    /**
     * autoRefresh triggers the refresh callback set in adapterClick, which resets paging and
     * reloads page 1 with the new sortType. scrollImgPaly is cleared so the first row of the
     * reloaded list can auto-play.
     */
    fun sortUpdate(sort:String) {
        sortType=sort
        pagingParam ="0"
        recyclerView.scrollToPosition(0)
        smartRefreshLayout.autoRefresh()
        scrollImgPaly=null
        mAdapter.setReFresh(true)

    }



    /**
     * Events are handled only while TribeHomeActivity.currentType equals this fragment's resType,
     * so only the fragment for the active type reacts.
     */
    fun subscribe() {
        //添加RxBus订阅
        disposable = RxBus.getDefault().toObservable(BusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (TribeHomeActivity.currentType==resType) {
                    // Rebinds the row last opened for comments, with mindPositon pointing at it.
                    if (event.action == "ACTION_COM_HOME") {
                        if (currentClickItem < mAdapter.data.size) {
                            mAdapter.mindPositon = currentClickItem
                            mAdapter.notifyItemChanged(currentClickItem)
                        }
                    } else if (event.action == "ACTION_COM_HOME_FORM_DETAIL") {
                        if (TribeHomeActivity.currentType==resType){

                            // The bounds check drops an event whose stored position no longer fits
                            // the list.
                            if (currentClickItem < mAdapter.data.size) {
                                val entity: MainRecycDataEntity? = mAdapter.getItem(currentClickItem)
                                // A missing comment list is created so a level-1 comment can be
                                // appended.
                                if (entity?.dynamicInfo?.comment == null) {
                                    if (entity != null) {
                                        entity.dynamicInfo?.comment = (ArrayList())
                                    }
                                }
                                val bean: MainRecycDataEntity.DynamicInfoBean.CommentBean =
                                    event.data as MainRecycDataEntity.DynamicInfoBean.CommentBean
                                // Level-1 comments change commentNum by one and update the cached
                                // list: num above 0 appends the bean, and any other value removes
                                // the comment with the same id.
                                if ("1" == bean.level) {
                                    var commentNum: Int =
                                        if (entity != null && entity.dynamicInfo?.commentNum != null) Integer.parseInt(
                                            entity.dynamicInfo?.commentNum) else 0
                                    if (bean.num > 0) {
                                        commentNum++
                                        if (entity != null) {
                                            entity.dynamicInfo?.comment?.add(bean)
                                        }
                                    } else {
                                        commentNum--
                                        entity?.let { removeLevel1Comment(it, bean.commentId) }
                                    }
                                    if (entity != null) {
                                        entity.dynamicInfo?.commentNum = commentNum.toString()
                                    }
                                }
                                // totalCommentNum changes by bean.num for every level, starting
                                // from 0 when missing; for example, "5" with num -2 becomes "3".
                                var totalCommentNum: Int =
                                    if (entity != null && entity.dynamicInfo?.totalCommentNum != null) Integer.parseInt(
                                        entity.dynamicInfo?.totalCommentNum) else 0
                                totalCommentNum = totalCommentNum + bean.num
                                if (entity != null) {
                                    entity.dynamicInfo?.totalCommentNum = totalCommentNum.toString()
                                }
                                mAdapter.notifyItemChanged(currentClickItem)
                            }

                        }

                    }
                }


            }
    }

    fun unsubscribe() {
        //取消RxBus订阅
        RxBusHelper.remove(disposable)
    }


    /**
     * Creates the dialog on first use and shows it only when it is not already visible, so
     * repeated calls keep a single dialog.
     */
    fun showProgress() {
        if (loadingProgress == null) {
            loadingProgress = LoadingDialog2(activity)

        }
        if (!loadingProgress!!.isShowing) {
            loadingProgress!!.show()
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    fun dissProgress() {
        if (loadingProgress != null) {
            if (loadingProgress!!.isShowing) {
                loadingProgress!!.dismisss()
            }
        }
    }

}
