/*
 * Hosts the topic home screen: a title bar with a publish button and a discover tab above a pager
 * whose adapter builds the discover and module fragments on demand and keeps them in fields. A
 * page change listener records the selected page, updates the title switch and, for the module
 * page, reloads its list when the shared follow-refresh flag is set. The adapter reports a single
 * page, so the pager only creates the discover fragment. Analytics sessions begin in onResume and
 * end in onPause.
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
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDisNewsFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicFriendsFragment;
import com.evberen.yeeyiandroidapp.ui.base.BaseExitAppCompatActivity;
import com.evberen.yeeyiandroidapp.view.ViewPagerNotSoller;

public class TopicIndex2Activity extends BaseExitAppCompatActivity implements View.OnClickListener {
    private static final int TOPIC_DISCOVER = 0; // 主页
    private static final int TOPIC_MODULE = 1; // 我的关注
    @BindView(R.id.tv_publish)
    protected TextView mPublishView;
    @BindView(R.id.llyt_topic_switch)
    protected LinearLayout mSwitchLayout;
    @BindView(R.id.tv_discover)
    protected TextView mDiscoverView;
    @BindView(R.id.pager)
    public ViewPagerNotSoller mViewPager;
    /**
     * Index of the last selected page, written by the page listener and by the discover tab click.
     */
    private int mIndex = TOPIC_DISCOVER;
    private TopicPageAdapter mAdapter;
    /**
     * Filled by getItem or, when the fragment manager reuses an existing fragment, by
     * instantiateItem; the page listener checks for null before using either.
     */
    private TopicDisNewsFragment mDiscoverFragment;
    private TopicFriendsFragment mModuleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1); // 是否预加载
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTopicSwitch(position); // 更改标题
                if (position == TOPIC_MODULE && mModuleFragment != null) {
                    // TopicFollowActivity sets this flag after a successful follow or unfollow;
                    // the list reloads only when the page is selected.
                    if (Constants.NEED_REFRESH_TOPIC_FOLLOW) {
                        mModuleFragment.refreshList();
                    }
                } else if (position == TOPIC_DISCOVER && mDiscoverFragment != null) {
                    if (Constants.NEED_REFRESH_TOPIC_DISCOVER) {

                    }
                }
            }
        });
        mViewPager.setAdapter(mAdapter);
        // Setting item 0 while the pager is already at 0 does not call onPageSelected, so the
        // title switch is updated directly from mIndex.
        mViewPager.setCurrentItem(TOPIC_DISCOVER);
        updateTopicSwitch(mIndex);
    }

    /**
     * Position 1 unselects the discover tab and switches to the right-hand background; position 0
     * only records the index, and other positions are ignored.
     */
    public void updateTopicSwitch(int position) { // 二级页面的位置切换
        if (position == TOPIC_DISCOVER) {
            mIndex = TOPIC_DISCOVER;
        } else if (position == TOPIC_MODULE) {
            mIndex = TOPIC_MODULE;
            mDiscoverView.setSelected(false);
            mSwitchLayout.setBackgroundResource(R.drawable.ic_topic_switch_right);
        }
    }

    @Override
    public void onClick(View v) {// 标题点击转换
        // Publish opens TopicPublishCatActivity with a slide-in animation; the discover tab moves
        // the pager to page 0, which runs the page listener if the page changes.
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
     * Maps pager positions to the two cached fragments; any other position gets a blank Fragment.
     */
    private class TopicPageAdapter extends FragmentPagerAdapter {
        public TopicPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case TOPIC_DISCOVER:
                    if (mDiscoverFragment == null) {
                        mDiscoverFragment = new TopicDisNewsFragment();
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
            // FragmentPagerAdapter reuses a fragment the fragment manager already holds, for
            // example after recreation, without calling getItem; storing it here keeps the fields
            // pointing at the fragment actually shown. Any position other than 0 is cast to
            // TopicFriendsFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == TOPIC_DISCOVER) {
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = (TopicDisNewsFragment) fragment;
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
        MobclickAgent.onPause(mContext);
    }

}
