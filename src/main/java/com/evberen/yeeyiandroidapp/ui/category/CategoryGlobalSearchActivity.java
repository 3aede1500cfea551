/*
 * Runs a keyword search within one category board. It reads the city, board and type ids from the
 * launching intent, shows a search fragment with history first, and on submit swaps in a result
 * fragment that is created once and reused. Each search saves the keyword to history, records a
 * click-tracking entry and sends a point-mark request. Clearing the box swaps back to the search
 * fragment. The time between onResume and onDestroy is recorded as a stay-time tracking entry.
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

import androidx.fragment.app.FragmentTransaction;

import com.arlib.floatingsearchview.util.Util;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.category.CategoryResultFragment;
import com.evberen.yeeyiandroidapp.fragment.category.CategorySearchFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnClearListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryGlobalSearchActivity extends BaseActivity implements OnClearListener {

    private ClearEditText mEditText;
    private String mKeyword;
    private CategoryResultFragment mResultFragment;
    private CategorySearchFragment mSearchFragment;
    private boolean mSearched = false;
    public String cityValue;
    public int cityId;
    public int plateId;
    public int plateTypeId;
    public String plateName;
    /**
     * The enter and leave stamps are in whole seconds since the epoch, not milliseconds.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity);

        // Must run before initView, which uses mEditText for the hint and listeners.
        findViewById();
        initData();
        initView();
    }

    private void findViewById() {
        mEditText = (ClearEditText) findViewById(R.id.edittext_search);
    }

    private void initView() {
        mSearchFragment = new CategorySearchFragment();
        // A tapped history item is first written into the edit box, because doSearch reads the
        // keyword from the box and not from mKeyword.
        mSearchFragment.setSearchListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object object) {
                mKeyword = (String)object;
                mEditText.setText(mKeyword);
                doSearch();
            }
        });
        // The search fragment is added once here; later transactions only hide or show it, so its
        // state is kept.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content, mSearchFragment);
        transaction.commit();

        // The hint is the global category keyword when it is non-empty. doSearch falls back to the
        // same value when the box is blank, so the hint is also what a blank search searches for.
        if (GlobalInfo.getInstance().getCategoryKeyword() != null && !TextUtils.isEmpty(GlobalInfo.getInstance().getCategoryKeyword().getSearchkeyword())) {
            mEditText.setHint(GlobalInfo.getInstance().getCategoryKeyword().getSearchkeyword());
        } else {
            mEditText.setHint(getResources().getString(R.string.category_title_search_hint));
        }
        mEditText.setOnEditorActionListener(mOnEditorActionListener);
        mEditText.setOnClearListener(this);
        Util.showSoftKeyboard(this, mEditText);
    }


    private void initData() {
        // Assumes the intent carries extras. A missing or empty cityValue falls back to the saved
        // city. parseInt throws NumberFormatException for a non-numeric value, and a missing fid
        // or typeid reads as 0.
        Bundle bundle = getIntent().getExtras();
        cityValue = bundle.getString("cityValue");
        if (TextUtils.isEmpty(cityValue))
            cityValue = SharedUtils.getCityValue(mContext);
        cityId = Integer.parseInt(cityValue);
        plateId = bundle.getInt("fid");
        plateTypeId = bundle.getInt("typeid");
        plateName = bundle.getString("plateName");
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Reacts to the IME search action or the Enter key. For a key event only ACTION_DOWN
            // starts a search, so a down/up pair gives one search; returning true consumes both
            // events.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        this.bizEnterTimeStamp = System.currentTimeMillis()/1000;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        this.bizLeaveTimeStamp = System.currentTimeMillis()/1000;
        // The leave stamp is set before constructTimeData reads it. Only time data is passed, so
        // no click entry is recorded here.
        saveTrackingData(null, constructTimeData());
        super.onDestroy();
    }

    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        // The city comes from the saved setting, not from cityId, so it can differ from the city
        // passed in the intent.
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "threadIndexSearch";
        timeData.bizEnterTimeStamp = this.bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = this.bizLeaveTimeStamp;
        return timeData;
    }


    /**
     * Builds a one-entry list whose bizKeyword carries the searched keyword; doSearch passes it as
     * the click data.
     */
    private List<CommonData> constructClickCommonData(String keyword) {
        List<CommonData>  commonDataList = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("S", "1", 2);

        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.pageType = "CO";
        commonData.pageTypeId = "0";
        commonData.bizKeyword = keyword;
        commonDataList.add(commonData);
        return commonDataList;
    }

    private void doSearch() {
        String keyword = mEditText.getText().toString();
        // A blank or whitespace-only entry falls back to the global keyword. For example, "  "
        // with a global keyword "rent" sets the box to "rent" and then searches "rent". With no
        // global keyword, it shows a toast and stops.
        if (keyword.trim().isEmpty()) {
           if (GlobalInfo.getInstance().getCategoryKeyword() == null || TextUtils.isEmpty(GlobalInfo.getInstance().getCategoryKeyword().getSearchkeyword())) {
               showToast(R.string.pls_search_key);
               return;
           } else {
               mEditText.setText(GlobalInfo.getInstance().getCategoryKeyword().getSearchkeyword());
           }
        }
        // Read again because the fallback may have replaced the text. A non-blank entry is kept
        // untrimmed.
        mKeyword = mEditText.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("cityValue", cityValue);
        // The result fragment is built once, with cityValue as its arguments; later searches only
        // call setKeyword.
        if (mResultFragment == null) {
            mResultFragment = new CategoryResultFragment();
            mResultFragment.setArguments(bundle);
        }
        hideKeyboard();
        mResultFragment.setKeyword(mKeyword);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // On the first search the fragment is added and searchFirst() is called. Once it is added,
        // it is shown and doSearch() reruns the search with the new keyword.
        if (!mResultFragment.isAdded()) {
            transaction.hide(mSearchFragment)
                    .add(R.id.fragment_content, mResultFragment)
                    .commit();
            mResultFragment.searchFirst();
        } else {
            transaction.hide(mSearchFragment)
                    .show(mResultFragment)
                    .commit();
            mResultFragment.doSearch();
        }
        // History is saved and then reloaded, so the hidden search fragment lists the new keyword
        // when the user returns to it.
        SharedUtils.addCategoryHistoryItem(mContext, mKeyword);
        mSearchFragment.refreshHistory();
        mSearched = true;

        saveTrackingData(constructClickCommonData(mKeyword), null);

        doSearchPoint(mKeyword);
    }

    private void doSearchPoint(String key){
        Log.e("lyy0","关键字=="+key+"plateId==="+plateId+"plateTypeId==="+plateTypeId+"cityId==="+cityId);
        // Sends the keyword with the type "thread" and the board, type and city ids taken from the
        // intent.
        RequestManager.getInstance().threadPointMarkRequest(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                if(response.isSuccessful()){
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {

            }
        },key,"thread",plateId,plateTypeId,cityId);
    }

    /**
     * Switches back only when the result fragment has been added; otherwise it just resets
     * mSearched.
     */
    private void backSearch() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (mResultFragment != null && mResultFragment.isAdded()) {
            transaction.hide(mResultFragment)
                    .show(mSearchFragment)
                    .commit();
        }
        mSearched = false;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit box's window token, so it needs mEditText to be attached to the window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onClear() {
        backSearch();
    }
}
