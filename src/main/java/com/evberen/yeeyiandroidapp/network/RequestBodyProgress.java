/*
 * Wraps a RequestBody so that every chunk written out passes through a counting sink, which
 * reports the running byte count against contentLength. Content type and length are passed through
 * from the wrapped body unchanged.
 */
package com.evberen.yeeyiandroidapp.network;

import com.evberen.yeeyiandroidapp.interfaces.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装上传的请求体，写出数据时把已写字节数和总字节数报给 progressListener（可以为 null）。
 */
public class RequestBodyProgress extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public RequestBodyProgress(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Taken from the wrapped body; OkHttp uses -1 for an unknown length, and the listener then
        // receives -1 as total.
        final long total = contentLength();
        // A new sink is made on each call, so current restarts at 0 if the body is written twice.
        // For example, writes of 1000 and 2000 bytes of a 3000-byte body report (1000, 3000) and
        // then (3000, 3000).
        Sink countingSink = new ForwardingSink(sink) {
            private long current = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                current += byteCount;
                if (progressListener != null) {
                    progressListener.updateProgress(current, total);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Pushes the buffered tail into the counting sink; without this the last bytes and their
        // progress report would stay in the buffer.
        bufferedSink.flush();
    }
}
