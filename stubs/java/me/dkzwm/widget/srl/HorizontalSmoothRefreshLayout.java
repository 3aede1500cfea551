// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): a frame around a horizontally
// scrolling content view. Dragging left past the content's end shows the footer view and, once
// released far enough, calls onLoadingMore; dragging right past its start calls onRefreshing.
// Each side can be turned off. refreshComplete() ends the state and hides the footer. There is no
// over-scroll bounce.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HorizontalSmoothRefreshLayout extends FrameLayout {

    private RefreshingListenerAdapter mListener;
    private View mFooterView;
    private boolean mDisableRefresh;
    private boolean mDisableLoadMore;
    private boolean mBusy;
    private float mDownX;
    private int mDrag; // 1 右拉刷新, -1 左拉加载
    private final int mTouchSlop;
    private final int mTriggerDistance;

    public HorizontalSmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    public void setEnableOverScroll(boolean enable) {
        // 本替代实现没有越界回弹效果
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        if (footer != null) {
            footer.setVisibility(View.GONE);
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        mListener = listener;
    }

    public void refreshComplete() {
        mBusy = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mFooterView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mBusy) {
                    break;
                }
                float dx = ev.getX() - mDownX;
                View content = getContentView();
                if (dx < -mTouchSlop && !mDisableLoadMore && (content == null || !content.canScrollHorizontally(1))) {
                    mDrag = -1;
                    return true;
                }
                if (dx > mTouchSlop && !mDisableRefresh && (content == null || !content.canScrollHorizontally(-1))) {
                    // A right pull shows no header here; the real layout shows its header view.
                    mDrag = 1;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDrag == 0) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the footer's visibility changes; the content never follows the finger,
                // unlike the real layout.
                if (mDrag < 0 && mFooterView != null) {
                    mFooterView.setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDrag;
                mDrag = 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (release && drag < 0 && -dx >= mTriggerDistance) {
                    mBusy = true;
                    if (mListener != null) {
                        mListener.onLoadingMore();
                    }
                } else if (release && drag > 0 && dx >= mTriggerDistance) {
                    mBusy = true;
                    if (mListener != null) {
                        mListener.onRefreshing();
                    }
                } else if (mFooterView != null) {
                    mFooterView.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }
}
