/*
 * Shows a paged list of topics for one board (fid), or the latest topics when fid is 0.
 * Pull-to-refresh and load-more both go through refreshDiscover, and its one callback,
 * mCallbackTopicList, merges each page into mDataList, builds banner views for ad rows into
 * adViewMap, then notifies the adapter. Row taps go through startContentActivity or
 * jumpToDiffActivity to detail, web or video screens. The per-row "more" popup leads to a
 * complaint screen or a block confirmation. On Wi-Fi, an idle list autoplays the first fully
 * visible video muted, and onPause restores the volume. Visibility changes stamp enter and leave
 * times and send tracking records. When fid is 92, a city-picker header is added and the chosen
 * city is kept in preferences.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.twiceyuan.library.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicListForGoogleAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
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
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicQuickPublishActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 话题发现
 */
@SuppressWarnings({"unchecked", "ConstantConditions", "deprecation"})
public class TopicDiscoverFragment extends BaseFragment implements IXListViewRefreshListener,
        IXListViewLoadMore, OnMoreActionListener, View.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    // The pull-refresh and pull-load hooks of this list are both set to this fragment in initView,
    // so a pull ends in onRefresh or onLoadMore. Its scroll positions feed autoPlayVideo and
    // constructCommonData.
    @BindView(R.id.listview)
    XListView mListView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;

    // The floating quick-publish buttons share their click listeners with the copies inflated into
    // mQuickLayout. Either one opens the picture picker or the text publish screen, or asks for
    // login when the user is logged out.
    @BindView(R.id.llyt_image_quick_pub)
    View mFloatQuickImageLayout;

    @BindView(R.id.llyt_text_quick_pub)
    View mFloatQuickTextLayout;

    // Set to the host activity in onCreateView and set to null in onDestroy. callbackLaHei checks
    // it before opening a screen.
    private Context mContext;

    // Sent as bizPlateTypeId in the page, time and city tracking records, and passed to the
    // complaint screen. It is only set through setTypeid, never by this class itself.
    public int typeid; // 版块typeID

    // Chooses the request in refreshDiscover: 0 asks for the latest-topics list, and any other
    // value asks for that board's list. The value 92 also adds the city header. It is stored in
    // the arguments so that onCreateView can read it back after the fragment is recreated.
    private int fid; // 版块ID

    private TopicListForGoogleAdapter mAdapter;
    // The one list instance shared by the adapter (through setList), refresh and loadMore, the
    // response callback, the adapter's delete listener, addBannerAds and the exposure tracking. It
    // is cleared and refilled in place, never replaced.
    private ArrayList<TopicItem> mDataList;

    // The page number sent with each request. refresh resets it to 1, and loadMore raises it only
    // while it is below mPageNum.
    private int mPageId = 1;
    // The upper bound for mPageId, set by the callback: mPageId + 1 when a page brought items,
    // otherwise mPageId. For example, page 2 returns 20 rows, so mPageNum becomes 3 and the next
    // loadMore asks for page 3. If page 3 is empty, mPageNum stays 3, the footer shows the
    // finished text, and a later loadMore asks for page 3 again.
    private int mPageNum = 0;
    private String mName;
    // Tells the callback whether to clear the list and stop the refresh header, or to append and
    // stop the load-more footer. For fid 0 it also decides whether a time cursor is sent.
    private boolean mIsRefresh = false;
    // Filled from the picture picker's result, passed to the quick publish screen, then cleared.
    // pic_select also clears it before opening the picker.
    protected List<ImageBean> selectedImages = new ArrayList<>();
    private SmartPopupWindow popupWindow;

    private View mPopupContentView;
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;
    // The block confirmation dialog. It is dismissed and set to null in onDestroyView, onDestroy
    // and refreshDataAndView so that it does not outlive the view.
    private AlertDialog showDialog;
    // The author uid and topic id of the row whose "more" button was tapped last. onMoreClick sets
    // them before the popup shows, and the popup actions and block callbacks read them.
    private int currentUid = 0;
    private String currentTid = "";

    // Inflated in onCreateView. findViewById takes the image and text publish views from it, and
    // initView gives them the same listeners as the floating buttons.
    private View mQuickLayout;
    private View mQuickImageLayout;
    private View mQuickTextLayout;

    // Copied from onScroll only when the first visible position changes. autoPlayVideo uses
    // visibleCount as its loop bound, and constructCommonData uses all three to estimate how many
    // rows were seen. At the start, firstVisible is already 0, so the early return in onScroll
    // leaves visibleCount at 0 until the list scrolls past row 0.
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;

    private int startfirstItemIndex, startlastItemIndex;
    private int endfirstItemIndex, endlastItemIndex;

    // Maps a row position in mDataList to its inflated ad view. The adapter receives this same map
    // object in initView. addBannerAds fills it, and a refresh clears it first.
    private HashMap<Integer, View> adViewMap = new HashMap<>();

    // 选择城市顶部header
    private CategoryConfig mCategoryConfig;
    // Built from the category config's city input in initCity, and only when fid is 92. While it
    // is null, updateCityText returns at once.
    private ArrayList<CityBean> mCityList;
    private TextView mSelectedCityTv;
    // Index into mCityList of the chosen city. Preferences store it as INITIAL_MENU_ID plus the
    // index.
    private int mCityMenuIndex = 0;
    // Offset between the stored menu id and the list index. The default "10003" gives index 10003
    // - 10000 = 3.
    private int INITIAL_MENU_ID = 10000;
    // Value of the chosen city. On selection it is also written through SharedUtils.setCityValue,
    // which the tracking builders read back as the city number.
    private String mCurrentCity;
    // Name shown on the last tab resume. While it is empty, the first resume only records the
    // name. Later resumes refresh the list when the name differs.
    protected String mLastCity = "";

    // Seconds since the epoch, stamped in onVisibilityChanged when the page shows and when it
    // hides, and sent in constructTimeData.
    public long bizEnterTimeStamp = 0L;
    public long bizLeaveTimeStamp = 0L;
    // Sent as pageTypeId, mPosition or position in tracking and screen extras. It is copied into
    // the adapter once, in initView.
    public int mPosition = 1;

    // The music volume read in initView, before autoplay mutes it, and whether autoplay muted it.
    private int mSavedVolume;
    private boolean mMutedByAutoPlay = false;

