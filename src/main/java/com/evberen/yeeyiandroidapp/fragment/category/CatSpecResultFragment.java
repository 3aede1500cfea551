/*
 * Shows the search results of one category as a paged list, with a row of dropdown filter tabs
 * built from that category's stored filter configuration. A filter choice is stored in
 * SELECTED_HASH. getMapParam merges the first value of each choice with the base query into
 * mParamMap. refresh or loadMore then sets the paging keys, and doSearch sends the request.
 * mCallbackCateList either replaces or appends the adapter's rows, depending on mIsRefresh. The
 * fragment must be hosted by CatSpecSearchActivity, whose keyword gates every request. When the
 * fragment is hidden or a row is tapped, it also builds tracking records from the rows it
 * received.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CatSpecSearchListAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CarMake;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.category.FilterMenu;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryListEX;
import com.evberen.yeeyiandroidapp.network.model.CategorySearchItem;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CarModelActivity;
import com.evberen.yeeyiandroidapp.ui.category.CatSpecSearchActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuListBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.SpecialItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.ExpandTabView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SingleMenuView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SpecialMenuView;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class CatSpecResultFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {
    /**
     * Log tag for the menu-refresh traces; it is public and not final, so other code may read or
     * reassign it.
     */
    public String TAG = CatSpecResultFragment.class.getSimpleName();

    /**
     * Pull-to-refresh list; this fragment is registered as its refresh and load-more listener, and
     * loading is switched off once a page comes back short.
     */
    @BindView(R.id.newsListView)
    XListView mListView;

    private CatSpecSearchListAdapter mAdapter;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;

    /**
     * Keyword sent in the query by getMapParam and copied into every tracking record. Only
     * setKeyword changes it.
     */
    private String mKeyword = "";

    /**
     * Set by searchFirst and read only in initView, so a search requested before the view exists
     * runs once the view is built.
     */
    private boolean mNeedSearch = false;

    /**
     * Created in initView; setKeyword clears it and refreshFailedList checks whether it is empty.
     * It is separate from the list the adapter shows.
     */
    private List<CategorySearchItem> mCatList;
    private ExpandTabView expandTabView;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Maps a request parameter name to its selected values. getMapParam sends only the element at
     * index 0 of each list, and a list that is empty or null sends nothing.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<String, ArrayList>();

    /**
     * The start cursor sent with each page: refresh resets it to 0, and loadMore lowers it to the
     * smallest non-zero lastpost found in the latest page.
     */
    private long mLastPost = 0;
    public String cityValue;
    private String fid;
    private int mFid;
    /**
     * One-based page number; refresh sets it to 1 and loadMore pre-increments it before each
     * request.
     */
    private int page = 1;

    /**
     * Chooses how mCallbackCateList uses a successful page: true replaces the adapter list, false
     * appends to it.
     */
    private boolean mIsRefresh = false;
    /**
     * Parameters of the next request; searchCategoryList replaces them entirely, while refresh and
     * loadMore only overwrite the page and start keys.
     */
    private Map<String, String> mParamMap = new HashMap<>();

    /**
     * Holds the rows of the latest page only, because onResponse reassigns it to each new thread
     * list; loadMore scans it for the next cursor.
     */
    private List<CategoryItem> mDataList = new ArrayList<CategoryItem>();
    /**
     * Collects every row received, across pages and refreshes, so that a tracking record can be
     * sent for each one when the fragment is hidden.
     */
    private List<CategoryItem> mTrackingDataList = new ArrayList<CategoryItem>();

    private boolean mIsSearchPage = false;

    @BindView(R.id.expandtab_view_container)
    LinearLayout expandtab_view_container;
    @BindView(R.id.expandtab_view_border)
    ColorTextView expandtab_view_border;

    /**
     * Inflates the layout through setContentView and wires everything in initView before returning
     * the root view; the bound views are used from initView on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cat_result_list);
        initView();

        return mRootView;
    }

    /**
     * Stores the keyword for the next getMapParam call. Once the view is built, it also passes the
     * keyword to the adapter for highlighting, clears mCatList and redraws, without starting a
     * request.
     */
    public void setKeyword(String key) {
        this.mKeyword = key;

        // All three are null until initView has run, so a call made earlier only stores the
        // keyword.
        if (mAdapter != null && mListView != null && mCatList != null) {
            mAdapter.setSearchKeyword(key);
            mListView.stopLoadMoreEnd();
            mCatList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only sets a flag: the search happens in initView, so this has an effect only when it is
     * called before the view is created.
     */
    public void searchFirst() {
        this.mNeedSearch = true;
    }

    private void initView() {
        // The arguments must carry cityValue and fid; fid must be a decimal integer string, or
        // Integer.parseInt throws.
        Bundle bundle = getArguments();
        cityValue = bundle.getString("cityValue");
        fid = bundle.getString("fid");
        mFid = Integer.parseInt(fid);
        mCatList = new ArrayList<CategorySearchItem>();
        expandTabView = (ExpandTabView) mRootView.findViewById(R.id.expandtab_view);

        // This runs after mFid has been parsed, because initListView uses mFid to pick the adapter
        // mode.
        initListView();
        // Tapping the error page hides it and starts again from the first page.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                refresh();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);

        // Building the menu data also fills mHotCount and mCarMakeKey, which initDropdownMenu and
        // onMenuApiRefresh read later, so this step must come first.
        List<MenuListBean> menuListBeanList = buildMenuListBeanList();
        if (menuListBeanList != null && menuListBeanList.size() > 0) {
            initDropdownMenu(menuListBeanList);
        }

        // A pending searchFirst request runs here with the current filters and then clears the
        // flag, so it fires once.
        if (mNeedSearch) {
            showCategoryList(true);
            mNeedSearch = false;
        }
    }

    private void initListView() {
        mAdapter = new CatSpecSearchListAdapter(getActivity());
        // The adapter needs the keyword from the start, because setKeyword only forwards it once
        // the adapter exists.
        mAdapter.setSearchKeyword(mKeyword);
        // the list item layout depends on the category
        if (mFid == 142) {
            mAdapter.setMode(1);
        } else if (mFid == 161) {
            mAdapter.setMode(2);
        } else if (mFid == 291 || mFid == 304) {
            mAdapter.setMode(3);
        } else {
            mAdapter.setMode(0);
        }
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);

        // A row tap first saves a click tracking record built from the item, then navigates; the
        // favorite callback shows the spinner when its flag is true and hides it when false.
        mAdapter.setListener(new ItemClickListener() {

            @Override
            public void onClickItem(Object v) {
                CategoryItem item = (CategoryItem) v;
                saveTrackingData(constructClickData(item), null);
                clickItem(item);
            }
        }, new CatSpecSearchListAdapter.OnClickFavorite() {
            @Override
            public void onFavoriteChange(boolean isFavorite) {
                if (isFavorite) {
                    displayProgressBar();
                } else {
                    hideProgressBar();
                }
            }
        });

        // Removes the deleted object from the adapter's own list, and redraws only if the object
        // was present.
        mAdapter.setDeleteListener(new ItemDeleteListener() {

            @Override
            public void onDelete(Object v) {
                if (mAdapter.getList().contains(v)) {
                    mAdapter.getList().remove(v);
                    mAdapter.notifyDataSetChanged();
                }
            }

        });

        // The initial state suppresses any automatic refresh and shows the load-more footer as
        // ended, so nothing loads until a filter or a pull triggers it.
        mListView.NotRefreshAtBegin();

        String refreshTime = DateTimeUtil.getDate();
        mListView.setRefreshTime(refreshTime);
        mListView.stopLoadMoreEnd();

        // The adapter starts with an empty list owned by mDataList; later pages are set or
        // appended by the response callback.
        mDataList = new ArrayList<CategoryItem>();
        mAdapter.setList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void clickItem(CategoryItem item) {
        if (item.getIsAds() == 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CategoryContentActivity.class);
            intent.putExtra("tid", item.getTid());
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(item.getUrl())) {
                if (item.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(item.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("share", item.getShare());
                    startActivity(intent);
                }
            }

            // The ad click is reported whenever the ad id is non-empty, even when no screen was
            // opened.
            String adId = item.getAd_id();
            if (!TextUtils.isEmpty(adId)) {
                GlobalInfo.getInstance().clickAds(adId);
            }
        }

        // The slide transition is applied after every tap, including an ad with no URL where
        // nothing started.
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_no);
    }

    private void jumpDetailActivity(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            // Routing uses the act and id query parameters. For example, act=getTopicContent with
            // id=5 opens TopicDetailActivity with tid "5". Only the news target converts id to an
            // Integer, which throws if id is not numeric. An unknown act, or a missing act or id,
            // does nothing.
            Uri uri = Uri.parse(scheme);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity,
                            NewsDetailActivity.class);
                    intent.putExtra("aid", Integer.valueOf(id));
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(mActivity,
                            TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mActivity,
                            CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(mActivity,
                            MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                }
            }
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

    /**
     * Starts again from the first page with a zero cursor, but keeps the filter keys already in
     * mParamMap.
     */
    private void refresh() {
        mIsRefresh = true;
        mLastPost = 0;
        page = 1;
        mParamMap.put("page", String.valueOf(page));
        mParamMap.put("start", String.valueOf(mLastPost));
        doSearch();
    }

    /**
     * The cursor is the smallest non-zero lastpost found while walking mDataList from its last
     * index down to index 1; a zero lastpost is skipped. For example, with lastposts 1700, 1500,
     * 1600 and a cursor of 0, the walk sets 1600 and then 1500, so start=1500. The page number is
     * pre-incremented, so page 1 becomes 2.
     */
    private void loadMore() {
        mIsRefresh = false;
        if (mDataList.size() > 0) {
            for (int i = mDataList.size() - 1; i > 0; i--) {
                long lastPost = SystemUtils.strToLong(mDataList.get(i).getLastpost());
                if ((lastPost != 0 && lastPost < mLastPost) || mLastPost == 0) {
                    mLastPost = lastPost;
                }
            }
        }
        mParamMap.put("page", String.valueOf(++page));
        mParamMap.put("start", String.valueOf(mLastPost));
        doSearch();
    }

    /**
     * Shared callback for every list request. The page and mIsRefresh values it reads are those
     * current when the response arrives, not those current when the request was sent.
     */
    private RequestCallback<CategoryListEX> mCallbackCateList = new RequestCallback<CategoryListEX>() {
        // A null body or a non-zero status is handled as an error. An empty thread list ends
        // paging, and a non-empty one replaces or appends rows. Results that arrive after the
        // activity is gone or finishing are dropped, so no view is touched.
        @Override
        public void onResponse(Call<CategoryListEX> call, Response<CategoryListEX> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (null != getActivity() && !getActivity().isFinishing()) {
                hideProgressBar();
                if (response.body() == null || response.body().getStatus() != 0) {
                    // The error page appears only when the first page fails and nothing is listed
                    // yet; a failed later page just stops the spinners and keeps the rows already
                    // shown.
                    if (page == 1 && mDataList != null && mDataList.isEmpty()) {
                        mAdapter.setList(mDataList);
                        mAdapter.notifyDataSetChanged();
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                    }
                    mListView.stopRefresh(DateTimeUtil.getDate());
                    mListView.stopLoadMore();
                } else {
                    CategoryListEX categoryListEX = response.body();
                    mNetworkErrorView.setVisibility(View.GONE);
                    if (categoryListEX.getThreadlist() == null || categoryListEX.getThreadlist().size() <= 0) {
                        // An empty first page clears the rows and shows the no-data view, while an
                        // empty later page only ends the load-more footer.
                        if (page == 1) {
                            if (mDataList != null) {
                                mDataList.clear();
                                mAdapter.setList(mDataList);
                                mAdapter.notifyDataSetChanged();
                            }
                            mRootView.findViewById(R.id.no_data_bg).setVisibility(View.VISIBLE);
                            mListView.stopLoadMoreEnd();
                        }

                        mListView.stopRefresh(DateTimeUtil.getDate());
                        mListView.stopLoadMore();
                        if (!mIsSearchPage) {
                            mListView.disablePullLoad();
                        }
                    } else {
                        mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                        // mDataList is switched to the new page's list, so on a refresh the
                        // adapter holds exactly this page, and on load-more the page is appended
                        // and mDataList keeps only this page.
                        mDataList = categoryListEX.getThreadlist();
                        mTrackingDataList.addAll(categoryListEX.getThreadlist());
                        boolean isSearchPage = mIsSearchPage;
                        if (mIsRefresh) {
                            mAdapter.setList(mDataList);
                            mAdapter.notifyDataSetChanged();
                            mListView.stopRefresh(DateTimeUtil.getDate());
                            // Twenty is the page size requested in getMapParam, so a page of fewer
                            // rows, for example 15, means there is no next page and loading is
                            // turned off; a full page of 20 turns it back on and shows the hint.
                            if (mDataList.size() < 20) {
                                mListView.disablePullLoad();
                            } else {
                                mListView.setPullLoadEnable(CatSpecResultFragment.this);
                                mListView.showLoadMoreHint();
                            }
                            // After a refresh, the list scrolls back to the first row.
                            mListView.setSelection(0);
                        } else {
                            mAdapter.addList(mDataList);
                            mAdapter.notifyDataSetChanged();
                            mListView.stopLoadMore();
                            if (mDataList.size() < 20) {
                                mListView.disablePullLoad();
                            }
                        }
                    }
                }
            }
        }

        // Network or parsing failure: it applies the same first-page-only error page rule as a bad
        // status and stops both spinners. The page counter keeps whatever loadMore set.
        @Override
        public void onFailure(Call<CategoryListEX> call, Throwable t) {
            super.onFailure(call, t);
            if (null != getActivity() && !getActivity().isFinishing()) {
                hideProgressBar();
                if (page == 1 && mDataList != null && mDataList.isEmpty()) {
                    mAdapter.setList(mDataList);
                    mAdapter.notifyDataSetChanged();
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
            }
        }
    };

    /**
     * Reads the keyword from the hosting activity, so this throws ClassCastException under any
     * other activity. An empty keyword shows a hint toast and sends nothing. The request uses
     * mParamMap as it stands; searchText itself is not added to it.
     */
    public void doSearch() {
        String searchText = ((CatSpecSearchActivity) getActivity()).getSearchKeyword();
        if (searchText.isEmpty()) {
            showToast(R.string.cat_spec_search_hit);
            return;
        }
        displayProgressBar();
        RequestManager.getInstance().catListRequest(mCallbackCateList, mParamMap);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Stops both spinners and shows the error page when mCatList holds nothing; the isRefresh
     * argument is not read.
     */
    private void refreshFailedList(boolean isRefresh) {
        mListView.stopRefresh(DateTimeUtil.getDate());
        mListView.stopLoadMore();
        if (mCatList == null || mCatList.isEmpty()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the category content screen with the item's tid converted to a string; a null item
     * does nothing.
     */
    public void jumpToDiffActivity(CategorySearchItem item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), CategoryContentActivity.class);
        intent.putExtra("tid", String.valueOf(item.getTid()));
        startActivity(intent);
    }

    /**
     * Replaces the whole parameter map with the given one. Only when isFilter is true does it call
     * refresh, which then puts page 1 and start 0 into the map.
     */
    private void searchCategoryList(Map<String, String> map, boolean isFilter) {
        mParamMap.clear();
        mParamMap.putAll(map);
        if (isFilter) {
            refresh();
        }
    }

    private Map<String, String> getMapParam() {
        // The base query asks for 20 rows with the category, typeid, keyword, city and the current
        // page and cursor. Filter entries are put afterwards, so a filter key with the same name
        // as a base key wins. For example, SELECTED_HASH {suburb: [X]} adds suburb=X.
        Map<String, String> map = RequestParams.getInstance().catListParamsMap(20, fid,
                typeid, mKeyword, cityValue, page, mLastPost);
        // add the first selected value of every filter
        for (Map.Entry<String, ArrayList> entry : SELECTED_HASH.entrySet()) {
            if (null != entry.getValue()) {
                List list = entry.getValue();
                if (list.size() > 0) {
                    map.put(entry.getKey(), (String) list.get(0));
                    Log.d("lhu", "filter=" + entry.getKey() + ";value=" + (String) list.get(0));
                }
            }
        }
        return map;
    }

    /**
     * Rebuilds the parameters from the current filter selections; true also fires a fresh
     * first-page request.
     */
    public void showCategoryList(boolean isFilter) {
        searchCategoryList(getMapParam(), isFilter);
    }

    /**
     * init DropDownMenu
     */
    private void initDropdownMenu(List<MenuListBean> menuListBeanList) {
        // Each config bean of type 1 becomes a SingleMenuView, and type 2 becomes a
        // SpecialMenuView. Other types add no view and no tab text, while titles are set by the
        // loop index i.
        ArrayList<String> mTextArray = new ArrayList<String>();
        for (int i = 0; i < menuListBeanList.size(); i++) {
            MenuListBean inerModel = menuListBeanList.get(i);
            switch (inerModel.getType()) {
                case 1:
                    boolean isSuburb = false;
                    boolean isCarmake = false;
                    int hotMenuNum = -1;
                    // A hot count is passed only when the tab's first item sends suburb or
                    // carmake. mHotCount holds the value left by the last of updateSuburbMenu or
                    // updateAPIMenu to run during buildMenuListBeanList.
                    if (mHotCount > 0) {
                        String name = inerModel.getMenuItemBeanList().get(0).getHttpParamName();
                        if (name.equals("suburb") || name.equals("carmake")) {
                            hotMenuNum = mHotCount;
                            isSuburb = true;
                            if (name.equals("carmake")) {
                                isCarmake = true;
                            }
                        }
                    }

                    final SingleMenuView singleMenuView = new SingleMenuView(getActivity(), inerModel.getMenuItemBeanList().get(0).getChildMenuItems(),
                            inerModel.getSelectedValueOnInit(), isSuburb, hotMenuNum, isCarmake);
                    singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
                        @Override
                        public void getValue(String showText, String value, String httpParamName, String type) {
                            // In category 291, a car make pick closes the dropdown and goes
                            // through the model screen, with request code 627 matched in
                            // onActivityResult. Re-picking the current make passes the current
                            // model along. The value "0" skips the screen and resets the make with
                            // an empty model. Every other pick goes to onMenuRefresh.
                            if (fid.equals(String.valueOf(291)) && httpParamName.equals("carmake")) {
                                expandTabView.onPressBack();
                                if (!value.equals("0")) {
                                    Intent intent = new Intent(getActivity(), CarModelActivity.class);
                                    intent.putExtra("carmake", value);
                                    if (value.equals(getSelectValue("carmake"))) {
                                        intent.putExtra("model", getSelectValue("model"));
                                    }
                                    startActivityForResult(intent, 627);
                                } else {
                                    onMenuApiRefresh(showText, value, "");
                                }
                            } else {
                                onMenuRefresh(singleMenuView, showText, value, httpParamName, type, "", "");
                            }
                        }
                    });

                    // The tab text is the view's own text when the config names an initial
                    // selection, and the config's default label otherwise; the title set below
                    // always uses the view's text.
                    if (inerModel.getSelectedValueOnInit() != null) {
                        mTextArray.add(singleMenuView.getShowText());
                    } else {
                        mTextArray.add(inerModel.getDefaultShowText());
                    }
                    mViewArray.add(singleMenuView);
                    expandTabView.setTitle(singleMenuView.getShowText(), i);
                    break;
                case 2:
                    SpecialMenuView mixSpecialSingleMenuView = new SpecialMenuView(getActivity(), inerModel.getMenuItemBeanList());

                    mTextArray.add(inerModel.getDefaultShowText());
                    mixSpecialSingleMenuView.setOnSelectListener(new SpecialMenuView.OnSelectListener() {
                        @Override
                        public void getValue(ArrayList<SpecialItemBean> mSelectList) {
                            onSpecialViewConfirm(mSelectList);
                        }
                    });
                    mViewArray.add(mixSpecialSingleMenuView);
                    expandTabView.setTitle(mixSpecialSingleMenuView.getShowText(), i);
                    break;
            }
        }

        // The tab texts, the dropdown views and the list are passed together; the button callback
        // is left empty.
        expandTabView.setValue(mTextArray, mViewArray, mListView);
        expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
            @Override
            public void onClick(int selectPosition) {
            }
        });
    }

    private List<MenuListBean> buildMenuListBeanList() {
        List<MenuListBean> mBeanList = new ArrayList<>();

        // Each select_menu entry of the category's FilterMenu becomes one tab bean of type 1. A
        // missing or empty configuration hides the tab border and returns an empty list, so no
        // dropdown is built.
        FilterMenu fm = DataUtil.getCategoryFilterParam(getActivity(), fid);
        if (fm != null && fm.getSelect_menu() != null && fm.getSelect_menu().size() > 0) {
            for (int i = 0; i < fm.getSelect_menu().size(); i++) {
                FilterMenu.FilterItem filterItem = fm.getSelect_menu().get(i);
                MenuListBean bean = new MenuListBean();
                bean.setDefaultShowText(filterItem.getLabel());

                bean.setType(1);
                ArrayList<MenuItemBean> menuItemBeansList = new ArrayList<>();
                MenuItemBean itemBean = new MenuItemBean();
                itemBean.setHttpParamName(filterItem.getPost_key());
                itemBean.setName(filterItem.getLabel());
                itemBean.setType(filterItem.getType());
                ArrayList<MenuItemBean> childMenuItems = new ArrayList<>();

                // The option source depends on the item type. A select on suburb uses the city's
                // suburb list, and other selects use their listed options. The api type uses the
                // car make lists. filters becomes a type 2 tab, and rents a type 3 tab with no
                // options.
                switch (itemBean.getType()) {
                    case "select":
                        if (itemBean.getHttpParamName().equals("suburb")) {
                            updateSuburbMenu(itemBean, childMenuItems);
                        } else {
                            updateMenu(filterItem, itemBean, childMenuItems);
                        }
                        break;

                    case "api":
                        updateAPIMenu(filterItem, itemBean, childMenuItems);
                        break;

                    case "filters":
                        bean.setType(2);
                        break;

                    case "rents":
                        bean.setType(3);
                        break;

                    default:
                        break;
                }

                // A filters tab holds one item bean per filter_array entry instead of the single
                // item bean used by the other types.
                if (!filterItem.getType().equals("filters")) {
                    itemBean.setChildMenuItems(childMenuItems);
                    menuItemBeansList.add(itemBean);
                } else {
                    ArrayList<FilterMenu.FilterItem> filterArray = fm.getFilter_array();
                    updateFilterArray(filterArray, menuItemBeansList);
                }

                bean.setMenuItemBeanList(menuItemBeansList);
                mBeanList.add(bean);
            }
        } else {
            expandtab_view_border.setVisibility(View.GONE);
        }

        return mBeanList;
    }

    /**
     * Records a single-menu choice in SELECTED_HASH and starts a first-page request. Checkbox
     * items toggle their value in the existing list; for example, [a] with a picked again becomes
     * []. Other items store [value] and change the tab title when the text differs; for example,
     * [a] with b picked becomes [b].
     */
    private void onMenuRefresh(View view, String showText, String value, String httpParamName, String type, String parentHttpParamName, String parentName) {
        Log.e(TAG, ">>>> onMenuRefresh showtext=" + showText
                + ", value=" + value + ", httpParamName=" + httpParamName
                + ", type=" + type + ", parentHttpParamName=" + parentHttpParamName
                + ", parentName=" + parentName);

        // The position is found by identity in mViewArray; at -1 the title update below is
        // skipped.
        final int position = getMenuPositon(view);

        expandTabView.onPressBack();
        ArrayList havedSelected = new ArrayList();
        ArrayList arrayList = SELECTED_HASH.get(httpParamName);

        if (type.equals("checkbox")) {
            // The existing list is mutated in place, so the stored list and havedSelected are the
            // same object.
            if (arrayList != null) {
                if (arrayList.contains(value)) {
                    arrayList.remove(value);
                } else {
                    arrayList.add(value);
                }
                havedSelected = arrayList;
            } else {
                havedSelected.add(value);
            }
            SELECTED_HASH.put(httpParamName, havedSelected);
            Log.e(TAG, "showText =" + showText + ", \u76ee\u524d\u67e5\u8be2\u53c2\u6570=" + SELECTED_HASH);
        } else {
            if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
                expandTabView.setTitle(showText, position);
            }

            if (arrayList != null) {
                // Re-picking the value already stored keeps the existing list unchanged.
                if (!arrayList.contains(value)) {
                    arrayList = new ArrayList();
                    arrayList.add(value);
                }
                havedSelected = arrayList;
            } else {
                havedSelected.add(value);
            }
            SELECTED_HASH.put(httpParamName, havedSelected);
            Log.e(TAG, "showText=" + showText + ", \u76ee\u524d\u67e5\u8be2\u53c2\u6570=" + SELECTED_HASH.toString());
        }
        showCategoryList(true);
    }

    /**
     * Closes the dropdown, stores each confirmed item and its child item if any, then requests
     * page 1 with the merged filters.
     */
    private void onSpecialViewConfirm(List<SpecialItemBean> specialItemBeans) {
        expandTabView.onPressBack();

        for (int i = 0; i < specialItemBeans.size(); i++) {
            helpSpecial(specialItemBeans.get(i));
            SpecialItemBean childItem = specialItemBeans.get(i).getChildItem();
            if (childItem != null) {
                helpSpecial(childItem);
            }
        }

        showCategoryList(true);
    }

    /**
     * A non-empty value replaces the key's list with [value], unless the list already holds it; an
     * empty or null value removes the key, so that filter is dropped from the next query. Beans
     * with no parameter name are ignored.
     */
    private void helpSpecial(SpecialItemBean bean) {
        if (bean != null) {
            String key = bean.getHttpParamName();
            if (key != null && !key.isEmpty()) {
                String value = bean.getValue();
                if (value != null && !value.isEmpty()) {

                    ArrayList havedSelected = new ArrayList();
                    ArrayList arrayList = SELECTED_HASH.get(key);
                    if (arrayList != null) {
                        if (!arrayList.contains(value)) {
                            arrayList = new ArrayList();
                            arrayList.add(value);
                        }
                        havedSelected = arrayList;
                    } else {
                        havedSelected.add(value);

                    }
                    SELECTED_HASH.put(key, havedSelected);
                } else {
                    SELECTED_HASH.remove(key);
                }
            }
        }
    }

    /**
     * Returns the first stored value for the key, or "" when there is none; the car make handler
     * uses it to tell whether the same make was picked again.
     */
    private String getSelectValue(String key) {
        ArrayList arrayList = SELECTED_HASH.get(key);
        if (arrayList != null && arrayList.size() > 0) {
            return (String) arrayList.get(0);
        }
        return "";
    }

    /**
     * The car make tab is assumed to be at position 0. The model is always reset to value1, which
     * is "" from the menu's clear path and the picked model from the model screen.
     */
    private void onMenuApiRefresh(String showText, String value0, String value1) {
        // The make is stored like a single choice under mCarMakeKey, which updateAPIMenu sets
        // while the menu is built. The model list becomes [value1] unless it already holds value1.
        // For example, with model [A] and a reset from the menu, the model becomes [""] and the
        // query sends model as an empty value.
        expandTabView.onPressBack();

        // carmake
        ArrayList havedSelected = new ArrayList();
        ArrayList arrayList = SELECTED_HASH.get(mCarMakeKey);
        if (!expandTabView.getTitle(0).equals(showText)) {
            expandTabView.setTitle(showText, 0);
        }
        if (arrayList != null) {
            if (!arrayList.contains(value0)) {
                arrayList = new ArrayList();
                arrayList.add(value0);
            }
            havedSelected = arrayList;
        } else {
            havedSelected.add(value0);
        }
        SELECTED_HASH.put(mCarMakeKey, havedSelected);

        // carmodel
        arrayList = new ArrayList();
        ArrayList arrayList1 = SELECTED_HASH.get(mCarModelKey);
        if (arrayList1 != null) {
            if (!arrayList1.contains(value1)) {
                arrayList = new ArrayList();
                arrayList.add(value1);
            } else {
                arrayList = arrayList1;
            }
        } else {
            arrayList.add(value1);
        }
        SELECTED_HASH.put(mCarModelKey, arrayList);

        showCategoryList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The model screen returns the make, used as both tab text and value, and the model.
        if (Activity.RESULT_OK == resultCode && requestCode == 627 && data != null) {
            String carMake = data.getStringExtra("carmake");
            onMenuApiRefresh(carMake, carMake, data.getStringExtra("model"));
        }
    }

    /**
     * Identity search over the dropdown views; returns -1 when the view is not among them.
     */
    private int getMenuPositon(View view) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hot suburbs for the current city are merged with the full list by EvberenConfigUtil. mHotCount
     * is set to the number of hot entries so the menu can mark them. Any exception leaves whatever
     * items were already added.
     */
    private void updateSuburbMenu(MenuItemBean itemBean, ArrayList<MenuItemBean> childMenuItems) {
        // Only the first city entry whose value equals cityValue is used; the loop stops after it.
        try {
            ArrayList<CityItem> cityInputArray = DataUtil.getCategoryConfig(getActivity()).getCityInput();
            for (int i = 0; i < cityInputArray.size(); i++) {
                CityItem cityItem = cityInputArray.get(i);
                if (cityItem.getValue().equals(cityValue)) {
                    ArrayList<String> hotoptions = cityItem.getOptions().getValue();
                    mHotCount = hotoptions.size();//热门城市的数量
                    ArrayList<String> combineAreaArray = EvberenConfigUtil.mergeSuburbList(getActivity(), cityValue, hotoptions);
                    if (combineAreaArray != null) {
                        for (int j = 0; j < combineAreaArray.size(); j++) {
                            String suburbItem = combineAreaArray.get(j);
                            MenuItemBean childItemBean = new MenuItemBean();
                            childItemBean.setHttpParamName("suburb");
                            childItemBean.setType(itemBean.getType());
                            childItemBean.setName(suburbItem);
                            childItemBean.setValue(suburbItem);
                            childMenuItems.add(childItemBean);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each option becomes a child item that sends the filter's post key with the option's post
     * value. Any exception ends the loop silently and keeps the items already added.
     */
    private void updateMenu(FilterMenu.FilterItem childTagItem, MenuItemBean itemBean, ArrayList<MenuItemBean> childMenuItems) {
        try {
            String postKey = childTagItem.getPost_key();

            ArrayList<FilterMenu.FilterOption> optionArray = childTagItem.getOptions();
            for (int j = 0; j < optionArray.size(); j++) {
                String optionName = optionArray.get(j).getLabel();
                String optionValue = optionArray.get(j).getPost_value();

                MenuItemBean childItemBean = new MenuItemBean();
                childItemBean.setHttpParamName(postKey);
                childItemBean.setType(itemBean.getType());
                childItemBean.setName(optionName);
                childItemBean.setValue(optionValue);
                childMenuItems.add(childItemBean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set only by updateAPIMenu; it stays null when the configuration has no api menu.
     */
    private String mCarMakeKey;
    private String mCarModelKey;
    /**
     * Sent as typeid in every query and parsed as the plate type in impression records, so it must
     * stay a decimal string.
     */
    private String typeid = "0";
    /**
     * Number of leading hot entries in the suburb or car make list; it is overwritten by whichever
     * of the two builders runs last.
     */
    private int mHotCount = 0;

    private void updateAPIMenu(FilterMenu.FilterItem childTagItem, MenuItemBean itemBean, ArrayList<MenuItemBean> childMenuItems) {
        // Hot makes come first and the full list follows, so the first mHotCount items are the hot
        // ones; for example, 3 hot makes and 40 others give 43 items. Each item uses the make name
        // as both its text and its value.
        mCarMakeKey = childTagItem.getPost_key();
        mCarModelKey = "model";

        CarMake carmake = DataUtil.getCategoryConfig(getActivity()).getCarMake();
        mHotCount = carmake.getHotCarmake().size();
        ArrayList<String> hotCarmakeArray = new ArrayList<>();
        hotCarmakeArray.addAll(carmake.getHotCarmake());
        hotCarmakeArray.addAll(carmake.getCarMakeList());

        for (int i = 0; i < hotCarmakeArray.size(); i++) {
            MenuItemBean childItemBean = new MenuItemBean();
            childItemBean.setHttpParamName(mCarMakeKey);
            childItemBean.setType(itemBean.getType());
            childItemBean.setName(hotCarmakeArray.get(i));
            childItemBean.setValue(hotCarmakeArray.get(i));
            childMenuItems.add(childItemBean);
        }
    }

    /**
     * Each filter_array entry becomes one group of the special menu. select groups get their
     * options and switcher groups get options with submenus, while any other type gets an empty
     * child list but is still added.
     */
    private void updateFilterArray(ArrayList<FilterMenu.FilterItem> filterArray, ArrayList<MenuItemBean> menuItemBeanList) {
        for (int i = 0; i < filterArray.size(); i++) {
            FilterMenu.FilterItem filterItem = filterArray.get(i);
            MenuItemBean itemBean = new MenuItemBean();

            itemBean.setHttpParamName(filterItem.getPost_key());
            itemBean.setName(filterItem.getLabel());
            itemBean.setType(filterItem.getType());
            ArrayList<MenuItemBean> childMenuItems = new ArrayList<>();

            switch (itemBean.getType()) {
                case "select":
                    updateMenu(filterItem, itemBean, childMenuItems);
                    break;

                case "switcher":
                    updateSwitcherMenu(filterItem, itemBean, childMenuItems);
                    break;

                default:
                    break;
            }

            itemBean.setChildMenuItems(childMenuItems);
            menuItemBeanList.add(itemBean);
        }
    }

    /**
     * An option with a submenu gets nested child items that send the submenu's own post key, so a
     * confirmed child item is stored under that key by helpSpecial.
     */
    private void updateSwitcherMenu(FilterMenu.FilterItem filterItem, MenuItemBean itemBean, ArrayList<MenuItemBean> menuItems) {
        String filterKey = filterItem.getPost_key();

        ArrayList<FilterMenu.FilterOption> optionArray = filterItem.getOptions();
        for (int j = 0; j < optionArray.size(); j++) {
            String optionName = optionArray.get(j).getLabel();
            String optionValue = optionArray.get(j).getPost_value();

            MenuItemBean childItemBean = new MenuItemBean();
            childItemBean.setHttpParamName(filterKey);
            childItemBean.setType(itemBean.getType());
            childItemBean.setName(optionName);
            childItemBean.setValue(optionValue);

            FilterMenu.Submenu submenus = optionArray.get(j).getSubmenu();
            if (submenus != null) {
                String subKey = submenus.getPost_key();
                ArrayList<FilterMenu.FilterOption> suboption = submenus.getOptions();
                ArrayList<MenuItemBean> subMenuItems = new ArrayList<>();

                for (int k = 0; k < suboption.size(); k++) {
                    MenuItemBean subItemBean = new MenuItemBean();
                    subItemBean.setHttpParamName(subKey);
                    subItemBean.setType(itemBean.getType());
                    subItemBean.setValue(suboption.get(k).getPost_value());
                    subItemBean.setName(suboption.get(k).getLabel());
                    subMenuItems.add(subItemBean);
                }

                childItemBean.setChildMenuItems(subMenuItems);
            }

            menuItems.add(childItemBean);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // On hiding, it sends one impression record for every row collected in mTrackingDataList,
        // before the base class handles the change.
        if (!visible) {
            List<CommonData> commonDatas = constructCommonData();
            saveTrackingData(commonDatas, null);
        }
        super.onVisibilityChanged(visible);
    }

    /**
     * One view record per tracked row, with pvUvType 1. divisionPoint is 1-based, so index 0 gives
     * "1". Ad rows send the numeric ad id; other rows send the tid, fid and the fragment's typeid.
     * The city, ad id, tid and typeid must be decimal strings, or Integer.parseInt throws.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDatas = new ArrayList<CommonData>();
        if (mTrackingDataList != null && mTrackingDataList.size() > 0) {
            for (int position = 0; position < mTrackingDataList.size(); position++) {
                CommonData commonData = new CommonData();
                commonData.pvUvType = 1;
                commonData.form = "S";
                commonData.attr = "b";
                commonData.classify = "3";
                commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                commonData.pageType = "CI";
                commonData.pageTypeId = "1";
                commonData.dataPoint = "3";
                commonData.divisionPoint = String.valueOf(position + 1);//from 1

                CategoryItem item = mTrackingDataList.get(position);
                if (item.getIsAds() == 1) {
                    commonData.bizId = Integer.parseInt(item.getAd_id());
                    commonData.bizIdType = 1;
                    commonData.bizAdType = 10;
                } else {
                    commonData.bizId = Integer.parseInt(mTrackingDataList.get(position).getTid());
                    commonData.bizIdType = 3;
                    commonData.bizPlateId = mTrackingDataList.get(position).getFid();
                    commonData.bizPlateTypeId = Integer.parseInt(typeid);
                }
                commonData.bizKeyword = mKeyword;

                commonDatas.add(commonData);
            }
        }
        return commonDatas;
    }

    /**
     * A single click record with pvUvType 2, shaped like the impression records, except that the
     * position comes from the item itself plus one and the plate type is parsed from the item's
     * own typeid.
     */
    private List<CommonData> constructClickData(CategoryItem item) {
        List<CommonData> commonDatas = new ArrayList<CommonData>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "S";
        commonData.attr = "b";
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        commonData.pageType = "CI";
        commonData.pageTypeId = "1";
        commonData.dataPoint = "3";
        commonData.divisionPoint = String.valueOf(item.getPosition() + 1);

        if (item.getIsAds() == 1) {
            commonData.bizId = Integer.parseInt(item.getAd_id());
            commonData.bizIdType = 1;
            commonData.bizAdType = 10;
        } else {
            commonData.bizId = Integer.parseInt(item.getTid());
            commonData.bizIdType = 3;
            commonData.bizPlateId = item.getFid();
            commonData.bizPlateTypeId = Integer.parseInt(item.getTypeid());
        }

        commonData.bizKeyword = mKeyword;
        commonDatas.add(commonData);
        return commonDatas;
    }
}
