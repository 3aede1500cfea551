/*
 * ViewPager whose paging can be switched off with setScroll(false).
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以临时关闭左右滑动的 ViewPager：setScroll(false) 时不响应滑动
 */
public class EvberenViewPager extends ViewPager {
    private boolean isScroll = true;

    public EvberenViewPager(Context context) {
        super(context);
    }

    public EvberenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both methods lets children receive touches and leaves swipes
        // unhandled while disabled.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
