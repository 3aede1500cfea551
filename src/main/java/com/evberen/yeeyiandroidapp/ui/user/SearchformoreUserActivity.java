/*
 * Lets the user search for other users by name, with a search box above one fragment container.
 * The container first shows an InterestedUserFragment; after a search it shows a
 * UserResultFragment, which is created once and then reused. Pressing the keyboard's search key or
 * Enter calls doSearch, which stores the keyword, swaps the fragments, saves the keyword to
 * history and records a click tracking event. Clearing the box calls backSearch through onClear,
 * which swaps the fragments back. The resume and destroy times, in seconds, are sent as one
 * stay-time record when the activity is destroyed.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.arlib.floatingsearchview.util.Util;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.listViewAdapter;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.user.InterestedUserFragment;
import com.evberen.yeeyiandroidapp.fragment.user.UserResultFragment;
import com.evberen.yeeyiandroidapp.interfaces.OnClearListener;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchformoreUserActivity extends BaseActivity implements OnClearListener {

    protected ClearEditText mEditText;
    protected listViewAdapter adapter;
    protected List<UserByNameBean.UsersBean> list = new ArrayList<UserByNameBean.UsersBean>();

    /**
     * 是否已经执行过搜索操作
     */
    protected boolean mSearched = false;
    /**
     * Set only by doSearch, after the blank check, and kept untrimmed, so a box holding " bob " is
     * searched and saved to history with its spaces.
     */
    protected String mKeyword;
    /**
     * 模块的Fragment
     */
    protected UserResultFragment mResultFragment;

    //热门模块推荐
    protected InterestedUserFragment mInterestedUserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity);

        // findViewById must run before initView, because initView registers listeners on
        // mEditText, which is null until it is looked up.
        findViewById();
        initData();
        initView();
    }

    protected void findViewById() {
        mEditText = (ClearEditText) findViewById(R.id.edittext_search);
    }

    protected void initData() {

    }

    protected void initView() {

        // The recommendations fragment is added only here and never removed; searches only hide it
        // and show it again, so it keeps its state while results are shown.
        mInterestedUserFragment = new InterestedUserFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_content, mInterestedUserFragment);
        ft.commit();
        mEditText.setHint(getResources().getString(R.string.search_by_username1));
        mEditText.setOnEditorActionListener(mOnEditorActionListener);
        mEditText.setOnClearListener(this);
        Util.showSoftKeyboard(this, mEditText);
    }

    protected TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Accepts the soft keyboard's search action, or a hardware Enter key. Enter sends both
            // a press and a release; only ACTION_DOWN, or a null event from the action button,
            // runs the search, so one press searches once. Returning true consumes both events.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (
                    event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Seconds since the epoch (milliseconds divided by 1000); each is copied into the TimeData
     * record built in constructTimeData.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    @Override
    protected void onResume() {

        // Reset on every resume, so after leaving and coming back, the recorded stay starts at the
        // latest resume, not at creation.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        saveTrackingData(null, constructTimeData());
        super.onDestroy();
    }

    protected TimeData constructTimeData() {

        TimeData timeData = TrackingDataUtils.getTimeData();
        // getCityValue must return a decimal integer string; otherwise parseInt throws
        // NumberFormatException and no record is built.
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "userSearch";
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

        return timeData;
    }

    /**
     * 搜索用户时的点击埋点数据
     */
    protected List<CommonData> constructClickCommonData(String bizKeyword) {

        List<CommonData> list = new ArrayList<>();

        CommonData clickCommonData = TrackingDataUtils.getCommonData("S", "1", 2);
        clickCommonData.classify = "4";
        clickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        clickCommonData.bizKeyword = bizKeyword;
        list.add(clickCommonData);

        return list;
    }

    protected void doSearch() {

        // A blank or whitespace-only box shows a hint toast and returns early, so no fragment is
        // created and no history or tracking is written.
        if (mEditText.getText().toString().trim().isEmpty()) {
            showToast(R.string.cat_spec_search_hit);
            return;
        }

        mKeyword = mEditText.getText().toString();

        if (null == mResultFragment) {
            mResultFragment = new UserResultFragment();
        }
        hideKeyboard();
        mResultFragment.setKeyword(mKeyword);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        // On the first search the fragment is not yet added, so it is added over the hidden
        // recommendations and searchFirst runs. Later searches find it added, perhaps hidden by
        // backSearch, so it is shown and doSearch runs.
        if (!mResultFragment.isAdded()) {
            transaction.hide(mInterestedUserFragment).add(R.id.fragment_content, mResultFragment).commit();
            mResultFragment.searchFirst();
        } else {
            transaction.hide(mInterestedUserFragment).show(mResultFragment).commit();
            mResultFragment.doSearch();
        }

        SharedUtils.addUserHistoryItem(mContext, mKeyword);

        mSearched = true;

        // track
        saveTrackingData(constructClickCommonData(mKeyword), null);
    }

    protected void backSearch() {

        // Called on clear. If no search has run, mResultFragment is still null and there is
        // nothing to hide.
        if (null == mResultFragment) {
            return;
        }
        // Reverses doSearch's swap with the same fade animations. The result fragment stays added,
        // so the next search takes the isAdded branch.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .hide(mResultFragment).show(mInterestedUserFragment).commit();
        mSearched = false;
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onClear() {
        backSearch();
    }
}
