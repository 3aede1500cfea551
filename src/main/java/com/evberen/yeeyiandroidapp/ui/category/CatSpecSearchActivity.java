/*
 * Runs a keyword search within one plate: a search fragment with history is shown first, and a
 * search hides it and shows a result fragment that is created once and then reused. A search
 * starts from the keyboard search action or Enter, or from picking an item in the search fragment;
 * blank input only shows a hint toast. Each search is added to per-plate history, saved as click
 * tracking data and reported by a network request. Clearing the text switches back to the search
 * fragment. Stay time runs from onResume to onDestroy and is saved as time tracking data on
 * destroy.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.arlib.floatingsearchview.util.Util;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.category.CatSpecResultFragment;
import com.evberen.yeeyiandroidapp.fragment.category.CatSpecSearchFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnClearListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class CatSpecSearchActivity extends BaseActivity implements OnClearListener {
    private ClearEditText mEditText;

    private CatSpecSearchFragment mSearchFragment;
    private CatSpecResultFragment mResultFragment;

    private boolean mSearched = false; //已经执行完一次搜索了

    private String mKeyword;

    /**
     * Raw intent values; fid is the plate id as text and is passed to both fragments and used as
     * the history key.
     */
    public String cityValue, fid;
    private String defaultSearch;

    /**
     * Parsed in initData inside one try block, so a parse failure leaves that field and the ones
     * after it at their defaults; the mark request sends these ids.
     */
    public int cityId, plateId, plateTypeId;

    public String plateName;

    /**
     * Epoch seconds; enter is overwritten on every resume, so only the start of the last visible
     * period counts.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity);

        // initData must precede initView, which copies fid and defaultSearch into the search
        // fragment's arguments.
        findViewById();
        initData();
        initView();
    }
    /**
     * Current input with surrounding whitespace removed.
     */
    public String getSearchKeyword() {
        return mEditText.getText().toString().trim();
    }
    private void findViewById() {
        mEditText = (ClearEditText) findViewById(R.id.edittext_search);
    }

    private void initView() {
        mSearchFragment = new CatSpecSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("defaultSearch", defaultSearch);
        mSearchFragment.setArguments(bundle);
        // The picked text is put in the field first because doSearch reads the field, not the
        // argument.
        mSearchFragment.setSearchListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object name) {
                mKeyword = (String) name;
                mEditText.setText(mKeyword);
                doSearch();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_content, mSearchFragment);
        ft.commit();

        mEditText.setHint(getResources().getString(R.string.cat_spec_search_hit));
        mEditText.setOnEditorActionListener(mOnEditorActionListener);
        mEditText.setOnClearListener(this);

        // The keyboard opens at once so typing can start without a tap.
        Util.showSoftKeyboard(CatSpecSearchActivity.this, mEditText);
    }

    private void initData() {
        try {
            Bundle extras = getIntent().getExtras();
            cityValue = extras.getString("cityValue");
            fid = extras.getString("fid");
            // Without a city in the intent, the stored city is used before it is parsed.
            if (TextUtils.isEmpty(cityValue)) {
                cityValue = SharedUtils.getCityValue(mContext);
            }
            cityId = Integer.parseInt(cityValue);
            plateId = Integer.parseInt(fid);
            plateTypeId = Integer.parseInt(extras.getString("typeid"));
            plateName = extras.getString("plateName");
            defaultSearch = extras.getString("defaultSearch");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        // Only time data is saved here; the click list is null.
        saveTrackingData(null, constructTimeData());
        super.onDestroy();
    }

    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        // City comes from the stored value, not from cityValue, and fid is parsed again here.
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "threadListSearch";
        timeData.bizPlateId = Integer.parseInt(fid);
        timeData.bizPlateTypeId = plateTypeId;
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * Builds a one-element list that describes the search click, carrying the plate ids and the
     * keyword.
     */
    private List<CommonData> constructClickCommonData(String key) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("S", "1", 2);
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.pageType = "CI";
        commonData.pageTypeId = "1";
        commonData.bizPlateId = Integer.parseInt(fid);
        commonData.bizPlateTypeId = plateTypeId;
        commonData.bizKeyword = key;
        commonDataList.add(commonData);
        return commonDataList;

    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Accepts either the IME search action or an Enter key event. For key events only
            // ACTION_DOWN runs a search, so one press searches once, yet the up event is still
            // consumed by returning true.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return true;
            }
            return false;
        }
    };

    private void doSearch() {
        // Whitespace-only input counts as empty.
        if (mEditText.getText().toString().trim().isEmpty()) {
            showToast(R.string.cat_spec_search_hit);
            return;
        }

        // The keyword is stored as typed, surrounding spaces included, even though the check above
        // trims.
        mKeyword = mEditText.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("cityValue", cityValue);
        bundle.putString("fid", fid);

        // Created on the first search and reused; its arguments are set only at creation.
        if (mResultFragment == null) {
            mResultFragment = new CatSpecResultFragment();
            mResultFragment.setArguments(bundle);
        }
        hideKeyboard();
        // The keyword is set before either branch, so both the first search and later ones use the
        // new text.
        mResultFragment.setKeyword(mKeyword);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        // On the first search the fragment is added and searchFirst is called; later searches just
        // show it again and call showCategoryList(true).
        if (!mResultFragment.isAdded()) {
            ft.hide(mSearchFragment).add(R.id.fragment_content, mResultFragment).commit();
            mResultFragment.searchFirst();
        } else {
            ft.hide(mSearchFragment).show(mResultFragment).commit();
            mResultFragment.showCategoryList(true);
        }
        // History is stored under the plate id, then the hidden search fragment reloads it so it
        // is current when shown again.
        SharedUtils.addCatSpecHistoryItem(mContext, fid, mKeyword);
        mSearchFragment.refreshHistory();

        // Tells backSearch that the result fragment is showing.
        mSearched = true;
        saveTrackingData(constructClickCommonData(mKeyword), null);
        //打点
        doSearchPoint(mKeyword);
    }

    /**
     * Logs the keyword and ids, then sends them with the plate name in the mark request; the
     * callback does not change the screen.
     */
    private void doSearchPoint(String keyword) {
        Log.e("lyy0", "s关键字==" + keyword +
                "plateId===" + plateId +
                "plateTypeId===" + plateTypeId +
                "cityId===" + cityId);
        //发起请求
        RequestManager.getInstance().threadPointMarkRequest(new retrofit2.Callback<BasicResult>() {
            @Override
            public void onResponse(retrofit2.Call<BasicResult> call, retrofit2.Response<BasicResult> response) {
                if (response.isSuccessful()) {
                    BasicResult result = response.body();
                    int status = result.getStatus();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BasicResult> call, Throwable t) {
            }
        }, keyword, plateName, plateId, plateTypeId, cityId);
    }

    /**
     * Does nothing unless a search has run; it hides the results, shows the search fragment and
     * clears the flag, so a second clear adds no transaction.
     */
    private void backSearch() {
        if (mSearched) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            ft.hide(mResultFragment).show(mSearchFragment).commit();
            mSearched = false;
        }
    }
    /**
     * The window token of the edit text identifies which window the keyboard is closed for.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Called by the edit text when its content is cleared.
     */
    @Override
    public void onClear() {
        backSearch();
    }
}