// -------------------------- OTHER METHODS --------------------------

    public int getFid() {
        return fid;
    }

    // No-argument constructor used when the system recreates the fragment. fid is then read back
    // from the arguments in onCreateView.
    public TopicDiscoverFragment() {
    }

    // Keeps fid in both the field and the arguments bundle, so the value read back in onCreateView
    // matches the one given here.
    public TopicDiscoverFragment(int fid) {
        this.fid = fid;
        Bundle args = new Bundle();
        args.putInt("fid", fid);
        setArguments(args);
    }

    // The order of steps matters. initData creates mDataList before initView hands it to the
    // adapter. findViewById reads from mQuickLayout, which is inflated just above, so initView can
    // attach listeners to those views. initView also sends the first page request.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 系统重建时只调用无参构造，版块ID从参数中取回
        fid = getArguments().getInt("fid");
        setContentView(R.layout.fragment_topic_discover);
        mQuickLayout = inflater.inflate(R.layout.view_discovery_quick_publish, null);

        mContext = this.getActivity();

        initData();
        findViewById();
        initView();

        return mRootView;
    }

    /**
     * 下拉刷新列表
     */
    public void refreshList() {
        // Shows the spinner, then reloads from page 1. Used by onResume when the global refresh
        // flag is set, by a city change, and by several activity results.
        displayProgressBar();
        refresh();
    }

    // Creates the list once per view creation. The adapter keeps this same instance, so later
    // clear and addAll calls show up after a notify.
    private void initData() {
        mDataList = new ArrayList<>();
    }

    private void findViewById() {
        mQuickImageLayout = mQuickLayout.findViewById(R.id.llyt_image_quick_pub);
        mQuickTextLayout = mQuickLayout.findViewById(R.id.llyt_text_quick_pub);
    }

    // Wires the publish buttons, the adapter and its listeners, the retry view and the scroll
    // listener. It reads the volume before any autoplay mutes it, adds the city header for fid 92,
    // then starts the first load and builds the popup.
    private void initView() {
        View.OnClickListener mQuickImageListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked when the button is tapped, not when the listener is created, so
                // logging in later takes effect without rebuilding the view.
                if (UserUtils.isUserlogin()) {
                    pic_select();
                } else needLogin();
            }
        };
        mQuickImageLayout.setOnClickListener(mQuickImageListener);
        mFloatQuickImageLayout.setOnClickListener(mQuickImageListener);

        View.OnClickListener mQuickTextListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.isUserlogin()) {
                    startQuickPublishTextActivity();
                } else needLogin();
            }
        };

        mQuickTextLayout.setOnClickListener(mQuickTextListener);
        mFloatQuickTextLayout.setOnClickListener(mQuickTextListener);

        // Both pull listeners are this fragment, so the list calls onRefresh and onLoadMore, which
        // reach refreshDiscover through refresh and loadMore.
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mAdapter = new TopicListForGoogleAdapter(getActivity());
        // The adapter reads ad views from this shared map by position, so addBannerAds must fill
        // it before notifyDataSetChanged runs.
        mAdapter.setGoogleViewMap(adViewMap);
        mAdapter.setPosition(mPosition);
        mAdapter.setFrom(1);
        mAdapter.setList(mDataList);
        mAdapter.setOnMoreActionListener(this);
        // A tapped ad row records a click record for the item and reports its ad id to the server.
        mAdapter.setOnGoogleAdClickListener(new OnGoogleAdClickListener() {
            @Override
            public void onAdClick(Object obj) {
                Log.e("adView","---------------------------onAdClick---------------------------" + 2);
                TopicItem topicIem = (TopicItem) obj;
                saveTrackingData(constructClickData(topicIem),null);
                sendAdClickRequest(Integer.parseInt(topicIem.getAd_id()));
            }
        });
        // News rows go to jumpToDiffActivity with -1, so no list position extra is sent. Every
        // other row is treated as a TopicItem: the tap is recorded first, then
        // startContentActivity opens it.
        mAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object obj) {
                if (obj instanceof NewsItem){
                    NewsItem newsItem = (NewsItem) obj;
                    jumpToDiffActivity(newsItem, -1);
                }else {
                    TopicItem topicIem = (TopicItem) obj;
                    saveTrackingData(constructClickData(topicIem),null);
                    startContentActivity(topicIem);
                }
            }
        });
        // Removes the row by equality. The contains check skips the notify when the row is not in
        // the list.
        mAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDelete(Object obj) {
                if (mDataList.contains(obj)) {
                    mDataList.remove(obj);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);

        //获取设备当前音量
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAdapter.setCurrentVolum(currentVolume);
        mSavedVolume = currentVolume;

        // Retry hides the error view and reloads with the current mPageId and mIsRefresh. A failed
        // load-more therefore asks for the same page again.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refreshDiscover();
            }
        });

        mListView.NotRefreshAtBegin();

        /**
         * 滚动事件
         */
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Only the idle state does any work. Touch scrolls and flings are just logged.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");

                        // Autoplay runs only on an active Wi-Fi connection. On any other network
                        // the return leaves the listener early, so autoPlayVideo is skipped and
                        // videos that are already playing are not released either.
                        ConnectivityManager mConnectivityManager = (ConnectivityManager)getContext().getSystemService(getContext().CONNECTIVITY_SERVICE);
                        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                        if (mNetworkInfo == null ||
                                !mNetworkInfo.isConnectedOrConnecting() ||
                                !mNetworkInfo.getTypeName().equals("WIFI"))
                                return;

                        autoPlayVideo(view);

                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case SCROLL_STATE_FLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                }

            }

            // The start and end indices are refreshed on every scroll call. The shared fields
            // change only when the first visible position moves. A scroll that changes only the
            // visible count leaves visibleCount and totalCount at their old values.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                startfirstItemIndex = firstVisibleItem;//获取开始时显示的第一个条数 
                startlastItemIndex = firstVisibleItem + visibleItemCount - 1;//获取开始时显示的最后一个条数

                endfirstItemIndex = startfirstItemIndex;
                endlastItemIndex = startlastItemIndex;

                if(TopicDiscoverFragment.this.firstVisible == firstVisibleItem){
                    return;
                }
                TopicDiscoverFragment.this.firstVisible=firstVisibleItem;
                TopicDiscoverFragment.this.visibleCount=visibleItemCount;
                TopicDiscoverFragment.this.totalCount=totalItemCount;
            }
        });

        // Only board 92 gets the city header, and it is added before the first request.
        if (fid == 92){
            initCity();
        }

        displayProgressBar();
        refreshDiscover();
        initPopup();
    }

    /**
     * 推荐列表跳转详情
     */
    public void jumpToDiffActivity(NewsItem newsItem, int listPosition) {
        // A null item does nothing.
        if (newsItem == null) {
            return;
        }
        // Routing follows this order. With no outlink, ads (isAds or isAdVideo) count the click
        // and go to a scheme link or a web screen; a common video of type 1 goes to the video
        // detail screen; news opens for result; anything else opens the topic list. With an
        // outlink, the first non-empty field wins, in the order url, aid, tid, cid, topic_id, vid.
        // Any exception thrown on the way is caught and ignored, so the tap does nothing.
        try {
            NewsListOutlink outlink = newsItem.getOutlink();
            String url;
            int aid;
            String tid;
            String cid;
            String vid;
            int topic_id;
            Intent intent = new Intent();
            if (outlink == null || outlink.equals("")) {
                if (newsItem.getIsAds() == 1 || newsItem.getIsAdVideo() == 1) {
                    url = newsItem.getUrl();
                    if (!TextUtils.isEmpty(newsItem.getAd_id())) {
                        GlobalInfo.getInstance().clickAds(newsItem.getAd_id());
                    }
                    // The ad click is counted before this check, so an ad with an empty url is
                    // still counted but opens nothing.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // In-app scheme links are handed to the four-argument jumpDetailActivity,
                    // which opens a native screen from the link's act and id parameters.
                    if (url.startsWith("yeeyiapp://")) {
                        jumpDetailActivity(url, newsItem.getIsAdVideo(), newsItem.getVideourl(), newsItem.getAd_pic());
                        return;
                    } else {
                        intent.putExtra("url", url);
                        intent.putExtra("share", newsItem.getShare());
                        intent.putExtra("title", newsItem.getTitle());
                        intent.putExtra("isvideo", newsItem.getIsAdVideo());
                        // Video ads carry their video url and poster picture and open WebActivity.
                        // Other ads open WebviewActivity.
                        if (newsItem.getIsAdVideo() == 1) {
                            intent.putExtra("videourl", newsItem.getVideourl());
                            intent.putExtra("adpic", newsItem.getAd_pic());
                            intent.setClass(this.getContext(), WebActivity.class);
                        } else {
                            intent.setClass(this.getContext(), WebviewActivity.class);
                        }
                    }
                } else if (newsItem.getIsCommonVideo() == 1 && newsItem.getVideoType() == 1 && newsItem.getVideoUrl() != null) {
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("aid", newsItem.getAid());
                    intent.putExtra("mName", mName);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "C");
                    intent.putExtra("url", newsItem.getVideoUrl());
                    intent.putExtra("videoPic", newsItem.getVideoPic());
                    intent.setClass(this.getContext(), YoutubeDetailActivity.class);
                } else {
                    if (newsItem.getIsNews() != 0) {
                        intent.setClass(this.getContext(), NewsDetailActivity.class);
                        intent.putExtra("newsTitle", newsItem.getTitle());
                        intent.putExtra("newsDate", newsItem.getDate());
                        intent.putExtra("newsContent", newsItem.getDescription());
                        intent.putExtra("aid", newsItem.getAid());
                        intent.putExtra("mName", mName);
                        intent.putExtra("mPosition", String.valueOf(mPosition));
                        intent.putExtra("pageType", "C");
                        // Only a position of 0 or more is sent. The adapter's click listener
                        // passes -1, so that path never adds this extra.
                        if (listPosition >= 0)
                            intent.putExtra("listPosition", listPosition);
                        // News opens with ACTIVITY_RESULT_UPDATE_ITEM. onActivityResult has no branch for it, so
                        // returning does not refresh.
                        this.startActivityForResult(intent, NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM);
                        return;
                    }
                    intent.setClass(this.getContext(), TopicListActivity.class);
                    intent.putExtra("topic_id", newsItem.getTopic_id());
                    intent.putExtra("name", newsItem.getTopic_name());
                }
            } else {
                url = outlink.getUrl();
                aid = outlink.getAid();
                tid = outlink.getTid();
                cid = outlink.getCid();
                vid = outlink.getVid();
                topic_id = outlink.getTopic_id();
                if (url != null && !url.equals("")) {
                    intent.setClass(this.getContext(), WebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", newsItem.getTitle());
                } else if (aid != 0) {
                    intent.setClass(this.getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("aid", aid);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "C");
                    if (listPosition >= 0)
                        intent.putExtra("listPosition", listPosition);
                    this.startActivityForResult(intent, NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM);
                    return;
                } else if (!tid.equals("0")) {
                    intent.setClass(this.getContext(), CategoryContentActivity.class);
                    intent.putExtra("tid", tid);
                } else if (!cid.equals("0")) {
                    // The cid value is sent under the "tid" key to the topic detail screen.
                    intent.putExtra("tid", cid);
                    intent.setClass(this.getContext(), TopicDetailActivity.class);
                } else if (topic_id != 0) {
                    intent.setClass(this.getContext(), TopicListActivity.class);
                    intent.putExtra("name", newsItem.getTopic_name());
                    intent.putExtra("topic_id", topic_id);
                } else if (!vid.equals("0")) {
                    // The short video screen receives a one-entry list whose placeholder has an
                    // empty video id. The real id travels in the "tid" extra.
                    intent.setClass(this.getContext(), ShortVideoActivity.class);
                    List<ShortVideoInfo> shortVideoInfos = new ArrayList<>();
                    ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                    shortVideoInfo.setVideoId("");
                    shortVideoInfos.add(shortVideoInfo);
                    intent.putExtra("txlive_info_list", (Serializable) shortVideoInfos);
                    intent.putExtra("txlive_info_position", 0);
                    intent.putExtra("tid", vid);
                }
            }
            this.startActivity(intent);
        } catch (Exception e) {
        }
    }


    // Loads the category config once and caches it, then rebuilds mCityList from its city input.
    // Tapping the header sends a click record and opens the city picker with request code 148,
    // which onActivityResult handles. mCurrentCity is set from index 0 here, because
    // updateCityText only replaces mCityMenuIndex with the stored index afterwards.
    protected void initCity() {
        if (mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(mContext);
        }

        mCityList = new ArrayList<>();

        for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
            CityItem mCityItem = mCategoryConfig.getCityInput().get(i);
            CityBean mCityBean = new CityBean();
            mCityBean.setValue(mCityItem.getValue());
            mCityBean.setName(mCityItem.getName());

            mCityList.add(mCityBean);
        }

        View mView = getLayoutInflater().inflate(R.layout.discover_select_city_header, null);
        mSelectedCityTv = (TextView) mView.findViewById(R.id.selected_city);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrackingData(constructCityClickData(),constructTimeData());

                Intent mIntent = new Intent(mContext, CitySelectActivity.class);
                mIntent.putExtra("cityList", mCityList);
                mIntent.putExtra("currentIndex", mCityMenuIndex);
                startActivityForResult(mIntent, 148);
            }
        });

        mListView.addHeaderView(mView);

        // Reads index 0, the field's starting value. The stored selection is applied by
        // updateCityText on the next line.
        mCurrentCity = mCityList.get(mCityMenuIndex).getValue();

        // false sets the label without comparing it to mLastCity, so building the header never
        // causes a refresh.
        updateCityText(false);
    }

    // Reads the stored menu id, which defaults to "10003", and turns it into an index. For
    // example, "10005" gives 5. The name is cut at its first space, so "Sydney NSW" shows as
    // "Sydney"; a space at position 0 does not cut it. With isTab true, a name that differs from
    // mLastCity refreshes the list whether or not the page is visible; the two branches differ
    // only in what they log.
    private void updateCityText(boolean isTab) {
        if (mCityList == null)
            return;

        String menuId = SharedUtils.getStringFromPreferences(mContext, "categoryCityMenuId",
                "lastCategoryCityMenuId",
                "10003");

        mCityMenuIndex = Integer.parseInt(menuId) - INITIAL_MENU_ID;
        String selectedCityName = mCityList.get(mCityMenuIndex).getName();

        if (selectedCityName.indexOf(" ") > 0) {
            selectedCityName = selectedCityName.substring(0, selectedCityName.indexOf(" "));
        }

        mSelectedCityTv.setText(selectedCityName);

        if (isTab) {
            //Tab切换 || 选择城市页面而来
            if (mLastCity.isEmpty()) {
                mLastCity = selectedCityName;
            } else {
                if (!mLastCity.equals(selectedCityName)) {
                    //切换城市，刷新
                    if (!isVisible()) {
                        //同城界面后台刷新城市
                        LogUtil.debug_v("切换城市刷新", "同城界面后台刷新城市");
                    } else {
                        LogUtil.debug_v("切换城市刷新", "同城界面前台刷新城市");
                    }

                    refreshList();
                }

                mLastCity = selectedCityName;
            }
        }
    }


    // Called by the list when pulled down.
    @Override
    public void onRefresh() {
        refresh();
    }

    // Called by the list when pulled at the footer.
    @Override
    public void onLoadMore() {
        loadMore();
    }

    // Resets to page 1 in refresh mode. Board lists are emptied at once. The latest list (fid 0)
    // keeps its rows until the response clears them.
    private void refresh() {
        mIsRefresh = true;
        mPageId = 1;
        if(fid!=0){
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        refreshDiscover();
    }

    // The page advances only while mPageNum is above mPageId. Otherwise the same page is requested
    // again.
    private void loadMore() {
        mIsRefresh = false;
        if (mPageId < mPageNum) {
            mPageId++;
        }
        refreshDiscover();
    }

    private void displayProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }


    // Walks the child views at indices 0 to visibleCount - 1. Each child that holds a player mutes
    // the stream first. A player counts as fully visible when its local visible rect starts at 0
    // and ends at its own height. The first fully visible one is started only if its state is 0 or
    // 7, and the method then returns without releasing anything. If no child qualifies, every
    // video is released.
    void autoPlayVideo(AbsListView view) {
        Log.e("videoTest", "firstVisiblePos  =  " + this.firstVisible + "visibleItemCount =  " + this.visibleCount);
        for (int i = 0; i < this.visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                //自动播放第一条完整可见的视频
                silentSwitchOn();

                final JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                videoplayer.getLocalVisibleRect(rect);
                int videoheight3 = videoplayer.getHeight();
                Log.e("videoTest", "i=" + i + "===" + "videoheight3:" + videoheight3 + "===" + "rect.top:" + rect.top + "===" + "rect.bottom:" + rect.bottom);
                if (rect.top == 0 && rect.bottom == videoheight3) {
                    if (videoplayer.currentState == 0 || videoplayer.currentState == 7) {
                        Log.e("videoTest", videoplayer.currentState + "======================performClick======================");
                        videoplayer.startButton.performClick();
                        // Event type 8 mutes the stream again. Event type 7 on a screen other than
                        // 1 restores the saved volume.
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
                    return;
                }
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
        JCVideoPlayer.releaseAllVideos();
    }

    // Sets the music stream to 0 and records that autoplay muted it, so that onPause knows to
    // restore it.
    private void silentSwitchOn() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mMutedByAutoPlay = true;
        }
    }

    // Clearing the flag here stops onPause from restoring the volume a second time.
    private void silentreSetSwitchOn() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Sets the music stream back to the volume read in initView.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, mSavedVolume, 0);
            mMutedByAutoPlay = false;
        }
    }


    // Three paths depending on the item. Video ads (isAdVideo 1) and other ads (isAds not 0)
    // behave the same: a scheme link goes to the one-argument jumpDetailActivity, any other url
    // opens WebviewActivity, and the ad click is counted even when the url is empty. Non-ad items
    // open news detail when isNews is 1, the short video screen when tidType is 2, and otherwise
    // topic detail.
    private void startContentActivity(TopicItem topicItem) {
         if (topicItem != null) {
            if (topicItem.getIsAdVideo() == 1) {
                if (!TextUtils.isEmpty(topicItem.getUrl())) {
                    if (topicItem.getUrl().startsWith("yeeyiapp://")) {
                        jumpDetailActivity(topicItem.getUrl());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebviewActivity.class);
                        intent.putExtra("url", topicItem.getUrl());
                        intent.putExtra("title", topicItem.getTitle());
                        intent.putExtra("share", topicItem.getShare());
                        startActivity(intent);
                    }
                }
                String ad_id = topicItem.getAd_id();
                if (!TextUtils.isEmpty(ad_id)) {
                    GlobalInfo.getInstance().clickAds(ad_id);
                }
            } else if (topicItem.getIsAds() == 0) {
                Intent intent = new Intent();
                if (topicItem.getIsNews() == 1) {
                    intent.putExtra("aid", topicItem.getAid());
                    intent.setClass(getActivity(), NewsDetailActivity.class);
                } else {
                    if(topicItem.getTidType()==2){
                        //点播
                        intent.setClass(getActivity(), ShortVideoActivity.class);
                        List<ShortVideoInfo> shortVideoInfos = new ArrayList<>();
                        ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                        shortVideoInfo.setVideoId("");
                        shortVideoInfos.add(shortVideoInfo);
                        intent.putExtra("txlive_info_list", (Serializable) shortVideoInfos);
                        intent.putExtra("txlive_info_position", 0);
                        intent.putExtra("tid", topicItem.getTid());
                        intent.putExtra("classify", "2");
                        intent.putExtra("pageType", "T");
                        intent.putExtra("pageTypeId", String.valueOf(mPosition));
                    }else {
                        //图文
                        intent.putExtra("tid", topicItem.getTid());
                        // An item's own fid is preferred. A fid of 0 falls back to this fragment's
                        // board.
                        if(topicItem.getFid()!=0){
                            intent.putExtra("fid", topicItem.getFid());
                        }else {
                            intent.putExtra("fid", fid);
                        }
                        intent.putExtra("mName", mName);
                        intent.setClass(getActivity(), TopicDetailActivity.class);
                        intent.putExtra("mPosition", String.valueOf(mPosition));
                        intent.putExtra("pageType", "T");
                    }
                }
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(topicItem.getUrl())) {
                    if (topicItem.getUrl().startsWith("yeeyiapp://")) {
                        jumpDetailActivity(topicItem.getUrl());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebviewActivity.class);
                        intent.putExtra("url", topicItem.getUrl());
                        intent.putExtra("title", topicItem.getTitle());
                        intent.putExtra("share", topicItem.getShare());
                        startActivity(intent);
                    }
                }
                String ad_id = topicItem.getAd_id();
                if (!TextUtils.isEmpty(ad_id)) {
                    GlobalInfo.getInstance().clickAds(ad_id);
                }
            }
        }
    }

    // Both branches ask for 20 rows on page mPageId. For fid 0, load-more sends the last row's
    // lastpost as the time cursor, and a refresh sends 0. For a board, pages after 1 send the last
    // row's dateline. The logged-in and logged-out branches send the same request.
    private void refreshDiscover() {
        Log.e("refreshDiscover:", "fid="+fid+"mPageId="+mPageId);
        if(fid==0){
            //最新话题
            if(mDataList!=null){
                long time=0;
                if(!mIsRefresh){
                    if(mDataList.size()>0)
                        time=mDataList.get(mDataList.size()-1).getLastpost();
                }
                RequestManager.getInstance().topicLatestListRequest(
                        mCallbackTopicList, UserUtils.getLoginUser().getUid(),
                        20, mPageId, 0,time);
            }
        }else {
            //话题发现
            long time=0;
            if(mPageId!=0&&mPageId!=1){
                if(!mDataList.isEmpty())
                {
                    // The list's last item sends its dateline as the paging cursor.
                    TopicItem topicItem=mDataList.get(mDataList.size()-1);
                    time=Long.parseLong(topicItem.getDateline());
                }
            }
            if(UserUtils.isUserlogin()){
                RequestManager.getInstance().topicListRequest(
                        mCallbackTopicList, 20, 0, fid,
                        0, mPageId,time);
            }else {
                RequestManager.getInstance().topicListRequest(
                        mCallbackTopicList, 20, 0, fid,
                        0, mPageId,time);
            }
        }

    }

    // Responses that arrive after the activity is gone or finishing are dropped. Otherwise it
    // hides the spinner, checks the account state, and on status 0 updates paging, clears on
    // refresh, appends rows, rebuilds ad views, notifies the adapter and clears the global refresh
    // flag. Any other status only stops the refresh and load indicators, so the list keeps its
    // rows.
    private RequestCallback<TopicList> mCallbackTopicList = new RequestCallback<TopicList>() {

        @Override
        public void onResponse(Call<TopicList> call, Response<TopicList> response) {
            super.onResponse(call, response);
            if (getActivity() == null || getActivity().isFinishing())
                return;

            hideProgressBar();

            checkAccountInfo(getActivity(), response.body());

            if (response.body() != null && response.body().getStatus() == 0) {

                ArrayList<TopicItem> topicList = response.body().getListAry();

                // Any non-empty page allows one more page. For example, page 4 returning one row
                // sets mPageNum to 5.
                if (topicList != null && topicList.size() >= 1) {
                    mPageNum = mPageId + 1;
                } else {
                    mPageNum = mPageId;
                }

                // Load-more is switched back on after a page with rows, because an earlier empty
                // page may have turned it off through disablePullLoadShowEnd.
                if (mPageNum > mPageId) {
                    mListView.setPullLoadEnable(TopicDiscoverFragment.this);
                }

                if (mIsRefresh) {
                    // Clearing happens here, after the answer arrives, so the latest list is
                    // replaced in one step.
                    mDataList.clear();

                    // An empty refresh shows the empty view. Appending rows further down hides it
                    // again.
                    if (topicList == null || topicList.isEmpty()) {
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    }

                    mListView.stopRefresh(DateTimeUtil.getDate());

                } else {
                    mListView.stopLoadMore();
                    if (mPageNum <= mPageId) {
                        mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
                    }
                }

                if (topicList != null && !topicList.isEmpty()) {
                    mEmptyDataView.setVisibility(View.GONE);
                    mDataList.addAll(topicList);
                }

                // Runs after addAll so that ad positions line up with the rows the adapter is
                // about to draw.
                addBannerAds(mIsRefresh);

                mAdapter.notifyDataSetChanged();

                // Clearing the flag stops onResume from refreshing again until other code sets it.
                Constants.NEED_REFRESH_TOPIC_DISCOVER = false;
            } else {
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        }

        // A failure after the activity is gone is dropped. Otherwise the error view is shown over
        // the existing rows, and tapping it retries.
        @Override
        public void onFailure(Call<TopicList> call, Throwable throwable) {
            super.onFailure(call, throwable);
            if (getActivity() == null || getActivity().isFinishing())
                return;

            hideProgressBar();
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };

    // A city changed in the picker causes a refresh here, through updateCityText(true). The global
    // flag can also cause a refresh.
    @Override
    public void onResume() {
        super.onResume();
        updateCityText(true);

        if (Constants.NEED_REFRESH_TOPIC_DISCOVER) {
            refreshList();
        }
    }

    // Setting this after initView does not reach the adapter, which copied the value once.
    public void setPosition(int mPosition) {
        this.mPosition  = mPosition;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    // Builds three fixed page records (division points 1, 3 and 4), then one exposure record per
    // row seen. The row count comes from the scroll fields. For example, with fid not 92,
    // firstVisible 3, visibleCount 5 and totalCount 22, num is 8 and the loop records rows 0 to 6
    // as data points 1 to 7. A sum of 0 takes every row.
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();

        CommonData mCommonData = new CommonData();
        mCommonData.pvUvType = 1; //内容页面统计
        mCommonData.form = "A"; //来源(W：wap、A：Android)
        mCommonData.attr = "b";
        mCommonData.classify = "2"; //（bbs：话题）
        mCommonData.pageType = "T";
        mCommonData.pageTypeId = String.valueOf(mPosition); //版块ID （无radioId 传0）
        mCommonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        mCommonData.dataPoint = "T";
        mCommonData.divisionPoint = "1";
        mCommonData.bizPlateId = fid;
        mCommonData.bizPlateTypeId = typeid;

        CommonData mCommonData1 = new CommonData();
        mCommonData1.pvUvType = 1; //内容页面统计
        mCommonData1.form = "A"; //来源(W：wap、A：Android)
        mCommonData1.attr = "b";
        mCommonData1.classify = "2"; //（bbs：话题）
        mCommonData1.pageType = "T";
        mCommonData1.pageTypeId = String.valueOf(mPosition); //版块ID （无radioId 传0）
        mCommonData1.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        mCommonData1.dataPoint = "T";
        mCommonData1.divisionPoint = "3";
        mCommonData1.bizPlateId = fid;
        mCommonData1.bizPlateTypeId = typeid;

        CommonData mCommonData2 = new CommonData();
        mCommonData2.pvUvType = 1; //内容页面统计
        mCommonData2.form = "A"; //来源(W：wap、A：Android)
        mCommonData2.attr = "b";
        mCommonData2.classify = "2"; //（bbs：话题）
        mCommonData2.pageType = "T";
        mCommonData2.pageTypeId = String.valueOf(mPosition); //版块ID （无radioId 传0）
        mCommonData2.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        mCommonData2.dataPoint = "T";
        mCommonData2.divisionPoint = "4";
        mCommonData2.bizPlateId = fid;
        mCommonData2.bizPlateTypeId = typeid;

        commonDataList.add(mCommonData);
        commonDataList.add(mCommonData1);
        commonDataList.add(mCommonData2);

        int num;

        if (mDataList != null && mDataList.size() > 0) {

            if (firstVisible + visibleCount == 0) {
                //只有头部
                num = mDataList.size();
            } else if (fid == 92) {
                // With the city header, the end of the list is detected one row earlier, and one
                // more row is subtracted.
                if ((totalCount - 1 == firstVisible + visibleCount)) {
                    //有城市切换title、头部，没有底部
                    num = (firstVisible + visibleCount - 2);
                } else {
                    //有城市切换title、头部， 底部
                    num = (firstVisible + visibleCount - 1);
                }
            } else if ((totalCount == firstVisible + visibleCount)) {
                //有头部，没有底部
                num = (firstVisible + visibleCount - 1);
            } else {
                //有头部，有底部
                num = (firstVisible + visibleCount);
            }

            // A row whose id cannot be parsed, or a position beyond mDataList, throws inside the
            // try. It is logged and skipped, and the loop goes on.
            for (int i = 0; i< num - 1; i++) {
                try{
                    CommonData mCommonData3 = new CommonData();
                    mCommonData3.pvUvType = 1; //内容页面统计
                    mCommonData3.form = "A"; //来源(W：wap、A：Android)
                    mCommonData3.attr = "b";
                    mCommonData3.classify = "2"; //（bbs：话题）
                    mCommonData3.pageType = "T";
                    mCommonData3.pageTypeId = String.valueOf(mPosition); //版块ID （无radioId 传0）
                    mCommonData3.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    mCommonData3.dataPoint = String.valueOf(i + 1);

                    TopicItem topicItem = mDataList.get(i);

                    mCommonData3.divisionPoint = "";

                    // Ad rows report their ad id with id type 1 and ad type 7. Topic rows report
                    // their tid with id type 3 and ad type 0.
                    if (topicItem.getIsAds() == 1 || topicItem.getIsAdVideo() == 1 || topicItem.getIsAdGoogle() == 1) {
                        mCommonData3.bizId = Integer.parseInt(topicItem.getAd_id()); //广告ID
                        mCommonData3.bizIdType = 1;
                        mCommonData3.bizAdType = 7;
                    } else {
                        mCommonData3.bizId = Integer.parseInt(topicItem.getTid());
                        mCommonData3.bizIdType = 3;
                        mCommonData3.bizAdType = 0;
                    }

                    mCommonData3.bizPlateId = topicItem.getFid();
                    mCommonData3.bizPlateTypeId = topicItem.getTypeid();

                    commonDataList.add(mCommonData3);
                }catch (Exception e){
                    LogUtil.debug_w(getClass().getName(), e);
                }
            }
        }

        return commonDataList;
    }

    // One click record (pvUvType 2, division point 4) for the city header. If anything throws, for
    // example a city value that is not numeric, the list is returned empty.
    protected List<CommonData> constructCityClickData() {
        List<CommonData> commonDataList = new ArrayList<>();

        try {
            CommonData mCommonData3 = new CommonData();
            mCommonData3.pvUvType = 2;
            mCommonData3.form = "A"; //来源(W：wap、A：Android)
            mCommonData3.attr = "b";
            mCommonData3.classify = "2"; //（bbs：话题）
            mCommonData3.pageType = "T";
            mCommonData3.pageTypeId = String.valueOf(mPosition); //版块ID （无radioId 传0）
            mCommonData3.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            mCommonData3.dataPoint = "T";

            mCommonData3.divisionPoint = "4";

            mCommonData3.bizPlateId = fid;
            mCommonData3.bizPlateTypeId = typeid;

            commonDataList.add(mCommonData3);
        } catch (Exception e) {
        }

        return commonDataList;
    }


    // Page stay record using the last enter and leave stamps, both in seconds.
    private TimeData constructTimeData() {
        TimeData mTimeData = new TimeData();
        mTimeData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        mTimeData.system = "b"; //(b：android ，a：ios)
        mTimeData.stayType = 2; //页面停留
        mTimeData.pageType = "findList";
        mTimeData.bizPlateId = fid; //中收：一级版块（plate）
        mTimeData.bizPlateTypeId = typeid; //中收：二级版块（typeid）
        mTimeData.bizEnterTimeStamp = bizEnterTimeStamp; //中收：进入时间
        mTimeData.bizLeaveTimeStamp = bizLeaveTimeStamp; //中收：离开时间
        return mTimeData;
    }

    // Click record for one row. The data point is the item's position plus 1, so position 0 is
    // reported as 1. The ad id is converted with SystemUtils.strToInt, while the tid uses
    // Integer.parseInt.
    private List<CommonData> constructClickData(TopicItem mTopicItem) {
        List<CommonData> commonDataList = new ArrayList<>();

        CommonData mCommonData = new CommonData();
        mCommonData.pvUvType = 2;
        mCommonData.form = "A"; //来源(W：wap、A：Android)
        mCommonData.attr = "b";
        mCommonData.classify = "2"; //（bbs：话题）
        mCommonData.pageType = "T";
        mCommonData.pageTypeId = String.valueOf(mPosition);
        mCommonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        mCommonData.dataPoint = String.valueOf(mTopicItem.getPosition() + 1);
        mCommonData.divisionPoint = "";

        if (mTopicItem.getIsAds() == 1 || mTopicItem.getIsAdVideo() == 1 || mTopicItem.getIsAdGoogle() == 1) {
            mCommonData.bizId = SystemUtils.strToInt(mTopicItem.getAd_id()); //广告ID
            mCommonData.bizIdType = 1;
            mCommonData.bizAdType = 7;
        } else {
            mCommonData.bizId = Integer.parseInt(mTopicItem.getTid());
            mCommonData.bizIdType = 3;
            mCommonData.bizAdType = 0;
        }

        mCommonData.bizPlateId = mTopicItem.getFid();
        mCommonData.bizPlateTypeId = mTopicItem.getTypeid();

        commonDataList.add(mCommonData);

        return commonDataList;
    }

    // Block action record. Only actionId 6 adds the status and the blocked uid. Callers pass 1
    // after a successful block, and 2 on cancel, on failure, or when the user is not logged in.
    private List<CommonData> constructClickData(int uid, int actionId, int bizBlockStatus) {
        List<CommonData> commonDataList = new ArrayList<>();

        CommonData mCommonData = new CommonData();
        mCommonData.pvUvType = 2;
        mCommonData.form = "A"; //来源(W：wap、A：Android)
        mCommonData.attr = "b";
        mCommonData.classify = "2"; //（bbs：话题）
        mCommonData.pageType = "T";
        mCommonData.pageTypeId = String.valueOf(mPosition);
        mCommonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));

        if (actionId == 6) {
            mCommonData.bizBlockStatus = bizBlockStatus;
            mCommonData.bizCoverUid = uid;
        }

        commonDataList.add(mCommonData);

        return commonDataList;
    }

    // When the page hides, it stamps the leave time, sends the exposure and stay records, and ends
    // page tracking. When it shows, it stamps the enter time and starts page tracking. The stamp
    // is taken before the records are built, so the stay record carries the current leave time.
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        if (!isVisible){
            bizLeaveTimeStamp = System.currentTimeMillis()/1000;

            saveTrackingData(constructCommonData(),constructTimeData());

            stopMob();
        }else {
            bizEnterTimeStamp = System.currentTimeMillis()/1000;

            startMob();
        }
        super.onVisibilityChanged(isVisible);
    }

    // Images are attached only when some were picked. The list is cleared after the screen starts,
    // so the next pick starts empty.
    private void startQuickPublishActivity() {
        Intent intent = new Intent(getActivity(), TopicQuickPublishActivity.class);
        if (!selectedImages.isEmpty())
            intent.putExtra("images", (Serializable) selectedImages);
        startActivity(intent);
        selectedImages.clear();
    }

    private void startQuickPublishTextActivity() {
        Intent intent = new Intent(getActivity(), TopicQuickPublishActivity.class);
        startActivity(intent);
    }

    // Request code for the picture picker, matched in onActivityResult.
    private static final int REQUEST_CODE_SELECT = 0x123;

    // Opens the picker with an empty image list, Config.LIMIT_9 as its type and the primary color
    // as its theme.
    public void pic_select() {
        selectedImages.clear();
        Intent intent = new Intent(getActivity(), PicSelectActivity.class);
        intent.putExtra("images", (Serializable) selectedImages);
        intent.putExtra("type", Config.LIMIT_9);
        intent.putExtra("theme", R.color.colorPrimary);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }


    // A picker result appends the returned images and opens quick publish. A RESULT_OK for request
    // code 2434, 513 (the block list screen), 769 (the complaint screen) or the login action
    // refreshes the list. Request code 148 on board 92 stores the chosen city.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_SELECT) {
            List<ImageBean> tempList = (List<ImageBean>) data.getSerializableExtra("images");
            for (ImageBean image : tempList) {
                selectedImages.add(image);
            }
            startQuickPublishActivity();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2434) {
            refreshList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 513) {
            refreshList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 769) {
            refreshList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE) {
            refreshList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 148 && fid == 92) {
            CityBean selectedCity = (CityBean)data.getSerializableExtra("city");

            mCurrentCity = selectedCity.getValue();

            // The stored menu id is INITIAL_MENU_ID plus the index. For example, index 2 becomes
            // "10002". A missing extra falls back to index 3.
            int index = data.getIntExtra("currentIndex", 3);
            mCityMenuIndex = index;

            int menuId = INITIAL_MENU_ID + mCityMenuIndex;

            SharedUtils.removePreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId");
            SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId",
                    "lastCategoryCityMenuId",
                    String.valueOf(menuId));

            SharedUtils.setCityValue(mContext, mCurrentCity);

            // false only updates the label. The refresh comes on the resume that follows, when
            // updateCityText(true) finds that mLastCity differs from the new name.
            updateCityText(false);
        }
    }

    // Paging visibility starts or ends page tracking, alongside onVisibilityChanged.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startMob();
        } else {
            stopMob();
        }
    }

    // The name passed to detail screens as the "mName" extra.
    public void initName(String name) {
        this.mName = name;
    }

    // Set by startMob and cleared by stopMob, so a page end is only sent after a page start.
    // startMob itself has no such guard.
    private boolean mStartMob = false;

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


    // Shows a toast asking the user to log in, then opens the login dialog.
    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    /**
     * 专门处理推广类链接
     *
     * @param url
     */
    private void jumpDetailActivity(String url, int isvideo, String videourl, String adpic) {
        // Parses an in-app link and needs both the act and id query parameters. Four act values
        // open news, topic, category or task screens, and any other value does nothing. This
        // variant tags news with pageType "C" and adds video extras only when isvideo is 1. The
        // topic, category and task screens receive only the id.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("aid", Integer.valueOf(id));
                    intent.putExtra("isvideo", isvideo);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "C");
                    if (isvideo == 1) {
                        intent.putExtra("videourl", videourl);
                        intent.putExtra("adpic", adpic);
                    }
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mActivity, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(mActivity, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                }
            }
        }
    }

    // Same routing as the four-argument variant, but every target screen also receives mPosition
    // and pageType "T".
    private void jumpDetailActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("aid", Integer.valueOf(id));
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "T");
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "T");
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mActivity, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "T");
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(mActivity, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "T");
                    startActivity(intent);
                }
            }
        }
    }

    // Stores the row's uid and tid before the popup shows, because the popup's onClick reads them
    // later.
    @Override
    public void onMoreClick(View view, int uid, String tid) {
        currentUid = uid;
        currentTid = tid;
        showPopup(view);
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    // Relies on the host activity being NewMainActivity.
    @Override
    public void onShareClick(TopicItem topicItem) {
        ((NewMainActivity) this.getActivity()).showActionSheet(topicItem, mPosition);
    }

    //================点击更多对话框弹出功能================
    private void showLaheiTipsDialog(final int uid) {
        // Closes the "more" popup before the confirmation opens. Confirming sends the block
        // request for uid, and cancelling records a status-2 block action.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        showDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);
                    }
                })
                .setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveTrackingData(constructClickData(uid,6,2),null);
                    }
                }).create();
        showDialog.show();
    }

    // Opened with request code 513. A RESULT_OK from it refreshes the list.
    private void startBlackActivity() {
        Intent intent = new Intent(mContext, BlackListActivity.class);
        startActivityForResult(intent, 513);
    }

    // On status 0 it records a status-1 block action for currentUid and opens the block list. A
    // failure records status 2. A response that arrives after onDestroy finds mContext null and
    // stops after the account check.
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            checkAccountInfo(TopicDiscoverFragment.this.mContext, response.body());

            if (mContext == null) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                saveTrackingData(constructClickData(currentUid,6,1),null);

                startBlackActivity();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable throwable) {
            super.onFailure(call, throwable);
            saveTrackingData(constructClickData(currentUid,6,2),null);
        }
    };

    // Inflated once per view. Every showPopup builds a new window around this same content view,
    // with this fragment handling clicks on its rows.
    private void initPopup() {
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_accusation);
        rl_add_black = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_add_black);

        rl_accusation.setOnClickListener(this);
        rl_add_black.setOnClickListener(this);
    }

    // Both rows dismiss the popup first. Report opens the complaint screen for currentTid. Block
    // asks for confirmation when the user is logged in; otherwise it records a status-2 block
    // action and asks for login.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_accusation:
                dismiss();
                gotoJubaoActivity(currentTid);
                break;
            case R.id.rl_add_black:
                dismiss();
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(currentUid);
                } else {
                    saveTrackingData(constructClickData(currentUid,6,2), null);
                    needLogin();
                }
                break;
        }
    }

    // The popup needs mContext to be NewMainActivity, and it is anchored to the tapped view with
    // offsets 2 and 4.
    private void showPopup(View parent) {

        popupWindow = SmartPopupWindow.Builder.build((NewMainActivity) mContext, mPopupContentView)
                .setAlpha(0.4f)//设置背景色透明度
                .setOutsideTouchDismiss(true)//点击外部是否可以被解散
                .createPopupWindow();

        popupWindow.showAtAnchorView(parent, 2, 4);
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // Opened with request code 769, and a RESULT_OK from it refreshes the list. The extras mark
    // the complaint as coming from the topic list of this board.
    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(mContext, ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);//type=1 话题
        intent.putExtra("from", "topicList");//来自那个路径
        intent.putExtra("position",String.valueOf(mPosition));//位置position
        intent.putExtra("fid", fid);
        intent.putExtra("typeid", typeid);
        startActivityForResult(intent, 769);
    }
