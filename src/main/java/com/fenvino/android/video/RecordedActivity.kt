/*
 * Records up to sixty seconds of video as a series of segments controlled by one capture button,
 * then hands the result to RecordePreviewActivity. The first tap submits recordRunnable to a
 * single-thread executor. That worker counts elapsed time in 100 ms steps and reports each whole
 * second to handler on the UI thread. Later taps pause and resume recording, and each resume adds
 * a new MediaEntity with a fresh mp4 path to medias. The worker and the click handlers share the
 * volatile fields recordFlag, pausing and timeCount. Complete stamps the last segment and calls
 * mergeVideo, while del_last drops the newest segment and rewinds timeCount to match the progress
 * view.
 */
package com.fenvino.android.video

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.devyk.aveditor.entity.MediaEntity
import com.devyk.aveditor.entity.Speed
import com.devyk.aveditor.utils.FileUtils
import com.fenvino.android.video.videoweight.CircularProgressView
import com.fenvino.android.video.videoweight.FocusImageView
import com.fenvino.android.yxszhfw.R

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import me.goldze.android.utils.ToastUtils

class RecordedActivity : AppCompatActivity(), View.OnClickListener {
    var videoView: VideoView? = null
    var mCapture: CircularProgressView? = null
    var mFocus: FocusImageView? = null
    var mCameraChange: ImageView? = null
    var complete: ImageView? = null//完成
    var btn_back: ImageView? = null//返回
    var del_last: ImageView? = null      //撤销上一步


    var time: TextView? = null
    var tip: TextView? = null
    /**
     * Written by onClick on the UI thread and read by the worker loop; while it is true, the loop
     * stops advancing timeCount.
     */
    @Volatile
    var pausing = false

    /**
     * True while a session runs. onClick sets it at once, so a quick second tap cannot submit
     * recordRunnable again, and onDestroy clears it to end the loop.
     */
    @Volatile
    var recordFlag: Boolean = false
    /**
     * Elapsed recording time in milliseconds, not counting paused spans; it stays a multiple of
     * 100 both in the worker and after del_last.
     */
    @Volatile
    var timeCount: Long = 0//又拍摄了多少时间
    var executorService: ExecutorService? = null
    var savePath: String? = null

    /**
     * Each call gives a new file name from the current time in milliseconds, under AAABBB in
     * external storage.
     */
    private fun createRecordFilePath(): String {
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + "AAABBB/" + System.currentTimeMillis() + ".mp4"
    }

    /**
     * 视频列表
     */
    private val medias: ArrayList<MediaEntity> = ArrayList()

    var count = ArrayList<Int>()

    private var speed = Speed.NORMAL


    /**
     * While pausing is true, the loop spins without sleeping or counting, so paused time is not
     * added. The limit is checked before each step is added, so the loop ends once timeCount
     * reaches 60100 or when recordFlag is cleared.
     */
    var recordRunnable=Runnable {
        try {
            recordFlag = true
            pausing = false
            timeCount = 0
            while (timeCount <= 60 * 1000 && recordFlag) {
                if (pausing) continue
                Thread.sleep(100)
                timeCount += 100
                // timeCount stays a multiple of 100, so it hits exactly 5000 when counting past it.
                // That is when complete appears, matching the five-second minimum in onClick.
                if (timeCount == 5000L) {
                    this@RecordedActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            complete!!.visibility = View.VISIBLE
                        }

                    })
                }

