package com.fenvino.android.entity

import android.graphics.Bitmap
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A video frame offered as the cover: interval is its time in the video, bitmap the frame once it is taken.
 * itemType 1 shows the frame, 2 is a blank placeholder at either end of the strip.
 */
class FmEntity @JvmOverloads constructor(
    var interval: Long,
    var bitmap: Bitmap? = null,
    override val itemType: Int = 1
) : MultiItemEntity
