/*
 * Shows a paged list of category search results for the inherited keyword and category, with
 * dropdown filter tabs built from that category's filter configuration. Each category selection
 * rebuilds the tabs and the selection state in SELECTED_HASH. Each filter pick writes into
 * SELECTED_HASH, and the first value per key is merged into fresh request parameters in mParamMap
 * before a refresh. refresh resets page and cursor and loadMore advances them; both go through
 * search to one shared callback, which replaces or appends rows, toggles the empty and error views
 * and enables or disables pull-to-load. Picking a make under fid 291 detours through a model
 * screen whose answer returns through onActivityResult.
 */
package com.evberen.yeeyiandroidapp.ui.search.category;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CatSpecSearchListAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CarMake;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.category.FilterMenu;
import com.evberen.yeeyiandroidapp.entity.search.SearchPullDownCategoryBean;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as both the pull-to-refresh and the load-more listener of the XListView, so the list's
 * gestures arrive in onRefresh and onLoadMore, which forward to refresh and loadMore.
 */
public class SearchCategoryResultActivity extends SearchCategoryBaseActivity
        implements IXListViewRefreshListener, IXListViewLoadMore {
    /**
     * Log tag used by onMenuRefresh when it logs each selection and the resulting query
     * parameters.
     */
    private final String TAG = "新搜索结果页";
    @BindView(R.id.newsListView)
    XListView mListView;
    @BindView(R.id.expandtab_view)
    ExpandTabView expandTabView;
    /**
     * Menu views in the order they were added as tabs; getMenuPositon maps a view back to its
     * index here, which is then used as the tab position for setTitle.
     */
    private ArrayList<View> mViewArray;
    /**
     * Maps an HTTP parameter name to the values chosen for it. Only element 0 of each list reaches
     * the request (see getMapParam), while checkbox menus may hold several. A new table is created
     * on every category selection, so filters from the previous category are dropped.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.expandtab_view_border)
    ColorTextView expandtab_view_border;

    /**
     * Parameters for catListRequest. searchCategoryList clears and refills it from getMapParam,
     * and refresh and loadMore then overwrite its page and start entries before each request.
     */
    private Map<String, String> mParamMap;

    /**
     * One-based page number: refresh sets it to 1 and loadMore increments it. The callback uses
     * page == 1 to decide whether the empty view or the network-error view may be shown.
     */
    private int page = 1;
    /**
     * Never reassigned in this class, so "0" is always passed as typeid to catListParamsMap.
     */
    private String typeid = "0";
    /**
     * Cursor sent as the start parameter. It is 0 on refresh, and loadMore lowers it to the
     * smallest non-zero lastpost seen among the loaded rows.
     */
    private long mLastPost = 0;
    /**
     * Tells the callback whether a response replaces the list (true, set by refresh) or is
     * appended to it (false, set by loadMore).
     */
    private boolean mIsRefresh = false;

    private CatSpecSearchListAdapter mAdapter;
    /**
     * The list the adapter shows. Its reference is replaced on refresh, so every replacement is
     * followed by mAdapter.setList to keep the adapter on the same list.
     */
    private List<CategoryItem> mDataList = new ArrayList<>();
    /**
     * Created in initData and cleared by setKeyword on each new keyword.
     */
    private List<CategorySearchItem> mCatList;

    /**
     * Read by the callback: while it is false, an empty result also disables pull-to-load.
     */
    private boolean mIsSearchPage = false;
    /**
     * City read from shared preferences; it is sent with every request and selects which city's
     * suburbs fill the suburb menu.
     */
    public String cityValue;
    /**
     * Number of hot entries at the head of the suburb or car make menu. updateSuburbMenu or
     * updateAPIMenu sets it while buildMenuListBeanList runs, which happens before
     * initDropdownMenu reads it.
     */
    private int mHotCount = 0;

    /**
     * Post key of the "api" menu, stored by updateAPIMenu; onMenuApiRefresh writes the chosen make
     * under this key and the model under mCarModelKey.
     */
    private String mCarMakeKey;
    private String mCarModelKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_result);
        // Views are bound before initData and initView because the list setup, the error view
        // listener and the menu building all use the @BindView fields.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        // cityValue is set before super.initData, so it is already available if that call leads
        // into setSelectedCategory, whose suburb menu and request parameters use it.
        cityValue = SharedUtils.getCityValue(this);
        super.initData();

        mCatList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        initListView();
        // Tapping the network-error view hides it and retries from the first page.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                refresh();
            }
        });

        mNetworkErrorView.setVisibility(View.GONE);
        // Issues the first request with the current filters. getMapParam reads SELECTED_HASH and
        // searchCategoryList writes mParamMap, so initCategoryData must already have run through
        // setSelectedCategory by this point.
        showCategoryList(true);
    }

    private void updateAdapter() {
        // 按分类 fid 选择列表显示模式
        int type = SystemUtils.strToInt(mSelectedCategoryFid);
        switch (type) {
            case 142:
                mAdapter.setMode(1);
                break;
            case 161:
                mAdapter.setMode(2);
                break;
            case 291:
            case 304:
                mAdapter.setMode(3);
                break;
            case 0:
                mAdapter.setMode(4);
                break;
            default:
                mAdapter.setMode(0);
                break;
        }
    }

    private void initListView() {
        // The adapter is created here and not earlier, which is why setSelectedCategory and
        // setKeyword check it for null.
        mAdapter = new CatSpecSearchListAdapter(this);
        mAdapter.setSearchKeyword(mKeyword);
        updateAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        // Row clicks go to clickItem. The favorite callback shows the progress bar while a
        // favorite change is loading and hides it when it ends.
        mAdapter.setListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object entity) {
                clickItem((CategoryItem) entity);
            }
        }, new CatSpecSearchListAdapter.OnClickFavorite() {
            @Override
            public void onFavoriteChange(boolean isLoading) {
                if (isLoading) {
                    displayProgressBar();
                } else {
                    hideProgressBar();
                }
            }
        });
        // Removes a deleted row from the shared list. The contains check skips the redraw when the
        // entity is not in the list.
        mAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDelete(Object entity) {
                if (mDataList.contains(entity)) {
                    mDataList.remove(entity);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.NotRefreshAtBegin();
        String date = DateTimeUtil.getDate();
        mListView.setRefreshTime(date);
        mListView.stopLoadMoreEnd();

        // The adapter starts on an empty list, so a failed first request finds page 1 with an
        // empty list and shows the network-error view.
        mDataList = new ArrayList<>();
        mAdapter.setList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Ordinary rows (getIsAds == 0) open the content screen by tid. Ad rows open an app-scheme
     * link through jumpDetailActivity, or any other URL in WebviewActivity, and report the click
     * when an ad id is present, even if the URL is empty.
     */
    private void clickItem(CategoryItem item) {
        if (item.getIsAds() == 0) {
            //点击非广告列表项处理
            Intent intent = new Intent();
            intent.setClass(this, CategoryContentActivity.class);
            intent.putExtra("tid", item.getTid());
            startActivity(intent);
        } else {
            //点击广告列表项处理
            if (!TextUtils.isEmpty(item.getUrl())) {
                if (item.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(item.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, WebviewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("share", item.getShare());
                    startActivity(intent);
                }
            }
            String adId = item.getAd_id();
            if (!TextUtils.isEmpty(adId)) {
                GlobalInfo.getInstance().clickAds(adId);
            }
        }
        // Runs after every branch, including an ad with no URL, where no screen is started.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }


    /**
     * Parses the link and reads its act and id query parameters. For example,
     * "?act=getNewsContent&id=12" opens NewsDetailActivity with the int extra aid 12, while the
     * other three acts pass id as a string tid. An unknown act, or a missing act or id, starts
     * nothing.
     */
    private void jumpDetailActivity(String queryParameter) {
        if (!TextUtils.isEmpty(queryParameter)) {
            Uri uri = Uri.parse(queryParameter);
            String act = uri.getQueryParameter("act");
            String aid = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(aid)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(this, NewsDetailActivity.class);
                    // Integer.valueOf throws NumberFormatException when the id is not a decimal
                    // integer.
                    intent.putExtra("aid", Integer.valueOf(aid));
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(this, TopicDetailActivity.class);
                    intent.putExtra("tid", aid);
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(this, CategoryContentActivity.class);
                    intent.putExtra("tid", aid);
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(this, MandateContentActivity.class);
                    intent.putExtra("tid", aid);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected boolean doSearch() {
        // Only when the base class accepts the search is the keyword stored in history, handed to
        // the adapter and used for a new first-page request with the current filters.
        boolean canSearch = super.doSearch();
        if (canSearch) {
            SharedUtils.addCategoryHistoryItem(this, mKeyword);
            setKeyword();
            showCategoryList(true);
            setInten();
        }
        return canSearch;
    }

    public void setKeyword() {
        // The checks cover calls that arrive before initData or initListView has created these
        // objects. In that case nothing happens, and the keyword is picked up later by
        // initListView.
        if (mAdapter != null && mListView != null && mCatList != null) {
            mAdapter.setSearchKeyword(mKeyword);
            mListView.stopLoadMoreEnd();
            mCatList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setSelectedCategory(SearchPullDownCategoryBean bean) {
        // The filter tabs and selection state are rebuilt first, so the request that follows uses
        // only the new category's menus. When this runs before initListView, only the menus are
        // built; initListView's updateAdapter and initView's showCategoryList then cover the rest.
        super.setSelectedCategory(bean);

        initCategoryData();
        if (mAdapter != null) {
            updateAdapter();
            showCategoryList(true);
        }
        setInten();
    }

    private void initCategoryData() {
        // Fresh containers, so views and choices from the previous category cannot leak into the
        // new one; expandTabView.initData resets the tab bar before new tabs are added.
        mViewArray = new ArrayList<>();
        SELECTED_HASH = new Hashtable<String, ArrayList>();
        mParamMap = new HashMap<>();
        expandTabView.initData();
        List<MenuListBean> menuListBeanList = buildMenuListBeanList();
        // With no menus, no dropdown is attached; buildMenuListBeanList has already hidden the
        // border in that case.
        if (menuListBeanList != null && menuListBeanList.size() > 0) {
            initDropdownMenu(menuListBeanList);
        }
    }

    private void initDropdownMenu(List<MenuListBean> menuListBeanList) {
        ArrayList<String> mTextArray = new ArrayList<>();
        for (int i = 0; i < menuListBeanList.size(); i++) {
            MenuListBean bean = menuListBeanList.get(i);
            // Type 2 builds a SpecialMenuView and type 1 a SingleMenuView. Type 3 menus match no
            // case and add neither a view nor a tab text.
            switch (bean.getType()) {
                //特殊menu
                case 2:
                    final SpecialMenuView specialMenuView = new SpecialMenuView(this, bean.getMenuItemBeanList());
                    mTextArray.add(bean.getDefaultShowText());
                    specialMenuView.setOnSelectListener(new SpecialMenuView.OnSelectListener() {
                        @Override
                        public void getValue(ArrayList<SpecialItemBean> showTextList) {
                            onSpecialViewConfirm(showTextList);
                        }
                    });
                    mViewArray.add(specialMenuView);
                    expandTabView.setTitle(specialMenuView.getShowText(), i);
                    break;

                //普通menu
                case 1:
                    boolean needChangeIcon = false;
                    boolean needCheckBox = false;
                    int index = -1;
                    // For suburb and carmake menus, the hot count is passed as the index along
                    // with the icon change, and carmake also gets a checkbox. For example, 8 hot
                    // makes give index 8.
                    if (mHotCount > 0) {
                        String paramName = bean.getMenuItemBeanList().get(0).getHttpParamName();
                        if (paramName.equals("suburb") || paramName.equals("carmake")) {
                            index = mHotCount;
                            needChangeIcon = true;
                            if (paramName.equals("carmake")) {
                                needCheckBox = true;
                            }
                        }
                    }
                    final SingleMenuView singleMenuView = new SingleMenuView(this,
                                    bean.getMenuItemBeanList().get(0).getChildMenuItems(),
                                    bean.getSelectedValueOnInit(), needChangeIcon, index, needCheckBox);
                    singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
                        @Override
                        public void getValue(String showtext, String value, String httpParamName, String type) {
                            //汽车分类选择品牌时，进入车型选择页
                            if (mSelectedCategoryFid.equals(String.valueOf(291))
                                    && httpParamName.equals("carmake")) {
                                expandTabView.onPressBack();
                                if (!value.equals("0")) {
                                    Intent intent = new Intent(SearchCategoryResultActivity.this, CarModelActivity.class);
                                    intent.putExtra("carmake", value);
                                    if (value.equals(getSelectValue("carmake"))) {
                                        intent.putExtra("model", getSelectValue("model"));
                                    }
                                    startActivityForResult(intent, 627);
                                } else {
                                    onMenuApiRefresh(showtext, value, "");
                                }
                            } else {
                                // Other menus have no parent parameter, so the parent name and
                                // parent key are passed as empty strings.
                                onMenuRefresh(singleMenuView, showtext, value, httpParamName, type, "", "");
                            }
                        }
                    });
                    // The tab text is the view's own text when an initial value is preselected;
                    // otherwise it is the menu's default label.
                    if (bean.getSelectedValueOnInit() != null) {
                        mTextArray.add(singleMenuView.getShowText());
                    } else {
                        mTextArray.add(bean.getDefaultShowText());
                    }
                    mViewArray.add(singleMenuView);
                    expandTabView.setTitle(singleMenuView.getShowText(), i);
                    break;
            }
        }

        // Hands the tab texts, the menu views and the list to the tab bar; the button listener
        // ignores the clicked position.
        expandTabView.setValue(mTextArray, mViewArray, mListView);
        expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
            @Override
            public void onClick(int selectPosition) {
            }
        });
    }


    /**
     * Compares by identity. It returns -1 when the view is not a tab, and onMenuRefresh then
     * leaves the titles alone.
     */
    private int getMenuPositon(View v) {
        for (int index = 0; index < mViewArray.size(); index++) {
            if (mViewArray.get(index) == v) {
                return index;
            }
        }
        return -1;
    }

    private void onMenuRefresh(View view, String showtext, String value, String param, String type,
                               String parentHttpParamName, String parentName) {
        Log.e(TAG, ">>>> onMenuRefresh showtext=" + showtext + ", value=" + value + ", httpParamName="
                + param + ", type=" + type + ", parentHttpParamName=" + parentHttpParamName +
                ", parentName=" + parentName);
        // The position is looked up before onPressBack closes the menu, because it only depends on
        // the view.
        int position = getMenuPositon(view);
        expandTabView.onPressBack();

        ArrayList preList = new ArrayList();
        ArrayList saveList = SELECTED_HASH.get(param);
        // Checkbox values toggle within the saved list, which is changed in place: with [a],
        // picking b gives [a, b] and picking a again gives [b]. Only b is then sent, because
        // getMapParam uses element 0.
        if (type.equals("checkbox")) {
            if (saveList != null) {
                if (saveList.contains(value)) {
                    saveList.remove(value);
                } else {
                    saveList.add(value);
                }
                preList = saveList;
            } else {
                preList.add(value);
            }
            SELECTED_HASH.put(param, preList);
            Log.e(TAG, "showText =" + showtext + ", 目前查询参数=" + SELECTED_HASH);
        } else {
            // For single-choice menus the tab title follows the pick. A new value replaces the
            // list with [value]; a value already in the list leaves the list unchanged.
            if (position >= 0 && !expandTabView.getTitle(position).equals(showtext)) {
                expandTabView.setTitle(showtext, position);
            }
            if (saveList != null) {
                if (!saveList.contains(value)) {
                    preList = new ArrayList();
                    preList.add(value);
                } else {
                    preList = saveList;
                }
            } else {
                preList.add(value);
            }
            SELECTED_HASH.put(param, preList);
            Log.e(TAG, "showText=" + showtext + ", 目前查询参数=" + SELECTED_HASH.toString());
        }
        // Every menu pick immediately reloads from page 1.
        showCategoryList(true);
    }

    public void showCategoryList(boolean isDisplayProgress) {
        // Builds the full parameter set, and with isDisplayProgress true it also sends the
        // request; false only stores the parameters. Every call in this class passes true.
        Map<String, String> params = getMapParam();
        searchCategoryList(params, isDisplayProgress);
    }

    private Map<String, String> getMapParam() {
        // Starts from the base parameters for 20 rows per page with the current page and cursor;
        // refresh and loadMore overwrite page and start afterwards anyway.
        Map<String, String> params = RequestParams.getInstance().catListParamsMap(20, mSelectedCategoryFid,
                        typeid, mKeyword, cityValue, page, mLastPost);
        // Each filter with a non-empty list adds its first value. For example, {suburb: [X],
        // price: []} adds suburb=X and skips price, and a filter key equal to a base key overrides
        // it.
        Iterator iter = SELECTED_HASH.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (entry.getValue() != null) {
                List<String> values = (List) entry.getValue();
                if (values.size() > 0) {
                    params.put((String) entry.getKey(), values.get(0));
                    Log.d("jdoe", "filter=" + entry.getKey() + ";value=" + values.get(0));
                }
            }
        }

        return params;
    }

    private void searchCategoryList(Map<String, String> map, boolean isDisplayProgress) {
        // Clearing first makes sure a filter removed from SELECTED_HASH also disappears from the
        // request, not just changed ones.
        mParamMap.clear();
        mParamMap.putAll(map);
        if (isDisplayProgress) {
            refresh();
        }
    }

    private RequestCallback<CategoryListEX> mCallbackCateList = new RequestCallback<CategoryListEX>() {
        @Override
        public void onResponse(Call<CategoryListEX> call, Response<CategoryListEX> response) {
            super.onResponse(call, response);
            // Account info is checked before the finishing test, so it runs even when the screen
            // is closing; the UI updates after it are skipped in that case.
            checkAccountInfo(SearchCategoryResultActivity.this, response.body());
            if (isFinishing()) {
                return;
            }
            hideProgressBar();

            // Status 0 with a body counts as success; anything else goes to the error branch
            // below.
            if (response.body() != null && response.body().getStatus() == 0) {
                CategoryListEX result = response.body();
                if (result.getThreadlist() != null && result.getThreadlist().size() > 0) {
                    mEmptyDataView.setVisibility(View.GONE);
                    // On refresh mDataList is replaced by the first page and shared with the
                    // adapter. On load-more the adapter appends the page to that shared list
                    // through addList, and loadMore then reads the cursor from all loaded rows.
                    List<CategoryItem> pageList = result.getThreadlist();
                    boolean isAllCategory = mIsSearchPage;
                    if (mIsRefresh) {
                        mDataList = pageList;
                        mAdapter.setList(mDataList);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh(DateTimeUtil.getDate());
                        // A first page with fewer than 20 rows, the page size requested, means
                        // there is nothing more to load; otherwise load-more is turned back on
                        // after an earlier short page or empty result disabled it.
                        if (mDataList.size() < 20) {
                            mListView.disablePullLoad();
                        } else {
                            mListView.setPullLoadEnable(SearchCategoryResultActivity.this);
                            mListView.showLoadMoreHint();
                        }
                        // Scrolls to the top so a new filter or keyword does not keep the old
                        // scroll offset.
                        mListView.setSelection(0);
                    } else {
                        mAdapter.addList(pageList);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopLoadMore();
                        // A short appended page ends paging. For example, 20 + 20 + 7 rows
                        // disables load-more after the third page.
                        if (pageList.size() < 20) {
                            mListView.disablePullLoad();
                        }
                    }
                } else {
                    // An empty first page clears the rows and shows the empty view. An empty later
                    // page only stops the spinners and keeps the rows already loaded.
                    if (page == 1) {
                        if (mDataList != null) {
                            mDataList.clear();
                            mAdapter.setList(mDataList);
                            mAdapter.notifyDataSetChanged();
                        }
                        mEmptyDataView.setVisibility(View.VISIBLE);
                        mListView.stopLoadMoreEnd();
                    }
                    mListView.stopRefresh(DateTimeUtil.getDate());
                    mListView.stopLoadMore();
                    if (!mIsSearchPage) {
                        mListView.disablePullLoad();
                    }
                }
            } else {
                // A failed status shows the network-error view only if nothing is displayed yet;
                // rows that are already loaded stay visible.
                if (page == 1 && mDataList != null && mDataList.isEmpty()) {
                    mAdapter.setList(mDataList);
                    mAdapter.notifyDataSetChanged();
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                    mEmptyDataView.setVisibility(View.GONE);
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call<CategoryListEX> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            hideProgressBar();
            if (page == 1 && mDataList != null && mDataList.isEmpty()) {
                mAdapter.setList(mDataList);
                mAdapter.notifyDataSetChanged();
                mNetworkErrorView.setVisibility(View.VISIBLE);
                mEmptyDataView.setVisibility(View.GONE);
            }
            mListView.stopRefresh(DateTimeUtil.getDate());
            mListView.stopLoadMore();
        }
    };

    /**
     * 刷新
     */
    private void refresh() {
        // Sets replace mode and writes page and start directly into mParamMap, because getMapParam
        // is not run again here. For example, after reaching page 3 with start 1620, a
        // pull-to-refresh sends page=1 and start=0 with the same filters.
        mIsRefresh = true;
        mLastPost = 0;
        page = 1;
        mParamMap.put("page", String.valueOf(page));
        mParamMap.put("start", String.valueOf(mLastPost));
        search();
    }

    /**
     * Stores the make under mCarMakeKey and the model under "model", and titles the first tab with
     * showtext. It relies on updateAPIMenu having set mCarMakeKey, since Hashtable does not accept
     * a null key.
     */
    private void onMenuApiRefresh(String showtext, String carmake, String model) {
        expandTabView.onPressBack();

        ArrayList preList = new ArrayList();
        ArrayList saveList = SELECTED_HASH.get(mCarMakeKey);
        if (!expandTabView.getTitle(0).equals(showtext)) {
            expandTabView.setTitle(showtext, 0);
        }
        if (saveList != null) {
            if (!saveList.contains(carmake)) {
                preList = new ArrayList();
                preList.add(carmake);
            } else {
                preList = saveList;
            }
        } else {
            preList.add(carmake);
        }
        SELECTED_HASH.put(mCarMakeKey, preList);

        // An empty model is still stored as [""], and because that list is not empty getMapParam
        // sends model="" as well. For example, picking make "0" sends carmake=0 and model="".
        preList = new ArrayList();
        saveList = SELECTED_HASH.get(mCarModelKey);
        if (saveList != null) {
            if (!saveList.contains(model)) {
                preList = new ArrayList();
                preList.add(model);
            } else {
                preList = saveList;
            }
        } else {
            preList.add(model);
        }
        SELECTED_HASH.put(mCarModelKey, preList);
        showCategoryList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The model screen returns the make, used as both tab text and value, and the model.
        if (RESULT_OK == resultCode && requestCode == 627 && data != null) {
            String carmake = data.getStringExtra("carmake");
            onMenuApiRefresh(carmake, carmake, data.getStringExtra("model"));
        }
    }

    /**
     * Returns the first chosen value for key, or "" when nothing is chosen; used to send the
     * current model along when the same make is picked again.
     */
    private String getSelectValue(String key) {
        ArrayList<String> valueList = SELECTED_HASH.get(key);
        if (valueList != null && valueList.size() > 0) {
            return valueList.get(0);
        }
        return "";
    }


    /**
     * Applies every confirmed item and its child item to SELECTED_HASH and then issues one
     * request, instead of one request per item.
     */
    private void onSpecialViewConfirm(List<SpecialItemBean> showTextList) {
        expandTabView.onPressBack();
        for (int index = 0; index < showTextList.size(); index++) {
            helpSpecial(showTextList.get(index));
            SpecialItemBean _childSpec = showTextList.get(index).getChildItem();
            if (_childSpec != null) {
                helpSpecial(_childSpec);
            }
        }
        showCategoryList(true);

    }

    /**
     * Items without a parameter name are ignored. An empty value removes the key, which clears
     * that filter from the next request; otherwise the same keep-or-replace rule as onMenuRefresh
     * applies.
     */
    private void helpSpecial(SpecialItemBean specialItem) {
        if (specialItem != null && specialItem.getHttpParamName() != null &&
                !specialItem.getHttpParamName().isEmpty()) {
            String param = specialItem.getHttpParamName();
            String value = specialItem.getValue();

            if (value != null && !value.isEmpty()) {
                ArrayList preList;
                ArrayList saveList = SELECTED_HASH.get(param);
                preList = new ArrayList();
                if (saveList != null) {
                    if (!saveList.contains(value)) {
                        preList = new ArrayList();
                        preList.add(value);
                    } else {
                        preList = saveList;
                    }
                } else {
                    preList.add(value);
                }
                SELECTED_HASH.put(param, preList);
            } else {
                SELECTED_HASH.remove(param);
            }
        }
    }


    /**
     * Creates one MenuListBean per select_menu entry, type 1 by default. "filters" entries become
     * type 2 and draw their items from filter_array, "rents" entries become type 3, "api" entries
     * list car makes, and a "select" entry whose post key is suburb uses the city configuration.
     */
    private List<MenuListBean> buildMenuListBeanList() {
        List<MenuListBean> menuListBeanList = new ArrayList<>();

        FilterMenu mFilterMenuObj = DataUtil.getCategoryFilterParam(this, mSelectedCategoryFid);

        if (mFilterMenuObj != null && mFilterMenuObj.getSelect_menu() != null && mFilterMenuObj.getSelect_menu().size() > 0) {
            ArrayList<FilterMenu.FilterItem> selectMenuList = mFilterMenuObj.getSelect_menu();

            for (int i = 0; i < selectMenuList.size(); i++) {
                FilterMenu.FilterItem selectItem = selectMenuList.get(i);
                MenuListBean menuListBean = new MenuListBean();
                menuListBean.setDefaultShowText(selectItem.getLabel());
                menuListBean.setType(1);

                ArrayList<MenuItemBean> menuItemBeanList = new ArrayList<>();
                MenuItemBean menuItemBean = new MenuItemBean();
                menuItemBean.setHttpParamName(selectItem.getPost_key());
                menuItemBean.setName(selectItem.getLabel());
                menuItemBean.setType(selectItem.getType());

                ArrayList<MenuItemBean> childMenuItemsList = new ArrayList<>();
                switch (menuItemBean.getType()) {
                    case "select":
                        if (menuItemBean.getHttpParamName().equals("suburb")) {
                            updateSuburbMenu(menuItemBean, childMenuItemsList);
                        } else {
                            updateMenu(selectItem, menuItemBean, childMenuItemsList);
                        }
                        break;
                    case "api":
                        updateAPIMenu(selectItem, menuItemBean, childMenuItemsList);
                        break;
                    case "filters":
                        menuListBean.setType(2);
                        break;
                    case "rents":
                        menuListBean.setType(3);
                        break;
                }

                // Menus other than filters hold a single item whose children are the options; a
                // filters menu instead holds one item per filter_array entry.
                if (!selectItem.getType().equals("filters")) {
                    menuItemBean.setChildMenuItems(childMenuItemsList);
                    menuItemBeanList.add(menuItemBean);
                } else {
                    ArrayList<FilterMenu.FilterItem> filterArrayList = mFilterMenuObj.getFilter_array();
                    updateFilterArray(filterArrayList, menuItemBeanList);
                }

                menuListBean.setMenuItemBeanList(menuItemBeanList);
                menuListBeanList.add(menuListBean);
            }
        }else{
            // With no filter configuration the tab border is hidden and an empty list is returned,
            // so initCategoryData skips the dropdown.
            expandtab_view_border.setVisibility(View.GONE);
        }

        return menuListBeanList;
    }

    /**
     * Only "select" and "switcher" filters get option rows; any other type is added with an empty
     * child list.
     */
    private void updateFilterArray(ArrayList<FilterMenu.FilterItem> filterArrayList, ArrayList<MenuItemBean> menuItemBeanList) {
        for (int i = 0; i < filterArrayList.size(); i++) {
            FilterMenu.FilterItem _filterItem = filterArrayList.get(i);
            MenuItemBean _menuItemBean = new MenuItemBean();
            _menuItemBean.setHttpParamName(_filterItem.getPost_key());
            _menuItemBean.setName(_filterItem.getLabel());
            _menuItemBean.setType(_filterItem.getType());

            ArrayList<MenuItemBean> _childMenuList = new ArrayList<>();
            switch (_menuItemBean.getType()) {
                case "select":
                    updateMenu(_filterItem, _menuItemBean, _childMenuList);
                    break;
                case "switcher":
                    updateSwitcherMenu(_filterItem, _menuItemBean, _childMenuList);
                    break;
            }

            _menuItemBean.setChildMenuItems(_childMenuList);
            menuItemBeanList.add(_menuItemBean);
        }
    }

    /**
     * Each option becomes a child row. An option with a submenu gets its own children under the
     * submenu's post key. For example, an option "House" with submenu key rooms and options 1 and
     * 2 yields one row with two children.
     */
    private void updateSwitcherMenu(FilterMenu.FilterItem selectItem,
                                    MenuItemBean menuItemBean,
                                    ArrayList<MenuItemBean> childMenuItemsList) {
        String post_key = selectItem.getPost_key();
        ArrayList<FilterMenu.FilterOption> optionList = selectItem.getOptions();
        for (int i = 0; i < optionList.size(); i++) {
            String label = optionList.get(i).getLabel();
            String post_value = optionList.get(i).getPost_value();

            MenuItemBean _menuItemBean = new MenuItemBean();
            _menuItemBean.setHttpParamName(post_key);
            _menuItemBean.setType(menuItemBean.getType());
            _menuItemBean.setName(label);
            _menuItemBean.setValue(post_value);

            FilterMenu.Submenu submenu = optionList.get(i).getSubmenu();
            if (submenu != null) {
                String sub_post_key = submenu.getPost_key();
                ArrayList<FilterMenu.FilterOption> sub_optionList = submenu.getOptions();

                ArrayList<MenuItemBean> _childMenuList = new ArrayList<>();
                for (int j = 0; j < sub_optionList.size(); j++) {
                    MenuItemBean _menuItemBean2 = new MenuItemBean();
                    _menuItemBean2.setHttpParamName(sub_post_key);
                    _menuItemBean2.setType(menuItemBean.getType());
                    _menuItemBean2.setValue(sub_optionList.get(j).getPost_value());
                    _menuItemBean2.setName(sub_optionList.get(j).getLabel());

                    _childMenuList.add(_menuItemBean2);
                }
                _menuItemBean.setChildMenuItems(_childMenuList);
            }

            childMenuItemsList.add(_menuItemBean);
        }
    }

    private void updateAPIMenu(FilterMenu.FilterItem selectItem,
                               MenuItemBean menuItemBean,
                               ArrayList<MenuItemBean> childMenuItemsList) {
        // These keys are stored here so that onMenuApiRefresh, which runs after the model screen
        // returns, knows where to write the make and the model.
        mCarMakeKey = selectItem.getPost_key();
        mCarModelKey = "model";
        CarMake carMake = DataUtil.getCategoryConfig(this).getCarMake();
        // Hot makes are placed first and the full list follows, so rows 0 to mHotCount-1 are the
        // hot ones. For example, 5 hot and 40 listed makes give 45 rows, with the hot makes at 0
        // to 4; a make in both lists appears twice.
        mHotCount = carMake.getHotCarmake().size();
        ArrayList<String> carMakeList = new ArrayList<>();
        carMakeList.addAll(carMake.getHotCarmake());
        carMakeList.addAll(carMake.getCarMakeList());

        for (int i = 0; i < carMakeList.size(); i++) {
            MenuItemBean _menuItemBean = new MenuItemBean();
            _menuItemBean.setHttpParamName(mCarMakeKey);
            _menuItemBean.setType(menuItemBean.getType());
            _menuItemBean.setName(carMakeList.get(i));
            _menuItemBean.setValue(carMakeList.get(i));

            childMenuItemsList.add(_menuItemBean);
        }

    }

    private void updateMenu(FilterMenu.FilterItem selectItem,
                            MenuItemBean menuItemBean,
                            ArrayList<MenuItemBean> childMenuItemsList) {
        // Any exception is swallowed, and the rows added before the failure remain in the menu.
        try {
            String post_key = selectItem.getPost_key();
            ArrayList<FilterMenu.FilterOption> optionList = selectItem.getOptions();
            for (int i = 0; i < optionList.size(); i++) {
                String label = optionList.get(i).getLabel();
                String post_value = optionList.get(i).getPost_value();

                MenuItemBean _menuItemBean = new MenuItemBean();
                _menuItemBean.setHttpParamName(post_key);
                _menuItemBean.setType(menuItemBean.getType());
                _menuItemBean.setName(label);
                _menuItemBean.setValue(post_value);

                childMenuItemsList.add(_menuItemBean);
            }
        } catch (Exception ex) {

        }
    }

    private void updateSuburbMenu(MenuItemBean menuItemBean, ArrayList<MenuItemBean> childMenuItemsList) {
        try {
            ArrayList<CityItem> suburbInput = DataUtil.getCategoryConfig(this).getCityInput();
            for (int i = 0; i < suburbInput.size(); i++) {
                CityItem _cityItem = suburbInput.get(i);
                // Stops at the first city whose value equals cityValue. mHotCount is taken from
                // that city's own suburb list before the merge; if no city matches, the menu stays
                // empty and mHotCount keeps its previous value.
                if (_cityItem.getValue().equals(cityValue)) {
                    ArrayList<String> suburbs = _cityItem.getOptions().getValue();
                    mHotCount = suburbs.size();
                    suburbs = EvberenConfigUtil.mergeSuburbList(this, cityValue, suburbs);
                    if (suburbs != null) {
                        for (int k = 0; k < suburbs.size(); k++) {
                            String _suburb = suburbs.get(k);
                            MenuItemBean _menuItemBean = new MenuItemBean();
                            _menuItemBean.setHttpParamName("suburb");
                            _menuItemBean.setType(menuItemBean.getType());
                            _menuItemBean.setName(_suburb);
                            _menuItemBean.setValue(_suburb);

                            childMenuItemsList.add(_menuItemBean);
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    private void loadMore() {
        mIsRefresh = false;
        // Scans the loaded rows for the smallest non-zero lastpost and sends it as "start", so
        // the server continues below the oldest post already shown. For example, with lastposts
        // 1700, 1650 and 1620 and mLastPost 0, start becomes 1620. Entries whose lastpost parses
        // to 0 are ignored.
        if (mDataList.size() > 0) {
            for (int i = mDataList.size() - 1; i > 0; i--) {
                CategoryItem item = mDataList.get(i);
                long lastPost = SystemUtils.strToLong(item.getLastpost());
                if (lastPost != 0) {
                    if (lastPost < mLastPost || mLastPost == 0) {
                        mLastPost = lastPost;
                    }
                }
            }
        }

        // The page is advanced after the cursor is computed, so one request carries both. For
        // example, the second scroll-down sends page=3 together with the lowest lastpost loaded so
        // far.
        page++;

        mParamMap.put("page", String.valueOf(page));
        mParamMap.put("start", String.valueOf(mLastPost));

        search();
    }

    protected void search() {
        // The progress bar is shown for every request; the callback hides it on success, on a
        // failed status and on failure.
        displayProgressBar();
        // With fid "0" the all-category search is used, which sends only keyword, city, page and a
        // page size of 20, so menu filters and the start cursor are not sent; any other fid sends
        // the whole mParamMap.
        if (mSelectedCategoryFid.equals("0")) {
            RequestManager.getInstance().searchCategoryAll(mCallbackCateList, mKeyword, cityValue, page, 20);
        } else {
            RequestManager.getInstance().catListRequest(mCallbackCateList, mParamMap);
        }
    }

    private void setInten() {

    }
}
