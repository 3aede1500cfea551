/*
 * Lets the user pick a city from a list grouped by state and returns the choice to the calling
 * screen. onCreate reads the city list and current index from the intent, builds the groups, then
 * hands them and the current city's value to a CityPickAdapter. A tap puts the chosen CityBean and
 * its index in the result and closes the screen.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.other.CityPickAdapter;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.CityGroup;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CityPickActivity extends BaseActivity {
    private ListView mListView;
    private CityPickAdapter mAdapter;
    private ArrayList<CityBean> mCities;
    private ArrayList<CityGroup> mCityList;

    private String mCityValue;

    /**
     * Fallback index used both when the caller passes no currentIndex and when getIndex finds no
     * match.
     */
    public static final int DEFAULT_INDEX = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_pick);
        initData();
        initView();
    }

    private void initData() {
        mCities = (ArrayList<CityBean>) getIntent().getSerializableExtra("cityList");
        if (mCities == null || mCities.isEmpty()) {
            return;
        }
        // The index comes from the caller; an index outside the list leaves mCityValue null.
        int currentIndex = getIntent().getIntExtra("currentIndex", DEFAULT_INDEX);
        if (currentIndex >= 0 && currentIndex < mCities.size()) {
            mCityValue = mCities.get(currentIndex).getValue();
        }

        LinkedHashSet<String> tempStates = new LinkedHashSet<>();
        mCityList = new ArrayList<>();
        // 遍历城市 提取state名称到集合
        for (int i = 0; i < mCities.size(); i++) {
            String state = mCities.get(i).getName();
            // Keeps the text after the first space as the state, e.g. a name "Sydney NSW" gives
            // "NSW"; a name with no space, or one starting with a space, is kept whole.
            int index = state.indexOf(" ");
            if (index > 0) {
                state = state.substring(index + 1);
            }
            if (state.equals("其他")) {
                state = "Other";
            }
            tempStates.add(state); // 去重
        }
        // The LinkedHashSet keeps states in first-seen order, so groups appear in the order their
        // first city has in the incoming list.
        for (String state : tempStates) {
            ArrayList<CityBean> cities = new ArrayList<>();
            // 遍历城市集合 根据提取出的所有state 找出所在state的城市
            for (int j = 0; j < mCities.size(); j++) {
                String tempState = mCities.get(j).getName();
                // Matching is by substring, so a city can land in more than one group if its name
                // contains several state strings; the Other group also takes any name containing
                // 其他.
                if (tempState.indexOf(state) >= 0 || state.equals("Other") && tempState.indexOf("其他") >= 0) {
                    cities.add(mCities.get(j));
                }
            }

            CityGroup cityGroups = new CityGroup();
            cityGroups.setState(state);
            cityGroups.setList(cities);
            mCityList.add(cityGroups);
        }
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new CityPickAdapter(mContext, mCityList, mCityValue);
        mAdapter.setClickItemListener(new CityPickAdapter.ClickItemListener() {
            @Override
            public void onClickItem(CityBean cityBean) {
                mCityValue = cityBean.getValue();
                Intent intent = new Intent();
                intent.putExtra("city", cityBean);
                intent.putExtra("currentIndex", getIndex(mCityValue));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * Linear search by value; returns DEFAULT_INDEX when no city has that value, and the caller
     * then receives that as the current index.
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
