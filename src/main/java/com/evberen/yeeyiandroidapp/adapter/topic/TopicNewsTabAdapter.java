/*
 * Supplies a ViewPager with one tab per forum category, titled by forum name. Its pages are
 * TopicDiscoverFragment instances created on first request and cached by the category's fid. Item
 * ids are fids, so a fragment stays tied to its category rather than to a tab slot. After
 * resetFragments swaps in a new category list, notifyDataSetChanged lets the pager ask
 * getItemPosition where each existing page moved, comparing against the fid order saved at the
 * previous notify, and then saves the new order.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.news.WebFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDiscoverFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicNewsTabAdapter extends FragmentPagerAdapter {
    // 存放fragment的集合
    private HashMap<Integer, BaseFragment> newsFragmentList = new HashMap<>();
    private ArrayList<TopicForumListSec> newsCategoryList;
    private NewsKeywordListener mKeywordListener;
    private ItemClickListener mVideoClickListener;
    /**
     * Holds the fids in tab order as of the last notifyDataSetChanged; it stays empty until the
     * first call.
     */
    private ArrayList<Integer> mPreCids = new ArrayList<>();

    public TopicNewsTabAdapter(FragmentManager fm, ArrayList<TopicForumListSec> newsCategoryList, NewsKeywordListener listener, ItemClickListener videoClickListener) {
        super(fm);
        this.newsCategoryList = newsCategoryList;
        this.mKeywordListener = listener;
        this.mVideoClickListener = videoClickListener;
    }
    
    @Override
    public Fragment getItem(int position) {
        // Returns null for a position beyond the list or when no list is set. Because the cached
        // fragment for a fid is reused, a category that moves to another tab keeps its instance.
        // The fragment is told its 1-based position, so tab 0 gets 1.
        if(newsCategoryList != null && position < newsCategoryList.size()){
            int cid = newsCategoryList.get(position).getFid();

            String categoryName = newsCategoryList.get(position).getForum_name();
            int cat_type = newsCategoryList.get(position).getType_id();
            if(newsFragmentList.get(cid) == null){
                TopicDiscoverFragment fragment = new TopicDiscoverFragment(cid);
                fragment.setPosition(position + 1);
                fragment.setTypeid(cat_type);
                fragment.initName(categoryName);
                newsFragmentList.put(cid, fragment);
            }
            return newsFragmentList.get(cid);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(newsCategoryList != null && position < newsCategoryList.size()){
            return newsCategoryList.get(position).getForum_name();
        }
        return "";
    }

    @Override
    public long getItemId(int position){
        // FragmentPagerAdapter names stored fragments by this id, so using the fid instead of the
        // position keeps each fragment attached to its category across reordering.
        return newsCategoryList.get(position).getFid();
    }

    @Override
    public int getItemPosition(Object object) {
        int fid = 0;
        if (object instanceof TopicDiscoverFragment) {
            TopicDiscoverFragment fragment = (TopicDiscoverFragment) object;
            fid = fragment.getFid();
        } else if (object instanceof WebFragment) {
            WebFragment fragment = (WebFragment) object;
            fid = fragment.getCid();
        }
        int oldposition = mPreCids.indexOf(fid);
        int newPosition = -2;
        for(int i = 0, len = getCount(); i < len; i++){
            if(newsCategoryList.get(i).getFid() == (fid)){
                newPosition = i;
                break;
            }
        }
        if(newPosition != -1 && newPosition == oldposition){
            return POSITION_UNCHANGED;
        }
        if(newPosition != -1){
            return newPosition;
        }else{
            return POSITION_NONE;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mPreCids.clear();
        for(int i = 0, len = getCount(); i < len; i++){
            mPreCids.add(newsCategoryList.get(i).getFid());
        }
    }

    @Override
    public int getCount() {
        if (newsCategoryList != null) {
            return newsCategoryList.size();
        }
        return 0;
    }

    /**
     * Only a cached WebFragment that has not loaded yet is told to load; an uncached category or
     * another fragment type is left alone.
     */
    public void initData(int position){
        BaseFragment fragment = newsFragmentList.get(newsCategoryList.get(position).getFid());
        if(fragment instanceof WebFragment){
            WebFragment webFragment = (WebFragment) fragment;
            if(webFragment != null){
                if(!webFragment.isLoadData()){
                    webFragment.initList();
                }
            }
        }
    }

    /**
     * Visits only categories in the current list, so fragments cached for fids no longer listed
     * are skipped.
     */
    public void stopMob(){
        for (int index = 0; index < newsCategoryList.size(); index++){
            BaseFragment fragment = newsFragmentList.get(newsCategoryList.get(index).getFid());
            if(fragment != null){
                if(fragment instanceof TopicDiscoverFragment){
                    ((TopicDiscoverFragment) fragment).stopMob();
                }else if(fragment instanceof WebFragment){
                    ((WebFragment) fragment).stopMob();
                }
            }
        }
    }
    /**
     * Only the list is swapped; cached fragments stay keyed by fid and are reused for fids that
     * remain. Call notifyDataSetChanged afterwards so the pager and the saved order catch up.
     */
    public void resetFragments(ArrayList<TopicForumListSec> datas) {
        this.newsCategoryList = datas;
    }
    /**
     * Returns the tab index of the category whose fid equals cid, but only when its fragment has
     * been created. Otherwise it returns 0, which cannot be told apart from the first tab.
     */
    public int getPageIndex(int cid){
        for (int index = 0; index < newsCategoryList.size(); index++){
            int fid = newsCategoryList.get(index).getFid();
            if(fid == cid){
                BaseFragment fragment = newsFragmentList.get(fid);
                if(fragment != null){
                    return getPosition(fragment);
                }
            }
        }
        return 0;
        }

    /**
     * Falls back to 0 when the fragment's id is not in the current list or the fragment is of
     * another type.
     */
    private int getPosition(BaseFragment fragment) {
        int cid = 0;
        if (fragment instanceof TopicDiscoverFragment) {
            TopicDiscoverFragment forumFragment = (TopicDiscoverFragment) fragment;
            cid = forumFragment.getFid();
        } else if (fragment instanceof WebFragment) {
            WebFragment webFragment = (WebFragment) fragment;
            cid = webFragment.getCid();
        }
        int position = -1;
        for(int i = 0, len = getCount(); i < len; i++){
            if(newsCategoryList.get(i).getFid() == (cid)){
                position = i;
                break;
            }
        }
        if(position != -1){
            return position;
        }else{
            return 0;
        }
    }
}
