/*
 * Extends the banner library's circle indicator so that the index of the most recently selected
 * page can be read back later through getPosition. The index is recorded after the parent has
 * handled the selection.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.youth.banner.indicator.CircleIndicator;

/**
 * 轮播指示器
 */
public class EvberenCircleIndicator extends CircleIndicator {

    /**
     * Stays 0 until the first page selection arrives.
     */
    protected int mPosition = 0;

    public EvberenCircleIndicator(Context context) {
        super(context);
    }

    public EvberenCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvberenCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        mPosition = position;
        LogUtil.debug_d("轮播", "onPageSelected:" + position);
    }

    public int getPosition() {
        return mPosition;
    }
}
