/*
 * Shows a two-column staggered grid of posts for one label, whose id and title come from the
 * launch intent extras "id" and "name". Tapping a post opens the video detail screen. init wires
 * the views and fires the first load. getdata sends a request with the label id, a time cursor and
 * a page size of 20. Back on the main thread it either replaces the list and the header counters
 * (type "1") or appends the page (any other type). Paging passes the last loaded item's createTime
 * as the cursor, with "0" for the first page. The adapter's total item count decides whether the
 * state layout shows an empty message or a network error, or is hidden.
 */
package com.fenvino.android.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.danikula.videocache.HttpProxyCacheServer
import com.fenvino.android.app.AppApplication
import com.fenvino.android.api.SearchApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.searchLableData
import com.fenvino.android.entity.serachlableEntity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

/**
 * Holds the label page. The adapter's data list is the only record of what has loaded so far, and
 * both paging and error handling read it.
 */
class LabelActivity : RxAppCompatActivity() {
    /**
     * Covers the content while loading, when the list is empty or after a failed request. init
     * assigns it before any request is sent, so getdata can use it.
     */
    lateinit var stateLayout: MylStateLayout
    /**
     * Created in init before the first getdata call, which is why the response handlers
     * dereference it with !!.
     */
    var adapter: SearchLableAdapter? = null
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label)
        init()
    }

    /// 请求全部符合条件的动态
    /// - Parameter type: 1:获取最新数据
    ///             2:获取更多数据
    private fun getdata(type: String, endTime: String) {
        val map = HashMap<String, String>()
        // The base parameters are built for the label dynamic list service, and the paging keys
        // are added to the returned map.
        val par = RetrofitClient.getBaseData(map, "fenvino_service_label_labelDynamicList")
        // "0" asks for the first page. Otherwise this is the createTime of the last shown item, so
        // the next page continues after it.
        par["endTime"] = endTime
        par["labelId"] = intent.getStringExtra("id")
        par["pageSize"] = "20"
        val call = RetrofitClient.getInstance().create(SearchApi::class.java).fenvino_service_label_labelDynamicList(par)
        if (call != null) {
            // The request runs on the io scheduler and results arrive on the main thread, because
            // the handlers touch views.
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<searchLableData>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(response: MbaseResponse<searchLableData>) {
                        // The response goes through TokenManager.dealStatus, and only its
                        // onSuccess callback updates the list and views.
                        TokenManager.dealStatus(response, this@LabelActivity, object: RequestCallback{
                            override fun onSuccess() {
                                LogUtils.d("t的size" + response.data?.list?.size)
                                // Type "1" replaces the whole list and refreshes the like, view
                                // and video totals in the header. Any other type keeps existing
                                // items.
                                if (type == "1") {
                                    adapter!!.setNewInstance(response.data?.list)
                                    findViewById<TextView>(R.id.tv_likenum).setText(StringUtils.formatNum2W(response.data?.allThumbNum))
                                    findViewById<TextView>(R.id.tv_see).setText(StringUtils.formatNum2W(response.data?.allBrowseNum))
                                    // Only the exact string "0" hides the eye icon and its count;
                                    // any other value shows both.
                                    if (response.data?.allBrowseNum == "0") {
                                        findViewById<ImageView>(R.id.iv_see).setVisibility(View.GONE)
                                        findViewById<TextView>(R.id.tv_see).setVisibility(View.GONE)
                                    } else {
                                        findViewById<ImageView>(R.id.iv_see).setVisibility(View.VISIBLE)
                                        findViewById<TextView>(R.id.tv_see).setVisibility(View.VISIBLE)
                                    }
                                    findViewById<TextView>(R.id.tv_video).setText("共" + StringUtils.formatNum2W(response.data?.allDynamicNum) + "个视频")
                                } else {
                                    if (response.data != null) {
                                        // The new page is appended after the existing items, and
                                        // only when the response carries data.
                                        adapter!!.addData(response.data?.list as Collection<serachlableEntity>)
                                    }
                                }
                                // This checks the whole adapter, not the page. An empty later page
                                // therefore keeps the grid visible. Only a fully empty list shows
                                // response.desc with error type 3.
                                if (adapter?.data?.size == 0) {
                                    stateLayout!!.setStateContent(response.desc)
                                    stateLayout!!.setErrorType(3)
                                } else {
                                    findViewById<LinearLayout>(R.id.content).setVisibility(View.VISIBLE)
                                    stateLayout!!.setErrorType(MylStateLayout.HIDE_LAYOUT)
                                }
                            }

                            override fun onRequest() {
                            }

                        })
                    }

                    override fun onError(e: Throwable) {
                        // A failure covers the screen with the network error only when nothing is
                        // loaded yet. Items already shown stay visible.
                        if (adapter?.data?.size == 0) {
                            findViewById<MylStateLayout>(R.id.state).setErrorType(MylStateLayout.NETWORK_ERROR)
                        }
                    }

                    override fun onComplete() {}
                })
        }
    }

    private fun init() {
        // White status bar with dark icons.
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        stateLayout = findViewById(R.id.state)
        // Type 2 is set before the first request and again before a retry in the click handler
        // further down.
        stateLayout.setErrorType(2)
        findViewById<TextView>(R.id.lableName)!!.setText(intent.getStringExtra("name"))
        // Tapping the header bar closes the screen.
        findViewById<RelativeLayout>(R.id.headl)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // Two columns, laid out vertically.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.cyc).setLayoutManager(manager)
        adapter = SearchLableAdapter(this)
        findViewById<RecyclerView>(R.id.cyc)!!.setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.cyc)!!.setAdapter(adapter)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                baseadapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // The post is read from the adapter's data at the tapped position.
                val item=adapter!!.data.get(position)
                val intent = Intent(this@LabelActivity, VideoDetailActivity::class.java)
                // The post id is always passed. The video extras are added only when the post has
                // videoInfo, so other posts open the detail screen with just the id.
                intent.putExtra("resid", item.dynamicInfo.dynamicId)
                if (item.dynamicInfo.videoInfo != null) {
                    // The full video URL is routed through the HttpProxyCacheServer, so playback
                    // can be served from its local cache.
                    val proxy: HttpProxyCacheServer = AppApplication.ProxyProvider.getProxy(applicationContext)!!
                    intent.putExtra("url",proxy.getProxyUrl("https://video.media-host.example/v1/AUTH_ACCOUNT_ID/" + item.dynamicInfo.videoInfo.url))
                    intent.putExtra("coverurl", item.dynamicInfo.videoInfo.coverUrl)
                    // The cover size arrives as strings and is parsed to ints for the detail
                    // screen.
                    intent.putExtra("width", StringUtils.parseInt(item.dynamicInfo.videoInfo.coverW))
                    intent.putExtra("height", StringUtils.parseInt(item.dynamicInfo.videoInfo.coverH))
                }
                startActivity(intent)
            }
        })
        // Initial load: replace mode with cursor "0".
        getdata("1","0")
        findViewById<SmartRefreshLayout>(R.id.msamrt)!!.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no items there is no cursor to page from, so the footer is simply finished.
                if (adapter?.data.isNullOrEmpty()) {
                    findViewById<SmartRefreshLayout>(R.id.msamrt)!!.finishLoadMore(200)
                    return
                }
                // The cursor is the createTime of the last item. With 20 items loaded, that is
                // index 19.
                getdata("2",adapter?.data!!.get(adapter!!.data!!.size-1).dynamicInfo.createTime!!)
                findViewById<SmartRefreshLayout>(R.id.msamrt)!!.finishLoadMore(200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh reloads the first page and replaces the current list.
                getdata("1","0")
                findViewById<SmartRefreshLayout>(R.id.msamrt)!!.finishRefresh(200)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.msamrt)!!.setRefreshHeader(MylClassicsHeader(applicationContext))
        findViewById<SmartRefreshLayout>(R.id.msamrt)!!.setRefreshFooter(ClassicsFooter(applicationContext))
        stateLayout.setOnLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the state layout retries only when the network is available; otherwise a
                // network-error toast is shown.
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error)
                } else {
                    stateLayout.setErrorType(2)
                    getdata("1","0")
                }
            }
        })
    }
}
