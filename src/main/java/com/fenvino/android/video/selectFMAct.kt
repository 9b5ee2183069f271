/*
 * Lets the user pick a cover frame from the video whose path arrives in the "PATH" extra, and
 * returns that frame's time in microseconds as the "sel" result. onCreate reads the video's
 * rotation and size into the shared retriever before it builds the list, because the list, the
 * preview and the frame sampling all read those fields. A coroutine on the main dispatcher samples
 * frames on the IO dispatcher, at a step chosen from the duration, and posts each thumbnail to the
 * main thread, the only thread that changes the list. Clicking a thumbnail shows it large and
 * moves the highlight, and destroying the activity cancels sampling, releases the retriever and
 * recycles the bitmaps.
 */
package com.fenvino.android.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.video.adapter.ThumbnailAdapter
import com.fenvino.android.yxszhfw.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever
import kotlinx.android.synthetic.main.activity_select_f_m.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.goldze.android.utils.LogUtils
import qiu.niorgai.StatusBarCompat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class selectFMAct : RxAppCompatActivity() {
    private var mThumbnail: MutableList<FmEntity> = ArrayList()
    lateinit var mThumbnailAdapter: ThumbnailAdapter
    /**
     * Video duration in milliseconds, set while sampling.
     */
    var mTime = 0L
    val retriever: FFmpegMediaMetadataRetriever = FFmpegMediaMetadataRetriever()
    /**
     * Rotation in degrees from metadata, applied to every decoded frame.
     */
    var ortate = 0
    var height = 0f
    var width = 0f
    /**
     * Set for videos longer than 10 minutes, where thumbnails are 96x54 and a click decodes a
     * fresh half-size frame.
     */
    var isScale = false
    var launch: Job? = null
    /**
     * Index of the highlighted thumbnail, or -1 before the first click.
     */
    var lastpos: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_f_m)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        initl()
        initcyc()

    }

    private fun initcyc() {
        mThumbnail.clear()
        cyc.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter(mThumbnail)
        cyc.adapter = mThumbnailAdapter

        // The list is already attached, so the refresh after sampling also shows the frames added
        // after the early four-frame refresh.
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            mThumbnailAdapter.notifyDataSetChanged()
        }
        mThumbnailAdapter.setOnItemClickListener { adapter, view, position ->
            //加载当前选择帧
            if (isScale) {
                // In scaled mode the stored 96x54 thumbnail is not shown; a frame at half the
                // source size is decoded at the clicked entry's time.
                try {
                    try {
                        // The frame time is taken from the clicked thumbnail's entry.
                        review.setImageBitmap(adjustPhotoRotation(retriever.getScaledFrameAtTime(mThumbnail[position].interval, 0, (width / 2).toInt(), (height / 2).toInt()), ortate))
                    } catch (e: Exception) {
                        review.setImageBitmap(adjustPhotoRotation(retriever.getScaledFrameAtTime(mThumbnail[position].interval, 0, (width / 2).toInt(), (height / 2).toInt()), ortate))
                    }
                } finally {
                }
            } else {
                review.setImageBitmap(mThumbnail.get(position).bitmap)
            }
            // A repeated click on the same item skips the highlight update, and the previous item
            // is refreshed so its highlight clears.
            if (lastpos != position) {
                mThumbnailAdapter.sel = position
                mThumbnailAdapter.notifyItemChanged(position)
                if (lastpos != -1) {
                    mThumbnailAdapter.notifyItemChanged(lastpos)
                }
                lastpos = position
            }
        }

        // Until a thumbnail is clicked, the preview shows the frame at time 0 at half the source
        // size.
        Glide.with(this).setDefaultRequestOptions(RequestOptions().frame(0.toLong())).load(
                getAVEditPath()).override((width / 2).toInt(), (height / 2).toInt()).into(
                review)

    }

    private fun initl() {
        getAVEditPath()?.let {
            retriever.setDataSource(it)
            ortate = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt()
            width = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
            height = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()
        }
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                launch?.cancel()
                val intent = Intent()
                // Index 0 and no selection both return 0L; any other index returns that entry's
                // time in microseconds.
                intent.putExtra("sel", if (lastpos > 0) mThumbnail[lastpos].interval else 0L)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * Sampling step in microseconds, left at 1 second for videos up to 15 seconds.
     */
    var interval: Long = 1000000
    suspend fun MsetThumbnailData() = withContext(Dispatchers.IO) {

        // The duration is in milliseconds, and the loop multiplies it by 1000 to compare it with
        // frame times in microseconds.
        val duration = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
        var height = retriever.extractMetadata(
                FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()

        var width = retriever.extractMetadata(
                FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
        LogUtils.e("w:" + width + ",h:" + height)
        val iw = (width / 2).toInt()
        val ih = (height / 2).toInt()
        mTime = duration.toLong()

        // Example: a 90,000 ms video takes the second branch, so with a 6 s step frames are
        // sampled at 0, 6 … 84 s, which gives 15 thumbnails.
        if (mTime > 15000 && mTime <= 60000) {//15秒至1分钟，间隔2秒取帧
            interval = 2000000
        } else if (mTime > 60000 && mTime <= 300000) {//1分钟至5分钟，间隔6秒取帧
            interval = 6000000
        } else if (mTime > 300000) {//5分钟以上，间隔15秒取帧
            interval = 15000000
        }

        if (mTime > 600000) { //超过10分钟，缩略图使用固定小尺寸
            isScale = true
        }
        var frameTime = 0L
        // The isActive check lets a cancel from the next button or from onDestroy stop the loop
        // between frames.
        while (isActive && frameTime < duration.toLong() * 1000) {
            if (isScale) {
                getScaledFrameAtTime(frameTime)
            } else {
                getFrameAtTime(frameTime, iw, ih)
            }

            frameTime += interval

            // frameTime stays a multiple of interval, so the quotient is 4 just after the fourth
            // attempt; with a 2 s step that is 8,000,000 / 2,000,000. The refresh is queued behind
            // the four posted adds.
            if (frameTime / interval == 4L) {
                updateFm(0, 5) //取到前4帧时先刷新一次视图
            }
        }
    }

    //按角度旋转图片
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {

        if (orientationDegree == 0) return bm
        val m = Matrix()
        // Rotates about the bitmap's centre, and createBitmap sizes the result to the rotated
        // bounds.
        m.setRotate(orientationDegree.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
        return try {
            Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (ex: OutOfMemoryError) {
            // Callers apply !! to this null, which throws inside their try, so that frame is
            // skipped.
            null
        }

    }

    fun getAVEditPath(): String? {
        return intent.getStringExtra("PATH")
    }

    fun getFrameAtTime(frameTime: Long, frameWidth: Int, frameHeight: Int) {
        try {
            // Any decode or rotation failure is swallowed, so that time gets no thumbnail and
            // later entries move down an index.
            val entity = FmEntity(frameTime, adjustPhotoRotation(retriever.getScaledFrameAtTime(frameTime, 2, frameWidth, frameHeight)!!,
                    ortate)!!)
            // The add is posted so the list is only changed on the main thread, where the adapter
            // reads it.
            runOnUiThread { mThumbnail.add(entity) }
        } catch (e: Exception) {
        }

    }

    fun getScaledFrameAtTime(frameTime: Long) {
        try {
            val entity =
                    FmEntity(frameTime, adjustPhotoRotation(retriever.getScaledFrameAtTime(
                            frameTime, 2, 96, 54)!!, ortate)!!)
            runOnUiThread { mThumbnail.add(entity) }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        // Release waits for the job so that the IO loop is not decoding with a released retriever;
        // with no job, the retriever is released at once.
        launch?.invokeOnCompletion { retriever.release() } ?: retriever.release()
        // Each bitmap is recycled once and its reference cleared.
        for (entity in mThumbnail) {
            entity.bitmap?.let {
                if (!it.isRecycled) {
                    it.recycle()
                    entity.bitmap = null
                }
            }
        }
    }

    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    fun updateFm(position: Int, totalCount: Int) {
        //刷新列表
        runOnUiThread(object : Runnable {
            override fun run() {
                mThumbnailAdapter.notifyDataSetChanged()
            }
        })
    }
}
