/*
 * Supplies a two-page ViewPager with fragments built once in the constructor, then keeps its
 * references pointed at whichever fragments the FragmentManager actually attaches. The host
 * forwards page switches to onPageChange, which records the page and either hands the video
 * fragment's uid to the user page or tells the video fragment it is showing again.
 * unInitUserInfoFragment resets the user page between videos, so the next visit loads afresh.
 */
package com.evberen.yeeyiandroidapp.txvideo.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.fragment.TCShortVideoFragment;
import com.evberen.yeeyiandroidapp.txvideo.fragment.TCUserInfoFragment;

import java.util.List;

/**
 * 短视频页的两屏：第 0 页是视频流，第 1 页是当前视频作者的主页（左滑进入）。
 * 两个 Fragment 按页序创建，它们向 ShortVideoActivity 注册触摸监听的顺序也就是页序。
 */
public class TCRootViewPagerAdapter extends FragmentPagerAdapter {
    public static final int PAGE_SHORT_VIDEO = 0;
    public static final int PAGE_USER_INFO = 1;

    private TCShortVideoFragment mShortVideoFragment;
    private TCUserInfoFragment mUserInfoFragment;
    private int mPage = PAGE_SHORT_VIDEO;

    public TCRootViewPagerAdapter(FragmentManager fm, List<ShortVideoInfo> shortVideoList, int initPosition) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older setUserVisibleHint calls on page
        // switches, instead of capping offscreen pages at the STARTED lifecycle state.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mShortVideoFragment = new TCShortVideoFragment(shortVideoList, initPosition);
        mUserInfoFragment = new TCUserInfoFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 1 maps to the video fragment, so getItem never returns null.
        return position == PAGE_USER_INFO ? mUserInfoFragment : mShortVideoFragment;
    }

    /**
     * 系统重建后页面由 FragmentManager 恢复，不经 getItem，所以记下实际显示的这两个 Fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == PAGE_USER_INFO) {
            mUserInfoFragment = (TCUserInfoFragment) fragment;
        } else {
            mShortVideoFragment = (TCShortVideoFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must agree with the two PAGE_ constants, since getItem sends every position but 1 to the
        // video fragment.
        return 2;
    }

    /**
     * 当前所在页
     */
    public int getPage() {
        return mPage;
    }

    /**
     * 切到作者主页时按当前视频的作者加载；切回视频页时恢复播放
     */
    public void onPageChange(int position) {
        // mPage changes only here, so getPage is correct only while the host forwards every page
        // switch.
        mPage = position;
        if (position == PAGE_USER_INFO) {
            // The uid is read from the video fragment at the moment of the swipe, so the user page
            // matches the video then on screen.
            mUserInfoFragment.onRootActivityPageChangedInitData(mShortVideoFragment.getUid());
        } else {
            mShortVideoFragment.onPageChange();
        }
    }

    /**
     * 视频切换后清掉作者主页，下次进入时重新加载
     */
    public void unInitUserInfoFragment() {
        mUserInfoFragment.unInitView();
    }
}
