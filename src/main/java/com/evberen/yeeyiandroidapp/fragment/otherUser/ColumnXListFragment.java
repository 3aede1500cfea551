/*
 * Shows one user's list of columns in a RecyclerView, loading it in pages of 20 through
 * RequestManager. initList starts over at page 1 and shows the progress bar, while onLoadMore asks
 * for the current mPage; both share one callback, which uses is_refresh to tell a first page from
 * a further one. The callback moves mPage forward only when a non-empty page arrives. After a
 * first-page load it tells the host screen that refreshing is done. Tapping a row opens
 * ColumnActivity for a result, passing that column's id.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.ColumnListAdapter;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ColumnCidListBean;
import com.evberen.yeeyiandroidapp.network.model.UserColumnListBean;
import com.evberen.yeeyiandroidapp.txvideo.fragment.TCUserInfoFragment;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;

import me.maxwin.view.IXListViewLoadMore;

import retrofit2.Call;
import retrofit2.Response;

public class ColumnXListFragment extends ScrollTabHolderFragment implements IXListViewLoadMore {

    @BindView(R.id.newsListView)
    RecyclerView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    LinearLayout mNoDataBg;

    ColumnListAdapter mAdapter;
    /**
     * True while the pending request is a first-page load; the callback reads it to replace or add
     * rows and to decide whether to notify the host.
     */
    private boolean is_refresh = true;
    /**
     * Becomes true after the first non-empty page arrives; only setIsLoadData sets it back.
     */
    boolean mLoadData = false;
    /**
     * Next page to request. It only advances after a non-empty response, so an empty or failed
     * load-more asks for the same page again. For example, once page 1 arrives mPage is 2, and the
     * next onLoadMore requests page 2.
     */
    private int mPage = 1;
    private int mUid = 0;
    private int mType = 5;
    /**
     * 0 makes refreshSuccess notify OtherUserActivity2; any other value notifies the parent
     * TCUserInfoFragment.
     */
    private int mSource = 0; //0 普通主页进入，1 腾讯云艺屏进入
    private final int ACTIVITY_REQUEST_CODE_COLUMN = 0x100;
    /**
     * Puts uid and source into the arguments bundle, which onCreate reads back.
     */
    public static ColumnXListFragment newInstance(int uid, int source) {

        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putInt("source", source);
        ColumnXListFragment fragment = new ColumnXListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, both mUid and mSource stay 0.
        if (getArguments() != null) {
            mUid = getArguments().getInt("uid");
            mSource = getArguments().getInt("source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list2);
        // initView uses mListView, so it must run after setContentView.
        initView();
        return mRootView;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(manager);

        mAdapter = new ColumnListAdapter(getContext());
        mAdapter.setOnClickListener(new ColumnListAdapter.OnClickListener() {
            @Override
            public void onItemClick(ColumnCidListBean.ColumnListBean data, int position) {
                // Any exception thrown while building or starting the intent is caught, and the
                // tap then does nothing.
                try {
                    if (data != null) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ColumnActivity.class);
                        intent.putExtra("columnId", data.getColumnId());
                        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_COLUMN);
                    }
                } catch (Exception e) {

                }
            }
        });
        mListView.setAdapter(mAdapter);
    }


    public boolean isLoadData() {
        return mLoadData;
    }

    public void setIsLoadData(boolean isLoad) {
        this.mLoadData = isLoad;
    }

    public void initList() {

        displayProgressBar();
        is_refresh = true;
        mPage = 1;
        // Requests page 1 with 20 rows, passing mType as the last argument.
        RequestManager.getInstance().otherUserColumnListRequest(callbackOtherUserColumnList, mUid, mPage, 20, mType);
    }


    @Override
    public void adjustScroll(int i) {

    }

    private RequestCallback<UserColumnListBean> callbackOtherUserColumnList = new RequestCallback<UserColumnListBean>() {
        @Override
        public void onResponse(Call<UserColumnListBean> call, Response<UserColumnListBean> response) {
            super.onResponse(call, response);
            // The response can come back after the screen has gone, so the callback stops here
            // before touching any views.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // The host is notified and the spinner hidden before the body is checked, so they also
            // run when the body is null or the status is non-zero.
            refreshSuccess();
            hideProgressBar();
            UserColumnListBean bean = response.body();

            // A null body or a non-zero status leaves the list and mPage as they were.
            if (bean == null || bean.getStatus() != 0)
                return;

            // An empty first page clears the list and shows the empty background; an empty
            // load-more page leaves earlier pages in place.
            if (bean.getThreadlist() == null || bean.getThreadlist().size() == 0) {
                if (is_refresh) {
                    showNoDataBg(true);
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                showNoDataBg(false);
                // Passing is_refresh lets the adapter tell a first page from an appended one.
                mAdapter.addData(bean.getThreadlist(), is_refresh);
                mPage++;
                mLoadData = true;
            }
        }

        @Override
        public void onFailure(Call<UserColumnListBean> call, Throwable e) {
            super.onFailure(call, e);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // A failure leaves mPage unchanged, so the next load asks for the same page.
            refreshSuccess();
            hideProgressBar();
        }
    };

    /**
     * Only runs for first-page loads. A host of the wrong type makes the cast throw, and the catch
     * ignores it.
     */
    private void refreshSuccess() {
        if (is_refresh) {
            try {
                if (mSource == 0) {
                    ((OtherUserActivity2) (getActivity())).refreshSuccess();
                } else {
                    ((TCUserInfoFragment) getParentFragment()).refreshSuccess();
                }
            } catch (Exception e) {

            }
        }
    }

    private void showNoDataBg(boolean isShow) {
        if (isShow) mNoDataBg.setVisibility(View.VISIBLE);
        else mNoDataBg.setVisibility(View.GONE);
    }

    //菊花旋转
    private void displayProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    //隐藏菊花
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Unlike initList, this neither shows the progress bar nor resets mPage.
        is_refresh = false;
        RequestManager.getInstance().otherUserColumnListRequest(callbackOtherUserColumnList, mUid, mPage, 20, mType);
    }
}
