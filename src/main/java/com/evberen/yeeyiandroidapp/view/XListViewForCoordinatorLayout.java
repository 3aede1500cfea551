/*
 * A pull-to-refresh list that can take part in nested scrolling under a CoordinatorLayout; every
 * NestedScrollingChild call is delegated to a NestedScrollingChildHelper bound to this view. The
 * helper is created right after the super constructor. On API 21 and up, nested scrolling is
 * switched on at once; below that, it stays off until setNestedScrollingEnabled is called.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import me.maxwin.view.XListView;

public class XListViewForCoordinatorLayout extends XListView implements NestedScrollingChild
{
    /**
     * Holds the enabled flag and the current nested-scrolling parent that the overrides below read
     * and update.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper;

    public XListViewForCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // 开启嵌套滚动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    /**
     * The dispatch methods return whether a parent took part. When offsetInWindow is given, it
     * receives how far this view moved in the window during the parent's scroll.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
