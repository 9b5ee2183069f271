/*
 * Video player view on top of MylJzvdStd for a swipe feed. It hides most of the standard controls
 * and reports how much of each resource was played. setUp(url, resId) first reports the outgoing
 * resource through computePalyCount, then stores the new resId and sends a start report.
 * onStatePlaying caches the duration that later reports divide by, and onCompletion sends a 100
 * percent report. detailP chooses between the full control set and the stripped feed layout.
 * isBackGroundUpload lets onBackGroud report once, then blocks further reports until playback or a
 * new setUp clears it.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import cn.jzvd.Jzvd
import cn.jzvd.JZDataSource
import com.fenvino.android.entity.PlayResEntity
import com.fenvino.android.entity.YCMusicReq
import com.fenvino.android.video.request.VideoRequest
import com.fenvino.android.yxszhfw.R

open class JzvdStdTikTok : MylJzvdStd {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var detailP: Boolean = false
    var listener: VideoPlayListener? = null

    /**
     * Nullable, and read with !! in onCompletion; true loops the video and false leaves the start
     * button shown.
     */
    var repeat: Boolean? = true
    var currentId: String = ""

    private var playResEntity: PlayResEntity = PlayResEntity()
    /**
     * Duration read at the last onStatePlaying and used as the divisor in computePalyCount; it
     * starts at 1.
     */
    private var duration: Long = 1L

    fun setOnListener(playListener: VideoPlayListener?) {
        listener = playListener
    }

    fun setDetail(detail: Boolean) {
        detailP = detail
    }

    /**
     * Sends a final report, then blanks resId so playCount's empty check drops any later report
     * for this resource.
     */
    fun onDestory() {
        computePalyCount()
        playResEntity.resId = ""
    }

    /**
     * Reports first, then sets the flag, so a second background call or a later computePalyCount
     * sends nothing more.
     */
    fun onBackGroud() {
        computePalyCount()
        playResEntity.isBackGroundUpload = true
    }

    /**
     * Percentage is mCurrentPosition * 100 / duration. For example, a position of 15000 with a
     * duration of 60000 gives 25. A zero duration divides by 1, and a negative result is clamped
     * to 0. Playtype "1" marks a progress report.
     */
    fun computePalyCount() {
        if (playResEntity.isBackGroundUpload) {
            return
        }
        if (playResEntity.resId == null) {
            return
        }
        val currentPosition = mCurrentPosition
        var percentage: Long = currentPosition * 100 / if (duration == 0L) 1L else duration
        percentage = if (percentage >= 0) percentage else 0
        playCount(playResEntity.resId, percentage.toString(), "1")
    }

    /**
     * Builds a YCMusicReq with resType "video" and hands it to VideoRequest.playCount. A null or
     * empty resId sends nothing.
     */
    private fun playCount(resId:String?, playPercentage: String, playType: String) {
        if (resId == null ||  resId.isEmpty()) {
            return
        }
        val req: YCMusicReq = YCMusicReq()
        req.playType = playType
        req.resId = resId
        req.resType = "video"
        req.playPercentage = playPercentage
        VideoRequest().playCount(req)
    }


    override fun reset() {
        super.reset()

    }

    override fun init(context: Context?) {
        super.init(context)
        // Sets the static Jzvd.WIFI_TIP_DIALOG_SHOWED flag before the controls are hidden,
        // alongside the empty showWifiDialog override.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        topContainer.visibility = GONE
        bottomContainer.visibility = GONE
        loadingProgressBar.visibility = INVISIBLE
        bottomProgressBar.visibility = GONE

        currentTimeTextView.visibility = GONE

        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        backButton.visibility = GONE
        batteryLevel.visibility = GONE

        progressBar.visibility = GONE
        titleTextView.visibility = GONE
        totalTimeTextView.visibility = GONE
        fullscreenButton.visibility = GONE
    }

    fun onPlayClick() {
        clickStart()
    }

    override fun setUp(url: String, resId: String?, screen: Int, mediaInterfaceClass: Class<*>) {
        // Clears the shared repeat flag so a fresh setup is not treated as a replay.
        MylJzvdStd.isRepeatPlay = false
        super.setUp(url, resId, screen, mediaInterfaceClass)
    }


    override fun setUp(url: String, resId: String?) {
        val jz = JZDataSource(url, "")
        // Must run before resId is replaced, so the outgoing resource gets its percentage.
        // Clearing isBackGroundUpload afterwards lets the new resource report even after a
        // background pause.
        computePalyCount()
        playResEntity.resId = (resId)
        playResEntity.isBackGroundUpload = false
        MylJzvdStd.isRepeatPlay = false
        // Empty title, screen 0 and the JZMediaIjk engine. A playType "0" report with 0 percent
        // then marks the start.
        super.setUp(jz, 0, JZMediaIjk::class.java)
        playCount(resId, 0.toString(), "0")

    }

    /**
     * 是否重播
     *
     * @param repeat
     */
    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }
    override fun showWifiDialog() {}

    override fun onStateNormal() {
        super.onStateNormal()
        startButton.visibility = VISIBLE
        if (detailP) {
            posterImageView.visibility = VISIBLE
        }
    }

    /** 播放中 */
    override fun onStatePlaying() {
        super.onStatePlaying()
        // Reaching playing re-enables reporting and refreshes the duration. Listeners get
        // onPreparing only once playback actually runs.
        playResEntity.isBackGroundUpload = false
        duration = getDuration()
        listener?.onPreparing()
    }

    override fun onStatePause() {
        super.onStatePause()
        if (detailP) {
            posterImageView.visibility = VISIBLE
        }
    }

    override fun onStatePreparing() {
        super.onStatePreparing()

    }

    override fun onStateError() {
        super.onStateError()
        backButton.visibility = GONE
        batteryLevel.visibility = GONE
        titleTextView.visibility = GONE
    }

    override fun onNetError() {
        super.onNetError()
        loadingProgressBar.visibility = VISIBLE
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
        titleTextView.visibility = GONE
    }

    override fun dissmissControlView() {
        // Hides controls only while a video is active. The work is posted, so it runs later on the
        // view's message queue rather than inside the caller.
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post {
                bottomContainer.visibility = INVISIBLE
                topContainer.visibility = INVISIBLE
                startButton.visibility = INVISIBLE
                posterImageView.visibility = INVISIBLE
                clarityPopWindow?.dismiss()
                // The thin bottom progress bar replaces the hidden controls in every screen mode
                // except tiny.
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.visibility = VISIBLE
                }
            }
        }
    }

    /**videoView Listener */
    override fun onProgress(progress: Int,  position: Long,  duration: Long) {
        super.onProgress(progress, position, duration)
    }

    override fun onScreenDoubleClick() {
        listener?.onDoubleClick()
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()


        // In feed mode a tap is forwarded to the start button. The containers that super may have
        // shown are then hidden again.
        if (!detailP) {
            startButton.performClick()

            bottomContainer.visibility = GONE
            topContainer.visibility = GONE
            titleTextView.visibility = GONE


        } else {
            progressBar.visibility = VISIBLE
            totalTimeTextView.visibility = VISIBLE
        }


    }

    override fun onCompletion() {
        // On repeat, seeks to 10, sets the shared isRepeatPlay flag and clicks the start button
        // twice, keeping the button hidden. Otherwise one click is made and the button stays
        // visible. Either way a 100 percent report follows.
        if (repeat!!) {
            mediaInterface.seekTo(10L)
            MylJzvdStd.isRepeatPlay = true
            loadingProgressBar.visibility = INVISIBLE
            startButton.performClick()
            startButton.performClick()
            startButton.visibility = INVISIBLE
        } else {
            startButton.performClick()
            startButton.visibility = VISIBLE
        }
        playCount(playResEntity.resId, 100.toString(), "1")
    }

    override fun setAllControlsVisiblity(topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int, posterImg: Int, bottomPro: Int, retryLayout: Int) {
        // Detail mode keeps the requested visibilities. Feed mode honours only the start button,
        // the loading indicator (through showloadingDelayed) and the retry layout, and forces the
        // rest.
        if (detailP) {
            super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout)
        } else {
            topContainer.visibility = GONE
            bottomContainer.visibility = GONE
            startButton.visibility = startBtn
            showloadingDelayed(loadingPro)

            posterImageView.visibility = INVISIBLE
            bottomProgressBar.visibility = VISIBLE
            mRetryLayout.visibility = retryLayout
            backButton.visibility = GONE
        }


    }
    override fun updateStartImage() {

        // The pause icon is set only in detail mode while playing; any state other than playing,
        // error or auto-complete resets to the play icon. Every branch hides the replay text.
        if (state == STATE_PLAYING) {
            startButton.visibility = VISIBLE
            if (detailP) {
                startButton.setImageResource(R.drawable.jz_click_pause_selector)
            }
            replayTextView.visibility = GONE
        } else if (state == STATE_ERROR) {
            startButton.visibility = INVISIBLE
            replayTextView.visibility = GONE
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.visibility = VISIBLE
            replayTextView.visibility = GONE
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector)
            replayTextView.visibility = GONE
        }
    }

}
