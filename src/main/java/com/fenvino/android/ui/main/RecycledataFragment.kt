/*
 * Shows one channel's feed of image and video posts in a pull-to-refresh RecyclerView, loading
 * pages from the "fenvino_service_app_resList" request by a createTime cursor and starting
 * playback of the most visible video whenever scrolling stops. onCreate builds the adapter and
 * video proxy. onViewCreated then binds views and row click handlers, adds two scroll listeners,
 * fills the shared `op` parameter map, subscribes to RxBus events and, if visible, asks the cache
 * model to load; its onLoad callback calls getdata, which replaces or appends adapter data and
 * schedules video preloads. The position last autoplayed is stored per channel in the static
 * scrollMap, which go2Detail, resumePlay and several bus events read back. Most bus events act
 * only when TanMainFragment.selectChannleId equals this fragment's channelId.
 */
package com.fenvino.android.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.lxj.xpopup.XPopup
import com.fenvino.android.app.AppApplication
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.api.InteractionService
import com.fenvino.android.api.ReportApi
import com.fenvino.android.dialog.LoadingDialog2
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.feed.DynamicDeleter
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.ui.adapter.MainTabRecycledataadapter
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppSettings
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.goldze.android.binding.viewadapter.recyclerview.GrayItemLine
import me.goldze.android.bus.RxBus
import me.goldze.android.bus.RxSubscriptions
import me.goldze.android.cache.ModelListener
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils

class RecycledataFragment : RxFragment() {
    /**
     * The lateinit views are assigned in onViewCreated and the adapter in onCreate; reading any of
     * them earlier throws UninitializedPropertyAccessException, which is why play() checks
     * islateinit() first.
     */
    lateinit var recycleView: androidx.recyclerview.widget.RecyclerView
    lateinit var adapter: MainTabRecycledataadapter
    lateinit var smart: com.scwang.smartrefresh.layout.SmartRefreshLayout
    lateinit var gotop: ImageView
    lateinit var loading: MylStateLayout
    /**
     * Built when the fragment object is constructed, before it is attached, so `context` is still
     * null here; the vertical orientation is set later in onViewCreated and the same manager is
     * reused for the list and the idle-scroll logic.
     */
    var recyViewLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    /**
     * Set by go2Detail so that onPause does not pause playback while a detail screen opens;
     * onStart clears it again for the selected channel.
     */
    var toDetail=false
    /**
     * Adapter position of the row last opened, commented on or tapped; the *_HOME_FORM_DETAIL and
     * ACTION_COM_HOME bus handlers update this row when a detail screen reports changes.
     */
    var currentClickItem = 0  //点击item



    /**
     * Obtained in onCreate; go2Detail, CacheVideo and preload all call it with `?.`, so while it
     * is null no proxied URL is built and nothing is preloaded.
     */
    var proxy: HttpProxyCacheServer? = null
    /**
     * Read from the "pos" argument; it is the key into scrollMap, the partId sent with each list
     * request, and the value bus events and TanMainFragment.selectChannleId are compared against.
     */
    var channelId:String? = null
    var isLoginFresh=false

    var currentHolder: BaseViewHolder? = null

    var firstImgPaly: AppCompatImageView? = null

    /**
     * Cover view that the idle-scroll listener last selected; ACTION_AUTO_PLAY clicks it again,
     * and refreshes set it back to null so a cover from the replaced list is not clicked.
     */
    var scrollImgPaly: AppCompatImageView? = null //当前点播的img

    /**
     * Created by initCacheModel for this channel; it supplies cached rows before the network
     * answers and receives fresh first pages through insertData.
     */
    var recycleDataCacheModel: MainRecycCallback? = null

    /**
     * Position whose share dialog was opened last; deleteDynamic removes a row only at this index
     * and only if the ids still match.
     */
    var shareIndex:Int=0 //当前分享的index

    //加载指示
    var loadingProgress: LoadingDialog2? = null


    var channelBean: mainPartentity.ChannelListBean? = null


    var lastViewItem: View? = null

    /**
     * RxBus subscription created in subscribe and handed to RxSubscriptions; onDestroyView passes
     * it to RxSubscriptions.remove.
     */
    private var eventSubscription: Disposable? = null

    var requestDisposable: Disposable? = null

    /**
     * Runs after the server confirms a delete. Example: shareIndex 4 in a list of 10 whose row 4
     * has the deleted id, so row 4 is removed and rows 5 to 9 move up one place. If the list has
     * shrunk below shareIndex or another post now sits there, nothing changes. All videos are
     * released first, since the removed row may hold the active player, and the cache model drops
     * the same id.
     */
    private fun deleteDynamic(dymaicId:String){
        if(shareIndex<adapter.data.size){
            var data=adapter.data.get(shareIndex);
            if (data?.dynamicInfo?.dynamicId.equals(dymaicId)){
                Jzvd.releaseAllVideos()
                adapter.data.removeAt(shareIndex);
                adapter.notifyItemRemoved(shareIndex);
                recycleDataCacheModel?.deleteDynamic(dymaicId);
            }
        }
    }

    /**
     * Called after every getdata response and error, so whichever of the two indicators started
     * the request stops spinning.
     */
    internal fun finishLoadMoreAndRefresh() {
        smart.finishLoadMore()
        smart.finishRefresh()
    }

    //动态删除
    fun deleteDynamicRequest(dynamicId: String?) {
        // The list is only changed in onSuccess; on error the row stays in place. dynamicId is
        // expected to be non-null when the delete succeeds.
        DynamicDeleter().deleteDynamicRequest(
            activity, dynamicId, "video",
            object : DynamicDeleter.DynamicDeleteListener {
                override fun onSuccess(msg: String) {
                    deleteDynamic(dynamicId!!)
                }

                override fun onError() {

                }
            })




    }

