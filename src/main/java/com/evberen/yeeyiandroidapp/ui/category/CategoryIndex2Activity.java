/*
 * Shows a category index screen built from the CategoryConfig that DataUtil returns: a grid of hot
 * categories from section 1, four fixed featured tiles from section 2, and a list holding one
 * titled group for each non-empty section from 3 to 7. onCreate binds the views, then initData
 * fills the lists, then initView builds the adapters, the top bar and the tiles, so initData must
 * run before initView. The chosen city is kept as an index into mCityList and stored in shared
 * preferences as INITIAL_MENU_ID plus that index. updateCityText reads it back on resume and after
 * CityPickActivity returns. Each category tap opens CategoryListActivity with that category's ids
 * and name and the current city.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryGridAdapter;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryIndexAdapter;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CategoryGroup;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.ui.base.BaseExitAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.other.CityPickActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.util.ArrayList;

public class CategoryIndex2Activity extends BaseExitAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.lv_category_index)
    protected ListViewForScrollView mListView;
    @BindView(R.id.gv_category_hot)
    protected GridViewForScrollView mHotGridView;
    @BindView(R.id.llyt_item_1)
    protected LinearLayout mSpecialItem1Layout;
    @BindView(R.id.tv_name1)
    protected TextView mItem1NameView;
    @BindView(R.id.iv_item1)
    protected ImageView mItem1LogoView;
    @BindView(R.id.iv_item2)
    protected ImageView mItem2LogoView;
    @BindView(R.id.iv_item3)
    protected ImageView mItem3LogoView;
    @BindView(R.id.llyt_item_4)
    protected LinearLayout mSpecialItem4Layout;
    @BindView(R.id.tv_name4)
    protected TextView mItem4NameView;
    @BindView(R.id.iv_item4)
    protected ImageView mItem4LogoView;
    @BindView(R.id.llyt_item_5)
    protected LinearLayout mSpecialItem5Layout;
    @BindView(R.id.tv_name5)
    protected TextView mItem5NameView;
    @BindView(R.id.iv_item5)
    protected ImageView mItem5LogoView;
    @BindView(R.id.llyt_item_6)
    protected LinearLayout mSpecialItem6Layout;
    @BindView(R.id.tv_name6)
    protected TextView mItem6NameView;
    @BindView(R.id.iv_item6)
    protected ImageView mItem6LogoView;

    @BindView(R.id.tv_city)
    protected TextView mCityTextView;
    @BindView(R.id.tv_publish)
    protected TextView mPublishView;

    private CategoryIndexAdapter mAdapter;
    private CategoryGridAdapter mHotAdapter;

    /**
     * Section 1 entries, shown in the hot-category grid.
     */
    private ArrayList<CatClassifySec1> mHotList;
    /**
     * Section 2 entries, read by position: 0 feeds tile 1, and 1, 2 and 3 feed tiles 4, 5 and 6.
     */
    private ArrayList<CatClassifySec1> mSpecialList;

    /**
     * One group per non-empty section from 3 to 7, always in that order, so a missing section
     * shifts the later groups up.
     */
    private ArrayList<CategoryGroup> mDataList;
    private CategoryConfig mCategoryConfig;


    /**
     * Cities copied from the config's city input; mCityMenuIndex is a position in this list.
     */
    private ArrayList<CityBean> mCityList;

    // 当前城市的值
    private String mCurrentCity;

    /**
     * Offset added to the city index before it is stored, so index 2 is saved as "10002".
     */
    private int INITIAL_MENU_ID = 10000;
    /**
     * Overwritten from preferences each time updateCityText runs, so the stored value decides
     * which city is shown.
     */
    private int mCityMenuIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_index2);
        // Views must be bound before initView sets listeners on them, and initData must fill the
        // lists the adapters are given.
        findViewById();
        initData();
        initView();
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        mSpecialItem1Layout.setOnClickListener(this);
        mSpecialItem4Layout.setOnClickListener(this);
        mSpecialItem5Layout.setOnClickListener(this);
        mSpecialItem6Layout.setOnClickListener(this);

        mAdapter = new CategoryIndexAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mAdapter.setClickItemListener(new CategoryIndexAdapter.ClickItemListener() {
            @Override
            public void onClickItem(CatClassifySec1 subObj) {
                startCategoryListActivity(subObj);
            }
        });



        mHotAdapter = new CategoryGridAdapter(this, mHotList);
        mHotGridView.setAdapter(mHotAdapter);
        mHotGridView.setFocusable(false);
        mHotAdapter.setClickItemListener(new CategoryGridAdapter.ClickItemListener() {
            @Override
            public void onClickItem(CatClassifySec1 subObj, int pos) {
                startCategoryListActivity(subObj);
            }
        });

        initTopBar();
        updateSpecialUI();
    }

    private void initData() {
        // The config is loaded only if no earlier call has already set it.
        if (mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(this);
        }

        //热门分类
        mHotList = new ArrayList<CatClassifySec1>();
        // A null or empty section leaves mHotList empty rather than null, so the adapter always
        // gets a list.
        if (mCategoryConfig.getForumList().getSection_1() != null
                && !mCategoryConfig.getForumList().getSection_1().isEmpty()) {
            mHotList.addAll(mCategoryConfig.getForumList().getSection_1());
        }

        mSpecialList = new ArrayList<CatClassifySec1>();
        if (mCategoryConfig.getForumList().getSection_2() != null
                && !mCategoryConfig.getForumList().getSection_2().isEmpty()) {
            mSpecialList.addAll(mCategoryConfig.getForumList().getSection_2());
        }

        mDataList = new ArrayList<CategoryGroup>();
        if (mCategoryConfig.getForumList().getSection_3() != null
                && !mCategoryConfig.getForumList().getSection_3().isEmpty()) {
            // Each group pairs a fixed title and logo with the section's list, which is handed
            // over as is and not copied.
            CategoryGroup item = new CategoryGroup();
            item.setTitle("家庭服务");
            item.setLogoId(R.drawable.ic_group_family);
            item.setList(mCategoryConfig.getForumList().getSection_3());
            mDataList.add(item);
        }
        if (mCategoryConfig.getForumList().getSection_4() != null
                && !mCategoryConfig.getForumList().getSection_4().isEmpty()) {
            CategoryGroup item = new CategoryGroup();
            item.setTitle("汽车服务");
            item.setLogoId(R.drawable.ic_group_car);
            item.setList(mCategoryConfig.getForumList().getSection_4());
            mDataList.add(item);
        }
        if (mCategoryConfig.getForumList().getSection_5() != null
                && !mCategoryConfig.getForumList().getSection_5().isEmpty()) {
            CategoryGroup item = new CategoryGroup();
            item.setTitle("培训服务");
            item.setLogoId(R.drawable.ic_group_training);
            item.setList(mCategoryConfig.getForumList().getSection_5());
            mDataList.add(item);
        }
        if (mCategoryConfig.getForumList().getSection_6() != null
                && !mCategoryConfig.getForumList().getSection_6().isEmpty()) {
            CategoryGroup item = new CategoryGroup();
            item.setTitle("专业服务");
            item.setLogoId(R.drawable.ic_group_perfession);
            item.setList(mCategoryConfig.getForumList().getSection_6());
            mDataList.add(item);
        }
        if (mCategoryConfig.getForumList().getSection_7() != null
                && !mCategoryConfig.getForumList().getSection_7().isEmpty()) {
            CategoryGroup item = new CategoryGroup();
            item.setTitle("其他服务");
            item.setLogoId(R.drawable.ic_group_other);
            item.setList(mCategoryConfig.getForumList().getSection_7());
            mDataList.add(item);
        }
    }


    /**
     * Builds the CityBean list that is sent as an extra to CityPickActivity, then sets up the city
     * selector and the publish button.
     */
    private void initTopBar() {
        // 城市
        mCityList = new ArrayList<CityBean>();
        for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
            CityItem cityItem = mCategoryConfig.getCityInput().get(i);
            CityBean cityBean = new CityBean();
            cityBean.setValue(cityItem.getValue());
            cityBean.setName(cityItem.getName());

            mCityList.add(cityBean);
        }

        // Must follow the loop, because initPopupMenu does nothing when mCityList is empty.
        initPopupMenu();
        mPublishView.setOnClickListener(this);

    }

    /**
     * Logos are fixed resources that do not depend on the data. Tiles 2 and 3 only get a logo,
     * with no name and no click handling. mSpecialList needs at least four entries, or get throws
     * IndexOutOfBoundsException.
     */
    private void updateSpecialUI() {
        mItem1LogoView.setImageResource(R.mipmap.large_fid_1158);
        mItem2LogoView.setImageResource(R.mipmap.large_fid_1158_2);
        mItem3LogoView.setImageResource(R.mipmap.large_fid_1158_3);
        mItem4LogoView.setImageResource(R.mipmap.large_fid_929);
        mItem5LogoView.setImageResource(R.mipmap.large_fid_400);
        mItem6LogoView.setImageResource(R.mipmap.large_fid_402);

        mItem1NameView.setText(mSpecialList.get(0).getForumname());
        mItem4NameView.setText(mSpecialList.get(1).getForumname());
        mItem5NameView.setText(mSpecialList.get(2).getForumname());
        mItem6NameView.setText(mSpecialList.get(3).getForumname());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCityList is null before initTopBar and empty when the config has no cities, and
        // updateCityText indexes into it.
        if (mCityList != null && !mCityList.isEmpty()) {
            updateCityText();
        }
    }


    @Override
    public void onClick(View view) {
        // The tile-to-index mapping must match the one in updateSpecialUI, so each tile opens the
        // category whose name it shows.
        switch (view.getId()) {
            case R.id.llyt_item_1:
                startCategoryListActivity(mSpecialList.get(0));
                break;
            case R.id.llyt_item_4:
                startCategoryListActivity(mSpecialList.get(1));
                break;
            case R.id.llyt_item_5:
                startCategoryListActivity(mSpecialList.get(2));
                break;
            case R.id.llyt_item_6:
                startCategoryListActivity(mSpecialList.get(3));
                break;
            case R.id.tv_publish:
                doPublish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the city and the stored index unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Same request code that initPopupMenu passes to startActivityForResult.
                case 148:
                    //城市
                    CityBean cityBean = (CityBean) data.getSerializableExtra("city");
                    mCurrentCity = cityBean.getValue();

                    // Falls back to index 3, the same index as the "10003" default in
                    // updateCityText.
                    mCityMenuIndex = data.getIntExtra("currentIndex", 3);
                    int mCurrentINITIAL_MENU_ID = INITIAL_MENU_ID + mCityMenuIndex;

                    // The old id is removed before the new one is written under the same name and
                    // key.
                    SharedUtils.removePreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId");
                    SharedUtils.putStringInPreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(mCurrentINITIAL_MENU_ID));
                    SharedUtils.setCityValue(mContext, mCurrentCity);
                    // Reads back the id just stored, so mCityMenuIndex and mCurrentCity end up
                    // coming from preferences.
                    updateCityText();
                    break;
            }
        }
    }


    private void initPopupMenu() {
        // 城市
        if (mCityList == null || mCityList.isEmpty()) {
            return;
        }

        // Sets mCityMenuIndex from preferences, so the next line reads the stored city and not the
        // initial 0.
        updateCityText();
        mCurrentCity = mCityList.get(mCityMenuIndex).getValue();
        SharedUtils.setCityValue(mContext, mCurrentCity);
        mCityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CityPickActivity.class);
                intent.putExtra("cityList", mCityList);
                intent.putExtra("currentIndex", mCityMenuIndex);
                startActivityForResult(intent, 148);
            }
        });


    }

    private void updateCityText() {
        // The stored id minus the offset gives the index: the default "10003" gives 3. The id must
        // parse as an int and the index must fall within mCityList, or this throws.
        mCityMenuIndex = Integer.parseInt(SharedUtils.getStringFromPreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId", "10003")) - INITIAL_MENU_ID;

        String mCurrentCityName = mCityList.get(mCityMenuIndex).getName();

        String mPublish = getString(R.string.category_info);
        // Keeps only the part before the first space, so "A B" shows as "A" plus the suffix. A
        // name with no space, or starting with a space, is used whole.
        if (mCurrentCityName.indexOf(" ") > 0) {
            mCityTextView.setText(mCurrentCityName.substring(0, mCurrentCityName.indexOf(" ")) + mPublish);
        } else {
            mCityTextView.setText(mCurrentCityName + mPublish);
        }
        mCurrentCity = mCityList.get(mCityMenuIndex).getValue();
    }

    /**
     * Reverses updateCityText by cutting the category_info suffix off the shown text. The text
     * must end with that suffix and be at least that long, or substring throws.
     */
    private String getCityName(){
        String name = mCityTextView.getText().toString();
        String temp = getString(R.string.category_info);
        name = name.substring(0, name.length() - temp.length());
        return name;
    }

    private void doPublish(){
        Intent intent = new Intent();
        intent.setClass(this, CategoryPublishCatActivity.class);
        // Passes the int 1 as "id", while startCategoryListActivity passes "id" as a String.
        intent.putExtra("id", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    private void startCategoryListActivity(CatClassifySec1 item){
        Intent intent = new Intent(this, CategoryListActivity.class);
        // fid and typeid are sent as strings, and the city comes from mCurrentCity and the text on
        // screen.
        intent.putExtra("id", String.valueOf(item.getFid()));
        intent.putExtra("name", item.getForumname());
        intent.putExtra("typeid", String.valueOf(item.getTypeid()));
        intent.putExtra("cityValue", mCurrentCity);
        intent.putExtra("cityName", getCityName());
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }
}
