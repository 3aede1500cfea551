/*
 * Shows users matching the search keywords, 20 per page, on top of the base search result screen.
 * initData adds a friends adapter to the shared ConcatAdapter, and each refresh or load-more calls
 * requestUrl, which sends the keywords and mPage to the user search request. The callback adds or
 * replaces rows through addSearchList and reports the row count to requestEnd, which advances the
 * page. Clicking a user row opens that user's profile by uid.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.SearchResultFriendsAdapter;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.SearchCateBean;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索好友结果页面
 */
public class SearchResultFriendsFragment extends SearchResultFragment {
    private SearchResultFriendsAdapter friendsAdapter;
    private int mTypeId;
    /**
     * Page size sent with each request; requestUrl reads this field rather than the base class's.
     */
    private final int mAmount = 20;

    public static SearchResultFriendsFragment newInstance(SearchCateBean.CatList cate, String keywords, int typeId) {
        Bundle args = new Bundle();
        args.putSerializable("bean", cate);
        args.putString("keywords", keywords);
        args.putInt("typeId", typeId);
        SearchResultFriendsFragment fragment = new SearchResultFriendsFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mTypeId = getArguments().getInt("typeId");
    }

    @Override
    protected void initData() {
        super.initData();
        friendsAdapter = new SearchResultFriendsAdapter(mContext);
        friendsAdapter.setOnListItemClickListener(this);
        mAdapter.addAdapter(friendsAdapter);

    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void requestUrl() {
        super.requestUrl();

        friendsAdapter.setKeyword(mKeywords);
        RequestManager.getInstance().serchUserRequest(mCallbackUserList, mKeywords, mPage, mAmount);
    }

    //添加搜索结果
    private int addSearchList(List<UserByNameBean.UsersBean> lists, boolean is_refresh) {
        int amount = 0;
        if (is_refresh)
            friendsAdapter.clearList();
        if (lists != null && !lists.isEmpty()) {
            amount = lists.size();
            friendsAdapter.addList(lists);
        } else {
            if (is_refresh)
                showNoData();
        }
        return amount;
    }

    @Override
    protected void clearData() {
        super.clearData();
        friendsAdapter.clearList();
        // Notifies the adapter so the list redraws empty while the new search is pending.
        friendsAdapter.notifyDataSetChanged();
    }

    private RequestCallback<UserByNameBean> mCallbackUserList = new RequestCallback<UserByNameBean>() {
        @Override
        public void onResponse(Call<UserByNameBean> call, Response<UserByNameBean> response) {
            super.onResponse(call, response);
            // Skips all UI work once the fragment is detached or its activity is closing, since
            // the callback can arrive after the screen is gone.
            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            int amount = 0;
            // Only status 0 counts as a result; any other status or a missing body leaves amount
            // at 0, so requestEnd turns load-more off.
            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                UserByNameBean bean = response.body();
                //添加数据到适配器

                amount = addSearchList(bean.getUsers(), isRefresh);

            }
            //请求结束后
            requestEnd(amount);
        }

        @Override
        public void onFailure(Call<UserByNameBean> call, Throwable t) {
            super.onFailure(call, t);
            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The error overlay appears only when no rows are shown, so a failed load-more keeps
            // earlier results visible; requestEnd() without a count leaves mPage unchanged, so the
            // same page is requested again on the next pull.
            if (friendsAdapter.getItemCount() == 0)
                showNetWorkBg();
            requestEnd();
        }
    };

    @Override
    public void onItemClick(int position, Object o) {
        super.onItemClick(position, o);
        // Only position -4 is handled here; any other value does nothing.
        if(position == -4) {  // 仅拦截用户item点击事件
            try {
                UserByNameBean.UsersBean bean = (UserByNameBean.UsersBean) o;
                int uid = bean.getUid();
                // A uid of 0 opens no profile and shows a warning instead.
                if(uid != 0) {
                    Intent i = new Intent(getContext(), OtherUserActivity2.class);
                    i.putExtra("uid", uid);
                    startActivity(i);
                } else {
                    Toast.makeText(getContext(), R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ;
            }


        }
    }
}
