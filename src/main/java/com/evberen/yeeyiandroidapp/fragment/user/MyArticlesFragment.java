/*
 * Shows a paged list of articles for the user whose uid is passed to newInstance. Pages of 20 are
 * requested through RequestManager. onRefresh starts again from page 1, and onLoadMore asks for
 * the next page. The shared callback shows the results, turns load-more on only after a full page,
 * and advances mPage. The is_refresh flag set by onRefresh or onLoadMore decides whether the
 * callback replaces or appends rows, and which list indicator hideProgressBar stops. Tapping a row
 * opens a video page or a news page for that article.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.MyColumnAdapter;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ColumnArticlesListBean;
import com.evberen.yeeyiandroidapp.network.model.ColumnListBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyArticlesFragment extends ScrollTabHolderFragment implements IXListViewLoadMore , IXListViewRefreshListener{
    @BindView(R.id.listView)
    XListView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    LinearLayout mNoDataBg;

    MyColumnAdapter mAdapter;

    /**
     * Becomes true after the first non-empty page arrives and stays true; isLoadData reports it.
     */
    private boolean mLoadData = false;
    /**
     * Set before each request and read when the reply arrives. It picks replace or append, the
     * empty-page handling and the stop call.
     */
    private boolean is_refresh = true;
    /**
     * Number of the next page to request. It resets to 1 on refresh and goes up by one for each
     * non-empty page received.
     */
    private int mPage = 1;
    private int mUid = 0;
    /**
     * Sent as the last argument of every list request.
     */
    private int mType=6;

    /**
     * The uid goes into the arguments so that it is read back in onCreate; it stays 0 if no
     * arguments exist.
     */
    public static MyArticlesFragment newInstance(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid",uid);
        MyArticlesFragment fragment = new MyArticlesFragment();
        fragment.setArguments(bundle);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xlist2);

        initView();

        return mRootView;
    }

    private void initView() {
        // Inflated with mListView as parent but not attached, so its layout parameters apply
        // before it is added as a header.
        final View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_other_user_header_placeholder, mListView, false);
        headerView.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(headerView);

        mAdapter=new MyColumnAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mListView.setRefreshTime(DateTimeUtil.getDate());
        mListView.setDivider(null);
        
        mListView.setPullRefreshEnable(this);
        mListView.NotRefreshAtBegin();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // parent.getAdapter() counts header rows, so position maps to the right item.
                    // A header tap gives no NewsListBean, and the exception that follows is
                    // caught, so nothing opens.
                    ColumnListBean.NewsListBean item = (ColumnListBean.NewsListBean)parent.getAdapter().getItem(position);
                    Intent i = new Intent();

                    // The video page is used only for an item with common-video flag 1, video type
                    // 1 and a non-null URL. Every other item opens the news page with just the
                    // aid.
                    if (item.getIsCommonVideo() == 1 && item.getVideoType() == 1 && item.getVideoUrl()!=null){
                        i.putExtra("newsTitle", item.getTitle());
                        i.putExtra("aid", SystemUtils.strToInt(item.getAid()));
                        i.putExtra("url", item.getVideoUrl());
                        i.putExtra("videoPic", item.getVideoPic());
                        i.setClass(getContext(), YoutubeDetailActivity.class);
                    }else {
                        i.setClass(getContext(), NewsDetailActivity.class);
                        i.putExtra("aid", SystemUtils.strToInt(item.getAid()));
                    }

                    startActivity(i);
                }catch (Exception e){ }
            }
        });
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private RequestCallback<ColumnArticlesListBean> callbackOtherUserColumnList = new RequestCallback<ColumnArticlesListBean>() {
        @Override
        public void onResponse(Call<ColumnArticlesListBean> call, Response<ColumnArticlesListBean> response) {
            super.onResponse(call, response);

            if (getActivity() == null || getActivity().isFinishing())
                return;

            hideProgressBar();
            // Load-more is turned off on every reply and turned on again below only for a full
            // page.
            mListView.disablePullLoad();

            ColumnArticlesListBean bean = response.body();
            if (bean == null || bean.getStatus() != 0)
                return;

            // An empty page on refresh clears the list and shows the empty view. An empty page on
            // load-more changes nothing, and load-more stays off.
            if (bean.getThreadlist() == null || bean.getThreadlist().size() == 0){
                if(is_refresh){
                    showNoDataBg(true);
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }

            // A page of exactly 20, the size requested, means more may follow. With 20 rows
            // load-more is on and mPage goes from 1 to 2; with 7 rows it stays off.
            if(bean.getThreadlist().size() == 20){
                mListView.setPullLoadEnable(MyArticlesFragment.this);
            }

            // is_refresh tells the adapter whether this page starts the list or continues it.
            mAdapter.addData(bean.getThreadlist(), is_refresh);
            mPage++;
            mLoadData = true;
        }

        @Override
        public void onFailure(Call<ColumnArticlesListBean> call, Throwable t) {
            super.onFailure(call, t);

            if (getActivity() == null || getActivity().isFinishing())
                return;

            hideProgressBar();
        }
    };

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    private void showNoDataBg(boolean isShow){
        if(isShow)
            mNoDataBg.setVisibility(View.VISIBLE);
        else
            mNoDataBg.setVisibility(View.GONE);

    }


    /**
     * Public entry point that shows the progress bar and starts the list's own refresh.
     */
    public void initList(){
        displayProgressBar();
        mListView.startRefresh();
    }

    private void displayProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the pull-refresh indicator after a refresh and the load-more footer after a load-more,
     * as chosen by is_refresh.
     */
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);

        if(is_refresh)
            mListView.stopRefresh(DateTimeUtil.getDate());
        else
            mListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        is_refresh = false;
        requestData();
    }

    @Override
    public void onRefresh() {
        is_refresh = true;
        mPage = 1;
        requestData();
    }

    private void requestData(){
        // The empty view is hidden before each request; the callback shows it again only for an
        // empty first page.
        showNoDataBg(false);
        // The page size 20 here must match the full-page check in the callback.
        RequestManager.getInstance().otherUserColumnArticlesListRequest(callbackOtherUserColumnList, mUid, mPage, 20, mType);
    }
}
