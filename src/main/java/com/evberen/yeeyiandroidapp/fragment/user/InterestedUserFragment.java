/*
 * Loads a list of recommended users and shows them below a fixed header. initView creates the
 * adapter, adds the header, and starts the first request through doSearch. Tapping the network
 * error view runs doSearch again. doSearch shows the progress bar and sends the request to
 * RequestManager with mCallbackCommFriend. On a successful reply with status 0, the callback hands
 * the returned list to the adapter. Both callbacks return early if the activity is gone or
 * finishing, so no views are touched after that.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.InterestedUserAdapter;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class InterestedUserFragment extends BaseFragment
        implements IXListViewRefreshListener, IXListViewLoadMore {
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.newsListView)
    XListView mListView;

    private ArrayList<CommFriendBean.RecommendfriendsBean> mUserList;
    private InterestedUserAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);

        initView();

        return mRootView;
    }

    protected void initView() {
        mUserList = new ArrayList<>();

        // Tapping the network error background sends the same request again.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        mListView.NotRefreshAtBegin();
        // The header is inflated without a parent, so its root layout parameters are not applied;
        // it is added as a list header before setAdapter.
        View view = getLayoutInflater().inflate(R.layout.interested_user_header, null);
        mListView.addHeaderView(view);

        mAdapter = new InterestedUserAdapter(getActivity(), mUserList);
        mListView.setAdapter(mAdapter);

        doSearch();
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    public void doSearch() {
        displayProgressBar();

        RequestManager.getInstance().commendFriendRequest(mCallbackCommFriend);
    }

    /**
     * Shared by every doSearch call. The replies come back on Retrofit's callback path, so the
     * guards below check that the activity still exists before touching views.
     */
    protected RequestCallback<CommFriendBean> mCallbackCommFriend = new RequestCallback<CommFriendBean>() {
        @Override
        public void onResponse(Call<CommFriendBean> call, Response<CommFriendBean> response) {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            hideProgressBar();

            // Data is shown only for an HTTP success whose body status is 0. Other replies just
            // hide the progress bar and leave the list as it was.
            if (response.isSuccessful() && response.body().getStatus() == 0) {
                List<CommFriendBean.RecommendfriendsBean> list = response.body().getRecommendfriends();
                // The adapter gets the list from the reply through setList instead of the
                // mUserList it was built with.
                mAdapter.setList(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Call<CommFriendBean> call, Throwable throwable) {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            // The base callback's failure handling runs before the progress bar is hidden.
            super.onFailure(call, throwable);

            hideProgressBar();
        }
    };
}