    //广播订阅事件
    fun subscribe() {
        // Events are delivered on the main thread because most branches touch views or the
        // adapter. The branch is chosen by the action string, and most branches first check that
        // the event is meant for this channel.
        eventSubscription = RxBus.getDefault().toObservable(BusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                if (it.action=="ACTION_REFRESH"){    //刷新
                    LogUtils.e("广播ACTION_REFRESH");
                    // The safe cast gives null for non-String data, so such an event matches only
                    // when channelId is null as well.
                    if (it.data as? String==channelId){
                        Jzvd.releaseAllVideos();
                        scrollImgPaly=null
                        // Setting endTime to "0" makes the request start from the newest post
                        // instead of continuing after the last loaded one; requestType 1 then
                        // replaces the whole list.
                        op["endTime"] = "0";
                        getdata(1,true);
                        recycleView.scrollToPosition(0);
                    }
                }else if (it.action=="ACTION_REFUSH_CHANNLE"){    //刷新频道动态
                    LogUtils.e("广播 ACTION_REFUSH_CHANNLE="+it.data);
                    if (it.data as? String==channelId){
                        // A saved position above 0 means this channel was scrolled, so the current
                        // video is paused through Jzvd before jumping back to the top.
                        val top = scrollMap[channelId!!]
                        if (top!=null&&top>0) {
                            Jzvd.goOnPlayOnPause();
                        }
                        scrollImgPaly=null
                        recycleView.scrollToPosition(0);
                        // autoRefresh runs the onRefresh listener set in onViewCreated, which
                        // resets the cursor and reloads the first page.
                        smart.autoRefresh();
                        adapter.setReFresh(true)
                    }
                }else if (it.action=="ACTION_LOGIN"){
                    // Rebuilds op from a new base map and sets the same four list fields as
                    // onViewCreated; "version" is added again by getdata on every call, so it is
                    // not set here.
                    op= RetrofitClient.getBaseData(hashMapOf<String, String>(), "")
                    op["type"] = "fenvino_service_app_resList"
                    op["partId"] = arguments?.getString("pos");
                    op["endTime"] = "0";
                    op["pageSize"] = pageSize.toString();
                    smart.autoRefresh();
                } else if (it.action=="ACTION_AUTO_PLAY"){
                    LogUtils.e("ACTION_AUTO_PLAY======");

                    // Posted to the RecyclerView so it runs after pending layout. The saved
                    // position falls back to 0 when it is beyond the list size; a position equal
                    // to the size passes the check but finds no holder, so nothing is clicked.
                    // Clicking a cover is the same trigger the idle-scroll listener uses to start
                    // a row.
                    if (TanMainFragment.selectChannleId==channelId){
                        recycleView.post {
                            var pos = channelId?.let { scrollMap[it] } ?: 0
                            if (pos>adapter.data.size){
                                pos=0
                            }
                            if(scrollImgPaly!=null) {
                                scrollImgPaly?.performClick()
                            }else{
                                val viewHolder = recycleView.findViewHolderForAdapterPosition(pos)
                                if (viewHolder != null) {
                                    val ivCover = (viewHolder as BaseViewHolder).getView<ImageView>(R.id.video_cover)
                                    if (ivCover != null) {
                                        ivCover.performClick();
                                    }
                                }
                            }
                        }
                    }

                } else if (it.action=="ACTION_HOME_RECOVER"){
                    // Rebinds only the row at this channel's saved autoplay position.
                    if (TanMainFragment.selectChannleId==channelId){
                        val pos = channelId?.let { scrollMap[it] } ?: 0
                        adapter.notifyItemChanged(pos)
                    }

                } else if (it.action=="ACTION_COM_HOME"){
                    // Marks the last tapped row through setMindPositon and rebinds it.
                    if (TanMainFragment.selectChannleId==channelId){
                        adapter.setMindPositon(currentClickItem)
                        adapter.notifyItemChanged(currentClickItem)
                        LogUtils.d("com from home---notifyItemChanged")
                    }

                } else if (it.action=="ACTION_COM_HOME_FORM_DETAIL"){
                    // The event carries a CommentBean from a detail screen. An empty comment list
                    // is created first when the row has none, so the add below has a list to
                    // append to.
                    if (TanMainFragment.selectChannleId==channelId){
                        val currDetail=adapter.getItem(currentClickItem)
                        if (currDetail?.dynamicInfo?.comment==null&&currDetail!=null){
                            val newComments= java.util.ArrayList<MainRecycDataEntity.DynamicInfoBean.CommentBean>()
                            currDetail.dynamicInfo?.comment=newComments
                        }

                        var commentBean=it.data as? MainRecycDataEntity.DynamicInfoBean.CommentBean
                        // Only level "1" comments change commentNum and the inline list. A
                        // positive num counts as an addition; zero or negative counts as a
                        // removal, looked up by commentId. Example: commentNum "5",
                        // totalCommentNum "12", a level "1" bean with num 1 leads to the comment
                        // being appended, commentNum "6" and total "13".
                        if (commentBean?.level.equals("1")){
                            var levelNum=currDetail?.dynamicInfo?.commentNum?.toInt()?:0
                            if (commentBean!=null&&commentBean?.num!!>0){ //添加
                                currDetail?.dynamicInfo?.comment?.add(commentBean)
                                levelNum++
                            }else{ //删除
                                levelNum--
                                removeLevel1Comment(currDetail!!,commentBean?.commentId)
                            }
                            currDetail?.dynamicInfo?.commentNum=levelNum.toString()

                        }
                        // totalCommentNum moves by the bean's num for every level, so a bean of
                        // another level with num -2 turns "12" into "10" while commentNum stays as
                        // it was.
                        var totalNum=currDetail?.dynamicInfo?.totalCommentNum?.toInt()?:0
                        totalNum+=commentBean?.num?:0
                        currDetail?.dynamicInfo?.totalCommentNum=totalNum.toString()
                        adapter.notifyItemChanged(currentClickItem)

                    }

                } else if (it.action=="ACTION_COLLECTION_HOME_FORM_DETAIL"){
                    if (TanMainFragment.selectChannleId==channelId){
                        // The data is the new collection count. Bounds are checked because the
                        // list may have been refreshed since the row was tapped.
                        if (currentClickItem>=0&&currentClickItem<adapter.data.size){
                            val currDetail=adapter.getItem(currentClickItem)
                            var collectNum:Int? =it.data as Int?
                            if (collectNum!=null){
                                // findViewHolderForAdapterPosition returns null for rows that are
                                // off screen, and such rows are left unchanged here.
                                val currentVisibleItemPosition = recycleView.findViewHolderForAdapterPosition(currentClickItem) as? BaseViewHolder
                                if (currentVisibleItemPosition!=null){
                                    adapter.changeCollectionNum( collectNum!!,  currDetail, currentVisibleItemPosition)
                                }

                            }


                        }
                    }

                } else if (it.action=="ACTION_LIKE_HOME_FORM_DETAIL"){
                    // Same flow as the collection event, applied to the like count of the last
                    // tapped row.
                    if (TanMainFragment.selectChannleId==channelId){
                        if (currentClickItem>=0&&currentClickItem<adapter.data.size){
                            val currDetail=adapter.getItem(currentClickItem)
                            var likeNum:Int? =it.data as Int?
                            if (likeNum!=null){
                                val currentVisibleItemPosition = recycleView.findViewHolderForAdapterPosition(currentClickItem) as? BaseViewHolder
                                if (currentVisibleItemPosition!=null){
                                    adapter?.changeLikeNum( likeNum!!,  currDetail, currentVisibleItemPosition)
                                }
                            }


                        }
                    }
                    recycleView.scrollY

                }
                //关注、取消关注
                else if (it.action=="ACTION_FOCUS_HOME_FORM_DIPAN"){
                        // Not limited to the selected channel: each feed fragment forwards the
                        // user id and the new attention flag to the adapter.
                        if (it.data!=null) {
                            var data: EventEntity?=it.data as? EventEntity

                            adapter?.notifyAllFocus(data?.userId, data?.isAttention);
                        }


                }
                }
        // Registering the disposable with RxSubscriptions lets unsubscribe find it again later.
        RxSubscriptions.add(eventSubscription)

    }



