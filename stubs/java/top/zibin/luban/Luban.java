// Stand-in for Luban (top.zibin.luban): image compression. A file at or under the ignoreBy size
// (KB), or one that does not decode as an image, is handed back as is; a larger image is scaled so
// its long side is at most 1280 px and saved as a JPEG in the target directory (default: the
// app's cache).
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {

    private static final int MAX_SIDE = 1280;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private String mTargetDir;
        private int mIgnoreKb = 100;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            mIgnoreKb = sizeKb;
            return this;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        /** 支持 String 路径、File 和 file:// Uri */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof File) {
                    mPaths.add(((File) item).getPath());
                } else if (item instanceof Uri) {
                    mPaths.add(((Uri) item).getPath());
                } else if (item != null) {
                    mPaths.add(item.toString());
                }
            }
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public File get(String path) throws IOException {
            return compress(new File(path));
        }

        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : mPaths) {
                files.add(compress(new File(path)));
            }
            return files;
        }

        /** 在后台线程压缩，回调在主线程 */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : mPaths) {
                if (mListener != null) {
                    mListener.onStart();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File file = compress(new File(path));
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onSuccess(file);
                                    }
                                }
                            });
                        } catch (final Exception e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onError(e);
                                    }
                                }
                            });
                        }
                    }
                }, "luban").start();
            }
        }

        private File compress(File source) throws IOException {
            if (!source.exists()) {
                throw new IOException("file not found: " + source);
            }
            if (source.length() <= mIgnoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return source;
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // No EXIF orientation is applied, unlike the library, which turns a JPEG to its stored
            // orientation before saving.
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                return source;
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > MAX_SIDE) {
                float scale = MAX_SIDE / (float) longSide;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            // Without a target dir this writes straight into getCacheDir(); the library defaults
            // to a luban_disk_cache folder under the external cache dir.
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // Output is always JPEG, so a PNG's transparency is lost; the library can keep
                // alpha when setFocusAlpha(true) is set.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            return out;
        }
    }
}
