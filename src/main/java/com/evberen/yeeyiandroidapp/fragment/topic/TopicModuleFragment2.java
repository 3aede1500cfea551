/*
 * Lists every forum section from the stored category config and marks the ones the logged-in user
 * follows. initData merges the config's section lists into mDataList, and initView hands that same
 * list to the adapter, so updateFollowStatus changes rows by editing those shared entries in
 * place. refreshFollowList fetches the user's followed sections, then updateFollowStatus copies
 * the followed flags onto mDataList by fid. A follow or unfollow tap sends a request, and on
 * success the list is fetched again; a RESULT_OK from any screen opened for a result also fetches
 * it again. The global NEED_REFRESH_TOPIC_FOLLOW flag makes onResume fetch again until a fetch
 * succeeds.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicFollowAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.TopicFollowList;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicPublishActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 
 * 版块
 * 
 */
public class TopicModuleFragment2 extends BaseFragment {

	@BindView(R.id.lv_my_follow)
	protected ListViewForScrollView mFollowListView;
	@BindView(R.id.progressBar)
	protected ProgressBar mProgressBar;

	protected TopicFollowAdapter mFollowAdapter;
	protected ArrayList<TopicForumListSec> mDataList;
	protected ArrayList<TopicForumListSec> mFollowList;
	private View mFeedbackView;
	private CategoryConfig mCategoryConfig;
	
	/**
	 * Set to true only by a follow-list response with status 0, and never set back to false here.
	 */
	private boolean mIsInit = false;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initData must run before initView because the adapter is built on mDataList; initView
		// also creates mFollowList, which refreshFollowList needs in both of its branches.
		setContentView(R.layout.fragment_topic_module2);
		
		initData();
        initView();

