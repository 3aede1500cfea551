/*
 * A ViewPager that never intercepts or consumes touches, so its children still receive them and
 * pages change only from code such as setCurrentItem.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能用手指左右滑动的 ViewPager，只能由 setCurrentItem 切换页面
 */
public class ViewPagerNotSoller extends ViewPager {

    public ViewPagerNotSoller(Context context) {
        super(context);
    }

    public ViewPagerNotSoller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on ACTION_DOWN hands the gesture back to the parent views.
        return false;
    }
}
