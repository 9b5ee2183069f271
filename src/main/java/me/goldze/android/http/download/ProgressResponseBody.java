/*
 * Wraps an OkHttp response body so that reading it through source() counts the bytes and posts
 * each running total, with the content length and tag, on RxBus, where
 * ProgressCallBack.subscribeLoadProgress picks them up.
 */
package me.goldze.android.http.download;

import java.io.IOException;

import me.goldze.android.bus.RxBus;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/** A response body that posts a DownLoadStateBean on RxBus as its bytes are read. */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final String tag;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, String tag) {
        this.responseBody = responseBody;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and cached, so all reads share one counter; a fresh
        // wrapper per call would restart bytesRead at 0.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream and posts nothing. For example, reads
                // of 8192, 8192 and 100 bytes post 8192, 16384 and 16484.
                if (read != -1) {
                    bytesRead += read;
                    // contentLength() is -1 when the server sent no length.
                    RxBus.getDefault().post(new DownLoadStateBean(contentLength(), bytesRead, tag));
                }
                return read;
            }
        };
    }
}