        return mRootView;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The shared flag is cleared only when a fetch succeeds, so after a failed or
		// non-zero-status fetch, the next resume tries again.
		if(Constants.NEED_REFRESH_TOPIC_FOLLOW) {
			refreshFollowList();
		}
	}
	
	public boolean isInitData() {
	    return mIsInit;
	}
	
	/**
	 * Returns the live list, which each successful fetch clears and refills in place, so callers
	 * see later changes.
	 */
	public ArrayList<TopicForumListSec> getFollowList() {
        return mFollowList;
    }
	
	public void refreshFollowList() {
        // When logged out no request is sent: the follow list is emptied and every section is
        // shown as not followed.
        if(UserUtils.isUserlogin()){
            displayProgressBar();
            RequestManager.getInstance().topicFollowListRequest(callbackTopicFollowList);
        } else {
            mFollowList.clear();
            updateFollowStatus();
        }
	}

    private void initData() {
        // The config is loaded once and kept, but mDataList is rebuilt on each onCreateView, which
        // drops follow flags until the next status update.
        if(mCategoryConfig == null){
            mCategoryConfig = DataUtil.getCategoryConfig(getActivity());
        }
        
        // Sections are appended in order 1, 2, 3, and null or empty ones are skipped; a section
        // listed in more than one group is kept twice.
        mDataList = new ArrayList<TopicForumListSec>();
        
        if(mCategoryConfig.getTopicForum().getSection_1() != null &&
                !mCategoryConfig.getTopicForum().getSection_1().isEmpty()) {
            mDataList.addAll(mCategoryConfig.getTopicForum().getSection_1());
        }
        
        if(mCategoryConfig.getTopicForum().getSection_2() != null &&
                !mCategoryConfig.getTopicForum().getSection_2().isEmpty()) {
            mDataList.addAll(mCategoryConfig.getTopicForum().getSection_2());
        }
        
        if(mCategoryConfig.getTopicForum().getSection_3() != null &&
                !mCategoryConfig.getTopicForum().getSection_3().isEmpty()) {
            mDataList.addAll(mCategoryConfig.getTopicForum().getSection_3());
        }
    }

    protected void initView() {
        
        mFollowList = new ArrayList<TopicForumListSec>();
        
        // 板块列表
        mFollowAdapter = new TopicFollowAdapter(getActivity(), mDataList);
        mFollowAdapter.setShowAllModule(true);// 全版块列表图标特殊处理
        mFollowListView.setAdapter(mFollowAdapter);
        mFollowAdapter.setClickItemListener(new TopicFollowAdapter.ClickItemListener() {
            @Override
            public void onClickItem(TopicForumListSec entry) {
                // 进入主题列表
                startTopicListActivity(entry);
            }

            @Override
            public void onFollowChange(TopicForumListSec entry) {
                // The entry's current flag picks the action, so a followed section is unfollowed
                // and an unfollowed one is followed.
                if (entry.isFollowed()) {
                    // 取消关注
                    deleteFollow(entry);
                } else {
                    // 添加关注
                    addFollow(entry);
                }
            }
        });
        
        // 意见反馈
        mFeedbackView = mRootView.findViewById(R.id.llyt_feedback);
        mFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTopicPublishActivity();
            }
        });
    }
    
    //==============================================================================================
    //
    //    网络请求
    //    
    //==============================================================================================
    
    private RequestCallback<TopicFollowList> callbackTopicFollowList = new RequestCallback<TopicFollowList>() {
        @Override
        public void onResponse(Call<TopicFollowList> call, Response<TopicFollowList> response) {
            super.onResponse(call, response); 
            
            checkAccountInfo(getActivity(), response.body());
            
            // Stops here if the fragment is detached or the host is finishing, so no views or
            // lists are touched afterwards.
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }

            hideProgressBar();
            
            if(response.body() != null) {
                // Only status 0 counts as success; any other status leaves the old follow list,
                // the flags and the refresh flag as they were. A null content gives an empty list,
                // so every section is reset to not followed.
                if(response.body().getStatus() == 0) {
                    mIsInit = true;
                    mFollowList.clear();
                    if(response.body().getContent() != null){
                        mFollowList.addAll(response.body().getContent());
                    }
                    // 更新关注状态
                    updateFollowStatus();

                    // 标记刷新
                    Constants.NEED_REFRESH_TOPIC_FOLLOW = false;                    
                }
            }
        }

        @Override
        public void onFailure(Call<TopicFollowList> call, Throwable t) {
            super.onFailure(call, t);
            
            hideProgressBar();
        }
    };
    
    /**
     * 添加/删除关注回调
     */
    private RequestCallback<BasicResult> callbackFollowChange = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            checkAccountInfo(getActivity(), response.body());
            
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }

            hideProgressBar();

            if(response.body() != null) {
                // The server message is shown whatever the status, so a failed follow change can
                // still show text.
                if(!TextUtils.isEmpty(response.body().getMessage())){
                    showToast(response.body().getMessage());
                }

                // On success the discover screen is flagged for refresh, and the follow list is
                // fetched again so the flags match the server; that fetch shows the progress bar
                // again.
                if (response.body().getStatus() == 0) {
                    Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                    // 刷新关注列表
                    refreshFollowList();
                }
            } else {
                // A response with no body is treated as a weak network.
                showToast(R.string.network_weak);
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            
            hideProgressBar();
        }
    };
    
    /**
     * 添加关注
     */
    private void addFollow(TopicForumListSec entry) {
        // Logged-out users are sent to login with request code 585; a RESULT_OK from it refreshes
        // the list through onActivityResult, and the user has to tap follow again.
        if(UserUtils.isUserlogin()){
            displayProgressBar();
            RequestManager.getInstance().topicFollowAddRequest(callbackFollowChange, entry.getFid(), entry.getForum_name());
        } else {
            // 请先登录
            startLoginActivity();
        }
    }
    
    /**
     * 删除关注
     */
    private void deleteFollow(TopicForumListSec entry) {
        if(UserUtils.isUserlogin()){
            displayProgressBar();
            RequestManager.getInstance().topicFollowDelRequest(callbackFollowChange, entry.getFid());
        } else {
            // 请先登录
            startLoginActivity();
        }
    }
    
    /**
     * One progress bar serves every request, so the first response to arrive hides it even if
     * another request is still running.
     */
    private void displayProgressBar(){
        mProgressBar.setVisibility(View.VISIBLE);
    }
    
    private void hideProgressBar(){
        mProgressBar.setVisibility(View.GONE);
    }    
    
    //==============================================================================================
    //
    //    跳转
    //    
    //==============================================================================================

    /** 进入帖子主题列表 */
    private void startTopicListActivity(TopicForumListSec entry) {
        Intent intent = new Intent(getActivity(), TopicListActivity.class);
        intent.putExtra("fid", entry.getFid());
        intent.putExtra("name", entry.getForum_name());
        // Request code 569 is sent, but onActivityResult does not check the code, so it refreshes
        // on RESULT_OK from either screen.
        startActivityForResult(intent, 569);
    }
    
    /**
     * 未登录跳转到登录页面
     */
    private void startLoginActivity() {
        LoginActivity.startActivityForFragment(this, getActivity(), 585);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancel, leaves the list as it is.
        if(resultCode == Activity.RESULT_OK) {
            //刷新关注列表
            refreshFollowList();
        }
    }
    
    /**
     * 更新关注状态
     */
    private void updateFollowStatus(){
        // 重置为未关注，更新是否已关注状态
        for(int i = 0; i < mDataList.size(); i++){
            // Every flag is cleared first, so sections that are no longer followed lose their
            // mark.
            mDataList.get(i).setFollowed(false);
        }
        if(mFollowList != null && !mFollowList.isEmpty()){
            for(int i = 0; i < mFollowList.size(); i++){
                for (int j = 0; j < mDataList.size(); j++) {
                    // Sections are matched by fid. Example: followed fids {5, 9} and section fids
                    // {3, 5, 7} mark only 5; 9 has no match, and 3 and 7 stay not followed.
                    if (mFollowList.get(i).getFid() == mDataList.get(j).getFid()) {
                        // 已关注
                        mDataList.get(j).setFollowed(true);
                        // Stops at the first match, so if a fid appears twice in mDataList only
                        // the first copy is marked followed.
                        break;
                    }
                }
            }
        }

        // 更新板块列表
        mFollowAdapter.notifyDataSetChanged();
    }
	
    /** 反馈意见 */
    private void startTopicPublishActivity() {
		Intent intent = new Intent(getActivity(), TopicPublishActivity.class);
		intent.putExtra("fid", 234);// 固定fid
		intent.putExtra("title", getString(R.string.feedback));
		// The publish screen is opened without asking for a result, so returning from it does not
		// refresh the follow list.
		startActivity(intent);
	}

}
