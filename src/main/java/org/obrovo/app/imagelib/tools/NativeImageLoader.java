/*
 * Supplies thumbnails for local images and videos through one shared instance. A lookup first
 * checks an LRU memory cache keyed by path. On a miss it returns null at once and queues a decode
 * on a single worker thread, which scales the file toward the requested size, caches the result
 * and posts the callback to the main thread. A cache hit returns directly and never calls the
 * callback, so callers must handle both the return value and the callback.
 */
package org.obrovo.app.imagelib.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片/视频缩略图加载：先查内存缓存，没有就在线程池里按要求的大小解码，完成后在主线程回调。
 */
public class NativeImageLoader {
    private static final NativeImageLoader mInstance = new NativeImageLoader();
    private final LruCache<String, Bitmap> mMemoryCache;
    /**
     * With one thread, decodes run one at a time in the order they were requested.
     */
    private final ExecutorService mImageThreadPool = Executors.newFixedThreadPool(1);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private NativeImageLoader() {
        // 用最大内存的 1/4 作缓存
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry is weighed by its pixel bytes in KB, so the LRU evicts by memory use
                // rather than by entry count.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static NativeImageLoader getInstance() {
        return mInstance;
    }

    /**
     * 加载本地图片，缓存里有就直接返回，否则返回 null 并在加载完成后回调
     */
    public Bitmap loadNativeImage(final String path, final Point point, final NativeImageCallBack callBack) {
        return load(path, point, callBack, false);
    }

    /**
     * 加载本地视频的第一帧作为缩略图
     */
    public Bitmap loadNativeVideoImage(final String path, final Point point, final NativeImageCallBack callBack) {
        return load(path, point, callBack, true);
    }

    private Bitmap load(final String path, final Point point, final NativeImageCallBack callBack, final boolean isVideo) {
        if (path == null) {
            return null;
        }
        // Each miss queues its own decode, so asking twice for the same uncached path decodes it
        // twice.
        Bitmap bitmap = mMemoryCache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        mImageThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A null Point gives a size of 0, which makes computeScale return 1 and decodes at
                // full size.
                int width = point == null ? 0 : point.x;
                int height = point == null ? 0 : point.y;
                final Bitmap decoded = isVideo ? decodeVideoThumbnail(path, width, height)
                        : decodeThumbBitmapForFile(path, width, height);
                if (decoded != null) {
                    mMemoryCache.put(path, decoded);
                }
                // The callback is posted even when decoding failed, so the caller receives a null
                // bitmap rather than waiting forever.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onImageLoader(decoded, path);
                        }
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass reads only the dimensions into options. For an unreadable file they
            // stay negative, the scale stays 1 and the second decode returns null.
            BitmapFactory.decodeFile(path, options);
            // BitmapFactory rounds inSampleSize down to a power of two, so a computed scale of 15
            // decodes at 1/8 size.
            options.inSampleSize = computeScale(options.outWidth, options.outHeight, viewWidth, viewHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap decodeVideoThumbnail(String path, int viewWidth, int viewHeight) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The frame is decoded at full size and shrunk afterwards, because the retriever takes
            // no sample size.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null && viewWidth > 0 && viewHeight > 0) {
                int scale = computeScale(frame.getWidth(), frame.getHeight(), viewWidth, viewHeight);
                if (scale > 1) {
                    // Example: a 1920x1080 frame for a 300x300 cell gives round(6.4)=6 and
                    // round(3.6)=4, so scale 4 produces a 480x270 bitmap.
                    frame = Bitmap.createScaledBitmap(frame, frame.getWidth() / scale, frame.getHeight() / scale, true);
                }
            }
            return frame;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // The retriever is released whether or not a frame was obtained, and a failure
                // while releasing is swallowed so it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 图片比格子大多少倍就缩小多少倍（取整，至少 1）
     */
    private int computeScale(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        int inSampleSize = 1;
        if (viewWidth <= 0 || viewHeight <= 0) {
            return inSampleSize;
        }
        if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
            int widthScale = Math.round((float) bitmapWidth / (float) viewWidth);
            int heightScale = Math.round((float) bitmapHeight / (float) viewHeight);
            // Taking the smaller of the two ratios keeps both sides at least about the cell size.
            // For example, 4000x3000 into 200x200 gives min(20, 15) = 15.
            inSampleSize = Math.max(1, Math.min(widthScale, heightScale));
        }
        return inSampleSize;
    }

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }
}
