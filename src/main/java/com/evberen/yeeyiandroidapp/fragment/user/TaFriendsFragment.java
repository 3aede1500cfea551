/*
 * Shows a paged list of the users that the user given by the "uid" argument follows, fetched from
 * RequestManager.taFriendRequest in pages of 20. After the views are bound, onCreateView sets up
 * the list, adapter and tap-to-retry view, then loads page 1. Pull-to-refresh calls refresh() and
 * pull-up calls loadMore(); each sets is_refresh and pageNum before sending. The shared callback
 * uses those fields to replace or append rows, toggle load-more and show the empty view.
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
import com.evberen.yeeyiandroidapp.adapter.user.MyFriendsListAdapter;
import com.evberen.yeeyiandroidapp.entity.FriendBean;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/*
* Ta的好友
* */
public class TaFriendsFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar; // 进度条
    @BindView(R.id.newsListView)
    XListView newsListView;
    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;
    @BindView(R.id.no_data_bg)
    View noDataBg;  // 无数据的提示
    /**
     * Always the latest received page, since each reply's list is assigned here; loadMore reads it
     * to find the smallest uid.
     */
    List<FriendBean.FriendsBean> list = new ArrayList<>();
    private MyFriendsListAdapter adapter;


    /**
     * Stays zero until a load-more records a uid; refresh() sets it back to zero, and the empty
     * view is only shown while it is zero.
     */
    private int start = 0;  //  当前列表中最小的uid
    private boolean mLoadData = false;  // 解析数据标记
    private boolean mNeedCleanMsg = false;  // 是否需要清除数据
    /**
     * True for a page-1 request, whose rows replace the adapter's; false for load-more, whose rows
     * are appended and whose pageNum is undone on error.
     */
    private boolean is_refresh;
    private int pageNum = 1;
    /**
     * Sent as the page size, while the short-page checks below use a literal 20, so the two must
     * stay equal.
     */
    private int count = 20;
    private int uid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs a "uid" argument; the empty constructor sets no arguments, so getArguments() is
        // null here unless something else supplied them.
        uid = getArguments().getInt("uid");
        setContentView(R.layout.fragment_news_list);
        // The order matters: the request that initList() starts is answered into the adapter and
        // views that init() prepares.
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

    public TaFriendsFragment() {
    }

    /**
     * The uid travels in the arguments, so it is still there when the system re-creates the
     * fragment.
     */
    public TaFriendsFragment(int uid) {
        this.uid = uid;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        setArguments(args);
    }

    private void init() {
        adapter = new MyFriendsListAdapter(getContext());
        newsListView.setAdapter(adapter);
        // Paints the list background with a fixed opaque light grey given as ARGB hex.
        newsListView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        newsListView.NotRefreshAtBegin();
        tv_tip_message.setText("Ta还没有关注任何人");

        // Tapping the empty view shows the spinner, hides the view and requests page 1 again.
        noDataBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                noDataBg.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    //list初始化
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
        // pageNum moves forward before the request and is rolled back if the request fails, so a
        // failed load-more asks for the same page next time.
        pageNum++;
        if (list.size()>0){
            // Keeps the smallest uid on the current page, scanning from the end; uids 8, 3, 5 with
            // start 0 give 5, then 3, so start ends at 3.
            for (int i = list.size()-1;i>=0;i--){
                int uid = list.get(i).getUid();
                if (uid < start || start == 0) {
                    start = uid;
                }
            }
        }
        RequestManager.getInstance().taFriendRequest(callbackMyMessageNewsList, uid, pageNum, count);
    }

    private void refresh() {
        is_refresh = true;
        start = 0;
        pageNum = 1;
        RequestManager.getInstance().taFriendRequest(callbackMyMessageNewsList, uid, pageNum, count);

    }

    private RequestCallback<FriendBean> callbackMyMessageNewsList = new RequestCallback<FriendBean>() {
        @Override
        public void onResponse(Call<FriendBean> call, Response<FriendBean> response) {
            super.onResponse(call, response);
            mLoadData = true;
            // After the activity has gone or is finishing, no view is touched, though mLoadData is
            // already true.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            // Only a body with status 0 is treated as data; anything else goes to the error
            // branch.
            if (response.body() != null && response.body().getStatus()==0) {

                list = response.body().getFriends();
                if (list != null && !list.isEmpty()) {
                    if (is_refresh) {
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        newsListView.stopRefresh(DateTimeUtil.getDate());
                        // Fewer than 20 rows ends paging: 20 rows keep pull-up enabled, 12 rows
                        // disable it.
                        if (list.size() < 20) {
                            newsListView.disablePullLoad();
                        }else {
                            // Re-enabled because an earlier short or empty page may have switched
                            // pull-up off.
                            newsListView.setPullLoadEnable(TaFriendsFragment.this);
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

                    // With start still 0, an empty or null page replaces the rows and shows the
                    // empty view; otherwise the rows already shown are kept.
                    if (start == 0) {
                        // Shadows the bound noDataBg field; the layout's no_data_bg must be a
                        // LinearLayout for this cast to succeed.
                        LinearLayout noDataBg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                        noDataBg.setVisibility(View.VISIBLE);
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
                // A load-more answered with a bad status takes back its pageNum++, so retrying
                // asks for that page again.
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
        public void onFailure(Call<FriendBean> call, Throwable t) {
            super.onFailure(call, t);
            // Rolled back before the activity check, so pageNum is right even when the views are
            // skipped.
            if (!is_refresh) {
                pageNum--;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mLoadData = true;
            hideProgressBar();
            if (start == 0) {
                noDataBg.setVisibility(View.VISIBLE);
            }
            // Both header and footer are stopped, since this handler does not check which one
            // started the request.
            newsListView.stopRefresh(DateTimeUtil.getDate());
            newsListView.stopLoadMore();
        }
    };


    // 显示进度条
    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    // 隐藏进度条
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
