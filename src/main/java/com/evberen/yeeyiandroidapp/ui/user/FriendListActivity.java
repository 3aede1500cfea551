/*
 * Shows the lists returned by getAllFriends as three expandable groups (mutual, focus, fans), each
 * headed by a title with its count, and either opens a private chat with a tapped user or hands
 * that user back to the caller. onCreate binds the views, wires the adapter over the shared mData
 * list, reads the isCall extra and then calls loadData. The mCallbackUserList response builds
 * FriendGroup headers in friendGroups, copies them into mData, expands them and refreshes the
 * adapter. When isCall is set, both an item tap and a result from SearchUserActivity end in
 * returnCallData, so the caller always receives the same uid and name extras.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.FriendsAdapter;
import com.evberen.yeeyiandroidapp.entity.user.FriendGroup;
import com.evberen.yeeyiandroidapp.entity.user.FriendListBean;
import com.evberen.yeeyiandroidapp.entity.user.FriendUser;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FriendListActivity extends BaseActivity implements ItemClickListener {
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.rv_friends)
    RecyclerView rv_friends;
    /**
     * Built over mData, so rows change only when mData is changed and the adapter is then
     * notified.
     */
    private FriendsAdapter mAdapter;

    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * The adapter receives this same list instance, so adding groups here and then calling
     * notifyDataSetChanged is how rows appear.
     */
    private ArrayList<MultiItemEntity> mData = new ArrayList<>();
    /**
     * Read only by refreshFailedList, where an empty or null list lets the network error view be
     * shown.
     */
    private ArrayList<FriendListBean> friends = new ArrayList<>();
    /**
     * The subitem loops use get(0), get(1) and get(2), so the three groups must be added in
     * mutual, focus, fans order into a list that starts empty.
     */
    private ArrayList<FriendGroup> friendGroups = new ArrayList<>();

    private boolean mSearched = false;
    /**
     * Set from the launching intent and passed to the adapter and to SearchUserActivity; when
     * true, a tap returns the user to the caller instead of opening a chat.
     */
    private boolean isCall = false;

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int ACTIVITY_RESULT_SEARCH = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled search, or any other request code, leaves this screen open; only an OK result
        // from the search screen is relayed.
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_RESULT_SEARCH) {
            if (data != null) {
                // Passes on the same uid and name extras that returnCallData sets, so the caller
                // cannot tell whether the pick came from here or from search.
                returnCallData(data.getStringExtra("uid"), data.getStringExtra("name"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        // Binding has to happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    private void initView() {
        // Tapping the error view retries the request.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new FriendsAdapter(mData);
        // The activity itself receives item taps through onClickItem.
        mAdapter.setItemClickListener(this);

        rv_friends.setAdapter(mAdapter);
        rv_friends.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        isCall = getIntent().getBooleanExtra("isCall", false);
        // Set before loadData so the adapter knows the mode before any rows are drawn.
        mAdapter.setIsCall(isCall);
        loadData();
    }

    private void loadData() {
        displayProgressBar();
        // Asynchronous; the progress bar stays visible until onResponse or onFailure hides it.
        RequestManager.getInstance().getAllFriends(mCallbackUserList);
    }

    @OnClick(R.id.et_search)
    public void onViewClicked() {
        Intent intent = new Intent(this, SearchUserActivity.class);
        // Forwarding the mode lets the search screen return a pick that onActivityResult can
        // relay.
        intent.putExtra("isCall", isCall);
        startActivityForResult(intent, ACTIVITY_RESULT_SEARCH);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private RequestCallback<FriendListBean> mCallbackUserList = new RequestCallback<FriendListBean>() {
        @Override
        public void onResponse(Call<FriendListBean> call, Response<FriendListBean> response) {
            hideProgressBar();
            // Hidden on every response, even unsuccessful ones, before refreshFailedList may show
            // it again.
            mNetworkErrorView.setVisibility(View.GONE);

            // When the response is not successful, the progress bar is hidden and the error view
            // is shown.
            if (response.isSuccessful()) {
                FriendListBean data = response.body();

                // Only status 0 builds the list; any other status, or a null users object, goes to
                // refreshFailedList.
                if (data.getStatus() == 0) {
                    if (data.getUsers() != null) {
                        mEmptyDataView.setVisibility(View.GONE);

                        List<FriendUser> mutualFriends = data.getUsers().getMutualFriends();
                        List<FriendUser> focusFriends = data.getUsers().getFocusFriends();
                        List<FriendUser> fansFriends = data.getUsers().getFansFriends();

                        // Each label is a format pattern that takes the group's count as a string
                        // argument.
                        String sTitle_1 = getString(R.string.friend_label);
                        String sTitle_2 = getString(R.string.focus_label);
                        String sTitle_3 = getString(R.string.fans_label);

                        // For example, with 4 mutual friends the header is formatted with "4" and
                        // four subitems go under index 0; a null or empty list still adds a header
                        // with "0", so focus stays at index 1 and fans at 2.
                        if (mutualFriends != null && mutualFriends.size() > 0) {
                            friendGroups.add(new FriendGroup(String.format(sTitle_1, String.valueOf(mutualFriends.size()))));
                            for (int i = 0; i < mutualFriends.size(); i++) {
                                friendGroups.get(0).addSubItem(mutualFriends.get(i));
                            }
                        } else {
                            friendGroups.add(new FriendGroup(String.format(sTitle_1, String.valueOf(0))));
                        }

                        if (focusFriends != null && focusFriends.size() > 0) {
                            friendGroups.add(new FriendGroup(String.format(sTitle_2, String.valueOf(focusFriends.size()))));
                            for (int i = 0; i < focusFriends.size(); i++) {
                                friendGroups.get(1).addSubItem(focusFriends.get(i));
                            }
                        } else {
                            friendGroups.add(new FriendGroup(String.format(sTitle_2, String.valueOf(0))));
                        }

                        if (fansFriends != null && fansFriends.size() > 0) {
                            friendGroups.add(new FriendGroup(String.format(sTitle_3, String.valueOf(fansFriends.size()))));
                            for (int i = 0; i < fansFriends.size(); i++) {
                                friendGroups.get(2).addSubItem(fansFriends.get(i));
                            }
                        } else {
                            friendGroups.add(new FriendGroup(String.format(sTitle_3, String.valueOf(0))));
                        }

                        // expandAll opens every group so each user row shows without a tap, and
                        // notifyDataSetChanged redraws.
                        mData.addAll(friendGroups);
                        mAdapter.expandAll();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refreshFailedList();
                    }
                } else {
                    refreshFailedList();
                }
            } else {
                refreshFailedList();
            }
        }

        @Override
        public void onFailure(Call<FriendListBean> call, Throwable t) {
            // A transport failure hides the spinner and falls back to the same error handling as a
            // bad response.
            hideProgressBar();
            refreshFailedList();
        }
    };

    private void refreshFailedList() {
        // Leaves the error view unchanged when friends already holds entries.
        if (friends == null || friends.isEmpty()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds fixed sample lists of 5, 10 and 3 users, with uids restarting at 0 in each group, and
     * fills the groups the same way as the response path, giving headers with 5, 10 and 3.
     */
    private void dummyData() {

        List<FriendUser> mutualFriends = new ArrayList<>();
        List<FriendUser> focusFriends = new ArrayList<>();
        List<FriendUser> fansFriends  = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            FriendUser user = new FriendUser();
            user.setUid(i);
            user.setFriendstatus(0);
            user.setFace("https://assets.example/app/mp_home_icon_renthouse2x.png");
            user.setUsername("李" + i);
            mutualFriends.add(user);
        }

        for (int i = 0; i < 10; i++) {
            FriendUser user = new FriendUser();
            user.setUid(i);
            user.setFriendstatus(1);
            user.setFace("https://assets.example/app/mp_home_icon_renthouse2x.png");
            user.setUsername("张" + i);
            focusFriends.add(user);
        }

        for (int i = 0; i < 3; i++) {
            FriendUser user = new FriendUser();
            user.setUid(i);
            user.setFriendstatus(2);
            user.setFace("https://assets.example/app/mp_home_icon_renthouse2x.png");
            user.setUsername("王" + i);
            fansFriends.add(user);
        }

        String sTitle_1 = getString(R.string.friend_label);
        // All three headers are added before any subitems here, so the get(0), get(1) and get(2)
        // calls below find their groups.
        friendGroups.add(new FriendGroup(String.format(sTitle_1, String.valueOf(mutualFriends.size()))));
        String sTitle_2 = getString(R.string.focus_label);
        friendGroups.add(new FriendGroup(String.format(sTitle_2, String.valueOf(focusFriends.size()))));
        String sTitle_3 = getString(R.string.fans_label);
        friendGroups.add(new FriendGroup(String.format(sTitle_3, String.valueOf(fansFriends.size()))));

        if (mutualFriends.size() > 0) {
            for (int i = 0; i < mutualFriends.size(); i++) {
                friendGroups.get(0).addSubItem(mutualFriends.get(i));
            }
        }
        if (focusFriends.size() > 0) {
            for (int i = 0; i < focusFriends.size(); i++) {
                friendGroups.get(1).addSubItem(focusFriends.get(i));
            }
        }
        if (fansFriends.size() > 0) {
            for (int i = 0; i < fansFriends.size(); i++) {
                friendGroups.get(2).addSubItem(fansFriends.get(i));
            }
        }

        mData.addAll(friendGroups);
        mAdapter.expandAll();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(Object item) {
        try {
            // A tap on anything that is not a FriendUser fails this cast and is dropped by the
            // empty catch.
            FriendUser chosenUser = (FriendUser) item;

            if (!isCall) {
                gotoSendMsg(chosenUser.getUid());
            } else {
                // The uid is turned into a string so the extras match those relayed from the
                // search screen.
                returnCallData(String.valueOf(chosenUser.getUid()), chosenUser.getUsername());
            }
        } catch (Exception ex) {

        }

    }

    private void returnCallData(String uid, String name) {
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        // The result must be set before finish so it reaches the caller.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void gotoSendMsg(int uid) {
        // Marks the private conversation with this uid as read before the chat screen opens; the
        // uid string is the conversation target id.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "" + uid);
        OpenChatActivityUtil.openChatActivity(mContext, "" + uid);
    }

}
