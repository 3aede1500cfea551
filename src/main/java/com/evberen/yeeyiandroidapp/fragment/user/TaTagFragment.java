/*
 * Shows another user's followed tags in a pull-to-refresh list, fetched 20 per page for the uid
 * held in the arguments. refresh and loadMore set the shared paging fields (pageNum, start,
 * is_refresh) and send the same request. The single callback reads those fields when the reply
 * arrives. From them it decides whether to replace or append the adapter data, when to turn
 * load-more off, and when to show the empty background. Those fields therefore describe the most
 * recent request, so a new request should wait until the previous reply has been handled.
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

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class TaTagFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.newsListView)
    XListView newsListView;
    @BindView(R.id.no_data_bg)
    View noDataBg;

    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;
    /**
     * Zero for a refresh; loadMore sets it to the size of list. The callback shows the empty
     * background only while it is zero.
     */
    private int start = 0;

    /**
     * Set once a request completes, and reported by isLoadData.
     */
    private boolean mLoadData = false;
    private boolean mNeedCleanMsg = false;

    private MyCollectTagAdapter adapter;

    /**
     * The callback replaces this with each page's tag list, so it holds only the latest page, not
     * every loaded item.
     */
    List<MyCollectTagListBean> list = new ArrayList<>();

    /**
     * Page to request next, starting at 1 and reset to 1 by refresh; count is the page size sent
     * with each request.
     */
    private int pageNum = 1;
    private int count = 20;

    /**
     * Tells the shared callback whether the reply answers refresh, which replaces the data, or
     * loadMore, which appends it.
     */
    private boolean is_refresh;
    private int uid;

    public TaTagFragment() {
    }

    /**
     * The uid travels in the arguments, so it is still there when the system re-creates the
     * fragment.
     */
    public TaTagFragment(int uid) {
        this.uid = uid;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments that hold uid, which the int constructor sets; the no-argument
        // constructor leaves them unset.
        uid = getArguments().getInt("uid");
        // The layout is set first because init and initList use the view fields and mRootView.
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
        adapter = new MyCollectTagAdapter(getContext());
        adapter.setIsTa(true);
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
        // Tapping the empty background retries from page 1 and shows the spinner while the request
        // runs.
        noDataBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayProgressBar();
                noDataBg.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    private void initComponent() {
        // The first load asks for page 1 and keeps the spinner visible until the callback hides
        // it.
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
     * Advances the page before the request; a failed load-more rolls pageNum back, so the next
     * attempt asks for the same page.
     */
    private void loadMore() {
        is_refresh = false;

        pageNum++;
        // start takes the size of the latest page, so after a page with items it is non-zero and
        // the empty background stays hidden if this request fails.
        start = list.size();
        RequestManager.getInstance().myCollectTag(callbackMyCollectTag, pageNum, count, uid);
    }

    /**
     * Resets the paging state, so the callback replaces the adapter data and may show the empty
     * background.
     */
    private void refresh() {
        is_refresh = true;
        start = 0;
        pageNum = 1;
        RequestManager.getInstance().myCollectTag(callbackMyCollectTag, pageNum, count, uid);
    }

    /**
     * 取关注的tag列表
     */
    protected RequestCallback<MyCollectTagBean> callbackMyCollectTag = new RequestCallback<MyCollectTagBean>() {
        @Override
        public void onResponse(Call<MyCollectTagBean> call, Response<MyCollectTagBean> response) {
            super.onResponse(call, response);
            mLoadData = true;
            // A reply can arrive after the host activity is finishing, so views are touched only
            // while it is alive.
            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                // Only status 0 counts as success; any other status, or a missing body, goes to
                // the error branch below.
                if (response.body() != null && response.body().getStatus() == 0) {
                    list = response.body().getTagList();
                    if (list != null && !list.isEmpty()) {
                        if (is_refresh) {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            newsListView.stopRefresh(DateTimeUtil.getDate());
                            // A page shorter than 20 is the last one. Example: refresh returns 20
                            // tags, so load-more stays on; the next page returns 5, which are
                            // appended, and load-more is disabled. A full refresh turns load-more
                            // back on after an earlier short page turned it off.
                            if (list.size() < 20) {
                                newsListView.disablePullLoad();
                            } else {
                                newsListView.setPullLoadEnable(TaTagFragment.this);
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
                        // An empty first page clears the adapter and shows the empty background,
                        // while an empty later page keeps the items already loaded. In both cases
                        // no further pages are requested.
                        if (start == 0) {
                            LinearLayout my_bg = mRootView.findViewById(R.id.no_data_bg);
                            my_bg.setVisibility(View.VISIBLE);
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
                    // Undo the page advance made in loadMore, so a retry asks for the same page.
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
        }

        @Override
        public void onFailure(Call<MyCollectTagBean> call, Throwable t) {
            super.onFailure(call, t);
            // The rollback runs even when the activity is finishing, which keeps pageNum in line
            // with the pages actually loaded.
            if (!is_refresh) {
                pageNum--;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                mLoadData = true;
                hideProgressBar();
                // A failure shows the empty background only when nothing had been loaded before
                // this request.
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
