/*
 * Shows paged category search results for a keyword and city, fetched 20 at a time through
 * RequestManager into an XListView. Pull-to-refresh resets to page 1 and replaces the list, while
 * load-more advances mPageId and appends, and is_refresh tells the shared callback which of the
 * two it is answering. setKeyword supplies the keyword sent with every search, and searchFirst
 * defers the first search until initView has bound the views. Each received page and each tapped
 * item is saved as tracking data, and a tap opens CategoryContentActivity for that item.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategorySearchListAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategorySearchItem;
import com.evberen.yeeyiandroidapp.network.model.CategorySearchList;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements both XListView listener interfaces so the list itself calls onRefresh and onLoadMore
 * on pull gestures.
 */
public class CategoryResultFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

	@BindView(R.id.newsListView)
	XListView mListView;
	@BindView(R.id.network_error_bg)
	LinearLayout mNetworkErrorView;
	@BindView(R.id.no_data_bg)
	LinearLayout mEmptyDataView;
	@BindView(R.id.progressBar)
	ProgressBar mProgressBar;

	/**
	 * True when the next response should replace the list (refresh or new keyword), false when it
	 * should be appended after a load-more.
	 */
	private boolean is_refresh = true;
	/**
	 * 1-based page being requested; refreshFailedList steps it back when a load-more fails.
	 */
	private int mPageId = 1;
	/**
	 * Pages known to exist so far: set to mPageId + 1 when a full page of 20 arrives, else to
	 * mPageId. loadMore only proceeds while mPageId is below it, and its start value of 0 blocks
	 * load-more before the first response.
	 */
	private int mPageNum = 0;
	//搜索关键词
	private String mKeyword;
	//城市值
	public String cityValue;

	/**
	 * Set by searchFirst when a search is asked for before the views exist; initView runs that
	 * search once and clears the flag.
	 */
	private boolean mNeedSearch = false;

	private List<CategorySearchItem> mCatList;
	private CategorySearchListAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_news_list);
		initView();
		return mRootView;
	}

	/**
	 * 设置关键词
	 *
	 * @param keyWord  关键词
	 */
	public void setKeyword(String keyWord) {
		// Resets paging so the next doSearch asks for page 1 and replaces results. The shown list
		// is cleared at once only when the views and adapter already exist; otherwise initView
		// later hands mKeyword to the new adapter.
		mKeyword = keyWord;
		mPageId = 1;
		is_refresh = true;
		if (mAdapter != null && mListView != null && mCatList != null) {
			mAdapter.setSearchKeyword(keyWord);
			mListView.stopLoadMoreEnd();
			mCatList.clear();
			mAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * 需要立即搜索
	 *
	 */
	public void searchFirst() {
		mNeedSearch = true;
	}

	private void initView() {
		Bundle bundle = getArguments();
		// cityValue comes from the fragment arguments under the key "cityValue" and is sent with
		// each request.
		cityValue = bundle.getString("cityValue");
		mCatList = new ArrayList<>();
		// Tapping the network error background retries with the current keyword and page.
		mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doSearch();
			}
		});
		mListView.setPullLoadEnable(this);
		mListView.setPullRefreshEnable(this);
		mListView.NotRefreshAtBegin();
		mAdapter = new CategorySearchListAdapter(getActivity(), mCatList);
		mAdapter.setSearchKeyword(mKeyword);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is looked up through parent.getAdapter() with the raw position, and
				// that same position becomes the click record's divisionPoint; tracking is saved
				// before navigating.
				CategorySearchItem cat = (CategorySearchItem) parent.getAdapter().getItem(position);
				//跟踪数据
				saveTrackingData(constructClickData(cat, position), null);
				jumpToDiffActivity(cat);
			}
		});
		// Runs a search deferred by searchFirst now that the list, adapter and error view are
		// bound.
		if (mNeedSearch) {
			doSearch();
			mNeedSearch = false;
		}
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		loadMore();
	}

	private void refresh() {
		is_refresh = true;
		mPageId = 1;
		doSearch();
	}

	private void loadMore() {
		is_refresh = false;
		// With no known next page this does nothing, so a load-more gesture after the last page
		// sends no request; is_refresh is still set to false.
		if (mPageId < mPageNum) {
			mPageId++;
			doSearch();
		}
	}

	public void doSearch() {
		displayProgressBar();
		// The page size of 20 must match the 20 the callback checks to decide whether another page
		// exists.
		RequestManager.getInstance().catSearchListRequest(mCallbackCatList, mKeyword, cityValue, mPageId, 20);
	}

	private RequestCallback<CategorySearchList> mCallbackCatList = new RequestCallback<CategorySearchList>() {
		@Override
		public void onResponse(Call<CategorySearchList> call, Response<CategorySearchList> response) {
			super.onResponse(call, response);
			// Responses that arrive after the host activity is gone or finishing are dropped
			// before any view is touched.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			hideProgressBar();
			mNetworkErrorView.setVisibility(View.GONE);
			// Only a body with status 0 counts as success; a null body or any other status goes to
			// refreshFailedList(false).
			if (response.body() != null && response.body().getStatus() == 0) {
				mEmptyDataView.setVisibility(View.GONE);
				ArrayList<CategorySearchItem> catList = response.body().getThreadlist();
				// A full page is taken to mean there is more: page 1 returning 20 items sets
				// mPageNum to 2 and enables load-more, while page 2 returning 7 sets mPageNum to 2
				// and disables it.
				if (catList != null && catList.size() >= 20) {
					mPageNum = mPageId + 1;
				} else {
					mPageNum = mPageId;
				}
				if (mPageNum > mPageId) {
					mListView.setPullLoadEnable(CategoryResultFragment.this);
					mListView.showLoadMoreHint();
				} else {
					mListView.disablePullLoad();
				}
				// A refresh replaces the list and shows the empty view when nothing comes back; a
				// load-more appends and shows the load-finished text once no further page is
				// known.
				if (is_refresh) {
					mCatList.clear();
					if (catList == null || catList.isEmpty()) {
						mEmptyDataView.setVisibility(View.VISIBLE);
					}
					mListView.stopRefresh(DateTimeUtil.getDate());
				} else {
					mListView.stopLoadMore();
					if (mPageNum <= mPageId) {
						mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
					}
				}
				// Exposure tracking covers only the newly received page, not the whole list.
				if (catList != null && !catList.isEmpty()) {
					mCatList.addAll(catList);
					//跟踪数据
					saveTrackingData(constructCommonData(catList), null);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				refreshFailedList(false);
			}
		}

		@Override
		public void onFailure(Call<CategorySearchList> call, Throwable t) {
			super.onFailure(call, t);
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			hideProgressBar();
			refreshFailedList(true);
		}
	};

	private void displayProgressBar() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

	private void refreshFailedList(boolean isNetError) {
		// A failed load-more leaves its page unfetched, so the page id steps back to allow a retry.
		if (!is_refresh && mPageId > 1) {
			mPageId--;
		}
		mListView.stopRefresh(DateTimeUtil.getDate());
		mListView.stopLoadMore();
		// The error view appears only when nothing is listed, so results already shown stay
		// visible after a failed refresh or load-more.
		if (mCatList == null || mCatList.isEmpty()) {
			mNetworkErrorView.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 跳转
	 *
	 * @param cat 点击项
	 */
	public void jumpToDiffActivity(CategorySearchItem cat) {
		if (cat == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), CategoryContentActivity.class);
		// The item's tid is passed as a string, with a fixed position of "0" and page type "CO".
		intent.putExtra("tid", String.valueOf(cat.getTid()));
		intent.putExtra("mPosition", "0");
		intent.putExtra("pageType", "CO");
		startActivity(intent);
	}

	@Override
	public void onVisibilityChanged(boolean mIsVisibleToUser) {
		super.onVisibilityChanged(mIsVisibleToUser);
	}

	/**
	 * 构造曝光数据
	 *
	 */
	private List<CommonData> constructCommonData(List<CategorySearchItem> catList) {
		// Builds one exposure record (pvUvType 1) per received item. divisionPoint is the 1-based
		// index within this page only, so the first item of page 2 is also "1".
		List<CommonData> commonDataList = new ArrayList<>();
		if (catList != null && catList.size() > 0) {
			for (int i = 0; i < catList.size(); i++) {
				CommonData commonData = new CommonData();
				commonData.pvUvType = 1;
				commonData.form = "S";
				commonData.attr = "b";
				commonData.classify = "3";
				commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
				commonData.pageType = "CO";
				commonData.pageTypeId = "0";
				commonData.dataPoint = "3";
				commonData.divisionPoint = String.valueOf(i + 1);
				commonData.bizId = catList.get(i).getTid();
				commonData.bizIdType = 3;
				commonData.bizPlateId = catList.get(i).getFid();
				commonData.bizPlateTypeId = catList.get(i).getTypeid();
				commonData.bizKeyword = mKeyword;
				commonDataList.add(commonData);
			}
		}
		return commonDataList;
	}

	/**
	 * 构造点击数据
	 *
	 * @param cat       点击项
	 * @param position  位置
	 */
	private List<CommonData> constructClickData(CategorySearchItem cat, int position) {
		// Builds a single click record (pvUvType 2) with the same fields as the exposure records,
		// except that divisionPoint is the list position from onItemClick rather than a 1-based
		// index within a page.
		List<CommonData> commonDataList = new ArrayList<>();
		CommonData commonData = new CommonData();
		commonData.pvUvType = 2;
		commonData.form = "S";
		commonData.attr = "b";
		commonData.classify = "3";
		commonData.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
		commonData.pageType = "CO";
		commonData.pageTypeId = "0";
		commonData.dataPoint = "3";
		commonData.divisionPoint = String.valueOf(position);
		commonData.bizId = cat.getTid();
		commonData.bizIdType = 3;
		commonData.bizPlateId = cat.getFid();
		commonData.bizPlateTypeId = cat.getTypeid();
		commonData.bizKeyword = mKeyword;
		commonDataList.add(commonData);
		return commonDataList;
	}
}
