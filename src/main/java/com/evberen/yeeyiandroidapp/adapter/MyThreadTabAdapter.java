/*
 * Supplies the two pages of a thread tab pager: a topic fragment at position 0 and a category
 * fragment at position 1, each created on first request and kept for reuse. Titles and page count
 * come from Constants.THREAD_TAB_CONTENT. refreshList reloads a page when a shared static flag in
 * Constants asks for it, and clears that flag as it goes.
 */
package com.evberen.yeeyiandroidapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyThreadCategoryFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyThreadTopicFragment;

public class MyThreadTabAdapter extends FragmentPagerAdapter {
    private MyThreadTopicFragment myThreadTopicFragment;
    private MyThreadCategoryFragment myThreadCategoryFragment;

    public MyThreadTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Positions other than 0 and 1 match no case and return null.
        switch (position) {
            case 0:
                if (myThreadTopicFragment == null) {
                    myThreadTopicFragment = new MyThreadTopicFragment();
                }
                fragment = myThreadTopicFragment;
                break;
            case 1:
                if (myThreadCategoryFragment == null) {
                    myThreadCategoryFragment = new MyThreadCategoryFragment();
                }
                fragment = myThreadCategoryFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array; with a two-entry array, position 2 reads
        // entry 0.
        return Constants.THREAD_TAB_CONTENT[position % Constants.THREAD_TAB_CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return Constants.THREAD_TAB_CONTENT.length;
    }

    public void initData(int position) {
        // Any non-zero position, not only 1, is treated as the category page.
        if (position == 0) {
            if (myThreadTopicFragment != null) {
                myThreadTopicFragment.initList();
            }
        } else {
            if (myThreadCategoryFragment != null) {
                myThreadCategoryFragment.initList();
            }
        }
    }

    public boolean isLoadData(int position) {
        if (position == 0) {
            if (myThreadTopicFragment != null) {
                return myThreadTopicFragment.isLoadData();
            }
        } else {
            if (myThreadCategoryFragment != null) {
                return myThreadCategoryFragment.isLoadData();
            }
        }
        // Reached when the fragment for that page has not been created yet.
        return false;
    }

    public void refreshList() {
        // Each flag is reset before the reload, and even when the fragment is still null, so one
        // request triggers at most one reload.
        if (Constants.TOPIC_LIST_NEED_REFRESH) {
            Constants.TOPIC_LIST_NEED_REFRESH = false;
            if (myThreadTopicFragment != null) {
                myThreadTopicFragment.initList();
            }
        }
        if (Constants.CATEGORY_LIST_NEED_REFRESH) {
            Constants.CATEGORY_LIST_NEED_REFRESH = false;
            if (myThreadCategoryFragment != null) {
                myThreadCategoryFragment.initList();
            }
        }
    }
}
