/*
 * Shows the logged-in user's followed tags in a pull-to-refresh list that loads 20 per page.
 * onCreateView sets up the adapter and listeners in init, then initList shows the spinner and
 * starts a refresh. Pull-down calls refresh and pull-up calls loadMore, and both send the same
 * request to one shared callback. The is_refresh flag and the start offset are set just before
 * each request. The callback reads them to decide whether to replace or append the adapter data
 * and whether to show the empty or error background, and it does nothing once the activity is gone
 * or finishing.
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
import com.evberen.yeeyiandroidapp.adapter.user.MyCollectTagAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyCollectTagBean;
import com.evberen.yeeyiandroidapp.network.model.MyCollectTagListBean;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyTagFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    View noDataBg;
    @BindView(R.id.newsListView)
    XListView newsListView;
    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;

    private MyCollectTagAdapter adapter;
    /**
     * Zero for a refresh; before a load-more it is set to the size of list, which holds the last
     * page received.
     */
    private int start = 0;
    /**
     * Set true once initList has run; isLoadData reports it.
     */
    private boolean mLoadData = false;
    /**
     * True while the latest request is a refresh and false for a load-more; the callback uses it
     * to choose between setList and addList.
     */
    private boolean is_refresh;
    private boolean mNeedCleanMsg = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        // init must come first, because the response handler uses the adapter and list view that
        // init sets up.
        init();
        initList();
        return mRootView;
    }

    public void initList(){
        mLoadData = true;
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {
        adapter = new MyCollectTagAdapter(getContext());
        newsListView.setAdapter(adapter);
        newsListView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        newsListView.NotRefreshAtBegin();
        tv_tip_message.setText("暂无关注话题");

        // The empty or error background doubles as a retry button: a tap shows the spinner, hides
        // the background and reloads page 1.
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
        mNeedCleanMsg = true;
        refresh();
    }

    /**
     * pageNum starts at 1. count is the page size sent with each request and matches the 20 the
     * callback uses to detect the last page.
     */
    private int pageNum = 1;
    private int count = 20;
    private void loadMore() {
        is_refresh = false;
        // The page number is raised before the request, so the first load-more after a refresh
        // asks for page 2.
        pageNum++;
        start = list.size();
        RequestManager.getInstance().myCollectTag(callbackMyCollectTag, pageNum, count, UserUtils.getLoginUser().getUid());
    }

    private void refresh() {
        is_refresh = true;
        start = 0;
        pageNum = 1;
        RequestManager.getInstance().myCollectTag(callbackMyCollectTag, pageNum, count, UserUtils.getLoginUser().getUid());
    }

    /**
     * Replaced on each successful response, so it holds only the latest page; the adapter receives
     * each page through setList or addList.
     */
    List<MyCollectTagListBean> list = new ArrayList<MyCollectTagListBean>();

    protected RequestCallback<MyCollectTagBean> callbackMyCollectTag = new RequestCallback<MyCollectTagBean>() {
        @Override
        public void onResponse(Call<MyCollectTagBean> call, Response<MyCollectTagBean> response) {
            super.onResponse(call,response);
            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                // A body with status 0 counts as success; a missing body or any other status falls
                // to the error branch below.
                if (response.body() != null && response.body().getStatus() == 0) {
                    list = response.body().getTagList();
                    if (list != null && !list.isEmpty()) {
                        if (is_refresh) {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            newsListView.stopRefresh(DateTimeUtil.getDate());
                            // A full page of 20 keeps load-more enabled. For example, 12 tags
                            // after a refresh means there are no more pages, so pull-up is turned
                            // off.
                            if(list.size() < 20){
                                newsListView.disablePullLoad();
                            } else {
                                newsListView.setPullLoadEnable(MyTagFragment.this);
                            }
                        } else {
                            adapter.addList(list);
                            adapter.notifyDataSetChanged();
                            newsListView.stopLoadMore();
                            if(list.size() < 20){
                                newsListView.disablePullLoad();
                            }
                        }
                    } else {
                        // An empty page with start 0 means the user follows no tags, so the
                        // background is shown and the adapter is given the empty result.
                        if (start == 0) {
                            // Looks up the same no_data_bg id that noDataBg is bound to.
                            LinearLayout no_data = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                            no_data.setVisibility(View.VISIBLE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        if (is_refresh) {
                            newsListView.stopRefresh(DateTimeUtil.getDate());
                        }
                        newsListView.stopLoadMore();
                        // Any empty result ends paging, whether it came from a refresh or a
                        // load-more.
                        newsListView.disablePullLoad();

                    }
                } else {
                    // The error background appears only for a refresh; a failed load-more leaves
                    // the loaded items in place and just stops the footer.
                    if (start == 0) {
                        noDataBg.setVisibility(View.VISIBLE);
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onFailure(Call<MyCollectTagBean> call, Throwable t) {
            super.onFailure(call,t);
            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                if (start == 0) {
                    noDataBg.setVisibility(View.VISIBLE);
                }
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
            }
        }
    };

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

}
