/*
 * Draws a progress ring sized to the smaller side of the view and centered in it. The setters
 * store the maximum and current value and call invalidate. onDraw then derives the arc sweep and
 * the label from the ratio of the two.
 */
package com.evberen.yeeyiandroidapp.txvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evberen.yeeyiandroidapp.utils.SystemUtils;

/**
 * 圆形进度条：灰色底圈上从顶部顺时针画出进度弧，中间显示百分比（下载视频时使用）
 */
public class EvberenCircleBarView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw allocates no rectangle.
     */
    private final RectF mOval = new RectF();

    /**
     * setMaxNum keeps mMaxNum positive, so the divisions in onDraw never divide by zero.
     */
    private float mMaxNum = 100;
    private float mProgressNum = 0;

    public EvberenCircleBarView(Context context) {
        this(context, null);
    }

    public EvberenCircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvberenCircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings use one stroke width, so the progress arc lies exactly over the background
        // circle.
        float stroke = SystemUtils.dip2px(4);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#66FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#1E88E5"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(SystemUtils.dip2px(14));
    }

    /**
     * 进度的最大值
     */
    public void setMaxNum(int maxNum) {
        // Zero or negative input falls back to 100.
        mMaxNum = maxNum > 0 ? maxNum : 100;
        invalidate();
    }

    /**
     * 当前进度，超出 0..最大值 的部分按边界处理
     */
    public void setProgressNum(float progressNum) {
        // Clamped against the current maximum: with max 100, 130 becomes 100 and -5 becomes 0.
        mProgressNum = Math.max(0, Math.min(progressNum, mMaxNum));
        invalidate();
    }

    public float getProgressNum() {
        return mProgressNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view. A 200x120 view with a 12 px
        // stroke gives size 120, left 46, top 6 and a 108-pixel oval.
        float half = mBgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // The sweep is the progress share of 360, so progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360 * mProgressNum / mMaxNum, false, mProgressPaint);
        // The int cast truncates, so 33.9 of 100 shows 33%.
        String text = (int) (mProgressNum * 100 / mMaxNum) + "%";
        // ascent is negative, so subtracting half of descent plus ascent centers the glyphs
        // vertically on the view's middle.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
    }
}
