/*
 * Opens the Rong IM conversation list and closes itself, and also holds a paged message-list
 * screen built on XListView. onCreate sets the layout, asks RongIM to start its conversation list
 * with the private, push-service and system conversation types each mapped to false, then calls
 * finish. The paging part shares three fields: start is the cursor sent with each request,
 * is_refresh picks whether the shared callback replaces or appends adapter rows, and list keeps
 * the last page received. refresh and loadMore both request 20 items through RequestManager, and
 * the callback uses page size to decide whether more pages can be pulled.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.ZhanNeiXinAdapter;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinItem;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinList;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class ZhanNeiXinActivity extends BaseActivity implements
        IXListViewRefreshListener,
		IXListViewLoadMore {


	private void initData() {

	}
	public String TAG = ZhanNeiXinActivity.class.getSimpleName();
	private XListView zhangNeiXinListView;
	private ZhanNeiXinAdapter adapter;
	/**
	 * Reassigned by the callback to each page it receives, so it holds only the latest page, not
	 * all rows in the adapter; loadMore reads its cursor from it.
	 */
	private List<ZhanNeiXinItem> list = new ArrayList<>();
	/**
	 * Paging cursor where 0 means a first-page request; the callback tests for 0 to decide whether
	 * an empty or failed result gets the full-screen no-data or error view.
	 */
	private int start = 0;
	/**
	 * True when the pending request came from refresh, so its result replaces the adapter rows;
	 * loadMore sets it false so rows are appended.
	 */
	private boolean is_refresh = true;



	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	@BindView(R.id.network_error_bg)
	LinearLayout mNetworkErrorView;

	@BindView(R.id.btn_send_to)
	Button btn_send_to;

	private RequestCallback<ZhanNeiXinList> callbackZhanneixinList = new RequestCallback<ZhanNeiXinList>() {
		@Override
		public void onResponse(Call<ZhanNeiXinList> call, Response<ZhanNeiXinList> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			hideProgressBar();
			mNetworkErrorView.setVisibility(View.GONE);

			// Only a non-null body with status 0 is read; anything else goes to the else branch
			// and is handled like a network failure.
			if(response.body() != null && response.body().getStatus() == 0){
					list = response.body().getPmList();
					// An empty page shows the no-data view only for a first-page request, and in
					// either case turns off pull-to-load.
					if(list == null || list.isEmpty()){
						if(start == 0){
							LinearLayout Nodatalay = (LinearLayout)findViewById(R.id.no_data_bg);
							Nodatalay.setVisibility(View.VISIBLE);
						}
						zhangNeiXinListView.stopLoadMore();
						zhangNeiXinListView.disablePullLoad();
					}
					else {
						if(is_refresh){
							adapter.setList(list);
							adapter.notifyDataSetChanged();
							zhangNeiXinListView.stopRefresh(DateTimeUtil.getDate());
							// Pages are requested 20 at a time, so a shorter page is taken as the
							// last; for example 12 rows disables pull-load, while a full 20 turns
							// it back on.
							if(list.size() < 20){
								zhangNeiXinListView.disablePullLoad();
							}
							else {
								zhangNeiXinListView.setPullLoadEnable(ZhanNeiXinActivity.this);
							}
						}
						else {
							adapter.addList(list);
							adapter.notifyDataSetChanged();
							zhangNeiXinListView.stopLoadMore();
							if(list.size() < 20){
								zhangNeiXinListView.disablePullLoad();
							}
						}
					}
			}
			else{
				// The full-screen error view appears only when start is 0; a failed later page
				// keeps the rows already shown and just stops both indicators.
				if(start == 0){
					mNetworkErrorView.setVisibility(View.VISIBLE);
				}
				zhangNeiXinListView.stopRefresh(DateTimeUtil.getDate());
				zhangNeiXinListView.stopLoadMore();
			}
		}

		@Override
		public void onFailure(Call<ZhanNeiXinList> call, Throwable t) {
			super.onFailure(call, t);
			hideProgressBar();
			if(start == 0){
				mNetworkErrorView.setVisibility(View.VISIBLE);
			}
			zhangNeiXinListView.stopRefresh(DateTimeUtil.getDate());
			zhangNeiXinListView.stopLoadMore();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_zhanneixin);

		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		map.put(Conversation.ConversationType.PRIVATE.getName(), false);
		map.put(Conversation.ConversationType.PUSH_SERVICE.getName(), false);
		map.put(Conversation.ConversationType.SYSTEM.getName(), false);
		RongIM.getInstance().startConversationList(this, map);
		// finish runs right after the conversation list is started, so this activity leaves the
		// back stack as soon as it is created.
		finish();
	}

	/**
	 * Must run after setContentView; the no-data view starts hidden here and is shown by the
	 * callback when the first page is empty.
	 */
	private void findViewById() {
		ButterKnife.bind(this);
		zhangNeiXinListView = (XListView) findViewById(R.id.zhanNeiXinList);
		LinearLayout Nodatalay = (LinearLayout)findViewById(R.id.no_data_bg);
		Nodatalay.setVisibility(View.GONE);
	}

	

	protected void initView() {
		adapter = new ZhanNeiXinAdapter(this);
		zhangNeiXinListView.setPullRefreshEnable(this);
		zhangNeiXinListView.setPullLoadEnable(this);
		zhangNeiXinListView.setAdapter(adapter);
		displayProgressBar();
		zhangNeiXinListView.NotRefreshAtBegin();
		mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayProgressBar();
				refresh();
			}
		});
		mNetworkErrorView.setVisibility(View.GONE);
		refresh();
		btn_send_to.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent  =new Intent(ZhanNeiXinActivity.this,SearchUserActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		// On a finger-down the keyboard is hidden when DataUtil.isShouldHideInput returns true for
		// the focused view and this event, then normal dispatch continues.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
			if(DataUtil.isShouldHideInput(v,event)){
				SystemUtils.hideKeyboard(this,v);
			}
			return super.dispatchTouchEvent(event);
		}
		// Other actions follow the same window-first, then onTouchEvent order that the base
		// Activity uses.
		if(getWindow().superDispatchTouchEvent(event)){
			return true;
		}
		return onTouchEvent(event);
	}


	@Override
	public void onLoadMore() {
		System.out.println("loadmore");
		loadMore();
	}

	@Override
	public void onRefresh() {
		System.out.println("refresh");
		refresh();
	}
	private void loadMore(){
		is_refresh = false;
		if (list.size() > 0) {
			Log.e(TAG,"list.size++++++"+list.size());
			// Page from the oldest dateline in the current list
			for (int i = list.size() - 1; i >= 0 ; --i) {
				// With start at 0 the first item visited seeds the cursor and any smaller
				// lastdateline replaces it, so start ends at the minimum; datelines 900, 700, 800
				// give 800, then 700, and 700 stays. A cursor left from an earlier load only moves
				// lower.
				if ((int) list.get(i).getLastdateline() < start || start == 0) {
					start = (int) list.get(i).getLastdateline();
				}
			}
		}
		RequestManager.getInstance().getZhanneixinListRequest(callbackZhanneixinList,20,start);
	}
	/**
	 * Resetting the cursor to 0 makes the callback treat the result as a first page, replacing
	 * rows and allowing the full-screen error or no-data view.
	 */
	private void refresh(){
		is_refresh = true;
		start = 0;
		RequestManager.getInstance().getZhanneixinListRequest(callbackZhanneixinList,20,start);
	}

	@Override
	public void ReturnPreviousPage(View v){
		super.onBackPressed();
	}

	private void displayProgressBar() {
		progressBar.setVisibility(ProgressBar.VISIBLE);
	}
	private void hideProgressBar() {
		progressBar.setVisibility(ProgressBar.GONE);
	}

}
