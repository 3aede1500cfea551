/*
 * Shows a filterable list of mandate posts for one board, which a hosted MandateListFragment loads
 * from request parameters built here. onCreate reads the board id, name, type id and city from the
 * launching intent, then builds dropdown filter menus from the board's stored filter config and
 * asks the server for the task-type list that fills one of those menus later. Each menu selection
 * writes its parameter into SELECTED_HASH, and showCategoryList merges those values into the base
 * list parameters from getMapParam and passes them to the fragment. Car make and model picked in
 * another screen come back through onActivityResult and update the same hash. onDestroy builds
 * tracking records from the board id, type id, city and resume/destroy timestamps.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.category.CarMake;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.category.FilterMenu;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.category.MandateListFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.MandateTypeBean;
import com.evberen.yeeyiandroidapp.network.model.MandateTypeListBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity3;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuListBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.SpecialItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnRangeClickListener;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.ExpandTabView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.RangeMenuView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.RequestListMenuView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SingleMenuView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SpecialMenuView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.SpecialRentView;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MandateListActivity extends BaseActivity3 {
    public String TAG = MandateListActivity.class.getSimpleName();

    private TextView headTitle;
    private ColorTextView publishBtn;

    /**
     * Tab strip whose tab positions match the indices of mViewArray, so a menu view's index there
     * is also its tab position.
     */
    private ExpandTabView expandTabView;
