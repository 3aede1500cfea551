/*
 * Shows the user's collected items as a pull-to-refresh, load-more list, fetching pages of 20 from
 * RequestManager and opening a detail screen when a row is tapped. refresh() and loadMore() send
 * the same request through one shared callback. The is_refresh flag and the start cursor they set
 * tell the callback whether to replace or append the adapter's rows. Nothing loads on its own:
 * initList() must be called, and it runs again when a detail screen returns RESULT_OK. The error
 * and no-data backgrounds appear only when start is 0.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.app.Activity;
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
import com.evberen.yeeyiandroidapp.adapter.user.MyCollectCategoryListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyCollectCategoryList;
import com.evberen.yeeyiandroidapp.network.model.MyCollectCategoryListItem;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/*
    我收藏的分类信息和拍卖信息
 */
public class MyCollectCategoryFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;
    @BindView(R.id.newsListView)
    XListView newsListView;

    private MyCollectCategoryListAdapter adapter;

    /**
     * Cursor sent with each request; 0 asks for the first page, otherwise it holds the smallest
     * favid of the last received page.
     */
    private int start = 0;

    /**
     * Becomes true once any response or failure arrives, whatever its outcome.
     */
    private boolean mLoadData = false;
    /**
     * Set by refresh() and cleared by loadMore() just before each request, so the shared callback
     * knows whether to replace or append.
     */
    private boolean is_refresh = true;

    private int type = 0;  //2:分类

    /**
     * Keeps type in the arguments bundle as well, so an instance rebuilt through the no-arg
     * constructor can read it back in onCreateView.
     */
    public MyCollectCategoryFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public MyCollectCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads type from the arguments rather than the field, which the no-arg constructor leaves
        // at 0.
        type = getArguments().getInt("type");
        setContentView(R.layout.fragment_news_list);
        init();

        return mRootView;
    }

    private void init() {
        adapter = new MyCollectCategoryListAdapter(getContext());

        newsListView.setAdapter(adapter);
        //取消xlistview的分割线
        newsListView.setDivider(null);
        //设置XListView的触发事件
        newsListView.setPullRefreshEnable(this);
        //设置XListView可以加载更多
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions run one ahead of adapter indexes here, so row position 1 reads
                // adapter item 0.
                MyCollectCategoryListItem item = (MyCollectCategoryListItem) adapter.getItem(position - 1);
                Intent intent = new Intent();
                // Type 2 opens CategoryContentActivity; every other type opens
                // MandateContentActivity, both given the item id as a string extra.
                if (type == 2) {
                    intent.setClass(getContext(), CategoryContentActivity.class);
                    intent.putExtra("tid", String.valueOf(item.getId()));
                } else {
                    intent.setClass(getContext(), MandateContentActivity.class);
                    intent.putExtra("tid", String.valueOf(item.getId()));
                }
                // Request code 803 is the one onActivityResult matches to reload the list.
                startActivityForResult(intent, 803);
            }
        });
        newsListView.NotRefreshAtBegin();

        mNetworkErrorView = mRootView.findViewById(R.id.network_error_bg);
        // Tapping the error background hides it and retries from the first page with the progress
        // bar shown.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
                refresh();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);
    }

    /**
     * Entry point for the first load: shows the progress bar and requests the first page.
     */
    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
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

    /**
     * Walks the last received page and sets start to its smallest favid. For example, favids 50,
     * 40, 30 with start 0 give 30: the first visited item, 30, is taken because start is 0, and 40
     * and 50 are not smaller. An empty list leaves start unchanged.
     */
    private void loadMore() {

        is_refresh = false;
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getFavid() < start || start == 0) {
                    start = list.get(i).getFavid();
                }

            }
        }

        RequestManager.getInstance().getMyCollectCategoryListRequest(callbackMyCollectCategoryList, 20, type, start);
    }

    /**
     * 刷新请求
     */
    private void refresh() {
        // Resetting the cursor makes the callback treat the reply as the first page.
        is_refresh = true;
        start = 0;
        RequestManager.getInstance().getMyCollectCategoryListRequest(callbackMyCollectCategoryList, 20, type, start);
    }


    /**
     * Holds only the rows of the most recent successful reply, because the callback replaces it
     * each time; loadMore() reads it to find the next cursor.
     */
    List<MyCollectCategoryListItem> list = new ArrayList<MyCollectCategoryListItem>();
    private RequestCallback<MyCollectCategoryList> callbackMyCollectCategoryList = new RequestCallback<MyCollectCategoryList>() {
        @Override
        public void onResponse(Call<MyCollectCategoryList> cl, Response<MyCollectCategoryList> t) {
            super.onResponse(cl, t);
            checkAccountInfo(getActivity(), t.body());

            // Stops before touching any view once the hosting activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            mLoadData = true;
            // A missing body or a non-zero status counts as failure. Both pull indicators stop,
            // and the error background shows only when start is 0, so a failed load-more keeps the
            // rows already shown.
            if (t.body() == null || t.body().getStatus() != 0) {

                if (start == 0) {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }

                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
            } else {

                list = t.body().getList();
                // An empty page ends paging by disabling load-more; on the first page it also
                // shows the no-data background.
                if (list == null || list.isEmpty()) {

                    if (start == 0) {
                        LinearLayout no_data_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                        no_data_bg.setVisibility(View.VISIBLE);
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                    newsListView.disablePullLoad();  //没有加载更多数据

                } else {

                    // A refresh replaces the adapter rows and hides no-data. A full page turns
                    // load-more back on and a shorter one turns it off: 20 rows keep paging, 13
                    // rows stop it.
                    if (is_refresh) {
                        mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        if (list.size() < 20) {
                            newsListView.disablePullLoad();  //没有加载更多数据
                        } else {
                            newsListView.setPullLoadEnable(MyCollectCategoryFragment.this);  //是否需要加载更多
                        }
                    } else {
                        // A load-more appends its rows, and a page of fewer than 20 marks the end.
                        adapter.addList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopLoadMore();
                        if (list.size() < 20) {
                            newsListView.disablePullLoad();  //没有加载更多数据
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MyCollectCategoryList> cl, Throwable t) {
            super.onFailure(cl, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failure also marks loading as done, so isLoadData() turns true even when nothing
            // was loaded.
            mLoadData = true;
            hideProgressBar();

            if (start == 0) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }

            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the screen opened with 803 triggers a full reload from the first
        // page.
        if (resultCode == Activity.RESULT_OK && requestCode == 803) {
            initList();
        }
    }
}
