/*
 * Zoomable image view built on two matrices. mBaseMatrix fits the drawable centered in the padded
 * view, mSuppMatrix holds the user's zoom and pan, and their product is set as the image matrix.
 * Touches go to a ScaleGestureDetector for pinch zoom and a GestureDetector for taps, double taps,
 * drags and flings. Every change to mSuppMatrix passes through checkAndDisplayMatrix, and a new
 * drawable or frame size rebuilds the base matrix and drops any zoom.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import uk.co.senab.photoview.gestures.OnFlingListener;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动；
 * 在图片顶端或底端滑动（fling）时通知 OnFlingListener。
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Scales are relative to the fitted image: 1 is the whole image fitted in the view, and 3 is
     * three times that.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * 图片居中适配的基础矩阵和用户缩放/拖动的矩阵
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * mDrawMatrix and mDisplayRect are reused buffers that are overwritten on each call, so
     * callers must copy them before keeping them.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch array filled by getScale on every call.
     */
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnFlingListener mOnFlingListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The gesture is ignored when it would push past a limit already reached, such as
                // pinching in at MAX_SCALE or out at MIN_SCALE.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // The factor is clamped so the result lands inside the limits. At scale 2.8
                    // with factor 1.2, min(1.2, 3/2.8) gives about 1.071, ending at 3.0.
                    factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is required, or the GestureDetector would not report the
                // scrolls, flings and taps that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 小于中间倍数时放大到中间倍数，否则还原
                float scale = getScale();
                // A double tap at 1.5 zooms to 2, and one at 2 or 3 returns to 1, zooming around
                // the tapped point.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolls are skipped during a pinch so the two-finger movement is not also
                // applied as a pan.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The scroll distances are the finger's last-to-current change, so negating them
                // moves the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // 放大后拖动时不让外层 ViewPager 抢走事件
                ViewParent parent = getParent();
                if (parent != null && getScale() > MIN_SCALE) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings that are mainly vertical are reported, and only when a listener is
                // set.
                if (mOnFlingListener == null || Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                RectF rect = getDisplayRect();
                if (rect == null) {
                    return false;
                }
                // 向下滑且图片顶端已显示：到顶；向上滑且图片底端已显示：到底
                if (velocityY > 0 && rect.top >= 0) {
                    mOnFlingListener.onFling(OnFlingListener.ACTION_TOP);
                    return true;
                } else if (velocityY < 0 && rect.bottom <= getHeight()) {
                    mOnFlingListener.onFling(OnFlingListener.ACTION_BOTTOM);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mOnFlingListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 始终使用矩阵显示，缩放由本类计算
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to zoom, so the standard ImageView touch handling
        // applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        // Both detectors see every event, and the event counts as handled if either uses it.
        handled |= mGestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用这里，那时矩阵还没有创建
        if (mBaseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The base matrix is rebuilt only when the frame actually changed, since rebuilding also
        // resets the user's zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // Only the x scale of the user matrix is read. Zoom is always uniform, so it equals the y
        // scale, and 1 means fitted.
        return mValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focusX, float focusY) {
        // The target is clamped first and then converted into a factor on the current zoom. From
        // 1.5, setScale(2) posts 2/1.5, about 1.333.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /**
     * 当前图片在视图中的位置
     */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // The drawable's own bounds are mapped through base times user, giving its on-screen
        // rectangle in view coordinates.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the fit, so zoom and pan act in view pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * 图片居中并完整显示在视图里
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        // The user matrix is reset too, so every new drawable or view size starts fitted at scale
        // 1.
        mSuppMatrix.reset();
        // With no drawable, a zero-sized view or a drawable with no intrinsic size, the base
        // matrix stays identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit inside the padded area and centers the result, so one
            // side may have empty bands.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(getDrawMatrix());
    }

    /**
     * 不让图片拖出边界：比视图小的方向居中，比视图大的方向贴边
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (rect.height() <= viewHeight) {
                // A side that fits is centered. In a 1920-high view, an 800-high image with top
                // 100 gets dy = 560 - 100 = 460.
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                // A side larger than the view is pushed back so no gap opens at either edge.
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            // The correction is added to the user matrix itself, so later gestures start from the
            // corrected position.
            mSuppMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(getDrawMatrix());
    }
}
