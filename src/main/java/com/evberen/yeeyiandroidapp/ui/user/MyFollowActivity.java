/*
 * Shows the topic forums the user follows and lets the user open a forum or unfollow it. onCreate
 * binds the views, then builds the list and adapter, then loads the data; the load callback clears
 * and refills mFollowList and notifies the adapter, so this order is required. Unfollowing asks
 * for confirmation and sends a delete by fid. On success it reloads the list and raises two flags
 * in Constants for other topic screens. A failed load shows a network error view, and tapping it
 * retries.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicFollowAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.TopicFollowList;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MyFollowActivity extends BaseActivity {
	
	@BindView( R.id.network_error_bg )
    LinearLayout mNetworkErrorView;
    @BindView(R.id.progressBar)
    protected ProgressBar mProgressBar;
    
    /**
     * Created in initView and passed to the adapter. The list callback clears and refills it in
     * place before notifying the adapter.
     */
    protected ArrayList<TopicForumListSec> mFollowList;
    protected TopicFollowAdapter mFollowAdapter;
    @BindView(R.id.lv_my_follow)
    protected ListView mFollowListView;
    @BindView(R.id.no_data_bg)
    protected View mEmptyView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow);
		
		// Binding has to come first because initView uses the bound views. initView has to run
		// before initData because the load callback writes into mFollowList.
		findViewById();
		initView();
		initData();
	}
	
	protected void findViewById() {
		ButterKnife.bind(this);
	}
	
	protected void initView() {
		mFollowList = new ArrayList<TopicForumListSec>();
		mFollowAdapter = new TopicFollowAdapter(this, mFollowList);
		mFollowListView.setAdapter(mFollowAdapter);
		// An item tap opens that forum; the follow toggle opens the unfollow confirmation rather
		// than changing state at once.
		mFollowAdapter.setClickItemListener(new TopicFollowAdapter.ClickItemListener() {
			
			@Override
			public void onClickItem(TopicForumListSec item) {
				startTopicListActivity(item);
			}
			
			@Override
			public void onFollowChange(TopicForumListSec item) {
				deleteFollow(item);
			}
		});
		mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                displayProgressBar(); // 点击刷新后出现圆形转圈UI
                refreshFollowList();
            }
        });
        // Hidden at start; only a failed list request shows it.
        mNetworkErrorView.setVisibility(View.GONE);
	}
	
	private void deleteFollow(final TopicForumListSec item) {
	    new AlertDialog.Builder(this).
        setMessage(R.string.cancel_follow_warning).
        setTitle(R.string.cancel_follow).
        setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The delete is sent only after the user confirms; the negative button just
                // dismisses the dialog.
                RequestManager.getInstance().topicFollowDelRequest(callbackFollowDel, item.getFid());
                displayProgressBar();
            }
        }).
        setNegativeButton(R.string.btn_cancel, null)
        .create()
        .show();
	}
	
	private void initData() {
        refreshFollowList();
    }
	
    private void refreshFollowList() {
        displayProgressBar();
        RequestManager.getInstance().topicFollowListRequest(callbackTopicFollowList);
    }

    private RequestCallback<TopicFollowList> callbackTopicFollowList = new RequestCallback<TopicFollowList>() {
        @Override
        public void onResponse(Call<TopicFollowList> call, Response<TopicFollowList> response) {
            super.onResponse(call, response);
            // The body is handed to checkAccountInfo before rendering, including when it is null.
            checkAccountInfo(mContext, response.body());
            
            hideProgressBar();
            
            // A non-zero status or a missing body leaves the current rows and the empty view as
            // they are.
            if(response.body() != null && response.body().getStatus() == 0) {
            	mFollowList.clear();
            	mFollowList.addAll(response.body().getContent());
            	mFollowAdapter.notifyDataSetChanged();
            	// The empty view follows the new count: 0 forums shows it, and 1 or more hides it.
            	if(mFollowList.size()==0) mEmptyView.setVisibility(View.VISIBLE);
            	else mEmptyView.setVisibility(View.GONE);
			}
        }
        @Override
        public void onFailure(Call<TopicFollowList> call, Throwable e) {
            super.onFailure(call, e);
            hideProgressBar();
            // Only the transport failure path shows the retry view.
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };
    
    private RequestCallback<BasicResult> callbackFollowDel = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            
            hideProgressBar();
            
            if(response.body() != null && response.body().getStatus() == 0) {
            	// Reloads from the server instead of removing the item locally, so the rows match
            	// the server after the delete.
            	refreshFollowList();
            	// Static flags set for other topic screens to read, covering the follow and
            	// discover lists.
            	Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
            	Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
			}
        }
        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
            // A failed delete only hides the spinner; the list is left as it was.
            hideProgressBar();
        }
    };
    
    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
	
	private void startTopicListActivity(TopicForumListSec item) {
        Intent intent = new Intent(this, TopicListActivity.class);
        // The forum is passed on by its id and display name under the "fid" and "name" keys.
        intent.putExtra("fid",item.getFid());
        intent.putExtra("name",item.getForum_name());
        startActivity(intent);
    }

	@Override
	public void ReturnPreviousPage(View view) {
		super.onBackPressed();
	}

}
