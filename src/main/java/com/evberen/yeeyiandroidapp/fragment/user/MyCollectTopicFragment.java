/*
 * Lists the items returned by the collect-category request in a pull-to-refresh XListView, 20 per
 * page, and opens a tapped item in a short-video or topic detail screen. onCreateView only builds
 * the list. The first request is sent when initList is called, when the user pulls to refresh, or
 * when the error view is tapped. refresh() and loadMore() send the same request with a different
 * start cursor and is_refresh value, and the shared callback uses both to replace or append rows
 * and to toggle the spinner, the no-data and error views, and pull-to-load.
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
import com.evberen.yeeyiandroidapp.adapter.user.MyCollectCategoryListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyCollectCategoryList;
import com.evberen.yeeyiandroidapp.network.model.MyCollectCategoryListItem;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectTopicFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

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
     * Becomes true on the first response or failure handled while the activity is alive, and is
     * never reset.
     */
    private boolean mLoadData = false;
    /**
     * Decides in the callback whether a non-empty page replaces or extends the adapter rows;
     * refresh sets it and loadMore clears it.
     */
    private boolean is_refresh = true;
    private MyCollectCategoryListAdapter adapter;

    /**
     * Replaced by each successful response, so it holds only the latest page, which loadMore scans
     * for the cursor.
     */
    List<MyCollectCategoryListItem> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(com.evberen.yeeyiandroidapp.R.layout.fragment_news_list);
        // No load is started here, so the list stays empty until initList, a pull-refresh or an
        // error-view tap.
        init();
        return mRootView;
    }

    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }


    private void init() {        // list init
        adapter = new MyCollectCategoryListAdapter(getContext());
        newsListView.setAdapter(adapter);
        newsListView.setDivider(null);
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter index is position minus one, so a tap at position 1 reads item 0.
                MyCollectCategoryListItem item = (MyCollectCategoryListItem) adapter.getItem(position - 1);
                Intent intent = new Intent();
                // tidType "2" opens the short-video screen with a one-entry ShortVideoInfo list,
                // position 0, and the item id as tid. Any other type opens the topic screen with
                // tid alone.
                if(item.getTidType().equals("2")){
                    intent.setClass(getContext(), ShortVideoActivity.class);
                    List<ShortVideoInfo> shortVideoInfoList = new ArrayList<ShortVideoInfo>();
                    ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                    shortVideoInfo.setVideoId("");
                    shortVideoInfoList.add(shortVideoInfo);
                    intent.putExtra("txlive_info_list", (Serializable) shortVideoInfoList);
                    intent.putExtra("txlive_info_position", 0);
                    intent.putExtra("tid", String.valueOf(item.getId()));
                }else{
                    intent.setClass(getContext(), TopicDetailActivity.class);
                    intent.putExtra("tid", String.valueOf(item.getId()));
                }
                // Request code 805 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 805);
            }
        });
        newsListView.NotRefreshAtBegin();

        mNetworkErrorView = mRootView.findViewById(R.id.network_error_bg);
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view hides it and retries from the first page with the spinner
                // showing.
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
        // Scans the last page from its end and keeps the lowest favid, also compared with the
        // previous start. For example, start 0 with favids 18, 14, 9 gives 9, the start of the
        // next request. An empty list leaves start unchanged.
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getFavid() < start || start == 0) {
                    start = list.get(i).getFavid();
                }
            }
        }
        // The 20 here is the page size that the callback's size < 20 checks treat as a full page.
        RequestManager.getInstance().getMyCollectCategoryListRequest(callbackMyCollectCategoryList, 20, 3, start);
    }

    private void refresh() {
        is_refresh = true;
        // start 0 is the first-page request and also the marker the callback tests before showing
        // no-data or error views.
        start = 0;
        RequestManager.getInstance().getMyCollectCategoryListRequest(callbackMyCollectCategoryList, 20, 3, start);
    }


    private RequestCallback<MyCollectCategoryList> callbackMyCollectCategoryList = new RequestCallback<MyCollectCategoryList>() {
        @Override
        public void onResponse(Call<MyCollectCategoryList> call, Response<MyCollectCategoryList> response) {
            super.onResponse(call, response);
            // Runs before the activity check, so it sees responses even when the screen is
            // closing.
            checkAccountInfo(getActivity(), response.body());
            // Views are touched only while the host activity exists and is not finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                mLoadData = true;
                // A non-null body with status 0 is success; anything else goes to the error
                // branch.
                if (response.body() != null && response.body().getStatus() == 0) {
                    list = response.body().getList();
                    if (list != null && !list.isEmpty()) {
                        // A refresh replaces the rows and hides the no-data view. Exactly 20 rows
                        // turns pull-load on, while fewer, such as 7, turns it off.
                        if (is_refresh) {
                            mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            newsListView.stopRefresh(DateTimeUtil.getDate());
                            if (list.size() < 20) {
                                newsListView.disablePullLoad();
                            } else {
                                newsListView.setPullLoadEnable(MyCollectTopicFragment.this);
                            }
                        } else {
                            // A load-more appends rows, and a short page ends further pull-loads.
                            adapter.addList(list);
                            adapter.notifyDataSetChanged();
                            newsListView.stopLoadMore();
                            if (list.size() < 20 ) {
                                newsListView.disablePullLoad();
                            }
                        }
                    } else {        //沒有更多資料
                        // start 0 marks a first-page request, or a load-more with no rows to page
                        // from, so an empty result shows the no-data view and goes to the adapter.
                        if (start == 0) {           // 如果是刷新框架，顯示沒有資料頁面
                            LinearLayout noDataBg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                            noDataBg.setVisibility(View.VISIBLE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Both indicators are stopped because an empty page can answer either a
                        // refresh or a load-more.
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        newsListView.stopLoadMore();
                        newsListView.disablePullLoad();
                        newsListView.disablePullLoad();
                    }
                } else {        // 資料錯誤or取不到
                    // The network error view covers the list only when the first page failed; a
                    // failed load-more leaves the rows in place.
                    if (start == 0) {
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                }
            }

        }

        @Override
        public void onFailure(Call<MyCollectCategoryList> call, Throwable t) {
            super.onFailure(call, t);
            // Same activity guard as onResponse, followed by the same handling as an unsuccessful
            // body.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the screen opened with 805 triggers initList, which shows the
        // spinner and reloads from the first page.
        if (resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case 805:           //文章瀏覽返回
                    initList();
                    break;
            }
        }
    }
}
