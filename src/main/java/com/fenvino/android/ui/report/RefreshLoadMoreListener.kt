package com.fenvino.android.ui.report

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Handles both pull-to-refresh and load-more for the layout it is set on.
 */
class RefreshLoadMoreListener : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }
}
