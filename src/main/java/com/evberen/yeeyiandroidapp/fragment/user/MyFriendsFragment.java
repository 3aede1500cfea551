/*
 * Shows the current user's friends in pages of 20 and starts loading as soon as its view is
 * created. Refresh resets pageNum to 1 and start to 0. Load-more advances pageNum first and stores
 * in start the smallest uid of the last page held in list. Both send their request to one shared
 * callback. It replaces or appends adapter data according to is_refresh, rolls pageNum back when a
 * load-more fails, and uses start == 0 to decide whether the empty view appears. Tapping the empty
 * view retries with a refresh.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.MyFriendsListAdapter;
import com.evberen.yeeyiandroidapp.entity.FriendBean;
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

public class MyFriendsFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    View noDataBg;

    @BindView(R.id.newsListView)
    XListView newsListView;

    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;


    private MyFriendsListAdapter adapter;
    /**
     * True while the pending request is a refresh. The callback uses it to choose between
     * replacing and appending data, and to undo the page number of a failed load-more.
     */
    private boolean is_refresh;
    /**
     * Zero after every refresh; after a load-more it holds the smallest uid of the last page. The
     * callback shows the empty view only while it is zero.
     */
    private int start = 0;
    private boolean mLoadData = false;

    private boolean mNeedCleanMsg = false;

    /**
     * Holds only the most recent page, because each successful response replaces it; loadMore
     * scans it.
     */
    List<FriendBean.FriendsBean> list = new ArrayList<FriendBean.FriendsBean>();


    /**
     * 1-based page sent with each request. count is the page size, and the callback treats fewer
     * than 20 items as the last page.
     */
    private int pageNum = 1;
    private int count = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        init();
        // Loading starts immediately once the views are set up, without waiting for a caller.
        initList();

        return mRootView;
    }

    public void initList() {
        mLoadData = true;
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {
        adapter = new MyFriendsListAdapter(getContext());

        newsListView.setAdapter(adapter);
        newsListView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));

        newsListView.setPullRefreshEnable(this);
        // Pull-to-load is enabled from the start. The callback turns it off after a short or empty
        // page and back on after a full refresh page.
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        newsListView.NotRefreshAtBegin();

        // Text shown inside the empty view.
        tv_tip_message.setText("你还没有关注任何人");

        noDataBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayProgressBar();
                // Retry hides the empty view and reloads from page 1.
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

        // The page number goes up before the request and is rolled back if the request fails,
        // so a failed load-more asks for the same page next time.
        pageNum++;

        if (list.size() > 0) {
            // 查找最小值
            for (int i = list.size() - 1; i >= 0; i--) {
                int minValue = list.get(i).getUid();
                if (minValue < start || start == 0) {
                    start = minValue;
                }
            }
        }
        RequestManager.getInstance().myFriendRequest(callbackMyMessageNewsList, pageNum, count);
    }


    private void refresh() {
        is_refresh = true;
        // Resetting start to 0 makes an empty or failed response after this refresh show the empty
        // view.
        start = 0;

        pageNum = 1;

        RequestManager.getInstance().myFriendRequest(callbackMyMessageNewsList, pageNum, count);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);

    }



    private RequestCallback<FriendBean> callbackMyMessageNewsList = new RequestCallback<FriendBean>() {
        @Override
        public void onResponse(Call<FriendBean> call, Response<FriendBean> response) {
            super.onResponse(call, response);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();

            // Bad body or status: a load-more rolls its page number back. Both indicators stop,
            // since either kind of request may have been running.
            if (response.body() == null || response.body().getStatus() != 0) {
                if (!is_refresh) {
                    pageNum--;
                }
                if (start == 0) {
                    noDataBg.setVisibility(View.VISIBLE);
                }

                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();

                return;
            }

            list = response.body().getFriends();

            if (list == null || list.isEmpty()) {
                // The adapter gets the empty or null list only when start is 0. An empty load-more
                // page keeps what is shown but disables further loading.
                if (start == 0) {
                    (((LinearLayout) mRootView.findViewById(R.id.no_data_bg))).setVisibility(View.VISIBLE);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }

                if (is_refresh) {
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                }
                newsListView.stopLoadMore();
                newsListView.disablePullLoad();
                return;
            }

            if (is_refresh) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                newsListView.stopRefresh(DateTimeUtil.getDate());
                // A full page of 20 keeps load-more available; 13 items on refresh marks the end
                // and disables it.
                if (list.size() < 20) {
                    newsListView.disablePullLoad();
                } else {
                    // Switched back on because an earlier short page may have switched it off.
                    newsListView.setPullLoadEnable(MyFriendsFragment.this);
                }
            } else {
                adapter.addList(list);
                adapter.notifyDataSetChanged();
                newsListView.stopLoadMore();
                if (list.size() < 20) {
                    newsListView.disablePullLoad();
                }
            }

        }

        @Override
        public void onFailure(Call<FriendBean> call, Throwable t) {
            super.onFailure(call, t);
            // The rollback comes before the activity check, so pageNum is corrected even when the
            // view is no longer shown.
            if (!is_refresh) {
                pageNum--;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();

            if (start == 0) {
                noDataBg.setVisibility(View.VISIBLE);
            }

            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };
}
