/*
 * A fragment that shows a paged list of posts fetched through RequestManager.mandateList, with
 * pull-to-refresh and load-more on an XListView. refresh and loadMore write the page number and a
 * "start" cursor into a shared parameter map, and one callback either replaces or appends the
 * adapter's list depending on the mIsRefresh flag set just before the request. After each page
 * arrives, addBannerAds builds Google banner rows for the items flagged as ads and stores them in
 * adViewMap, keyed by position in the adapter's full list; the adapter reads that map, and
 * deleting an item shifts its keys. When scrolling stops on Wi-Fi, the first fully visible video
 * player is started with the music stream muted, and onPause restores the saved volume. Item
 * clicks open a post screen, an in-app detail screen for custom-scheme links, or a web view, and
 * ad clicks are reported.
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
import com.evberen.yeeyiandroidapp.adapter.category.MandateListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.MandateItemBean;
import com.evberen.yeeyiandroidapp.network.model.MandateListBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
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

public class MandateListFragment extends BaseFragment implements IXListViewLoadMore,
        IXListViewRefreshListener {

    @BindView(R.id.listview)
    XListView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    /**
     * Cursor sent as the "start" parameter. refresh resets it to 0, and loadMore moves it to the
     * oldest nonzero lastpost on the latest page. getLastpost exposes it.
     */
    private long mLastPost = 0;
    /**
     * Set just before each request, because mCallbackCateList serves both kinds of request and
     * reads this flag to choose between replacing and appending the list.
     */
    private boolean mIsRefresh = false;
    private MandateListAdapter mAdapter;

    /**
     * Page 1 after a refresh. loadMore increments it before sending its request, not when the
     * response arrives, and the callbacks treat page == 1 as "nothing loaded yet" when deciding
     * whether to show the empty or error view.
     */
    public int page = 1;
    private int mFid;
    private String mName;
    private String mCityName;
    private String cityValue;
    /**
     * Never reassigned in this class, so every detail screen opened from here receives "1" as its
     * mPosition extra.
     */
    private int mPosition = 1;
    /**
     * Query parameters for mandateList. showCategoryList replaces the whole map, and every request
     * then overwrites its "page" and "start" entries.
     */
    private Map<String, String> mParamMap = new HashMap<>();
    /**
     * Holds only the page from the most recent successful response, not the whole list shown. The
     * callback reassigns it to each response's thread list, and loadMore and addBannerAds read it
     * as "the latest page".
     */
    private List<MandateItemBean> mDataList = new ArrayList<>();
    private List<MandateItemBean> mTrackingDataList = new ArrayList<>();
    private boolean mIsSearchPage = false;

    /**
     * Shared with the adapter through setGoogleViewMap. Each key is a position in the adapter's
     * full list and each value is the inflated ad row shown there. addBannerAds and the delete
     * listener must keep the keys aligned with that list.
     */
    private HashMap<Integer, View> adViewMap = new HashMap<>();

    /**
     * Music stream volume read once while the list is set up; silentreSetSwitchOn always restores
     * this value, even if the user changed the volume later.
     */
    private int mSavedVolume;
    /**
     * Lets onPause restore the volume only after autoplay has actually muted the stream.
     */
    private boolean mMutedByAutoPlay = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_category_list);
        initView();
        return mRootView;
    }

    /**
     * Replaces all filters. With shouldRefresh false, the new filters take effect only on the next
     * refresh or load-more, and a load-more would then request the old page number with the new
     * filters.
     */
    public void showCategoryList(Map<String, String> map, boolean shouldRefresh) {
        mParamMap.clear();
        mParamMap.putAll(map);
        if (shouldRefresh) {
            displayProgressBar();
            refresh();
        }
    }

    public long getLastpost() {
        return mLastPost;
    }

    public int getPage() {
        return page;
    }

    /**
     * fid goes through Integer.parseInt, so a null or non-numeric value throws
     * NumberFormatException. mFid reaches the adapter only once, in initListView, so this must be
     * called before onCreateView for the adapter to see it.
     */
    public void setNameInfo(String name, String cityName, String cityValue, String fid, boolean isSearchPage) {
        mName = name;
        mCityName = cityName;
        this.cityValue = cityValue;
        mFid = Integer.parseInt(fid);
        mIsSearchPage = isSearchPage;
    }

    private void initView() {
        initListView();
        // The error view doubles as a retry button: tapping it hides it, shows the spinner and
        // restarts from page 1.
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
        // The adapter is rebuilt on every view creation, and it copies mFid at this point.
        mAdapter = new MandateListAdapter(getActivity());
        mAdapter.setFid(mFid);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);

        // The adapter and this fragment hold the same map object, so later updates to adViewMap
        // are visible to the adapter without calling the setter again.
        mAdapter.setGoogleViewMap(adViewMap);
        mAdapter.setOnGoogleAdClickListener(new OnGoogleAdClickListener() {
            @Override
            public void onAdClick(Object entity) {
                Log.e("adView", "---------------------------onAdClick---------------------------3");
                MandateItemBean model = (MandateItemBean) entity;
                // ad_id is parsed as an int, so a missing or non-numeric id throws here before any
                // request is sent.
                sendAdClickRequest(Integer.parseInt(model.getAd_id()));
            }
        });

        mAdapter.setListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object o) {
                MandateItemBean model = (MandateItemBean) o;
                clickItem(model);
            }
        });
        mAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDelete(Object o) {
                // The item is removed from the adapter's full list, whatever page it came with, and
                // the adViewMap keys after it shift down by one.
                int index = mAdapter.getList().indexOf(o);
                // indexOf returns -1 when the object is no longer in the list, in which case
                // nothing changes.
                if (index >= 0) {
                    mAdapter.getList().remove(index);
                    HashMap<Integer, View> shifted = new HashMap<>();
                    for (Integer key : adViewMap.keySet()) {
                        // The deleted position's ad row is dropped and later keys move down by
                        // one. For example, ads at {1, 2, 5} with item 2 deleted become {1, 4}.
                        if (key != index) {
                            shifted.put(key > index ? key - 1 : key, adViewMap.get(key));
                        }
                    }
                    // The map is refilled in place rather than replaced, because the adapter keeps
                    // a reference to this exact object.
                    adViewMap.clear();
                    adViewMap.putAll(shifted);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.NotRefreshAtBegin();
        // 设置刷新显示的时间
        String date = DateTimeUtil.getDate();
        mListView.setRefreshTime(date);
        mListView.stopLoadMoreEnd();
        // Starts the adapter on an empty list, so it has something to render before the first
        // response arrives.
        mDataList = new ArrayList<MandateItemBean>();
        mAdapter.setList(mDataList);
        mAdapter.notifyDataSetChanged();

        // The first page is requested as soon as the view is built, with the spinner shown until a
        // callback hides it.
        displayProgressBar();
        refresh();
        // The volume is captured here, before any autoplay can mute it, so mSavedVolume holds the
        // user's level.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.e("lyy", "当前音量为=====================" + currentVolume);
        mAdapter.setCurrentVolum(currentVolume);
        mSavedVolume = currentVolume;
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Autoplay runs only once scrolling has come to rest, and only when the active
                    // network's type name is "WIFI"; on mobile data or with no network, players
                    // are left alone.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        ConnectivityManager connectivityManager = (ConnectivityManager) MandateListFragment.this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnectedOrConnecting() && networkInfo.getTypeName().equals("WIFI")) {
                            autoPlayVideo(view);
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
                // The cached values change only when the first visible position changes. A scroll
                // that keeps the same first item leaves visibleCount and totalCount as they were,
                // and autoPlayVideo reads these cached values.
                if (firstVisible == firstVisibleItem) {
                    return;
                }
                firstVisible = firstVisibleItem;
                visibleCount = visibleItemCount;
                totalCount = totalItemCount;
            }


        });

    }

    /**
     * 第一个可见的item位置
     */
    public int firstVisible = 0;
    /**
     * 可见的item个数
     */
    public int visibleCount = 0;
    /**
     * item总数量
     */
    public int totalCount = 0;

    /**
     * Walks the first visibleCount on-screen children in order. Each child holding a video player
     * mutes the stream, and the first player shown in full height is started if idle; the method
     * then returns. If no child has a fully shown player, every video is released instead.
     */
    void autoPlayVideo(AbsListView view) {
        Log.e("videoTest", "firstVisiblePos  =  " + firstVisible + "visibleItemCount =  " + visibleCount);
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                // The mute happens before the full-visibility test, so a partly shown player also
                // mutes the stream even though it is not started.
                silentSwitchOn();
                final JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                jcVideoPlayerStandard.getLocalVisibleRect(rect);
                int videoheight3 = jcVideoPlayerStandard.getHeight();
                Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight3 + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                // getLocalVisibleRect reports the part of the player that is on screen. For a 300
                // px player, a rect from 0 to 300 passes, while one from 40 to 300, with its top
                // cut off, fails and the loop moves to the next child.
                if (rect.top == 0 && rect.bottom == videoheight3) {
                    // Only players whose currentState is 0 or 7 are started; a player in any other
                    // state is left as it is, and the method still returns.
                    if (jcVideoPlayerStandard.currentState == 0 || jcVideoPlayerStandard.currentState == 7) {
                        Log.e("videoTest", jcVideoPlayerStandard.currentState + "======================performClick======================");
                        jcVideoPlayerStandard.startButton.performClick();
                        // The listener is static on the player class, so each auto-start replaces
                        // the listener set by the one before. Depending on the event, it either
                        // mutes the music stream or restores the saved volume.
                        JCVideoPlayerStandard.setJcBuriedPoint(new JCBuriedPoint() {
                            @Override
                            public void onEvent(int type, String url, int screen, Object... objects) {
                                if (type == 8) {
                                    silentSwitchOn();
                                }
                                if (screen != 1 && type == 7) {
                                    Log.e("yy", "ON_ENTER_FULLSCREEN111111111111111111111111111");
                                    silentreSetSwitchOn();
                                }
                            }
                        });
                    }
                    // Returning here means at most one player is handled per idle event, and the
                    // releaseAllVideos call below is skipped.
                    return;
                }
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
        // Reached only when no visible child holds a fully shown player, so scrolling a video
        // partly off screen stops it.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 开启静音
     */
    private void silentSwitchOn() {
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // Flags 0 change the volume without showing the system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mMutedByAutoPlay = true;
        }
    }

    /**
     * Restores the music stream to the volume captured at list setup and clears the mute flag.
     */
    private void silentreSetSwitchOn() {
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mSavedVolume, 0);
            mMutedByAutoPlay = false;
        }
    }

    private void displayProgressBar() {
        // Does nothing when the progress bar is null.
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
     * Handles responses to both refresh and loadMore. It uses mIsRefresh to pick replace or
     * append, and page == 1 to decide whether an empty or failed result should take over the whole
     * screen.
     */
    private RequestCallback<MandateListBean> mCallbackCateList = new RequestCallback<MandateListBean>() {
        @Override
        public void onResponse(Call<MandateListBean> call, Response<MandateListBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            // When the fragment is detached or its activity is finishing, the response is dropped
            // and the views are not touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            hideProgressBar();

            // Success means a body with status 0; a null body or any other status goes to the
            // error branch below.
            if (response.body() != null && response.body().getStatus() == 0) {
                MandateListBean category = response.body();
                mNetworkErrorView.setVisibility(View.GONE);
                if (category.getThreadlist() != null && category.getThreadlist().size() > 0) {
                    mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                    // From here on mDataList points at just this page; addBannerAds and the next
                    // loadMore depend on that.
                    mDataList = category.getThreadlist();
                    mTrackingDataList.addAll(category.getThreadlist());
                    if (mIsRefresh) {
                        mAdapter.setList(mDataList);
                        // Ad views are keyed by their index in the adapter's full list. A refresh
                        // clears the cache first, while load-more keeps existing entries and adds
                        // new ones after them.
                        addBannerAds(mIsRefresh);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh(DateTimeUtil.getDate());
                        if (mDataList.size() < 1) {
                            mListView.disablePullLoad();
                        } else {
                            // A refresh that returns data re-enables load-more, which an earlier
                            // empty page may have disabled.
                            mListView.setPullLoadEnable(MandateListFragment.this);
                            mListView.showLoadMoreHint();
                        }

                        // Jumps to the top and clears the scroll values cached by onScroll, so
                        // autoplay no longer reads positions from the replaced list.
                        mListView.setSelection(0);
                        firstVisible = 0;
                        visibleCount = 0;
                        totalCount = 0;
                    } else {
                        // The page is appended first, so when addBannerAds runs, the adapter count
                        // already includes it and the ad keys can be offset past the earlier
                        // items.
                        mAdapter.addList(mDataList);
                        addBannerAds(mIsRefresh);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopLoadMore();
                        if (mDataList.size() < 1) {
                            mListView.disablePullLoad();
                        }
                    }
                } else {
                    // An empty first page clears the list and the ad cache and shows the no-data
                    // view. An empty later page only ends the loading indicators.
                    if (page == 1) {
                        if (mDataList != null) {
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
                    // Search pages keep pull-to-load enabled after an empty page; other lists turn
                    // it off.
                    if (!mIsSearchPage) {
                        mListView.disablePullLoad();
                    }
                    firstVisible = 0;
                    visibleCount = 0;
                    totalCount = 0;
                }
            } else {
                // A failed status replaces the screen with the retry view only when page 1 has
                // nothing loaded. Otherwise the list already shown stays, and only the indicators
                // stop.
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
        public void onFailure(Call<MandateListBean> call, Throwable t) {
            super.onFailure(call, t);
            // The spinner is hidden before the activity check here, unlike in onResponse.
            hideProgressBar();

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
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
     * Starts over from page 1 with a zero cursor. The actual list replacement happens in the
     * callback, driven by mIsRefresh.
     */
    private void refresh() {
        mIsRefresh = true;
        mLastPost = 0;
        page = 1;
        mParamMap.put("page", String.valueOf(page));
        mParamMap.put("start", String.valueOf(mLastPost));
        RequestManager.getInstance().mandateList(mCallbackCateList, mParamMap);
    }

    private void loadMore() {
        mIsRefresh = false;
        if (mDataList.size() > 0) {
            // The scan runs from the last item down to index 1, so the first item of the page is
            // never read. Starting from 0, lastposts [500, 300, 400, 200] give 200: the last item
            // is taken because the cursor is 0, and no later nonzero value is smaller.
            for (int i = mDataList.size() - 1; i > 0; i--) {
                long lastpost = SystemUtils.strToLong(mDataList.get(i).getLastpost());
                // Once the cursor is nonzero, it only moves to smaller nonzero values. A page
                // whose lastposts are all above the current cursor leaves it unchanged.
                if ((lastpost != 0 && lastpost < mLastPost) || mLastPost == 0) {
                    mLastPost = lastpost;
                }
            }
        }
        // The page number advances before the request is sent, so a failed load-more still leaves
        // page one higher.
        page++;
        mParamMap.put("page", String.valueOf(page));
        mParamMap.put("start", String.valueOf(mLastPost));
        Log.d("lyy", "mLastPost=======================" + String.valueOf(page));
        RequestManager.getInstance().mandateList(mCallbackCateList, mParamMap);
    }

    /**
     * Set on the first onResume and never cleared, so every later onPause ends the analytics page.
     */
    private boolean mStartMob = false;

    private void startMob() {
        MobclickAgent.onPageStart(mName);
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            MobclickAgent.onPageEnd(mName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startMob();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception thrown while releasing players on destroy is swallowed.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops all video playback and undoes a mute left by autoplay.
        JCVideoPlayerStandard.releaseAllVideos();
        if (mMutedByAutoPlay) {
            silentreSetSwitchOn();
        }
        stopMob();
    }

    private void warningUserHorHouseRent() {
        if (mIsSearchPage) {
            return;
        }
        if (mFid == 142) {
            String lastDate = SharedUtils.getHouseRentWarningDate(getActivity());
            // yyyy-MM-dd
            String currDate = DateTimeUtil.getTimeString(System.currentTimeMillis() / 1000, "yyyy-MM-dd", "GMT+10");

            if (lastDate.isEmpty() || !lastDate.equalsIgnoreCase(currDate)) {
                SharedUtils.setHouseRentWarningDate(getActivity(), currDate);
                new AlertDialog.Builder(getActivity()).setMessage(R.string.house_rent_warning)
                        .setTitle(R.string.warning_title).setPositiveButton(R.string.known, null).create().show();
            }
        }
    }

    /**
     * Three routes, tested in this order: a video ad, a plain post (isAds == 0), which opens
     * MandateContentActivity, and any other ad. Because isAdVideo is checked first, a video ad
     * goes the ad route even if isAds is 0.
     */
    private void clickItem(MandateItemBean model) {
        if (model.getIsAdVideo() == 1) {
            // An ad with an empty URL opens nothing, but its click is still reported below when it
            // has an ad_id.
            if (!TextUtils.isEmpty(model.getUrl())) {
                // Links with the app's own scheme go to the in-app screens; any other URL is shown
                // in WebviewActivity with its title and share data.
                if (model.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(model.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),WebviewActivity.class);
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("share", model.getShare());
                    startActivity(intent);
                }
            }
            String ad_id = model.getAd_id();
            if (!TextUtils.isEmpty(ad_id)) {
                GlobalInfo.getInstance().clickAds(ad_id);
            }
        } else if (model.getIsAds() == 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MandateContentActivity.class);
            intent.putExtra("tid", model.getTid());
            intent.putExtra("mName", mName);
            intent.putExtra("mCityName", mCityName);
            intent.putExtra("cityValue", cityValue);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", "CI");
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(model.getUrl())) {
                if (model.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(model.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("share", model.getShare());
                    startActivity(intent);
                }
            }
            String ad_id = model.getAd_id();
            if (!TextUtils.isEmpty(ad_id)) {
                GlobalInfo.getInstance().clickAds(ad_id);
            }
        }
        // The slide-in transition is applied after every click, including ad clicks that started
        // no activity.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * Routes a link by its "act" and "id" query parameters. For example, act=getTopicContent and
     * id=42 opens TopicDetailActivity with tid "42". A missing act or id, or an act not listed
     * here, does nothing.
     */
    private void jumpDetailActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    // Only this route converts id to an Integer, so a non-numeric id throws
                    // NumberFormatException here; the other routes pass id as a String.
                    intent.putExtra("aid", Integer.valueOf(id));
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "CI");
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "CI");
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mActivity, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "CI");
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(mActivity, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "CI");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }


    @Override
    public void onBackPressed() {
        // When the player's backPress returns true, the back press goes to the player, and the
        // base handling runs only when it returns false.
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 广告统计
     */
    private void sendAdClickRequest(int mAdId) {
        // Sends an ad click report without waiting for it; adClickCallBack ignores both the result
        // and any failure.
        RequestManager.getInstance().adClickRequest(adClickCallBack, mAdId);
    }

    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

    /**
     * Builds a banner row for each Google-ad item on the latest page. With isClearAdsCache true,
     * the map is emptied and positions start at 0; otherwise earlier ad rows stay and new keys
     * start after the items already in the adapter.
     */
    private void addBannerAds(boolean isClearAdsCache) {
        if (isClearAdsCache) {
            adViewMap.clear();
        }
        // Called after the page is already in the adapter. For example, 20 items plus a 10-item
        // page gives a count of 30 and an offset of 20, so an ad at page index 3 is stored under
        // key 23.
        int offset = isClearAdsCache ? 0 : mAdapter.getCount() - mDataList.size();
        for (int i = 0; i <= mDataList.size() - 1; i++) {
            final MandateItemBean item = mDataList.get(i);
            if (item.getIsAdGoogle() == 1) {
                RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_cat_google_ad_view, null);
                RelativeLayout rl_ad_container = adLayout.findViewById(R.id.rl_ad_container);
                final ImageView iv_google_ad_default = adLayout.findViewById(R.id.iv_google_ad_default);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_google_ad_default.getLayoutParams();
                // The placeholder image is sized 320 by 100 dp, the same as a LARGE_BANNER, so the
                // row keeps its size until the ad loads.
                lp.height = DensityUtil.dip2px(getActivity(), 100);
                lp.width = DensityUtil.dip2px(getActivity(), 320);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv_google_ad_default.setLayoutParams(lp);

                // A new AdView is created and starts loading for every ad item in each response,
                // including positions that already had a row before a refresh.
                final AdView adView = new AdView(getActivity());
                adView.setAdSize(AdSize.LARGE_BANNER);
                adView.setAdUnitId(item.getUnit_id());
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("adView", "adView : onAdLoaded........................." + item.getAd_id());
                        // The placeholder stays visible until an ad loads, so a row whose ad never
                        // loads keeps showing it.
                        iv_google_ad_default.setVisibility(View.GONE);
                    }

                    // Each AdView has its own listener, so each one retries at most once.
                    private boolean retried;

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("adView", "adView : onAdFailedToLoad........................." + "errorCode : " + i);
                        // The first failure requests a new ad for the same view, once.
                        if (!retried) {
                            retried = true;
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        Log.e("adView", "adView : onAdOpened........................." + item.getAd_id());
                        // The opened event, not onAdClicked, is what reports the click to the
                        // server. ad_id is parsed as an int, so a non-numeric id throws here.
                        sendAdClickRequest(Integer.parseInt(item.getAd_id()));
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("adView", "adView : onAdClicked........................." );
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.e("adView", "adView : onAdLeftApplication........................." );
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("adView", "adView : onAdClosed........................." );
                    }
                });

                // The banner spans the container's width and is centred over the placeholder.
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl_ad_container.addView(adView, rllp);
                // The whole inflated row, not the bare AdView, is stored for the adapter to show
                // at its index in the full list.
                adViewMap.put(offset + i, adLayout);
            }
        }
    }
}
