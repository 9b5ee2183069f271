/*
 * Shows tribe search results for news in a pull-to-refresh list, and lets the user open an item,
 * open an author's space, or top, untop or delete a post. Every request goes through getData,
 * which fills the shared option map and subscribes a SearchObserver. The observer hands the
 * response to dealRequestData, which clears or extends mDatas (the list the adapter shows) and
 * advances paging, then toggles load-more and ends any pending gesture. reSetReqeust must run
 * before a fresh first page, so that pageNum is 1 and the cursor is "0".
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.api.TribeApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.ConfirmDialog4
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TopConfirmDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.SearchParam
import com.fenvino.android.feed.DynamicDeleteApi
import com.fenvino.android.ui.detail.NewsDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity
import com.fenvino.android.ui.search.home.SearchParamStore
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.LogUtils

/**
 * 部落搜索item
 */
class TribeSearchNewsFragment : RxFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    lateinit var mAdapter: TribeNewsAdapter
    var tribeId: String? = null
    /**
     * Handed unchanged to TopConfirmDialog when the top option is chosen.
     */
    var topBean: List<MbaseResponse.TopBean>? = null
    /**
     * Search state taken from SearchParamStore. Once set, its pageNum and pagingParam are kept
     * equal to this fragment's values.
     */
    private var param: SearchParam? = null
    /**
     * One request map reused by every call: reSetReqeust writes pageSize and resType into it, and
     * getData writes tribeId, cursor and keyword on each request.
     */
    var option = RetrofitClient.getBaseData(HashMap(), "fenvino_service_tribe_searchTribeRes")
    var mDatas = ArrayList<MainRecycDataEntity>()
    /**
     * Server paging cursor. "0" asks for the first page, and each response's non-empty pagingParam
     * replaces it.
     */
    var pagingParam = "0"
    var resType: String? = "0"
    var sortType = "0"
    /**
     * Number of the next page to load. It starts at 1 and grows by one per response that carries
     * data, so after two pages it is 3.
     */
    var pageNum = 1
    var pageSize = 10
    var searchParam = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tribe_recycle, container, false)
    }

    /**
     * Arguments are read before the reset so that resType is already in place when reSetReqeust
     * copies it into option. No request is sent here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        initView(view)
        reSetReqeust()
    }

    private fun initParam() {
        if (param == null) {
            param = SearchParamStore.getParam("video")
        }
    }

    /**
     * Searches again only when the store's keyword differs from the keyword saved in the news
     * param. It then adopts that param object, resets both page counters to 1 and stamps the
     * keyword before fetching, so the response replaces the list.
     */
    fun changeSelect() {
        val newsParam = SearchParamStore.getParam("news")
        val keyword = SearchParamStore.keyword
        if (keyword != newsParam.keyword) {
            param = newsParam
            param?.pageNum = 1
            pageNum = 1
            param?.keyword = SearchParamStore.keyword
            val keyword = SearchParamStore.keyword
            getData(keyword)
            LogUtils.d("changeSelect --- search")
        }
    }

    /**
     * Keeps the keyword it was created with, so that a retry from dealStatus sends the same search
     * again.
     */
    internal class SearchObserver(private val fragment: TribeSearchNewsFragment,
                                             private val searchParam: String): MylObserver<List<MainRecycDataEntity>, MRequest>() {

        override fun onComplete() {
            super.onComplete()
            // Load-more stays enabled only while every loaded page was full. Example: after two
            // pages pageNum is 3, so the threshold is (3-1)*10 = 20; with 18 items, 18 < 20 and
            // load-more is turned off.
            if (fragment.mDatas.size < (fragment.pageNum - 1) * fragment.pageSize) {
                fragment.smartRefreshLayout.setEnableLoadMore(false)
            } else {
                fragment.smartRefreshLayout.setEnableLoadMore(true)
            }
            fragment.finishRefreshAndLoad()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // RxJava never calls onComplete after onError, so this path runs
            // finishRefreshAndLoad itself.
            fragment.mylStateLayout.setErrorType(MylStateLayout.NETWORK_ERROR)
            fragment.finishRefreshAndLoad()
        }
        override fun onNext(response: MbaseResponse<List<MainRecycDataEntity>>) {
            super.onNext(response)
            // dealStatus picks one of two callbacks: onRequest sends the same search again through
            // getData, and onSuccess hands the response to dealRequestData.
            TokenManager.dealStatus(response, fragment.context, object : RequestCallback {
                override fun onRequest() {
                    fragment.getData(searchParam)
                }

                override fun onSuccess() {
                    fragment.dealRequestData(response)
                }
            })
        }

        //        onType() 方法中创建的 MRequest
        override fun onType(): MRequest {
            return MRequest("fenvino_service_tribe_searchTribeRes")
        }
    }

    /**
     * Resets paging first so that pageNum is 1 and the given response replaces the list instead of
     * being appended to it.
     */
    fun setData(response: MbaseResponse<List<MainRecycDataEntity>>) {
        reSetReqeust()
        dealRequestData(response)
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = TribeNewsAdapter(activity as Activity)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
        // The adapter gets mDatas itself, so clearing or adding to mDatas changes what is shown
        // once notifyDataSetChanged runs. This is also why the item click can index mDatas
        // directly.
        mAdapter.setNewInstance(mDatas)
        adapterClick()
    }

    private fun adapterClick() {
        mAdapter.addChildClickViewIds(R.id.head, R.id.name, R.id.title, R.id.tv_university, R.id.rl_university_wrap, R.id.iv_more)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    // The author's space always opens. userId and from are added only when both
                    // dynamicInfo and its userInfo are non-null.
                    R.id.head, R.id.name -> {
                        val item = adapter.getItem(position) as MainRecycDataEntity
                        val intent = Intent(context, SchoolSpaceActivity::class.java)
                        if (item.dynamicInfo != null) {
                            if (item.dynamicInfo!!.userInfo != null) {
                                intent.putExtra("userId", item.dynamicInfo!!.userInfo.userId)
                                intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                            }
                        }
                        startActivity(intent)
                    }
                    R.id.iv_more -> {
                        val item = adapter.getItem(position) as MainRecycDataEntity
                        showMorePop(view, item)
                    }
                    else -> {}
                }
            }
        })
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(activity, NewsDetailActivity::class.java)
                val entity = mDatas[position]
                intent.putExtra("dynamicId", entity.dynamicInfo.dynamicId)
                startActivity(intent)
            }
        })

        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        ClassicsFooter.REFRESH_FOOTER_FINISH = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        // Both gestures end in finishRefreshAndLoad, which the observer calls on completion or on
        // error.
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more sends the current keyword and relies on the stored cursor.
                getData(param?.keyword ?: SearchParamStore.keyword)
            }

            // Refresh restores the first-page cursor and pageNum, so dealRequestData clears the
            // list before adding the new page. When param is null, the keyword falls back to the
            // store's keyword.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetReqeust()
                getData(param?.keyword ?: SearchParamStore.keyword)
            }
        })
    }

    /**
     * Handles only the option types "top", "unTop" and "delete"; any other type does nothing. Each
     * one asks for confirmation, then calls DynamicDeleteApi with tribeId and the item's
     * dynamicId. The list itself is not changed here; the listeners only toast the server text.
     */
    private fun moreClickResult(item: MainRecycDataEntity, optionBean: MainRecycDataEntity.OptionBean, dynamicId: String) {
        if ("top" == optionBean.optionType) {
            val topConfirmDialog = TopConfirmDialog(context, topBean)
            topConfirmDialog.setOnClickListener(object : TopConfirmDialog.TopConfirmListener {
                override fun onSure(view: View?, dialog: TopConfirmDialog?, dateTime: String?) {
                    dialog?.dismisss()
                    val dynamicDeleteApi = DynamicDeleteApi()
                    // The request id is the current time in milliseconds as a string, so taps in
                    // different milliseconds get different ids.
                    val requestId = System.currentTimeMillis().toString() + ""
                    dynamicDeleteApi.top(activity, tribeId, dynamicId, requestId, dateTime, TopResultListener())
                }

                override fun onCancle(view: View?) {}
            })
            topConfirmDialog.show()
        } else if ("unTop" == optionBean.optionType) {
            val deleteConfirmDialog = ConfirmDialog4(context)
            deleteConfirmDialog.setContentStr("确定取消置顶吗?")
            deleteConfirmDialog.setOnClickListener(object : ConfirmDialog4.ActionListener {
                override fun onSure(view: View?, dialog4: ConfirmDialog4?) {
                    dialog4?.dismisss()
                    val dynamicDeleteApi = DynamicDeleteApi()
                    dynamicDeleteApi.unTop(activity, tribeId, dynamicId, UnTopResultListener())
                }

                override fun onCancle(view: View?) {}
            })
            deleteConfirmDialog.show()
        } else if ("delete" == optionBean.optionType) {
            // No content text is set on this dialog, unlike the untop dialog, so it shows whatever
            // ConfirmDialog4 shows by default.
            val deleteConfirmDialog = ConfirmDialog4(context)
            deleteConfirmDialog.setOnClickListener(object : ConfirmDialog4.ActionListener {
                override fun onSure(view: View?, dialog4: ConfirmDialog4?) {
                    dialog4?.dismisss()
                    val dynamicDeleteApi = DynamicDeleteApi()
                    dynamicDeleteApi.delete(activity, tribeId, dynamicId, DeleteResultListener())
                }

                override fun onCancle(view: View?) {}
            })
            deleteConfirmDialog.show()
        }
    }

    /**
     * The item must have non-null dynamicInfo. The popup lists that item's options, is anchored
     * below the tapped more icon without a shadow, and passes the chosen option back to
     * moreClickResult.
     */
    private fun showMorePop(view: View, item: MainRecycDataEntity) {
        val dynamicInfo = item.dynamicInfo
        val options = dynamicInfo!!.option
        val dynamicId = dynamicInfo.dynamicId
        val moreAttachPopup = MoreAttachPopup(activity, options, dynamicId)
        moreAttachPopup.setOnMoreClickListener(object : MoreAttachPopup.MoreClickListener {
            override fun onSelect(optionBean: MainRecycDataEntity.OptionBean, dynamicId: String) {
                moreClickResult(item, optionBean, dynamicId)
            }
        })
        XPopup.Builder(activity).atView(view).hasShadowBg(false).popupPosition(PopupPosition.Bottom).asCustom(moreAttachPopup).show()
    }

    /**
     * Prepares a first-page request without sending it. The keyword and tribeId are written later,
     * by getData.
     */
    private fun reSetReqeust() {
        option.put("pageSize", pageSize.toString())
        pagingParam = "0"
        option.put("resType", resType)
        pageNum = 1
        // Only reaches param once it is set. While param is null, dealRequestData uses pageNum.
        param?.pageNum = pageNum
    }

    /**
     * Example: with tribeId "t1", cursor "0" and keyword "art", all three go into option along
     * with pageSize and resType. The call runs on an IO thread, results arrive on the main thread,
     * and the subscription is dropped when the view is destroyed, so the observer never touches
     * views that no longer exist.
     */
    internal fun getData(searchParam: String) {
        option.put("tribeId", tribeId)
        option.put("pagingParam", pagingParam)
        option.put("searchParam", searchParam)
        RetrofitClient.getInstance().create(TribeApi::class.java).fenvino_service_tribe_searchTribeRes(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<MbaseResponse<List<MainRecycDataEntity>>>(FragmentEvent.DESTROY_VIEW))
            .subscribe(SearchObserver(this, searchParam))
    }

    /**
     * The caller must pass a non-null response, since it is dereferenced with !! right after the
     * cursor check.
     */
    internal fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>?) {
        // An empty cursor from the server leaves the stored cursor as it was, while param always
        // receives the raw value.
        if (!response?.pagingParam.isNullOrEmpty()) {
            pagingParam = response!!.pagingParam
        }
        param?.pagingParam = response!!.pagingParam
        // Page 1 means a fresh search, so the old rows are cleared. Example: after a refresh,
        // pageNum is 1 and the list is replaced; on a load-more, pageNum is 2 or more and rows are
        // appended.
        if ((param?.pageNum ?: pageNum) == 1) {
            mDatas.clear()
        }
        var size = 0
        if (response.data != null) {
            // pageNum moves forward only when data is present, so a response with no data asks for
            // the same page number again.
            pageNum++
            param?.pageNum = pageNum
            mDatas.addAll(response.data!!)
            size = response.data!!.size
        }
        mAdapter.notifyDataSetChanged()
        if (mDatas.size == 0) {
            mylStateLayout.setStateContent(response.desc)
            mylStateLayout.setErrorType(5)
        } else {
            mylStateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT)
            // Passes the number of the page just loaded (after the first page, pageNum is 2, so it
            // passes 1), along with that page's item count, so the adapter can decide on its
            // footer.
            mAdapter.addMylFooterView(pageNum - 1, pageSize, size, response.desc)

        }
    }

    /**
     * Ends both animations because either a refresh or a load-more may be the one still pending.
     */
    internal fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

}