    /**
     * Called from onDestroyView; onViewCreated calls subscribe again, so each view has one live
     * bus subscription.
     */
    fun unsubscribe() {
        RxSubscriptions.remove(eventSubscription)
    }
    private fun initCacheModel() {
        // Needs channelId, so onViewCreated calls it only after reading the arguments. onLoad asks
        // for a network first page with fromCahce false, so that result is written back to the
        // cache.
        recycleDataCacheModel = MainRecycCallback("fenvino_service_app_resList",channelId)
        recycleDataCacheModel?.setiBaseModelListener(object :
            ModelListener<MbaseResponse<List<MainRecycDataEntity>>> {

            override fun onLoad() {
                getdata(1,false)
            }

            override fun onSuccess(m: MbaseResponse<List<MainRecycDataEntity>>?, isFromCacheOrWeb: Boolean) {
                // Cached rows replace the adapter list only when non-empty; an empty or missing
                // cache leaves the current list as it is.
                if(m!=null&&m.data!=null&&m.data.size>0){
                    adapter.setNewInstance(m.data as MutableList<MainRecycDataEntity>);
                }
            }



        })
    }


    /**
     * A blank id is ignored. Only the first comment with a matching id is removed.
     */
    private fun removeLevel1Comment(currDetail: MainRecycDataEntity, commentId: String?) {
        if (!StringUtils.isTrimEmpty(commentId)) {
            val comments = currDetail.dynamicInfo.comment
            comments?.forEach {
                if (commentId==it.commentId) {
                    comments.remove(it)
                    // Returning right after the remove ends the forEach, so the iteration never
                    // continues over the list it just changed.
                    return
                }
            }
        }
    }

    //加载指示
    fun showProgress() {
        // The dialog is created once and reused, and show is skipped while it is already visible,
        // so repeated calls do not stack dialogs.
        if (loadingProgress == null) {
            loadingProgress = LoadingDialog2(activity)
        }
        if (loadingProgress != null && !loadingProgress!!.isShowing) {
            loadingProgress!!.show()
        }

    }

