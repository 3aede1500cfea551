/*
 * Image view that reports its own measured width and height to a listener after each measure pass.
 * Cell views can use this to pick the thumbnail size they ask a loader for. Only one listener is
 * held, and setting a new one replaces the old.
 */
package org.obrovo.app.imagelib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 测量后把自己的宽高告诉监听者，用来按格子大小解码缩略图
 */
public class MyImageView extends AppCompatImageView {
    private OnMeasureListener onMeasureListener;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            // The call comes after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
            // already hold this pass's result. It fires on every measure, so the listener may
            // receive the same size repeatedly.
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }
}
