// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.upload.TXUGCPublish): instead of the
// cloud's upload service, posts the video and its cover (multipart: "signature", "video", "cover") to
// the stand-in API server at UPLOAD_URL, which answers {"retCode":0,"videoId":…,"videoURL":…,"coverURL":…}.
// Progress and the result reach the listener on the main thread; any failure is retCode -1.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class TXUGCPublish {
    public static final String UPLOAD_URL = "https://api.example/vod/upload";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    /**
     * The context is ignored in this stub, unlike the real publisher, which needs it to run its
     * upload.
     */
    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** @return 0 when the upload starts, -1 when the video file is missing (reported to the listener too) */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        File video = param.videoPath == null ? null : new File(param.videoPath);
        if (video == null || !video.isFile()) {
            complete(fail("video file not found"));
            return -1;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature == null ? "" : param.signature)
                .addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
        File cover = param.coverPath == null ? null : new File(param.coverPath);
        if (cover != null && cover.isFile()) {
            form.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        Request request = new Request.Builder().url(UPLOAD_URL).post(new CountingBody(form.build())).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(fail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                TXUGCPublishTypeDef.TXPublishResult result;
                try {
                    JSONObject json = new JSONObject(text);
                    result = new TXUGCPublishTypeDef.TXPublishResult();
                    result.retCode = response.isSuccessful() ? json.optInt("retCode", -1) : -1;
                    result.descMsg = json.optString("descMsg", "");
                    result.videoId = json.optString("videoId", null);
                    result.videoURL = json.optString("videoURL", null);
                    result.coverURL = json.optString("coverURL", null);
                } catch (JSONException e) {
                    result = fail("HTTP " + response.code() + ": " + text);
                }
                complete(result);
            }
        });
        return 0;
    }

    private static TXUGCPublishTypeDef.TXPublishResult fail(String message) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = -1;
        result.descMsg = message;
        return result;
    }

    private void complete(final TXUGCPublishTypeDef.TXPublishResult result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }

    /** Reports the bytes written so far. */
    private class CountingBody extends RequestBody {
        private final RequestBody mBody;

        CountingBody(RequestBody body) {
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    final long written = mWritten;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onPublishProgress(written, total);
                            }
                        }
                    });
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
