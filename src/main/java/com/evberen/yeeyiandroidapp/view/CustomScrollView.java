/*
 * ScrollView that forwards scroll changes to two optional listeners and reports over-scroll to a
 * third. Each listener stays null until its setter is called and is checked before every call, so
 * any of them may be left unset.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义Scrollview
 */
public class CustomScrollView extends ScrollView {

    private OnScrollToBottomListener mOnScrollToBottomListener;
    private OnScrollHeightListener mOnScrollHeightListener;
    private OnEvberenScrollChangedListener mOnScrollChangedListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Super runs first, so the view's own scroll state is updated before the listeners see the
        // new position.
        super.onScrollChanged(x, y, oldX, oldY);

        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(x, y, oldX, oldY);
        }

        // This listener gets only the vertical positions, new then old.
        if (mOnScrollHeightListener != null) {
            mOnScrollHeightListener.onScrollHeight(y, oldY);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamp at the top happens with scrollY 0 and is skipped, so a reported true means the
        // bottom limit was hit. Calls at a nonzero position without a clamp pass false.
        if (scrollY != 0 && null != mOnScrollToBottomListener) {
            mOnScrollToBottomListener.onScrollBottomListener(clampedY);
        }
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        mOnScrollToBottomListener = listener;
    }

    public void setOnScrollHeightListener(OnScrollHeightListener listener) {
        mOnScrollHeightListener = listener;
    }

    public void setOnEvberenScrollChangedListener(OnEvberenScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }


    /*-------------------------------自定义各种事件监听类-------------------------------*/

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }

    public interface OnScrollHeightListener {
        void onScrollHeight(int scrolly, int oldy);
    }

    public interface OnEvberenScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

}
