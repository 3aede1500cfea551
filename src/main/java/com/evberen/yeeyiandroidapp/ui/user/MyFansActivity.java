/*
 * Lists the current user's followers in a pull-to-refresh list that pages through the server 20 at
 * a time. refresh and loadMore call the same followers request and share one callback, which reads
 * is_refresh to decide whether the returned page replaces the adapter's rows or is appended.
 * pageNum, start and is_refresh are state shared between those calls and the callback. A failed
 * load-more steps pageNum back, and start equal to 0 marks the first page, where an empty or
 * failed result shows the no-data background. Tapping that background retries a refresh.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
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

/**
 * Class note: 我的粉丝
 */

public class MyFansActivity extends BaseActivity implements IXListViewRefreshListener, IXListViewLoadMore {
    private MyFansListAdapter adapter;
    /**
     * True while the request in flight is a refresh; set before each request and read when its
     * answer arrives.
     */
    private boolean is_refresh;

    @BindView( R.id.newsListView )
    XListView newsListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    View noDataBg;
    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;
    /**
     * Zero after a refresh. loadMore lowers it to the smallest uid seen, and the callback treats
     * zero as being on the first page.
     */
    private int start = 0;
    private boolean mNeedCleanMsg = false;

    /**
     * Holds the most recent page returned by the server, not the adapter's full contents.
     */
    List<MyFansBean.FansBean> list = new ArrayList<>();
    private int pageNum = 1;
    /**
     * Page size; the callback's checks against 20 rely on it matching.
     */
    private int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);

        ButterKnife.bind(this);

        init();
        initList();
    }

    /**
     * Overrides the base activity's bar color with white.
     */
    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    public void initList() {
        initComponent();
    }

    private void init() {
        adapter = new MyFansListAdapter(this);
        newsListView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        newsListView.setAdapter(adapter);
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        newsListView.NotRefreshAtBegin();
        tv_tip_message.setText("暂无用户关注");
        // Retry path from the no-data background: hides the background, shows the spinner and
        // requests the first page again.
        noDataBg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                displayProgressBar();
                noDataBg.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    /**
     * initialize component
     */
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
        pageNum += 1;
        if(list.size()>0) {
            // Walks the last page from the end. With uids 5, 3, 9 and start 0, start becomes 9,
            // then 3, and stays 3.
            for(int i=list.size()-1; i>=0; i--) {
                int uid = list.get(i).getUid();
                if(uid<start || start==0) start = uid;
            }
        }
        // The request carries only the page number and size; start is kept for the callback's
        // first-page test.
        RequestManager.getInstance().myFansRequest(callbackMyMessageNewsList,pageNum,count);
    }
    private void refresh() {
        is_refresh = true;
        start = 0;
        pageNum =1;
        RequestManager.getInstance().myFansRequest(callbackMyMessageNewsList,pageNum,count);
    }
    private RequestCallback<MyFansBean> callbackMyMessageNewsList = new RequestCallback<MyFansBean>() {
        @Override
        public void onResponse(Call<MyFansBean> call, Response<MyFansBean> response) {
            super.onResponse(call, response);
            Log.e("MyFansBean:",response.message()+response.toString()+new Gson().toJson(response.body()));
            hideProgressBar();
            // The spinner is hidden before this check, so a finishing activity stops here without
            // touching the list.
            if(isFinishing()) return;

            // Status 0 is the success case; any other status, or a missing body, is handled in the
            // else branch like a failure.
            if(response.body() != null && response.body().getStatus() == 0) {
                list = response.body().getFans();
                if(list != null && !list.isEmpty()) {
                    if (is_refresh) {
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        // A page shorter than 20 means there is nothing more to fetch, so
                        // load-more is turned off. A full first page turns it back on after an
                        // earlier disable.
                        if(list.size()<20) newsListView.disablePullLoad();
                        else newsListView.setPullLoadEnable(MyFansActivity.this);
                    } else {
                        adapter.addList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopLoadMore();
                        if(list.size()<20) newsListView.disablePullLoad();
                    }
                } else {
                    // An empty page right after a refresh empties the adapter and shows the
                    // no-data background. An empty later page only ends load-more.
                    if(start==0) {
                        LinearLayout no_data = (LinearLayout) findViewById(R.id.no_data_bg);
                        no_data.setVisibility(View.VISIBLE);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (is_refresh) newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                    newsListView.disablePullLoad();
                }
            } else {
                if(start == 0) {
                    noDataBg.setVisibility(View.VISIBLE);
                }
                // Undoes the increment from loadMore: a failed request for page 3 sets pageNum
                // back to 2, so the next load-more asks for 3 again.
                if(!is_refresh) pageNum -= 1;
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call<MyFansBean> call, Throwable e) {
            super.onFailure(call, e);
            hideProgressBar();
            if(isFinishing()) return;
            // Same recovery as a non-zero status: a first-page failure shows the retry background,
            // and a failed load-more rolls the page counter back.
            if(start == 0) noDataBg.setVisibility(View.VISIBLE);
            if(!is_refresh) pageNum -= 1;
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
