/*
 * Shows the fans list fetched through RequestManager in a pull-to-refresh, load-more XListView,
 * with a tap-to-retry no-data view used for both empty and failed first loads. As in the comment
 * list, refresh and loadMore set is_refresh and the paging fields, then send the request to one
 * shared callback. That callback replaces or appends rows and toggles the footer. Paging here uses
 * a page number and page size: pageNum is advanced before a load-more request and stepped back
 * when that request fails, so a retry asks for the same page.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.MyFansListAdapter;
import com.evberen.yeeyiandroidapp.entity.MyFansBean;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyFansFragment extends BaseFragment
        implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.newsListView)
    XListView newsListView;
    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;
    @BindView(R.id.no_data_bg)
    View noDataBg;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private MyFansListAdapter adapter;

    private int start = 0;

    private boolean mLoadData = false;

    /**
     * Stays false until refresh runs in onCreateView; afterwards it is true for a refresh and
     * false for load-more.
     */
    private boolean is_refresh;

    private boolean mNeedCleanMsg = false;

    List<MyFansBean.FansBean> list = new ArrayList<>();

    /**
     * Page index and page size sent with every request; the count of 20 matches the threshold the
     * callback uses to detect the last page.
     */
    private int pageNum = 1, count = 20;


    private RequestCallback<MyFansBean> callbackMyMessageNewsList =
            new RequestCallback<MyFansBean>() {
                @Override
                public void onResponse(Call<MyFansBean> call, Response<MyFansBean> response) {
                    super.onResponse(call, response);
                    // Logs the status message, the response and its body serialized with Gson at
                    // error level.
                    Log.e("MyFansBean:", response.message() + response.toString() + new Gson().toJson(response.body()));
                    // Set before the activity check, unlike on the failure path, so a response
                    // that arrives after the activity closes still marks data as loaded.
                    mLoadData = true;
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    hideProgressBar();
                    if (response.body() != null && response.body().getStatus() == 0) {
                        list = response.body().getFans();
                        if (list != null && !list.isEmpty()) {

                            if (is_refresh) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                                newsListView.stopRefresh(DateTimeUtil.getDate());
                                // Fewer than 20 fans means this was the last page, so pull-to-load
                                // is turned off.
                                if (list.size() < 20) {
                                    newsListView.disablePullLoad();
                                } else {
                                    newsListView.setPullLoadEnable(MyFansFragment.this);
                                }
                            } else {
                                adapter.addList(list);
                                adapter.notifyDataSetChanged();
                                newsListView.stopLoadMore();
                                if (list.size() < 20) {
                                    newsListView.disablePullLoad();
                                }
                            }
                        } else {
                            // An empty first page shows the no-data view and clears the adapter;
                            // an empty later page only ends paging.
                            if (start == 0) {
                                LinearLayout nodata = mRootView.findViewById(R.id.no_data_bg);
                                nodata.setVisibility(View.VISIBLE);

                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                            // stopRefresh runs only for a refresh here, while stopLoadMore runs on
                            // every empty result.
                            if (is_refresh)
                                newsListView.stopRefresh(DateTimeUtil.getDate());
                            newsListView.stopLoadMore();
                            newsListView.disablePullLoad();

                        }
                    } else {
                        // Rolls back the increment made in loadMore: page 2 moves to 3 for the
                        // request and back to 2 on an error status, so the next load-more asks for
                        // 3 again.
                        if (!is_refresh) {
                            pageNum--;
                        }
                        if (start == 0) {
                            noDataBg.setVisibility(View.VISIBLE);
                        }
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        newsListView.stopLoadMore();
                    }
                }

                @Override
                public void onFailure(Call<MyFansBean> call, Throwable e) {
                    super.onFailure(call, e);
                    // The rollback happens before the activity check, so pageNum is restored even
                    // when the views are not updated.
                    if (!is_refresh) {
                        pageNum--;
                    }
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    mLoadData = true;
                    hideProgressBar();
                    if (start == 0) {
                        noDataBg.setVisibility(View.VISIBLE);
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);

        init();
        initList();
        return mRootView;
    }

    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {

        adapter = new MyFansListAdapter(getContext());
        newsListView.setAdapter(adapter);
        // Light grey list background, given as ARGB hex.
        newsListView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        newsListView.NotRefreshAtBegin();

        // Sets the message shown inside the no-data view.
        tv_tip_message.setText("暂无用户关注");
        // The no-data view doubles as the retry control: tapping it restarts from page 1 with the
        // progress bar showing.
        noDataBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                noDataBg.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    private void initComponent() {
        displayProgressBar();
        refresh();
    }

    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        loadMore();
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        mNeedCleanMsg = true;
        refresh();
    }

    private void loadMore() {

        is_refresh = false;
        // Incremented before the request; the callback undoes this if the request fails or returns
        // an error status.
        pageNum++;

        // Tracks the lowest uid of the last page in start, so after a non-empty page start is no
        // longer 0 and the callback stops showing the no-data view for later empty or failed
        // pages. With uids [9, 4, 7] and start 0, the scan from the end gives 7, then 4, then
        // keeps 4.
        if (list.size() > 0) {

            for (int i = (list.size() - 1); i >= 0; i--) {

                if (list.get(i).getUid() < start || start == 0) {
                    start = list.get(i).getUid();
                }

            }

        }
        RequestManager.getInstance().myFansRequest(callbackMyMessageNewsList, pageNum, count);
    }

    private void refresh() {

        is_refresh = true;

        // Resetting both start and pageNum makes the response count as a first page.
        start = 0;
        pageNum = 1;
        RequestManager.getInstance().myFansRequest(callbackMyMessageNewsList, pageNum, count);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
