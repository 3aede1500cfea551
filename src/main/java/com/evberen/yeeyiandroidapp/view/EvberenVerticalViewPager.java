/*
 * ViewPager turned vertical: touch coordinates are mapped between the axes before the superclass
 * sees them, and a wrapping page transformer restacks the pages vertically. The isScroll flag, set
 * through setScroll, stops both interception and touch handling.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager：把触摸的横纵坐标对调，再把页面从横向摆放改成纵向摆放。
 * setScroll(false) 时不响应滑动。
 */
public class EvberenVerticalViewPager extends ViewPager {
    private boolean isScroll = true;

    public EvberenVerticalViewPager(Context context) {
        this(context, null);
    }

    public EvberenVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Installs the vertical wrapper even if no caller transformer is ever set.
        setPageTransformer(false, null);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    /**
     * 先把页面摆成纵向，再交给调用者的 transformer
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels ViewPager's horizontal placement at position times width, then moves the
                // page by position times height. For example, position 1 puts the next page one
                // full height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Maps each axis by fraction of the view's size. In a 200x800 view, (50, 600) becomes
            // (150, 200), so a vertical drag reads as horizontal. A view with no size yet is left
            // untouched.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the original coordinates, since an event that is not intercepted
        // still goes on to the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the event is neither swapped nor handled.
        return isScroll && super.onTouchEvent(swapXY(ev));
    }
}
