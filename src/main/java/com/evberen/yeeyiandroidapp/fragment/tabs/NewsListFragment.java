/*
 * Runs the news tab: a top bar with city picker, search box, scan and publish buttons, above a
 * ViewPager of channel pages supplied by NewsTabAdapter. The channel list is requested when the
 * fragment first becomes visible, and the callback stores the result. updateTabs then joins the
 * fixed and selected channels into newsCategoryList and rebuilds the pages. A city chosen in
 * CitySelectActivity is stored in preferences as a menu id, and onResume re-reads it to refresh
 * the channels when the city name changed. Channel editing fetches a fresh list before opening
 * NewChannelEditActivity, and a pending WAP URL selects a channel by id once the list exists.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.Manifest;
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
import com.umeng.analytics.MobclickAgent;
import com.wildma.pictureselector.PermissionUtils;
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
import com.evberen.yeeyiandroidapp.network.model.NewsFixedChannelBean;
import com.evberen.yeeyiandroidapp.network.model.NewsKeyword;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.ScanActivity;
import com.evberen.yeeyiandroidapp.ui.news.BaoliaoActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewChannelEditActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;
import com.evberen.yeeyiandroidapp.view.EvberenTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewsListFragment extends BaseFragment {
	/**
	 * Created in initPager and holds no pages until updateTabs hands it the channel list.
	 */
	private NewsTabAdapter mAdapter;
	private CategoryConfig mCategoryConfig;
	@BindView(R.id.scan_ly)
	LinearLayout mScanLy;
	@BindView(R.id.tv_scan)
	protected TextView  mScanTv;
	@BindView(R.id.tv_push)
	TextView mPushTv;
	@BindView(R.id.push_ly)
	LinearLayout mPushLy;
	@BindView(R.id.city_ly)
	LinearLayout mCityLy;
	@BindView(R.id.iv_channel_edit)
	ImageView mChannelEditBtn;
	@BindView(R.id.indicator)
	EvberenTabPageIndicator mPageIndicator;
	@BindView(R.id.pager)
	ViewPagerSlide mViewPager;
	public String TAG = NewsListFragment.class.getSimpleName();
	/**
	 * Index of the selected page, kept by the indicator's page-change listener and used by click
	 * tracking.
	 */
	private int mCurrentChannel = 0;
	/**
	 * City menu ids are stored as this base plus the city index, e.g. index 3 is saved as "10003".
	 */
	private int INITIAL_MENU_ID = 10000;
	private int mCityMenuIndex = 0;
	private ArrayList<CityBean> mCityList;
	/**
	 * Set only by a successful tab-list response; until then every gain of visibility sends the
	 * request again.
	 */
	private boolean isLoadedData = false;
	@BindView(R.id.tv_city)
	protected TextView mCityTextView;
	private Context mContext;
	private String mCurrentCity;
	/**
	 * Holds the fixed, selected and unselected channel lists; replaced by each successful list
	 * request and written into by the channel-edit result.
	 */
	private NewNewsCategoryResult newsCategoryResult;
	/**
	 * Fixed channels followed by selected channels, in page order; stays null until the first
	 * updateTabs, which the WAP jump, channel editing and tracking all check.
	 */
	private ArrayList<NewsCategoryBean> newsCategoryList;

	private final int PERMISSION_CODE_FIRST = 20;
	/**
	 * Empty until the first refreshing updateCityText records a name; later compared against the
	 * current city name to detect a change.
	 */
	protected String mLastCity = "";
	/**
	 * Set when the city changed while the fragment was hidden, and consumed on the next gain of
	 * visibility.
	 */
	protected boolean isBackUpdateCity = false;
	//频道编辑请求是否正在进行
	protected boolean mChannelEdit = false;
	//WAP Action
	protected String mDoWapActionUrl = "";

	private NewsKeywordListener mKeywordListener = new NewsKeywordListener() {
		@Override
		public void setNewsKeyword(String keyword) {
			// Empty keywords leave the current search hint in place.
			if (!TextUtils.isEmpty(keyword)){
				mEditText.setHint(keyword);
			}
		}
	};

	@BindView(R.id.edittext_search)
	ClearEditText mEditText;

	//常规资讯点击进入资讯列表页
	private ItemClickListener mVideoClickListener = new ItemClickListener() {
		@Override
		public void onClickItem(Object object) {
			// Only CatClassifySec1 items with a non-empty url and fid 9999 do anything: the
			// indicator jumps to the page the adapter maps to 9999.
			if (object instanceof CatClassifySec1) {
				CatClassifySec1 sec = (CatClassifySec1) object;
				if (!TextUtils.isEmpty(sec.getUrl())) {
					if(sec.getFid() == 9999){
						mPageIndicator.setCurrentItem(mAdapter.getPageIndex(9999));
					}
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext must be set before initTopBar, because the config and preference reads take it;
		// the keyword is reset to id "0" with empty text. The pager is created empty, and the
		// channel tabs only appear once the list request answers.
		setContentView(R.layout.activity_news_list);
		setBarColor(getResources().getColor(R.color.evberen_blue));
		mContext = getActivity();
		GlobalInfo.getInstance().setNewsKeyword(new NewsKeyword("0", ""));
		initTopBar();
		findViewById();
		initView();
		initPager();
		return mRootView;
	}

	@Override
	protected void onVisibilityChanged(boolean visible) {

		// Nothing guards against a second request if visibility flips again before the first
		// response arrives.
		if(visible && !isLoadedData){
			RequestManager.getInstance().newsTabListRequest(mCallbackNewsTabList);
		}
		// Any exception from the adapter's visibility handling is swallowed.
		try{
			if (mAdapter != null){
				mAdapter.rootFragmentVisibilityChanged(visible,mViewPager.getCurrentItem());
			}
		}catch (Exception e){}

		// Applies a city refresh deferred while the fragment was hidden by reloading the first
		// page.
		if(visible && isBackUpdateCity ){
			isBackUpdateCity = false;
			mAdapter.initData(0);
		}
		super.onVisibilityChanged(visible);
	}

	protected void findViewById() {
		mEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Search clicks are tracked with division point "1", city clicks with "2" and scan
				// clicks with "3".
				saveTrackingData(constructClickCommonData("T","1"),null);
				doSearch(view);
			}
		});
		mChannelEditBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//避免重复请求频道列表
				if(!mChannelEdit){
					// The flag is cleared in every callback path, so the button works again after
					// any response or failure.
					mChannelEdit= true;
					RequestManager.getInstance().newsTabListRequest(mCallbackChannelEdit);
				}

			}
		});
	}


	public void initView() {
		mScanTv.setText("扫一扫");
		mPushTv.setText("发布");
		mScanLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When this check returns false nothing else happens on this tap, so tracking and
				// ScanActivity are skipped.
				if (!PermissionUtils.checkPermissionFirst(getContext(), PERMISSION_CODE_FIRST, new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA
				})) {
					return;
				}
				saveTrackingData(constructClickCommonData("T","3"),null);
				Intent intent = new Intent(mContext, ScanActivity.class);
				startActivity(intent);
			}
		});
		mPushLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((NewMainActivity)getActivity()).gotoTabBar(2);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,	Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity mContext = (Activity) this.mContext;
		if (resultCode == mContext.RESULT_OK) {
			if (requestCode == 148) {
				// The index defaults to 3 and is stored as 10000 + index, e.g. index 1 becomes
				// "10001". updateCityText(false) only relabels; the channel refresh follows in
				// onResume, which Android calls after this method on return.
				CityBean city = (CityBean) data.getSerializableExtra("city");
				mCurrentCity = city.getValue();
				mCityMenuIndex = data.getIntExtra("currentIndex", 3);
				int newMenuId = INITIAL_MENU_ID + mCityMenuIndex;
				SharedUtils.removePreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId");
				SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(newMenuId));
				SharedUtils.setCityValue(mContext, mCurrentCity);
				updateCityText(false);
			}else if(requestCode == 2313){
				if(data != null){
					// Type 1 means the channel lists were edited; any other type only carries a
					// position to switch to.
					int type = data.getIntExtra("type",0);
					if(type == 1){
						ArrayList<NewsCategoryBean> fixed = (ArrayList<NewsCategoryBean>) data.getSerializableExtra("fixed_list");
						ArrayList<NewsCategoryBean> selected = (ArrayList<NewsCategoryBean>) data.getSerializableExtra("selected_list");
						// The edited lists replace the stored ones, the pages are rebuilt from
						// them, the pager returns to its first page and reloads it, and the
						// combined list is saved as JSON.
						newsCategoryResult.setFixedList(fixed);
						newsCategoryResult.setSelectedList(selected);
						updateTabs();
						mAdapter.notifyDataSetChanged();
						mViewPager.setCurrentItem(0);
						mPageIndicator.setCurrentItem(0);
						mAdapter.initData(0);

						Gson gson = new Gson();
						String result = gson.toJson(newsCategoryList);
						SharedUtils.setNewsCatSaved(mContext,result);
					}else{
						// Position defaults to 0 when the extra is absent.
						switchChannel(data.getIntExtra("selected_position",0));
					}
				}
			}
		}
	}

	private void initTopBar() {
		// Copies the configured city inputs into CityBean objects in the same order, so a list
		// index equals a city menu index.
		if(mCategoryConfig == null){
			mCategoryConfig = DataUtil.getCategoryConfig(mContext);
		}
		mCityList = new ArrayList<>();
		for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
			CityItem item = mCategoryConfig.getCityInput().get(i);
			CityBean bean = new CityBean();
			bean.setValue(item.getValue());
			bean.setName(item.getName());
			mCityList.add(bean);
		}
		initPopupMenu();
	}

	private void initPopupMenu() {
		// With no cities the label, current city and click listener are all left unset.
		if (mCityList == null || mCityList.isEmpty()) return;
		// Runs first so mCityMenuIndex is read from preferences before the next line indexes with
		// it.
		updateCityText(false);
		mCurrentCity = mCityList.get(mCityMenuIndex).getValue();
		SharedUtils.setCityValue(mContext, mCurrentCity);
		mCityLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveTrackingData(constructClickCommonData("T","2"),null);
				Intent intent = new Intent(mContext, CitySelectActivity.class);
				intent.putExtra("cityList", mCityList);
				intent.putExtra("currentIndex", mCityMenuIndex);
				// The choice comes back through onActivityResult under code 148.
				startActivityForResult(intent, 148);
			}
		});
	}

	private void updateCityText(boolean isCanRefCity) {
		// Without a stored id the default "10003" yields index 3. The name is cut at its first
		// space only when that space is past the first character, e.g. "Sydney NSW" becomes
		// "Sydney".
		int pageId = Integer.parseInt(SharedUtils.getStringFromPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", "10003"));
		mCityMenuIndex = pageId - INITIAL_MENU_ID;
		String areaName = mCityList.get(mCityMenuIndex).getName();
		if (areaName.indexOf(" ") > 0) areaName = areaName.substring(0, areaName.indexOf(" "));
		mCityTextView.setText(areaName);
		GlobalInfo.getInstance().setCityName(areaName);

		mCurrentCity = mCityList.get(mCityMenuIndex).getValue();
		//切换城市刷新
		if(isCanRefCity){
			if(mLastCity.isEmpty()){
				mLastCity = areaName;
			}else {
				if (!mLastCity.equals(areaName)) {
					mViewPager.setCurrentItem(0);
					mPageIndicator.setCurrentItem(0);
					if (!isVisible()) {
						isBackUpdateCity = true;
						LogUtil.debug_v("切换城市刷新", "资讯界面后台刷新城市");
					} else {
						LogUtil.debug_v("切换城市刷新", "资讯界面前台刷新城市");
					}
					//清空无效的缓存Map
					mAdapter.clearrefreshFragments();

					//重新拉取常规板块数据
					RequestManager.getInstance().getNewsFixedChannelList(mCallbackGetFixedChannelList);
				}
				mLastCity = areaName;
			}
		}
	}

	public void showPopup(View v) {
		// Opens BaoliaoActivity with a left-push enter animation.
		createPopUpMenu(v);
	}

	private void createPopUpMenu(View v) {
		Intent it = new Intent();
		it.setClass(mContext, BaoliaoActivity.class);
		startActivity(it);
		((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
	}

	private synchronized void startChannelEditActivity() {
		// Does nothing until the tabs have been built at least once; it sends all three lists from
		// the latest response.
		if(newsCategoryList != null){
			Intent intent = new Intent(mContext, NewChannelEditActivity.class);
			intent.putExtra("fixed_list",newsCategoryResult.getFixedList());
			intent.putExtra("selected_list",newsCategoryResult.getSelectedList());
			intent.putExtra("unselected_list",newsCategoryResult.getUnselectedList());
			startActivityForResult(intent, 2313);
		}
	}

	public void doSearch(View view) {
		Intent it = new Intent();
		it.setClass(mContext, SearchActivity.class);
		startActivity(it);
	}

	private void initPager() {
		// Pages are created through the child fragment manager, so they belong to this fragment.
		mAdapter = new NewsTabAdapter(this.getChildFragmentManager(), mKeywordListener,mVideoClickListener);
		mViewPager.setAdapter(mAdapter);
		updatePageIndicator();
	}

	private void updateTabs(){
		// Requires newsCategoryResult to be set. The list object is reused and refilled, so every
		// holder of it sees the new order.
		if(newsCategoryList == null){
			newsCategoryList = new ArrayList<NewsCategoryBean>();
		}
		newsCategoryList.clear();
		newsCategoryList.addAll(newsCategoryResult.getFixedList());
		newsCategoryList.addAll(newsCategoryResult.getSelectedList());
		mAdapter.initFragments(newsCategoryList);
		// Keeps every page alive, e.g. 8 channels give a limit of 7.
		mViewPager.setOffscreenPageLimit(newsCategoryList.size() - 1);
		mPageIndicator.notifyDataSetChanged();
		// A WAP jump that arrived before the list existed is applied now.
		doWapAction(); //处理WAP跳转
	}

	private void updatePageIndicator() {
		mPageIndicator.setViewPager(mViewPager);
		mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				mCurrentChannel = pos;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The tab views are resized in a posted task, after the indicator has laid them out. Each
		// tab loses its weight and wraps its text, so tabs size to their titles instead of sharing
		// the width. Only tabs that exist when the task runs are changed.
		final ViewGroup viewGroup = (ViewGroup) mPageIndicator.getChildAt(0);
		mPageIndicator.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					TextView tab = (TextView) viewGroup.getChildAt(i);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
					params.weight = 0;
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					tab.setLayoutParams(params);
				}
			}
		});
		mPageIndicator.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The adapter is told to stop only when it has pages.
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mAdapter.stopMob();
		}
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		// Passing true lets a city changed in CitySelectActivity trigger the channel refresh.
		updateCityText(true);

		mDoWapActionUrl = GlobalInfo.getInstance().getWapActionUrl();
		try{
			if(!TextUtils.isEmpty(mDoWapActionUrl)){
				Uri uri = Uri.parse(mDoWapActionUrl);
				String act = uri.getQueryParameter("act");
				// Only URLs with act=getNewsList are kept. Clearing the global value means each
				// URL is handled once, and a parse error drops the URL.
				if((TextUtils.isEmpty(act))||(!act.equals("getNewsList"))){
					mDoWapActionUrl = "";
				}else{
					GlobalInfo.getInstance().setWapActionUrl("");
					doWapAction(); //处理WAP跳转
				}
			}
		}catch (Exception ex){
			mDoWapActionUrl = "";
		}
	}

	private void doWapAction(){
		try{
			// When the list is still null the URL is kept, so updateTabs can apply it later.
			if((!TextUtils.isEmpty(mDoWapActionUrl))&&(newsCategoryList!=null)){
				// The jump is posted so it runs after the current pass, e.g. after the adapter has
				// taken a new channel list.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						//非Actvite容错处理
						if ((mContext == null)){
							mDoWapActionUrl = "";
							return;
						}
						Uri uri = Uri.parse(mDoWapActionUrl);
						String act = uri.getQueryParameter("act");
						String id = uri.getQueryParameter("id");
						// The id is matched as text against each channel's cid, e.g. id=12 selects
						// the first channel whose cid is 12. The URL is cleared whether or not a
						// channel matched.
						if (act != null && act.equals("getNewsList") && !act.isEmpty() && !TextUtils.isEmpty(id)) {
							for (int j = 0; j < newsCategoryList.size(); j++) {
								if (id.equals(String.valueOf(newsCategoryList.get(j).getCid()))) {
									mViewPager.setCurrentItem(j);
									break;
								}
							}
						}
						mDoWapActionUrl = "";
					}
				});
			}
		}catch (Exception e) {
			mDoWapActionUrl = "";
		}
	}

	private RequestCallback<NewsFixedChannelBean> mCallbackGetFixedChannelList = new RequestCallback<NewsFixedChannelBean>() {
		@Override
		public void onResponse(Call<NewsFixedChannelBean> call, Response<NewsFixedChannelBean> response) {
			// Responses arriving after the activity is gone or finishing are ignored.
			if (mContext == null || ((Activity) mContext).isFinishing()) return;
			if (newsCategoryResult != null && response.body() != null && response.body().getStatus() == 0) {
				NewsFixedChannelBean bean = response.body();
				// Only the fixed list is replaced; the user's selected channels are kept.
				newsCategoryResult.setFixedList(bean.getList());
				updateTabs();
			}
		}

		@Override
		public void onFailure(Call<NewsFixedChannelBean> call, Throwable e) {
			LogUtil.debug_e(e);
		}
	};

	/**
	 * initData is posted so it runs after the ViewPager has moved to the new page.
	 */
	private void switchChannel(int pos){
		mViewPager.setCurrentItem(pos);
		final int tmpPos = pos;
		mViewPager.post(new Runnable() {
			@Override
			public void run() {
				if(mAdapter != null && mAdapter.getItem(tmpPos) != null) {
					mAdapter.initData(tmpPos);
				}
			}
		});
	}

	private RequestCallback<NewNewsCategoryResult> mCallbackNewsTabList = new RequestCallback<NewNewsCategoryResult>() {
		@Override
		public void onResponse(Call<NewNewsCategoryResult> call, Response<NewNewsCategoryResult> response) {
			if (mContext == null || ((Activity) mContext).isFinishing()) return;
			if (response.body() != null && response.body().getStatus() == 0) {
				// Failures leave isLoadedData false, so the next gain of visibility retries the
				// request.
				isLoadedData = true;
				newsCategoryResult = response.body();
				updateTabs();
			}
		}

		@Override
		public void onFailure(Call<NewNewsCategoryResult> call, Throwable e) {

		}
	};

	private RequestCallback<NewNewsCategoryResult> mCallbackChannelEdit = new RequestCallback<NewNewsCategoryResult>() {
		@Override
		public void onResponse(Call<NewNewsCategoryResult> call, Response<NewNewsCategoryResult> response) {
			// Also drops the result when the fragment is no longer visible, so the edit screen
			// does not open over another tab.
			if (mContext == null || ((Activity) mContext).isFinishing() || !isFragmentVisible()){
				mChannelEdit = false;
				return;
			}
			if (response.body() != null && response.body().getStatus() == 0) {
				newsCategoryResult = response.body();
				startChannelEditActivity();
			}
			mChannelEdit = false;
		}

		@Override
		public void onFailure(Call<NewNewsCategoryResult> call, Throwable e) {
			super.onFailure(call, e);
			mChannelEdit = false;
			LogUtil.debug_e(e);
		}
	};

	@Override
	public void onBackPressed() {
		// A WebFragment page with browsing history consumes the back press and goes back one page;
		// otherwise the base handling runs.
		if (mViewPager ==null || mAdapter == null) {
			super.onBackPressed();
			return;
		}
		int index = mViewPager.getCurrentItem();
		Fragment fragment =  mAdapter.getItem(index);
		if (fragment != null && (fragment instanceof WebFragment) ) {

			WebFragment webFragment = ((WebFragment) fragment);
			if (webFragment.canGoBack()) {
				webFragment.goBack();
				return;
			}
		}
		super.onBackPressed();
	}

	private List<CommonData> constructClickCommonData( String action , String divisionPoint ){
		// Builds a one-entry tracking list. The stored city value is parsed as an int, and
		// pageTypeId is 1-based, so channel 0 is "1". bizPlateId is set only once the channel list
		// exists.
		List<CommonData> mList = new ArrayList<>();
		CommonData commonData = TrackingDataUtils.getCommonData("A",action, 2);
		commonData.classify = "1";
		commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
		commonData.divisionPoint = divisionPoint;
		commonData.pageType = "C";
		commonData.pageTypeId = String.valueOf(mCurrentChannel + 1);
		if(newsCategoryList!=null){
			commonData.bizPlateId = newsCategoryList.get(mCurrentChannel).getCid();
		}
		mList.add(commonData);
		return mList;
	}

}