//================点击更多对话框弹出功能================

    @Override
    public void onDestroyView() {
        // Dismisses the popup and the dialog so that neither outlives the view.
        super.onDestroyView();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
    }

    // Repeats the view teardown, because the fragment can be destroyed without the popup or dialog
    // having been cleared, and it also releases any players.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
        // A block answered after this finds no context and opens no screen.
        mContext = null;
        try{
            JCVideoPlayer.releaseAllVideos();
        }catch (Exception e) {

        }
    }

    // When the player's static backPress check returns true, the back press goes to the player and
    // the fragment does not handle it.
    @Override
    public void onBackPressed() {
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
            return;
        }
        super.onBackPressed();
    }

    // Restoring the volume depends on mMutedByAutoPlay, so the music volume is only changed here
    // if autoplay lowered it.
    @Override
    public void onPause() {
        super.onPause();
        // All players stop when the fragment pauses, including audio, and a mute left by
        // autoplay is undone.
        JCVideoPlayerStandard.releaseAllVideos();
        if (mMutedByAutoPlay) {
            silentreSetSwitchOn();
        }
    }


    /**
     * 重置状态并关闭弹窗
     */
    private void refreshDataAndView() {
        // Clears the remembered row and closes any popup or dialog, so a later action cannot act
        // on a stale uid or tid.
        currentUid = 0;
        currentTid = "";

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
    }


    // The server's answer to an ad click report is ignored, whether it succeeds or fails.
    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable throwable) {

        }
    };


    // Reports one ad click by id through adClickCallBack.
    private void sendAdClickRequest(int adId) {
        RequestManager.getInstance().adClickRequest(adClickCallBack, adId);
    }

    /**
     * 添加广告
     * @param isRefresh 是否是下拉刷新
     */
    private void addBannerAds(boolean isRefresh) {

        // A refresh clears the map. Load-more keeps it, but the loop below walks the whole list,
        // so every ad row gets a new view and a new ad load each time a page arrives.
        if (isRefresh) {
            adViewMap.clear();
        }

        for (int position = 0; position <= mDataList.size() - 1; position++) {
            TopicItem item = mDataList.get(position);

            if (item.getIsAdGoogle() == 1) {
                View googleAdView =
                        LayoutInflater.from(getActivity()).inflate(R.layout.item_topic_google_ad_view, null);
                final RelativeLayout rl_ad_container = (RelativeLayout) googleAdView.findViewById(R.id.rl_ad_container);
                final ImageView iv_google_ad_default = (ImageView) googleAdView.findViewById(R.id.iv_google_ad_default);
                RelativeLayout.LayoutParams adParam = (RelativeLayout.LayoutParams) iv_google_ad_default.getLayoutParams();
                // 320 by 100 dp matches AdSize.LARGE_BANNER, so the default image takes the same
                // space as the banner it stands in for.
                adParam.height = DensityUtil.dip2px(getActivity(), 100);
                adParam.width = DensityUtil.dip2px(getActivity(), 320);
                adParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iv_google_ad_default.setLayoutParams(adParam);
                // adView
                AdView adView = new AdView(getActivity());
                adView.setAdSize(AdSize.LARGE_BANNER);
                // Each ad row carries its own ad unit id, taken from the row.
                adView.setAdUnitId(item.getUnit_id());
                adView.loadAd(new AdRequest.Builder().build());
                final AdView finalAdView = adView;
                // When the ad loads, the default image is hidden. A failure retries once. Opening
                // the ad's overlay is what counts as a click, for tracking and for the server
                // report.
                adView.setAdListener(new AdListener() {
                    /**
                     * Called when an ad is loaded.
                     */
                    @Override
                    public void onAdLoaded() {
                        Log.e("adView","adView : onAdLoaded........................." + item.getAd_id());
                        iv_google_ad_default.setVisibility(View.GONE);
                    }

                    // One flag per listener, so each banner gets at most one retry.
                    private boolean retried;

                    /**
                     * Called when the current ad fails to load.
                     * @param errorCode : code that explains the ad failed to load. Common status codes include "invalid request" and "network error".
                     */
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("adView","adView : onAdFailedToLoad.........................errorCode : " + errorCode);
                        // The first failure starts one more load; a second one leaves the default image.
                        if (!retried) {
                            retried = true;
                            finalAdView.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    /**
                     * Called when an ad opens an overlay that covers the screen.
                     */
                    @Override
                    public void onAdOpened() {
                        Log.e("adView","adView : onAdOpened........................." + item.getAd_id());

                        // Uses the row captured for this banner, so the click record carries that
                        // row's position and ad id.
                        saveTrackingData(constructClickData(item),null);

                        sendAdClickRequest(Integer.parseInt(item.getAd_id()));
                    }

                    /**
                     * Called when an ad is clicked.
                     */
                    @Override
                    public void onAdClicked() {
                        Log.e("adView","adView : onAdClicked.........................");
                    }

                    /**
                     * Called when an ad leaves the application (e.g., to go to the browser).
                     */
                    @Override
                    public void onAdLeftApplication() {
                        Log.e("adView","adView : onAdLeftApplication.........................");
                    }

                    /**
                     * Called when an ad closes an overlay that it runs in response to the user clicking it.
                     */
                    @Override
                    public void onAdClosed() {
                        Log.e("adView","adView : onAdClosed.........................");
                    }
                });

                RelativeLayout.LayoutParams adContainerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainerParam.addRule(RelativeLayout.CENTER_IN_PARENT);

                rl_ad_container.addView(adView,adContainerParam);

                // Keyed by the row's position in mDataList at build time, which is how the adapter
                // finds the view for that row.
                adViewMap.put(position, googleAdView);
            }
        }
    }


}
