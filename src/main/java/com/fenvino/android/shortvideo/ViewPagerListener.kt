package com.fenvino.android.shortvideo

import android.view.View

/**
 * Page callbacks raised by RecyViewLayoutManager, where each snapped item is one page.
 */
interface ViewPagerListener {
    /**
     * 初始化完成时调用
     * @param itemView View
     */
    fun onInitComplete(itemView: View)

    /**
     * 释放View
     * @param isNext Boolean true: 下一个视频，false：上一个视频
     * @param position Int 位置
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    /**
     * 选中View
     * @param position Int 位置
     * @param isBottom Boolean 是否滑到底部
     */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
