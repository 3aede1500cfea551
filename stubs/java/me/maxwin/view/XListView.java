// Stand-in for XListView (me.maxwin.view): a ListView with a pull-down refresh header and a
// load-more footer, both built in code. Pulling the header past its height, or startRefresh(),
// calls IXListViewRefreshListener.onRefresh; reaching the footer, tapping it, or startLoadMoreData()
// calls IXListViewLoadMore.onLoadMore. The refresh header is the list's first header view.
package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final float OFFSET_RADIO = 1.8f;

    private OnScrollListener mScrollListener;
    private IXListViewRefreshListener mRefreshListener;
    private IXListViewLoadMore mLoadMoreListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    private int mHeaderContentHeight;

    private LinearLayout mFooterView;
    private TextView mFooterHintView;
    private boolean mFooterAdded;

    private boolean mEnablePullRefresh;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mRefreshAtBegin = true;
    private float mLastY = -1;
    private boolean mPulling;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initWithContext(Context context) {
        super.setOnScrollListener(this);
        mHeaderContentHeight = dp(56);

        // 头部：高度随下拉变化，内容贴底显示
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        // The header shows text only; the real header also has an arrow and a progress spinner.
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setTextColor(Color.DKGRAY);
        mHeaderHintView.setText("下拉刷新");
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextColor(Color.GRAY);
        mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerContent.addView(mHeaderHintView);
        headerContent.addView(mHeaderTimeView);
        mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        // ListView 把子项高度 0 当作不限，头部放进按内容量高的外框里，高度 0 才不占位置
        FrameLayout headerFrame = new FrameLayout(context);
        headerFrame.addView(mHeaderView);
        addHeaderView(headerFrame, null, false);

        // 底部：提示文字，点击加载更多
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterHintView = new TextView(context);
        mFooterHintView.setTextColor(Color.DKGRAY);
        mFooterHintView.setGravity(Gravity.CENTER);
        mFooterHintView.setPadding(0, dp(12), 0, dp(12));
        mFooterHintView.setText("查看更多");
        mFooterHintView.setVisibility(View.GONE);
        mFooterHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnablePullLoad) {
                    startLoadMoreData();
                }
            }
        });
        mFooterView.addView(mFooterHintView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且在最后
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshAtBegin) {
            post(new Runnable() {
                @Override
                public void run() {
                    // 开始时自动刷新一次，NotRefreshAtBegin() 可取消
                    if (mRefreshAtBegin && mEnablePullRefresh && !mPullRefreshing) {
                        mRefreshAtBegin = false;
                        startRefresh();
                    }
                }
            });
        }
    }

    /** 开始时不自动刷新 */
    public void NotRefreshAtBegin() {
        mRefreshAtBegin = false;
    }

    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        mRefreshListener = listener;
        mEnablePullRefresh = true;
    }

    public void disablePullRefreash() {
        mEnablePullRefresh = false;
        if (!mPullRefreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(IXListViewLoadMore listener) {
        mLoadMoreListener = listener;
        mEnablePullLoad = true;
        mPullLoading = false;
        showFooterHint("查看更多");
    }

    public void disablePullLoad() {
        mEnablePullLoad = false;
        mPullLoading = false;
        mFooterHintView.setVisibility(View.GONE);
    }

    /** 关闭加载更多，底部显示给定文字 */
    public void disablePullLoadShowEnd(String text) {
        mEnablePullLoad = false;
        mPullLoading = false;
        showFooterHint(text);
    }

    public void showLoadMoreHint() {
        showFooterHint(mPullLoading ? "正在加载..." : "查看更多");
    }

    private void showFooterHint(String text) {
        mFooterHintView.setText(text);
        // 空文字时不占位
        mFooterHintView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time == null ? "" : "最近更新: " + time);
    }

    public void startRefresh() {
        // 已经开始刷新，开始时的自动刷新不再来一次（先到的结果结束刷新后，它会再取一次第一页）
        mRefreshAtBegin = false;
        if (mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderHintView.setText("正在加载...");
        setHeaderHeight(mHeaderContentHeight);
        setSelection(0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void stopRefresh(String time) {
        if (time != null) {
            setRefreshTime(time);
        }
        stopRefresh();
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHintView.setText("下拉刷新");
        // The header collapses at once; the real XListView scrolls it back with an animation.
        setHeaderHeight(0);
    }

    public boolean isLoading() {
        return mPullLoading;
    }

    public void startLoadMoreData() {
        if (mPullLoading || mLoadMoreListener == null) {
            return;
        }
        mPullLoading = true;
        showFooterHint("正在加载...");
        mLoadMoreListener.onLoadMore();
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            if (mEnablePullLoad) {
                showFooterHint("查看更多");
            }
        }
    }

    /** 结束加载，并收起底部提示 */
    public void stopLoadMoreEnd() {
        mPullLoading = false;
        mFooterHintView.setVisibility(View.GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            // Only pulling down is handled; unlike the real list, dragging up at the end never
            // stretches the footer.
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeaderHintView.setText(getHeaderHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                    if (!mPulling) {
                        // 下拉接管了这次触摸：列表取消按下，松手不再当作点击
                        mPulling = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                break;
            default:
                mLastY = -1;
                mPulling = false;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderContentHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在底部时自动加载更多（下拉刷新中不加载）
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading && !mPullRefreshing
                && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMoreData();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
