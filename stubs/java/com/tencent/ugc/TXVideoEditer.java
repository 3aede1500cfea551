// Stand-in for Tencent UGC SDK (com.tencent.ugc.TXVideoEditer): nothing is encoded; generateVideo copies the
// source file unchanged to the output path on a worker thread and reports progress (0..1) and the
// result on the main thread. Cut range, bitrate, thumbnails, watermark and rotation are not applied.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    /** Preview callbacks; this stand-in draws no preview, so none are made. */
    public interface TXVideoPreviewListener {
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mVideoPath;
    private volatile TXVideoGenerateListener mGenerateListener;
    private volatile Thread mGenerateThread;

    public TXVideoEditer(Context context) {
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        mGenerateListener = listener;
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
    }

    public void setCutFromTime(long startTime, long endTime) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setWaterMark(Bitmap waterMark, TXVideoEditConstants.TXRect rect) {
    }

    public void setRenderRotation(int rotation) {
    }

    /**
     * The resolution argument is ignored here, while the SDK's editor encodes the output at the
     * chosen compressed resolution.
     */
    public void generateVideo(int resolution, final String outputPath) {
        cancel();
        final String source = mVideoPath;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    copy(source, outputPath);
                    result.retCode = 0;
                    result.descMsg = "";
                } catch (IOException | RuntimeException e) {
                    result.retCode = -1;
                    result.descMsg = String.valueOf(e.getMessage());
                }
                if (Thread.currentThread() == mGenerateThread) {
                    complete(result);
                }
            }
        }, "TXVideoEditer");
        mGenerateThread = thread;
        thread.start();
    }

    /** Stops a running generate; no result is reported for it. */
    public void cancel() {
        Thread thread = mGenerateThread;
        mGenerateThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void release() {
        cancel();
    }

    private void copy(String source, String outputPath) throws IOException {
        File in = new File(source);
        long total = Math.max(1, in.length());
        long done = 0;
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = is.read(buffer)) > 0) {
                if (Thread.currentThread() != mGenerateThread) {
                    throw new IOException("canceled");
                }
                os.write(buffer, 0, n);
                done += n;
                progress(done / (float) total);
            }
        }
    }

    private void progress(final float progress) {
        final Thread thread = Thread.currentThread();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TXVideoGenerateListener listener = mGenerateListener;
                if (thread == mGenerateThread && listener != null) {
                    listener.onGenerateProgress(progress);
                }
            }
        });
    }

    private void complete(final TXVideoEditConstants.TXGenerateResult result) {
        final Thread thread = Thread.currentThread();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (thread != mGenerateThread) {
                    return;
                }
                mGenerateThread = null;
                TXVideoGenerateListener listener = mGenerateListener;
                if (listener != null) {
                    listener.onGenerateComplete(result);
                }
            }
        });
    }
}
