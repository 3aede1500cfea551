/*
 * Shows the logged-in user's topic threads in a paged pull-to-refresh list, loading the first page
 * as soon as the view is created. A first load, a pull-to-refresh and a load-more all send the
 * same request and differ only in the start cursor. The shared callback passes the server's
 * TopicItem list straight to onResult with a result code (1 error, 2 empty, 3 refresh, 4 appended)
 * and the next cursor. The request methods write is_refresh and lastStartRecord and the callback
 * reads them, while lastStart carries the cursor from one page to the next.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ThreadList;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyThreadTopicFragment extends BaseFragment implements
        IXListViewRefreshListener, IXListViewLoadMore {

    private int uid = 0;
    /**
     * Cursor saved by onResult for every non-error result; onLoadMore resumes from it.
     */
    private long lastStart = 0;
    /**
     * Cursor of the request in flight; the callback replaces it with the id of the last returned
     * item.
     */
    private long lastStartRecord = 0;
    private boolean is_refresh = true;
    /**
     * Set after any handled result, errors included, and never cleared.
     */
    private boolean mLoadData = false;
    private TopicListAdapter adapter;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xlist);
        init();
        // Loading starts here, right after the list is wired, so the first page needs no outside
        // call.
        initList();
        return mRootView;
    }

    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    @BindView(R.id.listView)
    XListView mListView;
    private void init() {
        adapter = new TopicListAdapter(getContext());
        // Captured once, so every later request uses the user logged in when the view was created.
        uid = UserUtils.getLoginUser().getUid();
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mListView.NotRefreshAtBegin();
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object item) {
                TopicItem topicItem = (TopicItem) item;
                Intent intent = new Intent();
                intent.putExtra("tid", topicItem.getTid());
                intent.setClass(getContext(), TopicDetailActivity.class);
                // Request code 18 returns through onActivityResult, which refreshes on RESULT_OK.
                startActivityForResult(intent, 18);
            }
        });

        // Retry path: the error view hides itself and a refresh from cursor 0 runs, with the
        // spinner shown until onResult hides it.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }

    private void initComponent() {

        displayProgressBar();
        is_refresh = true;
        lastStartRecord = 0;

        // Cursor 0 requests the first page; 20 matches the short-page check in onResult.
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList,  uid, 3, 20, 0);

    }

    // 上提加载更多
    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        is_refresh = false;
        // Resumes from the cursor onResult last saved; an error in between leaves it unchanged.
        lastStartRecord = lastStart;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList,  uid, 3, 20, lastStartRecord);

    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        System.out.println("refresh");
        is_refresh = true;
        // Resetting the cursor to 0 makes an empty reply count as an empty first page in onResult.
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, uid, 3, 20, 0);

    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }


    private RequestCallback<ThreadList> callbackOtherUserThreadList = new RequestCallback<ThreadList>() {
        @Override
        public void onResponse(Call<ThreadList> call, Response<ThreadList> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            int resultType;
            // Stays null unless the status is 0; on success it holds the list returned by
            // getThreadlist, handed to the adapter without conversion.
            List<TopicItem> topicItemList = null;
            if (response.body() != null && response.body().getStatus() == 0) {    // 正常执行

                topicItemList = response.body().getThreadlist();
                // A success status with no list counts as an error, not as empty.
                if (topicItemList != null) {
                    if (topicItemList.size() <= 0) {
                        // 无数据
                        resultType = 2;
                    }
                    else {

                        // The cursor is the last item's id, so paging follows the order the server
                        // returns; for example, ids 50, 47, 41 give 41 as the next start.
                        String lastId = topicItemList.get(topicItemList.size() - 1).getId();
                        lastStartRecord = SystemUtils.strToLong(lastId);

                        // 3: 刷新, 4: 加载更多
                        resultType = is_refresh ? 3 : 4;
                    }
                }
                else {
                    // 网络错误
                    resultType = 1;
                }
            }
            else {
                // 网络错误
                resultType = 1;
            }

            // On error and no data, the cursor passed is the value set before the request, which
            // onResult uses to tell an empty first page apart.
            onResult(resultType, lastStartRecord, topicItemList);
        }

        @Override
        public void onFailure(Call<ThreadList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() != null && !getActivity().isFinishing()) {
                // A null list is passed; the error branch of onResult never reads it.
                onResult(1, lastStartRecord, null);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a refresh whatever the request code, including 18 from the detail
        // screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
                onRefresh();
                break;
            default:
                break;
        }
    }


    /**
     * Shared by the success and failure paths; result codes 1 to 4 match those chosen in the
     * callback.
     */
    public void onResult(Integer resultType, long pageStart, List object) {
        // An error keeps the old cursor.
        if (resultType != 1) {
            lastStart = pageStart;
        }
        switch (resultType) {
            case 3: // 刷新
                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                adapter.setList(object);
                mListView.stopRefresh(DateTimeUtil.getDate());
                // A refreshed page shorter than 20 means no more pages; a full page turns
                // load-more back on after an earlier short page disabled it.
                if (object.size() < 20) {
                    mListView.disablePullLoad();
                }
                else {
                    mListView.setPullLoadEnable(this);
                }
                break;
            case 4: // 加载更多
                adapter.addList(object);
                mListView.stopLoadMore();
                // Load-more never re-enables paging; only a full refresh does.
                if (object.size() < 20) {
                    mListView.disablePullLoad();
                }
                break;
            case 1: // 网络错误
                mNetworkErrorView.setVisibility(View.VISIBLE);
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                break;
            case 2: // 无数据
                // 0 only when a refresh came back empty; an empty load-more keeps the existing
                // rows and only stops paging.
                if (pageStart == 0) {
                    LinearLayout no_data_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                    no_data_bg.setVisibility(View.VISIBLE);
                    adapter.setList(object);
                    adapter.notifyDataSetChanged();
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                mListView.disablePullLoad();
                break;
        }
        // These lines run for every result type, so the spinner is always hidden after a reply.
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

}
