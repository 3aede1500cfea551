/*
 * Wraps another OkHttp RequestBody, taking its type and length from it. It counts the bytes that
 * body writes, so subclasses receive upload progress through loading.
 */
package com.evberen.yeeyiandroidapp.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带进度的请求体：写出数据时回调 loading(已写字节, 总字节, 是否写完)。
 */
public abstract class CmlRequestBody extends RequestBody {

    private final RequestBody mRequestBody;

    public CmlRequestBody(RequestBody requestBody) {
        this.mRequestBody = requestBody;
    }

    public abstract void loading(long current, long total, boolean done);

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the wrapped body reports -1 (unknown length), done never becomes true, because
        // current only grows from 0.
        final long total = contentLength();
        Sink countingSink = new ForwardingSink(sink) {
            private long current = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counts only after the bytes have been passed down, so progress never runs ahead
                // of what reached the sink.
                super.write(source, byteCount);
                current += byteCount;
                loading(current, total, current == total);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        mRequestBody.writeTo(bufferedSink);
        // The wrapped body writes into an Okio buffer; without this flush the last buffered bytes
        // would reach neither the sink nor the progress count.
        bufferedSink.flush();
    }
}
