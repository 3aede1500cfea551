/*
 * Supplies the pages of a tabbed history pager. getItem handles positions 0 to 3, creating each
 * page fragment on its first request and keeping it in a field, so later calls reuse the same
 * instance. Page titles come from the shared Constants.TAB_CONTENT array. The page count drops by
 * one when ConfigData reports the mandate tab hidden, which leaves the highest title position
 * unshown. updateList lets the host ask the page at a given position to refresh, and skips pages
 * that were never created.
 */
package com.evberen.yeeyiandroidapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.user.BrowserHistoryCategoryFragment;
import com.evberen.yeeyiandroidapp.fragment.user.BrowserHistoryNewsFragment;
import com.evberen.yeeyiandroidapp.fragment.user.BrowserHistoryTopicFragment;

public class BrowserHistoryTabAdapter extends FragmentPagerAdapter {

    private BrowserHistoryNewsFragment browserHistoryNewsFragment;
    private BrowserHistoryTopicFragment browserHistoryTopicFragment;
    private BrowserHistoryCategoryFragment browserHistoryCategoryFragment;
    private BrowserHistoryCategoryFragment browserHistoryMandateFragment;

    public BrowserHistoryTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (browserHistoryNewsFragment == null) {
                    browserHistoryNewsFragment = new BrowserHistoryNewsFragment();
                }
                fragment = browserHistoryNewsFragment;
                break;
            case 1:
                if (browserHistoryTopicFragment == null) {
                    browserHistoryTopicFragment = new BrowserHistoryTopicFragment();
                }
                fragment = browserHistoryTopicFragment;
                break;
            case 2:
                if (browserHistoryCategoryFragment == null) {
                    // Positions 2 and 3 share one fragment class and differ only by the
                    // constructor argument: 2 here, and 4 for the mandate page below.
                    browserHistoryCategoryFragment = new BrowserHistoryCategoryFragment(2);
                }
                fragment = browserHistoryCategoryFragment;
                break;
            case 3:
                if (browserHistoryMandateFragment == null) {
                    browserHistoryMandateFragment = new BrowserHistoryCategoryFragment(4);
                }
                fragment = browserHistoryMandateFragment;
                break;
        }
        // A position outside 0 to 3 matches no case, so null is returned.
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps any non-negative position back into the title array, so the index can
        // never run past its end.
        return Constants.TAB_CONTENT[position % Constants.TAB_CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        // With the mandate flag off, the count is one less than the title array length, which
        // hides the highest position.
        return ConfigData.getInstance().isMandateShow() ? Constants.TAB_CONTENT.length : Constants.TAB_CONTENT.length - 1;
    }

    /**
     * 传入当前显示的fragment的position，根据不同的fragment做不同的刷新操作
     */
    public void updateList(int position) {
        // A null field means the pager has not yet asked for that page, so there is nothing to
        // refresh. Positions outside 0 to 3 do nothing.
        if (position == 0) {
            if (browserHistoryNewsFragment != null) {
                browserHistoryNewsFragment.updateList();
            }
        } else if (position == 1) {
            if (browserHistoryTopicFragment != null) {
                browserHistoryTopicFragment.updateList();
            }
        } else if (position == 2) {
            if (browserHistoryCategoryFragment != null) {
                browserHistoryCategoryFragment.updateList();
            }
        } else if (position == 3) {
            if (browserHistoryMandateFragment != null) {
                browserHistoryMandateFragment.updateList();
            }
        }
    }

}
