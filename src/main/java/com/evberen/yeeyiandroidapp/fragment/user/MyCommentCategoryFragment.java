/*
 * Lists the current user's replies of one type, 20 per request, with pull-to-refresh, load-more
 * and a retry view for network errors. refresh asks with start 0, while loadMore asks with start
 * set to the smallest pid of the last page received, so paging moves by pid rather than by page
 * number. The shared callback takes the reply list that matches type, then replaces or appends
 * adapter data depending on is_refresh and switches paging off when fewer than 20 items come back.
 * Tapping an item opens the detail screen that fits the type. The first load starts from initList,
 * after onCreateView.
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
import com.evberen.yeeyiandroidapp.adapter.user.MyCommentCategoryListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListItem;
import com.evberen.yeeyiandroidapp.network.model.MyCommentNewsList;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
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

public class MyCommentCategoryFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {
    @BindView(R.id.newsListView)
    XListView newsListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;
    private MyCommentCategoryListAdapter adapter;    //适配器
    /**
     * Paging cursor. 0 marks a first-page request, which the callback also uses to decide whether
     * to show the error or empty views; otherwise it holds the smallest pid seen.
     */
    private int start = 0;
    private int type;            //类型：2 论坛、3 话题、4 任务
    /**
     * Set to true on every reply, including error statuses and failures.
     */
    private boolean mLoadData = false;
    private boolean is_refresh = true;
    /**
     * Holds only the last page received, not the adapter's full data; each reply replaces it and
     * loadMore reads the cursor from it.
     */
    List<MyCommentCategoryListItem> list = new ArrayList<>();

    /**
     * Used when the fragment is rebuilt; type then comes back from the arguments in onCreateView.
     */
    public MyCommentCategoryFragment() {

    }

    /**
     * Type is kept in the arguments, so a fragment recreated through the empty constructor gets it
     * back; title is unused.
     */
    public MyCommentCategoryFragment(String title, int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding "type", as the two-argument constructor sets them.
        type = getArguments().getInt("type");
        setContentView(R.layout.fragment_news_list);
        init();
        return mRootView;
    }

    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {
        adapter = new MyCommentCategoryListAdapter(getContext());

        newsListView.setAdapter(adapter);
        newsListView.setPullRefreshEnable(this);
        // Load-more starts enabled; each reply then enables or disables it by page size.
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickId = view.getId();

                // The position counts XListView's header rows, so they are taken off to index the
                // adapter.
                MyCommentCategoryListItem bean = (MyCommentCategoryListItem) adapter.getItem(position - newsListView.getHeaderViewsCount());
                Intent intent = new Intent();
                // The target screen follows type: 2 opens CategoryContentActivity, 3 opens a topic
                // or short-video screen and 4 opens MandateContentActivity, each given the thread
                // tid.
                if (type == 2) {
                    intent.setClass(MyCommentCategoryFragment.this.getContext(), CategoryContentActivity.class);
                    intent.putExtra("tid", bean.getThreadInfo().getTid());
                } else if (type == 3) {
                    if (bean.getThreadInfo().getTidType() == 2) {//短视频
                        // The short-video screen gets a one-element video list opened at position
                        // 0, with the tid passed separately.
                        intent.setClass(getContext(), ShortVideoActivity.class);
                        List<ShortVideoInfo> mShortVideoInfoList = new ArrayList<>();
                        ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                        shortVideoInfo.setVideoId("");
                        mShortVideoInfoList.add(shortVideoInfo);
                        intent.putExtra("txlive_info_list", (Serializable) mShortVideoInfoList);
                        intent.putExtra("txlive_info_position", 0);
                        intent.putExtra("tid", bean.getThreadInfo().getTid());
                    } else {
                        intent.setClass(MyCommentCategoryFragment.this.getContext(), TopicDetailActivity.class);
                        intent.putExtra("tid", bean.getThreadInfo().getTid());
                    }
                } else if (type == 4) {
                    intent.setClass(MyCommentCategoryFragment.this.getContext(), MandateContentActivity.class);
                    intent.putExtra("tid", bean.getThreadInfo().getTid());
                }
                startActivity(intent);
            }
        });
        // No load happens here; initList starts the first one.
        newsListView.NotRefreshAtBegin();

        mNetworkErrorView = mRootView.findViewById(R.id.network_error_bg);
        // Tapping the error view retries from the first page with the spinner showing.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    /**
     * Shows the spinner and loads the first page.
     */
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

    /**
     * Scans the last page from its end for the smallest pid; start == 0 lets the first element
     * checked seed it. With start 0 and pids 50, 42, 47 the scan sets 47, then 42, and keeps 42
     * over 50, so the next request starts at 42. An empty or null list leaves start unchanged.
     */
    private void loadMore() {
        is_refresh = false;
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getPid() < start || start == 0) {
                    start = list.get(i).getPid();
                }
            }
        }

        // Arguments are the callback, count 20, type and the cursor.
        RequestManager.getInstance().getMyCommentNewsListRequest(callbackMyCommentNewsList, 20, type, start);
    }

    private void refresh() {
        is_refresh = true;
        // Resetting start to 0 asks for the first page and marks the reply as a first-page reply.
        start = 0;

        RequestManager.getInstance().getMyCommentNewsListRequest(callbackMyCommentNewsList, 20, type, start);
    }

    private RequestCallback<MyCommentNewsList> callbackMyCommentNewsList = new RequestCallback<MyCommentNewsList>() {
        @Override
        public void onResponse(Call<MyCommentNewsList> call, Response<MyCommentNewsList> response) {
            super.onResponse(call, response);
            // checkAccountInfo receives the body before the activity check, so it also runs for
            // replies that arrive after the activity has finished.
            checkAccountInfo(getActivity(), response.body());

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            mLoadData = true;
            // For an error status the list is kept; the error view appears only for a first-page
            // request, and both list animations are stopped, since either kind of request may be
            // pending.
            if (response.body() == null || response.body().getStatus() != 0) {
                if (start == 0) {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                showToast(R.string.network_weak);
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
                return;
            }

            // Picks the reply list for the type; for types 2, 3 or 4 the field is replaced by this
            // page, which may be null.
            if (type == 3) {
                list = response.body().getTopicReply();
            } else if (type == 2) {
                list = response.body().getThreadReply();
            } else if (type == 4) {
                list = response.body().getTaskReply();
            }

            if (null != list && !list.isEmpty()) {
                // 刷新
                if (is_refresh) {
                    mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    if (list.size() < 20) {
                        newsListView.disablePullLoad();
                    } else {
                        newsListView.setPullLoadEnable(MyCommentCategoryFragment.this);
                    }
                } else { // 刷新更多
                    adapter.addList(list);
                    adapter.notifyDataSetChanged();
                    newsListView.stopLoadMore();
                    if (list.size() < 20) {
                        newsListView.disablePullLoad();
                    }
                }
            } else {
                // An empty reply for the first page shows the no-data background and empties the
                // adapter; in every empty case both animations stop and load-more is switched off.
                if (start == 0) {
                    LinearLayout mNoDataBg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                    mNoDataBg.setVisibility(View.VISIBLE);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
                newsListView.disablePullLoad();
            }
        }

        @Override
        public void onFailure(Call<MyCommentNewsList> call, Throwable t) {
            super.onFailure(call, t);
            // The fragment counts as loaded even after a failure, and this is set before the
            // activity check.
            mLoadData = true;
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            // A failed first-page request shows the retry view; a failed load-more only stops the
            // animations and keeps the list.
            if (start == 0) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };
}
