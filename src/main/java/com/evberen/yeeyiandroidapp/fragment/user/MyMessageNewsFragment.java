/*
 * Lists replies to the user's news comments in an XListView, 20 per request. A refresh resets
 * start to 0, load-more moves start down to the smallest numeric addtime of the last page, and
 * request sends start with getType() to RequestManager. callbackMyMessageNewsList replaces or
 * appends the adapter's rows, turns paging off after a short page, shows the no-data or
 * network-error view, then asks the server to clear unread counts of that type. getType, request
 * and startActivity are protected and can be overridden.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.MyMessageNewsListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.MyMessageNewsList;
import com.evberen.yeeyiandroidapp.network.model.MyMessageNewsListItem;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyMessageActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的消息-新闻：别人对我的新闻评论的回复，每页 20 条，按回复时间向前翻页
 */
public class MyMessageNewsFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    protected ProgressBar mProgressBar;
    /**
     * Shown only when a first-page fetch fails; tapping it hides it and retries from the first
     * page with the progress bar showing.
     */
    protected View mNetworkErrorView;
    protected XListView newsListView;
    protected MyMessageNewsListAdapter adapter;
    /**
     * 0 取第一页，否则取回复时间早于它的下一页
     */
    protected int start = 0;
    /**
     * Set true once any reply or failure comes back, so isLoadData tells whether a request has
     * returned, successful or not.
     */
    protected boolean mLoadData = false;
    /**
     * true for a refresh, whose rows replace the adapter list; false for load-more, whose rows are
     * appended.
     */
    protected boolean is_refresh = true;
    /**
     * False until the first pull-to-refresh and never reset; while false, a refresh reply skips
     * updateCountView, so the initial load from onCreateView never calls it.
     */
    protected boolean mNeedCleanMsg = false;

    protected MyMessageActivity.OnCleanCountListener mCleanCountListener;

    /**
     * Holds only the last page received, not all the rows shown: each successful reply replaces
     * it, and onLoadMore scans it for the next cursor.
     */
    List<MyMessageNewsListItem> list = new ArrayList<>();

    public void setCleanCountListener(MyMessageActivity.OnCleanCountListener cleanCountListener) {
        mCleanCountListener = cleanCountListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        init();
        initList();
        return mRootView;
    }

    public void initList() {
        displayProgressBar();
        refresh();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        mNetworkErrorView = mRootView.findViewById(R.id.network_error_bg);
        newsListView = (XListView) mRootView.findViewById(R.id.newsListView);
        adapter = new MyMessageNewsListAdapter(getContext());
        adapter.setOnItemClickListener(new MyMessageNewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(MyMessageNewsListItem item, int itype) {
                startActivity(item, itype);
            }
        });
        newsListView.setAdapter(adapter);
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.NotRefreshAtBegin();
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    /**
     * 消息的类型，也是清空未读数时的类型
     */
    protected int getType() {
        // Base type 1; a subclass that returns another value changes both the list requested and
        // the unread count that gets cleared.
        return 1;
    }

    protected void request() {
        // 20 is the page size; the reply handler compares page sizes with the same 20 to decide
        // whether more pages exist.
        RequestManager.getInstance().getMyMessageNewsListRequest(callbackMyMessageNewsList, 20, getType(), start);
    }

    /**
     * 点回复内容打开该评论的回复列表，点原文打开新闻
     */
    protected void startActivity(MyMessageNewsListItem item, int canReplyReturnValue) {
        if (canReplyReturnValue == MyMessageNewsListAdapter.OnItemClickListener.CLICK_TYPE_ITEM) {
            Intent intent = new Intent(getContext(), NewsSubCommentsListActivity.class);
            intent.putExtra("rootid", Integer.valueOf(item.getRootid()));
            intent.putExtra("aid", Integer.valueOf(item.getAid()));
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent();
            // YoutubeDetailActivity is used only when the news is a common video with videoType 1
            // and a non-null videoUrl; every other case, including a null url, opens
            // NewsDetailActivity.
            if (item.getNewsInfo().getIsCommonVideo() == 1 && item.getNewsInfo().getVideoType() == 1
                    && item.getNewsInfo().getVideoUrl() != null) {
                intent.setClass(getContext(), YoutubeDetailActivity.class);
                intent.putExtra("aid", item.getNewsInfo().getAid());
                intent.putExtra("url", item.getNewsInfo().getVideoUrl());
                intent.putExtra("videoPic", item.getNewsInfo().getVideoPic());
            } else {
                intent.setClass(getContext(), NewsDetailActivity.class);
                intent.putExtra("aid", item.getNewsInfo().getAid());
            }
            getContext().startActivity(intent);
        }
    }

    protected void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        is_refresh = false;
        // 从上一页最早的回复时间往前取
        for (int i = list.size() - 1; i >= 0; i--) {
            String addtime = list.get(i).getAddtime();
            if (!TextUtils.isEmpty(addtime) && TextUtils.isDigitsOnly(addtime)
                    && (Integer.parseInt(addtime) < start || start == 0)) {
                start = Integer.parseInt(addtime);
            }
        }
        request();
    }

    @Override
    public void onRefresh() {
        mNeedCleanMsg = true;
        refresh();
    }

    private void refresh() {
        is_refresh = true;
        // start 0 asks for the first page and lets the reply handler show the no-data or error
        // view.
        start = 0;
        request();
    }

    /**
     * Shared by refresh and load-more; is_refresh and start, read when the reply arrives, decide
     * between replacing and appending and which empty or error view to show.
     */
    protected RequestCallback<MyMessageNewsList> callbackMyMessageNewsList = new RequestCallback<MyMessageNewsList>() {
        @Override
        public void onResponse(Call<MyMessageNewsList> call, Response<MyMessageNewsList> response) {
            super.onResponse(call, response);
            // Runs before the activity check, so account info in the body is checked even while
            // the screen is closing.
            checkAccountInfo(getActivity(), response.body());
            // Returns early when the fragment has no activity or it is finishing, so no views are
            // touched after the screen goes away; the progress bar and mLoadData then stay as they
            // were.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            mLoadData = true;
            // Only status 0 counts as success; a null body or any other status goes to the error
            // branch.
            if (response.body() != null && response.body().getStatus() == 0) {
                list = response.body().getReply();
                LinearLayout no_data = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                if (list != null && !list.isEmpty()) {
                    no_data.setVisibility(View.GONE);
                    if (is_refresh) {
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        // A short first page means nothing older exists: 12 rows turn load-more
                        // off, while 20 rows turn it back on, since an earlier short page may have
                        // switched it off.
                        if (list.size() < 20) {
                            newsListView.disablePullLoad();
                        } else {
                            newsListView.setPullLoadEnable(MyMessageNewsFragment.this);
                        }
                        // The activity's count view updates only after a user-triggered refresh
                        // that returned rows.
                        if (mCleanCountListener != null && mNeedCleanMsg) {
                            mCleanCountListener.updateCountView(getType());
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
                    if (list == null) {
                        // Keeps list non-null so the next onLoadMore scan and setList never see
                        // null.
                        list = new ArrayList<>();
                    }
                    // With start 0 this empty reply is the first page, so the no-data view shows
                    // and the adapter is cleared; an empty load-more keeps the existing rows and
                    // only turns paging off.
                    if (start == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (is_refresh) {
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                    }
                    newsListView.stopLoadMore();
                    newsListView.disablePullLoad();
                }
                // 看过即清空这一类的未读数
                RequestManager.getInstance().cleanUnReadMsgRequest(mCallbackCleanUnread, getType(),
                        UserUtils.getLoginUser().getUid(), 0);
            } else {
                // The error view covers only a failed first page; a failed load-more keeps the
                // rows already shown and just stops both spinners.
                if (start == 0) {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call<MyMessageNewsList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (start == 0) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
            mLoadData = true;
            hideProgressBar();
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };

    /**
     * Clear-unread reply: on status 0 it sets the shared Constants.USER_INFO_NEED_REFRESH flag,
     * and a failure is ignored.
     */
    protected RequestCallback<BasicResult> mCallbackCleanUnread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (response.body() != null && response.body().getStatus() == 0) {
                Constants.USER_INFO_NEED_REFRESH = true;
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
        }
    };
}
