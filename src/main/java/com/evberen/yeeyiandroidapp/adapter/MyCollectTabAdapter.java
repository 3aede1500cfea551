/*
 * Builds a collection pager whose tab set depends on ConfigData's mandate flag. The constructor
 * fixes the title array at five or four entries. getType maps each position to one of five content
 * types, and moves the live page from position 4 down to position 3 when mandate is hidden.
 * getItem, initData and isLoadData all route through getType, so they agree on which cached
 * fragment a position means. Fragments are created lazily and kept in fields. initData, isLoadData
 * and onActivityResult forward to whichever of them already exist.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyCollectCategoryFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyCollectLiveFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyCollectNewsFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyCollectTopicFragment;

public class MyCollectTabAdapter extends FragmentPagerAdapter {

    private MyCollectNewsFragment myCollectNewsFragment;
    private MyCollectTopicFragment myCollectTopicFragment;
    private MyCollectCategoryFragment myCollectCategoryFragment;
    private MyCollectCategoryFragment myCollectMandateFragment;
    private MyCollectLiveFragment myCollectLiveFragment;

    /**
     * These type codes are used only inside this adapter. They separate a fragment's identity from
     * its tab position, which shifts when the mandate tab is hidden.
     */
    private final int TYPE_NEWS = 1;
    private final int TYPE_TOPIC = 2;
    private final int TYPE_CATEGORY = 3;
    private final int TYPE_MANDATE = 4;
    private final int TYPE_LIVE = 5;

    /**
     * Filled once by the constructor and read by getCount and getPageTitle, so its length must
     * match the positions getType understands.
     */
    public String[] TAB_CONTENT;

    public MyCollectTabAdapter(FragmentManager fm) {
        super(fm);

        initTab();
    }

    /**
     * The flag is read once here, while getType reads it on every call. Titles and fragments
     * therefore line up only while the flag keeps the value it had at construction.
     */
    private void initTab() {
        if (ConfigData.getInstance().isMandateShow()) {
            TAB_CONTENT = new String[]{"新闻", "亿部落", "分类信息", "任务", "直播"};
        } else {
            TAB_CONTENT = new String[]{"新闻", "亿部落", "分类信息", "直播"};
        }
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Example: with mandate hidden, position 3 resolves to TYPE_LIVE and yields the live
        // fragment, matching the fourth title "直播". With mandate shown, it yields the mandate
        // fragment and the title "任务".
        int type = getType(position);
        switch (type) {
            case TYPE_NEWS:
                if (myCollectNewsFragment == null) {
                    myCollectNewsFragment = new MyCollectNewsFragment();
                }
                fragment = myCollectNewsFragment;
                break;
            case TYPE_TOPIC:
                if (myCollectTopicFragment == null) {
                    myCollectTopicFragment = new MyCollectTopicFragment();
                }
                fragment = myCollectTopicFragment;
                break;
            case TYPE_CATEGORY:
                if (myCollectCategoryFragment == null) {
                    myCollectCategoryFragment = new MyCollectCategoryFragment(2);
                }
                fragment = myCollectCategoryFragment;
                break;
            case TYPE_MANDATE:
                if (myCollectMandateFragment == null) {
                    // The mandate page reuses the category fragment class with argument 4, while
                    // the category page above passes 2.
                    myCollectMandateFragment = new MyCollectCategoryFragment(4);
                }
                fragment = myCollectMandateFragment;
                break;
            case TYPE_LIVE:
                if (myCollectLiveFragment == null) {
                    myCollectLiveFragment = new MyCollectLiveFragment();
                }
                fragment = myCollectLiveFragment;
                break;
        }
        return fragment;
    }

    private int getType(int position) {

        // Any position outside 0 to 4 keeps this default and resolves to the news type.
        int type = 1;

        switch (position) {
            case 0:
                type = TYPE_NEWS;
                break;
            case 1:
                type = TYPE_TOPIC;
                break;
            case 2:
                type = TYPE_CATEGORY;
                break;
            case 3:
                // Position 3 is the only one whose type depends on the flag. Position 4 is
                // reachable only when the flag was on at construction, since only then does the
                // title array have five entries.
                if (ConfigData.getInstance().isMandateShow()) {
                    type = TYPE_MANDATE;
                } else {
                    type = TYPE_LIVE;
                }
                break;
            case 4:
                type = TYPE_LIVE;
                break;
        }

        return type;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no modulo here, so a position at or beyond the array length throws
        // ArrayIndexOutOfBoundsException.
        return TAB_CONTENT[position].toUpperCase();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment the FragmentManager already holds for this position,
        // and only otherwise calls getItem. Because of this, a cached field can stay null even
        // though its page exists.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return TAB_CONTENT.length;
    }

    /**
     * 加载初始化数据
     *
     * @param position 当前显示tab的位置
     */
    public void initData(int position) {
        // Uses the same getType mapping as getItem, so the fragment reloaded is the one shown at
        // that position. A page whose field is still null is skipped.
        int type = getType(position);
        switch (type) {
            case TYPE_NEWS:
                if (myCollectNewsFragment != null) {
                    myCollectNewsFragment.initList();
                }
                break;
            case TYPE_TOPIC:
                if (myCollectTopicFragment != null) {
                    myCollectTopicFragment.initList();
                }

                break;
            case TYPE_CATEGORY:
                if (myCollectCategoryFragment != null) {
                    myCollectCategoryFragment.initList();
                }
                break;
            case TYPE_MANDATE:
                if (myCollectMandateFragment != null) {
                    myCollectMandateFragment.initList();
                }
                break;
            case TYPE_LIVE:
                if (myCollectLiveFragment != null) {
                    myCollectLiveFragment.initList();
                }
                break;
        }
    }

    /**
     * 判断是否需要加载数据
     */
    public boolean isLoadData(int position) {
        // Returns false when the field for this position is null. Otherwise the fragment's own
        // isLoadData decides.
        boolean isLoad = false;
        int type = getType(position);
        switch (type) {
            case TYPE_NEWS:
                if (myCollectNewsFragment != null) {
                    isLoad = myCollectNewsFragment.isLoadData();
                }
                break;
            case TYPE_TOPIC:
                if (myCollectTopicFragment != null) {
                    isLoad = myCollectTopicFragment.isLoadData();
                }
                break;
            case TYPE_CATEGORY:
                if (myCollectCategoryFragment != null) {
                    isLoad = myCollectCategoryFragment.isLoadData();
                }
                break;
            case TYPE_MANDATE:
                if (myCollectMandateFragment != null) {
                    isLoad = myCollectMandateFragment.isLoadData();
                }
                break;
            case TYPE_LIVE:
                if (myCollectLiveFragment != null) {
                    isLoad = myCollectLiveFragment.isLoadData();
                }
                break;
        }
        return isLoad;
    }


    /**
     * Passes the same request code, result code and intent to every fragment created so far,
     * whichever tab is visible. Fields still null are skipped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 调用各个fragment的onActivityResult方法
        if (myCollectNewsFragment != null) {
            myCollectNewsFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (myCollectTopicFragment != null) {
            myCollectTopicFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (myCollectCategoryFragment != null) {
            myCollectCategoryFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (myCollectMandateFragment != null) {
            myCollectMandateFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (myCollectLiveFragment != null) {
            myCollectLiveFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
