/*
 * Shows the signed-in user's blocked list and lets them unblock an entry with a tap. onCreate
 * binds the views and creates the backing list, then builds the adapter over it, shows a loading
 * dialog and requests the list. The list callback appends the results or shows an empty or
 * network-error view. Tapping an item stores its position and sends an unblock request, whose
 * callback removes that row on success. Both callbacks share one lazily created loading dialog.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.BlackListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.MyBlackList;
import com.evberen.yeeyiandroidapp.network.model.MyBlackListItem;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.LoadingDialog;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class BlackListActivity extends BaseActivity {

	@BindView(R.id.network_error_bg)
	LinearLayout mNetworkErrorView;
	@BindView(R.id.no_data_bg)
	TextView mEmptyDataView;
	@BindView(R.id.listview)
	XListView mListView;

	private ArrayList<MyBlackListItem> mDataList;

	private LoadingDialog mLoadingDialog;

	private BlackListAdapter mAdapter;
	Unbinder bind;
	/**
	 * Holds the row awaiting the unblock response; a second tap before the reply overwrites it, so
	 * the callback removes whichever row was tapped last.
	 */
	private int mCurrentClickPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);

		bind = ButterKnife.bind(this);

		// Must run before initView, since the adapter is built over mDataList.
		initData();

		initView();
	}

	private void initView() {

		// Tapping the error view hides it and retries the load.
		mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNetworkErrorView.setVisibility(View.GONE);
				displayProgressBar();
				refreshDiscover();
			}
		});

		mListView.disablePullRefreash();
		mListView.disablePullLoad();

		mAdapter = new BlackListAdapter(mContext, mDataList);
		mListView.setAdapter(mAdapter);

		mAdapter.setOnItemClickListener(new BlackListAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(int position) {
				MyBlackListItem bean = mDataList.get(position);
				if (bean == null)
					return;
				mCurrentClickPosition = position;
				displayProgressBar();
				// The uid is parsed as an int, so a non-numeric uid throws NumberFormatException
				// here.
				RequestManager.getInstance().deleteBlackRequest(callbackJieChuLaHei, Integer.parseInt(bean.getUid()));
			}
		});

		displayProgressBar();

		refreshDiscover();
	}

	private RequestCallback<BasicResult> callbackJieChuLaHei = new RequestCallback<BasicResult>() {
		@Override
		public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			// Here the dialog is dismissed only while the activity is alive, and only after the
			// account check has run.
			if (mContext == null || isFinishing())
				return;
			dismissDialog();

			if (response.body() != null && response.body().getStatus() == 0) {
				String message = response.body().getMessage();
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

				// Status 0 counts as success; the row at the remembered position is removed
				// locally instead of reloading the list.
				mDataList.remove(mCurrentClickPosition);

				mAdapter.notifyDataSetChanged();

				if(mDataList.isEmpty()) {
					mListView.setVisibility(View.GONE);
					mEmptyDataView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onFailure(Call<BasicResult> call, Throwable t) {
			super.onFailure(call, t);
			dismissDialog();
			Toast.makeText(mContext, R.string.string_jiechu_lahei_failed, Toast.LENGTH_SHORT).show();
		}
	};

	private void refreshDiscover() {
		if (UserUtils.isUserlogin()) {
			RequestManager.getInstance().getBlackListRequest(mCallbackMyBlackList);
		} else {
			showToast(R.string.string_please_login);
		}
	}

	private void dismissDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	private RequestCallback<MyBlackList> mCallbackMyBlackList = new RequestCallback<MyBlackList>() {
		@Override
		public void onResponse(Call<MyBlackList> call, Response<MyBlackList> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			dismissDialog();
			if (mContext == null || isFinishing()) return;
			if (response.body() != null && response.body().getStatus() == 0) {
				// Results are appended, so a retry from the error view adds to whatever the list
				// already holds.
				ArrayList<MyBlackListItem> list = response.body().getList();
				if (list == null || list.isEmpty()) {
					mListView.setVisibility(View.GONE);
					mEmptyDataView.setVisibility(View.VISIBLE);
				} else {
					mDataList.addAll(list);
				}
				mAdapter.notifyDataSetChanged();

				// A successful load clears this shared flag, even when the list is empty.
				Constants.NEED_REFRESH_TOPIC_DISCOVER = false;
			}
		}

		@Override
		public void onFailure(Call<MyBlackList> call, Throwable t) {
			super.onFailure(call, t);
			dismissDialog();
			if (mContext == null || isFinishing()) return;
			mNetworkErrorView.setVisibility(View.VISIBLE);
		}
	};

	private void initData() {
		mDataList = new ArrayList<>();
	}

	private void displayProgressBar() {
		if (mLoadingDialog == null) {
			// Created once and reused by every later call.
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bind.unbind();
	}

	@Override
	public void finish() {
		// The caller always receives RESULT_OK, however the screen is closed.
		setResult(RESULT_OK);
		super.finish();
	}
}
