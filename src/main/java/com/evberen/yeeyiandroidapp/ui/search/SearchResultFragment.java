/*
 * Base screen for one category of search results. It inflates a pull-to-refresh list and binds its
 * views, then drives paging, while subclasses supply the adapter in initData and the network
 * request in requestUrl. The first load starts from onResume through judgeInit, which calls
 * onRefresh once per isInit cycle. onRefresh and onLoadMore set isRefresh and call requestUrl, and
 * the subclass's response handler calls requestEnd to stop the indicator and advance mPage. The
 * empty and network-error overlays are hidden again before each refresh.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.SearchCateBean;

/**
 * 搜索结果页面
 */
public class SearchResultFragment extends Fragment implements OnRefreshLoadMoreListener, OnListItemClickListener {
    @BindView(R.id.root_ly)
    RelativeLayout mRootLy;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.refresh_ly)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    LinearLayout mNoDataBg;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetWorkBg;

    protected Context mContext;//上下文
    protected Unbinder mBinder;
    protected ConcatAdapter mAdapter;

    /**
     * Page number sent with the next request; onRefresh resets it to 1 and requestEnd(int)
     * advances it only after a non-empty page.
     */
    protected int mPage = 1;//下一页
    protected final int mAmount = 20;//数量
    /**
     * Chooses which indicator requestEnd finishes: the refresh header when true, the load-more
     * footer when false.
     */
    protected boolean isRefresh = false;//是否是刷新操作

    /**
     * isInit makes the first load run only once per view. isVisibleToUser follows onResume and
     * onPause.
     */
    protected boolean isInit = false;
    protected boolean isVisibleToUser = false;  // 当前fragment是否可见

    protected SearchCateBean.CatList mBean;//栏目
    protected String mKeywords;//搜索关键字

    /**
     * Category and keywords travel in the arguments so onCreate can read them back, including when
     * the system recreates the fragment.
     */
    public static SearchResultFragment newInstance(SearchCateBean.CatList cate, String keywords) {
        Bundle args = new Bundle();
        args.putSerializable("bean", cate);
        args.putSerializable("keywords", keywords);

        SearchResultFragment fragment = new SearchResultFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBean = (SearchCateBean.CatList) getArguments().getSerializable("bean");
            mKeywords = getArguments().getString("keywords");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Binding must happen before initView, which uses the bound list and refresh layout;
        // initData runs first because initView attaches mAdapter to the list.
        mBinder = ButterKnife.bind(this, view);
        mContext = getContext();
        //初始化数据
        initData();
        //初始化View
        initView();

        return view;
    }


    //初始化数据
    protected void initData() {
        // Starts empty; the friends subclass calls super first and then adds its own adapter to
        // it.
        mAdapter = new ConcatAdapter();
    }

    //初始化View
    protected void initView() {
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setAdapter(mAdapter);

        // Load-more starts only from the user's pull, not automatically at the list end; both
        // refresh and load-more callbacks come back to this fragment.
        mRefreshLy.setEnableAutoLoadMore(false);
        mRefreshLy.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Hook for the actual request; empty here, so a subclass overrides it and its response
     * handling ends with requestEnd.
     */
    protected void requestUrl() {

    }

    //请求结束
    protected void requestEnd() {
        hideProgress();
        // Only the indicator matching the current operation is finished, and only while it is
        // still running.
        if (isRefresh) {
            if (mRefreshLy.isRefreshing()) mRefreshLy.finishRefresh();
        } else if (mRefreshLy.isLoading()) mRefreshLy.finishLoadMore();
    }

    //请求结束
    protected void requestEnd(int amount) {
        requestEnd();
        // Example: a refresh returning 20 items moves mPage from 1 to 2 and keeps load-more on; a
        // page of 0 items leaves mPage as it is and turns load-more off until the next refresh.
        if (amount > 0) {
            this.mPage++;
            mRefreshLy.setEnableLoadMore(true);
        } else {
            mRefreshLy.setEnableLoadMore(false);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a new view created for this fragment runs its first load again on the
        // next resume.
        isInit = false;
    }

    @Override
    public void onDestroy() {
        // Nulls the bound view fields set in onCreateView.
        mBinder.unbind();
        super.onDestroy();
        isInit = false;
    }

    protected void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    protected void showNoData() {

        mNoDataBg.setVisibility(View.VISIBLE);
        // Paging is switched off while the empty state shows; onRefresh switches it back on.
        mRefreshLy.setEnableLoadMore(false);
    }

    protected void hideNoData() {
        if (mNoDataBg.isShown()) {
            mNoDataBg.setVisibility(View.GONE);
        }
    }

    protected void showNetWorkBg() {
        mNetWorkBg.setVisibility(View.VISIBLE);
        mRefreshLy.setEnableLoadMore(false);
    }

    protected void hideNetWorkBg() {
        if (mNetWorkBg.isShown()) {
            mNetWorkBg.setVisibility(View.GONE);
        }
    }


    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        requestUrl();
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page and removes any empty or error overlay
        // left by the last attempt.
        this.mPage = 1;
        isRefresh = true;
        this.mRefreshLy.setEnableLoadMore(true);
        //隐藏 无数据的界面
        hideNoData();
        //隐藏 网络错误
        hideNetWorkBg();
        requestUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragment可见
        isVisibleToUser = true;
        judgeInit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // fragment不可见
        isVisibleToUser = false;
    }

    /**
     * Starts the first load only when the view is not yet initialised and the fragment is resumed;
     * isInit is set before the request so later resumes do not reload.
     */
    private synchronized void judgeInit() {
        if (!isInit && isVisibleToUser) {
            isInit = true;
            showProgress();
            onRefresh(mRefreshLy);
        }
    }

    public void reInit(String keywords) {
        // Resetting isInit lets judgeInit reload with the new keywords at once if the fragment is
        // resumed, or on its next onResume otherwise.
        isInit = false;
        this.mKeywords = keywords;
        clearData();
        judgeInit();
    }

    //重置界面信息，准备刷新
    protected void clearData() {
        hideNetWorkBg();
        hideNoData();
    }

    @Override
    public void onItemClick(int position, Object o) {

    }
}
