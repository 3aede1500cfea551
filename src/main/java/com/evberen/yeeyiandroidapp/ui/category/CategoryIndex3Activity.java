/*
 * Shows the category home screen. On creation it resets the global category keyword, binds views
 * and loads the category config. It then builds the city list from the config's city inputs and
 * requests the forum list. The request callback turns the returned sections into a hot grid and
 * titled groups, and only then builds both adapters, so the lists stay empty until a response
 * arrives. The chosen city is kept in shared preferences as an offset menu id. updateCityText
 * restores it into mCityMenuIndex and mCurrentCity at setup, on resume and after the city picker
 * returns. Item taps, search and publish each open another screen, passing the current city value
 * where they need it.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryGrid3Adapter;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryIndex3Adapter;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryGroupBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryItemBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryListBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategorySectionBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryKeyword;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseExitAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.other.CityPickActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryIndex3Activity extends BaseExitAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_city)
    protected TextView mCityTextView;
    @BindView(R.id.tv_publish)
    protected TextView mPublishView;
    @BindView(R.id.gv_category_hot)
    protected GridViewForScrollView mHotGridView;
    @BindView(R.id.lv_category_index)
    protected ListViewForScrollView mListView;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.edittext_search)
    ClearEditText mEditText;

    /**
     * Both adapters stay null until the first successful response, because initView runs only from
     * setData.
     */
    private CategoryIndex3Adapter mAdapter;
    private CategoryGrid3Adapter mHotAdapter;
    private CategoryConfig mCategoryConfig;
    private ArrayList<CityBean> mCityList;
    /**
     * Offset added to a city index to form the menu id kept in preferences.
     */
    private int INITIAL_MENU_ID = 10000;
    /**
     * Index into mCityList, refreshed from preferences by updateCityText.
     */
    private int mCityMenuIndex = 0;
    /**
     * Value of the selected city; it is passed to the search and list screens and saved through
     * SharedUtils.
     */
    private String mCurrentCity;
    private ArrayList<CategoryItemBean> mHotList;
    private ArrayList<CategoryGroupBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById binds views, since the bindings look their
        // ids up in it.
        setContentView(R.layout.activity_category_index3);

        // Resets the shared category keyword to id "0" with empty text each time this screen is
        // created.
        GlobalInfo.getInstance().setCategoryKeyword(new CategoryKeyword("0", ""));

        findViewById();

        // initData must run before initTopBar, which reads the city inputs from the
        // mCategoryConfig that initData loads.
        initData();

        initTopBar();

        // Starts the network load last; the lists are built only when its callback delivers data.
        updateForumConfig();
    }

    @Override
    protected void findViewById() {

        // Fills every @BindView field; the binding throws if an id is missing from the layout.
        ButterKnife.bind(this);

        // A tap on the search box opens the global search screen.
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(v);
            }
        });
    }

    @Override
    protected void initView() {

        // list view
        mAdapter = new CategoryIndex3Adapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mAdapter.setClickItemListener(new CategoryIndex3Adapter.ClickItemListener() {
            @Override
            public void onClickItem(CategoryItemBean itemBean) {

                startCategoryListActivity(itemBean);
            }
        });

        // hot grid view
        mHotAdapter = new CategoryGrid3Adapter(this, mHotList);
        mHotGridView.setAdapter(mHotAdapter);
        mHotGridView.setFocusable(false);
        mHotAdapter.setClickItemListener(new CategoryGrid3Adapter.ClickItemListener() {
            @Override
            public void onClickItem(CategoryItemBean itemBean) {

                startCategoryListActivity(itemBean);
            }
        });
    }

    private void displayProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the retry on the network error view and loads the category config; the null check
     * keeps a config that is already loaded.
     */
    private void initData() {

        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view before retrying; the failure callback shows it again if the
                // retry also fails.
                mNetworkErrorView.setVisibility(View.GONE);
                updateForumConfig();
            }
        });

        if (mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(this);
        }
    }

    /**
     * Copies each city input's value and name into a CityBean in config order, so a list index
     * matches the stored menu index.
     */
    private void initTopBar() {

        // City
        mCityList = new ArrayList<>();
        for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
            CityItem item = mCategoryConfig.getCityInput().get(i);
            CityBean bean = new CityBean();
            bean.setValue(item.getValue());
            bean.setName(item.getName());
            mCityList.add(bean);
        }

        initPopupMenu();

        // Publish
        mPublishView.setOnClickListener(this);
    }

    /**
     * Fills mHotList from section 1 and turns sections 2 to 8 into titled groups in a fixed order.
     * A null or empty section is skipped, so with only sections 1 and 4 filled, the list holds a
     * single group.
     */
    private void setData(CategorySectionBean bean) {

        mHotList = new ArrayList<>();
        if (bean.getSection_1() != null && !bean.getSection_1().isEmpty()) {
            mHotList.addAll(bean.getSection_1());
        }

        mDataList = new ArrayList<>();
        if (bean.getSection_2() != null && !bean.getSection_2().isEmpty()) {
            CategoryGroupBean timeBean = new CategoryGroupBean();
            timeBean.setTitle("家庭服务");
            timeBean.setList(bean.getSection_2());
            mDataList.add(timeBean);
        }

        if (bean.getSection_3() != null && !bean.getSection_3().isEmpty()) {
            CategoryGroupBean timeBean = new CategoryGroupBean();
            timeBean.setTitle("汽车服务");
            timeBean.setList(bean.getSection_3());
            mDataList.add(timeBean);
        }

        if (bean.getSection_4() != null && !bean.getSection_4().isEmpty()) {
            CategoryGroupBean timeBean = new CategoryGroupBean();
            timeBean.setTitle("餐饮美食");
            timeBean.setList(bean.getSection_4());
            mDataList.add(timeBean);
        }

        if (bean.getSection_5() != null && !bean.getSection_5().isEmpty()) {
            CategoryGroupBean timeBean = new CategoryGroupBean();
            timeBean.setTitle("商务服务");
            timeBean.setList(bean.getSection_5());
            mDataList.add(timeBean);
        }

        if (bean.getSection_6() != null && !bean.getSection_6().isEmpty()) {
            CategoryGroupBean timeBean = new CategoryGroupBean();
            timeBean.setTitle("旅游酒店");
            timeBean.setList(bean.getSection_6());
            mDataList.add(timeBean);
        }

        if (bean.getSection_7() != null && !bean.getSection_7().isEmpty()) {
            CategoryGroupBean timeBean = new CategoryGroupBean();
            timeBean.setTitle("教育");
            timeBean.setList(bean.getSection_7());
            mDataList.add(timeBean);
        }

        if (bean.getSection_8() != null && !bean.getSection_8().isEmpty()) {
            CategoryGroupBean timeBean = new CategoryGroupBean();
            timeBean.setTitle("其他服务");
            timeBean.setList(bean.getSection_8());
            mDataList.add(timeBean);
        }

        // The adapters are built only after both lists are filled, since they receive these list
        // objects.
        initView();
    }

    private void updateForumConfig() {

        // The progress bar stays visible until one of the two callbacks hides it.
        displayProgressBar();
        RequestManager.getInstance().getForumList(mCallbackCategory);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the refresh when the config yielded no cities, since updateCityText indexes into
        // mCityList.
        if (mCityList != null && !mCityList.isEmpty()) {
            updateCityText();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_publish) {
            doPublish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 148 is the request code used when the city picker is launched from the city label.
            if (requestCode == 148) {
                CityBean bean = (CityBean) data.getSerializableExtra("city");
                mCurrentCity = bean.getValue();
                // If the extra is missing, the index defaults to 3. The index is stored as
                // INITIAL_MENU_ID plus the index, e.g. index 5 becomes "10005", and the old value
                // is removed before the new one is written.
                mCityMenuIndex = data.getIntExtra("currentIndex", 3);
                int menuId = INITIAL_MENU_ID + mCityMenuIndex;
                SharedUtils.removePreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId");
                SharedUtils.putStringInPreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(menuId));
                SharedUtils.setCityValue(mContext, mCurrentCity);

                // updateCityText reads the stored id back, so the index, the label and the city
                // value all come from preferences.
                updateCityText();
            }
        }
    }

    private void initPopupMenu() {
        // With no cities, nothing is set up and the city label gets no click listener.
        if (mCityList != null && !mCityList.isEmpty()) {

            // Restores the stored index before it is used to pick mCurrentCity, which is then
            // saved through SharedUtils.
            updateCityText();

            mCurrentCity = mCityList.get(mCityMenuIndex).getValue();

            SharedUtils.setCityValue(mContext, mCurrentCity);

            mCityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CityPickActivity.class);
                    intent.putExtra("cityList", mCityList);
                    // The picker receives the full list and the current index, and answers through
                    // onActivityResult with request code 148.
                    intent.putExtra("currentIndex", mCityMenuIndex);
                    startActivityForResult(intent, 148);
                }
            });
        }
    }

    private void updateCityText() {

        // Turns the stored menu id back into a list index by subtracting INITIAL_MENU_ID. With
        // nothing stored, the default "10003" gives index 3, so mCityList must then hold at least
        // four entries.
        mCityMenuIndex = Integer.parseInt(SharedUtils.getStringFromPreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId", "10003")) - INITIAL_MENU_ID;
        String cityName = mCityList.get(mCityMenuIndex).getName();

        // Shows only the text before the first space, e.g. "Sydney NSW" becomes "Sydney"; a name
        // with no space, or whose first space is at position 0, is shown whole.
        if (cityName.indexOf(" ") > 0) {
            mCityTextView.setText(cityName.substring(0, cityName.indexOf(" ")));
        } else {
            mCityTextView.setText(cityName);
        }
        mCurrentCity = mCityList.get(mCityMenuIndex).getValue();
    }

    /**
     * Returns the city label currently shown, which updateCityText may have cut short at the first
     * space.
     */
    private String getCityName() {

        String cityName = mCityTextView.getText().toString();
        getString(R.string.category_info);
        return cityName;
    }

    private void doPublish() {

        Intent intent = new Intent();
        intent.setClass(CategoryIndex3Activity.this, CategoryPublishCat3Activity.class);
        intent.putExtra("id", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * Passes the forum id and type id as strings, plus the current city value and the displayed
     * city name, to the list screen.
     */
    private void startCategoryListActivity(CategoryItemBean itemBean) {

        Intent intent = new Intent(this, CategoryListActivity.class);
        intent.putExtra("id", String.valueOf(itemBean.getFid()));
        intent.putExtra("name", itemBean.getForumname());
        intent.putExtra("typeid", String.valueOf(itemBean.getTypeid()));
        intent.putExtra("cityValue", mCurrentCity);
        intent.putExtra("cityName", getCityName());
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * Called by the search box click listener; the only data it passes is the current city value.
     */
    public void doSearch(View v) {

        Intent intent = new Intent();
        intent.setClass(mContext, CategoryGlobalSearchActivity.class);
        intent.putExtra("cityValue", mCurrentCity);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    // Request -----------------------------------------------------------------------------------//

    private RequestCallback<CategoryListBean> mCallbackCategory = new RequestCallback<CategoryListBean>() {
        // A non-successful HTTP response only hides the progress bar. A body with a status other
        // than 0, or with no forum list, shows the empty-data view.
        @Override
        public void onResponse(final Call<CategoryListBean> call, final Response<CategoryListBean> response) {

            hideProgressBar();

            if (response.isSuccessful()) {

                CategoryListBean result = response.body();
                if (result != null && result.getStatus() == 0) {

                    CategorySectionBean categoryBean = result.getForumList();

                    if (categoryBean != null) {
                        setData(categoryBean);
                    } else {
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mEmptyDataView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Transport failures show the network error view; tapping it hides the view and repeats
        // the request.
        @Override
        public void onFailure(final Call<CategoryListBean> call, final Throwable t) {
            super.onFailure(call, t);

            hideProgressBar();
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };
}
