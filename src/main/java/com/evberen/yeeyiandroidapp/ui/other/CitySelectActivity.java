/*
 * Shows the available cities in a grid, highlights the current one and returns the city the user
 * taps. onCreate reads the list and current index from the intent and closes at once when the list
 * is missing or empty. Otherwise it groups cities by state, shows the current city's name and
 * wires a CityGridAdapter. Choosing a city first deletes downloaded splash-ad files and clears the
 * stored splash and next-ad data, then returns the CityBean and its index to the caller.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.other.CityGridAdapter;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.CityGroup;
import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;
import com.evberen.yeeyiandroidapp.network.model.SplashAds;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CitySelectActivity extends BaseActivity {
    private GridViewForScrollView gv_city;
    private CityGridAdapter cityGridAdapter;
    private ArrayList<CityBean> mCities;
    private ArrayList<CityGroup> mCityList;
    private String mCityValue;
    private TextView tv_name;
    private TextView mCloseTv;
    private IconTextView mCloseBt;

    /**
     * Index into mCities of the current city; setCurrentCity reads it, it is passed to the
     * adapter, and it is replaced when the user picks a city.
     */
    private int currentIndex;
    /**
     * True when the caller sets the firstTime extra; it swaps the back icon for the close text.
     */
    private boolean firstTime;

    public static final int DEFAULT_INDEX = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        initData();
        // Finishing here keeps initView from running, since setCurrentCity and the adapter both
        // index into mCities.
        if (mCities == null || mCities.isEmpty()) {
            finish();
            return;
        }
        initView();
    }

    private void initData() {
        mCities = (ArrayList<CityBean>) getIntent().getSerializableExtra("cityList");
        if (mCities == null || mCities.isEmpty()) {
            return;
        }
        // The index is kept in a field because setCurrentCity and the adapter read it later; an
        // index outside the list leaves mCityValue null and no current city shown.
        currentIndex = getIntent().getIntExtra("currentIndex", DEFAULT_INDEX);
        if (currentIndex >= 0 && currentIndex < mCities.size()) {
            mCityValue = mCities.get(currentIndex).getValue();
        }

        LinkedHashSet<String> tempStates = new LinkedHashSet<>();
        mCityList = new ArrayList<>();
        // 遍历城市 提取state名称到集合
        for (int i = 0; i < mCities.size(); i++) {
            String state = mCities.get(i).getName();
            int index = state.indexOf(" ");
            if (index > 0) {
                state = state.substring(index + 1);
            }
            if (state.equals("其他")) {
                state = "Other";
            }
            tempStates.add(state); // 去重
        }
        for (String state : tempStates) {
            ArrayList<CityBean> cities = new ArrayList<>();
            // 遍历城市集合 根据提取出的所有state 找出所在state的城市
            for (int j = 0; j < mCities.size(); j++) {
                String tempState = mCities.get(j).getName();
                // Unlike the name scan above, the Other group here matches only names exactly
                // equal to 其他, plus any name containing the text Other; other names are grouped by
                // substring, so one city can fall into several groups.
                if (tempState.indexOf(state) >= 0 || state.equals("Other") && tempState.equals("其他")) {
                    cities.add(mCities.get(j));
                }
            }

            CityGroup cityGroups = new CityGroup();
            cityGroups.setState(state);
            cityGroups.setList(cities);
            mCityList.add(cityGroups);
        }
    }

    /**
     * Shows the part of the current city's name before the first space, e.g. "Sydney NSW" shows
     * "Sydney"; an out-of-range index leaves the label unchanged.
     */
    private void setCurrentCity() {
        if (currentIndex < 0 || currentIndex >= mCities.size()) {
            return;
        }
        if (mCities.get(currentIndex).getName().indexOf(" ") > 0) {
            tv_name.setText(mCities.get(currentIndex).getName().substring(0, mCities.get(currentIndex).getName().indexOf(" ")));
        } else {
            tv_name.setText(mCities.get(currentIndex).getName());
        }
    }

    private void initView() {
        gv_city = (GridViewForScrollView) findViewById(R.id.gv_city);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mCloseTv = (TextView) findViewById(R.id.closeTv);
        mCloseBt = (IconTextView) findViewById(R.id.back);
        // Runs before the adapter is set up; it needs mCities to be present, so onCreate finishes
        // before reaching here when the list is empty or missing.
        setCurrentCity();
        // The adapter gets the raw index from the intent, which may lie outside the list when the
        // caller passed an out-of-range value.
        cityGridAdapter = new CityGridAdapter(mContext, mCities, currentIndex);
        cityGridAdapter.setClickItemListener(new CityGridAdapter.ClickItemListener() {
            @Override
            public void onClickItem(CityBean cityBean) {
                // Mark 切换城市清除闪屏开机文件
                try {
                    // Downloaded splash files are deleted only when both storage permissions are
                    // granted; any failure, such as unparsable stored JSON, is caught and ignored
                    // so the city change still goes through.
                    if (checkStoragePermission()) {
                        String responseStr = SharedUtils.getSplashAdsInfo(getApplicationContext());
                        Gson gson = new Gson();
                        SplashAds splashAds = gson.fromJson(responseStr, SplashAds.class);
                        if (splashAds != null) {
                            for (SplashAdsBean sa : splashAds.getSplash()) {
                                File fs = new File(sa.getDownload_path());
                                if (fs.exists()) {
                                    fs.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // The stored splash and next-ad data are cleared whether or not the files above
                // were deleted.
                SharedUtils.setSplashAdsInfo(mContext, "");
                SharedUtils.setNextAdsInfo(mContext, "");

                mCityValue = cityBean.getValue();
                // currentIndex is updated before setCurrentCity so the label shows the new city;
                // getIndex falls back to DEFAULT_INDEX if the value is not found.
                currentIndex = getIndex(mCityValue);
                setCurrentCity();
                Intent intent = new Intent();
                intent.putExtra("city", cityBean);
                intent.putExtra("currentIndex", getIndex(mCityValue));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        gv_city.setAdapter(cityGridAdapter);
        firstTime = getIntent().getBooleanExtra("firstTime", false);
        if (firstTime) {
            mCloseTv.setVisibility(View.VISIBLE);
            mCloseBt.setVisibility(View.GONE);
        }
    }

    /**
     * Both read and write access are required; lacking either one skips the file deletion.
     */
    private boolean checkStoragePermission() {
        return SystemUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && SystemUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Linear search for the first city with this value, returning DEFAULT_INDEX when none matches.
     */
    private int getIndex(String value) {
        for (int i = 0; i < mCities.size(); i++) {
            if (value.equals(mCities.get(i).getValue())) {
                return i;
            }
        }
        return DEFAULT_INDEX;
    }

    @Override
    public void ReturnPreviousPage(View view) {
        onBackPressed();
    }
}
