/*
 * Feeds a news ViewPager one fragment per entry in newsCategoryList, choosing the fragment type
 * from the category id (cid). Fragments are cached in newsFragmentList by cid rather than by
 * position, and getItemId returns the cid, so a category keeps its fragment when the list is
 * reordered. notifyDataSetChanged snapshots the cids into mPreCids, and getItemPosition compares
 * that snapshot with the current list to tell the pager which pages stay, move or go.
 * initFragments replaces the categories after removing every cached fragment, while resetFragments
 * only appends. The remaining public methods forward load, stop and visibility calls to cached
 * fragments.
 */
package com.evberen.yeeyiandroidapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.news.ColumnFragment;
import com.evberen.yeeyiandroidapp.fragment.news.HotCommentFragment;
import com.evberen.yeeyiandroidapp.fragment.news.News2Fragment;
import com.evberen.yeeyiandroidapp.fragment.news.WebFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsTabAdapter extends FragmentPagerAdapter {

    /**
     * Cache of built fragments keyed by cid; entries are added only in getItem and removed only by
     * clearrefreshFragments.
     */
    private HashMap<Integer, BaseFragment> newsFragmentList = new HashMap<Integer, BaseFragment>();

    private ArrayList<NewsCategoryBean> newsCategoryList;

    private FragmentManager mFragmentManager;
    private NewsKeywordListener mKeywordListener;
    private ItemClickListener mVideoClickListener;
    /**
     * The cids in list order as of the last notifyDataSetChanged, which getItemPosition treats as
     * the old layout.
     */
    private ArrayList<Integer> mPreCids = new ArrayList<>();

    /**
     * Leaves newsCategoryList null, so getCount is 0 until initFragments or resetFragments
     * supplies categories.
     */
    public NewsTabAdapter(FragmentManager mFragmentManager,NewsKeywordListener mKeywordListener,ItemClickListener mVideoClickListener) {
        super(mFragmentManager);
        this.mFragmentManager = mFragmentManager;
        this.mKeywordListener = mKeywordListener;
        this.mVideoClickListener = mVideoClickListener;
    }

    public NewsTabAdapter(FragmentManager mFragmentManager, ArrayList<NewsCategoryBean> newsCategoryList, NewsKeywordListener mKeywordListener,ItemClickListener mVideoClickListener) {
        super(mFragmentManager);
        this.mFragmentManager = mFragmentManager;
        this.newsCategoryList = newsCategoryList;
        this.mKeywordListener = mKeywordListener;
        this.mVideoClickListener = mVideoClickListener;
    }

    @Override
    public Fragment getItem(int position) {
        if(newsCategoryList != null && position < newsCategoryList.size()) {
            int cid = newsCategoryList.get(position).getCid();
            String catname = newsCategoryList.get(position).getCatname();
            // A fragment is built only on the first request for a cid; later requests, even from a
            // new position, return the cached one.
            if(newsFragmentList.get(cid) == null){
                // these category ids are shown as web pages
                if(cid == 9999 || cid == 3333 || cid == 4444 || cid == 5555 || cid == 6666 || cid == 7777
                         || cid == 8888) {
                    String url = newsCategoryList.get(position).getUrl();
                    WebFragment webFragment = new WebFragment();
                    webFragment.setInfo(cid, catname, url);
                    newsFragmentList.put(cid, webFragment);
                }else if(cid == 164){
                    // cid 164 gets a ColumnFragment and cid 165 a HotCommentFragment. Like
                    // News2Fragment, both receive the 1-based position, so position 0 passes 1.
                    ColumnFragment columnFragment = ColumnFragment.newInstance(cid, catname, position + 1);
                    newsFragmentList.put(cid, columnFragment);
                }else if(cid == 165){
                    HotCommentFragment hotCommentFragment = HotCommentFragment.newInstance(cid, catname, position + 1);
                    newsFragmentList.put(cid, hotCommentFragment);
                }else{
                    News2Fragment news2Fragment = News2Fragment.newInstance(cid, catname, position + 1);
                    // Only News2Fragment receives the keyword and video click listeners given to
                    // the constructor.
                    news2Fragment.initListener(mKeywordListener,mVideoClickListener);
                    newsFragmentList.put(cid, news2Fragment);
                }
            }
            return newsFragmentList.get(cid);
        }else{
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(newsCategoryList != null && position < newsCategoryList.size()) {
            return newsCategoryList.get(position).getCatname();
        }else{
            return "";
        }
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and look up the fragment it has attached, so
        // returning the cid ties each attached fragment to its category rather than to its slot.
        return newsCategoryList.get(position).getCid();
    }

    @Override
    public int getItemPosition(Object object) {

        // A fragment of any other type keeps cid 0.
        int cid = 0;
        if(object instanceof News2Fragment) {
            News2Fragment pf = (News2Fragment)object;
            cid = pf.getCid();
        }else if(object instanceof WebFragment) {
            WebFragment wf = (WebFragment)object;
            cid = wf.getCid();
        }else if(object instanceof ColumnFragment) {
            ColumnFragment cf = (ColumnFragment)object;
            cid = cf.getCid();
        }else if(object instanceof HotCommentFragment) {
            cid = ((HotCommentFragment)object).getCid();
        }

        // Example: mPreCids is [10, 20, 30] and the list is now [20, 10, 30]. The fragment for cid
        // 10 has old index 0 and new index 1, so it moves to 1, and cid 30 is unchanged. A cid no
        // longer listed gives POSITION_NONE, and its page is destroyed.
        int oldIndex = mPreCids.indexOf(cid);
        int newIndex = -1;
        for (int i = 0, count = getCount(); i < count; i ++) {
            if (newsCategoryList.get(i).getCid() == cid) {
                newIndex = i;
                break;
            }
        }

        if (newIndex != -1 && newIndex == oldIndex) {
            return POSITION_UNCHANGED;
        } else if (newIndex != -1) {
            return newIndex;
        } else {
            return POSITION_NONE;
        }
    }

    public void clearrefreshFragments(){
        if(newsFragmentList != null){
            // Removes every cached fragment from the FragmentManager in one transaction.
            // executePendingTransactions applies it at once, so the fragments are gone before the
            // cache and category list are cleared and the pager is refreshed to zero pages.
            FragmentTransaction ft = mFragmentManager.beginTransaction();

            for(Integer key : newsFragmentList.keySet()){
                System.out.println("Key = " + key);
            }
            for(Fragment fragment : newsFragmentList.values()){
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
            newsFragmentList.clear();
            newsCategoryList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // super runs first because it makes the pager call getItemPosition, which must still see
        // the previous cids in mPreCids; the snapshot is refreshed only afterwards, ready for the
        // next change.
        super.notifyDataSetChanged();

        mPreCids.clear();
        for (int i = 0, count = getCount(); i < count; i ++) {
            mPreCids.add(newsCategoryList.get(i).getCid());
        }
    }

    @Override
    public int getCount() {
        if(newsCategoryList != null)
            return newsCategoryList.size();
        else
            return 0;
    }

    /**
     * Starts the list load of the category's cached fragment if it has not loaded yet. Only
     * News2Fragment, WebFragment and ColumnFragment are handled. Nothing happens if the fragment
     * is not built yet or position is past the end of the list.
     */
    public void initData(int position) {
        if(newsCategoryList.size() > position) {
            BaseFragment newsFragment =  newsFragmentList.get(newsCategoryList.get(position).getCid());
            if(newsFragment instanceof News2Fragment) {
                News2Fragment news2Fragment = (News2Fragment) newsFragment;
                if (news2Fragment != null && !news2Fragment.isLoadData()) {
                    news2Fragment.initList();
                }
            }else if(newsFragment instanceof WebFragment) {
                WebFragment webFragment = (WebFragment) newsFragment;
                if (webFragment != null && !webFragment.isLoadData()) {
                    webFragment.initList();
                }
            }else if(newsFragment instanceof ColumnFragment) {
                ColumnFragment columnFragment = (ColumnFragment) newsFragment;
                if (columnFragment != null && !columnFragment.isLoadData()) {
                    columnFragment.initList();
                }
            }
        }
    }

    public void stopMob(){
        // Walks the current categories rather than the cache, and calls stopMob on each built
        // fragment of the three handled types.
        for(int i=0; i<newsCategoryList.size(); i++) {
            BaseFragment newsFragment = newsFragmentList.get(newsCategoryList.get(i).getCid());
            if (newsFragment != null) {
                if (newsFragment instanceof News2Fragment) {
                    News2Fragment news2Fragment = (News2Fragment) newsFragment;
                    news2Fragment.stopMob();
                } else if (newsFragment instanceof WebFragment) {
                    WebFragment webFragment = (WebFragment) newsFragment;
                    webFragment.stopMob();
                }else if(newsFragment instanceof ColumnFragment) {
                    ColumnFragment columnFragment = (ColumnFragment) newsFragment;
                    columnFragment.stopMob();
                }
            }
        }
    }

    public void rootFragmentVisibilityChanged(boolean visible, int position){
        // Only a News2Fragment receives the change; any exception thrown along the way is caught
        // and ignored.
        try {
            if (newsCategoryList != null && newsFragmentList != null && newsCategoryList.size() > position) {
                BaseFragment newsFragment = newsFragmentList.get(newsCategoryList.get(position).getCid());
                if (newsFragment != null) {
                    if (newsFragment instanceof News2Fragment) {
                        News2Fragment news2Fragment = (News2Fragment) newsFragment;
                        news2Fragment.rootFragmentVisibilityChanged(visible);
                    }
                }
            }
        }catch(Exception e){

        }
    }

    public void resetFragments(ArrayList<NewsCategoryBean> result){
        if(newsCategoryList == null) {
            newsCategoryList = new ArrayList<NewsCategoryBean>();
        }
        // Appends to the existing categories without removing any cached fragment, so a cid
        // already cached keeps its fragment.
        newsCategoryList.addAll(result);
        notifyDataSetChanged();
    }

    public void initFragments(ArrayList<NewsCategoryBean> result){
        if(newsCategoryList == null) {
            newsCategoryList = new ArrayList<NewsCategoryBean>();
        }else{
            // An existing list means pages may be showing, so all old fragments and categories are
            // cleared before the new ones are added.
            clearrefreshFragments();
        }
        newsCategoryList.addAll(result);
        notifyDataSetChanged();
    }


    /**
     * Returns the position of the category with this cid only once its fragment has been built. An
     * unknown cid or an unbuilt fragment returns 0, the same value as the first tab.
     */
    public int getPageIndex(int cid){
        for(int i = 0; i < newsCategoryList.size(); i++) {
            int tmp = newsCategoryList.get(i).getCid();
            if(tmp == cid) {
                BaseFragment fragment = newsFragmentList.get(tmp);
                if(fragment != null){
                    return getPosition(fragment);
                }
            }
        }
        return 0;
    }

    private int getPosition(BaseFragment fragment){
        int cid = 0;
        if(fragment instanceof News2Fragment) {
            cid = ((News2Fragment)fragment).getCid();
        }else if(fragment instanceof WebFragment) {
            cid = ((WebFragment)fragment).getCid();
        }else if(fragment instanceof ColumnFragment) {
            cid = ((ColumnFragment)fragment).getCid();
        }else{
            // Other fragment types, such as HotCommentFragment, get their cid by finding their key
            // in the cache by identity.
            for (Integer key : newsFragmentList.keySet()) {
                if (newsFragmentList.get(key) == fragment) {
                    cid = key;
                    break;
                }
            }
        }
        int index = -1;
        for (int i = 0, count = getCount(); i < count; i ++) {
            if (newsCategoryList.get(i).getCid() == cid) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            return index;
        } else {
            // A cid that is no longer in the list maps to position 0.
            return 0;
        }
    }
}
