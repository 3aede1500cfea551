/*
 * Two-handle range picker: each thumb is a child view placed by translation, and its position is
 * tied to a tick index. A touch picks a thumb, which then moves by whole pixels within bounds that
 * keep it from crossing the other thumb. The thumb's stored index snaps to the nearest tick, and
 * the listener hears only when that index changes. onDraw darkens the area outside the thumbs and
 * draws a frame between them. Tick spacing comes from the measured width, so positions mean
 * something only after measuring; onLayout reapplies them from the stored indexes.
 */
package com.tencent.qcloud.ugckit.component.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 区间滑块：左右两个滑块在刻度 mTickStart..mTickEnd（步长 mTickInterval）上选取一段区间，
 * 两个滑块之间画出选中框，框外变暗。滑块的 x 为其左边缘，刻度 i 对应 x = i / mTickInterval * 刻度间距。
 */
public class RangeSlider extends ViewGroup {
    /**
     * Type codes passed to the listener to say which thumb moved.
     */
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;

    /**
     * 滑块移动到新的刻度时回调，type 为 TYPE_LEFT 或 TYPE_RIGHT
     */
    public interface OnRangeChangeListener {
        void onRangeChange(int type, int leftIndex, int rightIndex);
    }

    /**
     * 一个滑块：纯色竖条，记住所在刻度
     */
    public static class ThumbView extends View {
        /**
         * Tick the thumb last snapped to; while dragging it can differ from the thumb's pixel
         * position.
         */
        private int mRangeIndex;

        public ThumbView(Context context, int color) {
            super(context);
            setBackgroundColor(color);
        }

        public int getRangeIndex() {
            return mRangeIndex;
        }

        public void setTickIndex(int index) {
            mRangeIndex = index;
        }
    }

    protected final ThumbView mLeftThumb;
    protected final ThumbView mRightThumb;
    /**
     * Tick range and step; with these defaults there are 100 steps from 0 to 100.
     */
    protected int mTickStart = 0;
    protected int mTickEnd = 100;
    protected int mTickInterval = 1;
    /**
     * Thumb width in pixels, 12dp; also the gap the two thumbs must keep between their left edges.
     */
    protected int mThumbWidth;

