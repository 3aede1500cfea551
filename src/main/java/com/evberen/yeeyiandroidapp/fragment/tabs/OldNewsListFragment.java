/*
 * Shows news categories as tabs in a pager under a top bar for choosing a city, searching and
 * editing channels. onCreateView builds the city list, then assembles the category list from
 * preferences and builds the tabs, and finally starts a background request that only refreshes the
 * cached API list for later runs. The city picker and channel editor report back through
 * onActivityResult, which writes preferences and rebuilds the tabs. mCurrentChannel, kept current
 * by the indicator's page listener, feeds the search intent, the channel editor and the tracking
 * data. onResume re-reads the city from preferences and applies any pending wap URL by switching
 * to the tab with a matching cid.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.NewsTabAdapter;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.news.WebFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewNewsCategoryResult;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryResult;
import com.evberen.yeeyiandroidapp.network.model.NewsKeyword;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.news.BaoliaoActivity;
import com.evberen.yeeyiandroidapp.ui.news.ChannelEditActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OldNewsListFragment extends BaseFragment {

	@BindView(R.id.indicator)
	TabPageIndicator mPageIndicator;
	@BindView(R.id.pager)
	ViewPagerSlide mViewPager;
	@BindView(R.id.tv_city)
	protected TextView mCityTextView;
	@BindView(R.id.edittext_search)
	ClearEditText mEditText;
	@BindView(R.id.iv_channel_edit)
	ImageView mChannelEditBtn;

	private String mCurrentCity;
	private ArrayList<CityBean> mCityList;
	private NewsTabAdapter mAdapter;

	private ArrayList<NewsCategoryBean> newsCategoryList;
	private CategoryConfig mCategoryConfig;

	/**
	 * Pager position of the selected tab; search and tracking send it plus one, so the first tab
	 * is "1".
	 */
	private int mCurrentChannel = 0;
	public String TAG = OldNewsListFragment.class.getSimpleName();

	private Context mContext;

	/**
	 * Stored city menu ids are this offset plus the city index, for example index 3 is stored as
	 * "10003".
	 */
	private int INITIAL_MENU_ID = 10000;
	private int mCityMenuIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initTopBar runs first because it fills mCityList, which updateCityText indexes.
		// findViewById then builds the category list before updateTabs hands it to the adapter.
		setContentView(R.layout.activity_news_list);
		mContext = getActivity();

		// Resets the shared keyword to id "0" with empty text each time the view is created.
		GlobalInfo.getInstance().setNewsKeyword(new NewsKeyword("0",""));

		initTopBar();
		findViewById();
		initView();
		return mRootView;
	}

	@Override
	protected void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
	}

	protected void findViewById() {
		// The category list must exist before updateTabs passes it to the adapter.
		initNewsCatsList();

		updateTabs();

		mEditText.setOnClickListener (new View.OnClickListener() {
			@Override public void onClick(View view) {
				saveTrackingData(constructClickCommonData("T", "1"), null);
				doSearch(view);
			}});

		mChannelEditBtn.setOnClickListener (new View.OnClickListener() {
			@Override public void onClick(View view) {
				startChannelEditActivity();
			}});
	}

	public void doSearch(View view) {
		Intent intent = new Intent();
		intent.setClass(mContext, SearchActivity.class);
		intent.putExtra("mPosition", String.valueOf(mCurrentChannel+1));
		intent.putExtra("pageType", "C");
		startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
	}

	/**
	 * A user-saved list takes the merge path and keeps the saved order. Saved categories missing
	 * from the API cache are dropped, and API categories missing from the saved list are inserted.
	 * Matching is on both cid and catname. Otherwise the API cache is used, or on first run the
	 * bundled config.
	 */
	private void initNewsCatsList() {
		Gson gson = new Gson();

		String oLDRssTitleList=SharedUtils.getNewsCatSaved(mContext);
		if (!TextUtils.isEmpty(oLDRssTitleList)){

			String newRssTitleListApi=SharedUtils.getNewsCatFromApi(mContext);

			ArrayList<NewsCategoryBean> newRssTitleBeanList = gson.fromJson(newRssTitleListApi,
					new TypeToken<ArrayList<NewsCategoryBean>>(){}.getType());

			//最终存储的新闻分类bean
			ArrayList<NewsCategoryBean> oldNewsBaseList = new ArrayList<>() ;

			newsCategoryList = gson.fromJson(oLDRssTitleList,
					new TypeToken<ArrayList<NewsCategoryBean>>(){}.getType());

			//通过对比cid和catname找出相同的，存储到新的列表
			for( int i=0;i<newRssTitleBeanList.size();i++){
				// oldNewsBaseList ends up holding the API entries that also appear in the saved
				// list.
				for(int j=0;j<newsCategoryList.size();j++){
					if(newRssTitleBeanList.get(i).getCid()==newsCategoryList.get(j).getCid() &&
							newRssTitleBeanList.get(i).getCatname().equals(newsCategoryList.get(j).getCatname())){
						oldNewsBaseList.add(newRssTitleBeanList.get(i));

					}
				}

			}

			//用接口返回的url更新第一个cid为9999的分类
			for(int i=0 ;i< newsCategoryList.size(); i++){
				if(newsCategoryList.get(i).getCid()==9999){

					for(int j=0;j<newRssTitleBeanList.size();j++){

						if(newRssTitleBeanList.get(j).getCid()==9999){
							newsCategoryList.get(i).setUrl(newRssTitleBeanList.get(j).getUrl());

							break;
						}

					}

					break;
				}
			}




			//若老的列表比较短，说明有删除一些分类的情况，要把服务器列表里对应已经删掉的分类都删掉
			//清除掉旧tab中出现老tab列表没有的数据
			if(oldNewsBaseList.size() <newsCategoryList.size() ){
				List<NewsCategoryBean> removeList =new ArrayList<NewsCategoryBean>();
				removeList.addAll(newsCategoryList);
				for(int i=0;i<oldNewsBaseList.size() ;i++){
					// Walking j backwards keeps entries not yet checked at their indexes after
					// removal.
					for(int j=removeList.size()-1 ;j>=0; j--){
						//如果找对应的项了，去掉removeList里对应的这个项
						if(removeList.get(j).getCid()==oldNewsBaseList.get(i).getCid() &&
								removeList.get(j).getCatname().equals(oldNewsBaseList.get(i).getCatname())){
							removeList.remove(j);
						}

					}

				}

				//去掉removeList中剩下的项
				for(int j=0;j<removeList.size();j++){
					// removeList holds the same objects as newsCategoryList, so remove(Object)
					// finds each leftover.
					newsCategoryList.remove(removeList.get(j));
				}

			}



			//检测新闻列表否有增加一些分类
			//若新闻列表比较长，说明有某栏位没有在列表里，需要增加，并按原来的位置摆回去
			if(oldNewsBaseList.size()<newRssTitleBeanList.size()){
				//来存储新的差集
				List<NewsCategoryBean> addList =new ArrayList<NewsCategoryBean>();
				addList.addAll(newRssTitleBeanList);
				//通过循环获得了准确的差集
				for(int i=0;i<oldNewsBaseList.size() ;i++){
					for(int j=addList.size()-1 ;j>=0; j--){
						//如果找对应的项了，去掉addList里对应的这个项
						if(addList.get(j).getCid()==oldNewsBaseList.get(i).getCid() &&
								addList.get(j).getCatname().equals(oldNewsBaseList.get(i).getCatname())){
							addList.remove(j);
						}

					}

				}
				//插入
				if(addList.size()!=0){
					for(int i=0;i<addList.size() ;i++){
						// A new category goes to its position in the API list. For example, with
						// API [A,B,N,C] and saved [C,A,B], N goes in at index 2, giving [C,A,N,B].
						// An index at or past the current size appends it at the end.
						int index=newRssTitleBeanList.indexOf(addList.get(i));
						if(index < newsCategoryList.size()){
							newsCategoryList.add(index, addList.get(i));

						} else {
							newsCategoryList.add(addList.get(i));
						}

					}
				}

			}

			// Returning here keeps the merged saved list and skips the API-only path below.
			return;

		}

		String rssTitleListFromApi=SharedUtils.getNewsCatFromApi(mContext);
		// The parsed bundled config is written as the API cache, so the next run reads it from
		// preferences instead.
		if(TextUtils.isEmpty(rssTitleListFromApi)){//首次加载 取本地配置文件
			//本地新闻分类
			String newCatConfigString = EvberenConfigUtil.getNewCatConfigString(mContext);

			NewsCategoryResult res = gson.fromJson(newCatConfigString,
					new TypeToken<NewsCategoryResult>(){}.getType());

			newsCategoryList =res.getCategory();
			String json = gson.toJson(newsCategoryList);
			SharedUtils.setNewsCatFromApi(mContext, json);
		}else {
			//从接口读取分类列表
			newsCategoryList = gson.fromJson(rssTitleListFromApi,
					new TypeToken<ArrayList<NewsCategoryBean>>(){}.getType());
		}

	}

	/**
	 * The request runs on a new thread. Its callback only rewrites the cache, so the current tabs
	 * are not rebuilt; the new list is used the next time initNewsCatsList runs.
	 */
	public void initView() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				//请求新闻栏目
				RequestManager.getInstance().newsTabListRequest(mCallbackNewsTabList);
			}
		}).start();
	}

	//请求新闻栏目接口回调
	private RequestCallback<NewNewsCategoryResult> mCallbackNewsTabList = new RequestCallback<NewNewsCategoryResult>() {

		@Override
		public void onResponse(Call<NewNewsCategoryResult> call, final Response<NewNewsCategoryResult> response) {
			// The cache is written only while the activity is alive and the response has a body
			// with status 0. Any other response, and every failure, leaves the previous cache in
			// place.
			if (mContext != null && !((Activity) mContext).isFinishing() && response.body() != null && response.body().getStatus() == 0) {
				Gson gson = new Gson();
				String json = gson.toJson(response.body().getCategory());
				SharedUtils.setNewsCatFromApi(mContext, json);
			}
		}

		@Override
		public void onFailure(Call<NewNewsCategoryResult> call, Throwable t) {
		}
	};

	/**
	 * Given to the tab adapter. An empty key leaves the current search hint unchanged.
	 */
	private NewsKeywordListener mKeywordListener = new NewsKeywordListener() {
		public void setNewsKeyword(String key) {
			if (!TextUtils.isEmpty(key)) {
				mEditText.setHint(key);
			}
		}
	};

	/**
	 * A CatClassifySec1 item with a non-empty URL and fid 9999 selects the tab that the adapter
	 * reports for index key 9999. Any other item is ignored.
	 */
	private ItemClickListener mVideoClickListener = new ItemClickListener() {
		@Override
		public void onClickItem(Object item) {
			if (item instanceof CatClassifySec1) {
				CatClassifySec1 catClassifySec1 = (CatClassifySec1) item;
				if (!TextUtils.isEmpty(catClassifySec1.getUrl()) && catClassifySec1.getFid() == 9999) {
					mPageIndicator.setCurrentItem(mAdapter.getPageIndex(9999));
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = (Activity) mContext;
		// 148 and 2313 match the request codes used by the city picker
		// and the channel editor below.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 148) {
				// The city index falls back to 3 when the extra is absent. The menu id stored
				// below is 10000 plus that index, replacing the old value, and updateCityText then
				// reads it back.
				mCurrentCity = ((CityBean) data.getSerializableExtra("city")).getValue();
				mCityMenuIndex = data.getIntExtra("currentIndex", 3);

				int id = INITIAL_MENU_ID + mCityMenuIndex;
				SharedUtils.removePreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId");
				SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(id));

				SharedUtils.setCityValue(mContext, mCurrentCity);
				updateCityText();
			} else if (requestCode == 2313) {
				// An edited list is copied into the existing list object with clear and addAll, so
				// the adapter keeps the same reference. The tabs are rebuilt, chanPos is selected
				// in both pager and indicator, and its data is loaded. The list is then stored as
				// the user-saved list, so later runs take the merge path in initNewsCatsList.
				if (data != null) {
					int chanPos = data.getIntExtra("current_channel", 0);
					ArrayList<NewsCategoryBean> mRssTitleListNew = (ArrayList<NewsCategoryBean>) data.getSerializableExtra("channel_list");
					if (mRssTitleListNew != null) {
						newsCategoryList.clear();
						newsCategoryList.addAll(mRssTitleListNew);
						updateTabs();
						mAdapter.notifyDataSetChanged();
						mViewPager.setCurrentItem(chanPos);
						mPageIndicator.setCurrentItem(chanPos);
						mAdapter.initData(chanPos);
						Gson gson = new Gson();
						String json = gson.toJson(newsCategoryList);
						SharedUtils.setNewsCatSaved(mContext, json);
					} else {
						// With no list returned, only the selected channel changes.
						switchChannel(chanPos);
					}
				}
			}
		}
	}

	/**
	 * The config is loaded once and each of its city items is turned into a CityBean with the same
	 * name and value.
	 */
	private void initTopBar() {
		if (mCategoryConfig == null) {
			mCategoryConfig = DataUtil.getCategoryConfig(mContext);
		}

		mCityList = new ArrayList<CityBean>();
		for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
			CityItem item = mCategoryConfig.getCityInput().get(i);
			CityBean cityBean = new CityBean();
			cityBean.setValue(item.getValue());
			cityBean.setName(item.getName());
			mCityList.add(cityBean);
		}

		initPopupMenu();
	}

	private void initPopupMenu() {
		// With no cities this returns before a click listener is set, so the city text stays
		// inert.
		if(mCityList == null || mCityList.isEmpty()) {
			return;
		}

		// updateCityText sets mCityMenuIndex from preferences, which must happen before that index
		// picks mCurrentCity.
		updateCityText();
		mCurrentCity = mCityList.get(mCityMenuIndex).getValue();

		SharedUtils.setCityValue(mContext, mCurrentCity);
		// 设置城市列表
		mCityTextView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				saveTrackingData(constructClickCommonData("T", "2"), null);

				Intent intent = new Intent(mContext,CitySelectActivity.class);
				intent.putExtra("cityList", mCityList);
				intent.putExtra("currentIndex", mCityMenuIndex);
				startActivityForResult(intent, 148);
			}});
	}

	private void updateCityText() {
		// An absent preference defaults to "10003", which gives index 3.
		mCityMenuIndex = Integer.parseInt(SharedUtils.getStringFromPreferences(
				mContext, "categoryCityMenuId", "lastCategoryCityMenuId", "10003"))
				- INITIAL_MENU_ID;

		String citystr = mCityList.get(mCityMenuIndex).getName();
		// Only text before the first space is shown and published. For example "AB CD" shows "AB",
		// while a space at index 0 makes the whole name show.
		if (citystr.indexOf(" ") > 0) {
			mCityTextView.setText(citystr.substring(0, citystr.indexOf(" ")));
			GlobalInfo.getInstance().setCityName(citystr.substring(0, citystr.indexOf(" ")));
		} else {
			mCityTextView.setText(citystr);
			GlobalInfo.getInstance().setCityName(citystr);
		}
	}

	/**
	 * Starts BaoliaoActivity with the slide-in transition.
	 */
	public void showPopup(View v) {
		createPopUpMenu(v);
	}

	private void createPopUpMenu(View v) {
		Intent intent = new Intent();
		intent.setClass(mContext, BaoliaoActivity.class);
		startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
	}

	private void startChannelEditActivity() {
		Intent intent = new Intent(mContext, ChannelEditActivity.class);
		intent.putExtra("current_channel", mCurrentChannel);
		// The editor gets a new ArrayList holding the same beans, so its edits don't reorder the
		// live list.
		ArrayList<NewsCategoryBean> mRssTitleListNew = new ArrayList<NewsCategoryBean>();
		mRssTitleListNew.addAll(newsCategoryList);
		intent.putExtra("channel_list", mRssTitleListNew);
		startActivityForResult(intent, 2313);
	}

	private void updateTabs() {
		// The first call creates the adapter and sets the offscreen limit to size minus one,
		// keeping every tab page alive. Later calls reset the existing adapter's fragments.
		if (mAdapter == null) {
			mAdapter = new NewsTabAdapter(getChildFragmentManager(), newsCategoryList, mKeywordListener, mVideoClickListener);
			mViewPager.setAdapter(mAdapter);
			mViewPager.setOffscreenPageLimit(newsCategoryList.size() - 1);
		} else {
			mAdapter.resetFragments(newsCategoryList);
		}
		updatePageIndicator();
	}

	private void updatePageIndicator() {
		mPageIndicator.setViewPager(mViewPager);
		mPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentChannel = position;
			}
		});

		final ViewGroup viewGroup = (ViewGroup) mPageIndicator.getChildAt(0);
		// The posted runnable runs after this method returns, once notifyDataSetChanged has
		// rebuilt the tabs. It gives each tab zero weight and wrap-content width so tabs size to
		// their text.
		mPageIndicator.post(new Runnable() {
			public void run() {
				for (int i = 0; i < viewGroup.getChildCount(); ++i) {
					TextView v = (TextView) viewGroup.getChildAt(i);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
					layoutParams.weight = 0;
					layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					v.setLayoutParams(layoutParams);
				}
			}
		});
		mPageIndicator.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// stopMob is called only when the adapter has pages.
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mAdapter.stopMob();
		}

		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(mContext);

		// Re-reading the city here shows changes made through the city picker.
		updateCityText();
		doWapAction();

	}

	/**
	 * 处理wap页面推荐列表处理
	 */
	private void doWapAction() {
		// Example: a URL with act=getNewsList and id=12 switches to the first tab with cid 12 and
		// then clears the URL. Any other act returns without clearing it.
		final String url = GlobalInfo.getInstance().getWapActionUrl();
		if (url == null || url.isEmpty()) {
			return;
		}
		new Handler().post(new Runnable() {
			@Override public void run() {
				if (mContext == null) {
					GlobalInfo.getInstance().setWapActionUrl("");
					return;
				}

				Uri uri = Uri.parse(url);
				String act = uri.getQueryParameter("act");
				String id = uri.getQueryParameter("id");

				if (act == null || !act.equals("getNewsList")) {
					return;
				}
				if (!act.isEmpty() && !TextUtils.isEmpty(id)) {
					for (int i=0; i<newsCategoryList.size(); i++) {
						if (id.equals(String.valueOf(newsCategoryList.get(i).getCid()))) {
							switchChannel(i);
							break;
						}
					}
				}
				GlobalInfo.getInstance().setWapActionUrl("");
			}
		});
	}

	private void switchChannel(final int pos) {
		mViewPager.setCurrentItem(pos);
		// initData is posted so it runs after the pager has handled the switch, and only when the
		// adapter returns a fragment for pos.
		mViewPager.post(new Runnable() {
			@Override public void run() {
				if (mAdapter != null && mAdapter.getItem(pos) != null) {
					mAdapter.initData(pos);
				}
			}
		});
	}

	@Override public void onBackPressed() {
		if (mViewPager != null && mAdapter != null) {
			int currentPos = mViewPager.getCurrentItem();
			Fragment fragment = mAdapter.getItem(currentPos);
			// A web tab with history goes back within its page instead of passing the back press
			// on.
			if (fragment != null && fragment instanceof WebFragment) {
				WebFragment webFragment = (WebFragment) fragment;
				if (webFragment.canGoBack()) {
					webFragment.goBack();
					return ;
				}
			}
		}
		super.onBackPressed();
	}

	/**
	 * Example: with mCurrentChannel 0, pageTypeId is "1" and bizPlateId is the cid of the first
	 * category. city is the stored city value parsed as an int.
	 */
	private List<CommonData> constructClickCommonData(String listType, String divisionPoint) {
		List<CommonData> commonDataList = new ArrayList<>();
		CommonData commonData = TrackingDataUtils.getCommonData("A", listType, 2);
		commonData.classify = "1";
		commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
		commonData.divisionPoint = divisionPoint;
		commonData.pageType = "C";
		commonData.pageTypeId = String.valueOf(mCurrentChannel + 1);
		if (newsCategoryList != null) {
			commonData.bizPlateId = newsCategoryList.get(mCurrentChannel).getCid();
		}
		commonDataList.add(commonData);
		return commonDataList;
	}

}
