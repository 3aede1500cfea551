/*
 * Fetches pages of news-reply entries through RequestManager and shows them in a pull-to-refresh,
 * load-more XListView. Tapping an entry's originalNews view opens the related article or video
 * screen. onCreateView binds the layout and wires the adapter and listeners in init, then starts
 * the first load with the progress bar showing. refresh and loadMore both send their request to
 * one shared callback. Before sending, they set is_refresh and the start cursor, and the callback
 * reads those fields to decide whether to replace or append rows and which empty or error view to
 * show.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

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
import com.evberen.yeeyiandroidapp.adapter.user.MyCommentNewsListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyCommentNewsList;
import com.evberen.yeeyiandroidapp.network.model.MyCommentNewsListItem;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyCommentNewsFragment extends BaseFragment
        implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.newsListView)
    XListView newsListView;

    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private MyCommentNewsListAdapter adapter;

    /**
     * Cursor sent with each request: 0 for the first page, otherwise the lowest entry id in the
     * last page received. The callback also treats 0 as meaning no page has loaded yet, which
     * decides whether empty or error results replace the list or leave the existing rows in place.
     */
    private int start = 0;

    /**
     * Becomes true once a response or failure has been handled while the activity is alive, and is
     * exposed through isLoadData.
     */
    private boolean mLoadData = false;

    /**
     * True for a refresh, which replaces the rows, and false for load-more, which appends them;
     * set just before each request.
     */
    private boolean is_refresh = true;

    /**
     * Holds only the most recent page, not every row shown, and loadMore scans it for the next
     * cursor.
     */
    List<MyCommentNewsListItem> list = new ArrayList<MyCommentNewsListItem>();

    private RequestCallback<MyCommentNewsList> callbackMyCommentNewsList =
            new RequestCallback<MyCommentNewsList>() {
                @Override
                public void onResponse(Call<MyCommentNewsList> call, Response<MyCommentNewsList> response) {
                    super.onResponse(call, response);
                    // Runs before the activity check, so account info is examined even when the
                    // result is then dropped.
                    checkAccountInfo(getActivity(), response.body());

                    // Skips all view updates when the fragment is detached or its activity is
                    // closing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    hideProgressBar();
                    mLoadData = true;
                    // A body with status 0 means success; a missing body or any other status goes
                    // to the error branch.
                    if (response.body() != null && response.body().getStatus() == 0) {
                        list = response.body().getNewsReply();

                        if(list!=null && !list.isEmpty() ) {
                            if (is_refresh) {
                                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                                newsListView.stopRefresh(getDate());
                                // A page shorter than the requested 20 means no more pages, so
                                // pull-to-load is turned off; a full page re-enables it after a
                                // refresh.
                                if (list.size() < 20) {
                                    newsListView.disablePullLoad();
                                } else {
                                    newsListView.setPullLoadEnable(MyCommentNewsFragment.this);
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
                        else {
                            // An empty result shows the no-data view and clears the adapter only
                            // on the first page; an empty load-more page keeps the existing rows
                            // and just ends paging.
                            if (start == 0) {
                                LinearLayout nodata = mRootView.findViewById(R.id.no_data_bg);
                                nodata.setVisibility(View.VISIBLE);

                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }

                            newsListView.stopRefresh(DateTimeUtil.getDate());
                            newsListView.stopLoadMore();
                            newsListView.disablePullLoad();
                        }
                    }

                    else {
                        // The network-error view replaces the list only when nothing has loaded
                        // yet; later page errors just stop the indicators so the user can pull
                        // again.
                        if(start == 0){
                            mNetworkErrorView.setVisibility(View.VISIBLE);
                        }
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        newsListView.stopLoadMore();
                    }
                }

                @Override
                public void onFailure(Call<MyCommentNewsList> call, Throwable e) {
                    super.onFailure(call, e);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Handles failure like an error status, except that checkAccountInfo is not
                    // called.
                    mLoadData = true;
                    hideProgressBar();
                    if(start == 0){
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                }
            };

    /**
     * Time of the last click that was acted on, used to ignore taps less than one second apart.
     */
    private long lastClickTime = 0;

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
        adapter = new MyCommentNewsListAdapter(getContext());
        newsListView.setAdapter(adapter);

        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long viewId = view.getId();

                long currentTime = System.currentTimeMillis();
                // With a click accepted at 5000 ms, one at 5600 ms is ignored (600 < 1000) and one
                // at 6100 ms is accepted; ignored clicks do not move lastClickTime.
                if (currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;

                // Only taps whose clicked view has the originalNews id navigate.
                if (viewId == R.id.originalNews) {
                    MyCommentNewsListItem bean = (MyCommentNewsListItem) MyCommentNewsFragment.this.adapter.getItem(position);
                    Intent intent = new Intent();
                    if (1 == bean.getNewsInfo().getIsCommonVideo()) {// 判断是否是视频新闻
                        // Video entries of videoType 1 that have a URL open YoutubeDetailActivity
                        // with the URL, cover picture and isUserPage flag; every other entry opens
                        // NewsDetailActivity with just the aid.
                        if (1 == bean.getNewsInfo().getVideoType() && null != bean.getNewsInfo().getVideoUrl()) {
                            intent.putExtra("aid", bean.getNewsInfo().getAid());
                            intent.putExtra("isUserPage", "1");
                            intent.putExtra("url", bean.getNewsInfo().getVideoUrl());
                            intent.putExtra("videoPic", bean.getNewsInfo().getVideoPic());
                            intent.setClass(getContext(), YoutubeDetailActivity.class);
                        } else {
                            intent.setClass(getContext(), NewsDetailActivity.class);
                            intent.putExtra("aid", bean.getNewsInfo().getAid());
                        }
                    } else {
                        intent.setClass(getContext(), NewsDetailActivity.class);
                        intent.putExtra("aid", bean.getNewsInfo().getAid());
                    }
                    MyCommentNewsFragment.this.startActivity(intent);
                }
            }
        });
        newsListView.NotRefreshAtBegin();
        // Tapping the error view retries from the first page with the progress bar showing.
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

        is_refresh = false;

        // With start 0 and a last page of ids [50, 42, 37], the scan from the end sets start to 37
        // at once, and neither 42 nor 50 is smaller, so the next request is sent with 37. A later
        // page [30, 25] then moves start to 25.
        if (list.size() > 0) {

            for (int i = (list.size() - 1); i >= 0; i--) {

                if (list.get(i).getId() < start || start == 0) {
                    start = list.get(i).getId();
                }

            }

        }
        // Asks for 20 entries, the same size the callback compares against to decide whether more
        // pages exist.
        RequestManager.getInstance().getMyCommentNewsListRequest( callbackMyCommentNewsList, 20, 1, start);
    }

    private void refresh() {

        is_refresh = true;

        // Resetting start to 0 makes the callback treat the result as the first page.
        start = 0;
        RequestManager.getInstance().getMyCommentNewsListRequest( callbackMyCommentNewsList, 20, 1, start);
    }

    /**
     * Builds the last-refresh time shown after a successful refresh, formatted with
     * Constants.TIME_FORMAT in the China locale.
     */
    public String getDate() {
        SimpleDateFormat format = new SimpleDateFormat(Constants.TIME_FORMAT, Locale.CHINA);
        return format.format(new Date());
    }
}
