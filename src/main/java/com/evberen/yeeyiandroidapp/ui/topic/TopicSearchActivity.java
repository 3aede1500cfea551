/*
 * Runs a topic search screen in which a text field sits above a fragment container that first
 * holds the search-history fragment. Submitting a keyword, by the keyboard's search action, Enter,
 * or picking a history entry, hides that fragment and shows a result fragment that is created once
 * and reused. Each search saves the keyword to history and sends a click tracking record. onResume
 * and onDestroy stamp times in seconds for a time record sent on destroy. A share menu opened
 * through showActionSheet closes from its buttons, its blank area or back, and its share buttons
 * pass the stored item to OneKeyShareManager.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.arlib.floatingsearchview.util.Util;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicResultFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicSearchFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnClearListener;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClearListener so that the field's clear button takes the screen back to the history
 * list.
 */
public class TopicSearchActivity extends BaseActivity
        implements OnClearListener{

    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    private ClearEditText mEditText;
    private TopicSearchFragment mSearchFragment;
    /**
     * Created on the first non-empty search and then kept, so later searches reuse this one
     * fragment rather than adding another.
     */
    private TopicResultFragment mResultFragment;
    public String cityValue;
    private String mKeyword;
    /**
     * Both stay empty strings unless the launching intent carries these extras, and both are
     * forwarded to the two fragments and to click tracking.
     */
    private String mPosition = "";
    private String pageType = "";
    /**
     * Item whose share menu was last opened; share does nothing until showActionSheet sets it.
     */
    private TopicItem mCurItem;
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;

    private boolean mSearched = false; // 是否点击了搜索按钮并进入搜索结果界面

    /**
     * Whole seconds since the epoch, copied into the time tracking record.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    /**
     * Returns the trimmed field text, whereas doSearch keeps the untrimmed text in mKeyword.
     */
    public String getSearchKeyword() {
        return mEditText.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        // Binding must follow setContentView so the annotated views exist, and findViewById must
        // precede initView because initView uses mEditText.
        ButterKnife.bind(this);
        findViewById();
        initData();
        initView();
    }


    /**
     * Takes no arguments, so it does not override the Activity method; initView later sets the
     * same hint again.
     */
    private void findViewById() {
        mEditText = (ClearEditText) findViewById(R.id.edittext_search);
        mEditText.setHint(getResources().getString(R.string.topic_search_hint));
    }

    private void initView() {
        // When a key is absent the field keeps its empty-string default.
        if (getIntent().getExtras().getString("mPosition") != null) {
            mPosition = getIntent().getExtras().getString("mPosition");
        }
        if (getIntent().getExtras().getString("pageType") != null) {
            pageType = getIntent().getExtras().getString("pageType");
        }

        // 搜索界面
        mSearchFragment = new TopicSearchFragment();
        mSearchFragment.setTrackintInfo(mPosition, pageType);
        // 某条搜索历史被选择时
        mSearchFragment.setSearchListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object keyword) {
                // The chosen entry is written into the field first, because doSearch reads the
                // keyword from the field rather than from this argument.
                mKeyword = (String) keyword;
                mEditText.setText(mKeyword);
                doSearch();
            }
        });
        // The history fragment is added only here; afterwards it is only hidden or shown, so it
        // keeps its state across searches.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content, mSearchFragment);
        transaction.commit();

        mEditText.setHint(getResources().getString(R.string.topic_search_hint));
        mEditText.setOnEditorActionListener(mOnEditorActionListener);
        // EditText清除动作回调
        mEditText.setOnClearListener(this);

        // 自动弹出虚拟键盘
        Util.showSoftKeyboard(this, mEditText);
    }

    @Override
    protected void onResume() {
        // Reset on every resume, so the recorded stay starts at the latest resume; for example
        // 3500 ms becomes 3.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The leave stamp is taken before the record is built, and the record is sent with no
        // click data.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        saveTrackingData(null, constructTimeData());
        super.onDestroy();
    }

    /**
     * Fills a fresh record from TrackingDataUtils with the two stamps and a city parsed to an
     * integer from the stored city value, which is read again here rather than taken from
     * cityValue.
     */
    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(TopicSearchActivity.this));
        timeData.stayType = 2;
        timeData.pageType = "findSearch";
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

        return timeData;
    }

    /**
     * Builds a one-element list for the searched keyword, copying pageType and mPosition only when
     * they are non-null.
     */
    private List<CommonData> constructClickCommonData(String bizKeyword) {
        List<CommonData> lists = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("S", "1", 2);
        commonData.classify = "2";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        if (pageType != null) {
            commonData.pageType = pageType;
        }
        if (mPosition != null) {
            commonData.pageTypeId = mPosition;
        }
        commonData.bizKeyword = bizKeyword;
        lists.add(commonData);
        return lists;
    }


    private void initData() {
        cityValue = SharedUtils.getCityValue(mContext);
    }


    /**
     * Returns true for the search action or Enter so the editor handles it no further; with a key
     * event only ACTION_DOWN searches, so one Enter press (down then up) runs one search.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // 点击搜索动作
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return true;
            }
            return false;
        }
    };

    private void doSearch() {
        // Whitespace-only input shows a toast and changes nothing: no fragment switch, history
        // entry or tracking.
        if (mEditText.getText().toString().trim().isEmpty()) {
            showToast(R.string.cat_spec_search_hit);
            return;
        }

        // The stored keyword is untrimmed, so "  cat " goes to the result fragment and to history
        // with its spaces.
        mKeyword = mEditText.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("cityValue", cityValue);
        // The bundle with cityValue is attached only when the fragment is created; on later
        // searches the new bundle is discarded.
        if (mResultFragment == null) {
            mResultFragment = new TopicResultFragment();
            mResultFragment.setArguments(bundle);
        }

        hideKeyboard();

        // Tracking info and keyword are set on every search so the fragment works with the current
        // keyword.
        mResultFragment.setTrackintInfo(mPosition, pageType);
        mResultFragment.setKeyword(mKeyword);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out); // 设置动画
        // First display adds the fragment and calls searchFirst, while later ones only show it and
        // call doSearch; commit is asynchronous, so either call runs before the transaction has
        // executed.
        if (!mResultFragment.isAdded()) {
            transaction.hide(mSearchFragment).add(R.id.fragment_content,
                    mResultFragment).commit();
            mResultFragment.searchFirst();
        } else {
            transaction.hide(mSearchFragment).show(mResultFragment).commit();
            mResultFragment.doSearch();
        }

        // History is saved and the hidden list refreshed, so the keyword appears there when the
        // user goes back.
        SharedUtils.addTopicHistoryItem(mContext, mKeyword);
        mSearchFragment.refreshHistory();
        mSearched = true;
        saveTrackingData(constructClickCommonData(mKeyword), null);
    }

    /**
     * Reverses doSearch's switch and clears mSearched; the result fragment is hidden, not removed,
     * so the next search reuses it.
     */
    private void backSearch() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out); // 设置动画
        // Before any search has run there is no result fragment, so only the search fragment is
        // shown.
        if (mResultFragment != null) {
            transaction.hide(mResultFragment);
        }
        transaction.show(mSearchFragment).commit();
        mSearched = false;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so it closes the keyboard opened for this field.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    // 点击EditText旁的清除按钮时回调 { 重新显示搜索界面 }
    @Override
    public void onClear() {
        backSearch();
    }

    /**
     * Every button first closes the menu; the share buttons then share mCurItem to the named
     * platform, and the copy button passes the plain string "Copy" instead of a platform name.
     */
    @OnClick({R.id.tv_menu_cancel, R.id.v_blank2, R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_WechatFavorite, R.id.llyt_share_QQ, R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email, R.id.llyt_share_CopyPaste})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            case R.id.v_blank2:
                hideMenuLayout();
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
        }
    }

    private void share(String name) {
        // Does nothing when no item is set or the item has no share content; the topic id is
        // converted with StringUtils.string2Int.
        if (mCurItem != null && mCurItem.getShare() != null) {
            OneKeyShareManager.showShare(mContext, name,
                    mCurItem.getShare(), 2,
                    StringUtils.string2Int(mCurItem.getTid()));
        }
    }

    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }


    /**
     * Hides ll_function and toggles the menu, so a call while the menu is visible closes it, yet
     * mCurItem is still replaced by the new item.
     */
    public void showActionSheet(TopicItem dataEntity) {
        mCurItem = dataEntity;
        ll_function.setVisibility(View.GONE);
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share menu; only when it is hidden does the activity handle
        // back normally.
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
        } else {
            super.onBackPressed();
        }
    }

}
