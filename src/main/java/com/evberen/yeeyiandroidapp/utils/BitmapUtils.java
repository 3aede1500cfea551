/*
 * Prepares bitmaps for upload and display. revisionImageSize decodes a file downsampled so its
 * long side stays near 1280 px, then rotates it upright from its EXIF orientation. compressBitmap
 * scales a bitmap once so that ImageUtil's byte size comes to about 1 MB. The watermark methods
 * draw a raw-resource image into the bottom-right corner of a copy. evberenBlurBgPic loads an
 * image with Glide and shows a quarter-size, box-blurred version on an ImageView. No method keeps
 * state between calls.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.obrovo.app.imagelib.utils.ImageUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 上传前的图片处理：按尺寸读入、压缩、加水印；以及视频封面的模糊背景
 */
public class BitmapUtils {

    /**
     * 读入图片时长边不超过这个尺寸（px）
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 压缩后不超过 1MB
     */
    private static final int MAX_BYTES = 1024 * 1024;

    /**
     * Delegates to ImageUtil; compressBitmap compares this value against MAX_BYTES.
     */
    public static int byteSizeOf(Bitmap bitmap) {
        return ImageUtil.byteSizeOf(bitmap);
    }

    /**
     * 按比例缩小到不超过 1MB（像素占用）
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = byteSizeOf(bitmap);
        if (size <= MAX_BYTES) {
            return bitmap;
        }
        // Byte size grows with the square of the side, so the side factor is the square root. A 4
        // MB bitmap gives sqrt(1/4) = 0.5, which halves width and height.
        double scale = Math.sqrt((double) MAX_BYTES / size);
        // Truncation can round a tiny side down to 0, which createScaledBitmap rejects, hence the
        // minimum of 1.
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 读入本地图片：长边缩到不超过 1280，并按拍照方向转正
     */
    public static Bitmap revisionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode " + path);
        }
        int sample = 1;
        // Doubles the sample size until the long side fits. A 4000x3000 photo tries 1 (4000), then
        // 2 (2000), then 4 (1000), and decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // A 90 or 270 rotation swaps width and height; the long side, and with it the 1280 limit,
        // is unaffected.
        int degree = readPictureDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static int readPictureDegree(String path) {
        try {
            // Mirrored and transposed orientations fall to the default and are not rotated; any
            // failure reading EXIF also gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 在图片右下角画上水印（raw 资源里的图片），水印宽度为图片宽的 1/4
     */
    public static Bitmap createWaterMaskBitmap(Context context, Bitmap src, int watermarkRawId) {
        if (src == null) {
            return null;
        }
        // When the watermark cannot be decoded, the source is returned unchanged rather than null.
        Bitmap watermark = decodeRaw(context, watermarkRawId);
        if (watermark == null) {
            return src;
        }
        // Canvas needs a mutable bitmap, so drawing goes into a mutable ARGB_8888 copy and src is
        // left as it was.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        int targetWidth = Math.max(1, result.getWidth() / 4);
        // Keeps the watermark's aspect ratio; multiplying before dividing keeps integer precision.
        // For a 1000 px wide image and a 200x50 watermark: width 250, height 50*250/200 = 62,
        // margin 20, drawn at x = 1000-250-20 = 730.
        int targetHeight = Math.max(1, watermark.getHeight() * targetWidth / watermark.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(watermark, targetWidth, targetHeight, true);
        int margin = Math.max(1, result.getWidth() / 50);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(scaled, result.getWidth() - targetWidth - margin, result.getHeight() - targetHeight - margin, null);
        return result;
    }

    /**
     * 新版水印（用新的水印图）；publishType 是发布类型（话题、分类信息），水印画法相同
     */
    public static Bitmap newCreateWaterMaskBitmap(Context context, Bitmap src, int watermarkRawId, int publishType) {
        // publishType is not read; both versions draw the same way with whatever raw id is passed.
        return createWaterMaskBitmap(context, src, watermarkRawId);
    }

    /**
     * Returns null on any failure, including a missing resource; the stream is closed in every
     * case.
     */
    private static Bitmap decodeRaw(Context context, int rawId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把封面图模糊后作为 imageView 的图片（用作视频背景）
     */
    public static void evberenBlurBgPic(Context context, final ImageView imageView, String url) {
        if (context == null || imageView == null || url == null) {
            return;
        }
        // Loads asynchronously; Glide sets the blurred bitmap later, on the main thread, when it
        // delivers the resource.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(blur(resource, 8));
            }

            // Nothing is released here, so the ImageView keeps showing the blurred copy after the
            // request is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 缩小后做两遍方框模糊，再交给 ImageView 放大显示
     */
    private static Bitmap blur(Bitmap src, int radius) {
        // Blurring a quarter-size copy cuts the work sixteenfold, and the later upscale by the
        // ImageView softens it further. A 400x300 image is blurred at 100x75.
        int width = Math.max(1, src.getWidth() / 4);
        int height = Math.max(1, src.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(src, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two horizontal-then-vertical passes of a box blur give a smoother result, closer to
        // Gaussian, than one pass.
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, width, height, radius, true);
            pixels = boxBlur(pixels, width, height, radius, false);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with up to radius neighbours on each side along a row or column, per
     * ARGB channel. It writes into a new array, so the input is only read.
     */
    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count varies. With radius 8, index 0
                // averages pixels 0..8 (9 values), while a middle index averages 17.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = horizontal ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps the alpha byte non-negative; the other channels are
                    // masked to 0..255.
                    a += (pixel >>> 24);
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        return out;
    }
}
