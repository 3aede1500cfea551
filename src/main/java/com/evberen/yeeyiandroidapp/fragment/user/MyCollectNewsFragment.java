/*
 * Lists the items returned by the collect-news request in a pull-to-refresh XListView, 20 per
 * page, and opens a tapped item in a video or article detail screen. onCreateView builds the list
 * and loads the first page at once. refresh() and loadMore() send the same request and differ only
 * in the start cursor and the is_refresh flag. The shared callback reads both to replace or append
 * adapter rows, and it drives the progress bar, the no-data and network-error views, and whether
 * pull-to-load stays on. Returning from a detail screen with RESULT_OK reloads from the first
 * page.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.MyCollectNewsListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyCollectNewsList;
import com.evberen.yeeyiandroidapp.network.model.MyCollectNewsListItem;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectNewsFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;

    @BindView(R.id.newsListView)
    XListView newsListView;

    /**
     * Paging cursor: 0 asks for the first page, and after loadMore it holds the smallest favid
     * seen so far.
     */
    private int start = 0;      // 上次載入的最後一筆編號
    /**
     * Set true by the first response or failure handled while the activity is alive, and never set
     * back to false; isLoadData() exposes it.
     */
    private boolean mLoadData = false;
    /**
     * True for a refresh and false for a load-more; the callback uses it to choose between
     * replacing and appending rows.
     */
    private boolean is_refresh;
    private MyCollectNewsListAdapter adapter;

    /**
     * Holds only the most recently received page, because each successful response overwrites it;
     * loadMore reads it to compute the next cursor.
     */
    List<MyCollectNewsListItem> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // init() dereferences the bound views and mRootView, so the content view has to be in
        // place before it runs.
        setContentView(com.evberen.yeeyiandroidapp.R.layout.fragment_news_list);
        init();
        // Starts the first-page load straight away, with the spinner shown until the callback
        // hides it.
        initList();
        return mRootView;
    }

    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }


    private void init() {        // list init
        adapter = new MyCollectNewsListAdapter(getContext());
        newsListView.setAdapter(adapter);
        newsListView.setDivider(null);
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that comes less than 1000 ms after the last accepted tap is ignored, so a
                // quick double tap opens only one detail screen.
                long currentTime = System.currentTimeMillis();
                if(currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;
                // The position is shifted down by one to index the adapter; a tap at position 1
                // reads item 0.
                MyCollectNewsListItem item = (MyCollectNewsListItem) adapter.getItem(position - 1);
                Intent intent = new Intent();
                // Only an item with isCommonVideo 1, videoType 1 and a non-null URL opens the
                // video screen with aid, url and videoPic. Any other item opens the article screen
                // with aid alone.
                if (item.getIsCommonVideo() == 1 && item.getVideoType() == 1 && item.getVideoUrl() != null) {
                    intent.putExtra("aid", item.getId());
                    intent.putExtra("url", item.getVideoUrl());
                    intent.putExtra("videoPic", item.getVideoPic());
                    intent.setClass(getContext(), YoutubeDetailActivity.class);
                } else {
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("aid", item.getId());
                }
                // Request code 804 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 804);
            }
        });
        newsListView.NotRefreshAtBegin();

        mNetworkErrorView = mRootView.findViewById(R.id.network_error_bg);
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries from the first page with the spinner showing.
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);    // 點擊後隱藏 network error頁面
                refresh();
            }
        });
    }

    private void initComponent() {
        displayProgressBar();
        refresh();
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        loadMore();
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        refresh();
    }

    private void loadMore() {
        is_refresh = false;
        // Walks the last page from its end and keeps the smallest favid, also compared against any
        // earlier start. For example, start 0 with favids 30, 25, 21 gives 21. An empty list
        // leaves start unchanged.
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getFavid() < start || start == 0) {
                    start = list.get(i).getFavid();
                }
            }
        }
        // Page size 20 here matches the size < 20 checks in the callback, which treat a short page
        // as the last one.
        RequestManager.getInstance().getMyCollectNewsListRequest(callbackMyCollectNewsList, 20, 1, start);
    }

    private void refresh() {
        is_refresh = true;
        // Resetting start to 0 both asks for the first page and tells the callback, which tests
        // start == 0, that no-data and error views may be shown.
        start = 0;
        RequestManager.getInstance().getMyCollectNewsListRequest(callbackMyCollectNewsList, 20, 1, start);
    }


    private RequestCallback<MyCollectNewsList> callbackMyCollectNewsList = new RequestCallback<MyCollectNewsList>() {
        @Override
        public void onResponse(Call<MyCollectNewsList> call, Response<MyCollectNewsList> response) {
            super.onResponse(call, response);
            // Runs before the activity check, so it sees every response even while the screen is
            // closing.
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                mLoadData = true;
                // A non-null body with status 0 counts as success; a null body or any other status
                // falls to the error branch.
                if (response.body() != null && response.body().getStatus() == 0) {
                    list = response.body().getList();
                    if (list != null && !list.isEmpty()) {
                        // A refresh replaces the rows and hides the no-data view. A full page of
                        // 20 turns pull-load back on, while a page of 12, for example, turns it
                        // off.
                        if (is_refresh) {
                            mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            newsListView.stopRefresh(DateTimeUtil.getDate());
                            if (list.size() < 20) {
                                newsListView.disablePullLoad();
                            } else {
                                newsListView.setPullLoadEnable(MyCollectNewsFragment.this);
                            }
                        } else {
                            // A load-more appends the page, and a short page turns pull-load off.
                            adapter.addList(list);
                            adapter.notifyDataSetChanged();
                            newsListView.stopLoadMore();
                            if (list.size() < 20 ) {
                                newsListView.disablePullLoad();
                            }
                        }
                    } else {        //沒有更多資料
                        // start is 0 after a refresh, or after a load-more that had no rows to
                        // page from. In that case the no-data view is shown and the adapter gets
                        // the empty result.
                        if (start == 0) {           // 如果是刷新框架，顯示沒有資料頁面
                            LinearLayout noDataBg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                            noDataBg.setVisibility(View.VISIBLE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Both indicators are stopped because this branch serves refresh and
                        // load-more alike.
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        newsListView.stopLoadMore();
                        newsListView.disablePullLoad();
                    }
                } else {        // 資料錯誤or取不到
                    // Only a first-page failure shows the network error view; a failed load-more
                    // keeps the rows already shown.
                    if (start == 0) {
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                }
            }

        }

        @Override
        public void onFailure(Call<MyCollectNewsList> call, Throwable t) {
            super.onFailure(call, t);
            // Uses the same activity guard as onResponse, then the same handling as an
            // unsuccessful body.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mLoadData = true;
            hideProgressBar();
            if (start == 0) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };

    /**
     * Time of the last accepted item tap, compared against by the 1000 ms check in the click
     * listener.
     */
    private long lastClickTime = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the screen opened with 804 reloads the list; initList shows the
        // spinner and fetches the first page again.
        if (resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case 804:           //文章瀏覽返回
                    initList();
                    break;
            }
        }
    }
}
