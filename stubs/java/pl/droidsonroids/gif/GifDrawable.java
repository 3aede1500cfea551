// Stand-in for android-gif-drawable (pl.droidsonroids.gif): plays a GIF from the assets with the
// platform's Movie decoder, looping the set number of times; where Movie cannot decode it, it
// shows the first frame.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Movie mMovie;
    private Bitmap mFirstFrame;
    private int mLoopCount;
    private boolean mRunning;
    private long mStartTime;
    private final int mWidth;
    private final int mHeight;

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        byte[] data;
        try (InputStream in = assets.open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        }
        try {
            mMovie = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable ignored) {
            mMovie = null;
        }
        if (mMovie != null && mMovie.width() > 0) {
            mWidth = mMovie.width();
            mHeight = mMovie.height();
        } else {
            mMovie = null;
            // The library accepts only GIF data and throws on anything else; here any image
            // BitmapFactory can read is taken and shown as one still frame.
            mFirstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (mFirstFrame == null) {
                throw new IOException("not a GIF: " + assetName);
            }
            mWidth = mFirstFrame.getWidth();
            mHeight = mFirstFrame.getHeight();
        }
    }

    /** 循环次数，0 表示无限循环 */
    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    @Override
    public void start() {
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public void recycle() {
        mRunning = false;
        mMovie = null;
        if (mFirstFrame != null) {
            mFirstFrame.recycle();
            mFirstFrame = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (mMovie != null) {
            int duration = Math.max(1, mMovie.duration());
            // A stopped drawable draws frame zero, and so does every draw after the loops run out.
            // The library instead holds the frame it stopped on.
            long elapsed = mRunning ? SystemClock.uptimeMillis() - mStartTime : 0;
            if (mLoopCount > 0 && elapsed >= (long) duration * mLoopCount) {
                mRunning = false;
                elapsed = duration - 1;
            }
            mMovie.setTime((int) (elapsed % duration));
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(bounds.width() / (float) mWidth, bounds.height() / (float) mHeight);
            mMovie.draw(canvas, 0, 0, mPaint);
            canvas.restore();
            if (mRunning) {
                invalidateSelf();
            }
        } else if (mFirstFrame != null) {
            canvas.drawBitmap(mFirstFrame, null, bounds, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
