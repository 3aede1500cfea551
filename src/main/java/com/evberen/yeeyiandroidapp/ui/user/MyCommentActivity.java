/*
 * Shows the user's comments as tabbed pages of a ViewPager. When started with a jumpToPage extra,
 * it switches to that page shortly after each resume. A page loads its data only when it is first
 * selected.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.MyCommentTabAdapter;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

public class MyCommentActivity extends BaseActivity {
	public String TAG = MyCommentActivity.class.getSimpleName();
	
	private ViewPager pager;
	private int jumpToPage = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_my_comment_list);

		initData();
		findViewById();
		initView();
	}
	
	private void initData() {
		try {
			Bundle extras = getIntent().getExtras();
			// With no extras at all, the NullPointerException is caught and the index becomes -1.
			// With extras but no such key, getInt yields 0, so the first tab is chosen.
			jumpToPage = extras.getInt("jumpToPage");
			Log.d(TAG, "jumpToPage="+jumpToPage);
		} catch (Exception e) {
			jumpToPage = -1;
		}
	}
	
	protected void findViewById() {
		MyCommentTabAdapter adapter = new MyCommentTabAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps every page alive: with 3 pages the limit is 2, so no page is dropped while
		// swiping.
		pager.setOffscreenPageLimit(adapter.getCount() - 1);
		pager.setAdapter(adapter);
		
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if(!adapter.isLoadData(position))
					adapter.initData(position);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The switch is posted 100 ms later rather than made at once. Because this runs on every
		// resume, coming back to the screen returns to jumpToPage.
		pager.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(jumpToPage>=0)  pager.setCurrentItem(jumpToPage);
			}
		}, 100);
	}
	
	protected void initView() {
	}

	@Override
	public void ReturnPreviousPage(View view) {
		super.onBackPressed();
	}

}
