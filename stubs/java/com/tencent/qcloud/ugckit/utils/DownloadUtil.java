// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.DownloadUtil): downloads a URL into a
// folder with OkHttp; callbacks come on OkHttp's thread, progress in percent.
package com.tencent.qcloud.ugckit.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static final DownloadUtil sInstance = new DownloadUtil();
    private final OkHttpClient mClient = new OkHttpClient();
    private final List<Call> mCalls = new ArrayList<>();

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        /** @param progress 0..100 */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public static DownloadUtil get() {
        return sInstance;
    }

    public void download(String url, final String saveDir, final DownloadListener listener) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            listener.onDownloadFailed(e);
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(saveDir, name == null || name.isEmpty() ? "download_" + System.currentTimeMillis() : name);
        Call call = mClient.newCall(request);
        synchronized (mCalls) {
            mCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                forget(call);
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    new File(saveDir).mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[16 * 1024];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    forget(call);
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    forget(call);
                    file.delete();
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    /** Cancels every running download; each reports a failure. */
    public void cancelDownLoad() {
        synchronized (mCalls) {
            for (Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
    }

    private void forget(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
    }
}
