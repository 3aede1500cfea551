/*
 * Shows a paged list of columns for the user whose uid is passed in the arguments, with
 * pull-to-refresh, load-more and a tap that opens ColumnActivity. onRefresh and onLoadMore set
 * is_refresh and the page, then requestData asks RequestManager for 20 items of type mType. The
 * shared callback stops the spinner and the list animation that is_refresh selects, then either
 * replaces or appends the adapter's data and advances mPage. Load-more is switched on only after a
 * full page of 20 arrives, so a shorter page ends paging. initList must run after onCreateView
 * because it uses the bound list.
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
import com.evberen.yeeyiandroidapp.network.model.UserColumnListBean;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyColumnFragment extends ScrollTabHolderFragment implements IXListViewLoadMore, IXListViewRefreshListener {

    @BindView(R.id.listView)
    XListView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    LinearLayout mNoDataBg;
    ColumnCidListAdapter mAdapter;

    /**
     * Becomes true only after a reply that carried at least one item; isLoadData reports it.
     */
    private boolean mLoadData = false;
    /**
     * Records whether the pending request came from a refresh or a load-more, so the reply both
     * stops the right list animation and either replaces or appends data.
     */
    private boolean is_refresh = true;
    /**
     * Next page to request, counted from 1. A refresh resets it to 1 and each non-empty reply adds
     * one, so after a refresh returns 20 items the next load-more asks for page 2.
     */
    private int mPage = 1;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mUid = 0;
    /**
     * Passed unchanged as the last request argument.
     */
    private int mType = 5;

    public MyColumnFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyColumnFragment.
     */
    public static MyColumnFragment newInstance(int uid) {
        // The uid goes into the arguments rather than a field, so a fragment rebuilt through the
        // empty constructor reads it back in onCreate.
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        MyColumnFragment fragment = new MyColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUid = getArguments().getInt("uid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is set first because initView works on mListView from this layout.
        setContentView(R.layout.fragment_xlist2);
        initView();
        return mRootView;
    }

    private void initView() {
        // The header is inflated against the list for its layout params but not attached, then
        // added before setAdapter, which older ListView versions require.
        View mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_other_user_header_placeholder, mListView, false);
        mHeaderView.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(mHeaderView);
        mAdapter = new ColumnCidListAdapter(getContext());
        mAdapter.setShowLine(true);
        mListView.setAdapter(mAdapter);
        mListView.setRefreshTime(DateTimeUtil.getDate());
        mListView.setDivider(null);
        // Only pull-to-refresh is enabled here; pull-to-load is turned on in the callback once a
        // full page arrives.
        mListView.setPullRefreshEnable(this);
        mListView.NotRefreshAtBegin();
        mAdapter.setOnClickListener(new ColumnCidListAdapter.OnClickListener() {
            @Override
            public void onItemClick(ColumnCidListBean.ColumnListBean bean, int position) {
                // A null bean is ignored, and any exception while starting ColumnActivity is
                // caught without effect.
                if (bean != null) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ColumnActivity.class);
                        intent.putExtra("columnId", bean.getColumnId());
                        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_COLUMN);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onNeedRefresh() {

            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void showNoDataBg(boolean flag) {
        if (flag) {
            mNoDataBg.setVisibility(View.VISIBLE);
        } else {
            mNoDataBg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner and starts a refresh on the list; call only after onCreateView has bound
     * mListView.
     */
    public void initList() {
        displayProgressBar();
        mListView.startRefresh();
    }

    private void displayProgressBar() {
        if (null != mProgressBar)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the spinner this ends the list animation, picked by is_refresh, so the flag
     * must still describe the request being answered.
     */
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        if (is_refresh) {
            mListView.stopRefresh(DateTimeUtil.getDate());
        } else {
            mListView.stopLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        // mPage is left as is, since it already points at the page after the last one loaded.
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
        // The empty-state background is hidden before every request and shown again only if a
        // refresh comes back empty.
        showNoDataBg(false);
        // Arguments are the callback, uid, page number, page size 20 and type.
        RequestManager.getInstance().otherUserColumnListRequest(callbackOtherUserColumnList, mUid, mPage, 20, mType);
    }

    private RequestCallback<UserColumnListBean> callbackOtherUserColumnList = new RequestCallback<UserColumnListBean>() {

        @Override
        public void onResponse(Call<UserColumnListBean> call, Response<UserColumnListBean> response) {
            super.onResponse(call, response);
            // Replies that arrive after the activity is gone or finishing are dropped, so no views
            // are touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            // Pull-to-load is switched off on every reply and re-enabled below only for a full
            // page: 20 items turn it back on, while 7 leave it off as the last page.
            mListView.disablePullLoad();

            UserColumnListBean bean = response.body();
            // A null body or non-zero status stops the spinner but leaves the list and mPage
            // unchanged.
            if (bean == null || bean.getStatus() != 0) return;

            // An empty refresh clears the adapter and shows the empty background; an empty
            // load-more changes nothing and leaves paging off.
            if (bean.getThreadlist() == null || bean.getThreadlist().size() == 0) {
                if (is_refresh) {
                    showNoDataBg(true);
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }

            if (bean.getThreadlist().size() == 20) {
                mListView.setPullLoadEnable(MyColumnFragment.this);
            }

            // is_refresh tells the adapter whether this page starts over or follows the current
            // data.
            mAdapter.addDataList(bean.getThreadlist(), is_refresh);
            mAdapter.notifyDataSetChanged();
            // The page advances only after a non-empty page, so a failed or empty reply leaves the
            // same page to be asked again.
            mPage++;
            mLoadData = true;
        }

        @Override
        public void onFailure(Call<UserColumnListBean> call, Throwable t) {
            // A failed request only stops the spinner and the active list animation; data, page
            // and paging state stay as they were.
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
        }
    };

    /**
     * Request code used when ColumnActivity is opened from a list item.
     */
    private final int ACTIVITY_REQUEST_CODE_COLUMN = 0x100;    // 专栏


}
