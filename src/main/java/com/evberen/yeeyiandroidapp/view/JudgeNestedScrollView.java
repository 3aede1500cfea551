/*
 * NestedScrollView whose touch interception can be switched off with setNeedScroll, leaving events
 * to its children.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * setNeedScroll(false) 时不拦截触摸，由里面的列表自己滚动（吸顶之后用）
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private boolean isNeedScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only interception is gated; onTouchEvent is unchanged. Events that reach this view
        // directly, because no child handled them, can still scroll it.
        return isNeedScroll && super.onInterceptTouchEvent(ev);
    }
}
