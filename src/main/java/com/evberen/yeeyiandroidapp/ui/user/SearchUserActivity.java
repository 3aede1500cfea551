/*
 * Searches users by name, filling the hooks of SearchformoreUserActivity, whose fields hold the
 * search box, keyword, result fragment and searched flag. One container shows search history
 * first. A search adds or reveals a result fragment over the history, and going back hides the
 * results and refreshes the history. When started with isCall, the result fragment is created in
 * pick mode, and returnCallData sends the chosen user back to the caller.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.arlib.floatingsearchview.util.Util;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.fragment.user.UserResultFragment;
import com.evberen.yeeyiandroidapp.fragment.user.UserSearchFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

/**
 * 搜索用户：先显示搜索历史，搜索后显示结果。isCall 为 true 时（选择要 @ 或私信的人），
 * 点中的用户以 uid、name 返回给调用方
 */
public class SearchUserActivity extends SearchformoreUserActivity {

    private UserSearchFragment mHistoryFragment;
    /**
     * Read from the "isCall" extra in initData and passed to the result fragment when it is
     * created.
     */
    private boolean isCall = false;

    @Override
    protected void initData() {
        isCall = getIntent().getBooleanExtra("isCall", false);
    }

    @Override
    protected void initView() {
        mHistoryFragment = new UserSearchFragment();
        // Tapping a history entry puts it in the box, moves the cursor to the end and searches at
        // once.
        mHistoryFragment.setSearchListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object item) {
                mEditText.setText((String) item);
                mEditText.setSelection(mEditText.getText().length());
                doSearch();
            }
        });
        // The history fragment is added only once. Later searches hide and show the fragments in
        // the same container rather than replacing them.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, mHistoryFragment).commit();
        mEditText.setHint(getResources().getString(R.string.search_by_username1));
        mEditText.setOnEditorActionListener(mOnEditorActionListener);
        mEditText.setOnClearListener(this);
        Util.showSoftKeyboard(this, mEditText);
    }

    @Override
    protected void doSearch() {
        // The blank check uses trimmed text, but the keyword is stored untrimmed, so " bob" is
        // searched and saved with its space.
        if (mEditText.getText().toString().trim().isEmpty()) {
            showToast(R.string.cat_spec_search_hit);
            return;
        }
        mKeyword = mEditText.getText().toString();
        // Created on the first search and reused afterwards, so isCall is fixed at creation.
        if (null == mResultFragment) {
            mResultFragment = UserResultFragment.newInstance(isCall);
        }
        hideKeyboard();
        mResultFragment.setKeyword(mKeyword);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The first search adds the fragment and calls searchFirst; later searches show the
        // existing one and call doSearch.
        if (!mResultFragment.isAdded()) {
            transaction.hide(mHistoryFragment).add(R.id.fragment_content, mResultFragment).commit();
            mResultFragment.searchFirst();
        } else {
            transaction.hide(mHistoryFragment).show(mResultFragment).commit();
            mResultFragment.doSearch();
        }
        // Each search is saved to history and tracked, even when it repeats the last keyword.
        SharedUtils.addUserHistoryItem(mContext, mKeyword);
        mSearched = true;
        saveTrackingData(constructClickCommonData(mKeyword), null);
    }

    @Override
    protected void backSearch() {
        // Going back before any search has nothing to hide.
        if (mResultFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .hide(mResultFragment).show(mHistoryFragment).commit();
        // Refreshed so keywords added by recent searches show up in the list.
        mHistoryFragment.refreshHistory();
        mSearched = false;
    }

    /**
     * 选中的用户返回给调用方（FriendListActivity 等）
     */
    public void returnCallData(UserByNameBean.UsersBean user) {
        // The uid is sent as a String, so callers must read it with getStringExtra.
        Intent intent = new Intent();
        intent.putExtra("uid", String.valueOf(user.getUid()));
        intent.putExtra("name", user.getUsername());
        setResult(RESULT_OK, intent);
        finish();
    }
}
