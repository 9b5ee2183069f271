package com.fenvino.android.ui.report

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.fenvino.android.ui.base.activitys.BaseTitleActivity
import com.fenvino.android.yxszhfw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ShieldActivity: BaseTitleActivity() {

    /**
     * Set in initView. Touching them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var  smart: SmartRefreshLayout
    lateinit var  recyclerView: RecyclerView
    override fun initView() {
        smart = findViewById(R.id.smart)
        recyclerView = findViewById(R.id.recycler)
    }

    override fun getLayoutById(): Int {
        return R.layout.activity_shield
    }

    override fun showTitleCenter(): String {
        return "屏蔽"
    }

    /**
     * initSmart reads smart, so this relies on initView having run first.
     */
    override fun initDatas(bundle: Bundle?) {
        initSmart()
        initRecycler()
    }

    private fun initSmart(){
        smart.setOnRefreshLoadMoreListener(RefreshLoadMoreListener())
    }

    private fun initRecycler(){

    }

}
