/*
 * Shows a paged feed for one tribe in a pull-to-refresh list, and lets the user open an entry,
 * open its author's space, or pin, unpin and delete it from a popup menu. onViewCreated reads
 * tribeId and resType from the arguments, wires the views, resets paging and requests the first
 * page; pull-to-refresh repeats that reset, while load-more sends the stored pagingParam cursor.
 * Each response goes through ListObserver and then TokenManager.dealStatus, whose StatusCallback
 * either sends the same request again or passes the data to dealRequestData. dealRequestData fills
 * mDatas, the list the adapter displays, and updates the state layout and the list footer. Every
 * request writes into the one shared map option, so reSetReqeust must run before a fresh
 * first-page load.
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

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.api.TribeApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.ConfirmDialog4
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TopConfirmDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.feed.DynamicDeleteApi
import com.fenvino.android.ui.detail.NewsDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.ToastUtils

class TribeNewsFragment : RxFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    lateinit var mAdapter: TribeNewsAdapter
    /**
     * Request parameters built once by getBaseData and then reused: reSetReqeust and getData
     * overwrite the paging keys before each call, so every request sends the latest values.
     */
    var option = RetrofitClient.getBaseData(
        HashMap(),
        "fenvino_service_getTribeRes"
    )
    /**
     * Handed to the adapter in initView and changed in place by dealRequestData, which then calls
     * notifyDataSetChanged.
     */
    var mDatas: ArrayList<MainRecycDataEntity> = ArrayList()
    var tribeId: String? = null
    /**
     * Cursor sent with each request: "0" for a first page, and afterwards whatever the previous
     * response returned.
     */
    var pagingParam = "0"
    var resType: String? = "0"
    var sortType: String = "0"
    /**
     * Counts responses that carried data, plus one. After the first such page it is 2, so pageNum
     * - 1 is the number of pages loaded.
     */
    var pageNum = 1
    var pageSize = 10
    var topBean: List<MbaseResponse.TopBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tribe_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "resType" argument leaves resType null rather than "0", and that null is then
        // sent in option.
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        initView(view)
        // Fills pageSize, resType and the reset cursor into option, so the first request has its
        // paging keys.
        reSetReqeust()
        getData(1)
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = TribeNewsAdapter(activity as Activity)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
        mAdapter.setNewInstance(mDatas)
        adapterClick()
    }

    private fun adapterClick() {
        // Only these ids report child clicks. title, tv_university and rl_university_wrap are
        // registered, but the when below has no branch for them, so tapping them does nothing
        // here.
        mAdapter.addChildClickViewIds(
            R.id.head,
            R.id.name,
            R.id.title,
            R.id.tv_university,
            R.id.rl_university_wrap,
            R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.head, R.id.name -> {
                    var item = adapter.getItem(position) as MainRecycDataEntity
                    var i_userInfo = Intent(context, SchoolSpaceActivity::class.java)
                    // When the entry has no user info, the space screen still opens, just without
                    // a userId extra.
                    if (item != null && item.dynamicInfo != null && item.dynamicInfo.userInfo != null) {
                        i_userInfo.putExtra("userId", item.dynamicInfo.userInfo.userId)
                        i_userInfo.putExtra(
                            "from",
                            VideoDetailActivity.FROM_HOME
                        )
                    }
                    startActivity(i_userInfo)
                }
                R.id.iv_more -> {
                    var item = adapter.getItem(position) as MainRecycDataEntity
                    showMorePop(view, item)
                }
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            var i_video = Intent(
                activity, NewsDetailActivity::class.java
            )
            // Reads mDatas directly; the adapter shows this same list, so the positions match.
            var item = mDatas[position]
            var dynamicInfo =
                item.dynamicInfo
            i_video.putExtra(
                "dynamicId",
                dynamicInfo.dynamicId
            )
            startActivity(i_video)
        }
        smartRefreshLayout.setRefreshHeader(
            MylClassicsHeader(activity)
        )
        // This is a static field, so the empty finish text applies to every ClassicsFooter created
        // afterwards, not only this one.
        ClassicsFooter.REFRESH_FOOTER_FINISH = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // A refresh restarts from cursor "0". Mode 1 makes dealRequestData clear the list
            // before adding rows.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetReqeust()
                getData(1)
            }

            // Mode 2 keeps the cursor and pageNum, so the server continues after the last page it
            // returned.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getData(2)
            }
        })
    }

    /**
     * Does not clear mDatas; that happens only when a mode-1 response arrives.
     */
    private fun reSetReqeust() {
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        pageNum = 1
        option["resType"] = resType
    }

    /**
     * page is a mode, not a page number: 1 replaces the list and 2 appends to it. The server
     * position comes from pagingParam.
     */
    internal fun getData(page: Int) {
        option["tribeId"] = tribeId
        option["pagingParam"] = pagingParam
        option["sortType"] = sortType
        RetrofitClient.getInstance().create(TribeApi::class.java).fenvino_service_getTribeNewsRes(
            option
        )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(ListObserver(page))
    }

    inner class ListObserver constructor(private val page: Int) :
        MylObserver<List<MainRecycDataEntity>, MRequest>() {
        override fun onComplete() {
            super.onComplete()
            // Example with pageSize 10: after one full page, pageNum is 2 and the threshold is 10.
            // Ten items keep load-more on, while seven items (7 < 10) turn it off.
            if (mDatas.size < (pageNum - 1) * pageSize) {
                //如果完全显示完列表项
                smartRefreshLayout.setEnableLoadMore(false)
            } else smartRefreshLayout.setEnableLoadMore(true)
            finishRefreshAndLoad()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Shows the network-error state even when earlier pages are already on screen.
            mylStateLayout.setErrorType(MylStateLayout.NETWORK_ERROR)
            finishRefreshAndLoad()
        }

        override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
            super.onNext(res)
            // dealStatus chooses which StatusCallback method to run for this response.
            TokenManager.dealStatus(
                res,
                context,
                StatusCallback(res)
            )
        }

        inner class StatusCallback constructor(private val response: MbaseResponse<List<MainRecycDataEntity>>) :
            RequestCallback {
            /**
             * Sends the request again with the same mode and the current option values.
             */
            override fun onRequest() {
                getData(page)
            }

            override fun onSuccess() {
                dealRequestData(response, page)
            }
        }

        override fun onType(): MRequest {
            return MRequest(
                "fenvino_service_" + "getTribeRes"
            )
        }
    }

    internal fun dealRequestData(
        response: MbaseResponse<List<MainRecycDataEntity>>,
        page: Int
    ) {
        // Stores the cursor first, so the next load-more continues from this response.
        pagingParam =
            response.pagingParam
        // Clearing only in mode 1 means a refresh replaces the list and a load-more adds to its
        // end.
        if (page == 1) mDatas.clear()
        var count = 0
        if (response.data != null) {
            // A response whose data is null leaves pageNum unchanged and count at 0.
            pageNum++
            mDatas.addAll(response.data)
            count = response.data.size
        }

        mAdapter.notifyDataSetChanged()
        // An empty list shows the response's desc in the state layout. Otherwise the content is
        // shown and a footer is added.
        if (mDatas.size == 0) {
            mylStateLayout.setStateContent(response.desc)
            mylStateLayout.setErrorType(5)
        } else {
            mylStateLayout.setErrorType(
                4
            )
            // The footer gets the pages loaded, the page size and the size of the latest page.
            // After two pages with data, pageNum is 3, so 2 is passed.
            mAdapter.addMylFooterView(
                pageNum - 1, pageSize, count, response.desc
            )
        }
    }

    /**
     * Both spinners are closed, because this runs for refresh and for load-more alike.
     */
    internal fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    private fun showMorePop(v: View, item: MainRecycDataEntity) {
        // The option list on the entry decides which actions the popup offers. A choice comes back
        // with its optionType.
        var options = item.dynamicInfo.option
        val dyId = item.dynamicInfo.dynamicId
        val morePop = MoreAttachPopup(activity, options, dyId)
        morePop.setOnMoreClickListener(object : MoreAttachPopup.MoreClickListener {
            override fun onSelect(bean: MainRecycDataEntity.OptionBean, dynamicId: String) {
                moreClickResult(item, bean, dynamicId)
            }
        })
        XPopup.Builder(activity).atView(v).hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom) //手动指定位置，有可能被遮盖
            .asCustom(morePop).show()
    }

    private fun moreClickResult(
        data: MainRecycDataEntity,
        bean: MainRecycDataEntity.OptionBean,
        dynamicId: String
    ) {
        // Only "top", "unTop" and "delete" open a dialog; any other optionType is ignored.
        when (bean.optionType) {
            "top" -> {
                var dialog = TopConfirmDialog(context, topBean)
                dialog.setOnClickListener(object : TopConfirmDialog.TopConfirmListener {
                    override fun onSure(v: View?, dialog: TopConfirmDialog?, endDate: String?) {
                        dialog?.dismisss()
                        var api = DynamicDeleteApi()
                        // Sends the current time in milliseconds as a string, together with the
                        // endDate picked in the dialog.
                        var time = System.currentTimeMillis().toString()
                        api.top(activity, tribeId, dynamicId, time, endDate, TopCallback())
                    }

                    override fun onCancle(v: View?) {

                    }
                })
                dialog.show()

            }
            "unTop" -> {
                var dialog = ConfirmDialog4(context)
                dialog.setContentStr("确定取消置顶吗?")
                dialog.setOnClickListener(object : ConfirmDialog4.ActionListener {
                    override fun onSure(v: View?, dialog: ConfirmDialog4?) {
                        dialog?.dismisss()
                        var api = DynamicDeleteApi()
                        // After success only a toast appears. The list is not reloaded, so the
                        // entry's shown state changes only on the next refresh.
                        api.unTop(activity, tribeId, dynamicId, UnTopCallback())
                    }

                    override fun onCancle(v: View?) {

                    }
                })
                dialog.show()
            }
            "delete" -> {
                var dialog = ConfirmDialog4(context)
                dialog.setOnClickListener(object : ConfirmDialog4.ActionListener {
                    override fun onSure(v: View?, dialog: ConfirmDialog4?) {
                        dialog?.dismisss()
                        var api = DynamicDeleteApi()
                        api.delete(activity, tribeId, dynamicId, DeleteCallback())
                    }

                    override fun onCancle(v: View?) {

                    }
                })
                dialog.show()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each of these three callbacks shows the server's text on success and does nothing on error.
     */
    class TopCallback : DynamicDeleteApi.DeleteCallback {
        override fun onSuccess(text: String) {
            ToastUtils.showToastText(text)
        }

        override fun onError() {
        }
    }

    class UnTopCallback : DynamicDeleteApi.DeleteCallback {
        override fun onSuccess(text: String) {
            ToastUtils.showToastText(text)
        }

        override fun onError() {
        }
    }

    class DeleteCallback : DynamicDeleteApi.DeleteCallback {
        override fun onSuccess(text: String) {
            ToastUtils.showToastText(text)
        }

        override fun onError() {
        }
    }
}
