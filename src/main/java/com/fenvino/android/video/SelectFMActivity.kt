/*
 * Lets the user pick a cover frame from a local video whose path comes in the "PATH" intent extra.
 * onCreate reads rotation, size and duration through one FFmpegMediaMetadataRetriever. A
 * main-thread coroutine then fills a horizontal RecyclerView with frames grabbed on the IO
 * dispatcher at a fixed time step, with three placeholder entries on each side. Scrolling the
 * strip turns the scroll offset into a time and hands a frame read to TaskManager, which updates
 * the preview images and the selected time. The next button returns that time as the "sel" extra
 * with RESULT_OK, and all frame reads lock on the retriever, which onDestroy releases under the
 * same lock.
 */
package com.fenvino.android.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.utils.TaskManager
import com.fenvino.android.video.adapter.ThumbnailAdapter2
import com.fenvino.android.yxszhfw.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever
import kotlinx.android.synthetic.main.activity_select_fm.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 视频预览
 * 注意事项，预览仅按时间点来截屏预览
 */
class SelectFMActivity : RxAppCompatActivity() {
    /**
     * Backing list of the adapter; it is only changed on the UI thread, because the IO-thread
     * reader posts each addition through runOnUiThread.
     */
    private var thumbnails: MutableList<FmEntity> = mutableListOf()
    lateinit var mThumbnailAdapter: ThumbnailAdapter2
    /**
     * Shared by the thumbnail loop and the scroll-driven reads; every frame call and the release
     * in onDestroy lock on this object.
     */
    val retriever: FFmpegMediaMetadataRetriever = FFmpegMediaMetadataRetriever()
    /**
     * Thumbnail extraction job started in initcyc; the next button and onDestroy cancel it, which
     * ends the loop through its isActive check.
     */
    var launch: Job? = null
    var launchMove: Job? = null
    /**
     * Video duration in milliseconds, set by MsetThumbnailData; while it is still 0, onScrolled
     * requests no frame because no frameTime is below 0.
     */
    var mTime = 0L
    var isScale = false
    var width = 0f
    var height = 0f
    var duraitonTotal = 0f
    var ortate = 0
    /**
     * Time in microseconds of the last scroll-driven request; starting at 1,000,010 lets a first
     * request near time 0 pass the 0.1 s filter.
     */
    var lastTime: Long = 1000 * 1000 + 10
    /**
     * Set from the frame shown by createRun; it is null when that read failed, which the next
     * button turns into 0.
     */
    var selectTime: Long? = 0
    val AVEditPath: String?
        get() = intent.getStringExtra("PATH")

    var extractor: MediaExtractor = MediaExtractor()
    var videoForamt: MediaFormat? = null
    var option = 2
    var lastpos = -1

    @Throws(IOException::class)
    private fun init() {
        AVEditPath?.let { extractor.setDataSource(it) }
        val trackCount = extractor.trackCount
        for (i in 0 until trackCount) {
            val trackFormat = extractor.getTrackFormat(i)
            val mime = trackFormat.getString(MediaFormat.KEY_MIME)!!
            if (mime.contains("video")) {
                videoForamt = trackFormat
                extractor.selectTrack(i)
                break
            }
        }
        if (videoForamt == null) {
            Log.e("info", "cant find video")
        }
        val width = videoForamt!!.getInteger(MediaFormat.KEY_WIDTH)
        val height = videoForamt!!.getInteger(MediaFormat.KEY_HEIGHT)
        Log.e(
            "info",
            "width=${width},height${height},durationTime" + videoForamt!!.getLong(MediaFormat.KEY_DURATION)
        )
    }

