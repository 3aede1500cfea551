/*
 * Supplies a ViewPager with one tab per forum category, like TopicNewsTabAdapter, but keys
 * everything by the category's type_id instead of its fid. Pages are TopicDiscoverFragment2
 * instances built from both fid and type_id on first request and cached in a map by type_id, so
 * two categories with the same type_id share one fragment. Item ids, the order snapshot taken in
 * notifyDataSetChanged and the position lookups in getItemPosition and getPageIndex all compare
 * type_ids. resetFragments only swaps the category list, so notifyDataSetChanged must follow for
 * the pager to re-place its pages.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.news.WebFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDiscoverFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDiscoverFragment2;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicNewsTabAdapter2 extends FragmentPagerAdapter {
    // 存放fragment的集合
    private HashMap<Integer, BaseFragment> newsFragmentList = new HashMap<>();
    private ArrayList<TopicForumListSec> newsCategoryList;
    private NewsKeywordListener mKeywordListener;
    private ItemClickListener mVideoClickListener;
    /**
     * Despite the field name, this holds type ids in tab order as of the last
     * notifyDataSetChanged.
     */
    private ArrayList<Integer> mPreCids = new ArrayList<>();

    public TopicNewsTabAdapter2(FragmentManager fm, ArrayList<TopicForumListSec> newsCategoryList, NewsKeywordListener listener, ItemClickListener videoClickListener) {
        super(fm);
        this.newsCategoryList = newsCategoryList;
        this.mKeywordListener = listener;
        this.mVideoClickListener = videoClickListener;
    }
    
    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position yields null. The fragment is cached under
        // type_id, so it is reused whenever any tab with that type_id is requested, even if the
        // fid differs. Its position is 1-based, so tab 0 gets 1.
        if(newsCategoryList != null && position < newsCategoryList.size()){
            int cid = newsCategoryList.get(position).getFid();
            int type_id = newsCategoryList.get(position).getType_id();
            String categoryName = newsCategoryList.get(position).getForum_name();
            if(newsFragmentList.get(type_id) == null){
                TopicDiscoverFragment2 fragment = new TopicDiscoverFragment2(cid, type_id);
                fragment.setPosition(position + 1);
                fragment.setTypeid(type_id);
                fragment.initName(categoryName);
                newsFragmentList.put(type_id, fragment);
            }
            return newsFragmentList.get(type_id);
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
        // The pager names stored fragments by this id, so fragments follow their type_id across
        // reordering.
        return (long) newsCategoryList.get(position).getType_id();
    }

    @Override
    public int getItemPosition(Object object) {
        int type_id = 0;
        if (object instanceof TopicDiscoverFragment) {
            TopicDiscoverFragment2 fragment = (TopicDiscoverFragment2) object;
            type_id = fragment.getType_id();
        } else if (object instanceof WebFragment) {
            WebFragment fragment = (WebFragment) object;
            type_id = fragment.getCid();
        }
        int oldposition = mPreCids.indexOf(type_id);
        int newPosition = -2;
        for(int i = 0, len = getCount(); i < len; i++){
            if(newsCategoryList.get(i).getType_id() == (type_id)){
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
        // Order matters here: super triggers getItemPosition against the old snapshot, and only
        // then is the snapshot replaced with the current type_ids.
        super.notifyDataSetChanged();
        mPreCids.clear();
        for(int i = 0, len = getCount(); i < len; i++){
            mPreCids.add(newsCategoryList.get(i).getType_id());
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
     * Looks the fragment up by the type_id at this position and starts loading only a cached
     * WebFragment that has not loaded yet.
     */
    public void initData(int position){
        BaseFragment fragment = newsFragmentList.get(newsCategoryList.get(position).getType_id());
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
     * Walks the current list by type_id and stops each cached fragment of a recognized type;
     * categories without a created fragment are skipped.
     */
    public void stopMob(){
        for (int index = 0; index < newsCategoryList.size(); index++){
            BaseFragment fragment = newsFragmentList.get(newsCategoryList.get(index).getType_id());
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
     * Replaces only the list; the cache keyed by type_id survives and is reused for type_ids that
     * remain.
     */
    public void resetFragments(ArrayList<TopicForumListSec> datas) {
        this.newsCategoryList = datas;
    }
    /**
     * The cid argument is matched against each category's type_id, not its fid. The method returns
     * 0 when nothing matches or the fragment is not yet created, which is the same value as the
     * first tab.
     */
    public int getPageIndex(int cid){
        for (int index = 0; index < newsCategoryList.size(); index++){
            int type_id = newsCategoryList.get(index).getType_id();
            if(type_id == cid){
                BaseFragment fragment = newsFragmentList.get(type_id);
                if(fragment != null){
                    return getPosition(fragment);
                }
            }
        }
        return 0;
        }

    private int getPosition(BaseFragment fragment) {
        // Gets the fragment's type_id and looks it up among the type_ids; returns 0 when no
        // match is found.
        int cid = 0;
        if (fragment instanceof TopicDiscoverFragment2) {
            cid = ((TopicDiscoverFragment2) fragment).getType_id();
        } else if (fragment instanceof TopicDiscoverFragment) {
            TopicDiscoverFragment forumFragment = (TopicDiscoverFragment) fragment;
            cid = forumFragment.getFid();
        } else if (fragment instanceof WebFragment) {
            WebFragment webFragment = (WebFragment) fragment;
            cid = webFragment.getCid();
        }
        int position = -1;
        for(int i = 0, len = getCount(); i < len; i++){
            if(newsCategoryList.get(i).getType_id() == (cid)){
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
