/*
 * Supplies up to four comment-list pages for a tabbed pager. Position 0 is a news comment
 * fragment. Positions 1 to 3 are separate MyCommentCategoryFragment instances that differ by a
 * name string and an integer argument (3, 2 and 4). Each page is created on its first getItem call
 * and cached in a field. Titles and count follow the same Constants.TAB_CONTENT lookup and
 * mandate-flag rule as the history tab adapter. initData and isLoadData forward to the cached
 * fragment for a position, doing nothing or returning false when it is missing.
 */
package com.evberen.yeeyiandroidapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyCommentCategoryFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyCommentNewsFragment;

public class MyCommentTabAdapter extends FragmentPagerAdapter {

    private MyCommentNewsFragment myCommentNewsFragment;
    private MyCommentCategoryFragment myCommentTopicFragment;
    private MyCommentCategoryFragment myCommentCategoryFragment;
    private MyCommentCategoryFragment myCommentMandateFragment;

    public MyCommentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (myCommentNewsFragment == null) {
                    myCommentNewsFragment = new MyCommentNewsFragment();
                }
                fragment = myCommentNewsFragment;
                break;
            case 1:
                if (myCommentTopicFragment == null) {
                    myCommentTopicFragment = new MyCommentCategoryFragment("MyCommentTopicFragment", 3);
                }
                fragment = myCommentTopicFragment;
                break;
            case 2:
                if (myCommentCategoryFragment == null) {
                    myCommentCategoryFragment = new MyCommentCategoryFragment("MyCommentCategoryFragment", 2);
                }
                fragment = myCommentCategoryFragment;
                break;
            case 3:
                if (myCommentMandateFragment == null) {
                    myCommentMandateFragment = new MyCommentCategoryFragment("MyCommentMandateFragment", 4);
                }
                fragment = myCommentMandateFragment;
                break;
        }
        // Positions outside 0 to 3 match no case and return null.
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps any non-negative position into the title array, the same lookup the
        // history tab adapter uses.
        return Constants.TAB_CONTENT[position % Constants.TAB_CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        // When the mandate flag is off, the count is one below the title array length, so the
        // highest title position is not shown.
        return ConfigData.getInstance().isMandateShow() ? Constants.TAB_CONTENT.length : Constants.TAB_CONTENT.length - 1;
    }

    public void initData(int position) {
        if (position == 0) {
            if (myCommentNewsFragment != null) {
                myCommentNewsFragment.initList();
            }

        } else if (position == 1) {

            if (myCommentTopicFragment != null) {
                myCommentTopicFragment.initList();
            }

        } else if (position == 2) {
            if (myCommentCategoryFragment != null) {
                myCommentCategoryFragment.initList();
            }
        } else {
            if (myCommentMandateFragment != null) {
                myCommentMandateFragment.initList();
            }
        }
    }

    /**
     * Returns false when the matching field is null. As in initData, any position other than 0 to
     * 2 consults the mandate fragment.
     */
    public boolean isLoadData(int position) {
        boolean isLoad = false;
        if (position == 0) {
            if (myCommentNewsFragment != null) {
                isLoad = myCommentNewsFragment.isLoadData();
            }
        } else if (position == 1) {
            if (myCommentTopicFragment != null) {
                isLoad = myCommentTopicFragment.isLoadData();
            }
        } else if (position == 2) {
            if (myCommentCategoryFragment != null) {
                isLoad = myCommentCategoryFragment.isLoadData();
            }
        } else {
            if (myCommentMandateFragment != null) {
                isLoad = myCommentMandateFragment.isLoadData();
            }
        }

        return isLoad;
    }
}
