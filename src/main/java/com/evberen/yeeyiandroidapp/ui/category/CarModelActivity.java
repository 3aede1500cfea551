/*
 * Shows the car models for the make passed in the intent and returns the chosen make and model as
 * an activity result. initData must run before initView because the adapter receives the list
 * built there. Outside publish mode the list starts with a "不限" entry, and that entry is reported
 * back as model "0". Leaving through back also reports model "0", unless in publish mode, where no
 * result is set.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CarModelAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.util.ArrayList;

public class CarModelActivity extends BaseActivity {
    private ListView mListView;
    private CarModelAdapter mAdapter;
    private ArrayList<String> mDataList;
    private String mCarMake, mLastModel;
    private boolean mIsPublish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model);
        initData();
        initView();
    }

    private void initData() {
        mCarMake = getIntent().getStringExtra("carmake");
        mIsPublish = getIntent().getBooleanExtra("isPublish", false);
        mLastModel = getIntent().getStringExtra("model");

        CategoryConfig categoryConfig = DataUtil.getCategoryConfig(this);
        mDataList = new ArrayList<>();

        if (!mIsPublish) {
            mDataList.add(0, "不限");
        }

        // Models are looked up by make name in the configured map and appended after any leading
        // "不限" entry.
        ArrayList<String> dataList = categoryConfig.getCarMake().getCarModelList().get(mCarMake);
        mDataList.addAll(dataList);

    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        // With no previous model, or an empty one, the adapter is told "不限" is the current choice.
        String curModel = mLastModel != null && !mLastModel.isEmpty() ? mLastModel : "不限";
        mAdapter = new CarModelAdapter(mContext, mDataList, curModel);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("carmake", mCarMake);
                // Position 0 is the added "不限" row only outside publish mode; it is sent as "0"
                // rather than its text, while in publish mode position 0 is a real model.
                if (position == 0 && !mIsPublish) {
                    intent.putExtra("model", "0");
                } else {
                    intent.putExtra("model", mDataList.get(position));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void ReturnPreviousPage(View view) {
        // Outside publish mode, backing out counts as choosing "不限" for this make, so the caller
        // always gets a result.
        if (!mIsPublish) {
            Intent intent = new Intent();
            intent.putExtra("carmake", mCarMake);
            intent.putExtra("model", "0");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnPreviousPage(null);
    }
}
