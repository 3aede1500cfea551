/*
 * Shows one forum's topic feed as a paged pull-to-refresh list for a given fid and type_id,
 * fetched through RequestManager in pages of 20. A refresh restarts at page 1 and replaces the
 * list; a load-more asks for the next page, anchored by the last item's dateline, and appends the
 * result. When scrolling stops on Wi-Fi, the first fully visible video row is started with the
 * music stream muted, and the mute is undone on pause or by some player events. Tapping a row
 * opens a news, topic, short-video, web or in-app linked screen, and the row's more button opens a
 * popup to report the topic or block its author. Visibility changes send tracking records and
 * start or stop MobclickAgent page timing.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicDiscoverListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicList;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicQuickPublishActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the XListView refresh and load-more callbacks, the adapter's more, share and login
 * callbacks through OnMoreActionListener, and the click handler for the two rows of the more
 * popup.
 */
public class TopicDiscoverFragment2 extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore, OnMoreActionListener, View.OnClickListener {
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.listview)
    XListView mListView;
    @BindView(R.id.llyt_image_quick_pub)
    View mFloatQuickImageLayout;
    @BindView(R.id.llyt_text_quick_pub)
    View mFloatQuickTextLayout;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    /**
     * Inflated with no parent in onCreateView. Only its two rows are looked up here, and they get
     * the same login-checked listeners as the floating quick-publish rows.
     */
    private View mQuickLayout;
    private View mQuickImageLayout;
    private View mQuickTextLayout;
    private TopicDiscoverListAdapter mAdapter;
    /**
     * Created in initData and given to the adapter in initView. Each change made to it here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<TopicItem> mDataList;
    /**
     * mPageId is the page being requested and mPageNum the highest page believed to exist. After
     * page 1 returns 20 items, mPageNum becomes 2 and the next loadMore asks for page 2. After a
     * short page, mPageNum equals mPageId, so loadMore sends the same page again.
     */
    private int mPageId = 1;
    private int mPageNum = 0;
    /**
     * Set by refresh and loadMore and read only when the response arrives, so the response is
     * handled as whichever of the two ran last.
     */
    private boolean mIsRefresh = false;
    private Context mContext;
    // The music volume read when the list is set up, before autoplay mutes it, and whether
    // autoplay muted it.
    private int mSavedVolume;
    private boolean mMutedByAutoPlay = false;
    /**
     * Cleared before the picker opens, filled from the picker's result, handed to the
     * quick-publish screen, then cleared again.
     */
    protected List<ImageBean> selectedImages = new ArrayList<>();
    /**
     * currentUid and currentTid hold the author and topic of the row whose more button was tapped
     * last. The popup rows, the block dialog and the block callback all read them.
     */
    private int currentUid = 0;
    private String currentTid = "";
    /**
     * Written by the scroll listener only when the first visible index changes. autoPlayVideo
     * reads visibleCount, and constructCommonData reads all three.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    private int startfirstItemIndex;
    private int startlastItemIndex;
    private int endfirstItemIndex;
    private int endlastItemIndex;

    /**
     * Shared by refresh and load-more. Both go through refreshDiscover, and this callback decides
     * between replacing and appending from mIsRefresh.
     */
    private RequestCallback<TopicList> mCallbackTopicList = new RequestCallback<TopicList>() {
        @Override
        public void onResponse(Call<TopicList> call, Response<TopicList> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            hideProgressBar();

            // The reply can arrive after the fragment has left its activity. In that case it stops
            // here, before any view is touched, though the progress bar has already been hidden.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // A missing body or a nonzero status stops both indicators and leaves the list and the
            // paging state unchanged, so the same page can be requested again.
            if (response.body() == null || response.body().getStatus() != 0) {
                // 数据请求返回失败的处理
                mListView.stopRefresh();
                mListView.stopLoadMore();
                return;
            }

            ArrayList<TopicItem> tempList = response.body().getListAry();
            // 20 is the page size sent in refreshDiscover, so a full page suggests another may
            // follow. For example, with mPageId 3, 20 items set mPageNum to 4, and 7 items set it
            // to 3.
            if (tempList != null && tempList.size() >= 20) {
                mPageNum = mPageId + 1;
            } else {
                mPageNum = mPageId;
            }
            // Needed because disablePullLoadShowEnd may have switched load-more off after an
            // earlier short page.
            if (mPageNum > mPageId) {
                // Load-more is enabled again only when another page is expected.
                mListView.setPullLoadEnable(TopicDiscoverFragment2.this);
            }
            // A refresh replaces the list and shows the empty view when nothing comes back. A
            // load-more appends. Once no further page is expected, both show the end marker.
            if (mIsRefresh) {
                // 刷新数据
                mDataList.clear();
                if (tempList == null || tempList.isEmpty()) {
                    mEmptyDataView.setVisibility(View.VISIBLE);
                }
                if (mPageNum <= mPageId) {
                    mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
            } else {
                // 加载更多数据
                mListView.stopLoadMore();
                if (mPageNum <= mPageId) {
                    mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
                }
            }
            // Runs for refresh and load-more alike, so any non-empty reply hides the empty view
            // shown by an earlier empty refresh.
            if (tempList != null && !tempList.isEmpty()) {
                mEmptyDataView.setVisibility(View.GONE);
                mDataList.addAll(tempList);
            }
            mAdapter.notifyDataSetChanged();
            // Clears the global flag that onResume checks, so that a later resume does not reload
            // the list again.
            Constants.NEED_REFRESH_TOPIC_DISCOVER = false;
        }

        @Override
        public void onFailure(Call<TopicList> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            if (getActivity() == null) {
                return;
            } else {
                if (getActivity().isFinishing()) {
                    return;
                }
            }

            mListView.stopRefresh();
            mListView.stopLoadMore();
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The system re-creates fragments through a public no-argument constructor. fid and type_id
     * then come back from the arguments in onCreateView.
     */
    public TopicDiscoverFragment2() {
    }

    /**
     * fid and type_id are passed to every list request and to report data. They are kept in the
     * arguments, so a fragment the system re-creates gets them back in onCreateView.
     */
    public TopicDiscoverFragment2(int fid, int type_id) {
        this.type_id = type_id;
        this.fid = fid;
        Bundle args = new Bundle();
        args.putInt("fid", fid);
        args.putInt("type_id", type_id);
        setArguments(args);
    }

    public int getFid() {
        return fid;
    }

    public int getType_id() {
        return type_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments to have been set, as the two-argument constructor does. A missing key
        // reads as 0.
        fid = getArguments().getInt("fid");
        type_id = getArguments().getInt("type_id");
        setContentView(R.layout.fragment_topic_discover);
        mQuickLayout = inflater.inflate(R.layout.view_discovery_quick_publish, null);
        mContext = getActivity();
        // initView binds mDataList to the adapter and sets listeners on the rows that findViewById
        // looks up, so it has to run after both of them.
        initData();
        findViewById();
        initView();
        return mRootView;
    }

    /**
     * Used by onResume and by returning activities. It shows the progress bar and restarts from
     * page 1, replacing the list.
     */
    public void refreshList() {
        displayProgressBar();
        refresh();
    }

    private void initData() {
        mDataList = new ArrayList<>();
    }

    private void findViewById() {
        mQuickImageLayout = mQuickLayout.findViewById(R.id.llyt_image_quick_pub);
        mQuickTextLayout = mQuickLayout.findViewById(R.id.llyt_text_quick_pub);
    }

    private void initView() {
        // The inline and the floating "image" entries share one listener. A logged-in user goes to
        // the picker, and anyone else gets the login prompt.
        View.OnClickListener quickImageOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isUserlogin()) {
                    pic_select();
                } else {
                    needLogin();
                }
            }
        };
        mQuickImageLayout.setOnClickListener(quickImageOnClickListener);
        mFloatQuickImageLayout.setOnClickListener(quickImageOnClickListener);
        View.OnClickListener quickTextOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isUserlogin()) {
                    startQuickPublishTextActivity();
                } else {
                    needLogin();
                }
            }
        };
        mQuickTextLayout.setOnClickListener(quickTextOnClickListener);
        mFloatQuickTextLayout.setOnClickListener(quickTextOnClickListener);
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mAdapter = new TopicDiscoverListAdapter(getActivity());
        mAdapter.setList(mDataList);
        mAdapter.setPosition(mPosition);
        mAdapter.setFrom(2);
        mAdapter.setOnMoreActionListener(this);
        // The click is recorded with the row's tracking data before the target screen opens.
        mAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object o) {
                saveTrackingData(constructClickData((TopicItem) o), null);
                startContentActivity((TopicItem) o);
            }
        });

        // Removes the item only from the local list, matched with equals, and sends no request. An
        // absent item is ignored.
        mAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDelete(Object o) {
                if (mDataList.contains(o)) {
                    mDataList.remove(o);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        });

        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        // The volume is read once, here. That reading is handed to the adapter and becomes
        // mSavedVolume, the level that silentreSetSwitchOn restores.
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // 当前系统媒体音量
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAdapter.setCurrentVolum(current);
        mSavedVolume = current;
        // Retry after a failed load. It hides the error view and sends the request again with the
        // paging state unchanged.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refreshDiscover();
            }
        });
        mListView.NotRefreshAtBegin();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        // Autoplay runs only when scrolling comes to rest and the active network
                        // is connected or connecting with the type name "WIFI". Fling and
                        // touch-scroll states are only logged.
                        ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
                        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting() && mNetworkInfo.getTypeName().equals("WIFI")) {
                            autoPlayVideo(view);
                        }
                        break;


                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                startfirstItemIndex = firstVisibleItem;
                startlastItemIndex = firstVisibleItem + visibleItemCount - 1;
                endfirstItemIndex = startfirstItemIndex;
                endlastItemIndex = startlastItemIndex;

                // The three counters change only when the first visible index changes. If
                // load-more grows the list from 20 to 40 while the first visible row stays put,
                // totalCount stays 20 until the next scroll moves the top row.
                if (TopicDiscoverFragment2.this.firstVisible != firstVisibleItem) {
                    TopicDiscoverFragment2.this.firstVisible = firstVisibleItem;
                    TopicDiscoverFragment2.this.visibleCount = visibleItemCount;
                    TopicDiscoverFragment2.this.totalCount = totalItemCount;
                }


            }
        });
        // First load when the view is created: page 1 with lastdata 0. The popup content is built
        // afterwards.
        displayProgressBar();
        refreshDiscover();
        initPopup();

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }


    /**
     * Resetting to page 1 makes refreshDiscover send 0 as the dateline anchor.
     */
    private void refresh() {
        mIsRefresh = true;
        mPageId = 1;
        refreshDiscover();
    }

    /**
     * The page only moves on when the last reply was full. For example, with mPageId 2 and
     * mPageNum 3 it asks for page 3. With both at 2 it asks for page 2 again.
     */
    private void loadMore() {
        mIsRefresh = false;
        if (mPageId < mPageNum) {
            mPageId++;
        }
        refreshDiscover();
    }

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

    /**
     * Walks the first visibleCount child rows of the list. The first row holding a player whose
     * view is not clipped is started, if its state is 0 or 7, and the loop ends there. The music
     * stream is muted as soon as any row with a player is found, before the clipping check.
     */
    void autoPlayVideo(AbsListView view) {
        Log.e("videoTest", "firstVisiblePos  =  " + firstVisible + "visibleItemCount =  " + visibleCount);

        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                silentSwitchOn();
                JCVideoPlayerStandard jcvideo = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                jcvideo.getLocalVisibleRect(rect);
                int height = jcvideo.getHeight();

                Log.e("videoTest", "i=" + i + "===videoheight3:" + height + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);

                // 播放器完整可见时才自动播放
                if (rect.top == 0 && rect.bottom == height) {

                    if (jcvideo.currentState == 0 || jcvideo.currentState == 7) {
                        Log.e("videoTest", jcvideo.currentState + "======================performClick======================");
                        // Starts playback through the player's own start button handler rather
                        // than by calling the player directly.
                        jcvideo.startButton.performClick();
                        // Installs one listener for every player, replacing any earlier one each
                        // time a video is autostarted. Event type 8 mutes the stream again. Event
                        // type 7 on a screen other than 1 restores the saved volume.
                        JCVideoPlayer.setJcBuriedPoint(new JCBuriedPoint() {
                            @Override
                            public void onEvent(int type, String url, int screen, Object... objects) {
                                if (type == 8) {
                                    //单独播放 JCVideoPlayerStandard 自动播放声音为0
                                    silentSwitchOn();
                                }

                                if (screen != 1 && type == 7)

                                {

                                    Log.e("yy", "ON_ENTER_FULLSCREEN111111111111111111111111111");
                                    silentreSetSwitchOn();

                                }
                            }
                        });


                    }
                    // Only the first fully visible player is considered, so at most one video
                    // autostarts and the others are not released on this pass.
                    return;
                }
            }
        }


        Log.e("videoTest", "======================releaseAllVideos=====================");
        // Reached only when no visible row holds a fully visible player, so every player is
        // released.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Sets the music stream to 0 without showing the system volume UI. The flag lets onPause undo
     * the mute.
     */
    private void silentSwitchOn() {
        //此处得到声音管理器，用于控制手机提示音量
        AudioManager mgr = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        if (mgr != null) {
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mMutedByAutoPlay = true;
        }
    }

    /**
     * Restores the level captured in initView, not the level set just before the mute, and clears
     * the flag so onPause does not restore it again.
     */
    private void silentreSetSwitchOn() {
        //此处得到声音管理器，用于控制手机提示音量
        AudioManager mgr = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        if (mgr != null) {
            // Sets the music stream back to the volume read when the list was set up.
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, mSavedVolume, 0);
            mMutedByAutoPlay = false;
        }
    }

    /**
     * Ad videos are checked first. Links in the app's own scheme are parsed in-app, and any other
     * link opens the web view. The ad click is reported whenever ad_id is non-empty, even when the
     * item has no link. Non-ad rows go to news, short-video or topic detail screens, and the
     * remaining ads follow the same link-and-report steps as ad videos.
     */
    private void startContentActivity(TopicItem item) {
        if (item == null) {
            return;
        }
        if (item.getIsAdVideo() == 1) {
            if (!TextUtils.isEmpty(item.getUrl())) {
                if (item.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(item.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("share", item.getShare());
                    startActivity(intent);
                }
            }
            String adid = item.getAd_id();
            if (!TextUtils.isEmpty(adid)) {
                GlobalInfo.getInstance().clickAds(adid);
            }
        } else {
            if (item.getIsAds() == 0) {
                Intent intent = new Intent();
                if (item.getIsNews() == 1) {
                    intent.putExtra("aid", item.getAid());
                    intent.setClass(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "T");
                } else if (item.getTidType() == 2) {
                    // The short-video screen gets a one-element list holding an empty video id,
                    // starts at position 0, and receives the topic id separately.
                    intent.setClass(getContext(), ShortVideoActivity.class);
                    List<ShortVideoInfo> list = new ArrayList<>();

                    ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                    shortVideoInfo.setVideoId("");
                    list.add(shortVideoInfo);
                    intent.putExtra("txlive_info_list", (Serializable) list);
                    intent.putExtra("txlive_info_position", 0);
                    intent.putExtra("tid", item.getTid());
                } else {
                    intent.putExtra("tid", item.getTid());
                    // The item's own fid is preferred. A fid of 0 falls back to this fragment's
                    // fid.
                    if (item.getFid() != 0)
                        intent.putExtra("fid", item.getFid());
                    else
                        intent.putExtra("fid", fid);
                    intent.putExtra("mName", mName);
                    intent.setClass(getActivity(), TopicDetailActivity.class);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "T");
                }
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    if (item.getUrl().startsWith("yeeyiapp://")) {
                        jumpDetailActivity(item.getUrl());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebviewActivity.class);
                        intent.putExtra("url", item.getUrl());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("share", item.getShare());
                        startActivity(intent);
                    }
                }
                String adid = item.getAd_id();
                if (!TextUtils.isEmpty(adid)) {
                    GlobalInfo.getInstance().clickAds(adid);
                }
            }
        }
    }

    /**
     * Sends one list request for fid, type_id and mPageId, with 20 items per page and a dateline
     * anchor. The anchor's dateline must hold a decimal number, or parseLong throws
     * NumberFormatException.
     */
    private void refreshDiscover() {
        long lastdata = 0;
        if (mPageId != 0 && mPageId != 1 && !mDataList.isEmpty()) {
            // The last item shown ends the previous page (also after an item was deleted), and its
            // dateline is sent as the paging anchor. Pages 0 and 1 and an empty list send 0 instead.
            lastdata = Long.parseLong(mDataList.get(mDataList.size() - 1).getDateline());
        }
        if (UserUtils.isUserlogin()) {
            RequestManager.getInstance().topicListRequest(mCallbackTopicList, 20, 0, fid, type_id, mPageId, lastdata);
        } else {
            RequestManager.getInstance().topicListRequest(mCallbackTopicList, 20, 0, fid, type_id, mPageId, lastdata);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared by each successful list reply.
        if (Constants.NEED_REFRESH_TOPIC_DISCOVER) {
            refreshList();
        }
    }


    /**
     * type_id is used in list requests. fid is used in requests, tracking, topic intents and
     * complaints. Both are set by the constructor and again in onCreateView.
     */
    private int type_id;
    private int fid;

    //标记位置信息
    public void setPosition(int position) {
        // Only updates the field. The adapter received mPosition once in initView, while intents
        // and tracking read the field each time.
        mPosition = position;
    }

    //记录位置信息
    public int getPosition() {
        return mPosition;
    }

    public int getTypeid() {
        return typeid;
    }

    /**
     * typeid is separate from type_id. It is set only through this setter and is used in tracking
     * and in the complaint intent, never in list requests.
     */
    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int typeid;           // 主题分类id

    private void startQuickPublishActivity() {
        Intent intent = new Intent(getActivity(),
                TopicQuickPublishActivity.class);
        // Images are attached only when some were picked. The list is cleared after the screen is
        // started.
        if (!selectedImages.isEmpty()) {
            intent.putExtra("images", (Serializable) selectedImages);
        }
        startActivity(intent);
        selectedImages.clear();
    }

    private void startQuickPublishTextActivity() {
        Intent intent = new Intent(getActivity(),
                TopicQuickPublishActivity.class);
        startActivity(intent);
    }

    /**
     * Clears earlier picks, hands the picker an empty list and the Config.LIMIT_9 limit, and waits
     * for the result under request code 0x123.
     */
    public void pic_select() {
        selectedImages.clear();
        Intent intent = new Intent(getActivity(), PicSelectActivity.class);
        intent.putExtra("images", (Serializable) selectedImages);
        intent.putExtra("type", Config.LIMIT_9);
        intent.putExtra("theme", R.color.colorPrimary);
        startActivityForResult(intent, 0x123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result with data copies the chosen images and opens quick publish. Any other
        // listed request code that returns RESULT_OK reloads the list: 0x201 comes from the
        // blacklist screen and 0x301 from the complaint screen started in this class, and the
        // login code from the login flow.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 0x123) {
            List<ImageBean> imageBeans = (List<ImageBean>) data.getSerializableExtra("images");
            for (ImageBean imageBean : imageBeans) {
                selectedImages.add(imageBean);
            }
            startQuickPublishActivity();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0x982) {
            refreshList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0x201) {
            // 黑名单更新时刷新
            refreshList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0x301) {
            refreshList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE) {
            refreshList();
        }

    }

    /************************************************************************************************************
     * Tracking
     ************************************************************************************************************/

    private List<CommonData> constructCommonData() {

        List<CommonData> commonDatas = new ArrayList<>();

        CommonData commonPv = new CommonData();
        commonPv.pvUvType = 1;
        commonPv.form = "A";
        commonPv.attr = "b";
        commonPv.classify = "2";
        commonPv.pageType = "T";
        commonPv.pageTypeId = String.valueOf(mPosition);
        commonPv.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonPv.dataPoint = "T";
        commonPv.divisionPoint = "1";
        commonPv.bizPlateId = fid;
        commonPv.bizPlateTypeId = typeid;


        CommonData commonUv = new CommonData();
        commonUv.pvUvType = 1;
        commonUv.form = "A";
        commonUv.attr = "b";
        commonUv.classify = "2";
        commonUv.pageType = "T";
        commonUv.pageTypeId = String.valueOf(mPosition);
        commonUv.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonUv.dataPoint = "T";
        commonUv.divisionPoint = "3";
        commonUv.bizPlateId = fid;
        commonUv.bizPlateTypeId = typeid;

        commonDatas.add(commonPv);
        commonDatas.add(commonUv);


        if (mDataList == null || mDataList.size() <= 0) {
            return commonDatas;
        }

        // Items are counted from index 0, not from firstVisible. With firstVisible 0, visibleCount
        // 5 and totalCount 22, end is 5 and items 0 to 3 are reported. With no scroll yet and
        // counts of 0, end becomes the list size, so 20 items give records for 0 to 18.
        int start = firstVisible;
        int end = start + visibleCount;

        if (end == 0) {
            end = mDataList.size();
        } else if (totalCount == start + visibleCount) {
            end = end - 1;
        }

        for (int i = 0; i < end - 1; i++) {

            CommonData commonData = new CommonData();
            commonData.pvUvType = 1;
            commonData.form = "A";
            commonData.attr = "b";
            commonData.classify = "2";
            commonData.pageType = "T";
            commonData.pageTypeId = String.valueOf(mPosition);
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            // dataPoint is the 1-based index in mDataList. Content items must hold a numeric tid,
            // or parseInt throws NumberFormatException.
            commonData.dataPoint = String.valueOf(i + 1);

            TopicItem item = mDataList.get(i);

            commonData.divisionPoint = "";
            if (item.getIsAds() == 1 || item.getIsAdVideo() == 1) {
                // Ad items report their ad id (0 when it is empty or not a number) and content
                // items report their tid.
                commonData.bizId = SystemUtils.strToInt(item.getAd_id());
                commonData.bizIdType = 1;
                commonData.bizAdType = 7;
            } else {
                commonData.bizId = Integer.parseInt(item.getTid());
                commonData.bizIdType = 3;
                commonData.bizAdType = 0;
            }
            commonData.bizPlateId = item.getFid();
            commonData.bizPlateTypeId = item.getTypeid();

            commonDatas.add(commonData);
        }
        return commonDatas;
    }

    /**
     * Pairs the timestamps set in onVisibilityChanged, both in whole seconds, with the plate ids
     * for a stay-time record.
     */
    private TimeData constructTimeData() {
        TimeData timeData = new TimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        timeData.system = "b";
        timeData.stayType = 2;
        timeData.pageType = "newsChannelList";
        timeData.bizPlateId = fid;
        timeData.bizPlateTypeId = typeid;
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * A click record, pvUvType 2 where the page records use 1. dataPoint is the item's own
     * position plus 1, and the ad or content ids follow the same rule as in constructCommonData.
     */
    private List<CommonData> constructClickData(TopicItem item) {
        List<CommonData> commonDatas = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "2";
        commonData.pageType = "T";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData.dataPoint = String.valueOf(item.getPosition() + 1);
        commonData.divisionPoint = "";
        if (item.getIsAds() == 1 || item.getIsAdVideo() == 1) {
            commonData.bizId = SystemUtils.strToInt(item.getAd_id());
            commonData.bizIdType = 1;
            commonData.bizAdType = 7;
        } else {
            commonData.bizId = Integer.parseInt(item.getTid());
            commonData.bizIdType = 3;
            commonData.bizAdType = 0;
        }
        commonData.bizPlateId = item.getFid();
        commonData.bizPlateTypeId = item.getTypeid();

        commonDatas.add(commonData);
        return commonDatas;
    }

    /**
     * Block-action record. Only action 6 fills the block fields. The callers pass status 1 after a
     * successful block and status 2 on cancel, failure or no login.
     */
    private List<CommonData> constructClickData(int uid, int action, int status) {
        List<CommonData> commonDatas = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "2";
        commonData.pageType = "T";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        if (action == 6) {
            commonData.bizBlockStatus = status;
            commonData.bizCoverUid = uid;
        }
        commonDatas.add(commonData);
        return commonDatas;
    }

    public long bizEnterTimeStamp = 0L;
    public long bizLeaveTimeStamp = 0L;

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (!visible) {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            saveTrackingData(constructCommonData(), constructTimeData());
            stopMob();
        } else {
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
            startMob();
        }
        super.onVisibilityChanged(visible);
    }

    public int mPosition = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Analytics timing can be started from here and from onVisibilityChanged. stopMob ends it
        // only once per start, because of mStartMob.
        if (isVisibleToUser) {
            startMob();
        } else {
            stopMob();
        }
    }

    private String mName;

    public void initName(String title) {
        mName = title;
    }

    /**
     * True between startMob and stopMob, so that onPageEnd is never sent without an earlier
     * onPageStart.
     */
    private boolean mStartMob = false;

    // 打点
    public void startMob() {
        MobclickAgent.onPageStart("亿部落页面");
        Log.d("lhu", "discover===>startMob" + "亿部落页面");
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            MobclickAgent.onPageEnd("亿部落页面");
            Log.d("lhu", "discover===>stopMob" + "亿部落页面");
            mStartMob = false;
        }
    }

    /**
     * Shows a toast and then the shared login dialog. A successful login returns through
     * onActivityResult and reloads the list.
     */
    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }


    /**
     * 标签Uri
     */


    private void jumpDetailActivity(String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Uri uri = Uri.parse(linkUrl);
        //Uri携带的数据
        String act = uri.getQueryParameter("act");
        String id = uri.getQueryParameter("id");

        if (TextUtils.isEmpty(act) || TextUtils.isEmpty(id)) {
            return;
        }
        if (act.equals("getNewsContent")) {
            // 资讯
            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
            intent.putExtra("aid", Integer.valueOf(id));
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", "T");
            startActivity(intent);
        } else if (act.equals("getTopicContent")) {
            // 帖子
            Intent intent = new Intent(mActivity, TopicDetailActivity.class);
            intent.putExtra("tid", id);
            startActivity(intent);
        } else if (act.equals("getCategoryContent")) {
            // 版块
            Intent intent = new Intent(mActivity, CategoryContentActivity.class);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", "T");
            intent.putExtra("tid", id);
            startActivity(intent);
        } else if (act.equals("getTaskCent")) {
            // 任务
            Intent intent = new Intent(mActivity, MandateContentActivity.class);
            intent.putExtra("tid", id);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", "T");
            startActivity(intent);
        }
    }

    @Override
    public void onMoreClick(View v, int uid, String tid) {
        currentUid = uid;
        this.currentTid = tid;
        showPopup(v);
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    @Override
    public void onShareClick(TopicItem item) {
        // Expects the host activity to be a NewMainActivity, which then shows the share sheet.
        NewMainActivity mainActivity = (NewMainActivity) getActivity();
        mainActivity.showActionSheet(item, mPosition);
    }


    /**
     * The popup window is built again on each showPopup around one content view that initPopup
     * inflates once.
     */
    private SmartPopupWindow popupWindow;                           //popup弹窗
    private View mPopupContentView;                              //popup弹窗页面
    private RelativeLayout rl_accusation, rl_add_black;             //弹窗里面内容

    private AlertDialog showDialog;

    /**
     * Closes the popup first. Confirm sends the block request for uid, and cancel only records
     * status 2.
     */
    private void showLaheiTipsDialog(final int uid) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        showDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(
                        R.string.string_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                showDialog.dismiss();
                                RequestManager.getInstance().addBlackRequest(
                                        callbackLaHei, uid);
                            }
                        })
                .setNegativeButton(R.string.string_cancle,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                saveTrackingData(constructClickData(uid, 6, 2), null);
                            }
                        }).create();
        showDialog.show();
    }

    /**
     * A successful block records status 1 and opens the blacklist screen. A nonzero status records
     * nothing, and a failure records status 2. The records use currentUid as it is when the reply
     * arrives.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call,
                               Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());

            if (mContext == null) {
                return;
            }

            if (null == response.body() || response.body().getStatus() != 0) {
                return;
            }
            saveTrackingData(constructClickData(currentUid, 6, 1), null);
            startBlackActivity();
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            saveTrackingData(constructClickData(currentUid, 6, 2), null);
        }
    };

    /**
     * Started for a result, so returning with RESULT_OK under 0x201 reloads the list.
     */
    private void startBlackActivity() {
        Intent intent = new Intent(mContext, BlackListActivity.class);
        startActivityForResult(intent, 0x201);
    }

    /**
     * Called at the end of initView. Both rows send their clicks to this fragment's onClick.
     */
    private void initPopup() {
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = mPopupContentView.findViewById(R.id.rl_accusation);
        rl_add_black = mPopupContentView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(this);
        rl_add_black.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both rows close the popup before acting. Blocking needs a login: without one, status 2
        // is recorded and the login prompt is shown.
        int i = view.getId();
        if (i == R.id.rl_accusation) {
            // 举报
            dismiss();
            gotoJubaoActivity(currentTid);

        } else if (i == R.id.rl_add_black) {
            // 加入黑名单
            dismiss();
            if (UserUtils.isUserlogin()) {
                showLaheiTipsDialog(currentUid);

            } else {
                saveTrackingData(constructClickData(currentUid, 6, 2), null);
                needLogin();
            }
        }
    }


    /**
     * Expects mContext to be a NewMainActivity. The popup dims the screen and closes on an outside
     * touch.
     */
    private void showPopup(View anchor) {

        popupWindow = SmartPopupWindow.Builder.build((NewMainActivity) mContext, mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(anchor, 2, 4);

    }

    private void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reports the selected topic. Returning with RESULT_OK under 0x301 reloads the list.
     */
    private void gotoJubaoActivity(String id) {
        Intent intent = new Intent(mContext,
                ComplainActivity.class);
        intent.putExtra("tid", id);
        intent.putExtra("type", 1);
        intent.putExtra("from", "topicFriendList");
        intent.putExtra("position", String.valueOf(mPosition));
        intent.putExtra("fid", fid);
        intent.putExtra("typeid", typeid);
        startActivityForResult(intent, 0x301);
    }

    /**
     * Forgets the selected row and closes and drops the popup and the block dialog.
     */
    private void refreshDataAndView() {

        currentUid = 0;
        currentTid = "";

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (null != showDialog && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (null != showDialog && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (null != showDialog && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
        // A block answered after this finds no context and opens no screen.
        mContext = null;
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayerStandard.backPress() reports it handled the press,
        // JCVideoPlayer.backPress() also runs and the press goes no further.
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is released on pause, so playback never continues in the background, and
        // a mute left by autoplay is undone.
        JCVideoPlayerStandard.releaseAllVideos();
        if (mMutedByAutoPlay) {
            silentreSetSwitchOn();
        }
    }
}