    private final Paint mFramePaint = new Paint();
    private final Paint mMaskPaint = new Paint();
    private final int mFrameWidth;
    /**
     * Thumb grabbed by the current gesture, or null if the touch missed both.
     */
    private ThumbView mTouchedThumb;
    /**
     * X of the last move that was applied, used to compute the next offset.
     */
    private float mLastX;
    private OnRangeChangeListener mRangeChangeListener;

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbWidth = (int) (12 * density);
        // Frame line thickness, 2dp but at least one pixel.
        mFrameWidth = Math.max(1, (int) (2 * density));
        int thumbColor = Color.parseColor("#FF584C");
        mFramePaint.setColor(thumbColor);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mLeftThumb = new ThumbView(context, thumbColor);
        mRightThumb = new ThumbView(context, thumbColor);
        mLeftThumb.setTickIndex(mTickStart);
        mRightThumb.setTickIndex(mTickEnd);
        addView(mLeftThumb);
        addView(mRightThumb);
        // A ViewGroup skips onDraw by default; this turns on the mask and frame drawing.
        setWillNotDraw(false);
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        mRangeChangeListener = listener;
    }

    /**
     * 相邻两个刻度之间的像素距离；右滑块在最后一个刻度时正好贴住右边缘
     */
    protected float getIntervalLength() {
        // A width of 300 px with 12 px thumbs and the default ticks gives (300-12)/100 = 2.88 px
        // per tick, so the right thumb at tick 100 sits at 288 and its right edge at 300. With no
        // steps the spacing is 0.
        int ticks = (mTickEnd - mTickStart) / mTickInterval;
        return ticks <= 0 ? 0 : (getMeasuredWidth() - mThumbWidth) / (float) ticks;
    }

    /**
     * 离 x 最近的刻度
     */
    protected int getNearestIndex(float x) {
        float eps = getIntervalLength();
        if (eps <= 0) {
            return mTickStart;
        }
        // Example with 2.88 px spacing: x = 145 gives 145/2.88 ≈ 50.3, which rounds to tick 50;
        // results are clamped to the tick range.
        int index = Math.round(x / eps) * mTickInterval;
        return Math.max(mTickStart, Math.min(mTickEnd, index));
    }

    protected void notifyRangeChange(int type) {
        if (mRangeChangeListener != null) {
            mRangeChangeListener.onRangeChange(type, mLeftThumb.getRangeIndex(), mRightThumb.getRangeIndex());
        }
        invalidate();
    }

    /**
     * 左滑块右移 offset 像素（负数左移），不越过右滑块
     */
    protected void moveLeftThumbByPixel(int offset) {
        float nx = mLeftThumb.getX() + offset;
        float eps = getIntervalLength();
        // The bounds are tick positions in pixels; the left thumb also stops one thumb width
        // before the right thumb's left edge.
        float leftmostX = mTickStart / mTickInterval * eps;
        float rightmostX = mTickEnd / mTickInterval * eps;
        // The value is clamped first and then checked. The check fails only when the bounds cross,
        // for example when there is no room to keep the thumbs apart, and then the thumb stays
        // where it is.
        nx = Math.min(Math.min(rightmostX, mRightThumb.getX() - mThumbWidth), Math.max(leftmostX, nx));
        if (nx >= leftmostX && nx <= rightmostX && nx <= mRightThumb.getX() - mThumbWidth) {
            mLeftThumb.setX(nx);
            int index = getNearestIndex(nx);
            // The listener and redraw run only when the snapped tick changes, not on every pixel.
            if (mLeftThumb.getRangeIndex() != index) {
                mLeftThumb.setTickIndex(index);
                notifyRangeChange(TYPE_LEFT);
            }
        }
    }

    /**
     * 右滑块右移 offset 像素（负数左移），不越过左滑块
     */
    protected void moveRightThumbByPixel(int offset) {
        float nx = mRightThumb.getX() + offset;
        float eps = getIntervalLength();
        float leftmostX = mTickStart / mTickInterval * eps;
        float rightmostX = mTickEnd / mTickInterval * eps;
        // Mirror of the left thumb: the right thumb stays at least one thumb width to the right of
        // the left thumb's x, and it too moves only when the bounds do not cross.
        nx = Math.max(Math.max(leftmostX, mLeftThumb.getX() + mThumbWidth), Math.min(rightmostX, nx));
        if (nx >= leftmostX && nx <= rightmostX && nx >= mLeftThumb.getX() + mThumbWidth) {
            mRightThumb.setX(nx);
            int index = getNearestIndex(nx);
            // Notifies only when the snapped tick changes.
            if (mRightThumb.getRangeIndex() != index) {
                mRightThumb.setTickIndex(index);
                notifyRangeChange(TYPE_RIGHT);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int exactly = MeasureSpec.EXACTLY;
        // Both thumbs are exactly mThumbWidth wide and as tall as the slider.
        mLeftThumb.measure(MeasureSpec.makeMeasureSpec(mThumbWidth, exactly), MeasureSpec.makeMeasureSpec(height, exactly));
        mRightThumb.measure(MeasureSpec.makeMeasureSpec(mThumbWidth, exactly), MeasureSpec.makeMeasureSpec(height, exactly));
    }

    /**
     * 两个滑块都排在左边缘，再按各自的刻度平移到位
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        mLeftThumb.layout(0, 0, mThumbWidth, height);
        mRightThumb.layout(0, 0, mThumbWidth, height);
        float eps = getIntervalLength();
        // Positions come from the stored ticks, so after a size change each thumb lands back on
        // its tick.
        mLeftThumb.setX(mLeftThumb.getRangeIndex() / mTickInterval * eps);
        mRightThumb.setX(mRightThumb.getRangeIndex() / mTickInterval * eps);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = mLeftThumb.getX() + mThumbWidth;
        float right = mRightThumb.getX();
        int height = getHeight();
        // Masks run from 0 to the left thumb's left edge, and from the right thumb's right edge to
        // the view's right edge.
        canvas.drawRect(0, 0, mLeftThumb.getX(), height, mMaskPaint);
        canvas.drawRect(right + mThumbWidth, 0, getWidth(), height, mMaskPaint);
        // The frame is two strips, along the top and bottom, between the thumbs' inner edges.
        canvas.drawRect(left, 0, right, mFrameWidth, mFramePaint);
        canvas.drawRect(left, height - mFrameWidth, right, height, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchedThumb = hitThumb(x);
                mLastX = x;
                if (mTouchedThumb != null && getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once a thumb is held.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false when no thumb was hit lets the rest of the gesture go elsewhere.
                return mTouchedThumb != null;
            case MotionEvent.ACTION_MOVE:
                if (mTouchedThumb == null) {
                    return false;
                }
                // The offset is truncated to whole pixels, and mLastX moves only when it is
                // nonzero, so small moves add up: two moves of 0.6 px give 0 and then 1.
                int offset = (int) (x - mLastX);
                if (offset != 0) {
                    if (mTouchedThumb == mLeftThumb) {
                        moveLeftThumbByPixel(offset);
                    } else {
                        moveRightThumbByPixel(offset);
                    }
                    mLastX = x;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the grab, so moves are ignored until the next press.
                mTouchedThumb = null;
                return true;
            default:
                return mTouchedThumb != null;
        }
    }

    /**
     * 按下点所在的滑块；两滑块相邻时右滑块优先，便于从最左端拉开
     */
    private ThumbView hitThumb(float x) {
        // Hit areas span each thumb's pixels including both edges; a touch between the thumbs
        // grabs nothing.
        if (x >= mRightThumb.getX() && x <= mRightThumb.getX() + mThumbWidth) {
            return mRightThumb;
        }
        if (x >= mLeftThumb.getX() && x <= mLeftThumb.getX() + mThumbWidth) {
            return mLeftThumb;
        }
        return null;
    }
}
