/*
 * Wraps another OkHttp request body so uploads report progress. writeTo sends the wrapped body's
 * bytes through a forwarding sink, which adds each chunk to a running total and calls the optional
 * callback with that total and the content length before passing the bytes on. The body is marked
 * one-shot.
 */
package com.fenvino.android.service

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressBody: RequestBody {


    var requestBody: RequestBody

    /**
     * The running total is kept across writes and is never reset.
     */
    private var mCurrentLength:Long = 0

    constructor(requestBody: RequestBody){
        this.requestBody = requestBody
    }


    private var callBack: ((progress: Long, max: Long) -> Unit)? = null

    constructor( requestBody: RequestBody, callBack: (progress: Long, max: Long) -> Unit) : this(requestBody) {
        this.callBack = callBack
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()!!

    }

    override fun writeTo(sink: BufferedSink) {
        // Read once, so every callback gets the same max; this is -1 when the wrapped body's
        // length is unknown.
        val contentLength = contentLength()
        val forwardingSink = object : ForwardingSink(sink){
            override fun write(source: Buffer, byteCount: Long) {
                mCurrentLength += byteCount
                callBack?.invoke(mCurrentLength, contentLength)
                super.write(source, byteCount)
            }
        }

        val bufferedSink = forwardingSink.buffer()
        requestBody.writeTo(bufferedSink)
        // Pushes bytes still held in the buffered wrapper down to the real sink, so the tail of
        // the body is sent.
        bufferedSink.flush()

    }

    override fun isOneShot(): Boolean {
        return true
    }


}
