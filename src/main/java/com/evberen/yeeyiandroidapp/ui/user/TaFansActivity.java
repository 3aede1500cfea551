/*
 * Shows a paged list of fans for the user whose id arrives in the "uid" extra, using a
 * pull-to-refresh XListView backed by MyFansListAdapter. onCreate binds the views, init wires the
 * list and the empty-state view, and initList then sends the first request. refresh and loadMore
 * each set the shared paging state (is_refresh, pageNum, start) before calling taFansRequest with
 * the same callback. That callback reads the state to decide whether to replace or append rows,
 * whether load-more stays enabled, and whether to undo a pageNum increment. Because one callback
 * serves both paths, its behaviour depends on which of the two methods ran last.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.MyFansListAdapter;
import com.evberen.yeeyiandroidapp.entity.MyFansBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class TaFansActivity extends BaseActivity implements IXListViewRefreshListener,
        IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    View noDataBg;
    @BindView(R.id.newsListView)
    XListView newsListView;
    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;

    /**
     * Id of the user whose fans are listed; it is 0 when the intent has no "uid" extra.
     */
    private int uid;
    private MyFansListAdapter adapter;
    /**
     * True when the latest request came from refresh and false when it came from loadMore; the
     * callback uses it to choose between replacing and appending rows, and to decide whether a
     * failure rolls back pageNum.
     */
    private boolean is_refresh;
    /**
     * Smallest fan uid seen in the list, reset to 0 by refresh; the callback treats 0 as "nothing
     * loaded yet" when deciding whether to show the empty-state view.
     */
    private int start = 0;
    /**
     * Holds only the latest page from the server, not every row shown; each successful response
     * overwrites it, and the adapter keeps the accumulated rows.
     */
    List<MyFansBean.FansBean> list = new ArrayList<>();
    /**
     * Page index sent with each request, starting at 1; refresh resets it to 1 and loadMore
     * increments it before sending.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server; the callback detects the last page by comparing with a literal
     * 20, so changing this alone does not move that check.
     */
    private int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_fans);
        ButterKnife.bind(this);
        uid = getIntent().getIntExtra("uid",0);
        init();
        initList();
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    public void initList() {
        initComponent();
    }

    private void init() {
        adapter = new MyFansListAdapter(this);
        newsListView.setAdapter(adapter);
        newsListView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        // Registers this activity for both pull-to-refresh and load-more; the callback later turns
        // load-more off after a short page and back on after a full refreshed page.
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        newsListView.NotRefreshAtBegin();

        tv_tip_message.setText("暂无用户关注Ta");
        // Tapping the empty-state view retries from scratch: it shows the spinner, hides itself
        // and sends a refresh.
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
        refresh();
    }

    /**
     * Moves to the next page and scans the current list to lower start to its smallest uid; any
     * uid replaces start while start is 0. For example, uids 42, 17 and 30 with start 0 leave
     * start at 17.
     */
    private void loadMore() {
        is_refresh = false;
        pageNum++;
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                int id = list.get(i).getUid();
                if (id < start || start == 0) {
                    start = id;
                }
            }
        }
        RequestManager.getInstance().taFansRequest(callbackMyMessageNewsList, uid, pageNum, count);
    }

    /**
     * Restarts paging at page 1, so the callback replaces the adapter contents and re-evaluates
     * load-more.
     */
    private void refresh() {
        is_refresh = true;
        start = 0;
        pageNum = 1;
        RequestManager.getInstance().taFansRequest(callbackMyMessageNewsList, uid, pageNum, count);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }


    private RequestCallback<MyFansBean> callbackMyMessageNewsList = new RequestCallback<MyFansBean>() {
        @Override
        public void onResponse(Call<MyFansBean> call, Response<MyFansBean> response) {
            super.onResponse(call, response);
            // Ignores responses that arrive after the activity has begun finishing, so no views on
            // a closing screen are touched.
            if (isFinishing()) {
                return;
            }
            hideProgressBar();
            // A body with status 0 counts as success; a null body or any other status goes to the
            // error branch below.
            if (response.body() != null && response.body().getStatus()==0) {
                list = response.body().getFans();
                if (list != null && !list.isEmpty()) {
                    if (is_refresh) {
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        // Fewer than 20 rows marks the last page. A full page turns load-more back
                        // on in case an earlier short page had disabled it.
                        if (list.size() < 20) {
                            newsListView.disablePullLoad();
                        } else {
                            newsListView.setPullLoadEnable(TaFansActivity.this);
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
                    // When start is 0, no earlier page was scanned, so an empty result means there
                    // are no fans: show the empty-state view and clear the adapter.
                    if (start == 0) {
                        ((LinearLayout) findViewById(R.id.no_data_bg)).setVisibility(View.VISIBLE);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (is_refresh) {
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                    }
                    newsListView.stopLoadMore();
                    newsListView.disablePullLoad();
                }
            } else {
                // A failed load-more undoes its increment so the next attempt asks for the same
                // page: if page 3 fails, pageNum returns to 2 and the next loadMore requests 3
                // again.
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
            if (isFinishing()) {
                return;
            }
            hideProgressBar();
            // Network failures follow the same rollback and empty-state rules as a non-zero
            // status.
            if (!is_refresh) {
                pageNum--;
            }
            if (start == 0) {
                noDataBg.setVisibility(View.VISIBLE);
            }
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };
}
