/*
 * Shows the private-message exchange with one user, given by the "toUid" extra, as a list that
 * pages backwards in time, 20 messages at a time. refresh and onLoadMore send the same request,
 * which is told apart by the start cursor and the is_refresh flag. The shared callback replaces
 * the list or appends to it, and turns paging off when a short page arrives. Sending a reply runs
 * a CommentTask, whose refreshList callback loads the newest page again.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.ZhanNeiXinSubCommentsAdapter;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinChatsList;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinSubCommentsItem;
import com.evberen.yeeyiandroidapp.task.CommentTask;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 与一个用户的站内信往来：每页 20 条，按时间向前翻页；底部输入框回复，发出后刷新
 */
public class ZhanNeiXinSubCommentsActivity extends BaseActivity implements
        IXListViewRefreshListener, IXListViewLoadMore, ListRefreshListener {
    public String TAG = ZhanNeiXinSubCommentsActivity.class.getSimpleName();

    private XListView mListView;
    private ProgressBar mProgressBar;
    private View mNetworkErrorView;
    private View mNoDataView;
    private TextView mTitleTv;
    private EditText mMessageEt;
    private ZhanNeiXinSubCommentsAdapter adapter;
    /**
     * Holds only the last page received, because every response replaces it. onLoadMore reads the
     * next cursor from this page.
     */
    private List<ZhanNeiXinSubCommentsItem> list = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is missing.
     */
    private int toUid;
    /**
     * Dateline cursor for the next request; 0 asks for the newest page.
     */
    private int start = 0;
    /**
     * True for a refresh, which replaces the list, and false for load-more, which appends.
     */
    private boolean is_refresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_zhanneixin_sub_comments);
        toUid = getIntent().getIntExtra("toUid", 0);
        findViewById();
        initView();
    }

    private void findViewById() {
        mListView = (XListView) findViewById(R.id.listView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mNetworkErrorView = findViewById(R.id.network_error_bg);
        mNoDataView = findViewById(R.id.no_data_bg);
        mTitleTv = (TextView) findViewById(R.id.titleTv);
        mMessageEt = (EditText) findViewById(R.id.et_message);
    }

    private void initView() {
        adapter = new ZhanNeiXinSubCommentsAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mListView.NotRefreshAtBegin();
        // Tapping the error view retries the first page with the progress bar shown.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                refresh();
            }
        });
        ((Button) findViewById(R.id.btn_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        // The first page is requested here directly, with the full-screen progress bar instead of
        // the pull header.
        mProgressBar.setVisibility(View.VISIBLE);
        refresh();
    }

    private void sendMessage() {
        String message = mMessageEt.getText().toString();
        // The task is sent the target uid and the raw message text; the refresh action and
        // listener make it call refreshList when it completes.
        CommentTask task = new CommentTask(this, CommentTask.TYPE_ZHANNEIXIN, toUid, 0, message, 0);
        task.setActionType(CommentTask.ACTION_TYPE_REFRESH);
        task.setListRefreshListener(this);
        task.execute();
        // The box is cleared and the keyboard hidden only for non-blank text; blank input stays as
        // it is.
        if (!message.trim().isEmpty()) {
            mMessageEt.setText("");
            SystemUtils.hideKeyboard(this, mMessageEt);
        }
    }

    /**
     * 回复成功后由 CommentTask 回调，重新取第一页
     */
    @Override
    public void refreshList() {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // Marks the response as an append before the request is sent.
        is_refresh = false;
        // 从上一页最早的一条往前取
        for (int i = list.size() - 1; i >= 0; i--) {
            // Finds the smallest dateline on the last page. With datelines 300, 200, 100 and start
            // 0, start becomes 100, and 200 and 300 are not smaller. An empty page leaves start
            // unchanged.
            if ((int) list.get(i).getDateline() < start || start == 0) {
                start = (int) list.get(i).getDateline();
            }
        }
        RequestManager.getInstance().getZhanneixinChatsListRequest(callbackChatsList, toUid, 20, start);
    }

    private void refresh() {
        is_refresh = true;
        // The reset cursor also makes a failure show the full-screen error view in the callback.
        start = 0;
        RequestManager.getInstance().getZhanneixinChatsListRequest(callbackChatsList, toUid, 20, start);
    }

    private RequestCallback<ZhanNeiXinChatsList> callbackChatsList = new RequestCallback<ZhanNeiXinChatsList>() {
        @Override
        public void onResponse(Call<ZhanNeiXinChatsList> call, Response<ZhanNeiXinChatsList> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (isFinishing()) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            // Only status 0 updates the list. Any other reply or a null body falls to the error
            // branch.
            if (response.body() != null && response.body().getStatus() == 0) {
                if (response.body().getToUserInfo() != null) {
                    adapter.setToUserInfoList(response.body().getToUserInfo());
                    mTitleTv.setText(response.body().getToUserInfo().getUsername());
                }
                // A null message list becomes an empty one, so the size checks below never fail on
                // null.
                list = response.body().getPmView() == null ? new ArrayList<ZhanNeiXinSubCommentsItem>() : response.body().getPmView();
                if (is_refresh) {
                    adapter.setList(list);
                    mListView.stopRefresh(DateTimeUtil.getDate());
                    // The empty-data view is updated only on refresh; an empty load-more page
                    // keeps the messages already shown.
                    mNoDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.addList(list);
                }
                adapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                // A page of fewer than 20 messages is taken as the last one and turns paging off.
                // A full page of exactly 20 turns paging on again, even if nothing older remains.
                if (list.size() < 20) {
                    mListView.disablePullLoad();
                } else {
                    mListView.setPullLoadEnable(ZhanNeiXinSubCommentsActivity.this);
                }
            } else {
                // The full-screen error appears only when the newest page failed; a failed
                // load-more just stops the footer so older pages stay visible.
                if (start == 0) {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call<ZhanNeiXinChatsList> call, Throwable t) {
            super.onFailure(call, t);
            // Same handling as an error reply: the full-screen error shows only for the first
            // page, and both list indicators are stopped.
            mProgressBar.setVisibility(View.GONE);
            if (start == 0) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
            mListView.stopRefresh(DateTimeUtil.getDate());
            mListView.stopLoadMore();
        }
    };

    @Override
    public void ReturnPreviousPage(View v) {
        super.onBackPressed();
    }
}
