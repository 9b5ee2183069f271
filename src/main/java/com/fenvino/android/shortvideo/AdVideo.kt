/*
 * Builds a video player on JzvdStdTikTok whose controls stay hidden: init, each UI toggle and
 * every setAllControlsVisiblity call set the start button, containers, title and progress bar to
 * GONE, whatever the parent asked for. On completion it notifies the listener instead of running
 * the parent's completion handling.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet

/** 广告视频   */
class AdVideo : JzvdStdTikTok {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun init(context: Context?) {
        super.init(context)
        startButton.visibility = GONE
        bottomProgressBar.visibility = GONE
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        // Hidden again after the parent toggle, which may have shown them.
        startButton.visibility = GONE
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
        titleTextView.visibility = GONE
        bottomProgressBar.visibility = GONE
    }

    override fun onCompletion() {
        // The parent's onCompletion is not called, so only the listener is notified, and only when
        // one is set.
        if (listener != null) {
            listener!!.onComplete()
        }
    }

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        // All seven requested visibilities are ignored.
        super.setAllControlsVisiblity(
            GONE,
            GONE,
            GONE,
            GONE,
            GONE,
            GONE,
            GONE
        )
    }
}