                // Fires once per whole second; for example, at 3000 the label shows 3/60s.
                if (timeCount % 1000 == 0L)
                    handler.sendEmptyMessage(msgUpdateTime)   //更新进度
            }
            recordFlag = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val msgUpdateTime = 0x001
    private val msgHideTip = 0x002
    private val msgToPlay = 0x003
    /**
     * Created along with the activity on the main thread, so messages sent by the worker are
     * handled on the thread where the views may be touched.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msgUpdateTime) {
                if (time!!.visibility == View.GONE)
                    time!!.visibility = View.VISIBLE
                time!!.setText("${timeCount / 1000}/60s");
            } else if (msg.what == msgHideTip) {
                if (tip != null)
                    tip!!.visibility = View.GONE
            } else if (msg.what == msgToPlay) {
                // savePath holds the merged output path that mergeVideo chose.
                toPlayUI(savePath!!)
            }
        }
    }

    private fun initView() {
        mCapture = findViewById<View>(R.id.mCapture) as CircularProgressView
        mFocus = findViewById<View>(R.id.focusImageView) as FocusImageView
        mCameraChange = findViewById<View>(R.id.btn_camera_switch) as ImageView
        btn_back = findViewById<View>(R.id.btn_back) as ImageView
        complete = findViewById<View>(R.id.complete) as ImageView
        videoView = findViewById(R.id.videoView)
        time = findViewById(R.id.time)
        del_last = findViewById<View>(R.id.del_last) as ImageView
        tip = findViewById<View>(R.id.mmtip) as TextView
        mCameraChange!!.setOnClickListener(this)
        // Uses the same sixty-second total as the worker loop's limit.
        mCapture!!.setTotal((60 * 1000))
        mCapture!!.setOnClickListener(this)
        btn_back!!.setOnClickListener { v ->
            onClick(v)
        }
        complete!!.setOnClickListener(this)
        del_last!!.setOnClickListener(this)
    }


    private fun mergeVideo() {
        // A single segment needs no merging, so the preview opens on its own path.
        if (medias.size == 1) {
            val mediaEntity = medias[0]
            val path = mediaEntity.path
            if (path != null) {
                toPlayUI(path)
            }

        } else {

            // Segments with a null path are left out; the rest stay in the order of medias.
            val inputList = ArrayList<String>()
            for (media in medias) {
                val path = media.path
                if (path != null) {
                    inputList.add(path)
                }
            }
            val file = File("sdcard/AAABBB")
            if (!file.exists()) {
                file.mkdirs()
            }
            val outPutPaht = "${file.absolutePath}/合并_${System.currentTimeMillis()}.mp4"//合并后的视频地址
            // Kept for the msgToPlay message, which opens the preview on this path.
            savePath = outPutPaht
            VideoMerger(inputList, outPutPaht)
        }
    }

    private fun toPlayUI(path: String) {
        var intent = Intent(this, RecordePreviewActivity::class.java)
        intent.putExtra("PATH", path)
        startActivity(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.mCapture -> {
                // The first tap starts a session: counting begins and the first segment is opened,
                // with stopDuration 0 until it is paused or completed.
                if (!recordFlag) {
                    executorService?.execute(recordRunnable) //开启这异步任务用于录像
                    var path = createRecordFilePath() //下一个mp4路径
                    FileUtils.createFileByDeleteOldFile(path)
                    medias.add(MediaEntity(path, System.currentTimeMillis(), 0L))
                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                    (mCapture!!.progress as CircularProgressView.Progress).start()
                    time!!.visibility = View.VISIBLE
                    recordFlag = true
                } else {
                    if (!pausing) {
                        // Pausing is refused before five seconds, the same point at which complete
                        // becomes visible.
                        if (timeCount < 5000) {
                            ToastUtils.showShort("拍摄五秒后可完成")
                            return
                        }
                        pausing = true
                        // Closes the current segment by stamping its stop time.
                        medias[medias.size - 1].stopDuration = System.currentTimeMillis()
                        (mCapture!!.progress as CircularProgressView.Progress).pause()
                        mCapture!!.setBackgroundResource(R.drawable.bt_capture_yuan)
                    } else {
                        // Resuming opens a new segment rather than extending the previous one.
                        var path = createRecordFilePath() //下一个mp4路径
                        FileUtils.createFileByDeleteOldFile(path)
                        medias.add(MediaEntity(path, System.currentTimeMillis(), 0L))
                        (mCapture!!.progress as CircularProgressView.Progress).resume()
                        mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                        pausing = false
                    }
                }
            }
            R.id.complete -> {
                // Stops the worker from counting further before the last segment is stamped and
                // merged.
                pausing = true
                medias[medias.size - 1].stopDuration = System.currentTimeMillis()
                mergeVideo()
            }
            R.id.del_last -> {
                // Needs at least one segment; with none, nothing happens.
                if (medias.isEmpty()) return
                // Removes the newest segment and deletes its file; the progress view is then
                // trimmed to match.
                val media = medias.removeAt(medias.size - 1)
                media?.also {
                    FileUtils.deleteFile(it.path)
                }
                (mCapture!!.progress as CircularProgressView.Progress).DelLastPart()

                // 根据当前进度显示计时器
                if (mCapture!!.theList.size == 0) {
                    // With no segments left, the timer resets to zero and is hidden.
                    timeCount = 0
                    time!!.visibility = View.GONE
                } else {
                    // Rounds down to a multiple of 100 so the worker's exact checks at 5000 and at
                    // each whole second still hit. For example, a last entry of 7350 gives
                    // timeCount 7300 and shows 7/60s.
                    timeCount = (mCapture!!.theList.get(mCapture!!.theList.size - 1) / 100 * 100).toLong()

                    time!!.setText("${mCapture!!.theList.get(mCapture!!.theList.size - 1) / 1000}/60s");
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recorde)
        // Keeps the screen on for the whole recording screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // With a single worker thread, recordRunnable never runs twice at the same time.
        executorService = Executors.newSingleThreadExecutor()
        initView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Clearing recordFlag ends the loop at its next check. shutdownNow interrupts any pending
        // sleep, and the runnable's catch block handles the resulting exception.
        recordFlag = false
        executorService?.shutdownNow()
        super.onDestroy()
    }


}
