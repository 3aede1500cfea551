/*
 * Supplies the fragments of a three-tab pager and tracks whether each tab has loaded its data.
 * getItem builds each tab's fragment on the first request and keeps it in a field, so initData and
 * isLoadData reach the same instance later. Until getItem has run for a position, those two
 * methods see null for that tab, so they do nothing or report false. Tab titles and the tab count
 * both come from Constants.THREAD_TAB_CONTENT.
 */
package com.evberen.yeeyiandroidapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyFocusColumnFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyFriendsFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyTagFragment;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

public class MyFriendsTabAdapter extends FragmentPagerAdapter {

    private MyFriendsFragment myMessageNewsFragment;
    protected MyTagFragment myTagFragment;
    protected MyFocusColumnFragment myColumnFragment;

    public MyFriendsTabAdapter(FragmentManager mFragmentManager) {
        super(mFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0, 1 and 2 fall through the switch and return null.
        BaseFragment fragment = null;
        switch(position) {
            case 0:
                if(myMessageNewsFragment == null) {
                    myMessageNewsFragment = new MyFriendsFragment();
                }
                fragment = myMessageNewsFragment;
                break;
            case 1:
                if(myTagFragment == null) {
                    myTagFragment = new MyTagFragment();
                }
                fragment = myTagFragment;
                break;
            case 2:
                if(myColumnFragment == null){
                    // getUid is called directly on the login user, so a logged-in user must exist
                    // the first time tab 2 is built.
                    myColumnFragment = MyFocusColumnFragment.newInstance(UserUtils.getLoginUser().getUid());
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
        // The modulo keeps the index inside the title array; with N titles, position N reads title
        // 0.
        return Constants.THREAD_TAB_CONTENT[position % Constants.THREAD_TAB_CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return Constants.THREAD_TAB_CONTENT.length;
    }

    /**
     * Starts the list load for a tab only if its fragment already exists and has not loaded yet,
     * so calling this again for the same tab does not reload it.
     */
    public void initData(int position) {
        if(position == 0) {
            if (myMessageNewsFragment != null && !myMessageNewsFragment.isLoadData()) {
                myMessageNewsFragment.initList();
            }
        }else if(position == 1) {
            if (myTagFragment != null && !myTagFragment.isLoadData()) {
                myTagFragment.initList();
            }
        }else if(position == 2) {
            if (myColumnFragment != null && !myColumnFragment.isLoadData()) {
                myColumnFragment.initList();
            }
        }
    }

    public boolean isLoadData(int position) {
        if(position == 0) {
            if (myMessageNewsFragment != null) {
                return myMessageNewsFragment.isLoadData();
            }
        }else if(position == 1) {
            if(myTagFragment != null){
                return myTagFragment.isLoadData();
            }
        }else if(position == 2) {
            if(myColumnFragment != null) {
                return myColumnFragment.isLoadData();
            }
        }
        // Reached for an unknown position, or for a tab whose fragment has not been built yet.
        return false;
    }
}
