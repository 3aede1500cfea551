package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that keeps horizontal drags for itself while its content can still scroll, so a
 * scrolling parent such as a pager does not take them.
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        // Scrollable distance is the full content width minus the visible width; zero means the
        // content fits and nothing can scroll.
        final int range = computeHorizontalScrollRange() -
                computeHorizontalScrollExtent();
        if (range == 0)
            return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // Stopping one pixel short of the range treats a right edge reached with rounding as
            // the end, so the parent may scroll on.
            return offset < range - 1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the scroll position is left of the content or at or past its right edge, the event
        // is not intercepted and the parent keeps normal handling.
        if (getScrollX() < 0) {
            return false;
        } else if (getScrollX() >= computeHorizontalScrollRange() -
                computeHorizontalScrollExtent()) {
            return false;
        } else {
            // Inside the content, the parent is told not to intercept for the rest of this
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
    }
}