    /**
     * Must run after initl, because the Glide size and the scroll time mapping use width, height
     * and duraitonTotal set there.
     */
    private fun initcyc() {
        thumbnails.clear()
        cyc.layoutManager = LinearLayoutManager(this.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter2(thumbnails)
        cyc.adapter = mThumbnailAdapter
        // The three leading placeholders put the frame at time 0 at index 3, which the coroutine
        // below shows in centerImg.
        thumbnails.add(FmEntity(0, null, 2))
        thumbnails.add(FmEntity(0, null, 2))
        thumbnails.add(FmEntity(0, null, 2))
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            thumbnails.add(FmEntity(0, null, 2))
            thumbnails.add(FmEntity(0, null, 2))
            thumbnails.add(FmEntity(0, null, 2))
            mThumbnailAdapter.notifyDataSetChanged()
            // If no frame could be read, index 3 is the first trailing placeholder and its null
            // bitmap is shown.
            centerImg.setImageBitmap(thumbnails[3].bitmap)
            rlCenter.setBackgroundResource(R.drawable.yuanjiao_2_blue)
        }

        cyc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val pos: Int = linearLayoutManager.findFirstVisibleItemPosition()
                val firstVisiableChildView: View? = linearLayoutManager.findViewByPosition(pos)
                val itemWidth: Int = firstVisiableChildView!!.width
                // Pixels scrolled from the start: pos * itemWidth plus the hidden part of the
                // first visible item (itemWidth - right). Example: itemWidth 100, pos 2 with its
                // right edge at 50 gives 200 + 50 = 250.
                val position: Int = pos * itemWidth - firstVisiableChildView.right + itemWidth
                // duraitonTotal cancels out, so this is position / itemWidth * interval: 250 px
                // with a 1,000,000 µs interval gives 2,500,000 µs, one thumbnail width per
                // interval.
                var frameTime = (position / (itemWidth * duraitonTotal) * duraitonTotal * interval).toLong()
                // mTime is in milliseconds and frameTime in microseconds, hence the * 1000. A frame
                // is only requested inside the video and after moving more than 0.1 s from the
                // last request.
                if (frameTime < this@SelectFMActivity.mTime * 1000 && Math.abs(frameTime - lastTime) > 100000) {
                    createRun(frameTime)
                    lastTime = frameTime
                }
            }

        })
        // Shows the frame at time 0 in review at half the video size before any scrolling.
        Glide.with(this).setDefaultRequestOptions(RequestOptions().frame(0)).load(AVEditPath)
            .override((width / 2).toInt(), (height / 2).toInt()).into(review)
    }

    private fun initl() {
        try {
            retriever.setDataSource(AVEditPath)

        } catch (e: IllegalArgumentException) {
            ToastUtils.showToastText("视频地址加载失败")
            close.setOnClickListener {
                this@SelectFMActivity.finish()
            }
            return
        }
        // Rotation in degrees, 0 when the key is absent; adjustPhotoRotation applies it to every
        // frame.
        ortate = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
        width = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
        height = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()
        // Duration in milliseconds, so the test below means 10 s or less.
        duraitonTotal = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION).toFloat()
        if (duraitonTotal <= 10 * 1000) {
            option = 3
        }
        LogUtils.d("视频源角度${ortate},width=${width},height=${height},duraitonTotal${duraitonTotal},option$option")
        close.setOnClickListener {
            this@SelectFMActivity.finish()
        }
        next?.setOnClickListener {
            // Stops thumbnail extraction before the activity finishes.
            launch?.cancel()
            val intent = Intent()
            selectTime = selectTime ?: 0L
            // Only a positive time is passed back, otherwise 0.
            intent.putExtra("sel", if (selectTime!! > 0L) selectTime else 0L)
            this@SelectFMActivity.setResult(RESULT_OK, intent)
            this@SelectFMActivity.finish()
        }
    }

    /**
     * Spacing in microseconds between thumbnails, which onScrolled also uses to turn item widths
     * into time; it stays 10,000 until MsetThumbnailData sets it from the duration.
     */
    var interval: Long = 10 * 1000


    /**
     * 截取缩略图 占用资源较多
     */
    suspend fun MsetThumbnailData() {
        // The whole loop runs on the IO dispatcher; getFrameAtTime hands each frame to the UI
        // thread.
        withContext(Dispatchers.IO) {
            val duration = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
            var h = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat() ?: 0f
            var w = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat() ?: 0f
            LogUtils.e("w:${w},h:${h}")
            // fall back to 480 when either dimension is unknown
            val ha = if (w == 0f || h == 0f) 480f else (h)
            // Frames are requested at half the video size; w stays 0 when its value is unknown.
            h = ha / 2
            w = w / 2
            mTime = duration?.toLong() ?: 0
            // Examples: 20,000 ms gives a 1 s step and 20 frames; 45,000 ms gives a 2 s step and
            // 23 frames; 90,000 ms gives 3,000 * 1000 µs, a 3 s step and 30 frames.
            interval = if (mTime <= 30 * 1000) {
                1000 * 1000
            } else if (mTime > 30 * 1000 && mTime <= 60 * 1000) {
                2000 * 1000
            } else {
                (mTime / 30) * 1000
            }
            val durationUs = mTime * 1000
            var frameTime: Long = 0

            // isActive ends the loop after launch is cancelled; a frame read already running still
            // completes.
            while (frameTime < durationUs && isActive) {
                if (isScale) {
                    getScaledFrameAtTime(frameTime)
                } else {
                    getFrameAtTime(frameTime, w.toInt(), h.toInt())
                    Log.e("info", "name=" + Thread.currentThread().name)
                }
                frameTime += interval
                // True once, right after the fifth frame (frameTime = 5 × interval), which gives a
                // full refresh before the loop ends.
                if (frameTime / interval == 5L) {
                    updateFm(0, 4)
                }
            }
        }


    }

    var mFmEntity: FmEntity? = null

    /**
     * Returns bm unchanged for 0 degrees. Otherwise it returns a new bitmap rotated about its
     * centre, whose size swaps for 90 or 270 (960×540 becomes 540×960), or null when memory runs
     * out.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) return bm

        val m = Matrix()
        m.setRotate(orientationDegree.toFloat(), bm.width / 2f, bm.height / 2f)
        return try {
            Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (ex: OutOfMemoryError) {
            null
        }

    }


    /**
     * Returns null instead of throwing: a destroyed activity, a failed read or a failed rotation
     * leaves a null, and the !! throws into the catch.
     */
    fun getFrameAtCloseTime(frameTime: Long, w: Int, h: Int): FmEntity? {
        Log.e("info", "thread=" + Thread.currentThread().name)
        val startTime = System.currentTimeMillis()
        return try {
            // Holding the retriever lock keeps this read from overlapping release() in onDestroy,
            // and the isDestroyed check skips the read once the activity is destroyed.
            val bitmap = synchronized(retriever) { if (isDestroyed) null else retriever.getScaledFrameAtTime(frameTime, 2, w, h) }
            val entity = FmEntity(frameTime, adjustPhotoRotation(bitmap!!, ortate)!!)
            Log.e("info", "get Time en=" + frameTime + ",tiem=" + (System.currentTimeMillis() - startTime))
            entity
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same read as getFrameAtCloseTime, but failures are dropped silently; on success the entity
     * is appended to the strip on the UI thread.
     */
    fun getFrameAtTime(frameTime: Long, w: Int, h: Int) {
        val startTime = System.currentTimeMillis()
        try {
            val bitmap = synchronized(retriever) { if (isDestroyed) null else retriever.getScaledFrameAtTime(frameTime, 2, w, h) }
            val entity = FmEntity(frameTime, adjustPhotoRotation(bitmap!!, ortate)!!)
            runOnUiThread {
                thumbnails.add(entity)
                mThumbnailAdapter.notifyItemInserted(thumbnails.size - 1)
            }
            Log.e("info", "get Time en=" + frameTime + ",tiem=" + (System.currentTimeMillis() - startTime))
        } catch (e: Exception) {
        }
    }

    fun getScaledFrameAtTime(frameTime: Long) {
        try {
            val bitmap = synchronized(retriever) { if (isDestroyed) null else retriever.getScaledFrameAtTime(frameTime, 0, 96, 54) }
            val entity = FmEntity(frameTime, adjustPhotoRotation(bitmap!!, ortate)!!)
            runOnUiThread {
                thumbnails.add(entity)
                mThumbnailAdapter.notifyItemInserted(thumbnails.size - 1)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * The class-wide lock lets concurrent calls read one frame at a time, at a quarter of the
     * video size, into the shared mFmEntity.
     */
    suspend fun getFrameThumbnailData(frameTime: Long) {
        withContext(Dispatchers.IO) {
            synchronized(SelectFMActivity::class.java) {
                mFmEntity = getFrameAtCloseTime(frameTime, (width / 4).toInt(), (height / 4).toInt())
            }
        }
    }

    var mp: HashMap<String, Runnable> = HashMap(1)
    /**
     * The runnable given to TaskManager reads a frame at one third of the video size, then on the
     * UI thread shows it in review and centerImg and stores its time in selectTime.
     */
    fun createRun(frameTime: Long) {
        Log.e("info","time"+frameTime)
        TaskManager.getInstance().removeAll()
        val runnable = Runnable {
            val mFmEntity = getFrameAtCloseTime(frameTime, (width / 3).toInt(), (height / 3).toInt())
            this@SelectFMActivity.runOnUiThread {
                review.setImageBitmap(mFmEntity?.bitmap)
                if (mFmEntity?.bitmap != null) {
                    centerImg.setImageBitmap(mFmEntity?.bitmap)
                } else {
                    // When the read fails, centerImg shows a black bitmap of the same third size
                    // while review is set to null.
                    var bitmap = Bitmap.createBitmap((width / 3).toInt(), (height / 3).toInt(), Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.parseColor("#000000"))
                    centerImg.setImageBitmap(bitmap)
                }
                selectTime = (mFmEntity?.interval)
            }
        }
        TaskManager.getInstance().addTask(runnable)
    }

    /**
     * Once getFrameThumbnailData returns, both views show mFmEntity; because that field is shared,
     * they show whichever read stored last.
     */
    fun getFrameThread(frameTime: Long): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(frameTime)
            centerImg.setImageBitmap(mFmEntity?.bitmap)
            review.setImageBitmap(mFmEntity?.bitmap)
        }
    }

    /**
     * Cancels the previous preview job first, so a cancelled job does not reach its view updates
     * after withContext returns.
     */
    fun getfm(frameTime: Long) {
        launchMove?.cancel()
        launchMove = getFrameThread(frameTime)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(R.layout.activity_select_fm)
        // initl sets the retriever source and the dimensions that initcyc needs, so it must run
        // first.
        initl()
        initcyc()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The jobs are cancelled before the release so the thumbnail loop stops asking for frames.
        launch?.cancel()
        launchMove?.cancel()
        synchronized(retriever) { retriever.release() }
        try {
            // Recycles every thumbnail bitmap and drops the reference; placeholders have null
            // bitmaps and are skipped.
            thumbnails?.forEach {
                if (it.bitmap != null && !it?.bitmap!!.isRecycled) {
                    it.bitmap!!.recycle()
                    it.bitmap = null
                }
            }
        } catch (e: Exception) {
        }
        TaskManager.getInstance().shoutDown()
    }

    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    /**
     * Ignores both arguments and refreshes the whole adapter; posting through runOnUiThread lets
     * the IO loop call it.
     */
    fun updateFm(p: Int, pps: Int) {
        this.runOnUiThread {
            mThumbnailAdapter.notifyDataSetChanged()
        }
    }


}
