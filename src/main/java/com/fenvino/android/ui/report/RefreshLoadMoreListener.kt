/*
 * Adapts a plain lambda to pull-to-refresh: each refresh calls it, load-more does nothing, and the
 * default lambda is empty.
 */
package com.fenvino.android.ui.report

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class RefreshLoadMoreListener(private val refresh: () -> Unit = {}) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }
}
