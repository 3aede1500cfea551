/*
 * Lists every topic forum from the stored category config and lets a logged-in user follow or
 * unfollow each one. onCreate builds the forum list, binds views, sets up the adapter and then
 * asks the server for the user's followed forums, whose reply marks the matching entries as
 * followed. A follow toggle sends an add or delete request; a successful reply sets the shared
 * Constants.NEED_REFRESH_TOPIC_FOLLOW flag and fetches the follow list again. Actions that need an
 * account open the login screen instead, and an OK result returning from another screen triggers a
 * fresh fetch.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicFollowAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.TopicFollowList;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TopicFollowActivity extends BaseActivity {


    /**
     * Shared by add and delete requests. Status 0 counts as success: the flag tells the topic home
     * pages to reload their followed list, and the follow list is fetched again so flags come from
     * the server rather than being flipped locally.
     */
    private RequestCallback<BasicResult> callbackFollowChange = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            hideProgressBar();
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
                    refreshFollowList();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
        }
    };

    /**
     * On status 0 the local follow list is replaced by the server content. Null content leaves it
     * empty, which clears every flag in updateFollowStatus; other statuses and failures keep the
     * old flags and only hide the progress bar.
     */
    private RequestCallback<TopicFollowList> callbackTopicFollowList = new RequestCallback<TopicFollowList>() {
        @Override
        public void onResponse(Call<TopicFollowList> call, Response<TopicFollowList> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            hideProgressBar();
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    mFollowList.clear();
                    if (response.body().getContent() != null) {
                        mFollowList.addAll(response.body().getContent());
                    }
                    updateFollowStatus();
                }
            }
        }

        @Override
        public void onFailure(Call<TopicFollowList> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
        }
    };
    protected TopicFollowAdapter mFollowAdapter;
    @BindView(R.id.lv_my_follow)
    protected ListView mFollowListView;
    @BindView(R.id.progressBar)
    protected ProgressBar mProgressBar;

    protected ArrayList<TopicForumListSec> mDataList;
    protected ArrayList<TopicForumListSec> mFollowList;
    private CategoryConfig mCategoryConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        // Order matters: initData fills mDataList before initView hands it to the adapter, and
        // views must be bound before initView and refreshFollowList touch the list view and
        // progress bar.
        initData();
        findViewById();
        initView();

        refreshFollowList();
    }

    /**
     * Flattens the four topic-forum sections of the category config into one list in section
     * order, skipping any that is null or empty. The adapter shows this same list object, so flags
     * set on its entries appear after notifyDataSetChanged.
     */
    private void initData() {
        if (mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(mContext);
        }

        mDataList = new ArrayList<>();
        if (mCategoryConfig.getTopicForum().getSection_1() != null && !mCategoryConfig.getTopicForum().getSection_1().isEmpty()) {
            mDataList.addAll(mCategoryConfig.getTopicForum().getSection_1());
        }

        if (mCategoryConfig.getTopicForum().getSection_2() != null && !mCategoryConfig.getTopicForum().getSection_2().isEmpty()) {
            mDataList.addAll(mCategoryConfig.getTopicForum().getSection_2());
        }

        if (mCategoryConfig.getTopicForum().getSection_3() != null && !mCategoryConfig.getTopicForum().getSection_3().isEmpty()) {
            mDataList.addAll(mCategoryConfig.getTopicForum().getSection_3());
        }

        if (mCategoryConfig.getTopicForum().getSection_4() != null && !mCategoryConfig.getTopicForum().getSection_4().isEmpty()) {
            mDataList.addAll(mCategoryConfig.getTopicForum().getSection_4());
        }
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        mFollowList = new ArrayList<>();
        mFollowAdapter = new TopicFollowAdapter(this, mDataList);
        mFollowAdapter.setShowAllModule(true);
        mFollowListView.setAdapter(mFollowAdapter);
        mFollowAdapter.setClickItemListener(new TopicFollowAdapter.ClickItemListener() {
            @Override
            public void onClickItem(TopicForumListSec data) {
                startTopicListActivity(data);
            }

            @Override
            public void onFollowChange(TopicForumListSec data) {
                // The current flag picks the request; the flag itself changes only after the
                // follow list is fetched again.
                if (data.isFollowed()) {
                    deleteFollow(data);
                } else {
                    addFollow(data);
                }
            }
        });
    }

    /**
     * Without a login the login screen opens and no request is sent, so the progress bar stays
     * hidden.
     */
    private void addFollow(TopicForumListSec data) {
        if (UserUtils.isUserlogin()) {
            displayProgressBar();
            RequestManager.getInstance().topicFollowAddRequest(callbackFollowChange, data.getFid(), data.getForum_name());
        } else {
            startLoginActivity();
        }
    }

    private void deleteFollow(TopicForumListSec data) {
        if (UserUtils.isUserlogin()) {
            displayProgressBar();
            RequestManager.getInstance().topicFollowDelRequest(callbackFollowChange, data.getFid());
        } else {
            startLoginActivity();
        }
    }

    /**
     * When logged out no request is made, so the flags stay as the config entries carry them.
     */
    private void refreshFollowList() {
        if (UserUtils.isUserlogin()) {
            displayProgressBar();
            RequestManager.getInstance().topicFollowListRequest(callbackTopicFollowList);
        }
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void startTopicListActivity(TopicForumListSec data) {
        Intent intent = new Intent(this, TopicListActivity.class);
        intent.putExtra("fid", data.getFid());
        intent.putExtra("name", data.getForum_name());
        startActivityForResult(intent, 569);
    }

    private void startLoginActivity() {
        LoginActivity.startActivityForActivity(this, 585); // 跳转到登录界面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshFollowList();
        }
    }

    @Override
    public void ReturnPreviousPage(View view) {
        super.onBackPressed();
    }

    /**
     * Recomputes every flag from scratch: all entries are cleared, then each followed fid marks
     * the first entry in mDataList with that fid. For fids 3, 7, 9 and a follow list holding 7,
     * the flags end as false, true, false. A followed fid absent from the config list marks
     * nothing, and because of the break a fid repeated in mDataList is marked only at its first
     * position.
     */
    private void updateFollowStatus() {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setFollowed(false);
        }
        if (mFollowList != null && !mFollowList.isEmpty()) {
            for (int i = 0; i < mFollowList.size(); i++) {
                for (int m = 0; m < mDataList.size(); m++) {
                    if (mFollowList.get(i).getFid() == mDataList.get(m).getFid()) {
                        mDataList.get(m).setFollowed(true);
                        break;
                    }
                }
            }
        }
        mFollowAdapter.notifyDataSetChanged();
    }
}
