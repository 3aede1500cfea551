/*
 * Shows the logged-in user's own posts in a tabbed pager and offers a share menu for a chosen
 * item. The nested PagerAdapter fixes the tab list when it is constructed: four tabs, or five when
 * ConfigData reports the mandate tab as shown. getPageType maps each pager position to a page kind
 * using the same flag. Fragments are built lazily and cached in the activity's fields, either in
 * getItem or, after a restore, in instantiateItem, and onPageSelected reads those fields to start
 * a tab's first load. A caller hands an item to showActionSheet or showActionSheet2, which toggles
 * the share menu; a share button then calls share for whichever item was set last.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.MyThreadTabAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyArticlesFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyCategoryFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyColumnFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyTopicFragment;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ActivityScrollListener;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ScrollTabHolder;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.PagerSlidingTabWeight;

import java.util.ArrayList;
import java.util.List;

public class MyPostingActivity extends BaseActivity implements ActivityScrollListener, ViewPager.OnPageChangeListener {

    public String TAG = MyPostingActivity.class.getSimpleName();

    @BindView(R.id.tabs)
    PagerSlidingTabWeight mPagerSlidingTabStrip;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    /**
     * Id of the logged-in user, read once in initView and passed to each fragment the adapter
     * creates.
     */
    private int mUid;

    private MyThreadTabAdapter mAdapter;
    private PagerAdapter mPagerAdapter;
    /**
     * These are page kinds returned by getPageType, not pager positions, because the positions
     * shift when the mandate tab is hidden.
     */
    private final int PAGE_TOPIC = 0;
    private final int PAGE_CATEGORY = 1;
    private final int PAGE_MANDATE = 2;
    private final int PAGE_ARTICLES = 3;
    private final int PAGE_COLUMN = 4;
    private MyTopicFragment mTopicXListFragment;
    private MyArticlesFragment mArticlesFragment;
    private MyCategoryFragment mCategoryXListFragment;
    /**
     * Uses the same fragment class as the category tab, but is built with a different first
     * argument to newInstance.
     */
    private MyCategoryFragment mMandateXListFragment;
    private MyColumnFragment mColumnFragment;


    /**
     * Item recorded by showActionSheet; share uses it while isTop is 1.
     */
    private TopicItem mCurItem;
    /**
     * Item recorded by showActionSheet2; share uses it while isTop is 0.
     */
    private CategoryItem mCurItem2;
    /**
     * Chooses which of the two items share sends. It is 1 after showActionSheet, and 0 after
     * showActionSheet2 or before any sheet has been opened.
     */
    int isTop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_my_posting_layout);
        // Binding must come before findViewById and initView, which both use the bound views; a
        // missing required view fails here.
        ButterKnife.bind(this);
        findViewById();
        initView();
    }

    protected void findViewById() {
        ll_function.setVisibility(View.GONE);
    }

    protected void initView() {
        // Set before the adapter exists, because getItem reads mUid when it builds each fragment.
        mUid = UserUtils.getLoginUser().getUid();

        // Keeps up to three pages on each side of the current one. From the first tab, pages 0 to
        // 3 are built, and a fifth page only once the user moves right.
        viewPager.setOffscreenPageLimit(3);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // Set before setAdapter so the listener is already in place when the pager asks for its
        // first pages.
        mPagerAdapter.setTabHolderScrollingContent(this);
        viewPager.setAdapter(mPagerAdapter);

        mPagerSlidingTabStrip.setViewPager(viewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    @Override
    public void ReturnPreviousPage(View view) {
        // Calls the inherited back handling directly, so unlike a real back press it leaves the
        // screen even while the share menu is open.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.refreshList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels > 0) {
            int currentItem = viewPager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;
            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps a pager position to a page kind. With the mandate tab shown, positions 0 to 4 give
     * topic, category, mandate, articles and column. Without it there are four tabs, and position
     * 2 gives articles and 3 gives column. Any other position falls back to 0, which is
     * PAGE_TOPIC, so callers always get one of the five kinds.
     */
    private int getPageType(int position) {
        switch (position) {
            case 0:
                return PAGE_TOPIC;
            case 1:
                return PAGE_CATEGORY;
            case 2:
                return ConfigData.getInstance().isMandateShow() ? PAGE_MANDATE : PAGE_ARTICLES;
            case 3:
                return ConfigData.getInstance().isMandateShow() ? PAGE_ARTICLES : PAGE_COLUMN;
            case 4:
                return PAGE_COLUMN;
        }
        return 0;
    }


    /**
     * Starts a tab's first load when it is selected: if that tab's fragment exists and reports
     * isLoadData false, initList is called. Fragments not yet created are skipped, and a tab that
     * has already loaded is left alone.
     */
    @Override
    public void onPageSelected(int position) {
        ScrollTabHolder currentHolder = mPagerAdapter.getScrollTabHolders().valueAt(position);
        int pageType = getPageType(position);

        if (pageType == PAGE_TOPIC) {
            if (mTopicXListFragment != null && !mTopicXListFragment.isLoadData()) {
                mTopicXListFragment.initList();
                return;
            }
        }
        if (pageType == PAGE_CATEGORY) {
            if (mCategoryXListFragment != null && !mCategoryXListFragment.isLoadData()) {
                mCategoryXListFragment.initList();
                return;
            }
        }
        if (pageType == PAGE_MANDATE) {
            if (mMandateXListFragment != null && !mMandateXListFragment.isLoadData()) {
                mMandateXListFragment.initList();
                return;
            }
        }
        if (pageType == PAGE_ARTICLES) {
            if (mArticlesFragment != null && !mArticlesFragment.isLoadData()) {
                mArticlesFragment.initList();
                return;
            }
        }
        if (pageType == PAGE_COLUMN) {
            if (mColumnFragment != null && !mColumnFragment.isLoadData()) {
                mColumnFragment.initList();
                return;
            }
        }
    }

    @OnClick({R.id.tv_menu_cancel, R.id.v_blank2, R.id.llyt_share_WechatFavorite,
            R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_QQ,
            R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email,
            R.id.llyt_share_CopyPaste
    })
    public void onViewClicked(View view) {
        // Every share button hides the menu before share runs; cancel and the blank area only hide
        // it.
        switch (view.getId()) {
            case R.id.btn_edit:
                Intent configIntent = new Intent(mContext, UserSettingActivity.class);
                startActivityForResult(configIntent, 273);
                break;
            case R.id.tv_menu_cancel:
            case R.id.v_blank2:
                hideMenuLayout();
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
        }
    }


    /**
     * Sends the item recorded by the last showActionSheet call (isTop 1) or showActionSheet2 call
     * (isTop 0) to OneKeyShareManager for the given platform name. Nothing happens if that item or
     * its share data is null, for example when a share button is pressed before any sheet was
     * opened.
     */
    private void share(String shareType) {
        if (isTop == 1) {
            if (mCurItem != null && mCurItem.getShare() != null) {
                OneKeyShareManager.showShare(mContext, shareType, mCurItem.getShare(), 2,
                        StringUtils.string2Int(mCurItem.getTid()));
            }
        } else {
            if (mCurItem2 != null && mCurItem2.getShare() != null) {
                // Category items use the longer showShare overload, which takes the tid string as
                // well as the value string2Int derives from it.
                OneKeyShareManager.showShare(mContext, shareType, mCurItem2.getShare(), true, mCurItem2.getTid(), 3,
                        StringUtils.string2Int(mCurItem2.getTid()));
            }
        }
    }

    /**
     * Records a topic item for sharing and toggles the share menu. A second call while the menu is
     * showing hides it again, but leaves mCurItem and isTop set.
     */
    public void showActionSheet(TopicItem item) {
        mCurItem = item;
        isTop = 1;
        ll_function.setVisibility(View.GONE);
        // isShown is true only when the view and all its ancestors are visible, so a menu inside a
        // hidden parent counts as closed and is made visible.
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle as showActionSheet, but for a category item; isTop 0 makes share use mCurItem2.
     */
    public void showActionSheet2(CategoryItem item) {
        mCurItem2 = item;
        isTop = 0;
        ll_function.setVisibility(View.GONE);
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open share menu consumes the back press, so it takes a second press to leave the
        // screen.
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
            return;
        }
        super.onBackPressed();
    }


    /**
     * Builds the tab fragments and keeps a map of them as ScrollTabHolders, keyed by position. The
     * tab titles and count are fixed when the adapter is constructed.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private ActivityScrollListener mListener;
        /**
         * Filled by getItem and instantiateItem, keyed by pager position; onPageScrolled and
         * onPageSelected read it.
         */
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
        private List<String> mTitles;

        public PagerAdapter(FragmentManager fm) {
            super(fm);

            mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
            mTitles = new ArrayList<>();
            mTitles.add(getString(R.string.forum));
            mTitles.add(getString(R.string.category_info));
            // The mandate title sits at index 2, which is why getPageType shifts the later
            // positions by one when the flag is off.
            if (ConfigData.getInstance().isMandateShow()) {
                mTitles.add("任务");
            }
            mTitles.add("文章");
            mTitles.add("专栏");
        }

        public void setTabHolderScrollingContent(ActivityScrollListener listener) {
            mListener = listener;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            // Four or five, taken from the title list.
            return mTitles.size();
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
         * position. Each kind is created once and stored in the activity's field so onPageSelected
         * can reach it, and later calls reuse the stored instance. getPageType always returns one
         * of the five kinds, so fragment is never null at the put below.
         */
        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment = null;
            switch (getPageType(position)) {
                case PAGE_TOPIC:
                    //全部主题

                    if (mTopicXListFragment == null) {
                        mTopicXListFragment = new MyTopicFragment();
                        // The topic fragment takes its position and the user id through setInfo
                        // rather than a factory method.
                        mTopicXListFragment.setInfo(position, mUid);
                    }
                    fragment = mTopicXListFragment;
                    break;
                case PAGE_ARTICLES:
                    if (mArticlesFragment == null) {
                        mArticlesFragment = MyArticlesFragment.newInstance(mUid);
                    }
                    fragment = mArticlesFragment;
                    break;
                case PAGE_CATEGORY:
                    //分类信息
                    if (mCategoryXListFragment == null) {
                        // The category and mandate tabs share MyCategoryFragment and differ by the
                        // first argument: 2 here and 4 for the mandate tab.
                        mCategoryXListFragment = MyCategoryFragment.newInstance(2, position, mUid);
                    }
                    fragment = mCategoryXListFragment;
                    break;
                case PAGE_MANDATE:
                    //任务
                    if (mMandateXListFragment == null) {
                        mMandateXListFragment = MyCategoryFragment.newInstance(4, position, mUid);
                    }
                    fragment = mMandateXListFragment;
                    break;
                case PAGE_COLUMN:
                    if (mColumnFragment == null) {
                        mColumnFragment = MyColumnFragment.newInstance(mUid);
                    }
                    fragment = mColumnFragment;
                    break;
            }
            mScrollTabHolders.put(position, fragment);
            // The listener is the activity, set in initView before the adapter is attached.
            if (mListener != null) {
                fragment.setScrollTabHolder(mListener);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments come back through here without getItem, so the fields and
            // holders are set again from whichever fragment the manager returns. A restored page
            // of another kind (the task tab shown before the process was restarted, not now) is
            // left out of the fields.
            ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) super.instantiateItem(container, position);
            // The instanceof checks let a restored fragment of a different kind pass without a
            // ClassCastException; it is still recorded as a holder and returned.
            switch (getPageType(position)) {
                case PAGE_TOPIC:
                    if (fragment instanceof MyTopicFragment) mTopicXListFragment = (MyTopicFragment) fragment;
                    break;
                case PAGE_ARTICLES:
                    if (fragment instanceof MyArticlesFragment) mArticlesFragment = (MyArticlesFragment) fragment;
                    break;
                case PAGE_CATEGORY:
                    if (fragment instanceof MyCategoryFragment) mCategoryXListFragment = (MyCategoryFragment) fragment;
                    break;
                case PAGE_MANDATE:
                    if (fragment instanceof MyCategoryFragment) mMandateXListFragment = (MyCategoryFragment) fragment;
                    break;
                case PAGE_COLUMN:
                    if (fragment instanceof MyColumnFragment) mColumnFragment = (MyColumnFragment) fragment;
                    break;
            }
            mScrollTabHolders.put(position, fragment);
            if (mListener != null) {
                fragment.setScrollTabHolder(mListener);
            }
            return fragment;
        }

        /**
         * Returns the live map rather than a copy, so readers also see pages added later.
         */
        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }
    }

}
