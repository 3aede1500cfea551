package com.evberen.yeeyiandroidapp.txvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evberen.yeeyiandroidapp.utils.SystemUtils;

/**
 * 短视频播放进度条：底线、已播放部分和圆形滑块；拖动时通过 OnSeekBarChangeListener 通知开始、进度变化和结束。
 * 触摸事件也可以由外层布局转交（见 TCShortVideoFragment 的 onSeekBarTouchListener），坐标按本控件计算。
 */
public class TCPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TCPointSeekBar seekBar);

        void onStopTrackingTouch(TCPointSeekBar seekBar);
    }

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius = SystemUtils.dip2px(6);

    private int mMax = 100;
    private int mProgress = 0;
    private boolean mIsTracking = false;
    private OnSeekBarChangeListener mListener;

    public TCPointSeekBar(Context context) {
        this(context, null);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float line = SystemUtils.dip2px(2);
        mBgPaint.setStrokeWidth(line);
        mBgPaint.setColor(Color.parseColor("#4DFFFFFF"));
        mProgressPaint.setStrokeWidth(line);
        mProgressPaint.setColor(Color.WHITE);
        mThumbPaint.setColor(Color.WHITE);
        // Three radii equal the diameter of the 1.5× thumb drawn while dragging, so the enlarged
        // thumb fits vertically.
        setMinimumHeight((int) (mThumbRadius * 3));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // Max is at least 1, so onDraw never divides by zero; current progress is pulled down to a
        // smaller max.
        mMax = max > 0 ? max : 1;
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 播放中更新进度；拖动过程中不被播放进度打断
     */
    public void setProgress(int progress) {
        // Playback updates are dropped while the user drags, so the thumb stays under the finger.
        if (mIsTracking) {
            return;
        }
        setProgressInternal(progress, false);
    }

    private void setProgressInternal(int progress, boolean fromUser) {
        int value = Math.max(0, Math.min(progress, mMax));
        // Listeners hear only real changes after clamping; repeated or out-of-range calls that
        // give the same value stay silent.
        if (value != mProgress) {
            mProgress = value;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, mProgress, fromUser);
            }
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    /**
     * Inset by a thumb radius on each side so the thumb stays inside at 0 and at max; at least 1
     * so trackTo never divides by zero before layout.
     */
    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // getAction() is not masked, so secondary-pointer events match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTracking = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsTracking) {
                    trackTo(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsTracking) {
                    // The release position is applied before tracking ends and onStopTrackingTouch
                    // runs, so the listener reads the final progress.
                    trackTo(event.getX());
                    mIsTracking = false;
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this);
                    }
                }
                break;
        }
        return true;
    }

    private void trackTo(float x) {
        // Example: trackLeft 12, trackWidth 200 and x 112 give rate 0.5, and with max 100,
        // progress 50. Touches left or right of the track clamp to 0 or max.
        float rate = (x - trackLeft()) / trackWidth();
        rate = Math.max(0, Math.min(rate, 1));
        setProgressInternal(Math.round(rate * mMax), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float left = trackLeft();
        float right = left + trackWidth();
        float x = left + trackWidth() * mProgress / mMax;
        canvas.drawLine(left, cy, right, cy, mBgPaint);
        canvas.drawLine(left, cy, x, cy, mProgressPaint);
        canvas.drawCircle(x, cy, mIsTracking ? mThumbRadius * 1.5f : mThumbRadius, mThumbPaint);
    }
}
