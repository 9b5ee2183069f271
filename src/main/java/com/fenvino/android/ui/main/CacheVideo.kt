/*
 * Starts one coroutine in the caller's scope for each list entry, and each asks the fragment's
 * proxy to preload that entry's video URL.
 */
package com.fenvino.android.ui.main

import com.fenvino.android.entity.MainRecycDataEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.cacheVideo(
fragment: RecycledataFragment,
recyData: MutableList<MainRecycDataEntity>
) {
recyData.forEach {
    async {
        fragment?.proxy?.preLoad(
            it.dynamicInfo.videoInfo.url,
            5
        )
    }
}
}
