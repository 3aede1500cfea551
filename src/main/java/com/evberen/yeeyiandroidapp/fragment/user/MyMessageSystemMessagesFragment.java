/*
 * Shows the signed-in user's system messages in an XListView, 20 per page, paging backwards by
 * message id. initList or a pull refresh resets the cursor start to 0 and requests the newest
 * page. Load-more sends the smallest id of the last received page as start. Every reply goes to
 * callbackSystemMessageList, which replaces or extends the adapter's rows depending on is_refresh,
 * switches the progress, empty and error views, and then asks the server to clear the system
 * unread count. A pull refresh also calls the host's OnCleanCountListener with TYPE_SYSTEM.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.SystemMessageItem;
import com.evberen.yeeyiandroidapp.network.model.SystemMessageList;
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
 * 我的消息-系统消息：每页 20 条，按消息 id 向前翻页
 */
public class MyMessageSystemMessagesFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    /**
     * 清空未读数时系统消息的类型
     */
    private static final int TYPE_SYSTEM = 5;

    /**
     * Shown only by initList and hidden by any reply or failure, so a pull refresh or load-more
     * never shows it.
     */
    private ProgressBar mProgressBar;
    /**
     * Shown only when the first page (start is 0) fails; clicking it hides it and calls initList
     * to try again.
     */
    private View mNetworkErrorView;
    private XListView newsListView;
    /**
     * Holds every row on screen: refresh replies clear it before adding, and load-more replies
     * append to it.
     */
    private SystemMessageAdapter adapter = new SystemMessageAdapter();
    /**
     * Cursor sent as start: 0 asks for the newest page, otherwise it is the smallest message id
     * seen so far, which onLoadMore derives. The reply callbacks also read it to tell a first-page
     * failure from a load-more failure.
     */
    private int start = 0;
    /**
     * Set true by the first reply or failure, whether or not it succeeded, and never reset;
     * isLoadData exposes it.
     */
    private boolean mLoadData = false;
    /**
     * True while the pending request is a refresh, so its reply replaces the rows; onLoadMore sets
     * it false so its reply is appended.
     */
    private boolean is_refresh = true;
    /**
     * Set only by onRefresh and not cleared afterwards. A load through initList before any pull
     * refresh leaves it false, so the count listener is not called for that load.
     */
    private boolean mNeedCleanMsg = false;
    /**
     * Only the page from the latest successful reply, not all rows; onLoadMore scans it for the
     * next cursor.
     */
    private List<SystemMessageItem> list = new ArrayList<>();

    private MyMessageActivity.OnCleanCountListener mCleanCountListener;

    /**
     * May stay null; the reply callback checks for null before using it.
     */
    public void setCleanCountListener(MyMessageActivity.OnCleanCountListener cleanCountListener) {
        mCleanCountListener = cleanCountListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        mNetworkErrorView = mRootView.findViewById(R.id.network_error_bg);
        newsListView = (XListView) mRootView.findViewById(R.id.newsListView);
        newsListView.setAdapter(adapter);
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.NotRefreshAtBegin();
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                initList();
            }
        });
        return mRootView;
    }

    /**
     * Entry point for the first load and for the error-view retry; only this path shows the
     * progress bar. onCreateView must have run first, because this uses mProgressBar.
     */
    public void initList() {
        mProgressBar.setVisibility(View.VISIBLE);
        refresh();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    @Override
    public void onRefresh() {
        mNeedCleanMsg = true;
        refresh();
    }

    @Override
    public void onLoadMore() {
        is_refresh = false;
        // Walks the last page from its end and keeps the smallest id. For example, if the page
        // held ids 80 down to 61 and start is 0, the first item checked (61) is taken because
        // start is 0, no later id is smaller, and the request goes out with start 61. If the page
        // is empty and start is 0, the newest page is requested again.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() < start || start == 0) {
                start = list.get(i).getId();
            }
        }
        // Same page size (20) and empty string argument as refresh; only start differs.
        RequestManager.getInstance().getSystemMessageListRequest(callbackSystemMessageList, 20, "", start);
    }

    private void refresh() {
        // is_refresh and start are set before sending, so the reply and the failure path both see
        // the refresh state.
        is_refresh = true;
        start = 0;
        RequestManager.getInstance().getSystemMessageListRequest(callbackSystemMessageList, 20, "", start);
    }

    private RequestCallback<SystemMessageList> callbackSystemMessageList = new RequestCallback<SystemMessageList>() {
        @Override
        public void onResponse(Call<SystemMessageList> call, Response<SystemMessageList> response) {
            super.onResponse(call, response);
            // Runs before the activity check. Its return value is not used; a forbidden status is
            // non-zero, so such a reply falls into the error branch below.
            checkAccountInfo(getActivity(), response.body());
            // The reply can arrive after the fragment has left its activity, so stop before
            // touching any view.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            mLoadData = true;
            if (response.body() != null && response.body().getStatus() == 0) {
                // A missing list counts as empty: no_data shows on refresh and pull load is
                // disabled below.
                list = response.body().getList() == null ? new ArrayList<SystemMessageItem>() : response.body().getList();
                LinearLayout no_data = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                if (is_refresh) {
                    adapter.items.clear();
                    // Only a refresh stops the header and toggles no_data; an empty load-more
                    // reply leaves the existing rows and the empty view untouched.
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    if (mCleanCountListener != null && mNeedCleanMsg) {
                        mCleanCountListener.updateCountView(TYPE_SYSTEM);
                    }
                }
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
                newsListView.stopLoadMore();
                // A short page means there is nothing older to load. A full page of 20 re-enables
                // load-more, in case an earlier short page disabled it.
                if (list.size() < 20) {
                    newsListView.disablePullLoad();
                } else {
                    newsListView.setPullLoadEnable(MyMessageSystemMessagesFragment.this);
                }
                // Sent after every successful page, load-more pages included, and its reply only
                // sets a global flag. UserUtils.getLoginUser() must not be null at this point.
                RequestManager.getInstance().cleanUnReadMsgRequest(mCallbackCleanUnread, TYPE_SYSTEM,
                        UserUtils.getLoginUser().getUid(), 0);
            } else {
                // Only a failed first page shows the full error view; a failed load-more keeps its
                // rows and just stops the footer.
                if (start == 0) {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call<SystemMessageList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failure also counts as loaded for isLoadData.
            mLoadData = true;
            mProgressBar.setVisibility(View.GONE);
            if (start == 0) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };

    private RequestCallback<BasicResult> mCallbackCleanUnread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (response.body() != null && response.body().getStatus() == 0) {
                // Constants.USER_INFO_NEED_REFRESH is global state. It is set only on status 0,
                // and other replies leave it unchanged.
                Constants.USER_INFO_NEED_REFRESH = true;
            }
        }

        // Overrides the base class, so a failure to clear the unread count is not even logged.
        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
        }
    };

    /**
     * 一条系统消息：内容和发送时间
     */
    private class SystemMessageAdapter extends BaseAdapter {
        /**
         * Owned by the adapter but cleared and filled directly by the reply callback, so
         * notifyDataSetChanged must follow each change.
         */
        private final List<SystemMessageItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // iv_pic is hidden only when a row is inflated. Recycled rows also came from this
            // branch, so it stays hidden.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_title_list, parent, false);
                convertView.findViewById(R.id.iv_pic).setVisibility(View.GONE);
            }
            SystemMessageItem item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getMessage());
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(DateTimeUtil.getTimeLapse(item.getDateline()));
            return convertView;
        }
    }
}
