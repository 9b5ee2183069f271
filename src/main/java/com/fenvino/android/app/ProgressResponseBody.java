/*
 * Wraps an OkHttp response body so that reading it also counts downloaded bytes. Length and type
 * come straight from the wrapped body. source lazily wraps the original source in ProgressSource
 * and buffers it once, and each read through that buffer updates the running total kept in
 * ProgressSource.
 */
package com.fenvino.android.app;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    //实际的待包装响应体
    private okhttp3.ResponseBody body;
    private String url;
    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     *
     * @param url          图片地址
     * @param responseBody 待包装的响应体
     */
    public ProgressResponseBody(String url, okhttp3.ResponseBody responseBody) {
        this.url = url;
        Log.e("info", "imageUrl=" + this.url);
        // 取 出 原 始 的 响 应 体
        this.body = responseBody;
    }

    //重写调用实际的响应体的contentLength
    @Override
    public long contentLength() {
        return body.contentLength();
    }

    //重写调用实际的响应体的contentType
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    //重写进行包装source
    @Override
    public BufferedSource source() {
        // The buffer is built on the first call and reused after that, because a new buffer on
        // each call would lose bytes already pulled into the old one.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(new ProgressSource(body.source()));
            Log.e("TAG", "download progress is " + contentLength());
        }

        return bufferedSource;
    }

    /**
     * 重写ForwardingSource,累计已读取的字节数
     */
    private class ProgressSource extends ForwardingSource {
        //当前读取字节数
        long totalBytes = 0L;

        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            //获取响应体总长度
            long contentLength = body.contentLength();
            // A result of -1 marks end of stream; the total then jumps to the reported length,
            // which can itself be -1 when the length is unknown.
            if (bytesRead == -1) {
                totalBytes = contentLength;
            } else {
                totalBytes += bytesRead;
            }

            return bytesRead;
        }
    }
}
