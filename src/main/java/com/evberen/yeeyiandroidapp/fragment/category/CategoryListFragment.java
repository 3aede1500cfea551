/*
 * Shows a paged list of category posts fetched from the server, with pull-to-refresh, pull-up
 * load-more, embedded Google banner ads, muted video autoplay on Wi-Fi, and click and impression
 * tracking. Callers supply the name, city, fid and request parameters, and view creation wires the
 * adapter and sends the first refresh. Both refresh and loadMore write page and start into the
 * shared mParamMap and send it through one callback. That callback uses mIsRefresh to replace or
 * append rows and rebuilds ad views keyed by adapter position. The scroll listener keeps the
 * visible range that autoplay and the impression report read, and onPause releases videos,
 * restores a muted volume and ends the analytics page.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.twiceyuan.library.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryListForGoogleAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryListEX;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发现详细分类信息界面
 */
public class CategoryListFragment extends BaseFragment implements IXListViewLoadMore,
        IXListViewRefreshListener {

    @BindView(R.id.listview)
    XListView mListView;
    /**
     * Built in initListView, where its fid, mode, list, ad map and listeners are all set; the
     * response callback later swaps or appends its rows.
     */
    private CategoryListForGoogleAdapter mAdapter;

    /**
     * Start cursor sent with each request: 0 on refresh, and on load-more the smallest non-zero
     * lastpost found by the scan in loadMore.
     */
    private long mLastPost = 0;
    /**
     * Set by refresh and cleared by loadMore just before each request; the shared response
     * callback reads it to choose between replacing and appending rows.
     */
    private boolean mIsRefresh = false;
    /**
     * Page number sent with each request, reset to 1 by refresh and incremented by loadMore. The
     * callback treats page 1 as the only case where an empty or failed result may clear the list
     * and show the no-data or error view.
     */
    public int page = 1;
    /**
     * Parsed from the fid string in setNameInfo; initListView reads it to pick the adapter mode,
     * and warningUserHorHouseRent reads it to decide whether to show its dialog.
     */
    private int mFid;
    /**
     * Stays 1 in this class; it is passed as the string extra mPosition with every detail screen
     * launch.
     */
    private int mPosition=1;

    /**
     * Request parameters sent by both refresh and loadMore; callers replace its whole contents,
     * and each request overwrites only the page and start keys.
     */
    private Map<String, String> mParamMap = new HashMap<>();
    /**
     * Holds the rows of the most recent non-empty response page, not the whole adapter list;
     * loadMore scans it for the cursor and addBannerAds scans it for ad rows.
     */
    private List<CategoryItem> mDataList = new ArrayList<>();
    /**
     * Every page's rows are appended here in arrival order, and this class never removes any;
     * constructCommonData indexes into it to build impression records.
     */
    private List<CategoryItem> mTrackingDataList = new ArrayList<>();

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    private String mName;
    private String mCityName;
    private boolean mIsSearchPage = false;

    /**
     * Maps a position in the adapter list to the inflated Google ad view for that row. The adapter
     * gets this same map through setGoogleViewMap, so its keys must stay in step with list
     * positions.
     */
    private HashMap<Integer, View> adViewMap = new HashMap<>();
    // The music volume read when the list is set up, before autoplay mutes it, and whether
    // autoplay muted it.
    private int mSavedVolume;
    private boolean mMutedByAutoPlay = false;
    /**
     * Snapshot of the list's scroll range, updated by onScroll only when the first visible
     * position changes and reset to 0 after each response; autoPlayVideo and constructCommonData
     * read it.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    /**
     * City value given to setNameInfo and forwarded as the cityValue extra when a normal post is
     * opened.
     */
    private String cityValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(R.layout.fragment_category_list);

        // Sets up the list and the error view and sends the first refresh, so a request goes out
        // as soon as the view is created.
        initView();
        return mRootView;
    }

    /**
     * Replaces every request parameter with the given entries. The progress bar and refresh happen
     * at once only when isFirstShow is true; otherwise the new parameters take effect on the next
     * refresh or load-more.
     */
    public void showCategoryList(Map<String, String> paramMap, boolean isFirstShow) {
        mParamMap.clear();
        mParamMap.putAll(paramMap);

        if (isFirstShow) {
            displayProgressBar();
            refresh();
        }
    }

    /**
     * Expose the current start cursor and page; both change with every refresh and load-more.
     */
    public long getLastpost() {
        return mLastPost;
    }

    public int getPage() {
        return page;
    }

    /**
     * Sets the display fields first, then replaces the request parameters with the given map; no
     * request is sent here.
     */
    public void setNameInfo(String name, String cityName, String cityValue,String fid, boolean isSearchPage, Map<String, String> paramMap) {
        setNameInfo(name, cityName, cityValue,fid, isSearchPage);
        mParamMap.clear();
        mParamMap.putAll(paramMap);
    }

    /**
     * fid must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
     * initListView picks the adapter mode from mFid, so a value set after the view is created
     * leaves the mode unchanged.
     */
    public void setNameInfo(String name, String cityName, String cityVal,String fid,boolean isSearchPage) {
        mName = name;
        mCityName = cityName;
        cityValue=cityVal;
        mFid = Integer.parseInt(fid);
        mIsSearchPage = isSearchPage;
    }

    private void initView() {
        initListView();

        // Tapping the error view hides it and retries from page 1 with the progress bar showing.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();

                mNetworkErrorView.setVisibility(View.GONE);

                refresh();
            }
        });

        mNetworkErrorView.setVisibility(View.GONE);
    }

    private void initListView() {
        mAdapter = new CategoryListForGoogleAdapter(getActivity());
        mAdapter.setFid(mFid);
        // The adapter mode is chosen only from these fid values; any other fid, including the
        // default 0, gets mode 0.
        if (mFid == 142) {
            mAdapter.setMode(1);
        } else if (mFid == 161) {
            mAdapter.setMode(2);
        } else if(mFid == 291 || mFid == 304){
            mAdapter.setMode(3);
        }else {
            mAdapter.setMode(0);
        }

        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        // The fragment is both the refresh and the load-more listener, so pulls end up in refresh
        // and loadMore.
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);

        // Shares the ad-view map with the adapter; addBannerAds and the delete listener change it
        // in place and then notify the adapter.
        mAdapter.setGoogleViewMap(adViewMap);
        // A Google ad row tap saves a click tracking record and reports the click by the item's ad
        // id, which must parse as an int.
        mAdapter.setOnGoogleAdClickListener(new OnGoogleAdClickListener() {
            @Override
            public void onAdClick(Object object) {
                Log.e("adView", "---------------------------onAdClick---------------------------3");
                CategoryItem item = (CategoryItem) object;
                saveTrackingData(constructClickData(item),null);
                sendAdClickRequest(Integer.parseInt(item.getAd_id()));
            }
        });

        // A row tap saves a click tracking record before clickItem opens its target. The favorite
        // callback shows the progress bar when isFavorite is true and hides it otherwise.
        mAdapter.setListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object object) {
                CategoryItem item = (CategoryItem) object;
                saveTrackingData(constructClickData(item),null);
                clickItem(item);
            }
        }, new CategoryListForGoogleAdapter.OnClickFavorite() {
            @Override
            public void onFavoriteChange(boolean isFavorite) {
                if (isFavorite) {
                    displayProgressBar();
                } else {
                    hideProgressBar();
                }
            }
        });
        mAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDelete(Object object) {
                // Removal goes by equals on the adapter's full list, whatever page the item came
                // with, and the adViewMap keys after it shift down by one.
                int index = mAdapter.getList().indexOf(object);
                if (index >= 0) {
                    mAdapter.getList().remove(index);
                    HashMap<Integer, View> shifted = new HashMap<>();
                    // Example: with ad views at keys 2 and 5, deleting index 3 leaves keys 2 and
                    // 4; deleting index 2 instead drops that view and moves key 5 to 4.
                    for (Integer key : adViewMap.keySet()) {
                        if (key != index) {
                            shifted.put(key > index ? key - 1 : key, adViewMap.get(key));
                        }
                    }
                    adViewMap.clear();
                    adViewMap.putAll(shifted);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.NotRefreshAtBegin();

        String date = DateTimeUtil.getDate();
        mListView.setRefreshTime(date);
        mListView.stopLoadMoreEnd();
        // Starts from an empty list so the adapter has a list to bind before the first response;
        // refresh then sends whatever parameters mParamMap holds at this moment.
        mDataList = new ArrayList<>();
        mAdapter.setList(mDataList);
        mAdapter.notifyDataSetChanged();
        displayProgressBar();
        refresh();
        // The music volume is read once here, before autoplay can mute it, and is given both to
        // the adapter and to mSavedVolume for the later restore.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE); // 获取系统音频服务。
        int currentVolum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.e("lyy","当前音量为====================="+currentVolum);
        mAdapter.setCurrentVolum(currentVolum);
        mSavedVolume = currentVolum;
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Autoplay runs only when scrolling settles and the active network is
                    // connected or connecting with the type name WIFI; with no network or another
                    // type, nothing is played or released here.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");

                        ConnectivityManager connectMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();// 获取网络连接的信息
                        if (activeNetInfo != null) {// 当活动网络连接信息不为空时
                            if (activeNetInfo.isConnectedOrConnecting()) {  //判断活动网络的连接状态，是否为已连接或者连接中的状态
                                if (activeNetInfo.getTypeName().equals("WIFI")) {// 判断活动信息的名字是否为wifi
                                    autoPlayVideo(view);
                                }
                            }
                        }


                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The counts update only when the first visible position changes. After a reset to
                // 0, visibleCount stays 0 until the list scrolls off its first row.
                if (firstVisible == firstVisibleItem) return;
                firstVisible = firstVisibleItem;
                visibleCount = visibleItemCount;
                totalCount = totalItemCount;
            }
        });
    }

    /**
     * Walks the visible children in order and mutes the music stream each time it meets one that
     * holds a video player. It picks the first player whose visible rect spans its full height and
     * starts it with a start-button click if it is idle or in error. If no player is fully shown,
     * all videos are released. Example: with visibleCount 0, the loop checks nothing and goes
     * straight to releaseAllVideos.
     */
    void autoPlayVideo(AbsListView view) {
        Log.e("videoTest", "firstVisiblePos  =  " + firstVisible  + "visibleItemCount =  " + visibleCount);
        JCVideoPlayerStandard jcVideoPlayerStandard = null;
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                silentSwitchOn();
                jcVideoPlayerStandard = view.getChildAt(i).findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                jcVideoPlayerStandard.getLocalVisibleRect(rect);
                int videoheight3 = jcVideoPlayerStandard.getHeight();
                Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight3 + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                // Fully shown means the local visible rect starts at 0 and ends at the view's
                // height, so a player cut off at the top or bottom doesn't qualify.
                if (rect.top == 0 && rect.bottom == videoheight3) {
                    if (jcVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL||jcVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        Log.e("videoTest", jcVideoPlayerStandard.currentState + "======================performClick======================");
                        jcVideoPlayerStandard.startButton.performClick();
                        JCVideoPlayerStandard.setJcBuriedPoint(new JCBuriedPoint() {
                            @Override
                            public void onEvent(int type, String url, int screen, Object... objects) {
                                if (type == 8) {
                                    silentSwitchOn();
                                }
                                if (screen != 1) {
                                    if (type == 7) {
                                        Log.e("yy", "ON_ENTER_FULLSCREEN111111111111111111111111111");
                                        silentreSetSwitchOn();
                                    }
                                }
                            }
                        });
                    }
                    // Returns after the first fully shown player, started or not, so later players
                    // are left alone and no video is released.
                    return;
                }
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 系统服务设置静音
     */
    private void silentSwitchOn() {
        // Sets the music stream to 0 with no flags and records that autoplay muted it, so onPause
        // knows a restore is needed.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE); // 获取系统音频服务。
        if (audioManager != null) {
            //静音，设置成0，可以根据实际情况设置成1
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    0,
                    0);        //设置音量
            mMutedByAutoPlay = true;
        }
    }

    /**
     * Restores the value read in initListView, so the volume goes back to its setup-time level and
     * not to any level set since.
     */
    private void silentreSetSwitchOn() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE); // 获取系统音频服务。
        if (audioManager != null) {
            // Sets the music stream back to the volume read when the list was set up.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mSavedVolume,
                    0);        //设置音量
            mMutedByAutoPlay = false;
        }
    }

    /**
     * Both helpers tolerate an unbound progress bar.
     */
    private void displayProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        loadMore();
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        refresh();
    }

    /**
     * Resets to page 1 and start 0 and writes both into mParamMap before sending, overwriting any
     * page or start left there by a load-more.
     */
    private void refresh() {
        mIsRefresh = true;
        mLastPost = 0;
        page = 1;
        mParamMap.put("page", String.valueOf(page));
        mParamMap.put("start", String.valueOf(mLastPost));
        RequestManager.getInstance().catListRequest(mCallbackCateList, mParamMap);
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        mIsRefresh = false;
        try {
            // Scans the latest page from last to first. A zero lastpost is taken only while
            // nothing is set yet, and any smaller non-zero value replaces the current one.
            // Example: with mLastPost 0 and lastposts 300, 0, 200 in list order, the scan takes
            // 200, passes over 0, keeps 200 over 300, and sends start 200.
            if (mDataList.size() > 0) {
                int i = mDataList.size();
                while (i > 0) {
                    long lastPost = 0L;
                    lastPost = SystemUtils.strToLong(mDataList.get(i - 1).getLastpost());
                    if (lastPost == 0 || lastPost >= mLastPost) {
                        if (mLastPost == 0) {
                            mLastPost = lastPost;
                        }
                    } else {
                        mLastPost = lastPost;
                    }
                    i--;
                }
            }

        } catch (Exception e) {

        }
        // Any exception in the scan is swallowed, and the request still goes out with the cursor
        // found so far; the page is incremented before the outcome is known.
        page++;
        mParamMap.put("page", String.valueOf(page));
        mParamMap.put("start", String.valueOf(mLastPost));
        LogUtil.debug_i("分类信息列表页",
                "数据请求  page:" + String.valueOf(page) + "   start:" + String.valueOf(mLastPost));
        RequestManager.getInstance().catListRequest(mCallbackCateList, mParamMap);

    }

    /**
     * One callback serves both refresh and load-more, and mIsRefresh, as set by the most recent
     * request, decides how the rows are merged.
     */
    private RequestCallback<CategoryListEX> mCallbackCateList = new RequestCallback<CategoryListEX>() {

        @Override
        public void onResponse(Call<CategoryListEX> call, Response<CategoryListEX> response) {
            super.onResponse(call, response);

            // Account info is checked before the activity check, so it runs even while the screen
            // is finishing; everything after it needs a live activity.
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            hideProgressBar();

            // Only a non-null body with status 0 takes the data path; a null body or any other
            // status is handled like a failed request.
            if (response.body() != null
                    && response.body().getStatus() == 0) {
                CategoryListEX categoryList = response.body();
                mNetworkErrorView.setVisibility(View.GONE);
                if (categoryList.getThreadlist() != null
                        && categoryList.getThreadlist().size() > 0) {

                    mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);

                    // mDataList now holds the new page. A refresh replaces the adapter rows and
                    // rebuilds the ad map, while a load-more appends the rows and keys their ads
                    // after the existing ones.
                    mDataList = categoryList.getThreadlist();
                    mTrackingDataList.addAll(categoryList.getThreadlist());
                    if (mIsRefresh) {
                        mAdapter.setList(mDataList);
                        // Ad views are keyed by position in the adapter list. A refresh clears the
                        // map first, while a load-more adds entries without clearing.
                        addBannerAds(mIsRefresh);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh(DateTimeUtil.getDate());

                        if (mDataList.size() < 1) {
                            mListView.disablePullLoad();
                        } else {
                            mListView.setPullLoadEnable(CategoryListFragment.this);
                            mListView.showLoadMoreHint();
                        }
                        // Jumps to the top and clears the scroll snapshot, since the old range no
                        // longer matches the new rows.
                        mListView.setSelection(0);
                        firstVisible = 0;
                        visibleCount = 0;
                        totalCount = 0;
                    } else {
                        mAdapter.addList(mDataList);
                        addBannerAds(mIsRefresh);
                        mAdapter.notifyDataSetChanged();// 数据集变化后,通知adapter
                        mListView.stopLoadMore();

                        if (mDataList.size() < 1) {
                            mListView.disablePullLoad();
                        }
                    }
                }else{
                    // An empty result on page 1 clears the rows and the ad map and shows the
                    // no-data view; an empty load-more page keeps the rows already shown.
                    if (page == 1) {
                        if (mDataList!= null) {
                            mDataList.clear();
                            mAdapter.setList(mDataList);
                            addBannerAds(true);
                            mAdapter.notifyDataSetChanged();
                        }
                        mRootView.findViewById(R.id.no_data_bg).setVisibility(View.VISIBLE);
                        mListView.stopLoadMoreEnd();
                    }
                    mListView.stopRefresh(DateTimeUtil.getDate());
                    mListView.stopLoadMore();
                    // The search page keeps pull-up loading enabled after an empty page; other
                    // pages disable it.
                    if (!mIsSearchPage) {
                        mListView.disablePullLoad();
                    }
                    firstVisible = 0;
                    visibleCount = 0;
                    totalCount = 0;
                }

                //分类详细分类信息的提示事件通知
                warningUserHorHouseRent();
            } else {
                // The error view replaces the list only when page 1 fails while no rows are held;
                // a failed load-more keeps its rows and only ends the refresh and load-more
                // states.
                if (page == 1 && mDataList != null && mDataList.isEmpty()) {
                    mAdapter.setList(mDataList);
                    addBannerAds(true);
                    mAdapter.notifyDataSetChanged();
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                firstVisible = 0;
                visibleCount = 0;
                totalCount = 0;
            }
        }

        @Override
        public void onFailure(Call<CategoryListEX> call, Throwable t) {
            super.onFailure(call, t);

            hideProgressBar();

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Same page-1 rule as a bad response, except that the ad map is not rebuilt here.
            if (page == 1 && mDataList != null && mDataList.isEmpty()) {
                mAdapter.setList(mDataList);
                mAdapter.notifyDataSetChanged();
                mNetworkErrorView.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
            }
            mListView.stopRefresh(DateTimeUtil.getDate());
            mListView.stopLoadMore();
            firstVisible = 0;
            visibleCount = 0;
            totalCount = 0;
        }
    };

    /**
     * Records that onPageStart was sent, so stopMob sends onPageEnd only after a start; both use
     * the same page name built from mName and mCityName.
     */
    private boolean mStartMob = false;

    private void startMob() {
        MobclickAgent.onPageStart("分类信息-" + mName + "-" + mCityName);
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            MobclickAgent.onPageEnd("分类信息-" + mName + "-" + mCityName);
        }
    }

    /**
     * Analytics starts on every resume and ends in onPause, so each visible stretch is its own
     * page session.
     */
    @Override
    public void onResume() {
        super.onResume();

        startMob();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Exceptions from releasing videos are swallowed, so destruction carries on.
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos are released on pause as well as on destroy, so playback never continues behind
        // another screen, and a mute left by autoplay is undone.
        JCVideoPlayerStandard.releaseAllVideos();
        if (mMutedByAutoPlay) {
            silentreSetSwitchOn();
        }
        stopMob();
    }

    /**
     * 找房提示框
     */
    private void warningUserHorHouseRent() {
        // The dialog shows at most once per calendar day, counted in GMT+10, and only on
        // non-search pages with this fid. The date is stored before the dialog is shown, so the
        // day counts even if the user leaves without reading it.
        if (!mIsSearchPage && mFid == 142) {// 分类列表+ 找房信息
            String hintDate = SharedUtils.getHouseRentWarningDate(getActivity());
            String dateStr = DateTimeUtil.getTimeString(System.currentTimeMillis() / 1000, "yyyy-MM-dd", "GMT+10");
            if (hintDate.isEmpty() || !hintDate.equalsIgnoreCase(dateStr)) {
                SharedUtils.setHouseRentWarningDate(getActivity(), dateStr);

                new AlertDialog.Builder(getActivity()).setMessage(R.string.house_rent_warning)
                        .setTitle(R.string.warning_title)
                        .setPositiveButton(R.string.known, null)
                        .create().show();
            }
        }
    }

    private void clickItem(CategoryItem categoryItem) {
        // 如果存在视频广告
        if (categoryItem.getIsAdVideo() == 1) {
            // 跳转跳转链接
            if (!TextUtils.isEmpty(categoryItem.getUrl())) {
                // Links with this scheme are parsed for their act and id query parameters and
                // routed to a native screen.
                if (categoryItem.getUrl().startsWith("yeeyiapp://")) {

                    jumpDetailActivity(categoryItem.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", categoryItem.getUrl());
                    intent.putExtra("title", categoryItem.getTitle());
                    intent.putExtra("share", categoryItem.getShare()); // 插入分享内容
                    startActivity(intent);
                }
            }

            String ad_id = categoryItem.getAd_id();
            if (!TextUtils.isEmpty(ad_id)) {
                GlobalInfo.getInstance().clickAds(ad_id); // 发送广告点击
            }

        } else if (categoryItem.getIsAds() == 0) {
            // 如果不是广告
            Intent intent = new Intent();
            intent.setClass(getActivity(), CategoryContentActivity.class);
            intent.putExtra("tid", categoryItem.getTid());
            intent.putExtra("mName", mName);
            intent.putExtra("mCityName", mCityName);
            intent.putExtra("cityValue",cityValue);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            //用户行为跟踪
            intent.putExtra("pageType", "CI");
            startActivity(intent);
        } else {
            // 跳转跳转链接
            if (!TextUtils.isEmpty(categoryItem.getUrl())) {
                if (categoryItem.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(categoryItem.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", categoryItem.getUrl());
                    intent.putExtra("title", categoryItem.getTitle());
                    intent.putExtra("share", categoryItem.getShare()); // 插入分享内容
                    startActivity(intent);
                }
            }

            String ad_id = categoryItem.getAd_id();
            if (!TextUtils.isEmpty(ad_id)) {
                GlobalInfo.getInstance().clickAds(ad_id); // 发送广告点击
            }

        }

        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_no);

    }

    /**
     * Needs both the act and the id query parameters, and an act other than the four handled ones
     * opens nothing. For news the id must parse as an integer or Integer.valueOf throws; the other
     * screens get it as a string.
     */
    private void jumpDetailActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        String act = uri.getQueryParameter("act");
        String id = uri.getQueryParameter("id");
        if (TextUtils.isEmpty(act) || TextUtils.isEmpty(id)) {
            return;
        }

        if (act.equals("getNewsContent")) {
            // 文章
            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
            intent.putExtra("aid", Integer.valueOf(id));
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", "CI");
            startActivity(intent);
        } else if (act.equals("getTopicContent")) {
            // 话题
            Intent intent = new Intent(mActivity, TopicDetailActivity.class);
            intent.putExtra("tid", id);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", "CI");
            startActivity(intent);
        } else if (act.equals("getCategoryContent")) {
            // 发现
            Intent intent = new Intent(mActivity, CategoryContentActivity.class);
            intent.putExtra("tid", id);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            //用户行为跟踪
            intent.putExtra("pageType", "CI");
            startActivity(intent);
        } else if (act.equals("getTaskCent")) {
            // 任务
            Intent intent = new Intent(mActivity, MandateContentActivity.class);
            intent.putExtra("tid", id);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            //用户行为跟踪
            intent.putExtra("pageType", "CI");
            startActivity(intent);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

        // When the page becomes hidden, an impression report for the rows seen is saved before the
        // base class handles the change.
        if (!isVisible){
            saveTrackingData(constructCommonData(),null);
        }
        super.onVisibilityChanged(isVisible);
    }

    @Override
    public void onBackPressed() {
        // When the video player takes the back press, the fragment's own back handling is skipped.
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
            return;
        }
        super.onBackPressed();
    }

    /**
     *  构造汇总埋点数据
     */
    private List<CommonData> constructCommonData() {
        // Builds one impression record per row, from the top of the list up to just before the end
        // of the visible range, by indexing mTrackingDataList. With no scroll snapshot, all
        // adapter rows count, and when the visible range reaches totalCount, one more row is
        // dropped. The end is then shifted by how many more rows the tracking list holds than the
        // adapter list, and it becomes 0 when the tracking list is empty.
        List<CommonData> trackdata = new ArrayList<>();
        List<CategoryItem> mDataList=mAdapter.getList();
        if(mDataList!=null && mDataList.size()>0){
            int start=0;
            int end=firstVisible+visibleCount;
            if(firstVisible+visibleCount==0){
                start=0;
                end=mDataList.size();
            }else if(totalCount==(firstVisible+visibleCount)){
                start=0;
                end=firstVisible+visibleCount-1;
            }else{
                start=0;
                end=firstVisible+visibleCount;
            }
            end=mTrackingDataList!=null && mTrackingDataList.size()>0?end+ (mTrackingDataList.size()-mDataList.size()):0;
            // Example: with firstVisible 3, visibleCount 5, totalCount 20 and 20 rows in both
            // lists, end is 8, so rows 0 to 6 are reported with data points 1 to 7.
            for(int i=start;i<end-1;i++){
                CommonData commonData = new CommonData();
                commonData.pvUvType = 1;
                commonData.form = "A";
                commonData.attr = "b";
                commonData.classify = "3";
                commonData.city=Integer.parseInt(SharedUtils.getCityValue(mActivity));
                commonData.pageType = "CI";
                commonData.pageTypeId = "1";
                commonData.dataPoint = String.valueOf(i + 1);
                CategoryItem item=mTrackingDataList.get(i);
                // Ad rows are identified by ad id with id type 1 and ad type 10; other rows by tid
                // with id type 3, plus fid and type id. Every id and the stored city value must
                // parse as an int or Integer.parseInt throws.
                if (item.getIsAds() == 1 || item.getIsAdGoogle()==1) {// 广告位
                    commonData.bizId = Integer.parseInt(item.getAd_id());
                    commonData.bizIdType = 1;
                    commonData.bizAdType = 10;
                } else {
                    commonData.bizId = Integer.parseInt(mTrackingDataList.get(i).getTid());
                    commonData.bizIdType = 3;
                    commonData.bizPlateId = mTrackingDataList.get(i).getFid();//功能版块id
                    commonData.bizPlateTypeId=Integer.parseInt(mTrackingDataList.get(i).getTypeid());
                }
                trackdata.add(commonData);
            }
        }
        return trackdata;
    }

    /**
     *  构造点击埋点数据
     */
    private List<CommonData> constructClickData(CategoryItem data) {
        // A null item yields null instead of a list, and callers pass that null on to
        // saveTrackingData.
        if (data == null) {
            return null;
        }
        List<CommonData> trackdata = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "3";
        commonData.city=Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        commonData.pageType = "CI";
        commonData.pageTypeId = "1";
        // The data point is the item's own position plus one, so the first row reports 1.
        commonData.dataPoint =String.valueOf(data.getPosition()+1)  ;
        if (data.getIsAds() == 1 || data.getIsAdGoogle() == 1) {
            // 广告位
            commonData.bizId = Integer.parseInt(data.getAd_id());
            commonData.bizIdType = 1;
            commonData.bizAdType = 10;
        } else {
            commonData.bizId = Integer.parseInt(data.getTid());
            commonData.bizIdType = 3;
            commonData.bizPlateId = data.getFid();//功能版块id
            commonData.bizPlateTypeId=Integer.parseInt(data.getTypeid());
        }
        trackdata.add(commonData);
        return trackdata;
    }

    /**
     * Both the result and any failure of the ad click report are ignored.
     */
    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

    private void sendAdClickRequest(int adId) { // 广告点击请求
        RequestManager.getInstance().adClickRequest(adClickCallBack, adId);
    }

    /**
     * On refresh the map is cleared and ads are keyed from position 0; on load-more the offset is
     * the number of rows before this page. Example: 20 rows shown plus an appended 10-row page
     * gives 30 rows and offset 20, so an ad at page index 4 is stored at 24. Each row with
     * isAdGoogle 1 gets a newly inflated container holding a placeholder and a new large-banner
     * AdView whose request starts at once.
     */
    private void addBannerAds(boolean isRefresh){
        if (isRefresh) {//刷新时候 需要adViewMap清空 重新创建ad
            adViewMap.clear();
        }
        int offset = isRefresh ? 0 : mAdapter.getList().size() - mDataList.size();
        for (int dataListPosition = 0; dataListPosition <= mDataList.size() - 1; dataListPosition++) {
            CategoryItem item = mDataList.get(dataListPosition);
            if (item.getIsAdGoogle() == 1) {
                RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_cat_google_ad_view, null);
                RelativeLayout rl_ad_container = contentView.findViewById(R.id.rl_ad_container);
                ImageView iv_google_ad_default = contentView.findViewById(R.id.iv_google_ad_default);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_google_ad_default.getLayoutParams();
                // The placeholder is sized 320 by 100 dp, the size of a large banner, and stays
                // centred until onAdLoaded hides it.
                params.height = DensityUtil.dip2px(getActivity(), 100);
                params.width = DensityUtil.dip2px(getActivity(), 320);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv_google_ad_default.setLayoutParams(params);

                AdView adView = new AdView(getActivity());
                adView.setAdSize(AdSize.LARGE_BANNER);
                adView.setAdUnitId(item.getUnit_id());

                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);//加载广告

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        Log.e("adView", "adView : onAdLoaded........................." + item.getAd_id());
                        iv_google_ad_default.setVisibility(View.GONE);
                    }

                    // The flag belongs to this listener, so each ad view retries at most once.
                    private boolean retried;

                    @Override
                    public void onAdFailedToLoad(int error) {
                        // Code to be executed when an ad request fails.
                        Log.e("adView", "adView : onAdFailedToLoad........................." + "errorCode : " + error);
                        // The first load failure issues one new request; a second failure leaves
                        // the placeholder.
                        if (!retried) {
                            retried = true;
                            AdRequest request = new AdRequest.Builder().build();
                            adView.loadAd(request);//加载广告
                        }

                    }

                    // Opening the ad is what saves the click tracking record and sends the click
                    // report; onAdClicked only logs.
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        Log.e("adView", "adView : onAdOpened........................." + item.getAd_id());
                        saveTrackingData(constructClickData(item),null);
                        sendAdClickRequest(Integer.parseInt(item.getAd_id()));
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("adView", "adView : onAdClicked........................." + "");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        Log.e("adView", "adView : onAdLeftApplication........................." + "");
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the user is about to return
                        // to the app after tapping on an ad.
                        Log.e("adView", "adView : onAdClosed........................." + "");
                    }
                });
                RelativeLayout.LayoutParams rllp_video = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rllp_video.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl_ad_container.addView(adView, rllp_video);
                // The view is stored under the item's position in the adapter list, so that the
                // adapter can place it at that row.
                adViewMap.put(offset + dataListPosition, contentView);
            }
        }
    }
}
