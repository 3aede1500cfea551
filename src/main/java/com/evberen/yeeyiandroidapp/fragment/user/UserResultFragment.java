/*
 * Searches users by keyword and shows the results in a pull-to-refresh list of 20 per page. The
 * host sets the keyword with setKeyword. It then calls doSearch once the view exists, or calls
 * searchFirst beforehand so that initView starts the search. refresh and loadMore change mPageId
 * and is_refresh; the shared callback uses them to replace or append results, to work out whether
 * another page exists, and to switch the empty and network-error views. Shown results and clicks
 * are saved as tracking entries through saveTrackingData. Clicking a user either returns it to
 * SearchUserActivity when isCall is set or opens that user's profile.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.SearchUserListAdapter;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.user.SearchUserActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class UserResultFragment extends BaseFragment implements
        IXListViewRefreshListener, IXListViewLoadMore, SearchUserListAdapter.ItemClickListener {

    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;     // 网络异常View
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;        // 空数据View
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;           // 进度条
    @BindView(R.id.newsListView)
    XListView mListView;                // 搜索结果列表
    private SearchUserListAdapter mAdapter;
    private List<UserByNameBean.UsersBean> mUserList = new ArrayList<>();
    private List<UserByNameBean.UsersBean> mTrackingUserList = new ArrayList<>();

    private String mKeyword;        // 搜索关键词
    private boolean mNeedSearch = false;
    private boolean is_refresh = true;
    private int mPageId = 1;        // 请求第几页
    /**
     * Highest page known to exist. After a full page the callback sets it to mPageId + 1,
     * otherwise to mPageId.
     */
    private int mPageNum = 0;       // 总页数
    private final int mAmount = 20; // 每页个数
    /**
     * When true, items the adapter reports with type 2 go back to the hosting SearchUserActivity
     * instead of opening a profile.
     */
    private boolean isCall = false;

    /**
     * Stores isCall in the arguments; onCreate reads it back and leaves it false when there are no
     * arguments.
     */
    public static UserResultFragment newInstance(boolean isCall) {
        Bundle bundle = new Bundle();
        UserResultFragment fragment = new UserResultFragment();
        bundle.putBoolean("isCall", isCall);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isCall = getArguments().getBoolean("isCall");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        initView();
        return mRootView;
    }

    // 重新设置搜索关键字
    public void setKeyword(String keyword) {
        // Resets to page 1 in refresh mode and, once the view exists, clears the shown results; it
        // does not send a request itself.
        mKeyword = keyword;
        mPageId = 1;
        is_refresh = true;
        if (mAdapter != null && mListView != null && mUserList != null) {
            mListView.stopLoadMoreEnd();
            mUserList.clear();
            mAdapter.setKeyword(mKeyword);
            mAdapter.notifyDataSetChanged();
        }
    }

    // 第一次需要进行搜索
    public void searchFirst() {
        // initView reads this flag, so when it is set before the view is created, the search
        // starts as soon as the list is ready.
        mNeedSearch = true;
    }

    private void initView() {
        // A new list is created here and handed to the adapter, so the later clear and addAll
        // calls change the adapter's data.
        mUserList = new ArrayList<>();
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying after a network error repeats the request with the current keyword,
                // page and mode.
                doSearch();
            }
        });
        mListView.setPullLoadEnable(this);
        mListView.setPullRefreshEnable(this);
        mListView.NotRefreshAtBegin();
        mAdapter = new SearchUserListAdapter(getActivity(), mUserList);
        mAdapter.setKeyword(mKeyword);
        mAdapter.setCall(isCall);
        mAdapter.setItemClickListener(this);
        mListView.setAdapter(mAdapter);

        if (mNeedSearch) {
            doSearch();
            mNeedSearch = false;
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    private void refresh() {
        is_refresh = true;
        mPageId = 1;
        doSearch();
    }

    private void loadMore() {
        is_refresh = false;
        // Does nothing when no further page is known, for example after a short page has made
        // mPageNum equal to mPageId.
        if (mPageId < mPageNum) {
            mPageId = mPageId + 1;
            doSearch();
        }
    }

    // 搜索网络请求
    public void doSearch() {
        displayProgressBar();
        RequestManager.getInstance().serchUserRequest(mCallbackUserList, mKeyword, mPageId, mAmount);
    }

    private RequestCallback<UserByNameBean> mCallbackUserList = new RequestCallback<UserByNameBean>() {
        @Override
        public void onResponse(Call<UserByNameBean> call, Response<UserByNameBean> response) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
                // A non-2xx response is handled like a non-zero status and stops both list states.
                if (response.isSuccessful()) {
                    UserByNameBean bean = response.body();
                    if (bean.getStatus() == 0) {    // 请求成功
                        mEmptyDataView.setVisibility(View.GONE);
                        List<UserByNameBean.UsersBean> users = bean.getUsers();
                        // A full page means another may follow. Example: page 1 returns 20 users,
                        // so mPageNum becomes 2 and the load-more hint is shown; page 2 then
                        // returns 7, mPageNum stays 2, and the list shows the finished text.
                        if (users != null && users.size() >= mAmount) {
                            mPageNum = mPageId + 1;
                        } else {
                            mPageNum = mPageId;
                        }
                        if (mPageNum > mPageId) {
                            mListView.setPullLoadEnable(UserResultFragment.this);
                            mListView.showLoadMoreHint();
                        } else {
                            mListView.disablePullLoad();
                        }
                        if (is_refresh) {
                            // A refresh replaces the results, and an empty refresh reply shows the
                            // empty view.
                            mUserList.clear();
                            if (users == null || users.isEmpty()) {
                                mEmptyDataView.setVisibility(View.VISIBLE);
                            }
                            mListView.stopRefresh(DateTimeUtil.getDate());
                        } else {
                            mListView.stopLoadMore();
                            if (mPageNum <= mPageId) {
                                mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
                            }
                        }
                        if (users != null && !users.isEmpty()) {
                            mUserList.addAll(users);
                            // Only pages with users are tracked, as one batch for each page
                            // received.
                            saveTrackingData(constructCommonData(users), null);
                        }
                        mAdapter.setKeyword(mKeyword);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refreshFailedList(false);
                    }
                } else {
                    refreshFailedList(false);
                }
            }
        }

        @Override
        public void onFailure(Call<UserByNameBean> call, Throwable t) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                refreshFailedList(true);
            }
        }
    };

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    // 刷新列表请求失败
    private void refreshFailedList(boolean isNetworkError) {
        mListView.stopRefresh(DateTimeUtil.getDate());
        mListView.stopLoadMore();
        if (mUserList == null || mUserList.isEmpty()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    }

    // 构造搜索统计数据
    private List<CommonData> constructCommonData(List<UserByNameBean.UsersBean> trackingList) {
        // Builds one summary entry for the search (dataPoint 1), then one entry per user
        // (dataPoint 3) with its 1-based position in this batch. For example, 3 users give 4
        // entries with positions 1, 2 and 3. The stored city value must parse as an int, or
        // parseInt throws NumberFormatException.
        List<CommonData> list = new ArrayList<>();
        CommonData update = new CommonData();       // 声明一个CommonData用作统计搜索整体数据
        update.pvUvType = 1;
        update.form = "S";
        update.attr = "b";
        update.classify = "4";
        update.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));    // 城市
        update.dataPoint = "1";
        update.bizKeyword = mKeyword;
        list.add(update);
        if (trackingList != null && trackingList.size() > 0) {
            for (int i = 0; i < trackingList.size(); i++) {
                CommonData data = new CommonData(); // 声明一个CommonData用作统计每个列表的数据
                data.pvUvType = 1;
                data.form = "S";
                data.attr = "b";
                data.classify = "4";
                data.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                data.dataPoint = "3";
                data.divisionPoint = String.valueOf(i + 1);     // 用户在列表中的位置
                data.bizKeyword = mKeyword;
                data.bizCoverUid = trackingList.get(i).getUid();    // 用户的UID
                list.add(data);
            }
        }
        return list;
    }

    // 列表点击事件
    @Override
    public void onClick(int adapterType, UserByNameBean.UsersBean user, int position) {
        // The cast requires the hosting activity to be a SearchUserActivity.
        if (isCall && adapterType == 2) {
            ((SearchUserActivity) getContext()).returnCallData(user);
        } else {
            int uid = user.getUid();
            // A uid of 0 gets no tracking and no navigation, only the anonymous-user toast.
            if (uid != 0) {
                saveTrackingData(constructClickData(uid, position), null);  // 保存点击统计数据
                Intent intent = new Intent(getContext(), OtherUserActivity2.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 构造用户点击搜索结果的item的统计数据
    private List<CommonData> constructClickData(int uid, int position) {
        // Builds a single click entry with pvUvType 2, unlike the 1 used for shown results, and
        // the 1-based list position.
        List<CommonData> list = new ArrayList<>();
        CommonData data = new CommonData();
        data.pvUvType = 2;
        data.form = "S";
        data.attr = "b";
        data.classify = "4";
        data.city = Integer.parseInt(SharedUtils.getCityValue(getContext()));
        data.dataPoint = "3";
        data.divisionPoint = String.valueOf(position + 1);
        data.bizKeyword = mKeyword;
        data.bizCoverUid = uid;
        list.add(data);
        return list;
    }
}
