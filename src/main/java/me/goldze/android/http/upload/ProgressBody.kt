/*
 * Reports upload progress for a wrapped RequestBody: length and type are delegated, and writeTo
 * passes its bytes through a counting sink that calls the optional callback for each chunk with
 * the bytes written so far and the total.
 */
package me.goldze.android.http.upload

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * 上传进度
 */
class ProgressBody : RequestBody {

    var requestBody: RequestBody
    private var callBack: ((Long, Long) -> Unit)? = null
    /**
     * Running byte count kept across writes; isOneShot returning true asks OkHttp to write the
     * body only once.
     */
    private var currentLength: Long = 0

    constructor(requestBody: RequestBody){
        this.requestBody = requestBody
    }

    constructor(requestBody: RequestBody, callBack: (Long, Long) -> Unit) : this(requestBody) {
        this.callBack = callBack
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType {
        return requestBody.contentType()!!
    }

    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()

        val bufferedSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                currentLength += byteCount
                // the callback is optional; without it only the bytes are forwarded
                callBack?.invoke(currentLength, contentLength)
                super.write(source, byteCount)
            }
        }.buffer()
        requestBody.writeTo(bufferedSink)
        // Flushing sends bytes still buffered through the counting sink, so the last callback
        // reports the full length.
        bufferedSink.flush()
    }

    override fun isOneShot(): Boolean {
        return true
    }
}
