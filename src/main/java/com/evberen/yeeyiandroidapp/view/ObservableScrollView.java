/*
 * A ScrollView that reports every scroll position change to one optional listener, after the base
 * class has handled the change.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /** 滑动变化监听 **/
    private OnObservableScrollViewScrollChanged mOnObservableScrollViewScrollChanged;

    public interface OnObservableScrollViewScrollChanged {
        /**
         * 监听 ObservableScrollViewScroll 滚动时候的坐标
         */
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ObservableScrollView(Context context) {
        this(context,null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with a null attribute set and a style attribute of 0.
     */
    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged onObservableScrollViewScrollChanged) {
        // Only one listener is held; a new call replaces the previous one, and null stops
        // reporting.
        this.mOnObservableScrollViewScrollChanged = onObservableScrollViewScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after super, so the listener sees the view already at the new position.
        if(mOnObservableScrollViewScrollChanged != null)
            mOnObservableScrollViewScrollChanged.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
    }
}
