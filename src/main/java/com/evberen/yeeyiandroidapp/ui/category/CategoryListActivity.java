/*
 * Shows a filterable, searchable list of posts for one board. The launching intent supplies the
 * board id, the type, the city and an optional preset filter. Drop-down filter menus are built
 * from the board's filter config, and a CategoryListFragment loads and shows the list. Every
 * filter choice is stored in SELECTED_HASH, keyed by HTTP parameter name; getMapParam merges the
 * first value of each entry with the paging and search parameters, and showCategoryList passes
 * that map to the fragment. initData must run before initView, because menu building and fragment
 * setup read the fields it fills.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.category.CarMake;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.category.FilterMenu;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.category.CategoryListFragment;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity3;
import com.evberen.yeeyiandroidapp.utils.ColorSuggestion;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuListBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.SpecialItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.ExpandTabView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SingleMenuView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SpecialMenuView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SpecialRentView;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryListActivity extends BaseActivity3  {

    /**
     * Tag used for this class's log lines.
     */
    public String TAG = CategoryListActivity.class.getSimpleName();

    /**
     * Maps an HTTP parameter name such as "suburb", "carmake" or "model" to its selected values.
     * Only the first element of each list is ever sent, in getMapParam. Entries are written by the
     * menu callbacks, by the preset filter in buildMenuListBeanList and by the car-model result.
     * helpSpecial removes an entry when an item's value is empty.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<>();

    private ExpandTabView expandTabView;

    /**
     * Board name from the intent; shown as the header title and forwarded to the fragment, the
     * search screen and the publish screen.
     */
    public String name = "";
    public String cityName;
    public String cityValue;
    private TextView headTitle;
    private ColorTextView publishBtn;
    private FloatingSearchView mSearchView;

    private FrameLayout mFrameLy;//需要动态加载的Fragment容器
    /**
     * The fragment owns paging; getMapParam reads page and lastpost from it once it exists.
     */
    private CategoryListFragment mFragment;

    /**
     * Built once in initView; constructCommonData also reads it to add one tracking record per
     * filter menu.
     */
    private List<MenuListBean> menuListBeanList;
    /**
     * Menu views in tab order, so an index here equals a tab index in expandTabView; getMapParam
     * does not use it, but getMenuPositon and onMenuRefresh depend on that match.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    /**
     * Sent as the keyword parameter by getMapParam; set to "" when the search action delivers null
     * text.
     */
    private String searchKeyWord = "";
    private String id;
    /**
     * Starts as "0", but initData replaces it with the intent extra, which is null if the extra is
     * absent.
     */
    private String typeid = "0";

    /**
     * Optional preset filter from the intent; only applied when both key and value are non-empty.
     */
    private String mDefaultKey;
    private String mdefaultValue;

    /**
     * Both timestamps are whole seconds (milliseconds divided by 1000) and are sent with the time
     * tracking data.
     */
    public long bizEnterTimeStamp = 0;// 记录进入页面的时间
    public long bizLeaveTimeStamp = 0;// 记录离开页面的时间

    /**
     * Count of leading hot entries in the suburb or car-make list. updateSuburbMenu and
     * updateAPIMenu both write it while menus are built, and initDropdownMenu reads whichever
     * value was written last.
     */
    private int mHotCount = 0;
    /**
     * mCarMakeKey comes from the "api" menu's post key in updateAPIMenu; mCarModelKey is fixed to
     * "model". onMenuApiRefresh writes both into SELECTED_HASH.
     */
    private String mCarMakeKey; // 车型
    private String mCarModelKey; // 车型号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views are looked up first, initData then fills the fields that
        // initView reads. Any exception is caught and printed, so a failing step stops every later
        // step and leaves the screen partly set up.
        try {
            super.onCreate(savedInstanceState);
            // Android requires requestWindowFeature to be called before setContentView, or it
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_category_list);
            findViewById();
            initData();
            initView();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 状态栏颜色条
     */
    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.evberen_blue);
    }


    /**
     * A no-argument helper that only caches the views; it calls the framework's findViewById(int).
     */
    private void findViewById() {
        headTitle = (TextView) findViewById(R.id.headTV);
        publishBtn = (ColorTextView) findViewById(R.id.publish_btn);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        mSearchView = (FloatingSearchView) findViewById(R.id.floating_search_view);
        mFrameLy = (FrameLayout) findViewById(R.id.fragment_content);
    }

    private void initView() {

        // name is filled by initData, which has already run by this point.
        headTitle.setText(name);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        initSearchBar();

        // Menus are built before the fragment is created. buildMenuListBeanList also puts the
        // preset filter into SELECTED_HASH, so the first list load already includes it.
        menuListBeanList = buildMenuListBeanList();
        if (menuListBeanList != null && menuListBeanList.size() > 0) {
            initDropdownMenu(menuListBeanList);
        }



        //传递初始化数据，并加载Fragment
        mFragment = new CategoryListFragment();
        // With a preset filter, the fragment also receives a parameter map up front. That map
        // contains the preset value that was seeded during menu building.
        if (!TextUtils.isEmpty(mDefaultKey) && !TextUtils.isEmpty(mdefaultValue)) {
            mFragment.setNameInfo(name, cityName, cityValue, id, false, getMapParam());
        } else {
            mFragment.setNameInfo(name, cityName, cityValue, id, false);
        }
        // The fragment is added to the fragment_content container. commit() schedules the
        // transaction; it does not run it at once.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_content, mFragment);
        transaction.commit();
        // first load
        showCategoryList(false);

        // A click on the search bar does not search here. It logs a "T" click at position "1" and
        // then opens CatSpecSearchActivity, which receives the board id as "fid" and the fixed
        // plate name "thread".
        mSearchView.setSearchDisable(false);
        mSearchView.setOnSearchClickListener(new FloatingSearchView.OnSearchClickListener() {

            @Override
            public void onSearchClick() {
                saveTrackingData(constructClickData("T", "1"), null);

                Intent intent = new Intent();
                intent.setClass(mContext, CatSpecSearchActivity.class);
                intent.putExtra("fid", id);
                intent.putExtra("cityValue", cityValue);
                intent.putExtra("typeid", typeid);
                intent.putExtra("plateName", "thread");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
            }
        });
    }
    /**
     * 搜索栏
     */
    private void initSearchBar() {

        // onSearchAction gets null text when the search is closed. In that case the keyword is
        // cleared and any open drop-down is collapsed. Any non-null text, even empty, opens
        // CategorySearchActivity with that keyword.
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                Log.d(TAG, "onSuggestionClicked()");
                //暂时忽略
            }

            @Override
            public void onSearchAction(String text) {
                Log.d(TAG, "start onSearchAction()");

                if (text == null) {
                    searchKeyWord = "";
                    //关闭搜索操作，展开筛选栏目
                    if (expandTabView != null)
                        expandTabView.onPressBack();
                } else {
                    searchKeyWord = text;
                    //开始搜索
                    startSearchActivity();
                }
            }
        });

        //可在这里改变搜索建议的默认颜色
        mSearchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {

            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition) {
                // The cast requires every suggestion given to this search view to be a
                // ColorSuggestion.
                ColorSuggestion colorSuggestion = (ColorSuggestion) item;

                // History suggestions show a grey history icon at 36% opacity. Other suggestions
                // hide the icon with zero alpha and a null drawable.
                if (colorSuggestion.getIsHistory()) {
                    leftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_history_black_24dp, null));

                    Util.setIconColor(leftIcon, Color.parseColor("#9a9a9a"));
                    leftIcon.setAlpha(.36f);
                } else {
                    leftIcon.setAlpha(0.0f);
                    leftIcon.setImageDrawable(null);
                }

                textView.setTextColor(Color.parseColor("#9a9a9a"));
                // The query is matched as literal text in replaceFirst. Only the first match is
                // highlighted.
                String text = colorSuggestion.getBody()
                        .replaceFirst(Pattern.quote(mSearchView.getQuery()), Matcher.quoteReplacement("<font color=\"#787878\">" + mSearchView.getQuery() + "</font>"));
                // For example, with body "city room" and query "room", the text becomes "city
                // <font color="#787878">room</font>", and Html.fromHtml renders it.
                // Matcher.quoteReplacement keeps a '$' or '\' in the query from being read as a
                // group reference.
                textView.setText(Html.fromHtml(text));
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initData() {
        // getExtras() returns null when the intent has no extras. The getString call then throws,
        // and the catch leaves id null, typeid "0" and name "".
        try {
            Bundle bundle = getIntent().getExtras();
            id = bundle.getString("id");
            Log.d("lyy", "id===============================" + id);
            name = bundle.getString("name");
            typeid = bundle.getString("typeid");
            cityValue = bundle.getString("cityValue");
            // An empty or missing city extra falls back to the city value stored by SharedUtils.
            if (TextUtils.isEmpty(cityValue)) {
                cityValue = SharedUtils.getCityValue(mContext);
            }
            cityName = bundle.getString("cityName");

            Log.d("lhu", id + ";typeid=" + typeid + ";name=" + name + ";city=" + cityValue);

            // The preset filter pair; buildMenuListBeanList applies it to the menu whose post key
            // equals defaultKey.
            mDefaultKey = bundle.getString("defaultKey");
            mdefaultValue = bundle.getString("defaultValue");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化筛选下拉菜单
     *
     * @param menuListBeanList
     */
    private void initDropdownMenu(List<MenuListBean> menuListBeanList) {

        // Tab titles in tab order. setValue receives this list together with mViewArray, so both
        // must stay the same length and in the same order.
        ArrayList<String> mTextArray = new ArrayList<>();

        for (int i = 0; i < menuListBeanList.size(); i++) {
            MenuListBean menuListBean = menuListBeanList.get(i);
            // Type 1 is a single list, type 2 a SpecialMenuView and type 3 a SpecialRentView, as
            // set in buildMenuListBeanList. Any other type adds nothing to either list.
            int type = menuListBean.getType();
            switch (type) {
                case 1:
                    //mHotCount > 0 显示 `热门` 内容
                    int hot_count = -1;
                    boolean isSingCity = false;
                    boolean isSingCar = false;
                    if (mHotCount > 0) {
                        // A type-1 MenuListBean holds exactly one MenuItemBean, built in
                        // buildMenuListBeanList, so index 0 is its only item.
                        String keyName = menuListBean.getMenuItemBeanList().get(0).getHttpParamName();
                        if (keyName.equals("suburb") || keyName.equals("carmake")) {
                            hot_count = mHotCount;
                            isSingCity = true;
                            isSingCar = keyName.equals("carmake") ? true : false;
                        }
                    }

                    //单菜单类型，如: 子论坛
                    SingleMenuView singleMenuView = new SingleMenuView(this,
                            menuListBean.getMenuItemBeanList().get(0).getChildMenuItems(),
                            menuListBean.getSelectedValueOnInit(), isSingCity, hot_count, isSingCar);
                    singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
                        @Override
                        public void getValue(String showText, String value, String httpParamName, String type) {

                            // For board id "291" and the "carmake" parameter, the menu collapses.
                            // A make other than "0" opens CarModelActivity, which also gets the
                            // current model if the same make is already selected; onActivityResult
                            // handles the result. Make "0" is applied at once with an empty model.
                            if (id.equals(String.valueOf(291)) && httpParamName.equals("carmake")) {//如果是马肉信息，重新启动车型界面
                                expandTabView.onPressBack();
                                if (!value.equals("0")) {
                                    Intent intent = new Intent(mContext, CarModelActivity.class);
                                    intent.putExtra("carmake", value);
                                    if (value.equals(getSelectValue("carmake"))) {
                                        intent.putExtra("model", getSelectValue("model"));
                                    }

                                    // The same request code is checked in onActivityResult.
                                    startActivityForResult(intent, 0x273);
                                } else {
                                    onMenuApiRefresh(showText, value, "");
                                }
                            } else {
                                // All other boards and parameters go through the common
                                // single-select path, with no parent name.
                                onMenuRefresh(singleMenuView, showText, value, httpParamName, type, "", "");
                            }
                        }
                    });
                    // With a preset value, the tab title comes from the menu view, which knows the
                    // label of that preset.
                    if (menuListBean.getSelectedValueOnInit() != null) { //区别于用户选择。
                        mTextArray.add(singleMenuView.getShowText());
                    } else {
                        mTextArray.add(menuListBean.getDefaultShowText());
                    }
                    mViewArray.add(singleMenuView);
                    expandTabView.setTitle(singleMenuView.getShowText(), i);
                    break;
                case 2:
                    // The view receives every MenuItemBean built by updateFilterArray. On confirm
                    // it returns the chosen items, and onSpecialViewConfirm applies them all at
                    // once.
                    SpecialMenuView specialMenuView = new SpecialMenuView(this, menuListBean.getMenuItemBeanList());
                    mTextArray.add(menuListBean.getDefaultShowText());
                    specialMenuView.setOnSelectListener(new SpecialMenuView.OnSelectListener() {

                        @Override
                        public void getValue(ArrayList<SpecialItemBean> listValues) {
                            onSpecialViewConfirm(listValues);
                        }
                    });
                    mViewArray.add(specialMenuView);
                    expandTabView.setTitle(specialMenuView.getShowText(), i);
                    break;
                case 3:
                    //备注：跟类型 2 一样，只是 onSelectListener 实现不一样
                    SpecialRentView specialRentView = new SpecialRentView(this, menuListBean.getMenuItemBeanList());
                    mTextArray.add(menuListBean.getDefaultShowText());
                    specialRentView.setOnSelectListener(new SpecialRentView.OnSelectListener() {

                        @Override
                        public void getValue(String showText, String value, String httpParamName, String type) {
                            // Rent choices take the same path as single-select menus, keyed by the
                            // rent view so getMenuPositon can find its tab.
                            onMenuRefresh(specialRentView, showText, value, httpParamName, type, "", "");
                        }
                    });
                    mViewArray.add(specialRentView);
                    expandTabView.setTitle(specialRentView.getShowText(), i);
                    break;
                default:
                    break;
            }
        }
        // Passes the titles and views together, with mFrameLy as the container.
        expandTabView.setValue(mTextArray, mViewArray, mFrameLy);
        // A tab tap clears search focus and logs an "F" click. The int overload of
        // constructClickData turns the 0-based index into a 1-based position.
        expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                if (mSearchView != null)
                    mSearchView.setSearchFocused(false);
                saveTrackingData(constructClickData("F", index), null);
            }
        });
    }

    /**
     * Collapses the menu and records the choice. For "checkbox" the existing list is changed in
     * place: ["a"] plus "a" gives [], ["a"] plus "b" gives ["a","b"], and no list gives ["b"]. An
     * emptied list stays in the map, and getMapParam skips it. For other types the tab title is
     * updated, a list that already holds the value is kept, and otherwise the list becomes just
     * the new value: ["a"] plus "b" gives ["b"]. The list then reloads.
     */
    private void onMenuRefresh(View view, String showText, String value, String httpParamName, String type, String parentHttpParamName, String parentName) {
        Log.e(TAG, ">>>> onMenuRefresh showtext=" + showText + ", value=" + value + ", httpParamName=" + httpParamName + ", type=" + type + ", parentHttpParamName=" + parentHttpParamName + ", parentName=" + parentName);
        // Returns -1 when the view is not a tab, and the title update below is then skipped.
        int positon = getMenuPositon(view);
        expandTabView.onPressBack();
        ArrayList itemValues = new ArrayList();
        ArrayList list = SELECTED_HASH.get(httpParamName);
        if (type.equals("checkbox")) {
            if (list != null) {
                if (list.contains(value)) {
                    //如果之前选过且再次选中则移除
                    list.remove(value);
                } else {
                    //否则添加
                    list.add(value);
                }
                itemValues = list;
            } else {
                itemValues.add(value);
            }
            SELECTED_HASH.put(httpParamName, itemValues);
            Log.e(TAG, "showText =" + showText + ", 目前查询参数=" + SELECTED_HASH);
        } else {
            if (positon >= 0) {
                String title = expandTabView.getTitle(positon);
                if (!title.equals(showText)) {
                    expandTabView.setTitle(showText, positon);
                }
            }
            if (list != null) {
                if (list.contains(value)) {
                    itemValues = list;
                } else {
                    itemValues.add(value);
                }
            } else {
                itemValues.add(value);
            }
            SELECTED_HASH.put(httpParamName, itemValues);
            Log.e(TAG, "showText=" + showText + ", 目前查询参数=" + SELECTED_HASH.toString());
        }

        showCategoryList(true);
    }

    /**
     * Collapses the menu and applies each chosen item and its child item, if any, through
     * helpSpecial. It then reloads once, not once per item.
     */
    private void onSpecialViewConfirm(List<SpecialItemBean> listValues) {
        expandTabView.onPressBack();
        for (int i = 0; i < listValues.size(); i++) {
            helpSpecial(listValues.get(i));
            SpecialItemBean child = listValues.get(i).getChildItem();
            if (child != null) {
                helpSpecial(child);
            }
        }
        showCategoryList(true);
    }

    /**
     * Items with no parameter name are ignored. A null or empty value removes that filter.
     * Otherwise the value replaces the current list unless the list already contains it; for
     * example, ["2"] plus "3" gives ["3"].
     */
    private void helpSpecial(SpecialItemBean item) {
        if (item != null && item.getHttpParamName() != null && !item.getHttpParamName().isEmpty()) {
            String httpParamName = item.getHttpParamName();
            String value = item.getValue();
            if (value != null && !value.isEmpty()) {
                ArrayList itemValues = new ArrayList();
                ArrayList list = SELECTED_HASH.get(httpParamName);
                if (list != null) {
                    if (list.contains(value)) {
                        itemValues = list;
                    } else {
                        itemValues = new ArrayList();
                        itemValues.add(value);
                    }
                } else {
                    itemValues.add(value);
                }
                SELECTED_HASH.put(httpParamName, itemValues);
            } else {
                SELECTED_HASH.remove(httpParamName);
            }
        }
    }

    /**
     * Returns the first selected value, or "" when the parameter is absent or its list is empty.
     */
    private String getSelectValue(String httpParamName) {
        ArrayList list = SELECTED_HASH.get(httpParamName);
        if (list != null && list.size() > 0) {
            return (String) list.get(0);
        }
        return "";
    }

    // 组合Menu的刷新处理
    private void onMenuApiRefresh(String showText, String value, String listValue) {
        expandTabView.onPressBack();
        ArrayList itemValues1 = new ArrayList();
        ArrayList itemValues2 = new ArrayList();
        ArrayList list = SELECTED_HASH.get(mCarMakeKey);
        String title = expandTabView.getTitle(0);
        if (!title.equals(showText)) {
            expandTabView.setTitle(showText, 0);
        }

        if (list != null) {
            if (list.contains(value)) {
                itemValues1 = list;
            } else {
                itemValues1 = new ArrayList();
                itemValues1.add(value);
            }
        } else {
            itemValues1.add(value);
        }
        SELECTED_HASH.put(mCarMakeKey, itemValues1);

        list = SELECTED_HASH.get(mCarModelKey);
        if (list != null) {
            if (list.contains(listValue)) {
                itemValues2 = list;
            } else {
                itemValues2 = new ArrayList();
                itemValues2.add(listValue);
            }
        } else {
            itemValues2.add(listValue);
        }
        SELECTED_HASH.put(mCarModelKey, itemValues2);
        showCategoryList(true);
    }

    /**
     * Compares by reference, not equals, so only the exact view instance in mViewArray matches.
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
     * Calls super.onBackPressed() directly, so the search-focus and menu-collapse handling in this
     * class's onBackPressed is skipped.
     */
    @Override
    public void ReturnPreviousPage(View v) {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume~~~");
        // The enter time is reset on every resume, so the time record measures from the most
        // recent resume.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();

        // 需要刷新帖子列表
        if (Constants.CATEGORY_LIST_NEED_REFRESH) {
            Constants.CATEGORY_LIST_NEED_REFRESH = false;
            showCategoryList(true);
        }
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFragment != null) {
            // Stops the fragment's own tracking when the activity pauses.
            mFragment.stopMob();
        }
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        // 所有情况均保存如下信息：
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;

        // Page-open records, per-menu records and the time record are all saved together here,
        // once, when the activity is destroyed.
        saveTrackingData(constructCommonData(), constructTimeData());
        super.onDestroy();
    }


    /*
     构建埋点统计List
    */
    private List<CommonData> constructCommonData() {
        // Builds two "T" records with division points "1" and "3", then one "F" record per filter
        // menu, numbered from 1; three menus give five records. The stored city value, id and
        // typeid must be numeric strings, or Integer.parseInt throws.
        List<CommonData> dataList = new ArrayList<>();

        // 打开页面
        CommonData commonData = TrackingDataUtils.getCommonData("A", "T", 1);
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.divisionPoint = "1";
        commonData.pageType = "CI";
        commonData.pageTypeId = "1";
        commonData.bizPlateId = Integer.parseInt(id);
        commonData.bizPlateTypeId = Integer.parseInt(typeid);
        dataList.add(commonData);

        CommonData commonData1 = TrackingDataUtils.getCommonData("A", "T", 1);
        commonData1.classify = "3";
        commonData1.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData1.divisionPoint = "3";
        commonData1.pageType = "CI";
        commonData1.pageTypeId = "1";
        commonData1.bizPlateId = Integer.parseInt(id);
        commonData1.bizPlateTypeId = Integer.parseInt(typeid);
        dataList.add(commonData1);

        // 筛选按钮
        if (menuListBeanList != null && menuListBeanList.size() > 0) {
            for (int i = 0; i < menuListBeanList.size(); i++) {
                CommonData dropMenu = TrackingDataUtils.getCommonData("A", "F", 1);
                dropMenu.classify = "3";
                dropMenu.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
                dropMenu.divisionPoint = String.valueOf(i + 1);
                dropMenu.pageType = "CI";
                dropMenu.pageTypeId = "1";
                dropMenu.bizPlateId = Integer.parseInt(id);
                dropMenu.bizPlateTypeId = Integer.parseInt(typeid);
                dataList.add(dropMenu);
            }
        }

        return dataList;
    }

    /*
     构建埋点统计Time
    */
    private TimeData constructTimeData() {
        // The city comes from the stored setting, not from cityValue, so a city given in the
        // intent does not change it.
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;//列表页
        timeData.pageType = "threadList";
        timeData.bizPlateId = Integer.parseInt(id);
        timeData.bizPlateTypeId = Integer.parseInt(typeid);
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

        return timeData;
    }

    /*
    创建悬浮按钮点击
    */
    private List<CommonData> constructClickData(String type, String position) {
        List<CommonData> dataList = new ArrayList<>();

        CommonData commonData = TrackingDataUtils.getCommonData("A", type, 2);
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.divisionPoint = position;
        commonData.pageType = "CI";
        commonData.pageTypeId = "1";
        commonData.bizPlateId = Integer.parseInt(id);
        commonData.bizPlateTypeId = Integer.parseInt(typeid);
        dataList.add(commonData);

        return dataList;
    }

    /*
   构建展开列表点击
   */
    private List<CommonData> constructClickData(String type, int position) {
        List<CommonData> dataList = new ArrayList<>();

        CommonData commonData = TrackingDataUtils.getCommonData("A", type, 2);
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.divisionPoint = String.valueOf(++position);
        commonData.pageType = "CI";
        commonData.pageTypeId = "1";
        commonData.bizPlateId = Integer.parseInt(id);
        commonData.bizPlateTypeId = Integer.parseInt(typeid);
        dataList.add(commonData);

        return dataList;
    }

    /**
     *  刷新帖子List
     * @param isRefresh
     */
    private void showCategoryList(boolean isRefresh) {
        if (mFragment != null) {
            mFragment.showCategoryList(getMapParam(), isRefresh);
        }
    }

    @Override
    public void onBackPressed() {
        if (mSearchView != null) {
            if (!mSearchView.setSearchFocused(false)) {
                if (expandTabView != null) {
                    if (!expandTabView.onPressBack())
                        finish();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Before the fragment exists, page is 1 and lastpost is 0. The page size is fixed at 20. Each
     * non-empty SELECTED_HASH entry then adds its first value, and a filter whose key matches a
     * base parameter overwrites it. Example: {"suburb":["X"], "model":[""]} adds suburb=X and
     * model="".
     */
    private Map<String, String> getMapParam() {
        int page = 1;
        long lastpost = 0;
        if (mFragment != null) {
            page = mFragment.getPage();
            lastpost = mFragment.getLastpost();
        }

        Map<String, String> mapParams = RequestParams.getInstance().catListParamsMap(20, id, typeid, searchKeyWord, cityValue, page, lastpost);
        Log.d("lyy", "laspost=================" + page);
        for (Map.Entry<String, ArrayList> itemEntry : SELECTED_HASH.entrySet()) {
            if (itemEntry.getValue() != null) {
                List filter_list = itemEntry.getValue();
                if (filter_list.size() > 0) {
                    mapParams.put(itemEntry.getKey(), (String) filter_list.get(0));
                    Log.d("lhu", "filter=" + itemEntry.getKey() + ";value=" + filter_list.get(0));
                }
            }
        }
        return mapParams;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Only an OK result with request code 0x273 and non-null data is applied. The returned
        // make serves as both the tab title and the stored value.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 0x273) {
                if (data != null) {
                    String carMake = data.getStringExtra("carmake");
                    onMenuApiRefresh(carMake, carMake, data.getStringExtra("model"));
                }
            }
        }
    }

    /**
     * Passes the board, city and current keyword to the search screen, which runs the keyword
     * search.
     */
    private void startSearchActivity() {
        Intent intent = new Intent(mContext, CategorySearchActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("typeid", typeid);
        intent.putExtra("cityValue", cityValue);
        intent.putExtra("cityName", cityName);
        intent.putExtra("name", name);
        intent.putExtra("keyword", searchKeyWord);

        startActivity(intent);
    }


    /**
     * Opens the publish screen with the board id, name and typeid. The "datePoint" and
     * "divisionPoint" extras are fixed to "T" and "3".
     */
    private void publish() {
        Log.d(TAG, ">>>>>>>>>>>>> publish");
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), CategoryPublishActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("typeid", typeid);
        intent.putExtra("datePoint", "T");
        intent.putExtra("divisionPoint", "3");//发布按钮
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * 构造FilterMenu列表。
     *
     * @return List<MenuListBean>
     */
    private List<MenuListBean> buildMenuListBeanList() {

        // Builds one MenuListBean per select_menu entry, type 1 by default. "select" takes its
        // children from the city's suburbs when the key is "suburb", otherwise from the entry's
        // options. "api" takes car makes, "filters" becomes type 2 built from filter_array, and
        // "rents" becomes type 3 built from rent_array. With no config or an empty menu list, the
        // border view is hidden and an empty list is returned.
        List<MenuListBean> menuListBeanList = new ArrayList<>();

        FilterMenu config = DataUtil.getCategoryFilterParam(this, id);
        if (config != null && config.getSelect_menu() != null && config.getSelect_menu().size() > 0) {
            for (int i = 0; i < config.getSelect_menu().size(); i++) {


                FilterMenu.FilterItem dataItem = config.getSelect_menu().get(i);
                String title = dataItem.getLabel();

                MenuListBean menuListBean = new MenuListBean();
                menuListBean.setDefaultShowText(title);
                // The preset filter applies only to the menu whose post key equals defaultKey. Its
                // value is stored, or kept if already present, and the bean remembers it for the
                // initial tab title.
                if (!TextUtils.isEmpty(mDefaultKey) && !TextUtils.isEmpty(mdefaultValue) && mDefaultKey.equals(dataItem.getPost_key())) {
                    menuListBean.setSelectedValueOnInit(mdefaultValue);
                    ArrayList itemValues1 = new ArrayList();
                    ArrayList list = SELECTED_HASH.get(dataItem.getPost_key());
                    if (list != null) {
                        if (!list.contains(mdefaultValue)) {
                            itemValues1 = new ArrayList();
                            itemValues1.add(mdefaultValue);
                        } else {
                            itemValues1 = list;
                        }
                    } else {
                        itemValues1.add(mdefaultValue);
                    }
                    SELECTED_HASH.put(dataItem.getPost_key(), itemValues1);
                }
                menuListBean.setType(1);
                ArrayList<MenuItemBean> parentMenuList = new ArrayList<>();
                //构造MenuItemBean
                MenuItemBean menuItemBean = new MenuItemBean();
                menuItemBean.setHttpParamName(dataItem.getPost_key());
                menuItemBean.setName(dataItem.getLabel());
                menuItemBean.setType(dataItem.getType());
                ArrayList<MenuItemBean> childList = new ArrayList<>();
                switch (menuItemBean.getType()) {
                    case "select":
                        if (menuItemBean.getHttpParamName().equals("suburb")) {
                            updateSuburbMenu(menuItemBean, childList);
                        } else {
                            updateMenu(dataItem, menuItemBean, childList);
                        }
                        break;
                    case "api":
                        updateAPIMenu(dataItem, menuItemBean, childList);
                        break;
                    case "filters":
                        menuListBean.setType(2);
                        break;
                    case "rents":
                        menuListBean.setType(3);
                        break;
                    default:
                        break;
                }
                // Every "filters" entry reads the whole shared filter_array, and every "rents"
                // entry the whole rent_array; the entry's own options are not used.
                if (dataItem.getType().equals("filters")) {
                    updateFilterArray(config.getFilter_array(), parentMenuList);
                }
                else if (dataItem.getType().equals("rents")) {
                    updateRentArray(config.getRent_array(), parentMenuList);
                } else {
                    // For all other types the single item, with its children, becomes the menu's
                    // only top-level entry.
                    menuItemBean.setChildMenuItems(childList);
                    parentMenuList.add(menuItemBean);
                }
                menuListBean.setMenuItemBeanList(parentMenuList);
                menuListBeanList.add(menuListBean);
            }
        } else {
            ((TextView) findViewById(R.id.expandtab_view_border)).setVisibility(View.GONE);
        }
        return menuListBeanList;
    }

    /**
     * Finds the city entry whose value equals cityValue. mHotCount is set to the size of that
     * city's own suburb list before the merge. Each suburb string is both label and value. Any
     * exception is printed, leaving whatever children were already added, and the loop stops at
     * the first matching city.
     */
    private void updateSuburbMenu(MenuItemBean itemBean, ArrayList<MenuItemBean> childList) {
        try {
            ArrayList<CityItem> list = DataUtil.getCategoryConfig(this).getCityInput();
            //1、先判断是否为当前城市
            for (int j = 0; j < list.size(); j++) {
                CityItem cityInput = list.get(j);
                if (cityInput.getValue().equals(cityValue)) {
                    ArrayList<String> suburbList = cityInput.getOptions().getValue();
                    mHotCount = suburbList.size();
                    //2、合并列表
                    suburbList = EvberenConfigUtil.mergeSuburbList(this, cityValue, suburbList);
                    //3、填充列表
                    if (suburbList != null) {
                        for (int i = 0; i < suburbList.size(); i++) {
                            String area = suburbList.get(i);
                            MenuItemBean childMenu = new MenuItemBean();
                            childMenu.setHttpParamName("suburb");
                            childMenu.setType(itemBean.getType());
                            childMenu.setName(area);
                            childMenu.setValue(area);
                            childList.add(childMenu);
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
     * Adds one child per option, with the label as the name and post_value as the value, all keyed
     * by the item's post key. Any exception, such as null options, is swallowed, and the list
     * stays as far as it got.
     */
    private void updateMenu(FilterMenu.FilterItem dataItem, MenuItemBean itemBean, ArrayList<MenuItemBean> childList) {
        try {
            String httpParamName = dataItem.getPost_key();
            ArrayList<FilterMenu.FilterOption> options = dataItem.getOptions();
            for (int i = 0; i < options.size(); i++) {
                FilterMenu.FilterOption option = options.get(i);
                String label = option.getLabel();
                String value = option.getPost_value();
                MenuItemBean childMenu = new MenuItemBean();
                childMenu.setHttpParamName(httpParamName);
                childMenu.setType(itemBean.getType());
                childMenu.setName(label);
                childMenu.setValue(value);
                childList.add(childMenu);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one child per option. An option with a submenu gets its own children, keyed by the
     * submenu's post key rather than the parent's, which gives a second level of choices.
     */
    private void updateSwitcherMenu(FilterMenu.FilterItem dataItem, MenuItemBean parentMenu, ArrayList<MenuItemBean> childArray) {
        String httpParamName = dataItem.getPost_key();
        ArrayList<FilterMenu.FilterOption> options = dataItem.getOptions();
        for (int i = 0; i < options.size(); i++) {
            String label = options.get(i).getLabel();
            String value = options.get(i).getPost_value();
            MenuItemBean childMenuItem = new MenuItemBean();
            childMenuItem.setHttpParamName(httpParamName);
            childMenuItem.setType(parentMenu.getType());
            childMenuItem.setName(label);
            childMenuItem.setValue(value);
            //二级子类型解析
            FilterMenu.Submenu submenu = options.get(i).getSubmenu();
            if (submenu != null) {
                String submenuHttpKey = submenu.getPost_key();
                ArrayList<FilterMenu.FilterOption> submenuOptions = submenu.getOptions();
                ArrayList<MenuItemBean> submenuChilds = new ArrayList<>();
                for (int k = 0; k < submenuOptions.size(); k++) {
                    MenuItemBean submenuChildItem = new MenuItemBean();
                    submenuChildItem.setHttpParamName(submenuHttpKey);
                    submenuChildItem.setType(parentMenu.getType());
                    submenuChildItem.setValue(submenuOptions.get(k).getPost_value());
                    submenuChildItem.setName(submenuOptions.get(k).getLabel());
                    submenuChilds.add(submenuChildItem);
                }
                childMenuItem.setChildMenuItems(submenuChilds);
            }
            childArray.add(childMenuItem);
        }
    }

    /**
     * For each filter item, builds a parent entry whose children come from updateMenu or
     * updateSwitcherMenu. Any other type leaves the parent with an empty child list.
     */
    private void updateFilterArray(ArrayList<FilterMenu.FilterItem> filterArray, ArrayList<MenuItemBean> parentMenuArray) {
        for (int i = 0; i < filterArray.size(); i++) {
            FilterMenu.FilterItem dataItem = filterArray.get(i);
            MenuItemBean parentMenu = new MenuItemBean();
            parentMenu.setHttpParamName(dataItem.getPost_key());
            parentMenu.setName(dataItem.getLabel());
            parentMenu.setType(dataItem.getType());
            ArrayList<MenuItemBean> childArray = new ArrayList<>();
            switch (parentMenu.getType()) {
                case "select":
                    updateMenu(dataItem, parentMenu, childArray);
                    break;
                case "switcher":
                    updateSwitcherMenu(dataItem, parentMenu, childArray);
                    break;
                default:
                    break;
            }
            parentMenu.setChildMenuItems(childArray);
            parentMenuArray.add(parentMenu);
        }
    }

    /**
     * Uses the same logic as updateFilterArray, applied to the rent items.
     */
    private void updateRentArray(ArrayList<FilterMenu.FilterItem> rentArray, ArrayList<MenuItemBean> parentMenuArray) {
        for (int i = 0; i < rentArray.size(); i++) {
            FilterMenu.FilterItem dataItem = rentArray.get(i);
            MenuItemBean parentMenu = new MenuItemBean();
            parentMenu.setHttpParamName(dataItem.getPost_key());
            parentMenu.setName(dataItem.getLabel());
            parentMenu.setType(dataItem.getType());
            ArrayList<MenuItemBean> childArray = new ArrayList<>();
            switch (parentMenu.getType()) {
                case "select":
                    updateMenu(dataItem, parentMenu, childArray);
                    break;
                case "switcher":
                    updateSwitcherMenu(dataItem, parentMenu, childArray);
                    break;
                default:
                    break;
            }
            parentMenu.setChildMenuItems(childArray);
            parentMenuArray.add(parentMenu);
        }
    }

    /**
     * Hot makes are listed first, then the full make list, and mHotCount equals the number of hot
     * makes. Each make string is both label and value. It also sets mCarMakeKey and mCarModelKey,
     * which onMenuApiRefresh needs.
     */
    private void updateAPIMenu(FilterMenu.FilterItem dataItem, MenuItemBean itemBean, ArrayList<MenuItemBean> childList) {
        mCarMakeKey = dataItem.getPost_key();
        mCarModelKey = "model";
        CarMake carMname = DataUtil.getCategoryConfig(this).getCarMake();
        ArrayList<String> carList = new ArrayList<>();
        mHotCount = carMname.getHotCarmake().size();
        carList.addAll(carMname.getHotCarmake());
        carList.addAll(carMname.getCarMakeList());
        for (int i = 0; i < carList.size(); i++) {
            String label = carList.get(i);
            String value = carList.get(i);
            MenuItemBean childMenu = new MenuItemBean();
            childMenu.setHttpParamName(mCarMakeKey);
            childMenu.setType(itemBean.getType());
            childMenu.setName(label);
            childMenu.setValue(value);
            childList.add(childMenu);
        }
    }
}
