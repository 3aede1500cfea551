/*
 * Supplies the pages of a message screen's tab pager, one per message kind. Each fragment is built
 * on first request and kept in a field, so later calls reuse it. The titles in mTabList are fixed
 * when the adapter is built and act as the only key: getItem, initData and isLoadData turn a
 * position into its title and switch on that text, so positions shift when the task tab is left
 * out. The listener passed in is handed to every fragment the pager asks for. initData and
 * isLoadData reach only fragments that getItem has already created; before that they do nothing or
 * report false.
 */
package com.evberen.yeeyiandroidapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyMessageCallFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyMessageCategoryFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyMessageMandateFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyMessageNewsFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyMessageSystemMessagesFragment;
import com.evberen.yeeyiandroidapp.fragment.user.MyMessageTopicFragment;
import com.evberen.yeeyiandroidapp.ui.user.MyMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class MyMessageTabAdapter extends FragmentPagerAdapter {
    private MyMessageNewsFragment myMessageNewsFragment;
    private MyMessageTopicFragment myMessageTopicFragment;
    private MyMessageCategoryFragment myMessageCategoryFragment;
    private MyMessageMandateFragment myMessageMandateFragment;
    private MyMessageCallFragment myMessageCallFragment;
    private MyMessageSystemMessagesFragment myMessageSystemMessagesFragment;
    /**
     * Ordered tab titles: the index is the pager position, and each text must match a case label
     * in the switches below.
     */
    private List<String> mTabList;

    /**
     * Handed to each fragment in getItem and not used anywhere else in this class.
     */
    private MyMessageActivity.OnCleanCountListener mCleanCountListener;

    public MyMessageTabAdapter(FragmentManager fm, MyMessageActivity.OnCleanCountListener cleanCountListener) {
        super(fm);
        mCleanCountListener = cleanCountListener;
        // Must run before the pager calls getCount or getPageTitle, since both read mTabList.
        initTabList();
    }

    private void initTabList() {
        mTabList = new ArrayList<>();
        mTabList.add("新闻");
        mTabList.add("亿部落");
        mTabList.add("分类信息");
        // Checked only once, here, so a later change to this setting does not change an adapter
        // that already exists. With the task tab there are six titles and "@我" sits at position 4;
        // without it there are five and "@我" moves to 3.
        if (ConfigData.getInstance().isMandateShow()) {
            mTabList.add("任务");
        }
        mTabList.add("@我");
        mTabList.add("系统消息");
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // The position is mapped to its title and then to a cached fragment, so the mapping
        // follows whatever tabs initTabList added. An index outside 0..getCount()-1 fails inside
        // mTabList.get.
        switch (getPageTitle(position).toString()) {
            case "新闻":
                if (myMessageNewsFragment == null) {
                    myMessageNewsFragment = new MyMessageNewsFragment();
                }
                // The listener is set again on every call, not only when the fragment is created,
                // so a reused fragment still holds it.
                myMessageNewsFragment.setCleanCountListener(mCleanCountListener);
                fragment = myMessageNewsFragment;
                break;
            case "亿部落":
                if (myMessageTopicFragment == null) {
                    myMessageTopicFragment = new MyMessageTopicFragment();
                }
                myMessageTopicFragment.setCleanCountListener(mCleanCountListener);
                fragment = myMessageTopicFragment;
                break;
            case "分类信息":
                if (myMessageCategoryFragment == null) {
                    myMessageCategoryFragment = new MyMessageCategoryFragment();
                }
                myMessageCategoryFragment.setCleanCountListener(mCleanCountListener);
                fragment = myMessageCategoryFragment;
                break;
            case "任务":
                if (myMessageMandateFragment == null) {
                    myMessageMandateFragment = new MyMessageMandateFragment();
                }
                myMessageMandateFragment.setCleanCountListener(mCleanCountListener);
                fragment = myMessageMandateFragment;
                break;
            case "@我":
                if (myMessageCallFragment == null) {
                    myMessageCallFragment = new MyMessageCallFragment();
                }
                myMessageCallFragment.setCleanCountListener(mCleanCountListener);
                fragment = myMessageCallFragment;
                break;
            case "系统消息":
                if (myMessageSystemMessagesFragment == null) {
                    myMessageSystemMessagesFragment = new MyMessageSystemMessagesFragment();
                }
                myMessageSystemMessagesFragment.setCleanCountListener(mCleanCountListener);
                fragment = myMessageSystemMessagesFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Upper-casing leaves these Chinese and '@' titles unchanged, which is why the switches
        // can compare against the raw texts. A title with Latin letters would need an upper-case
        // case label.
        return mTabList.get(position).toUpperCase();
    }

    /**
     * Compares exactly against the stored titles. The first match wins, and an unknown title gives
     * 0, the first tab. Example: "系统消息" gives 5 with the task tab and 4 without it.
     */
    public int TitleToPosition(String title) {
        int position = 0;
        for (int i = 0; i < mTabList.size(); i++) {
            if (mTabList.get(i).equals(title)) {
                position = i;
                break;
            }
        }
        return position;
    }

    public String PositionToTitle(int position) {
        // Returns the stored text without upper-casing it.
        return mTabList.get(position);
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    /**
     * Asks the fragment at this position to rebuild its list. A tab whose fragment getItem has not
     * created yet is skipped without notice.
     */
    public void initData(int position) {
        switch (getPageTitle(position).toString()) {
            case "新闻":
                if (myMessageNewsFragment != null) {
                    myMessageNewsFragment.initList();
                }
                break;
            case "亿部落":
                if (myMessageTopicFragment != null) {
                    myMessageTopicFragment.initList();
                }
                break;
            case "分类信息":
                if (myMessageCategoryFragment != null) {
                    myMessageCategoryFragment.initList();
                }
                break;
            case "任务":
                if (myMessageMandateFragment != null) {
                    myMessageMandateFragment.initList();
                }
                break;
            case "@我":
                if (myMessageCallFragment != null) {
                    myMessageCallFragment.initList();
                }
                break;
            case "系统消息":
                if (myMessageSystemMessagesFragment != null) {
                    myMessageSystemMessagesFragment.initList();
                }
                break;
        }
    }

    /**
     * Reports the fragment's own loaded flag. It returns false both when the fragment has not
     * loaded and when getItem has not created it yet.
     */
    public boolean isLoadData(int position) {
        switch (getPageTitle(position).toString()) {
            case "新闻":
                if (myMessageNewsFragment != null) {
                    return myMessageNewsFragment.isLoadData();
                }
                break;
            case "亿部落":
                if (myMessageTopicFragment != null) {
                    return myMessageTopicFragment.isLoadData();
                }
                break;
            case "分类信息":
                if (myMessageCategoryFragment != null) {
                    return myMessageCategoryFragment.isLoadData();
                }
                break;
            case "任务":
                if (myMessageMandateFragment != null) {
                    return myMessageMandateFragment.isLoadData();
                }
                break;
            case "@我":
                if (myMessageCallFragment != null) {
                    return myMessageCallFragment.isLoadData();
                }
                break;
            case "系统消息":
                if (myMessageSystemMessagesFragment != null) {
                    return myMessageSystemMessagesFragment.isLoadData();
                }
                break;
        }
        return false;
    }
}