/* For  DropDownMenu Usage*/
    private ArrayList<View> mViewArray = new ArrayList<>();
    // Key:http api name, Value:http api value 列表
    // 單選時只保留一個值，會覆蓋掉舊的值；複選(checkbox)時記錄每次勾選的值
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<>();

    private FrameLayout mFrameLy;
    /**
     * Created in initView. showCategoryList and getMapParam check it for null, so filter events
     * before it exists build no list request.
     */
    private MandateListFragment mFragment;
    /*****************************************/

    public String name = "", cityName;
    public String cityValue;
    private String id;//頒塊id

    private String searchKeyWord = "";//搜索关键字
    /**
     * 记录请求参数
     */
    private String typeid = "0";
    /**
     * Parameter key for the car make menu, taken from the filter item's post_key in updateAPIMenu;
     * onMenuApiRefresh uses it as its hash key, so it needs that menu to have been built.
     */
    private String mCarMakeKey;
    private String mCarModelKey;
    /**
     * Task types from the server, with a "不限" entry of type id -1 put in front by requestCallback.
     */
    protected List<MandateTypeBean> mandateTypeList;

    /**
     * findViewById, initData and initView must run in this order: initView sets the title from
     * name, and it builds the menus and the fragment from the id and city that initData reads from
     * the intent. The task-type request comes last, so its callback finds the request menu already
     * in mViewArray.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_mandate_list);
            findViewById();
            initData();
            initView();

            RequestManager.getInstance().mandateTypeList(requestCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu descriptions built once in initView, one per entry in the board's select_menu config.
     */
    private List<MenuListBean> menuListBeanList;
    /**
     * Fills the "任务类别" request menu when the type list arrives. It returns early if the activity
     * is finishing, and it treats a null list as empty, so the menu always gets at least the "不限"
     * entry.
     */
    protected RequestCallback<MandateTypeListBean> requestCallback = new RequestCallback<MandateTypeListBean>() {
        @Override
        public void onResponse(Call<MandateTypeListBean> call, Response<MandateTypeListBean> response) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            try {
                if (response.body() != null) {
                    MandateTypeListBean bean = response.body();
                    mandateTypeList = bean.getList();
                    if (mandateTypeList == null) {
                        mandateTypeList = new ArrayList<>();
                    }
                    // The entry with type id -1 sits at index 0. When it is picked, getMapParam
                    // leaves typeid out of the list parameters added from the filter menus.
                    MandateTypeBean mandateTypeBean = new MandateTypeBean();
                    mandateTypeBean.setTypeId(-1);
                    mandateTypeBean.setTypeName("不限");
                    mandateTypeList.add(0, mandateTypeBean);
                    // Finds the menu by tag, which initDropdownMenu sets to each menu's default
                    // show text. It is null if the board config has no menu with that label, and
                    // then the list is only stored.
                    RequestListMenuView requestListMenuView = (RequestListMenuView) getMenuView("任务类别");
                    if (requestListMenuView != null) {
                        requestListMenuView.setItemList(mandateTypeList);
                    }
                }
            } catch (Exception e) {

            }
        }

        // Failure handling is left to the base RequestCallback.
        @Override
        public void onFailure(Call<MandateTypeListBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private void findViewById() {
        headTitle = (TextView) findViewById(R.id.headTV);
        publishBtn = (ColorTextView) findViewById(R.id.publish_btn);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        mFrameLy = (FrameLayout) findViewById(R.id.fragment_content);
    }

    /**
     * Menus are built before the fragment is added, and the first load uses
     * showCategoryList(false). Later filter changes call it with true.
     */
    private void initView() {

        headTitle.setText(name);
        publishBtn.setText("发布");
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        // An empty list means the board has no select menus. buildMenuListBeanList has already
        // hidden the tab border in that case, and no dropdown is set up.
        menuListBeanList = buildMenuListBeanList();
        if (menuListBeanList != null && menuListBeanList.size() > 0) {
            initDropdownMenu(menuListBeanList);
        }

        // Add the FragmentPage
        mFragment = new MandateListFragment();
        mFragment.setNameInfo(name, cityName, cityValue, id, false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content, mFragment);
        transaction.commit();

        showCategoryList(false);
    }

    /**
     * Bundle.getString returns null for a missing extra, so a missing "typeid" replaces the "0"
     * default with null. If the intent has no extras, the NullPointerException is caught and the
     * fields keep their defaults.
     */
    private void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            id = bundle.getString("id");
            Log.d("lyy", "id===============================" + id);
            name = bundle.getString("name");
            typeid = bundle.getString("typeid");
            cityValue = bundle.getString("cityValue");

            // An empty or missing city extra falls back to the city stored by SharedUtils.
            if (TextUtils.isEmpty(cityValue)) {
                cityValue = SharedUtils.getCityValue(mContext);
            }

            cityName = bundle.getString("cityName");
            Log.d("lhu", id + ";typeid=" + typeid + ";name=" + name + ";city=" + cityValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init DropDownView
     */
    private void initDropdownMenu(List<MenuListBean> menuList) {
        // Builds one menu view per MenuListBean by its type: 1 single list, 2 special
        // multi-filter, 3 rent, 4 server-filled request list, 5 min/max range. Each view's tag is
        // its default show text, so getMenuView can find it by label. Each listener sends its view
        // into onMenuRefresh or onSpecialViewConfirm, which look up the view's position by
        // identity.
        ArrayList<String> mTextArray = new ArrayList<>();

        for (int i = 0; i < menuList.size(); i++) {
            MenuListBean bean = menuList.get(i);
            switch (bean.getType()) {
                case 1:
                    final SingleMenuView singleMenuView;

                    // mHotCount is set while the menu list is built, by updateSuburbMenu or
                    // updateAPIMenu, whichever ran last. Hot mode is used only when the menu's
                    // parameter is "suburb" or "carmake", and the last argument is true only for
                    // "carmake". With no hot items, every single menu is built plainly.
                    if (mHotCount > 0) {
                        // Special Menu needs the number of Hot Item
                        String paraName = bean.getMenuItemBeanList().get(0).getHttpParamName();
                        if (paraName.equals("suburb")
                                || paraName.equals("carmake")) {
                            singleMenuView = new SingleMenuView(this,
                                    bean.getMenuItemBeanList().get(0).getChildMenuItems(),
                                    bean.getSelectedValueOnInit(),
                                    true,
                                    mHotCount,
                                    paraName.equals("carmake"));
                        } else {
                            singleMenuView = new SingleMenuView(this,
                                    bean.getMenuItemBeanList().get(0).getChildMenuItems(),
                                    bean.getSelectedValueOnInit(),
                                    false,
                                    -1,
                                    false);
                        }
                    } else {
                        singleMenuView = new SingleMenuView(this,
                                bean.getMenuItemBeanList().get(0).getChildMenuItems(),
                                bean.getSelectedValueOnInit(),
                                false,
                                -1,
                                false);
                    }

                    singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
                        @Override
                        public void getValue(String showText, String value, String httpParamName, String type) {
                            onMenuRefresh(singleMenuView, showText, value, httpParamName, type, "", "");
                        }
                    });

                    // The tab text is the view's own show text when the config gives an initial
                    // selection, and otherwise the menu's default label.
                    if (bean.getSelectedValueOnInit() != null) {
                        mTextArray.add(singleMenuView.getShowText());
                    } else {
                        mTextArray.add(bean.getDefaultShowText());
                    }
                    singleMenuView.setTag(bean.getDefaultShowText());
                    mViewArray.add(singleMenuView);
                    expandTabView.setTitle(singleMenuView.getShowText(), i);
                    break;
                case 2:
                    // Special filter results come back as a list of items and go through
                    // onSpecialViewConfirm instead of onMenuRefresh, so several parameters can
                    // change in one confirm.
                    final SpecialMenuView specialMenuView = new SpecialMenuView(this, bean.getMenuItemBeanList());
                    mTextArray.add(bean.getDefaultShowText());

                    specialMenuView.setOnSelectListener(new SpecialMenuView.OnSelectListener() {
                        @Override
                        public void getValue(ArrayList<SpecialItemBean> showTextList) {
                            onSpecialViewConfirm(showTextList);
                        }
                    });
                    specialMenuView.setTag(bean.getDefaultShowText());
                    mViewArray.add(specialMenuView);
                    expandTabView.setTitle(specialMenuView.getShowText(), i);
                    break;
                case 3:
                    final SpecialRentView specialRentView = new SpecialRentView(this, bean.getMenuItemBeanList());
                    mTextArray.add(bean.getDefaultShowText());

                    specialRentView.setOnSelectListener(new SpecialRentView.OnSelectListener() {
                        @Override
                        public void getValue(String showText, String value, String httpParamName, String type) {
                            onMenuRefresh(specialRentView, showText, value, httpParamName, type, "", "");
                        }
                    });
                    specialRentView.setTag(bean.getDefaultShowText());
                    mViewArray.add(specialRentView);
                    expandTabView.setTitle(specialRentView.getShowText(), i);
                    break;
                case 4:
                    RequestListMenuView requestListMenuView = new RequestListMenuView(this);
                    requestListMenuView.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onClickItem(Object o) {
                            MandateTypeBean mandateTypeBean = (MandateTypeBean) o;
                            // The selected type id goes in as a string under "typeid" with
                            // single-select handling. For example, picking type 7 stores ["7"],
                            // and picking "不限" stores ["-1"], which getMapParam then skips.
                            onMenuRefresh(requestListMenuView, mandateTypeBean.getTypeName(), String.valueOf(mandateTypeBean.getTypeId()), "typeid", "request", "", "");
                        }
                    });
                    requestListMenuView.setTag(bean.getDefaultShowText());
                    mViewArray.add(requestListMenuView);
                    mTextArray.add(bean.getDefaultShowText());
                    expandTabView.setTitle(requestListMenuView.getShowText(), i);
                    break;
                case 5:
                    RangeMenuView rangeMenuView = new RangeMenuView(this);
                    rangeMenuView.setOnRangeClickListener(new OnRangeClickListener() {

                        @Override
                        public void onClick(String min, String max) {
                            // For example, min "100" and max "500" show "100-500" on the tab and
                            // store "100|500" under budget_range.
                            String showtext = min + "-" + max;
                            String value = min + "|" + max;
                            onMenuRefresh(rangeMenuView, showtext, value, "budget_range", "range", "", "");
                        }

                        @Override
                        public void onClearRange() {
                            // An empty value makes onMenuRefresh remove budget_range from the
                            // hash, and the tab takes the range view's current show text.
                            onMenuRefresh(rangeMenuView, rangeMenuView.getShowText(), "", "budget_range", "range", "", "");
                        }
                    });
                    rangeMenuView.setTag(bean.getDefaultShowText());
                    mViewArray.add(rangeMenuView);
                    mTextArray.add(bean.getDefaultShowText());
                    expandTabView.setTitle(rangeMenuView.getShowText(), i);
                    break;
            }
        }

        // Hands the labels, views and the content frame to the tab strip. Tab button clicks need
        // no extra handling here.
        expandTabView.setValue(mTextArray, mViewArray, mFrameLy);
        expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
    }

    /**
     * menu view refresh
     */
    private void onMenuRefresh(View view, String showText, String value, String httpApiName, String menuType, String menuTitle, String parentTitle) {
        // menuTitle and parentTitle are only logged. The position is found before the dropdown is
        // closed, and a view that is not in mViewArray (-1) leaves every tab title as it is.
        Log.e(TAG, ">>>> onMenuRefresh showtext=" + showText + ", value=" + value + ", httpParamName=" + httpApiName + ", type=" + menuType + ", parentHttpParamName=" +
                menuTitle + ", parentName=" + parentTitle);

        int position = getMenuPositon(view);

        expandTabView.onPressBack();

        ArrayList mBackup;
        ArrayList mBackupnew = new ArrayList<>();

        // Checkbox menus toggle: a value already in the stored list is removed and any other value
        // is added, and the stored list is changed in place. For example, ["a"] plus "b" gives
        // ["a","b"], and then "a" gives ["b"]. A list emptied this way stays in the hash, and
        // getMapParam skips it.
        if (menuType.equals("checkbox")) {
            mBackup = SELECTED_HASH.get(httpApiName);

            if (mBackup != null) {
                if (mBackup.contains(value)) {
                    mBackup.remove(value);
                } else {
                    mBackup.add(value);
                }

                mBackupnew = mBackup;
            } else {
                mBackupnew.add(value);
            }

            SELECTED_HASH.put(httpApiName, mBackupnew);

            LogUtil.debug_i(TAG, "showText =" + showText + ", 目前查询参数=" + SELECTED_HASH);
        } else {
            // Any other menu type keeps at most one value per key. A new value replaces the list,
            // the same value keeps it, and an empty or null value removes the key, so the filter
            // drops out of the request.
            mBackup = SELECTED_HASH.get(httpApiName);

            if (position >= 0) {
                String oldShowText = expandTabView.getTitle(position);

                if (!oldShowText.equals(showText)) {
                    expandTabView.setTitle(showText, position);
                }
            }


            if (value != null && !value.isEmpty()) {
                if (mBackup != null) {
                    if (!mBackup.contains(value)) {
                        mBackupnew = new ArrayList();
                        mBackupnew.add(value);
                    } else { // 避免 value重複塞入
                        mBackupnew = mBackup;
                    }
                } else {
                    mBackupnew.add(value);
                }

                SELECTED_HASH.put(httpApiName, mBackupnew);
            } else {
                if (mBackup != null) {
                    SELECTED_HASH.remove(httpApiName);
                }
            }

            LogUtil.debug_i(TAG, "showText=" + showText + ", 目前查询参数=" + SELECTED_HASH.toString());
        }

        // Reloads the list from page values held by the fragment plus the updated hash.
        showCategoryList(true);
    }

    /**
     * special view refresh
     */
    private void onSpecialViewConfirm(List<SpecialItemBean> list) {
        // Each confirmed item is applied, along with its child item if it has one, and then the
        // list reloads once.
        expandTabView.onPressBack();
        for (int i = 0; i < list.size(); i++) {
            helpSpecial(list.get(i));
            SpecialItemBean itemBean = list.get(i).getChildItem();
            if (itemBean != null) {
                helpSpecial(itemBean);
            }
        }

        showCategoryList(true);
    }

    /**
     * Applies one special-menu item with the same single-value rule as onMenuRefresh. Items
     * without a parameter name are skipped, and an empty value removes the key.
     */
    private void helpSpecial(SpecialItemBean itemBean) {
        if (itemBean == null || itemBean.getHttpParamName() == null || itemBean.getHttpParamName().isEmpty()) {
            return;
        }

        String paraName = itemBean.getHttpParamName();
        String value = itemBean.getValue();
        ArrayList mBackup;
        ArrayList mBackupnew = new ArrayList();

        if (value != null && !value.isEmpty()) {
            mBackup = SELECTED_HASH.get(paraName);

            if (mBackup != null) {
                if (!mBackup.contains(value)) {
                    mBackupnew = new ArrayList();
                    mBackupnew.add(value);
                } else { // 避免 value重複塞入
                    mBackupnew = mBackup;
                }
            } else {
                mBackupnew.add(value);
            }

            SELECTED_HASH.put(paraName, mBackupnew);
        } else {
            SELECTED_HASH.remove(paraName);
        }
    }

    /**
     * Returns the first stored value for a key, or "" when the key is missing or its list is
     * empty.
     */
    private String getSelectValue(String httpApiName) {
        ArrayList mValue = SELECTED_HASH.get(httpApiName);
        if (mValue != null && mValue.size() > 0) {
            return (String) mValue.get(0);
        }

        return "";
    }

    /**
     * carmake、carmodel selection refresh
     */

    private void onMenuApiRefresh(String carmake, String carmakeValue, String carmodel) {
        // Always writes the car make to the title of tab 0. The make goes under mCarMakeKey and
        // the model under mCarModelKey ("model"), each with the single-value rule used for other
        // menus.
        expandTabView.onPressBack();
        ArrayList mBackup;
        ArrayList mBackupnew = new ArrayList();
        mBackup = SELECTED_HASH.get(mCarMakeKey);
        String oldShowText = expandTabView.getTitle(0);

        if (!oldShowText.equals(carmake)) {
            expandTabView.setTitle(carmake, 0);
        }

        if (mBackup != null) {
            if (!mBackup.contains(carmakeValue)) {
                mBackupnew = new ArrayList();
                mBackupnew.add(carmakeValue);
            } else { // 避免 value重複塞入
                mBackupnew = mBackup;
            }
        } else {
            mBackupnew.add(carmakeValue);
        }

        SELECTED_HASH.put(mCarMakeKey, mBackupnew);

        // The model is stored even when it is null or empty, unlike onMenuRefresh, which removes
        // empty values.
        ArrayList mBackupCarmodel;
        ArrayList mBackupNewCarmodel = new ArrayList();
        mBackupCarmodel = SELECTED_HASH.get(mCarModelKey);

        if (mBackupCarmodel != null) {
            if (!mBackupCarmodel.contains(carmodel)) {
                mBackupNewCarmodel = new ArrayList();
                mBackupNewCarmodel.add(carmodel);
            } else { // 避免 value重複塞入
                mBackupNewCarmodel = mBackupCarmodel;
            }
        } else {
            mBackupNewCarmodel.add(carmodel);
        }

        SELECTED_HASH.put(mCarModelKey, mBackupNewCarmodel);

        showCategoryList(true);
    }

    /**
     * Compares by reference, so only the exact view instance in mViewArray matches. Returns -1 if
     * it is not found.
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
     * Matches the tag that initDropdownMenu set to each menu's default show text. Returns the
     * first match, or null.
     */
    private View getMenuView(String menuName) {
        String viewName;

        for (View view : mViewArray) {
            viewName = (String) view.getTag();
            LogUtil.debug_v("MenuView", "View Name:" + viewName);
            if (viewName != null && viewName.equals(menuName)) {
                return view;
            }
        }

        return null;
    }

    /**
     * menu action
     */
    @Override
    public void ReturnPreviousPage(View view) {
        // Calls the base class's onBackPressed rather than the override in this class, which only
        // calls finish.
        super.onBackPressed();
    }

    // Business Tracking Usage
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;
    /**
     * Count of hot items shown at the head of the suburb or car make list; it is written during
     * menu building and read in initDropdownMenu.
     */
    private int mHotCount = 0;

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume~~~");
        // Seconds since the epoch, reset on every resume, so the time record covers the span from
        // the last resume to onDestroy.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();

        // The static flag is cleared before the reload, so a request for a refresh set elsewhere
        // is handled by one resume only.
        if (Constants.CATEGORY_LIST_NEED_REFRESH) { //判断是不是要刷新
            Constants.CATEGORY_LIST_NEED_REFRESH = false;

            showCategoryList(true);
        }
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls stopMob on the fragment, which is only done when it has been created.
        if (mFragment != null) {
            mFragment.stopMob();
        }
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        // The leave time must be set before constructTimeData, which copies both timestamps.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        //构造埋点数据
        List<CommonData> commonDatas = constructCommonData();
        TimeData timeData = constructTimeData();
        saveTrackingData(commonDatas, timeData);

        super.onDestroy();
    }

    //构造Common类型埋点请求数据
    private List<CommonData> constructCommonData() {
        List<CommonData> datas = new ArrayList<>();
        CommonData data = TrackingDataUtils.getCommonData("A", "T", 1);
        data.classify = "5";
        // The stored city value, id and typeid must parse as integers. Otherwise Integer.parseInt
        // throws a NumberFormatException.
        data.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        data.divisionPoint = "3";
        data.pageType = "CI";
        data.pageTypeId = "1";
        data.bizPlateId = Integer.parseInt(id);
        data.bizPlateTypeId = Integer.parseInt(typeid);
        datas.add(data);
        return datas;
    }

    //构造时间埋点数据
    private TimeData constructTimeData() {
        // stayType 2 with page type "threadList" marks a stay on this list page, and it carries
        // the enter and leave times in seconds.
        TimeData timeData = TrackingDataUtils.getTimeData();

        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "threadList";
        timeData.bizPlateId = Integer.parseInt(id);
        timeData.bizPlateTypeId = Integer.parseInt(typeid);
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

        return timeData;
    }

    //构造可变的点击埋点数据，没有位置排序需求用此方法
    private List<CommonData> constructClickData(String dataPoint, String divisionPoint) {
        // Click record whose division point is given directly by the caller.
        List<CommonData> datas = new ArrayList<>();
        CommonData data = TrackingDataUtils.getCommonData("A", dataPoint, 2);
        data.classify = "3";
        data.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        data.divisionPoint = divisionPoint;
        data.pageType = "CI";
        data.pageTypeId = "1";
        data.bizPlateId = Integer.parseInt(id);
        data.bizPlateTypeId = Integer.parseInt(typeid);
        datas.add(data);
        return datas;

    }

    //构造可变的点击埋点数据，有位置排序需求用此方法
    private List<CommonData> constructClickData(String dataPoint, int position) {
        List<CommonData> datas = new ArrayList<>();
        CommonData data = TrackingDataUtils.getCommonData("A", dataPoint, 2);
        data.classify = "3";
        data.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        // The position is zero-based and the division point one-based. For example, position 0 is
        // recorded as "1".
        data.divisionPoint = String.valueOf(position + 1);
        data.pageType = "CI";
        data.pageTypeId = "1";
        data.bizPlateId = Integer.parseInt(id);
        data.bizPlateTypeId = Integer.parseInt(typeid);
        datas.add(data);
        return datas;
    }

    /*************************************** Middle Functions ***************************************/

    private void showCategoryList(boolean isRefresh) {
        // The fragment receives the full parameter map. isRefresh is false for the first load in
        // initView and true after each filter change or a requested refresh.
        if (mFragment != null) {
            mFragment.showCategoryList(getMapParam(), isRefresh);
        }
    }

    /**
     * Closes the screen directly, without calling the base class's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private Map<String, String> getMapParam() {
        // Page 1 and last post 0 are used only when there is no fragment. Otherwise the fragment's
        // current paging values are sent.
        int page = 1;
        long laspost = 0;

        if (mFragment != null) {
            page = mFragment.getPage();
            laspost = mFragment.getLastpost();
        }

        // Base parameters with page size 20, board id, the intent's typeid, keyword, city and
        // paging. Filter values are then put on top of them.
        Map<String, String> paraMap = RequestParams.getInstance().catListParamsMap(20, id, typeid, searchKeyWord, cityValue, page, laspost);

        Log.d("lyy", "laspost=================" + page);

        // Only the first value of each list is sent, and empty lists are skipped. For example,
        // {suburb:["X"], typeid:["-1"]} adds suburb=X and leaves any typeid from the base
        // parameters as it is. put replaces any entry with the same key that catListParamsMap
        // already produced.
        for (Map.Entry<String, ArrayList> entry : SELECTED_HASH.entrySet()) { // 寫入 http para
            if (entry.getValue() != null) {
                List<String> selectedList = entry.getValue();
                if (selectedList.size() > 0) {
                    // typeid 為 "-1"（不限）時不作為參數傳遞
                    if (!(entry.getKey().equals("typeid") && selectedList.get(0).equals("-1"))) {
                        paraMap.put(entry.getKey(), selectedList.get(0));
                    }
                }

            }
        }
        LogUtil.debug_i(getClass().getName(), Arrays.toString(paraMap.entrySet().toArray()));

        return paraMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only an OK result with request code 627 and data. The car make string is used as
        // both the tab text and the parameter value.
        if (Activity.RESULT_OK == resultCode && requestCode == 627 && data != null) {
            String carMake = data.getStringExtra("carmake");
            String model = data.getStringExtra("model");
            onMenuApiRefresh(carMake, carMake, model);
        }

    }

    /**************************** Other Action ****************************/
    private void startSearchActivity() {
        // Passes the board context and current keyword to the search screen; the selected filters
        // are not included.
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
     * Opens the publish screen for this board with the "发布任务" title and tracking extras, then
     * slides it in from the left.
     */
    private void publish() {
        Log.d(TAG, ">>>>>>>>>>>>> publish");

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MandatePublishActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", "发布任务");
        intent.putExtra("typeid", typeid);
        intent.putExtra("datePoint", "T");
        intent.putExtra("divisionPoint", "3");
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * Turns each select_menu entry of the board's filter config into a MenuListBean. Type 1 is the
     * default, and "filters", "rents", "request" and "range" switch it to 2 to 5. "select" and
     * "api" stay type 1 with one parent item holding their options. "filters" and "rents" take
     * their items from the config's filter_array or rent_array instead. "request" and "range" get
     * no items, since their views fill themselves.
     */
    private List<MenuListBean> buildMenuListBeanList() {
        List<MenuListBean> list = new ArrayList<>();

        // Get filterMenu
        FilterMenu category_filter = DataUtil.getCategoryFilterParam(this, id);

        // With no config or no select menus, the tab border is hidden and an empty list comes
        // back, which makes initView skip the dropdown.
        if (category_filter != null && category_filter.getSelect_menu() != null
                && category_filter.getSelect_menu().size() > 0) {
            for (int i = 0; i < category_filter.getSelect_menu().size(); i++) {
                FilterMenu.FilterItem bean = category_filter.getSelect_menu().get(i);
                MenuListBean menuBean = new MenuListBean();
                menuBean.setDefaultShowText(bean.getLabel());
                menuBean.setType(1);

                ArrayList<MenuItemBean> menuItemBeanList = new ArrayList<>();
                MenuItemBean menuItem1 = new MenuItemBean();
                menuItem1.setHttpParamName(bean.getPost_key());
                menuItem1.setName(bean.getLabel());
                menuItem1.setType(bean.getType());

                ArrayList<MenuItemBean> childItemBeanList = new ArrayList<>();
                // Suburb options come from the city config rather than the filter item's own
                // options.
                switch (menuItem1.getType()) {
                    case "select":
                        // 分為 suburb 及其他
                        if (menuItem1.getHttpParamName().equals("suburb")) {
                            updateSuburbMenu(menuItem1, childItemBeanList);
                        } else {
                            updateMenu(bean, menuItem1, childItemBeanList);
                        }
                        break;
                    case "api":
                        updateAPIMenu(bean, menuItem1, childItemBeanList);
                        break;
                    case "filters":
                        menuBean.setType(2);
                        break;
                    case "rents":
                        menuBean.setType(3);
                        break;
                    case "request":
                        menuBean.setType(4);
                        break;
                    case "range":
                        menuBean.setType(5);
                        break;
                }

                // For these two types the parent item and its children are not used; the menu
                // holds one item per filter_array or rent_array entry.
                if (bean.getType().equals("filters")) {
                    updateFilterArray(category_filter.getFilter_array(), menuItemBeanList);
                } else if (bean.getType().equals("rents")) {
                    updateRentArray(category_filter.getRent_array(), menuItemBeanList);
                } else {
                    if (bean.getType().equals("request") || bean.getType().equals("range")) {
                        // request / range 菜單不需要子項
                    } else {
                        menuItem1.setChildMenuItems(childItemBeanList);
                        menuItemBeanList.add(menuItem1);
                    }
                }

                menuBean.setMenuItemBeanList(menuItemBeanList);
                list.add(menuBean);
            }
        } else {
            TextView tv = (TextView) findViewById(R.id.expandtab_view_border);
            tv.setVisibility(View.GONE);
        }

        return list;
    }

    //根据城市来展示热门街区
    private void updateSuburbMenu(MenuItemBean bean, ArrayList<MenuItemBean> childItemBeanList) {
        //获取属于这个城市的热门街区
        try {
            // Uses only the entry whose value equals cityValue. If no city matches, the list stays
            // empty, and any exception leaves it as built so far.
            ArrayList<CityItem> cityItemList = DataUtil.getCategoryConfig(MandateListActivity.this).getCityInput();
            for (int i = 0; i < cityItemList.size(); i++) {
                CityItem cityBean = cityItemList.get(i);
                if (cityBean.getValue().equals(cityValue)) {//当前城市的下标
                    ArrayList<String> hotSuburbName = cityBean.getOptions().getValue();
                    // mHotCount is the number of hot suburbs before merging, so initDropdownMenu
                    // can set apart that many items.
                    mHotCount = hotSuburbName.size();

                    // Each merged name becomes a child with parameter "suburb", with the name also
                    // used as the value.
                    ArrayList<String> childList = EvberenConfigUtil.mergeSuburbList(MandateListActivity.this, cityValue, hotSuburbName);
                    if (childList != null) {
                        for (int j = 0; j < childList.size(); j++) {
                            String suburbName = childList.get(j);
                            MenuItemBean child = new MenuItemBean();
                            child.setHttpParamName("suburb");
                            child.setType(bean.getType());
                            child.setName(suburbName);
                            child.setValue(suburbName);
                            childItemBeanList.add(child);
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
     * One child per option, keeping the option's label and post_value under the filter's post_key.
     * If the options list is null, the exception is caught and no children are added.
     */
    private void updateMenu(FilterMenu.FilterItem filterItem, MenuItemBean parent, ArrayList<MenuItemBean> childItemBeanList) {
        try {
            String paramName = filterItem.getPost_key();
            ArrayList<FilterMenu.FilterOption> optionList = filterItem.getOptions();

            for (int i = 0; i < optionList.size(); i++) {
                String name = optionList.get(i).getLabel();
                String value = optionList.get(i).getPost_value();
                MenuItemBean child = new MenuItemBean();
                child.setHttpParamName(paramName);
                child.setType(parent.getType());
                child.setName(name);
                child.setValue(value);
                childItemBeanList.add(child);
            }
        } catch (Exception e) {
            //没有选项
        }
    }

    /**
     * Also sets mCarMakeKey and mCarModelKey, which onMenuApiRefresh relies on.
     */
    private void updateAPIMenu(FilterMenu.FilterItem filterItem, MenuItemBean parent, ArrayList<MenuItemBean> childItemBeanList) {
        mCarMakeKey = filterItem.getPost_key();
        mCarModelKey = "model";
        CarMake carMake = DataUtil.getCategoryConfig(MandateListActivity.this).getCarMake();
        ArrayList<String> hotCarMakeName = carMake.getHotCarmake();
        mHotCount = hotCarMakeName.size();
        ArrayList<String> allCarMakeList = new ArrayList<>();
        // Hot makes go first, followed by the full make list, so mHotCount matches the leading hot
        // section. Each make's name is also its value.
        allCarMakeList.addAll(hotCarMakeName);
        allCarMakeList.addAll(carMake.getCarMakeList());
        for (int i = 0; i < allCarMakeList.size(); i++) {
            MenuItemBean child = new MenuItemBean();
            child.setHttpParamName(mCarMakeKey);
            child.setType(parent.getType());
            child.setName(allCarMakeList.get(i));
            child.setValue(allCarMakeList.get(i));
            childItemBeanList.add(child);
        }
    }

    /**
     * Builds a two-level list: each option becomes a child, and an option with a submenu gets its
     * own children under the submenu's post_key.
     */
    private void updateSwitcherMenu(FilterMenu.FilterItem filterItem, MenuItemBean parent, ArrayList<MenuItemBean> childItemBeanList) {
        String paramName = filterItem.getPost_key();
        ArrayList<FilterMenu.FilterOption> optionList = filterItem.getOptions();

        for (int i = 0; i < optionList.size(); i++) {
            String name = optionList.get(i).getLabel();
            String value = optionList.get(i).getPost_value();
            MenuItemBean child = new MenuItemBean();
            child.setHttpParamName(paramName);
            child.setType(parent.getType());
            child.setName(name);
            child.setValue(value);
            FilterMenu.Submenu submenu = optionList.get(i).getSubmenu();
            if (submenu != null) {
                String subparamName = submenu.getPost_key();
                ArrayList<FilterMenu.FilterOption> suboptionList = submenu.getOptions();
                ArrayList<MenuItemBean> suboptionItemBeanList = new ArrayList<>();
                for (int j = 0; j < suboptionList.size(); j++) {
                    MenuItemBean subChild = new MenuItemBean();
                    subChild.setHttpParamName(subparamName);
                    subChild.setType(parent.getType());
                    subChild.setValue(suboptionList.get(j).getPost_value());
                    subChild.setName(suboptionList.get(j).getLabel());
                    suboptionItemBeanList.add(subChild);
                }
                child.setChildMenuItems(suboptionItemBeanList);
            }
            childItemBeanList.add(child);
        }
    }

    /**
     * Each filter_array entry becomes a second-level item. "select" entries get flat options and
     * "switcher" entries get two-level options, while any other type keeps an empty child list.
     */
    private void updateFilterArray(ArrayList<FilterMenu.FilterItem> filterItems, ArrayList<MenuItemBean> childItemBeanList) {

        for (int i = 0; i < filterItems.size(); i++) {
            FilterMenu.FilterItem filterItem = filterItems.get(i);
            MenuItemBean child1 = new MenuItemBean();
            child1.setHttpParamName(filterItem.getPost_key());
            child1.setName(filterItem.getLabel());
            child1.setType(filterItem.getType());

            ArrayList<MenuItemBean> childItemBeanList1 = new ArrayList<>();
            switch (child1.getType()) {
                case "select":
                    updateMenu(filterItem, child1, childItemBeanList1);
                    break;
                case "switcher":
                    updateSwitcherMenu(filterItem, child1, childItemBeanList1);
                    break;
            }
            child1.setChildMenuItems(childItemBeanList1);
            childItemBeanList.add(child1);
        }
    }

    /**
     * Builds the rent_array items with the same rules as updateFilterArray: "select" gets flat
     * options, "switcher" gets two-level ones, and other types get no children.
     */
    private void updateRentArray(ArrayList<FilterMenu.FilterItem> filterItems, ArrayList<MenuItemBean> childItemBeanList) {

        for (int i = 0; i < filterItems.size(); i++) {
            FilterMenu.FilterItem filterItem = filterItems.get(i);
            MenuItemBean child2 = new MenuItemBean();
            child2.setHttpParamName(filterItem.getPost_key());
            child2.setName(filterItem.getLabel());
            child2.setType(filterItem.getType());

            ArrayList<MenuItemBean> childItemBeanList2 = new ArrayList<>();
            switch (child2.getType()) {
                case "select":
                    updateMenu(filterItem, child2, childItemBeanList2);
                    break;
                case "switcher":
                    updateSwitcherMenu(filterItem, child2, childItemBeanList2);
                    break;
            }
            child2.setChildMenuItems(childItemBeanList2);
            childItemBeanList.add(child2);
        }
    }
}
