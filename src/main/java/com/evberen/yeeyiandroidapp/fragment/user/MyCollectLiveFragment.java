/*
 * Shows the user's collected live entries as a pull-to-refresh, load-more list and opens a tapped
 * entry's live_url in WebviewActivity. refresh() and loadMore() send the same request, with page
 * size 20, through one shared callback. refresh() sets page to 1 and is_refresh to true, while
 * loadMore() keeps the current page and clears is_refresh. The callback advances page after each
 * non-empty reply and either replaces or appends the adapter rows. Loading starts only through
 * initList(), and a RESULT_OK from the web view reloads from page 1.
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
import com.evberen.yeeyiandroidapp.adapter.user.MyCollectLiveListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyCollectLiveListBean;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectLiveFragment extends BaseFragment implements IXListViewRefreshListener,IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;
    @BindView(R.id.newsListView)
    XListView newsListView;

    private MyCollectLiveListAdapter adapter;

    /**
     * Next page number to request. refresh() sets it to 1 and each non-empty reply adds 1, so
     * after a successful refresh page is 2 and loadMore() asks for page 2.
     */
    private int page = 0;

    /**
     * Turns true once any response or failure arrives.
     */
    private boolean mLoadData = false;
    private boolean is_refresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        init();
        return mRootView;
    }


    /**
     * Starts the first load; nothing is fetched until this is called.
     */
    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {
        adapter = new MyCollectLiveListAdapter(getContext());
        newsListView.setAdapter(adapter);
        //取消xlistview的分割线
        newsListView.setDivider(null);
        //设置XListView的触发事件
        newsListView.setPullRefreshEnable(this);
        //设置XListView可以加载更多
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter indexes run one behind list positions, so row position 1 reads adapter
                // item 0.
                MyCollectLiveListBean.MyCollectLiveBean item = ((MyCollectLiveListBean.MyCollectLiveBean) adapter.getItem(position - 1));
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url", item.getLive_url());
                // Request code 805 is the one onActivityResult checks to reload.
                startActivityForResult(intent, 805);

            }
        });
        newsListView.NotRefreshAtBegin();
        mNetworkErrorView = mRootView.findViewById(R.id.network_error_bg);
        // Tapping the error background hides it and retries from page 1 with the progress bar
        // shown.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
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

        // Sends the current page unchanged. The callback has already moved it past the last
        // received page, and leaves it as is after a failure, so the same page is requested again.
        is_refresh = false;

        RequestManager.getInstance().getMyCollectLiveListRequest(callbackMyCollectCategoryList, 20,5, page);
    }

    /**
     * 刷新请求
     */
    private void refresh() {
        is_refresh = true;
        page = 1;

        RequestManager.getInstance().getMyCollectLiveListRequest(callbackMyCollectCategoryList, 20,5, page);
    }


    /**
     * Holds only the rows of the latest reply; each success replaces it.
     */
    List<MyCollectLiveListBean.MyCollectLiveBean> list = new ArrayList<MyCollectLiveListBean.MyCollectLiveBean>();
    private RequestCallback<MyCollectLiveListBean> callbackMyCollectCategoryList = new RequestCallback<MyCollectLiveListBean>() {
        @Override
        public void onResponse(Call<MyCollectLiveListBean> cl, Response<MyCollectLiveListBean> t) {
            super.onResponse(cl, t);
            // Returns without touching any view if the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            checkAccountInfo(getActivity(), t.body());
            hideProgressBar();
            mLoadData = true;
            // A missing body or a non-zero status stops both indicators, and the error background
            // shows only for page 1.
            if (t.body() == null || t.body().getStatus() != 0) {
                if (page == 1) {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
            } else {
                list = t.body().getList();
                // An empty reply ends paging; on page 1 it also passes the empty result to the
                // adapter and shows the no-data background.
                if (list == null || list.isEmpty()) {
                    if (page == 1) {
                        LinearLayout no_data_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                        no_data_bg.setVisibility(View.VISIBLE);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                    newsListView.disablePullLoad();  //没有加载更多数据

                    newsListView.disablePullLoad();  //没有加载更多数据
                } else {

                    // Advanced before the replace/append branch, so the next loadMore() requests
                    // the following page whichever path runs.
                    page = page+1;

                    // A refresh replaces the rows and hides no-data. Exactly 20 rows re-enable
                    // load-more and fewer disable it, so 7 rows mean the last page.
                    if (is_refresh) {
                        mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        if (list.size() < 20) {
                            newsListView.disablePullLoad();  //没有加载更多数据
                        } else {
                            newsListView.setPullLoadEnable(MyCollectLiveFragment.this);  //是否需要加载更多
                        }
                    } else {
                        // A load-more appends its rows, and a page shorter than 20 ends paging.
                        adapter.addList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopLoadMore();
                        if (list.size() < 20) {
                            newsListView.disablePullLoad();  //没有加载更多数据
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MyCollectLiveListBean> cl, Throwable t) {
            super.onFailure(cl, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failure also marks loading as done and leaves page unchanged.
            mLoadData = true;
            hideProgressBar();
            if (page == 1) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 805 reloads from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 805) {
            initList();
        }
    }

}