    fun dissProgress() {
        if (loadingProgress != null && loadingProgress!!.isShowing) {
            loadingProgress!!.dismisss()
        }
    }
    //屏蔽内容 shieldRequest
    private fun shieldRequest(dynamicId: String?,dynamicType: String?) {
        // Adds the post id and type to the base parameters. The call runs on the IO scheduler and
        // its result comes back on the main thread, where the progress dialog is dismissed on both
        // success and failure.
        val param = RetrofitClient.getBaseData(hashMapOf<String, String>(),"fenvino_service_pass_dynamic_shield")
        param["dynamicId"] = dynamicId
        param["dynamicType"] = dynamicType
        showProgress()
        RetrofitClient.getInstance().create(ReportApi::class.java).fenvino_service_pass_dynamic_shield(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                // On success the server's desc text is shown as the toast; the feed itself is not
                // changed here.
                override fun onNext(m: MbaseResponse<Any>) {
                    super.onNext(m)
                    ToastUtils.showToastText(m.desc)
                    dissProgress()
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText("屏蔽失败！")
                    dissProgress()
                }
                override fun onType(): MRequest {
                    return MRequest("fenvino_service_pass_dynamic_shield")
                }
                override fun onComplete() {
                    super.onComplete()

                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }
            })
    }



    companion object {
        /**
         * Static, so it is shared by every instance of this fragment. Each channel keeps its own
         * last autoplayed or opened position, and that position survives view recreation.
         */
        var scrollMap = HashMap<String, Int>()
        var currentType:String= "video"
    }


    //点击标题 item
    private fun go2Detail(position:Int){
        // Records the tapped row for later detail events, clears the adapter's mind position with
        // -1, and sets toDetail so onPause leaves playback alone while the detail screen opens.
        val dataEntity: MainRecycDataEntity = adapter.getItem(position)!!
        currentClickItem=position
        adapter.setMindPositon(-1)
        toDetail=true
        scrollMap.put(channelId!!,position)
        // Only the type "image" goes to the image screen; any other type, null included, takes the
        // video path.
        if (dataEntity?.dynamicInfo?.dynamicType.equals("image")){  //图片
            go2ImageDetail(position,dataEntity)
        }else{  //video
            adapter.notifyItemChanged(position);
            val intent = Intent(context, VideoDetailActivity::class.java)
            val dataEntity: MainRecycDataEntity = adapter.getItem(position)!!
            intent.putExtra("resid", dataEntity?.dynamicInfo?.dynamicId)
            // The relative video url is appended to a fixed base address and passed through the
            // proxy, so the detail player reads from the same cache that CacheVideo preloads into.
            val url=proxy?.getProxyUrl("https://video.sample-media.example/v1/AUTH_ACCOUNT_ID/"+adapter.getItem(position)!!.dynamicInfo?.videoInfo?.url)
            intent.putExtra("url", url.toString())
            intent.putExtra("coverurl",dataEntity?.dynamicInfo?.videoInfo?.coverUrl)
            val width= dataEntity?.dynamicInfo?.videoInfo?.coverW?.toInt()
            val height= dataEntity?.dynamicInfo?.videoInfo?.coverH?.toInt()
            intent.putExtra("from", VideoDetailActivity.FROM_HOME);
            intent.putExtra("width", width)
            intent.putExtra("height", height)
            intent.putExtra("from_home", true)
            startActivity(intent)
        }
    }



    /**
     * The first image supplies the cover, width and height, while the whole image list goes along
     * as a parcelable list.
     */
    private fun go2ImageDetail(position: Int,dataEntity: MainRecycDataEntity?) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        val width= dataEntity?.dynamicInfo?.imgList?.get(0)?.imgW?.toInt()
        val height= dataEntity?.dynamicInfo?.imgList?.get(0)?.imgH?.toInt()
        val coverUrl=dataEntity?.dynamicInfo?.imgList?.get(0)?.url

        intent.putParcelableArrayListExtra("images",dataEntity?.dynamicInfo?.imgList);
        intent.putExtra("coverurl",coverUrl)
        intent.putExtra("resid", dataEntity?.dynamicInfo?.dynamicId)
        intent.putExtra("from", VideoDetailActivity.FROM_HOME);
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("from_home", true)
        intent.putExtra("resType", dataEntity?.dynamicInfo?.dynamicType)
        startActivity(intent)
    }

    /**
     * Adapter position the idle-scroll listener last selected, or -1 before any selection.
     */
    var lastLoopPosition=-1
    //正在播放的视频滑出可见区域时释放播放
    fun playerPause(layoutManager: LinearLayoutManager) {
        // A negative play position from the adapter means nothing is playing. Otherwise, if that
        // row is outside the visible range it is released and rebound, so it shows its cover
        // again. Example: playing row 2 while rows 5 to 8 are visible, so 2 < 5 and the row is
        // released.
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val playPosition: Int = adapter.getMPlayPosition();
        if (playPosition >= 0) {
            if (playPosition < firstVisibleItemPosition || (playPosition > lastVisibleItemPosition)) {
                    Jzvd.releaseAllVideos();
                adapter.notifyItemChanged(playPosition);

            }
        }
    }

    /**
     * A single parameter map shared by every list request. The fields type, partId, endTime and
     * pageSize are set in onViewCreated or on login, version is set in getdata, and refresh and
     * load-more rewrite endTime before each call.
     */
    var op = RetrofitClient.getBaseData(hashMapOf<String, String>(),"")
    /**
     * Number of pages the scroll listener counts as loaded; refresh resets it to 1, and load-more
     * requires at least pageNum*pageSize rows. Example: pageNum 2 with pageSize 10 needs 20 rows.
     */
    var pageNum: Int =1
    var pageSize: Int = 10


    /**
     * A requesType of 1 replaces the list and 2 appends to it. A fromCahce value of false writes a
     * first page to the cache and shows the error layout on failure. A value of true, used by
     * refresh and retries, does neither, so a failed refresh keeps the old rows on screen.
     */
    fun getdata(requesType: Int,fromCahce:Boolean) {

        // Only an empty list with a non-refresh call switches the state layout to type 2 before
        // the request goes out.
        if (adapter.data.size==0&&!fromCahce){
            loading.setErrorType(2)
        }
        var request= MRequest("fenvino_service_app_resList")


        // Written on every call, so op always carries it even after ACTION_LOGIN rebuilds the map.
        op["version"]="2.0"



        RetrofitClient.getInstance().create(
            InteractionService::class.java
        ).fenvino_service_app_resList(
            op
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<MutableList<MainRecycDataEntity>, MRequest>(){
                override fun onNext(m: MbaseResponse<MutableList<MainRecycDataEntity>>) {
                    super.onNext(m)
                    var dataEntityList = m.data
                    // Null data with an empty list shows the network error layout.
                    if(dataEntityList==null){
                        if (adapter.data.size==0){
                            loading.setErrorType(MylStateLayout.NETWORK_ERROR)
                        }else{
                            // Null data with rows on screen clears the list and asks again with
                            // fromCahce true. If that retry also returns null, the list is now
                            // empty, so it stops with the network error layout and does not retry
                            // again.
                            if (!fromCahce){
                                adapter.data.clear();
                                adapter.notifyDataSetChanged()
                                getdata(1,true)
                            }
                        }

                    }else if(dataEntityList.size==0){
                        // An empty page leaves an empty list with the state layout hidden; with
                        // rows already present, the footer is told there is no more data and the
                        // current rows stay.
                        if (adapter.data.size==0){
                            //暂时无数据
                            loading.setErrorType(MylStateLayout.HIDE_LAYOUT)
                        }else{
                            smart.setNoMoreData(true)
                        }

                    }else{
                        loading.setErrorType(MylStateLayout.HIDE_LAYOUT)
                        //创建/查询新的缓存记录
                        if (requesType==1){
                            // Only a first page from a non-refresh call is stored through the
                            // cache model.
                            if (!fromCahce){
                                recycleDataCacheModel?.insertData(dataEntityList!!);
                            }

                            // Preloading is scheduled before the new rows are bound, so the first
                            // videos start caching as soon as possible.
                            CacheVideo(dataEntityList)
                            adapter.setNewInstance(dataEntityList);
                        }else{
                            adapter.addData(dataEntityList!!)
                        }

                    }
                    // Runs on every branch above, including the clear-and-retry path.
                    finishLoadMoreAndRefresh()
                }
                // Both indicators stop, but the error layout appears only for calls made with
                // fromCahce false.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoadMoreAndRefresh()
                    //网络错误
                    if (!fromCahce)
                    // Ends the cache-flag check above: only the fromCahce false case reaches this
                    // line.
                    loading.setErrorType(MylStateLayout.NETWORK_ERROR)
                }
                override fun onType(): MRequest {
                    return request
                }
            })
    }

    //缓存数据
    fun CacheVideo(list: List<MainRecycDataEntity>): Job = GlobalScope.launch(Dispatchers.IO) {
        var index=0
        list.forEach {

            val url=it.dynamicInfo.videoInfo?.url
            url?.let {
                // Inside postAtTime, `url` is the outer val, not the let parameter, so the fixed
                // base address is joined with this item's relative url.
                Handler(Looper.getMainLooper()).postAtTime(Runnable {
                    proxy?.preLoad("https://video.sample-media.example/v1/AUTH_ACCOUNT_ID/$url", 10)
                }, "$index", SystemClock.uptimeMillis()+index*100L)
                index++

            }
        }

    }


    /**
     * Only inflates the layout; every view lookup and listener is set up in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycledata, container, false)

    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


    }

    /**
     * Runs before onViewCreated, which installs this adapter. The cast requires the host context
     * to be an Activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! throws if the fragment is not attached at this point.
        proxy = AppApplication.ProxyProvider.getProxy(context!!)
        adapter = MainTabRecycledataadapter(context as Activity);
    }

    /**
     * Unsubscribing with the view stops bus handlers from touching views that are about to be
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        unsubscribe()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first because initCacheModel and the op fields below depend on
        // channelId.
        channelId = arguments?.getString("pos")
        channelBean = arguments?.getParcelable("channel")
        initCacheModel()
        loading=view.findViewById(R.id.loading)
        recycleView = view.findViewById(R.id.cyc);
        smart=  view.findViewById(R.id.main_smartrefreshlayout);
        gotop=  view.findViewById(R.id.gotop);
        gotop.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                recycleView.scrollToPosition(0);

            }

        })

        // The same LinearLayoutManager is used by both scroll listeners and the follow handler to
        // find the visible range.
        recyViewLayoutManager!!.setOrientation(LinearLayoutManager.VERTICAL)
        recycleView!!.setLayoutManager(recyViewLayoutManager)
        recycleView!!.addItemDecoration(GrayItemLine())
        // Turning off change animations lets the frequent notifyItemChanged calls rebind rows in
        // place without a cross-fade. The cast assumes the default animator, which is a
        // SimpleItemAnimator.
        val itemAnimator = recycleView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        recycleView.setAdapter(adapter)

        // Only child views registered here are delivered to the child click listener below.
        adapter.addChildClickViewIds(R.id.pinglun_img, R.id.pinglun, R.id.quanbupinglun, R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3
            , R.id.zhuanfa_img, R.id.zhuanfa, R.id.head, R.id.name, R.id.title, R.id.guanzhu,R.id.university,R.id.rl_university_wrap)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.rl_university_wrap,R.id.university ->{
                        // Opens the school space for the orgId of the post's author.
                        val dataEntity: MainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity;
                        NavigationUtils.go2SchoolSpace(activity, dataEntity?.dynamicInfo?.userInfo?.orgId)
                    }
                    R.id.pinglun_img,
                    R.id.pinglun,
                    R.id.quanbupinglun,
                    R.id.pinglunstr1,
                    R.id.pinglunstr2,
                    R.id.pinglunstr3 -> {
                        // Records the row so later ACTION_COM_HOME events can refresh it, then
                        // opens the comment popup without a shadow and without moving it above the
                        // keyboard.
                        currentClickItem = position
                        this@RecycledataFragment.adapter.setMClickPosition(position)
                        XPopup.Builder(context as Activity).moveUpToKeyboard(false)
                            .hasShadowBg(false).asCustom(  CommentListPop(
                                context as Activity,
                                this@RecycledataFragment.adapter.data[position],
                                null
                            ))
                            .show()
                    }

                    R.id.head,
                    R.id.name -> {
                        // The activity starts even when userInfo is null, just without the userId
                        // and from extras.
                        val dataEntity = adapter.getItem(position) as MainRecycDataEntity
                        val intent = Intent(context, SchoolSpaceActivity::class.java)
                        val userInfo = dataEntity?.dynamicInfo?.userInfo
                        userInfo?.let {
                            intent.putExtra("userId",  it.userId)
                            intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                        }
                        startActivity(intent)

                    }

                    R.id.guanzhu -> {
                        // The adapter receives this channel's saved scroll position as its mind
                        // position. The follow toggle runs only when the row's holder is on
                        // screen, and then every visible row is rebound.
                        val topPosition=channelId?.let { scrollMap[it] } ?: 0
                        val item = this@RecycledataFragment.adapter.getItem(position)
                        val holder: RecyclerView.ViewHolder? = recycleView.findViewHolderForAdapterPosition(position)
                        val baseHolder: BaseViewHolder? = holder as? BaseViewHolder
                        this@RecycledataFragment.adapter.setMindPositon(topPosition)
                        val firstVisibleItemPosition: Int = recyViewLayoutManager!!.findFirstVisibleItemPosition()

                        val lastVisibleItemPosition: Int = recyViewLayoutManager!!.findLastVisibleItemPosition()
                        // Example for the rebind below: first visible 3 and last visible 6 give
                        // notifyItemRangeChanged(3, 4).
                        if (baseHolder!=null){
                            this@RecycledataFragment.adapter.guanzhuClick(item,baseHolder)
                        }



                        // 刷新当前可见区域
                        this@RecycledataFragment.adapter?.notifyItemRangeChanged(
                            firstVisibleItemPosition,
                            lastVisibleItemPosition - firstVisibleItemPosition + 1
                        )

                    }
                    R.id.title -> {
                        // Tapping the title opens the same detail screen as tapping the row body.
                        go2Detail(position)

                    }

                    R.id.zhuanfa,
                    R.id.zhuanfa_img -> {
                        // Copies the post's text, counts, cover and author fields into a
                        // ShareIntentEntity for ShareDialog; forwardSite and shareType are fixed
                        // codes chosen by the post type.
                        val dataEntity: MainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity;
                        var bundle= Bundle()
                        var shareIntentEntity= ShareIntentEntity()
                        val dynamicInfo: MainRecycDataEntity.DynamicInfoBean? = dataEntity.dynamicInfo
                        if(dynamicInfo!=null){
                            shareIntentEntity.dynamicId=dynamicInfo.dynamicId
                            shareIntentEntity.dynamicType=dynamicInfo.dynamicType
                            shareIntentEntity.title=dynamicInfo.dynamicContent
                            shareIntentEntity.likeNum=dynamicInfo.likeNum
                            shareIntentEntity.commentNum=dynamicInfo.totalCommentNum
                            var videoInfo: MainRecycDataEntity.DynamicInfoBean.VideoInfoBean? =
                                dynamicInfo.videoInfo;
                            if (videoInfo!=null){
                                shareIntentEntity.coverUrl=videoInfo.coverUrl
                                shareIntentEntity.time=videoInfo.time
                                shareIntentEntity.width=videoInfo?.coverW
                                shareIntentEntity.height=videoInfo?.coverH
                            }
                            var userinfo= dynamicInfo.userInfo
                            if (userinfo!=null){
                                shareIntentEntity.nikeName=userinfo.accountNickName
                                shareIntentEntity.dynamicUserId=userinfo.userId
                                shareIntentEntity.firstUserId=userinfo.userId
                                shareIntentEntity.avatarUrl=userinfo.headAvatar
                                shareIntentEntity.orgName=userinfo.orgName
                            }
                            shareIntentEntity.channelId= channelId
                            shareIntentEntity.forwardSite="0"
                            // Image posts replace the video cover with the first image's url and
                            // send the image count. When imgList is null, that count is the text
                            // "null".
                            if("image"==dynamicInfo.dynamicType){  //图片
                                shareIntentEntity.shareType="4"
                                shareIntentEntity.imageNum= dataEntity?.dynamicInfo?.imgList?.size.toString();
                                dataEntity?.dynamicInfo?.imgList?.let {
                                    shareIntentEntity.coverUrl=it[0].url
                                }
                            }else{  //视频
                                shareIntentEntity.shareType="0"

                            }
                        }
                        bundle.putParcelable("data", shareIntentEntity)
                        val homeDialog: ShareDialog = ShareDialog()
                        homeDialog.setArguments(bundle)

                        homeDialog.setOnShareListener(object : ShareDialog.ShareDialogListener {
                            // Delete asks for confirmation first; going offline at confirm time
                            // shows an error toast and sends no request. The share dialog is
                            // dismissed right away with state loss allowed.
                            override fun onDelete(dynamicId: String?, dialog: ShareDialog) {
                                XPopup.Builder(activity).asCustom(
                                    UpdateDialog(activity!!, object : UpdateDialog.SureClickListener {
                                        override fun onSure() {
                                            if (!NetworkUtil.isNetAvailable(context)) {

                                                ToastUtils.showToastErrorText(context!!.resources.getString(R.string.net_error_delete_dynamic))
                                                return;
                                            }
                                            deleteDynamicRequest(dynamicId)
                                        }

                                    }).setContentStr("确定删除吗？").setCancleStr("取消").setSureStr("删除")
                                ).show()
                                dialog.dismissAllowingStateLoss()
                            }

                            // Forwards the id and type to shieldRequest.
                            fun shiled(dynamicId: String?,dynamicType:String) {
                                shieldRequest(dynamicId,dynamicType)


                            }
                            override fun shareResult() {
                            }
                        })

                        // Needs the fragment to still be attached. shareIndex is stored so that
                        // deleteDynamic can find this row later.
                        homeDialog.show(fragmentManager!!, "share_dialog")
                        shareIndex=position
                    }
                }
            }
        })

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A tap on the row body opens the same detail flow as the title.
                go2Detail(position)
            }
        })

        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The createTime of the last row becomes the cursor, so the next page starts after
                // it; an empty list ignores load-more.
                if (adapter.data.size>0){
                    op["endTime"]=adapter.data[adapter.data.size-1].dynamicInfo.createTime;
                    getdata(2, false);
                    ++pageNum;
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                //手动刷新

                op["endTime"]="0";
                // With fromCahce true, a refreshed first page is not written to the cache, and a
                // failed refresh keeps the old rows. pageNum goes back to 1, and the stale cover
                // reference is cleared.
                getdata(1, true);
                pageNum = 1
                scrollImgPaly=null
            }

        })

        // The header and footer are built from the activity. Assigning REFRESH_FOOTER_FINISH sets
        // a static field of ClassicsFooter, so it affects every ClassicsFooter, not only this one.
        val header: MylClassicsHeader=MylClassicsHeader(activity);

        smart.setRefreshHeader(header)
        ClassicsFooter.REFRESH_FOOTER_FINISH="";
        smart.setRefreshFooter(ClassicsFooter(activity))

        /**
         * 上拉加载更多
         */
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Updated by onScrolled to one past the last fully visible position.
            // onScrollStateChanged requests the next page when that value is exactly three below
            // the item count and the list holds a full set of pages. Example: with 20 rows and
            // pageNum 2, it fires at 17 and pageNum becomes 3.
            var lastVisibleItem = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑动到倒数第3个item，并且已加载满当前页时加载更多
                if (lastVisibleItem == recyclerView.adapter!!.itemCount - 3 && adapter.data.size>=pageNum*pageSize) {
                    // 加载更多
                    ++pageNum;
                    op["endTime"]=adapter.data[adapter.data.size-1].dynamicInfo.createTime;
                    getdata(2, false);
                }
            }

            // Example: first visible 4 and last fully visible 6 give itemCount 3, so
            // lastVisibleItem becomes 7.
            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)

                // 获取最后一个完全显示的itemPosition
                val linearManager = recyclerV.layoutManager as LinearLayoutManager
                val firstPosition = linearManager.findFirstVisibleItemPosition()
                val lastPosition = linearManager.findLastCompletelyVisibleItemPosition()
                val itemCount = lastPosition - firstPosition + 1;
                lastVisibleItem = firstPosition+itemCount

            }
        })

        //这里是对播放的资源进行暂停和播放
        recycleView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Works out which visible row should play once scrolling stops: each child's container
            // gets a score, and the chosen row's cover is clicked.
            private var firstVisibleItem = -1
            private var eddVisibleItem = -1
            private var visibleItemCount = -1
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // All work waits for the idle state, so nothing runs during a fling.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    firstVisibleItem = recyViewLayoutManager!!.findFirstVisibleItemPosition()
                    eddVisibleItem= recyViewLayoutManager!!.findLastVisibleItemPosition()
                    // A negative last position means no rows are laid out.
                    if (eddVisibleItem<0)return
                    // This value is one less than the number of visible rows; the inclusive loop
                    // below makes up for that. Example: first 3 and last 5 give 2, so children 0,
                    // 1 and 2 are scored.
                    visibleItemCount=eddVisibleItem - firstVisibleItem
                    LogUtils.d("eddVisibleItem    "+eddVisibleItem+"  首页滑动停止")
                    if (recyViewLayoutManager != null && adapter.data.size > 0) {
                        // First releases any player that has scrolled out of view, then picks a
                        // new row.
                        playerPause(recyViewLayoutManager!!)
                        val valueMap = java.util.ArrayList<Int>()
                        for (i in 0..visibleItemCount) {
                            // getChildAt 获得显示的视图
                            if (recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById<View>(R.id.container)!=null) {

                               // getGlobalVisibleRect fills the on-screen rectangle and reports
                               // whether any part is visible. Here `top` holds the rect's bottom
                               // and `bottm` its top, so top-bottm is the visible height in
                               // pixels.
                               val containerView:FrameLayout = recyclerView.getChildAt(i).findViewById(R.id.container)
                                val location = Rect()
                               var flag=containerView.getGlobalVisibleRect(location)
                                val top: Int = location.bottom
                                val bottm: Int = location.top


                                // A child scores its visible height only if some of it is visible
                                // and its visible top lies at or above AppConfig.pageOffset.
                                // Example: a rect from 300 to 900 with a pageOffset of 1200 scores
                                // 600. Other children score 0, so list index still equals child
                                // index.
                                if (top>=0&&bottm<=AppConfig.pageOffset&&flag) {
                                    valueMap.add(top-bottm)
                                }else{
                                    valueMap.add(0)
                                }
                            } else {
                                valueMap.add(0)
                            }

                        }
                        // With exactly three scores, the middle child is taken without comparing
                        // the scores.
                        if (valueMap != null && valueMap.size > 0) {
                            //只有三个元素，取中间的那一个
                            if (valueMap.size == 3) {
                                //取中间的那一个
                                val centerView = recyclerView.getChildAt(1)!!
                                // A child that already holds a jzvdplayer view is left alone. The
                                // position is saved in scrollMap only when channelId is set;
                                // otherwise eeer stays 0.
                                if(centerView.findViewById<View>(R.id.jzvdplayer)==null){
                                    val const= recyclerView.getChildAt(1)!!.findViewById<AppCompatImageView>(R.id.video_cover);
                                    var eeer=0
                                    channelId?.let {
                                        scrollImgPaly=const
                                        eeer=recyclerView.getChildAdapterPosition(recyclerView.getChildAt(1))
                                        scrollMap.put(it, eeer)
                                    }


                                    // getChildAdapterPosition can return -1, so the index is
                                    // checked before use. Image rows pause the current player
                                    // through AppSettings, while video rows have their cover
                                    // clicked.
                                    if (eeer>=0&&adapter.data[eeer]?.dynamicInfo?.dynamicType.equals("image")){
                                        AppSettings.onPause()
                                        AppSettings.create(context)

                                        LogUtils.d("   video onPause")
                                    }else{
                                        LogUtils.d("   performClick 1="+eeer)
                                        const.performClick()
                                    }
                                    // Remembered for the next idle-scroll selection.
                                    lastLoopPosition=eeer
                                }


                            } else { //取第一个比首项大的
                                // With any other number of scores, the first score strictly
                                // greater than the first child's wins. Example: [200, 600, 600, 0]
                                // picks child 1, and [700, 300] keeps child 0.
                                LogUtils.d("top value ="+valueMap)
                                val maxNum: Int = valueMap[0]
                                var J=0
                                var   mid=0
                                for ((index,value) in valueMap.withIndex()) {
                                    if (maxNum<value){
                                        mid=value
                                        J=index
                                        break
                                    }
                                }
                                LogUtils.d("   end "+J)
                                val const= recyclerView.getChildAt(J);

                                // A missing child or one that already holds a player is skipped.
                                val onArr=const!=null &&const.findViewById<View>(R.id.jzvdplayer)==null
                                if(onArr){
                                    var const= recyclerView.getChildAt(J)!!.findViewById<AppCompatImageView>(R.id.video_cover);
                                    var eeer=0
                                    channelId?.let {
                                        scrollImgPaly=const
                                        eeer=recyclerView.getChildAdapterPosition(recyclerView.getChildAt(J))
                                        scrollMap.put(it, eeer)
                                    }


                                    // Same choice as the middle-child branch, except that image
                                    // rows call onPuaseOnlyOnce instead of onPause.
                                    if (eeer>=0&&adapter.data[eeer]?.dynamicInfo?.dynamicType.equals("image")){
                                        AppSettings.onPuaseOnlyOnce()
                                        AppSettings.create(context)
                                        LogUtils.d("   video onPause 2")
                                    }else{
                                        LogUtils.d("   performClick 2="+eeer)
                                      const.performClick()

                                    }

                                    lastLoopPosition=eeer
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



        })

        // The list request fields must be in op before the first getdata, which the cache model's
        // onLoad triggers.
        op["type"] = "fenvino_service_app_resList"
        op["partId"] = arguments?.getString("pos")
        op["endTime"] = "0"
        op["pageSize"] = pageSize.toString()
        subscribe()
        // Loading starts here only when the fragment is visible at this point; otherwise nothing
        // is requested here.
        if (isVisible) {
            recycleDataCacheModel?.getRequestChaceDataAndLoad(true)
        }

    }





    /**
     * Only the selected channel pauses playback, and a pause caused by opening a detail screen is
     * skipped because go2Detail set toDetail.
     */
    override fun onPause() {
        super.onPause()
        if (TanMainFragment.selectChannleId==channelId){
            LogUtils.e("onPause===");

            //当前页面不可用，则停止播放实现
            if (!toDetail){
                // Runs only when no detail screen is being opened.
                AppSettings.onPause()
            }
        }


    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The Jzvd image display type is chosen from AppConfig.topFlagOff before any playback resumes.
     */
    override fun onStart() {
        super.onStart()
        if (AppConfig.topFlagOff.equals("1")){
            Jzvd.setVideoImageDisplayType(0);
        }else{
            Jzvd.setVideoImageDisplayType(2);
        }
        // For the selected channel, playback resumes unless the user paused it, going by
        // AppConfig.enableAutoPlay as written; toDetail is cleared in either case.
        if (TanMainFragment.selectChannleId==channelId){
            LogUtils.e("recycledatafragment onStart==="+AppSettings.puaseByUser);
            if (!AppSettings.puaseByUser&&!AppConfig.enableAutoPlay){


                resumePlay()
                AppSettings.puaseByUser=false;
            }
            toDetail=false

        }




    }

    //播放缓存逻辑
    fun preload(url:String){
            // Same proxy preload as CacheVideo, but for a complete url supplied by the caller.
            proxy?.preLoad(url, 10)
    }

    /**
     * Public entry that starts the best-placed video, scoring each child's video_cover2 instead of
     * the container. It returns early before onCreate has built the adapter.
     */
    public fun play(){
        if(islateinit()==false)return
        if (adapter.itemCount>0){
            val valueMap = java.util.ArrayList<Int>()
            LogUtils.d("recycleview.childcount"+recycleView.childCount)
            for (i in 0..recycleView.childCount) {
                // getChildAt 获得显示的视图
                if (recycleView.getChildAt(i) != null && recycleView.getChildAt(i).findViewById<View>(R.id.container)!=null) {

                    val coverView:ImageView = recycleView.getChildAt(i).findViewById<AppCompatImageView>(R.id.video_cover2)
                    val location = Rect()
                    coverView.getGlobalVisibleRect(location)
                    val height: Int = coverView.height
                    LogUtils.d(" "+i+"      top="+location.top+"    bottm="+location.bottom+"   height="+height+"  比例"+(location.bottom-location.top)+" ")

                    val top: Int = location.bottom
                    val bottm: Int = location.top


                    // A child scores its visible height when its visible top is at or above the
                    // screen height minus the toolbar height; the visibility flag is not checked
                    // here.
                    if (top>=0&&bottm<=AppConfig.screenHeight-AppConfig.toolbarHeight) {
                        valueMap.add(top-bottm)
                    }else{
                        valueMap.add(0)
                    }
                } else {
                    valueMap.add(0)
                }

            }

            // As in the scroll listener, three scores select the middle child, as long as it holds
            // no player yet.
            if (valueMap != null && valueMap.size > 0) {
                //只有三个元素，直接播放中间的那一个
                if (valueMap.size == 3) {
                    //取中间的那一个
                    val centerView = recycleView.getChildAt(1)!!
                    if(centerView.findViewById<View>(R.id.jzvdplayer)==null) {
                        recycleView.getChildAt(1)!!.findViewById<AppCompatImageView>(R.id.video_cover).performClick()
                    }
                } else { //两个有相同的大数据，取第一个
                    // Otherwise the highest score wins, and the strict comparison keeps the
                    // earliest of equal scores. Example: [200, 700, 700, 0] picks child 1.
                    var total = valueMap[0]
                    var J = 0
                    var index = 0
                    for (i in valueMap) {
                        if (total < i) {
                            total = i
                            J = index
                        }
                        index++
                    }
                    LogUtils.d("   end " + J + " bottm=")
                    if (recycleView.getChildAt(J)!!.findViewById<View>(R.id.jzvdplayer)==null){
                        recycleView.getChildAt(J)!!.findViewById<AppCompatImageView>(R.id.video_cover).performClick();
                    }else{
                        val videwo=recycleView.getChildAt(J)!!.findViewById<JzvdStdTikTok>(R.id.jzvdplayer)
                    }
                }

            }
        }
    }


    /**
     * Checks only whether the adapter's lateinit field has been assigned.
     */
    public fun islateinit():Boolean{
        return ::adapter.isInitialized
    }
    /**
     * Restores playback at this channel's saved position, defaulting to 0, but only for video rows
     * that are still within the list.
     */
    public fun resumePlay(){//播放当前位置的视频
        var onverPosition=channelId?.let { scrollMap[it] }?:0;
        LogUtils.e("resumePlay==="+onverPosition);
        if (onverPosition<adapter.data.size&& adapter.data.get(onverPosition).dynamicInfo?.dynamicType=="video"){
            var viewHolder= recycleView.findViewHolderForAdapterPosition(onverPosition)
            if(viewHolder!=null){
                val baseHolder=viewHolder as BaseViewHolder
                val videoContainer=baseHolder.getView<FrameLayout>(R.id.container_video)
                // A video container with exactly three children is, as the inline note says, a
                // played post that needs restoring.
                if (videoContainer?.childCount==3){  //处于播放帖子需要恢复的位置
                    val ivCover = baseHolder.getView<AppCompatImageView>(R.id.video_cover)
                    val dataEntityBack= adapter.getItem(onverPosition)
                    val proxyed=AppSettings.create(activity)
                    // If the post id matches AppSettings' currentId, the existing player object is
                    // reattached through addBack2Video; otherwise the cover is clicked to start
                    // playback again.
                    if (dataEntityBack?.dynamicInfo?.dynamicId==proxyed.currentId) {
                        adapter.addBack2Video(videoContainer,proxyed, dataEntityBack, baseHolder)
                    }else{
                        ivCover?.performClick();
                    }

                }else{
                    // When the row's container does not need restoring, or the row has no holder
                    // on screen, AppSettings simply resumes the current player.
                    AppSettings.onResume()
                    LogUtils.e("resumePlay===onResume");
                }
            }else{
                AppSettings.onResume()
                LogUtils.e("resumePlay===onResume2");
            }

        }
}


}
