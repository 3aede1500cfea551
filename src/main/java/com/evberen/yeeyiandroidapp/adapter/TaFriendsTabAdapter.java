/*
 * Supplies a view pager with three per-user tabs, each a fragment built for the uid passed to the
 * constructor. getItem creates each fragment on first request and keeps it in a field, so later
 * calls for the same position return the same instance. initData and isLoadData let the host reach
 * those cached fragments by position, and they act only after getItem has built the fragment for
 * that position. Tab titles and the page count both come from Constants.THREAD_TAB_CONTENT.
 */
package com.evberen.yeeyiandroidapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyFocusColumnFragment;
import com.evberen.yeeyiandroidapp.fragment.user.TaFriendsFragment;
import com.evberen.yeeyiandroidapp.fragment.user.TaTagFragment;

public class TaFriendsTabAdapter extends FragmentPagerAdapter {
    private TaFriendsFragment myMessageNewsFragment;
    protected TaTagFragment taTagFragment;
    protected MyFocusColumnFragment myColumnFragment;
    /**
     * User id handed to every tab fragment, fixed for the adapter's life.
     */
    private int uid;

    public TaFriendsTabAdapter(FragmentManager fm, int uid) {
        super(fm);
        this.uid = uid;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Positions 0, 1 and 2 map to the friends, tag and column fragments; any other position
        // leaves fragment null.
        switch (position) {
            case 0:
                if (myMessageNewsFragment == null) {
                    myMessageNewsFragment = new TaFriendsFragment(uid);
                }
                fragment = myMessageNewsFragment;
                break;
            case 1:
                if (taTagFragment == null) {
                    taTagFragment = new TaTagFragment(uid);
                }
                fragment = taTagFragment;
                break;
            case 2:
                if (myColumnFragment == null) {
                    myColumnFragment = MyFocusColumnFragment.newInstance(uid);
                }
                fragment = myColumnFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array: with a three-entry array, position 4 reads
        // entry 1.
        return Constants.THREAD_TAB_CONTENT[position
                % Constants.THREAD_TAB_CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return Constants.THREAD_TAB_CONTENT.length;
    }



    /**
     * Asks the cached fragment at this position to load its list; does nothing if getItem has not
     * yet created it.
     */
    public void initData(int position) {
        if (position == 0) {
            if (myMessageNewsFragment != null) {
               myMessageNewsFragment.initList();
            }
        } else if (position == 1) {
            if (taTagFragment != null) {
                taTagFragment.initList();
            }
        } else if (position == 2) {
            if (myColumnFragment != null) {
                myColumnFragment.initList();
            }
        }
    }

    public boolean isLoadData(int position) {
        if (position == 0) {
            if (myMessageNewsFragment != null) {
                return myMessageNewsFragment.isLoadData();
            }
        } else if (position == 1) {
            if (taTagFragment != null) {
                return taTagFragment.isLoadData();
            }
        } else if (position == 2) {
            if (myColumnFragment != null) {
                return myColumnFragment.isLoadData();
            }
        }
        // Reached for a position other than 0 to 2, or one whose fragment is not yet built.
        return false;
    }

}
