/*
 * Hosts the topic tab: a child-fragment pager under a two-sided switch, plus publish and discover
 * controls. Page changes reach updateTopicSwitch through the pager's listener, and that method
 * keeps mIndex, the discover label's selected state and the switch background in step. The adapter
 * creates page fragments lazily and caches them in mDiscoverFragment and mModuleFragment, and the
 * listener uses them to refresh the follow list. Resume and pause are reported to the Umeng
 * analytics agent.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDisNewsFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicFriendsFragment;
import com.evberen.yeeyiandroidapp.ui.topic.TopicPublishCatActivity;
import com.evberen.yeeyiandroidapp.view.ViewPagerNotSoller;

public class TopicIndexFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_publish)
    protected TextView mPublishView;

    @BindView(R.id.llyt_topic_switch)
    protected LinearLayout mSwitchLayout;

    @BindView(R.id.tv_discover)
    protected TextView mDiscoverView;

    /**
     * Pager positions of the two topic pages. The adapter and updateTopicSwitch both treat 0 as
     * discover and 1 as the module list, and the page listener uses the same numbers as literals.
     */
    private static final int TOPIC_DISCOVER = 0;
    private static final int TOPIC_MODULE = 1;
    private Context mContext;
    private TopicPageAdapter mAdapter;

    @BindView(R.id.pager)
    public ViewPagerNotSoller mViewPager;

    private int mIndex = 0;
    private TopicFriendsFragment mModuleFragment;
    private TopicDisNewsFragment mDiscoverFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView dereferences the @BindView fields, so the layout must be set and those fields
        // filled before it is called.
        setContentView(R.layout.activity_topic_index2);
        mContext = getActivity();
        findViewById();
        initView();
        return mRootView;
    }

    public void findViewById() {
    }

    public void initView() {
        mPublishView.setOnClickListener(this);
        mDiscoverView.setOnClickListener(this);
        mAdapter = new TopicPageAdapter(getChildFragmentManager());
        // Keeps one page on each side of the current one alive, so switching back does not rebuild
        // the neighbouring page fragment.
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTopicSwitch(position);
                // The follow list is refreshed only when the adapter has already created its
                // fragment and the shared refresh flag is set.
                if (position == 1) {
                    if (mModuleFragment != null && Constants.NEED_REFRESH_TOPIC_FOLLOW) {
                        mModuleFragment.refreshList();
                    }
                } else if (position == 0) {
                    if (mDiscoverFragment != null) {
                        boolean needRefresh = Constants.NEED_REFRESH_TOPIC_DISCOVER;
                    }
                }
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // Draws the switch directly instead of relying on the listener, so the initial state shows
        // even if selecting page 0 fires no page-selected event.
        updateTopicSwitch(mIndex);
    }

    /**
     * Example: position 1 sets mIndex to 1, deselects the discover label and shows the right-hand
     * background. Any position other than 0 or 1 leaves everything unchanged.
     */
    public void updateTopicSwitch(int position) {

        if (position == 0) {
            mIndex = 0;
            mDiscoverView.setSelected(true);

            mSwitchLayout.setBackgroundResource(R.drawable.ic_topic_switch_left);
        } else if (position == 1) {
            mIndex = 1;
            mDiscoverView.setSelected(false);

            mSwitchLayout.setBackgroundResource(R.drawable.ic_topic_switch_right);
        }
    }

    @Override
    public void onClick(View v) {

        int vId = v.getId();
        if (vId == R.id.tv_discover) {
            mIndex = 0;
            mViewPager.setCurrentItem(0);
        } else if (vId == R.id.tv_publish) {
            doPublish();
        }
    }

    private void doPublish() {

        // mContext holds getActivity() from onCreateView, so the cast to Activity below holds
        // while the fragment is attached. The transition is set right after startActivity so that
        // it applies to this launch.
        Intent publishe = new Intent(mContext, TopicPublishCatActivity.class);
        startActivity(publishe);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(mContext);
    }

    private class TopicPageAdapter extends FragmentPagerAdapter {

        public TopicPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment;

            switch (position) {
                case TOPIC_DISCOVER:
                    if (mDiscoverFragment == null)
                        mDiscoverFragment = new TopicDisNewsFragment();
                    fragment = mDiscoverFragment;
                    break;
                case TOPIC_MODULE:
                    if (mModuleFragment == null)
                        mModuleFragment = new TopicFriendsFragment();
                    fragment = mModuleFragment;
                    break;
                default:
                    fragment = new Fragment();
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // After a configuration change the FragmentManager can hand back a restored fragment
            // without calling getItem. The returned instance is captured here so the cached fields
            // point at the live page.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case TOPIC_DISCOVER:
                    if (mDiscoverFragment == null)
                        mDiscoverFragment = (TopicDisNewsFragment) fragment;
                    break;
                case TOPIC_MODULE:
                default:
                    if (mModuleFragment == null)
                        mModuleFragment = (TopicFriendsFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Only one page is reported, so the pager holds just the page at position 0.
            return 1;
        }
    }

}
