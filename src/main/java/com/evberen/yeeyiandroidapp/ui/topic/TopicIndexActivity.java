/*
 * Hosts the topic home screen as a two-page pager: page 0 holds TopicDiscoverFragment and page 1
 * TopicFriendsFragment, both created on demand by the adapter and cached in fields. A page change
 * listener records the selected page, redraws the title switch and reloads the new page's list
 * when its refresh flag in Constants is set. The title bar opens the publish screen or returns to
 * the discover page. Instance state is not saved, and onPause calls the discover fragment's
 * stopMob before ending the analytics session.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDiscoverFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicFriendsFragment;
import com.evberen.yeeyiandroidapp.ui.base.BaseExitAppCompatActivity;

public class TopicIndexActivity extends BaseExitAppCompatActivity implements View.OnClickListener {
    private static final int TOPIC_DISCOVER = 0; // 主页
    private static final int TOPIC_MODULE = 1; // 我的关注
    @BindView(R.id.tv_publish)
    protected TextView mPublishView;
    @BindView(R.id.llyt_topic_switch)
    protected LinearLayout mSwitchLayout;
    @BindView(R.id.tv_discover)
    protected TextView mDiscoverView;
    @BindView(R.id.pager)
    protected ViewPager mViewPager;
    /**
     * Index of the last selected page, written by updateTopicSwitch and by the discover tab click.
     */
    private int mIndex = TOPIC_DISCOVER;
    private TopicPageAdapter mAdapter;
    private TopicDiscoverFragment mDiscoverFragment;
    private TopicFriendsFragment mModuleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with TopicIndex2Activity, so both bind the same view ids.
        setContentView(R.layout.activity_topic_index2);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mPublishView.setOnClickListener(this);
        mDiscoverView.setOnClickListener(this);
        mAdapter = new TopicPageAdapter(getSupportFragmentManager());
        mViewPager.setOffscreenPageLimit(1); // 是否预加载
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTopicSwitch(position); // 更改标题
                if (position == TOPIC_MODULE && mModuleFragment != null) {
                    // TopicFollowActivity sets the follow flag after a successful follow or
                    // unfollow; the discover flag works the same way for page 0. Lists reload only
                    // when their page is selected, not when a flag changes.
                    if (Constants.NEED_REFRESH_TOPIC_FOLLOW) {
                        mModuleFragment.refreshList();
                    }
                } else if (position == TOPIC_DISCOVER && mDiscoverFragment != null) {
                    if (Constants.NEED_REFRESH_TOPIC_DISCOVER) {
                        mDiscoverFragment.refreshList();
                    }
                }
            }
        });
        mViewPager.setAdapter(mAdapter);
        // Setting item 0 while the pager is already at 0 does not call onPageSelected, so the
        // title switch is drawn directly from mIndex.
        mViewPager.setCurrentItem(TOPIC_DISCOVER);
        updateTopicSwitch(mIndex);
    }

    /**
     * Page 0 marks the discover tab selected with the left background and page 1 unselects it with
     * the right one; any other value leaves everything, including mIndex, unchanged.
     */
    private void updateTopicSwitch(int position) { // 二级页面的位置切换
        if (position == TOPIC_DISCOVER) {
            mIndex = TOPIC_DISCOVER;
            mDiscoverView.setSelected(true);
            mSwitchLayout.setBackgroundResource(R.drawable.ic_topic_switch_left);
        } else if (position == TOPIC_MODULE) {
            mIndex = TOPIC_MODULE;
            mDiscoverView.setSelected(false);
            mSwitchLayout.setBackgroundResource(R.drawable.ic_topic_switch_right);
        }
    }

    @Override
    public void onClick(View v) {// 标题点击转换
        switch (v.getId()) {
            case R.id.tv_publish: // 发表新主题
                doPublish();
                break;
            case R.id.tv_discover: // 主页
                mIndex = TOPIC_DISCOVER;
                mViewPager.setCurrentItem(TOPIC_DISCOVER);
                break;
        }
    }

    private void doPublish() {
        Intent intent = new Intent(this, TopicPublishCatActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * Without the super call, no state from the base classes, fragment state included, goes into
     * the bundle, so the pager builds its fragments anew after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    private class TopicPageAdapter extends FragmentPagerAdapter {
        public TopicPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case TOPIC_DISCOVER:
                    if (mDiscoverFragment == null) {
                        mDiscoverFragment = new TopicDiscoverFragment(0);
                    }
                    fragment = mDiscoverFragment;
                    break;
                case TOPIC_MODULE:
                    if (mModuleFragment == null) {
                        mModuleFragment = new TopicFriendsFragment();
                    }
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
            // FragmentPagerAdapter reuses a fragment the fragment manager already holds without
            // calling getItem; storing it here keeps the fields pointing at the fragment actually
            // shown. Any position other than 0 is cast to TopicFriendsFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == TOPIC_DISCOVER) {
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = (TopicDiscoverFragment) fragment;
                }
            } else {
                if (mModuleFragment == null) {
                    mModuleFragment = (TopicFriendsFragment) fragment;
                }
            }
            return fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The discover fragment stays null until the adapter builds page 0, so it is checked
        // before stopMob.
        if (mDiscoverFragment != null) {
            mDiscoverFragment.stopMob();
        }
        MobclickAgent.onPause(mContext);
    }

}
