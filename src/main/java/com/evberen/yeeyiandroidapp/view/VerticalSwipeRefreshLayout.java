/*
 * Lets pull-to-refresh share gestures with children that scroll sideways. onInterceptTouchEvent
 * records where each gesture starts. Once the finger has moved sideways more than the touch slop
 * and more than it moved vertically, it stops intercepting for the rest of that gesture. Every
 * other event goes to the normal SwipeRefreshLayout handling.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 只对竖直方向的下拉作出反应的 SwipeRefreshLayout，横向滑动交给里面的控件（如横向列表、ViewPager）
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mPrevX;
    private float mPrevY;
    /**
     * Set once the current gesture is judged horizontal, and reset on each ACTION_DOWN.
     */
    private boolean mHorizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mPrevY = event.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once judged horizontal, the gesture stays with the child even if it later turns
                // vertical.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(event.getX() - mPrevX);
                float dy = Math.abs(event.getY() - mPrevY);
                // With a 24 px slop, a move of 30 px across and 10 px down is horizontal; a move
                // of 20 px across is not decided yet.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
