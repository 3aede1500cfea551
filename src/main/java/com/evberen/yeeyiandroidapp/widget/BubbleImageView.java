/*
 * Image view for a chat picture that can draw a dark overlay and a centred percentage label on top
 * of the normal image. The two flags and the percent are set independently, and each setter
 * triggers a redraw.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 聊天里的图片消息：发送中时盖一层半透明阴影，并在中间显示上传进度（百分比）
 */
public class BubbleImageView extends AppCompatImageView {
    private boolean mShowShadow;
    private boolean mProgressVisible;
    private int mPercent;
    private final Paint mShadowPaint = new Paint();
    private final Paint mTextPaint = new Paint();

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Alpha 102 out of 255, about 40% black.
        mShadowPaint.setColor(Color.argb(102, 0, 0, 0));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 14 scaled pixels, so the label follows the user's font size setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void showShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;
        invalidate();
    }

    public void setPercent(int percent) {
        // Clamped to 0..100: 150 shows as 100%, -5 shows as 0%.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The overlay and label are drawn after the image so they sit on top of it.
        super.onDraw(canvas);
        if (mShowShadow) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mShadowPaint);
        }
        if (mProgressVisible) {
            // The baseline is chosen so the text's middle sits at the view's middle: with ascent
            // -30 and descent 8, y is height/2 + 11.
            float y = getHeight() / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
            canvas.drawText(mPercent + "%", getWidth() / 2f, y, mTextPaint);
        }
    }
}
