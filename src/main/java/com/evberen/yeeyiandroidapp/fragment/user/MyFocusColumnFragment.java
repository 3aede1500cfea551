/*
 * Lists the columns a user follows, fetched 20 per page for the uid stored in the fragment
 * arguments. Loading starts only when a caller invokes initList, which asks the XListView to start
 * a refresh. requestData itself runs only from the list's onRefresh and onLoadMore callbacks,
 * which first set is_refresh and the page. Every request goes to one shared callback. It stops the
 * matching pull indicator, replaces or appends adapter data, enables load-more only after a full
 * page, and advances mPage only after a non-empty successful page. The empty view doubles as a
 * retry button.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.ColumnCidListAdapter;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ColumnCidListBean;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyFocusColumnFragment extends ScrollTabHolderFragment implements IXListViewLoadMore, IXListViewRefreshListener {
    @BindView(R.id.newsListView)
    XListView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    LinearLayout mNoDataBg;

    ColumnCidListAdapter mAdapter;

    /**
     * Becomes true once initList has run, and isLoadData reports it.
     */
    private boolean mLoadData = false;
    /**
     * Set by onRefresh and onLoadMore before each request. It decides both how the callback hands
     * data to the adapter and which pull indicator hideProgressBar stops.
     */
    private boolean is_refresh = true;
    /**
     * Next page to request, 1-based. onRefresh resets it to 1, and it is incremented only after a
     * non-empty successful response.
     */
    private int mPage = 1;
    private final int ACTIVITY_REQUEST_CODE_COLUMN = 256;

    private int mUid = 0;
    private int mType = 5;


    /**
     * Stores uid under the "uid" key, which onCreate reads back; without arguments mUid stays 0.
     */
    public static MyFocusColumnFragment newInstance(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        MyFocusColumnFragment userMyCommentNewsFragment = new MyFocusColumnFragment();
        userMyCommentNewsFragment.setArguments(bundle);

        return userMyCommentNewsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUid = getArguments().getInt("uid");
        }
    }


    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView touches the bound list and empty view, so it must come after setContentView.
        setContentView(R.layout.fragment_news_list);
        initView();

        return mRootView;
    }

    private void initView() {
        // The header is inflated against the list without being attached. It is added before
        // setAdapter, the order ListView needs for headers on older Android versions.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_other_user_header_placeholder, mListView, false);
        headerView.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(headerView);

        mAdapter = new ColumnCidListAdapter(getContext());
        mAdapter.setShowLine(true);
        mAdapter.setNeedRefresh(true);
        mListView.setAdapter(mAdapter);
        mListView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        mListView.setRefreshTime(DateTimeUtil.getDate());
        mListView.setDivider(null);
        // Only pull-to-refresh is enabled here; pull-to-load stays off until a response returns a
        // full page of 20.
        mListView.setPullRefreshEnable(this);
        mListView.NotRefreshAtBegin();

        mAdapter.setOnClickListener(new ColumnCidListAdapter.OnClickListener() {
            @Override
            public void onItemClick(ColumnCidListBean.ColumnListBean columnListBean, int position) {
                // Null items are ignored; otherwise the column opens for a result with its id
                // under "columnId".
                if (columnListBean != null) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ColumnActivity.class);
                        intent.putExtra("columnId", columnListBean.getColumnId());
                        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_COLUMN);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onNeedRefresh() {
                // Empties the list before initList restarts loading from page 1 through the
                // refresh path.
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                initList();
            }
        });


        mNoDataBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: shows the progress bar and starts a list refresh, the same path initList
                // uses.
                displayProgressBar();
                mListView.startRefresh();
            }
        });
    }


    public boolean isLoadData() {
        return mLoadData;
    }

    private void showNoDataBg(boolean isShow) {
        if (isShow) {
            mNoDataBg.setVisibility(View.VISIBLE);
        } else {
            mNoDataBg.setVisibility(View.GONE);
        }
    }

    public void initList() {
        mLoadData = true;
        displayProgressBar();
        mListView.startRefresh();
    }

    @Override
    public void onLoadMore() {
        // mPage is left as is because the last successful response already advanced it to the next
        // page.
        is_refresh = false;
        requestData();
    }

    @Override
    public void onRefresh() {
        is_refresh = true;
        mPage = 1;
        requestData();
    }

    private void requestData() {
        // The empty view is hidden before every request and reappears only if the response or
        // failure handler shows it again.
        showNoDataBg(false);
        RequestManager.getInstance().focusColumnList(callbackOtherUserColumnList, mUid, mPage, 20);
    }


    private void displayProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        // Stops either the header refresh indicator or the footer load-more indicator, depending
        // on which kind of request just finished.
        if (is_refresh) {
            mListView.stopRefresh(DateTimeUtil.getDate());
        } else {
            mListView.stopLoadMore();
        }
    }

    private RequestCallback<ColumnCidListBean> callbackOtherUserColumnList = new RequestCallback<ColumnCidListBean>() {
        @Override
        public void onResponse(Call<ColumnCidListBean> call, Response<ColumnCidListBean> response) {
            super.onResponse(call, response);
            // Results that arrive after the activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            // Load-more is switched off on every response and switched back on below only for a
            // full page, so a short or empty page ends paging.
            mListView.disablePullLoad();
            ColumnCidListBean columnListBean = response.body();
            // On a null body or non-zero status the indicators stop, but the list and the empty
            // view are left as they are.
            if (columnListBean == null || columnListBean.getStatus() != 0) {
                return;
            }
            if (columnListBean.getColumnList() == null || columnListBean.getColumnList().size() == 0) {
                // An empty refresh page clears the list and shows the empty view; an empty
                // load-more page leaves the loaded items untouched.
                if (is_refresh) {
                    showNoDataBg(true);
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Exactly 20 items means more may follow. If page 1 returns 20, load-more is enabled
            // and mPage becomes 2; if it returns 7, load-more stays disabled.
            if (columnListBean.getColumnList().size() == 20) {
                mListView.setPullLoadEnable(MyFocusColumnFragment.this);
            }
            mAdapter.addDataList(columnListBean.getColumnList(), is_refresh);
            mAdapter.notifyDataSetChanged();
            mPage++;
        }

        @Override
        public void onFailure(Call<ColumnCidListBean> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            // A failure shows the empty view whether the request was a refresh or a load-more.
            showNoDataBg(true);
        }
    };
}
