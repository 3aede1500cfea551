/*
 * Runs a news search screen that swaps a history and suggestion fragment with a results fragment
 * in one container. A keyword arrives from the keyboard search action or a tap in the history
 * fragment, which both go through doSearch, or from a "keyWords" Intent extra, which goes through
 * doSearchResult. Both paths hide the search fragment, add or show the results fragment, and save
 * the keyword to history. After the activity is recreated, the existing fragments are found in the
 * FragmentManager instead of being added again. Stay time from the last onResume to onDestroy is
 * saved as a tracking record, and each doSearch also saves a keyword record.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.news.NewsResultFragment;
import com.evberen.yeeyiandroidapp.fragment.news.NewsSearchFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseActivity {

	private ClearEditText mEditText;
	private String mKeyword;
	private NewsResultFragment mResultFragment;
	private NewsSearchFragment mSearchFragment;
	/**
	 * Tracking parameters default to empty strings and are replaced only by non-null extras.
	 */
	private String mPosition = "";
	private String pageType = "";
	private boolean mSearched = false;
	//页面停留时间戳
	public long bizEnterTimeStamp = 0L;
	public long bizLeaveTimeStamp = 0L;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_activity);
		findViewById();
		initView();
		// initView runs first because doSearchResult hides mSearchFragment, which must already
		// exist.
		String oldKeyWord = getIntent().getStringExtra("keyWords");
		if (!TextUtils.isEmpty(oldKeyWord)) {
			mEditText.setText(oldKeyWord);
			doSearchResult(oldKeyWord);
		}
	}
	
	private void findViewById() {
		mEditText = (ClearEditText)findViewById(R.id.edittext_search);
	}
	
	private void initView() {
		
        // 跟踪参数
        if (getIntent().getExtras().getString("mPosition") != null) {
        	mPosition = getIntent().getExtras().getString("mPosition");
        }
        if (getIntent().getExtras().getString("pageType") != null) {
        	pageType = getIntent().getExtras().getString("pageType");
        }
		
		// After recreation the FragmentManager already holds the fragments, so they are looked up
		// by type instead of being created again.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof NewsSearchFragment) {
				mSearchFragment = (NewsSearchFragment) fragment;
			} else if (fragment instanceof NewsResultFragment) {
				mResultFragment = (NewsResultFragment) fragment;
			}
		}
		// A restored fragment is not added again, but its tracking info and listener are set again
		// on every create, because a recreated fragment instance no longer holds them.
		boolean restored = mSearchFragment != null;
		if (!restored) {
			mSearchFragment = new NewsSearchFragment();
		}
		mSearchFragment.setTrackintInfo(mPosition, pageType);
		mSearchFragment.setSearchListener(new ItemClickListener() {
			
			@Override
			public void onClickItem(Object obj) {
				mKeyword = (String) obj;
				mEditText.setText(mKeyword);
				doSearch();
			}
		});
		if (!restored) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_content, mSearchFragment);
			transaction.commit();
		}
		if (GlobalInfo.getInstance().getNewsKeyword() != null && !TextUtils.isEmpty(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword())) {
			mEditText.setHint(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword());
		}
		mEditText.setOnEditorActionListener(mOnEditorActionListener);
	}
	
	/**
	 * 键盘搜索的按钮监听
	 */
	private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Accepts the IME search action or a hardware Enter key. A key press delivers both a
			// down and an up event, so only ACTION_DOWN, or a null event from the IME, runs the
			// search. Returning true consumes both events.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					doSearch();
				}
				return true;
			}
			return false;
		}
	};
	
	// 跟踪
		@Override
		protected void onResume() {
			// Reset on every resume, so the recorded stay covers only the last foreground period:
			// resuming at 1000 s and being destroyed at 1030 s records 30 s.
			bizEnterTimeStamp = System.currentTimeMillis()/1000;//获取当前时间秒
			super.onResume();
		}

		@Override
		protected void onDestroy() {
			bizLeaveTimeStamp = System.currentTimeMillis()/1000;//获取当前时间秒
			// 保存跟踪数据
			saveTrackingData(null, constructTimeData());
			
			super.onDestroy();
		}
		private TimeData constructTimeData() {
			TimeData data = TrackingDataUtils.getTimeData();
			// Requires the stored city value to be numeric, as parseInt throws otherwise.
			data.city = Integer.parseInt(SharedUtils.getCityValue(this));
	        //页面停留时间
			data.stayType = 2;
			data.pageType = "newsSearch";
			data.bizEnterTimeStamp = bizEnterTimeStamp;
			data.bizLeaveTimeStamp = bizLeaveTimeStamp;
			return data;
		}
	
	
	
		/**
		 * 新闻搜索的页面和数据
		 */
		private List<CommonData> constructClickCommonData(String bizKeyword) {
			List<CommonData> templist = new ArrayList<CommonData>();
			CommonData data = TrackingDataUtils.getCommonData( "S", "1", 2);
			data.classify = "1";
			data.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
			if (pageType != null) {
				data.pageType = pageType;	
			}
			if (mPosition != null) {
				data.pageTypeId = mPosition;
			}
			data.bizKeyword = bizKeyword;
			templist.add(data);
			return templist;
		}
	
	
		
		
	private void doSearch() {
		// A blank field falls back to the global hint keyword if there is one, which is copied
		// into the field. Otherwise a prompt is shown and nothing is searched.
		if (mEditText.getText().toString().trim().isEmpty()) {
			boolean isHasKeyword = false;
			if (GlobalInfo.getInstance().getNewsKeyword() != null && !TextUtils.isEmpty(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword())) {
				mEditText.setText(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword());
				isHasKeyword = true;
			}
			if (!isHasKeyword) {
				showToast(R.string.pls_search_key);
				return;
			}
		}
		// Uses the field text untrimmed as the keyword.
		mKeyword = mEditText.getText().toString();
		if (mResultFragment == null) {
			mResultFragment = new NewsResultFragment();
		}
		// 隐藏输入法
		hideKeyboard();
		mResultFragment.setKeyword(mKeyword);
		mResultFragment.setTrackintInfo(mPosition, pageType);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		// 隐藏搜索界面, 添加搜索结果界面或显示
		if (!mResultFragment.isAdded()) {
			transaction.hide(mSearchFragment).add(R.id.fragment_content, mResultFragment).commit();
			mResultFragment.searchFirst();
		} else {
			transaction.hide(mSearchFragment).show(mResultFragment).commit();
			mResultFragment.doSearch();
		}
		// 添加搜索记录
		SharedUtils.addNewHistoryItem(mContext, mKeyword);
		mSearchFragment.refreshHistory();
		mSearched = true;
		//跟踪 搜索结果
		saveTrackingData(constructClickCommonData(mKeyword),null);
	}
	
	// 跳转
	private void doSearchResult(String keyWords) {
		// Unlike doSearch, this path does not hide the keyboard, pass tracking info to the results
		// fragment or save a keyword tracking record.
		mEditText.setText(keyWords);
		String keyword = mEditText.getText().toString();
		if (mResultFragment == null) {
			mResultFragment = new NewsResultFragment();
		}
		mResultFragment.setKeyword(keyword);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		// 隐藏搜索界面, 添加搜索结果界面或显示
		if (!mResultFragment.isAdded()) {
			transaction.hide(mSearchFragment).add(R.id.fragment_content, mResultFragment).commit();
			mResultFragment.searchFirst();
		} else {
			transaction.hide(mSearchFragment).show(mResultFragment).commit();
			mResultFragment.doSearch();
		}
		// 添加搜索记录
		SharedUtils.addNewHistoryItem(mContext, keyword);
		mSearchFragment.refreshHistoryy(mContext);
		mSearched = true;
	}
	
	private void backSearch() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		transaction.hide(mResultFragment).show(mSearchFragment).commit();
		mSearched = false;
	}
	
	/**
	 * 隐藏输入法
	 */
	private void hideKeyboard() {
		// The edit text's window token identifies the window whose keyboard should close.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);   
	}
	
}
