/*
 * Screen titled "屏蔽" that fetches a list of strings from the shield list service and shows them in
 * a pull-to-refresh list. initDatas sets up the refresh listener, then the recycler, and setting
 * up the recycler starts the first load; each pull calls load again. Both helpers use the lateinit
 * views, so initView must have run first.
 */
package com.fenvino.android.ui.report

import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.api.ReportApi
import com.fenvino.android.ui.base.activitys.BaseTitleActivity
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.RetrofitClient

class ShieldActivity: BaseTitleActivity() {

    lateinit var  smart: SmartRefreshLayout
    lateinit var  recyclerView: RecyclerView
    override fun initView() {
        smart = findViewById(R.id.smart)!!
        recyclerView = findViewById(R.id.recycler)!!
    }

    override fun getLayoutById(): Int {
        return R.layout.activity_shield
    }

    override fun showTitleCenter(): String {
        return "屏蔽"
    }

    override fun initDatas(bundle: Bundle?) {
        initSmart()
        initRecycler()
    }

    private fun initSmart(){
        smart.setOnRefreshLoadMoreListener(RefreshLoadMoreListener { load() })
        // Only pull-to-refresh is used here.
        smart.setEnableLoadMore(false)
    }

    private val adapter = ShieldAdapter()

    private fun initRecycler(){
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        load()
    }

    private fun load() {
        // Sends an empty parameter map plus the method name through getBaseData. The call runs on
        // the IO scheduler and its result arrives on the main thread, where the list is replaced.
        // Success and failure both stop the refresh indicator.
        RetrofitClient.getInstance().create(ReportApi::class.java)
            .fenvino_service_pass_dynamic_shieldList(RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_shieldList"))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setList(it.data); smart.finishRefresh() }, {
                smart.finishRefresh()
                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
            })
    }

}
