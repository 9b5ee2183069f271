/*
 * Lets the user pick a cover frame from the video whose path arrives in the "PATH" intent extra,
 * and returns the chosen time to the caller. onCreate reads rotation, size and duration through
 * FFmpegMediaMetadataRetriever, then sets up a MediaExtractor and a started MediaCodec decoder for
 * the first video track. Next it fills a horizontal RecyclerView with thumbnails decoded on the IO
 * dispatcher. Scrolling turns the scroll offset into a time and queues a TaskManager task that
 * decodes a frame near that time into the preview images and updates selectTime. Calls into the
 * shared codec and extractor run inside a lock on the class object, and onDestroy takes the same
 * lock before stopping and releasing them. "Next" returns selectTime as "sel" with RESULT_OK.
 */
package com.fenvino.android.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.yxszhfw.R
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.utils.TaskManager
import com.fenvino.android.video.adapter.ThumbnailAdapter2
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever

import me.goldze.android.utils.LogUtils

import qiu.niorgai.StatusBarCompat

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectFMActivity2 : RxAppCompatActivity() {
    /**
     * Rotation in degrees read from the "rotate" metadata; only the retriever thumbnail path
     * applies it, through adjustPhotoRotation.
     */
    var ortate = 0
    lateinit var mThumbnailAdapter: ThumbnailAdapter2
    var launch: Job? = null
    var launchMove: Job? = null
    /**
     * Video duration in milliseconds, set by MsetThumbnailData; the scroll listener uses it as the
     * upper bound for requested times.
     */
    var mTime = 0L
    var isScale = false
    var width = 0F
    var height = 0F
    /**
     * Duration in milliseconds from the retriever; it appears in both the numerator and the
     * denominator of the scroll formula.
     */
    var duraitonTotal = 0F
    lateinit var videoForamt: MediaFormat
    lateinit var mediaCodec: MediaCodec
    /**
     * Track duration from MediaFormat.KEY_DURATION, which is in microseconds; only processByEx2
     * reads it.
     */
    var durationTime = 0L
    /**
     * Nothing in this class assigns this value, so it stays 0 and getBitmapImageFromYuv takes its
     * no-rotation branch.
     */
    var rotation = 0
    var mFmEntity: FmEntity? = null

    private var thumbnails: MutableList<FmEntity> =
        ArrayList<FmEntity>()

    val retriever = FFmpegMediaMetadataRetriever()
    /**
     * Last time requested by scrolling, in microseconds. From this start value, a first scroll
     * request needs frameTime more than 100,000 µs away from 1,000,010.
     */
    var lastTime = 1000010L
    /**
     * Set from the decoded entity on the UI thread; "Next" sends it only when it is positive.
     */
    var selectTime: Long? = 0
    var extractor: MediaExtractor = MediaExtractor()
    private val colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible

    var lastpos = -1
    /**
     * Step in microseconds between thumbnail times; MsetThumbnailData replaces this default before
     * decoding.
     */
    var interval = 10000L

    var mp = HashMap<String, Runnable>()


    private fun getAVEditPath(): String? = intent.getStringExtra("PATH")

    /**
     * Sets up the extractor and decoder that processByEx uses. It must finish before initcyc
     * starts thumbnail decoding.
     */
    private fun init() {
        val videoPath = getAVEditPath()
        if (videoPath != null) {
            extractor.setDataSource(videoPath)
        }
        val trackIndex = selectTrack(extractor)
        if (trackIndex < 0) {
            // A file with no track whose MIME starts with "video/" aborts onCreate with this
            // exception.
            throw RuntimeException("No video track found in ")
        } else {
            extractor.selectTrack(trackIndex)
            videoForamt = extractor.getTrackFormat(trackIndex)
            val mime: String = videoForamt.getString(MediaFormat.KEY_MIME)!!

            //创建解码器
            mediaCodec = MediaCodec.createDecoderByType(mime)

            // Only prints the capabilities to standard output; it does not change the format.
            showSupportedColorFormat(mediaCodec.codecInfo.getCapabilitiesForType(mime))



            // 设置解码器显示的颜色类型
            if (isColorFormatSupported(colorFormat, mediaCodec.codecInfo.getCapabilitiesForType(mime))) {
                // The YUV420 flexible format is requested only when the codec lists it, so
                // configure does not get a color format the decoder lacks.
                videoForamt.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
            }
            //获取视频长度
            durationTime = videoForamt.getLong(MediaFormat.KEY_DURATION)

            Log.e("info", "width=${width},height${height},durationTime${durationTime}")


            // The first codec served only to read capabilities. A fresh decoder is then created
            // for the same MIME and configured with the possibly updated format.
            mediaCodec.release()
            //重新创建解码器
            mediaCodec = MediaCodec.createDecoderByType(videoForamt.getString(MediaFormat.KEY_MIME)!!)
                ?: throw NullPointerException()

            //configure之后，解码器就处于Configured状态
            mediaCodec.configure(videoForamt, null, null, 0)

            //start之后就处于Executing状态
            mediaCodec.start()


        }

    }

    /**
     * Builds the thumbnail strip and its scroll handling, and starts the coroutine that decodes
     * thumbnails.
     */
    private fun initcyc() {

        thumbnails.clear()

        findViewById<RecyclerView>(R.id.cyc).layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter2(thumbnails)
        findViewById<RecyclerView>(R.id.cyc).adapter = mThumbnailAdapter
        // Three blank entries before and three after the real thumbnails act as padding on each
        // end of the strip.
        thumbnails.add(FmEntity(0))
        thumbnails.add(FmEntity(0))
        thumbnails.add(FmEntity(0))
        // Runs on Main but suspends while MsetThumbnailData decodes on IO. The padding, the
        // refresh and the center image follow only after decoding ends or the job is cancelled.
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            thumbnails.add(FmEntity(0))
            thumbnails.add(FmEntity(0))
            thumbnails.add(FmEntity(0))
            LogUtils.e("len===" + thumbnails.size)
            mThumbnailAdapter.notifyDataSetChanged()
            // Index 3 is the first entry after the three leading placeholders, which is the
            // thumbnail decoded at time 0 when decoding produced one.
            findViewById<ImageView>(R.id.centerImg).setImageBitmap(thumbnails.get(3).bitmap)
            findViewById<RelativeLayout>(R.id.rlCenter).setBackgroundResource(com.fenvino.android.yxszhfw.R.drawable.yuanjiao_2_blue)
        }

        findViewById<RecyclerView>(R.id.cyc).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Only the first visible item and its right edge are needed to compute the scroll
                // distance below.
                val i = layoutManager.findFirstVisibleItemPosition()

                val view = layoutManager.findViewByPosition(i)!!
                val width = view.width
                val right = view.right


                // Maps the horizontal scroll to a time in microseconds. The first visible item's
                // index times the item width, plus the part of it already scrolled off (width -
                // right), is the scrolled distance in pixels. duraitonTotal cancels out, leaving
                // items scrolled × interval. Example: width 100, i = 2, right = 40 gives 260 / 100
                // = 2.6 items; with interval 1,000,000 that is frameTime = 2,600,000 µs.
                val play = ((i * width - right + width).toFloat() / (width * duraitonTotal).toFloat()) * duraitonTotal * interval
                val frameTime = (play).toLong()

                // mTime is in milliseconds and frameTime in microseconds, hence the ×1000. A new
                // frame is requested only inside the video and only when frameTime is more than
                // 100,000 µs (0.1 s) from the last requested time.
                if (frameTime < mTime * 1000
                        && Math.abs(frameTime - lastTime) > 100000) {
                    // The frame is decoded off the UI thread. Its result updates the preview
                    // images and selectTime.
                    createRun(frameTime)
                    lastTime = frameTime
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

        })

        // Shows frame 0 of the video at half the metadata size as the preview until a scroll
        // decodes another frame.
        Glide.with(this).setDefaultRequestOptions(
                RequestOptions().frame(0)).load(getAVEditPath()).override((width / 2).toInt(), (height / 2).toInt()).into(findViewById<ImageView>(R.id.review))
    }


    /**
     * Reads the metadata that initcyc and the scroll math depend on, and wires the close and next
     * buttons. It must run before initcyc.
     */
    private fun initl() {

        retriever.setDataSource(getAVEditPath())
        // A missing "rotate" value leaves ortate at 0; width, height and duration are converted
        // without a null check.
        retriever.extractMetadata("rotate")?.toInt()?.let {
            ortate = it
        }
        retriever.extractMetadata("video_width").toFloat().let {
            width = it
        }

        retriever.extractMetadata("video_height").toFloat().let {
            height = it
        }
        retriever.extractMetadata("duration").toFloat().let {
            duraitonTotal = it
        }



        findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stops the thumbnail decoding loop before the activity finishes.
                launch?.cancel()
                var intent = Intent()
                // A null selectTime would throw here. A time of 0 or less is sent as 0L.
                intent.putExtra("sel", if (selectTime!! > 0) selectTime else 0L)
                setResult(Activity.RESULT_OK, intent)

                finish()
            }
        })


    }

    //检查解码器是否支持指定颜色格式的解码
    private fun isColorFormatSupported(colorFormat: Int, caps: MediaCodecInfo.CodecCapabilities): Boolean {
        // Linear scan of every format the codec reports; true on the first exact match.
        for (c in caps.colorFormats) {
            if (c == colorFormat) {
                return true
            }
        }
        return false
    }

    //判断image的颜色格式是否为YUV_420_888、NV21或YV12
    private fun isImageFormatSupported(image: Image): Boolean {
        val format = image.format
        return when (format) {
            // These three formats are the YUV layouts that dataFromImage knows how to repack.
            ImageFormat.YUV_420_888, ImageFormat.NV21, ImageFormat.YV12 -> true
            else -> false
        }
    }

    //通过遍历所有轨道来找到视频轨道
    private fun selectTrack(extractor: MediaExtractor): Int {
        // Select the first video track we find, ignore the rest.
        val numTracks = extractor.trackCount
        // Example: with an audio track at index 0 and a video track at index 1, this returns 1.
        // The extractor's track order decides which video track is chosen when there are several.
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            if (mime.startsWith("video/")) {
                return i
            }
        }
        return -1
    }

    private fun showSupportedColorFormat(caps: MediaCodecInfo.CodecCapabilities) {
        print("supported color format: ")
        for (c in caps.colorFormats) {
            print("$c\t")
        }
        println()
    }

    /**
     * Decodes one thumbnail every interval microseconds from time 0 up to the duration, and
     * appends each to thumbnails.
     */
    suspend fun MsetThumbnailData() {
        withContext(Dispatchers.IO) {

            var dulation = retriever.extractMetadata("duration")
            var h = retriever.extractMetadata("video_height").toFloat()
            var w = retriever.extractMetadata("video_width").toFloat()
            LogUtils.e("w:${w},h:${h}")

            w /= 2
            h /= 2
            mTime = dulation.toLong()


            // Examples: 20,000 ms gives 1 s steps and 20 thumbnails; 45,000 ms gives 2 s steps and
            // 23 thumbnails (0 to 44 s); 120,000 ms gives 120000 / 30 * 1000 = 4,000,000 µs, so 30
            // thumbnails.
            if (mTime <= 30000) {
                interval = 1000000
            } else if (mTime > 30000 && mTime <= 60000) {
                interval = 2000000
            } else {
                interval = mTime / 30 * 1000
            }

            // Duration converted from milliseconds to microseconds, the unit of frameTime and
            // interval.
            var end = dulation.toLong() * 1000

            var frameTime = 0L
            // isActive lets launch.cancel(), from "Next" or onDestroy, stop the loop between
            // frames.
            while (frameTime < end && isActive) {

                Thread.currentThread().let { Log.e("info", "name=${it.name}") }
                // isScale is never set to true in this class, so the codec path below is the one
                // taken.
                if (isScale) {
                    getScaledFrameAtTime(frameTime)
                } else {
                    // The lock keeps this decode from overlapping a scroll decode or the release
                    // in onDestroy, since all three use the same codec and extractor.
                    synchronized(SelectFMActivity2::class.java) {
                        getFrameAtTime(frameTime, w.toInt(), h.toInt())
                    }
                }
                frameTime += interval


                // frameTime is always a multiple of interval, so this is true exactly once, after
                // the fifth frame. The list is then refreshed so early thumbnails show before
                // decoding ends.
                if (frameTime / interval == 5L) {
                    updateFm(0, 4)
                }

            }

        }
    }


    /**
     * Rotates about the bitmap center. createBitmap with the matrix sizes the result to the
     * rotated bounds, so 90° swaps width and height. Returns null when memory runs out.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) return bm
        val m = Matrix()
        m.setRotate(orientationDegree.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
        val targetWidth: Float
        val targetHeight: Float
        targetWidth = bm.width.toFloat()
        targetHeight = bm.height.toFloat()
        var targetBitmap: Bitmap?
        try {
            targetBitmap = Bitmap.createBitmap(bm, 0, 0, targetWidth.toInt(), targetHeight.toInt(), m, true)
        } catch (ex: OutOfMemoryError) {
            return null
        }
        return targetBitmap
    }

    /**
     * Receives the decoded frame, or null when conversion fails; processByEx calls it only when an
     * output buffer carries data.
     */
    interface FrameCallback {
        fun onBitmap(image: Bitmap?)
    }

    /**
     * Writes the bitmap into a shared holder so that getFrameAtCloseTime can return it once
     * processByEx returns, since the callback runs synchronously.
     */
    class BitmapSetter internal constructor(private val ref: Ref.ObjectRef<FmEntity?>) : FrameCallback {
        override fun onBitmap(bitmap: Bitmap?) {
            ref.element!!.bitmap = bitmap
        }
    }


    /**
     * Queues a decode for frameTime in microseconds and drops every task still pending, so rapid
     * scrolling decodes only the latest request.
     */
    fun createRun(
            frameTime: Long,
    ) {


        Log.e("info", "time$frameTime")

        TaskManager.getInstance().removeAll()
        val runnable = object : Runnable {
            override fun run() {
                // Runs on TaskManager's thread, holding the same class lock as thumbnail decoding.
                val fEntity = synchronized(SelectFMActivity2::class.java) {
                    getFrameAtCloseTime(frameTime, (width / 3).toInt(), (height / 3).toInt())
                }
                runOnUiThread(object : Runnable {
                    override fun run() {
                        findViewById<ImageView>(R.id.review).setImageBitmap(fEntity?.bitmap)
                        findViewById<ImageView>(R.id.centerImg).setImageBitmap(fEntity?.bitmap)
                        // If decoding threw, fEntity is null and selectTime keeps its old value.
                        // The images are set to null in that case too, and also when no frame came
                        // out.
                        selectTime = fEntity?.interval ?: selectTime
                    }

                })

            }
        }
        TaskManager.getInstance().addTask(runnable)
    }


    /**
     * Returns an entity built from frameTime whose bitmap is null when the codec produced no frame
     * within its timeouts. Returns null only when an exception escapes.
     */
    fun getFrameAtCloseTime(
            frameTime: Long,
            w: Int,
            h: Int,

            ): FmEntity? {
        Thread.currentThread().let { Log.e("info", "thread=${it.name}") }
        val time = System.currentTimeMillis()
        try {
            val ref: Ref.ObjectRef<FmEntity?> = Ref.ObjectRef()
            ref.element = FmEntity(frameTime, null)
            processByEx(frameTime, BitmapSetter(ref))
            Log.e("info", "get Time en=${frameTime},tiem=${System.currentTimeMillis() - time}")
            return ref.element
        } catch (e: Exception) {

        }
        return null
    }


    fun getFrameAtTime(frameTime: Long, w: Int, h: Int) {
        val time = System.currentTimeMillis()
        try {
            processByEx(frameTime, object : FrameCallback {
                override fun onBitmap(image: Bitmap?) {
                    // The add is posted to the UI thread, where the adapter reads the list. If no
                    // output frame comes, nothing is added, so the strip can hold fewer thumbnails
                    // than steps.
                    runOnUiThread { thumbnails.add(FmEntity(frameTime, image)) }
                }


            })
            Log.e("info", "get Time en=${frameTime},tiem=${System.currentTimeMillis() - time}")
        } catch (e: Exception) {

        }


    }


    /**
     * Feeds at most one sample and takes at most one output buffer, each with a 10 ms (10 * 1000
     * µs) wait. The extractor seeks to the sync sample closest to the requested time, so the frame
     * returned is a key frame near that time rather than the exact one.
     */
    fun processByEx(
            presentationTimeUs: Long,
            callback: FrameCallback
    ) {

        val bufferInfo = MediaCodec.BufferInfo()
        val inputBuffers: Array<ByteBuffer?>? = if (Build.VERSION.SDK_INT < 21) {
            mediaCodec.inputBuffers
        } else {
            null
        }
        var timeUs = presentationTimeUs

        Log.e("info", "inPutDown========$timeUs")

        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

        val inputBufferIndex = mediaCodec.dequeueInputBuffer(10 * 1000L)
        if (inputBufferIndex >= 0) {
            var inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex)

            // The sample is queued only when the read returns a size of 0 or more. A negative size
            // means no sample remains at the extractor position.
            val sampleSize = extractor.readSampleData(inputBuffer!!, 0)


            if (sampleSize >= 0) {
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, sampleSize, extractor.sampleTime, 0)
                extractor.advance()
            }

        }

        var outputBufferInfo = mediaCodec.dequeueOutputBuffer(bufferInfo, 10 * 1000L)
        // Status codes are ignored; only a non-negative value is a buffer index that holds a
        // frame.
        when (outputBufferInfo) {

            MediaCodec.INFO_TRY_AGAIN_LATER -> {

            }
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {

            }
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
            }
            else -> {
                //dequeueOutputBuffer的返回正值的时候，是代表了当前输出BUFFER的index的，所以走到这个分支来
                val doRender = bufferInfo.size != 0
                if (doRender) {
                    var outputBuffer = mediaCodec.getOutputImage(outputBufferInfo)
                    // The Image is read and closed in dataFromImage before releaseOutputBuffer,
                    // because the codec reclaims the buffer's memory on release.
                    val bitmap = dataFromImage(outputBuffer!!)

                    callback.onBitmap(bitmap)
                    mediaCodec.releaseOutputBuffer(outputBufferInfo, doRender)
                } else {
                    mediaCodec.releaseOutputBuffer(outputBufferInfo, false)
                }


            }
        }




    }


    /**
     * Loops until the decoder reports end of stream. It seeks and queues one sample per pass, then
     * sends end of stream once the read fails or frameIndex × presentationTimeUs exceeds
     * durationTime. Example: 2,000,000 µs against 10,000,000 µs allows five samples. Every output
     * buffer goes to the callback.
     */
    fun processByEx2(
            presentationTimeUs: Long,
            callback: FrameCallback
    ) {

        val bufferInfo = MediaCodec.BufferInfo()
        val inputBuffers: Array<ByteBuffer?>? = if (Build.VERSION.SDK_INT < 21) {
            mediaCodec.inputBuffers
        } else {
            null
        }
        var frameIndex = 1
        var isInputDone = false
        var isOutputDone = false
        while (!isOutputDone) {
            if (!isInputDone) {

                extractor.seekTo(presentationTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

                val inputBufferIndex = mediaCodec.dequeueInputBuffer(5000)
                if (inputBufferIndex >= 0) {
                    var inputBuffer = if (Build.VERSION.SDK_INT >= 21) {
                        mediaCodec.getInputBuffer(inputBufferIndex)
                    } else {
                        inputBuffers!!.get(inputBufferIndex)
                    }

                    val sampleSize = extractor.readSampleData(inputBuffer!!, 0)


                    if (sampleSize > 0 && frameIndex * presentationTimeUs <= durationTime) {
                        val presentationTimeUs = extractor.sampleTime

                        val flags = extractor.sampleFlags
                        mediaCodec.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, 0)
                        extractor.advance()
                        frameIndex++
                    } else {
                        mediaCodec.queueInputBuffer(
                                inputBufferIndex, 0, 0, 0L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        isInputDone = true
                        Log.e("info", "end of stream")
                    }
                }
            }


            if (!isOutputDone) {
                var outputBufferInfo = mediaCodec.dequeueOutputBuffer(bufferInfo, 5000)
                when (outputBufferInfo) {
                    MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    }
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    }
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    }
                    else -> {
                        //dequeueOutputBuffer的返回正值的时候，是代表了当前输出BUFFER的index的，所以走到这个分支来
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            Log.e("info", "output EOS")
                            isOutputDone = true
                        }
                        val doRender = bufferInfo.size != 0

                        var outputBuffer = mediaCodec.getOutputImage(outputBufferInfo)
                        Log.e("info", "surface decoder given buffer $outputBufferInfo (size=${bufferInfo.size}),doRender = $doRender")
                        val bitmap = dataFromImage(outputBuffer!!)

                        callback.onBitmap(bitmap)

                        mediaCodec.releaseOutputBuffer(outputBufferInfo, doRender)

                    }
                }
            }


        }

    }


    /**
     * Repacks the decoder's three YUV planes into one NV21 array of width × height × 3 / 2 bytes.
     * The layout path is chosen from plane 2's pixel stride. Exceptions give null, and the Image
     * is always closed.
     */
    fun dataFromImage(image: Image): Bitmap? {
        try {
            val width = image.width
            val height = image.height
            val ySize = width * height
            val uvSize = width * height / 2
            val planes = image.planes
            val yRemaining = planes[0].buffer.remaining()
            val uRemaining = planes[1].buffer.remaining()
            val vRemaining = planes[2].buffer.remaining()
            val uAndVRemaining = planes[2].pixelStride
            val aStride = planes[2].rowStride
            val yuvBuffer = ByteArray(ySize + uvSize)

            //分别准备三个数组接收YUV分量。
            val ylinebuffer = ByteArray(yRemaining)
            // The names run against plane order: vLineBuffer holds plane 1 (U) and uLineBuffer
            // holds plane 2 (V).
            val vLineBuffer = ByteArray(uRemaining)
            val uLineBuffer = ByteArray(vRemaining)
            planes[0].buffer.get(ylinebuffer)
            planes[1].buffer.get(vLineBuffer)
            planes[2].buffer.get(uLineBuffer)
            if (uAndVRemaining == width) {
                //按行跨度计算的Y分量长度
                val strideSize = aStride * height
                System.arraycopy(ylinebuffer, 0, yuvBuffer, 0, strideSize)
                System.arraycopy(ylinebuffer, 0, yuvBuffer, strideSize, strideSize / 2 - 1)
            } else if (uAndVRemaining == 1) {
                //平面格式：逐行拷贝Y，再交错写入V和U
                val yStride = planes[0].rowStride
                val uStride = planes[1].rowStride
                for (m in 0 until height) {
                    System.arraycopy(ylinebuffer, m * yStride, yuvBuffer, m * width, width)
                }
                var pos = ySize
                // Writes plane 2 then plane 1 for each chroma sample, which is the V-then-U
                // interleaving NV21 expects. Example: a 4×2 chroma area fills 8 bytes after the Y
                // data.
                for (m in 0 until height / 2) {
                    for (n in 0 until width / 2) {
                        yuvBuffer[pos++] = uLineBuffer[m * aStride + n]
                        yuvBuffer[pos++] = vLineBuffer[m * uStride + n]
                    }
                }
            } else {
                //逐行拷贝，以width作为步长去掉每行多余的数据
                val y_line_temp =
                        ByteArray(width * height)
                val v_line_temp =
                        ByteArray(width * height / 2 - 1)
                val u_line_temp =
                        ByteArray(width * height / 2 - 1)
                // Y rows are copied with plane 2's row stride as the source step, and only every
                // even row copies a chroma row. Example: for width 4 and height 4, row 0 copies 4
                // bytes and row 2 copies 3, which fills the 7-byte chroma array.
                for (m in 0 until height) {
                    System.arraycopy(ylinebuffer, m * aStride, y_line_temp, m * width, width)
                    if (m % 2 == 0) {
                        //属于偶数行，拷贝一行uv数据
                        if (m == height - 2) {
                            //倒数第二行少拷贝一个字节
                            System.arraycopy(uLineBuffer, m * aStride / 2, u_line_temp, m * width / 2, width - 1)
                        } else {
                            System.arraycopy(uLineBuffer, m * aStride / 2, u_line_temp, m * width / 2, width)
                        }
                    }
                }
                System.arraycopy(y_line_temp, 0, yuvBuffer, 0, ySize)
                System.arraycopy(u_line_temp, 0, yuvBuffer, ySize, uvSize - 1)
            }
            return getBitmapImageFromYuv(yuvBuffer, width, height, rotation)
        } catch (e: Exception) {
        } finally {
            image.close()
        }
        return null
    }


    /**
     * Turns NV21 bytes into a bitmap by compressing them to JPEG at quality 20 and decoding that
     * JPEG at a quarter size in RGB_565. Example: a 1920×1080 frame becomes 480×270.
     */
    fun getBitmapImageFromYuv(yuv: ByteArray, imageWidth: Int, imageHeight: Int, rotation: Int): Bitmap {
        val yuvimage = YuvImage(
                yuv,
                ImageFormat.NV21,
                imageWidth,
                imageHeight,
                null
        )
        val baos = ByteArrayOutputStream()
        yuvimage.compressToJpeg(Rect(0, 0, imageWidth, imageHeight), 20, baos)
        val jdata = baos.toByteArray()
        val bitmapFatoryOptions = BitmapFactory.Options()
        bitmapFatoryOptions.inPreferredConfig = Bitmap.Config.RGB_565
        bitmapFatoryOptions.inSampleSize = 4
        if (rotation==0){
            return  BitmapFactory.decodeByteArray(jdata, 0, jdata.size, bitmapFatoryOptions)
        }else{
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val bmp = BitmapFactory.decodeByteArray(jdata, 0, jdata.size, bitmapFatoryOptions)
            return  Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
        }


    }


    /**
     * Retriever path for a thumbnail. A null frame or a failed rotation throws at !!, the
     * exception is caught, and no entry is added.
     */
    fun getScaledFrameAtTime(frameTime: Long) {
        try {
            // Requests a 96×54 frame at time frameTime, which is in microseconds.
            var frame = retriever.getScaledFrameAtTime(frameTime, 0, 96, 54)!!
            frame = adjustPhotoRotation(frame, ortate)!!
            thumbnails.add(FmEntity(frameTime, frame))
        } catch (e: Exception) {

        }

    }


    /**
     * Cancels the previous frame job before starting a new one, so only the latest request updates
     * the images.
     */
    fun getfm(frameTime: Long) {

        launchMove?.cancel()
        launchMove = getFrameThread(frameTime)

    }

    fun getFrameThread(frameTime: Long): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(frameTime)
            findViewById<ImageView>(R.id.centerImg) .setImageBitmap( mFmEntity?.bitmap)
            findViewById<ImageView>(R.id.review) .setImageBitmap( mFmEntity?.bitmap)
        }
    }

    /**
     * Writes mFmEntity from the IO thread; getFrameThread reads it on Main only after this
     * function returns.
     */
    suspend fun getFrameThumbnailData(frameTime: Long) {
        withContext(Dispatchers.IO) {
            synchronized(SelectFMActivity2::class.java) {
                mFmEntity = getFrameAtCloseTime(frameTime, (width / 4).toInt(), (height / 4).toInt())
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(com.fenvino.android.yxszhfw.R.color.black));
        StatusBarCompat.cancelLightStatusBar(this)

        setContentView(com.fenvino.android.yxszhfw.R.layout.activity_select_fm)
        // initl fills the size and duration fields that init's log and initcyc use. init starts
        // the codec before initcyc launches decoding.
        initl()
        init()

        initcyc()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Jobs are cancelled first so that decoding loops stop between frames.
        launch?.cancel()
        launchMove?.cancel()
        // Taking the class lock waits for any decode in progress to finish before the codec and
        // extractor are stopped and released.
        synchronized(SelectFMActivity2::class.java) {
            mediaCodec.stop()
            mediaCodec.release()
            extractor.release()
        }
        retriever.release()
        // Bitmaps are recycled and cleared here; placeholder entries have no bitmap and are
        // skipped.
        thumbnails.forEach { entity ->
            val bitmap = entity?.bitmap
            bitmap?.let {
                if (!it.isRecycled) {
                    it.recycle()
                    entity.bitmap = null
                }
            }
        }
        TaskManager.getInstance().shoutDown()
    }

    /**
     * Switches to IO and resumes at once with 9; the value is discarded.
     */
    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> {
                it.resume(9)
            }


        }
    }

    /**
     * Neither argument is read. The call only posts a full adapter refresh to the UI thread so
     * that the thumbnails added so far appear.
     */
    fun updateFm(end: Int, i: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                mThumbnailAdapter?.notifyDataSetChanged()
            }

        })


    }

}
