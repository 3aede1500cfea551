/*
 * Displays one news channel, chosen by the cid argument, as a pull-to-refresh list that pages
 * through the server feed 20 items at a time. The list has a weather/exchange-rate header row, an
 * optional carousel header and inline Google banner ads. Refresh and load-more requests share one
 * callback, which reads the is_refresh flag (set just before each request) to decide whether to
 * replace or extend mNewsList, and then caches the list per channel. Visibility changes drive the
 * lifecycle: becoming visible starts the first load, and becoming hidden builds exposure and
 * dwell-time tracking records from the rows on screen. Row taps go through jumpToDiffActivity to
 * the matching detail, web, topic or video screen, and news detail results come back through
 * onActivityResult to patch one row. Videos in fully visible rows autoplay muted on Wi-Fi, and the
 * saved music volume is put back when the page pauses.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.twiceyuan.library.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.CarouselBannerAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsListForGoogleAdAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.CarouselData;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.topic.NewsTopicBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnVideoActionListener;
import com.evberen.yeeyiandroidapp.interfaces.EvberenObserver;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.LoginTipBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsList;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.WeatherRateBean;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.EvberenCircleIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class News2Fragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore, EvberenObserver {
    private String TAG = News2Fragment.class.getSimpleName();
    private XListView mListView;
    /**
     * Backing list for the adapter, created in initView and handed to it there. Afterwards it is
     * cleared and refilled in place rather than replaced; initComponent creates a new one only if
     * it is still null, and then passes that list on with setList.
     */
    private List<NewsItem> mNewsList;

    /**
     * Set true when a news-list response arrives and reset to false by refreshFailedList.
     * onVisibilityChanged calls initComponent whenever this is false, so a failed load is tried
     * again the next time the page is shown.
     */
    private boolean mLoadData = false;
    /**
     * Tells the shared news-list callback whether the pending request was a refresh (replace the
     * list, update the banner and keyword) or a load more (append). refreshNewsList sets it true
     * and loadMoreNewsList sets it false immediately before sending.
     */
    private boolean is_refresh = true;
    /**
     * The first initComponent call shows the cached list and sets this flag. Later calls skip the
     * cache and request fresh data directly.
     */
    private boolean mLoadCache = false;

    /**
     * Page number sent with each request. It is reset to 1 on refresh and incremented before each
     * load more, so the first load more asks for page 2.
     */
    private int mPageId = 1;
    /**
     * Paging cursors computed by loadMoreNewsList: the smallest non-zero id of non-news, non-ad
     * rows and the smallest non-zero orderid of plain news rows. Both go back to 0 on refresh.
     */
    private int mLastStartTopicId;
    private int mLastStartAid;

    private int mCid;
    private String mName;
    /**
     * Channel position from the arguments. It becomes pageTypeId in every tracking record and the
     * mPosition extra in detail intents, and stays 1 when no arguments were set.
     */
    public int mPosition = 1;

    /**
     * Last values reported by the list's onScroll, with header rows counted. constructCommonData
     * uses them to estimate which news rows were on screen, and autoPlayVideo uses visibleCount as
     * the number of children to check.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;

    private NewsListForGoogleAdAdapter mAdapter;
    private ProgressBar mProgressBar;
    /**
     * Carousel header view. It is null whenever no carousel is shown, and addBanner checks that to
     * decide between inflating a new header and updating the existing one.
     */
    protected View mBannerLy;
    protected Banner mBannerView;
    private CarouselBannerAdapter mBannerAdapter;

    private RelativeLayout mLoginTipRl;
    private ImageView mLoginTipIv;
    private TextView mLoginTipTv;
    private TextView mLoginTipBt;

    private LinearLayout mNetworkErrorView;

    private NewsKeywordListener mKeywordListener;
    private ItemClickListener mVideoListener;

    /**
     * Header row added first in initView. It stays hidden until a weather response with status 0
     * makes it visible.
     */
    private View mWeatherExchangeRow;
    private TextView mExchangeRateNameView;
    private TextView mExchangeRateView;
    private CircleImageView mClientImageView;
    private TextView mClientNameView;
    private ImageView mRateImageView;
    /**
     * Last successful weather/rate response. While it is non-null, exposure tracking adds a record
     * for the header row, and the row's click tracking reads its ad id.
     */
    private WeatherRateBean mWeatherRateBean;

    private String mNewsStyle;
    private String mNewsScript;
    private OnVideoActionListener videoActionListener;

    private List<TimeData> timeDataList = new ArrayList<>();
    private CommonData mCommonData = new CommonData();
    private TimeData mTimeData = new TimeData();

    /**
     * Shows and fills the header row on a status-0 response. Any other response removes the row
     * from the list, but only while the list has more than one header view. Responses that arrive
     * after the activity is gone or finishing are ignored, and failures leave the row as it was.
     */
    private RequestCallback<WeatherRateBean> mCallbackWeather = new RequestCallback<WeatherRateBean>() {
        @Override
        public void onResponse(Call<WeatherRateBean> call, Response<WeatherRateBean> response) {
            super.onResponse(call, response);
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0 ) {
                mWeatherExchangeRow.setVisibility(View.VISIBLE);
                mWeatherRateBean = response.body();
                updateWeatherRate(response.body());
            } else if(mListView.getHeaderViewsCount() > 1) {
                mListView.removeHeaderView(mWeatherExchangeRow);
            }
        }

        @Override
        public void onFailure(Call<WeatherRateBean> call, Throwable t) {
        }
    };

    /**
     * Handles both refresh and load-more responses. The path taken depends on is_refresh as it
     * stands when the response arrives.
     */
    private RequestCallback<NewsList> mCallbackNewsList = new RequestCallback<NewsList>() {
        @Override
        public void onResponse(Call<NewsList> call, Response<NewsList> response) {
            super.onResponse(call, response);
            // Responses that arrive after the activity is gone or finishing are dropped before any
            // view is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            mLoadData = true;

            if (response.body() != null && response.body().getStatus() == 0) {
                ArrayList<NewsItem> list = response.body().getNewslist();
                // On refresh, the first item may carry the carousel data. It is used for the
                // banner and removed so it never shows as a row. A refresh whose first item has no
                // carousel, or an empty refresh, removes any existing carousel.
                if (is_refresh) {
                    if (list != null && list.size() > 0) {
                        CarouselData carouselData = list.get(0).getBannerAdList();
                        if (carouselData != null) {
                            addBanner(carouselData);
                            list.remove(0);
                        } else {
                            removeBanner();
                        }
                    } else {
                        removeBanner();
                    }
                }
                // An empty page ends paging: the footer switches to its end-of-list text until
                // refreshNewsList re-enables load more. On an empty refresh the rows already shown
                // stay in place.
                if (list == null || list.isEmpty()) {
                    mListView.stopLoadMore();
                    mListView.disablePullLoadShowEnd("已经全部加载完毕");
                } else {
                    // Style and script are kept for jumpToDiffActivity, which copies them into
                    // each news item's content before opening the detail page.
                    DataUtil.updateNewsList(list);
                    mNewsStyle = response.body().getStyle();
                    mNewsScript = response.body().getScript();
                    if (is_refresh) {
                        mNewsList.clear();
                        mNewsList.addAll(list);
                        // addBannerAds clears adViewMap on refresh, so every Google ad row gets a
                        // fresh view before the adapter redraws.
                        addBannerAds(is_refresh);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh(DateTimeUtil.getDate());
                        // The keyword is stored globally so that the next refreshNewsList sends
                        // its search id. The host listener, when set, receives the search keyword
                        // text.
                        if (response.body().getKeyword() != null) {
                            GlobalInfo.getInstance().setNewsKeyword(response.body().getKeyword());
                            if (mKeywordListener != null && response.body().getKeyword() != null)
                                mKeywordListener.setNewsKeyword(response.body().getKeyword().getSearchkeyword());
                        }
                        // The whole list, including any appended pages, is cached under the
                        // channel id. initComponent reads it back on the first show.
                        CacheUtils.saveNewsListToCache(mNewsList, mCid);
                    } else {
                        mNewsList.addAll(list);
                        addBannerAds(is_refresh);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopLoadMore();
                        CacheUtils.saveNewsListToCache(mNewsList, mCid);
                    }
                }
            } else {
                // A null body or non-zero status is treated like a failure. refreshFailedList
                // resets mLoadData, which was set above, back to false, so the page loads again on
                // its next show.
                refreshFailedList(false);
            }
        }

        @Override
        public void onFailure(Call<NewsList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            refreshFailedList(true);
        }
    };

    /**
     * Google ad views keyed by their index in mNewsList. The map is handed to the adapter once in
     * initView and afterwards is only cleared and refilled, never replaced. Its keys must
     * therefore stay in step with the list, as the delete listener does.
     */
    private HashMap<Integer, View> adViewMap = new HashMap<>();

    /**
     * Builds a LARGE_BANNER AdView for every row whose isAdGoogle is 1 and stores its wrapper view
     * under the row's index. A refresh clears the map first; a load more keeps it. Because the
     * loop walks the whole list, every ad row, old or new, gets a newly inflated view that
     * replaces its entry. For example, ad rows at indexes 4 and 15 give keys 4 and 15.
     */
    private void addBannerAds(boolean isRefresh) {
        if (isRefresh) {
            adViewMap.clear();
        }
        for (int i = 0; i <= mNewsList.size() - 1; i++) {
            NewsItem newsItem = mNewsList.get(i);
            if (newsItem.getIsAdGoogle() == 1) {
                View Googleview = LayoutInflater.from(getActivity()).inflate(R.layout.item_google_ad_view, null);
                RelativeLayout rl_ad_container = Googleview.findViewById(R.id.rl_ad_container);
                ImageView iv_google_ad_default = Googleview.findViewById(R.id.iv_google_ad_default);
                //居中对齐
                RelativeLayout.LayoutParams defaultLp = (RelativeLayout.LayoutParams) iv_google_ad_default.getLayoutParams();
                // The placeholder image is 320x100 dp, the same size as a LARGE_BANNER, and
                // centred. It stays until onAdLoaded hides it.
                defaultLp.height = DensityUtil.dip2px(getActivity(), 100);
                defaultLp.width = DensityUtil.dip2px(getActivity(), 320);
                defaultLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv_google_ad_default.setLayoutParams(defaultLp);

                final AdView adView = new AdView(getActivity());
                adView.setAdSize(AdSize.LARGE_BANNER);
                adView.setAdUnitId(newsItem.getUnit_id());
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("adView", "adView : onAdLoaded........................." + newsItem.getAd_id());
                        iv_google_ad_default.setVisibility(View.GONE);
                    }

                    private boolean retried;

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("adView", "adView : onAdFailedToLoad........................." + "errorCode : " + errorCode);
                        // A failed load asks for another ad once; if that one fails too, the
                        // placeholder stays.
                        if (!retried) {
                            retried = true;
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        Log.e("adView", "adView : onAdOpened........................." + newsItem.getAd_id());
                        // Opening the ad counts as the click: a click tracking record is saved and
                        // the ad id is reported to the server. The ad id must parse as an int,
                        // otherwise parseInt throws.
                        List<CommonData> commonDataList = constructClickData(newsItem);
                        saveTrackingData(commonDataList, null);
                        sendAdClickRequest(Integer.parseInt(newsItem.getAd_id()));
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

                RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl_ad_container.addView(adView,adLp);
                // The key is the row's index in mNewsList, not its list-view position, so header
                // rows do not shift it.
                adViewMap.put(i, Googleview);
            }

        }
    }

    /**
     * Stores the channel id, name and position in the arguments, so onCreate can read them again
     * when the fragment is recreated.
     */
    public static News2Fragment newInstance(int cid, String name, int position) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        args.putString("name", name);
        args.putInt("position", position);
        News2Fragment fragment = new News2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: cid 0, a null name and position 1.
        // Channel 0 is the only one that shows the login tip and hides row dates.
        if (getArguments() != null) {
            mCid = getArguments().getInt("cid");
            mName = getArguments().getString("name");
            mPosition = getArguments().getInt("position");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // ACTIVITY_RESULT_UPDATE_ITEM is the request code that jumpToDiffActivity uses to open NewsDetailActivity.
                // The detail page returns the list position and updated content, so the single row
                // can be refreshed in place. Rows opened without a position (p < 0) send -1 and
                // are skipped.
                case NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM:
                    if (data != null) {
                        int position = data.getIntExtra("listPosition", -1);
                        NewsContentAryBean newsContentAryBean = (NewsContentAryBean) data.getSerializableExtra("NewsContent");
                        int aid = data.getIntExtra("aid", -1);
                        if (position >= 0 && newsContentAryBean != null) {
                            mAdapter.updateItem(position, newsContentAryBean, aid);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The music-stream volume as it was when the view was created. Autoplay mutes the stream, and
     * this value is restored when a video goes fullscreen or the page pauses.
     */
    int currentVolem;

    /**
     * True from the moment autoplay mutes the stream until the volume is put back. onPause
     * restores the volume only when this is set, so it leaves the volume alone if nothing was
     * muted.
     */
    private boolean mMutedByAutoPlay = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        initView(inflater);
        // Read once per view creation. If the user changes the volume later, the value restored
        // after autoplay is still this one.
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        //获取默认值
        currentVolem = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return mRootView;
    }

    public long bizEnterTimeStamp = 0;  //进入状态的时间
    public long bizLeaveTimeStamp = 0;  //离开状态的时候时间
    /**
     * Builds the exposure (pv) records sent when the page is hidden. The list holds, in order: an
     * optional record for the weather row when a weather response is held, three fixed top-slot
     * records with division points 1 to 3, one record per carousel item, and records for the news
     * rows judged to be on screen. Every record carries the same form, attribute, classify, page
     * type, page-type id and city values.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData c1 = new CommonData();
        c1.pvUvType = 1; //1：pv,2:uv
        c1.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
        c1.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
        c1.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
        c1.pageType = "C";  //页面类型(C:频道页面)
        c1.pageTypeId = String.valueOf(mPosition);  //页面类型id
        c1.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
        c1.dataPoint = "T"; //广告位置,T表示频道(置顶)
        c1.divisionPoint = "1"; //展示位置，信息流位置
        CommonData c2 = new CommonData();
        c2.pvUvType = 1; //1：pv,2:uv
        c2.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
        c2.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
        c2.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
        c2.pageType = "C";  //页面类型(C:频道页面)
        c2.pageTypeId = String.valueOf(mPosition);  //页面类型id
        c2.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
        c2.dataPoint = "T"; //广告位置,T表示频道(置顶)
        c2.divisionPoint = "2"; //展示位置，信息流位置
        CommonData c3 = new CommonData();
        c3.pvUvType = 1; //1：pv,2:uv
        c3.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
        c3.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
        c3.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
        c3.pageType = "C";  //页面类型(C:频道页面)
        c3.pageTypeId = String.valueOf(mPosition);  //页面类型id
        c3.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
        c3.dataPoint = "T"; //广告位置,T表示频道(置顶)
        c3.divisionPoint = "3"; //展示位置，信息流位置
        if (mWeatherRateBean != null) {
            CommonData c4 = new CommonData();
            c4.pvUvType = 1; //1：pv,2:uv
            c4.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
            c4.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
            c4.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
            c4.pageType = "C";  //页面类型(C:频道页面)
            c4.pageTypeId = String.valueOf(mPosition);  //页面类型id
            c4.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
            c4.dataPoint = "0"; //广告位置,T表示频道(置顶)
            c4.divisionPoint = ""; //展示位置，信息流位置
            c4.bizId = SystemUtils.strToInt(mWeatherRateBean.getAd_id());  //单元id(广告id或新闻id或话题id或板块id)
            c4.bizIdType = 1;  //单元id类型：1广告,2新闻,3主题,4板块
            c4.bizAdType = 2; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
            commonDataList.add(c4);
        }
        commonDataList.add(c1);
        commonDataList.add(c2);
        commonDataList.add(c3);

        //遍历轮播banner，把所有的广告处理
        try {
            // Every carousel record uses data point B1, whatever the slide index. Items that are
            // neither ads nor news get a record with no biz id set. A parse failure stops adding
            // carousel records but keeps the ones already built.
            if (mBannerAdapter != null) {
                List<NewsItem> bannerDataList = mBannerAdapter.getBannerData();
                for (int j = 0; j < bannerDataList.size(); j++) {
                    NewsItem bannerNewsItem = bannerDataList.get(j);
                    CommonData commonData = new CommonData();
                    commonData.pvUvType = 1; //1：pv,2:uv
                    commonData.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
                    commonData.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
                    commonData.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
                    commonData.pageType = "C";  //页面类型(C:频道页面)
                    commonData.pageTypeId = String.valueOf(mPosition);  //页面类型id
                    commonData.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
                    commonData.dataPoint = "B1"; //广告位置,T表示频道(置顶) B1:轮播图第一张，B2 轮播图第二张，以此类推
                    commonData.divisionPoint = ""; //展示位置，信息流位置
                    if (bannerNewsItem.getIsAds() == 1) {  //有广告
                        commonData.bizId = Integer.parseInt(bannerNewsItem.getAd_id());  //单元id(广告id或新闻id或话题id)
                        commonData.bizIdType = 3;  //单元id类型：1广告,2新闻,3主题,4板块
                        commonData.bizAdType = 0; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
                    } else if (bannerNewsItem.getIsNews() == 1) {
                        commonData.bizId = Integer.parseInt(bannerNewsItem.getAd_id());  //单元id(广告id或新闻id或话题id)
                        commonData.bizIdType = 2;  //单元id类型：1广告,2新闻,3主题,4板块
                        commonData.bizAdType = 0; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
                    }
                    commonDataList.add(commonData);
                }
            }
        } catch (Exception e) {
            LogUtil.debug_d("轮播", "曝光埋点错误:" + e.toString());
        }
        //遍历当前界面上的新闻item
        if (mNewsList != null && mNewsList.size() > 0) {
            // Only rows up to an estimated end position are reported, derived from the scroll
            // counters and the header count.
            int endPosition = 0;
            // A sum of zero means onScroll has not reported a position yet, so the whole list
            // counts as visible.
            if (firstVisible + visibleCount == 0) {
                endPosition = mNewsList.size();
            } else {
                //有头部并且拉到最底部，list的lastPosition取visibleCount
                int headCount = mListView.getHeaderViewsCount();
                // Example: with the weather row and carousel as headers (headCount 2),
                // firstVisible 0 and visibleCount 8, endPosition is 8 - 2 = 6. If those 8 rows are
                // also the whole list (totalCount 8), one more is taken off, giving 5.
                if (headCount > 1) {
                    //totalCount是返加套多余的headerView个数
                    endPosition = totalCount == (firstVisible + visibleCount) ? (firstVisible + visibleCount) - (headCount + 1) : (firstVisible + visibleCount) - headCount;
                } else{
                    if(totalCount == (firstVisible + visibleCount)){
                        endPosition = firstVisible + visibleCount - 1;
                    }else{
                        endPosition = firstVisible + visibleCount;
                    }

                }
            }

            // Caps the end position so the loop stays within the list. With 10 items and
            // endPosition 15, 14 > 10, so endPosition becomes 10.
            if((endPosition - 1) > mNewsList.size()){
                endPosition = mNewsList.size();
            }

            // The loop stops at endPosition - 1, so with endPosition 6 the rows at indexes 0 to 4
            // are reported. Data points are 1-based row indexes. Category and topic rows add one
            // record per form or per topic instead of one for the row.
            for (int i = 0; i < endPosition - 1; i++) {
                try {
                    NewsItem newsItem = mNewsList.get(i);
                    if (newsItem.getIsCategory() == 1) {
                        if(newsItem.getNews_forms() != null && !newsItem.getNews_forms().isEmpty()){
                            for (int j = 0; j < newsItem.getNews_forms().size(); j++) {
                                CatClassifySec1 newsForm = newsItem.getNews_forms().get(j);
                                CommonData commonData = new CommonData();
                                commonData.pvUvType = 1; //1：pv,2:uv
                                commonData.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
                                commonData.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
                                commonData.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
                                commonData.pageType = "C";  //页面类型(C:频道页面)
                                commonData.pageTypeId = String.valueOf(mPosition);  //页面类型id
                                commonData.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
                                commonData.dataPoint = "N1"; //广告位置,T表示频道(置顶)
                                commonData.divisionPoint = String.valueOf(j + 1); //展示位置，信息流位置，j 表示第几个板块
                                if (newsForm.getFid() == 9999) {  //置顶版块(加推)
                                    commonData.bizId =  0;  //单元id(广告id或新闻id或话题id)
                                    commonData.bizIdType = 1;  //单元id类型：1广告,2新闻,3主题,4板块
                                    commonData.bizAdType = 4; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
                                } else {
                                    commonData.bizId = 0;  //单元id(广告id或新闻id或话题id)
                                    commonData.bizIdType = 3;  //单元id类型：1广告,2新闻,3主题,4板块
                                    commonData.bizAdType = 0; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
                                }
                                commonData.bizPlateId = newsForm.getFid();
                                commonData.bizPlateTypeId = newsForm.getTypeid();
                                commonDataList.add(commonData);
                            }
                        }
                    } else if (newsItem.getIsCategory() == 2) {
                        if(newsItem.getNews_topics() != null && !newsItem.getNews_topics().isEmpty()){
                            for (int k = 0; k < newsItem.getNews_topics().size(); k++) {
                                NewsTopicBean newsTopic = newsItem.getNews_topics().get(k);
                                CommonData topicData = new CommonData();
                                topicData.pvUvType = 1; //1：pv,2:uv
                                topicData.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
                                topicData.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
                                topicData.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
                                topicData.pageType = "C";  //页面类型(C:频道页面)
                                topicData.pageTypeId = String.valueOf(mPosition);  //页面类型id
                                topicData.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
                                topicData.dataPoint = String.valueOf(i + 1); //广告位置,T表示频道(置顶)
                                topicData.divisionPoint = String.valueOf(k + 1); //展示位置，信息流位置 k 表示第几个话题
                                topicData.bizId = 0;
                                topicData.bizPlateId = newsTopic.getFid();
                                topicData.bizPlateTypeId = newsTopic.getType_id();
                                topicData.bizIdType = 3;  //单元id类型：1广告,2新闻,3主题,4板块
                                topicData.bizAdType = 0;
                                commonDataList.add(topicData);
                            }
                        }
                    } else {
                        CommonData c5 = new CommonData();
                        c5.pvUvType = 1; //1：pv,2:uv
                        c5.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
                        c5.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
                        c5.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
                        c5.pageType = "C";  //页面类型(C:频道页面)
                        c5.pageTypeId = String.valueOf(mPosition);  //页面类型id
                        c5.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
                        c5.dataPoint = String.valueOf(i + 1); //广告位置,T表示频道(置顶)
                        c5.divisionPoint = ""; //展示位置，信息流位置
                        // Any of the three ad flags marks the row as a feed ad (id type 1, ad type
                        // 3). Otherwise a non-zero topic id makes it a topic record (id type 4),
                        // and anything else becomes a news record keyed by aid.
                        if (newsItem.getIsAds() == 1 || newsItem.getIsAdVideo() == 1 || newsItem.getIsAdGoogle() == 1) {  //有广告
                            c5.bizId = Integer.parseInt(newsItem.getAd_id());  //单元id(广告id或新闻id或话题id)
                            c5.bizIdType = 1;  //单元id类型：1广告,2新闻,3主题,4板块
                            c5.bizAdType = 3; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
                        } else {
                            if (newsItem.getTopic_id() != 0) {  //话题
                                c5.bizId = newsItem.getTopic_id();  //单元id(广告id或新闻id或话题id)
                                c5.bizPlateId = newsItem.getCid();
                                c5.bizIdType = 4;  //单元id类型：1广告,2新闻,3主题,4板块
                            } else {
                                c5.bizId = newsItem.getAid();  //单元id(广告id或新闻id或话题id)
                                c5.bizIdType = 2;  //单元id类型：1广告,2新闻,3主题,4板块
                                c5.bizAdType = 0; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
                            }
                        }
                        c5.bizPlateId = newsItem.getCid();
                        c5.bizPlateTypeId = 0;
                        commonDataList.add(c5);
                    }
                } catch (Exception e) {
                    return commonDataList; //防止数组越界
                }
            }
        }
        return commonDataList;
    }

    /**
     * Dwell-time record for this channel list. It reads bizEnterTimeStamp and bizLeaveTimeStamp,
     * both in whole seconds, so onVisibilityChanged sets the leave time before calling this.
     */
    private TimeData constructTimeData() {
        TimeData timeData = new TimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
        timeData.system = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
        timeData.stayType = 2;//停留类型 1启动 2前台 3后台
        timeData.pageType = "newsChannelList";//页面类型
        timeData.bizPlateId = mCid; //资讯板块id
        timeData.bizEnterTimeStamp = bizEnterTimeStamp; //进去界面的时间
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp; //离开界面的时间

        return timeData;
    }

    /**
     * 天气版块的点击埋点
     */
    private List<CommonData> constructClickData() {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2; //1：pv,2:uv
        commonData.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
        commonData.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
        commonData.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
        commonData.pageType = "C";  //页面类型(C:频道页面)
        commonData.pageTypeId = String.valueOf(mPosition);  //页面类型id
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
        commonData.dataPoint = "0"; //广告位置,T表示频道(置顶)
        commonData.divisionPoint = ""; //展示位置，信息流位置
        // mWeatherRateBean is read here without a null check. Within this file this method is only
        // called from the header row's click listener, which updateWeatherRate installs after the
        // weather callback has stored the bean.
        commonData.bizId = SystemUtils.strToInt(mWeatherRateBean.getAd_id());  //单元id(广告id或新闻id或话题id)
        commonData.bizIdType = 1;  //单元id类型：1广告,2新闻,3主题,4板块
        commonData.bizAdType = 2; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
        commonDataList.add(commonData);

        return commonDataList;
    }

    /**
     * 点击事件的轮播section
     */
    private List<CommonData> constructClickDataForBanner(NewsItem newsItem) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2; //1：pv,2:uv
        commonData.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
        commonData.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
        commonData.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
        commonData.pageType = "C";  //页面类型(C:频道页面)
        commonData.pageTypeId = String.valueOf(mPosition);  //页面类型id
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
        commonData.dataPoint = "B1"; //广告位置,T表示频道(置顶)
        commonData.divisionPoint = ""; //展示位置，信息流位置
        // Only ad and news carousel items get a biz id. A non-numeric ad id ends in the empty
        // catch and leaves the defaults.
        try {
            if (newsItem.getIsAds() == 1) {  //有广告
                commonData.bizId = Integer.parseInt(newsItem.getAd_id());  //单元id(广告id或新闻id或话题id)
                commonData.bizIdType = 3;  //单元id类型：1广告,2新闻,3主题,4板块
                commonData.bizAdType = 0; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
            } else if (newsItem.getIsNews() == 1) {
                commonData.bizId = Integer.parseInt(newsItem.getAd_id());  //单元id(广告id或新闻id或话题id)
                commonData.bizIdType = 2;  //单元id类型：1广告,2新闻,3主题,4板块
                commonData.bizAdType = 0; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
            }
        } catch (Exception e) {
        }

        return commonDataList;
    }

    /**
     * Click (uv) record for one feed row. The data point is the item's own getPosition() plus 1,
     * and the id rules match the per-row exposure records in constructCommonData.
     */
    private List<CommonData> constructClickData(NewsItem newsItem) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2; //1：pv,2:uv
        commonData.form = "A"; //客户端标识(a:安卓,b:android,c:ios,d:h5,n:其它)
        commonData.attr = "b"; //系统类型(a:安卓,b:android,c:ios,d:h5,n:其它)
        commonData.classify = "1"; //1新闻频道 2展示频道 3交流频道 4选材频道 5搜索
        commonData.pageType = "C";  //页面类型(C:频道页面)
        commonData.pageTypeId = String.valueOf(mPosition);  //页面类型id
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this.mActivity)); //城市id
        commonData.dataPoint = String.valueOf(newsItem.getPosition() + 1); //广告位置,T表示频道(置顶)
        commonData.divisionPoint = ""; //展示位置，信息流位置
        if (newsItem.getIsAds() == 1 || newsItem.getIsAdVideo() == 1 || newsItem.getIsAdGoogle() == 1) {  //有广告
            commonData.bizId = Integer.parseInt(newsItem.getAd_id());  //单元id(广告id或新闻id或话题id)
            commonData.bizIdType = 1;  //单元id类型：1广告,2新闻,3主题,4板块
            commonData.bizAdType = 3; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
        } else {
            if (newsItem.getTopic_id() != 0) {  //话题
                commonData.bizId = newsItem.getTopic_id();  //单元id(广告id或新闻id或话题id)
                commonData.bizPlateId = newsItem.getCid();
                commonData.bizIdType = 4;  //单元id类型：1广告,2新闻,3主题,4板块
            } else {
                commonData.bizId = newsItem.getAid();  //单元id(广告id或新闻id或话题id)
                commonData.bizIdType = 2;  //单元id类型：1广告,2新闻,3主题,4板块
                commonData.bizAdType = 0; //真实广告类型(1banner 2顶部 3信息流 4弹窗 5非广告新闻)
            }
        }
        commonData.bizPlateId = newsItem.getCid();
        commonData.bizPlateTypeId = 0;

        commonDataList.add(commonData);

        return commonDataList;
    }


    /**
     * Hiding the page stamps the leave time and saves one batch of exposure records plus a
     * dwell-time record. Showing it stamps the enter time and, when no data has loaded yet, starts
     * the first load. Both timestamps are whole seconds from System.currentTimeMillis() / 1000.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            Log.e(TAG, "onVisibilityChanged : " + isVisibleToUser + " , position : " + mPosition);

            saveTrackingData(constructCommonData(), constructTimeData());

        } else {
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
            if (!isLoadData()) {   //首页的频道，第一次加载，初始化没有执行。就自己执行init
                initComponent();
            }
            hideLoginTip();
        }
        super.onVisibilityChanged(isVisibleToUser);
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    public int getCid() {
        return mCid;
    }

    public int getPosition() {
        return this.mPosition;
    }

    /**
     * Called by the host. The keyword listener receives the search keyword from each refreshed
     * response that carries one.
     */
    public void initListener(NewsKeywordListener keywordListener, ItemClickListener videoItemClickListener) {
        mKeywordListener = keywordListener;
        mVideoListener = videoItemClickListener;
    }

    /**
     * Public entry point for the host to start loading. It takes the same path as the first show
     * in onVisibilityChanged.
     */
    public void initList() {
        initComponent();
    }

    /**
     * Shows or updates the carousel header from a refresh response. The loop time is in seconds,
     * and 0 or less means 7: a time of 5 gives 5000 ms, and -1 gives 7000 ms. The first call
     * inflates the header and adds it to the list. Later calls push new data only when the count
     * or any picture URL differs. A null item list removes the carousel.
     */
    protected void addBanner(final CarouselData carouselData) {
        if (carouselData.getList() != null) {
            int time = carouselData.getTime();
            if (time <= 0) {
                time = 7;
            }
            time *= 1000;
            if (mBannerLy == null) {
                mBannerLy = getLayoutInflater().inflate(R.layout.item_news_type_carousel, null);
                mBannerView = mBannerLy.findViewById(R.id.banner);
                EvberenCircleIndicator indicator = new EvberenCircleIndicator(getContext());
                mBannerAdapter = new CarouselBannerAdapter(carouselData.getList());
                //banner 设置方法全部调用完毕时最后调用
                mBannerView.setAdapter(mBannerAdapter).setLoopTime(time).addBannerLifecycleObserver(this).setIndicator(indicator);
                mBannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The item opens with position -1, so no listPosition extra is sent and no
                        // row update comes back.
                        NewsItem item = (NewsItem) data;  //当前的对象
                        List<CommonData> commonDataList = constructClickDataForBanner(item);
                        jumpToDiffActivity(item, -1);
                    }
                });
                // Added after the weather row, which initView added first.
                mListView.addHeaderView(mBannerLy);
            } else {
                boolean isSetData = false;

                try {
                    if (mBannerAdapter.getBannerData().size() == carouselData.getList().size()) { //广告图片一样，数据是固定的情况下，就不执行数据更新
                        for (int i = 0; i < mBannerAdapter.getBannerData().size(); i++) {
                            // 轮播图里面的图片链接不一样要更新数据
                            if (!mBannerAdapter.getBannerData().get(i).getAd_pic().equals(carouselData.getList().get(i).getAd_pic())) {
                                isSetData = true;
                                break;
                            }
                        }
                    } else {
                        //轮播图数量不一样
                        isSetData = true;
                    }
                } catch (Exception e) {
                    // Any error while comparing, such as a null picture URL, forces a data update.
                    isSetData = true;
                }


                if (isSetData) {
                    mBannerView.setDatas(carouselData.getList());
                }
                mBannerView.setLoopTime(time);   //先更新数据，在设置时间
            }
            // Started after every update, including one where the carousel data was unchanged.
            mBannerView.start();
        } else {
            removeBanner();
        }
    }


    /**
     * Tears down the carousel and nulls all three references, so the next addBanner inflates a
     * fresh header. Errors while destroying or removing are swallowed, and the references are
     * cleared either way.
     */
    protected void removeBanner() {
        try {
            if (mBannerLy != null) {
                mBannerView.destroy();
                mListView.removeHeaderView(mBannerLy);
            }
        } catch (Exception e) {
        }
        mBannerLy = null;
        mBannerView = null;
        mBannerAdapter = null;
    }

    /**
     * 根页面显示状态变化时启停轮播
     */
    public void rootFragmentVisibilityChanged(boolean isVisibleToUser) {
        // Does nothing to the carousel while none is shown. The login tip is still checked on
        // becoming visible.
        if (mBannerLy != null && mBannerView != null) {
            if (isVisibleToUser) {
                mBannerView.start();
            } else {
                mBannerView.stop();
            }
        }
        if (isVisibleToUser) {
            hideLoginTip();
        }
    }

    /**
     * Wires up the list, the header row, adapter callbacks, the error view, scroll handling and
     * the login tip. Runs on every onCreateView. The weather row is added as a header before
     * setAdapter and starts hidden.
     */
    private void initView(LayoutInflater inflater) {
        mListView = (XListView) mRootView.findViewById(R.id.newsListView);
        mListView.setPullRefreshEnable(this);
        mNewsList = new ArrayList<>();
        mAdapter = new NewsListForGoogleAdAdapter(getActivity(), mNewsList);
        mAdapter.setGoogleViewMap(adViewMap);

        // Row dates are shown on every channel except cid 0.
        mAdapter.setShowDate(mCid != 0);

        mWeatherExchangeRow = inflater.inflate(R.layout.news_list_weather_forex, null);
        mClientNameView = (TextView) mWeatherExchangeRow.findViewById(R.id.rate_client_name);
        //添加图标
        mRateImageView = (ImageView) mWeatherExchangeRow.findViewById(R.id.iv_rate_icon);

        mExchangeRateView = (TextView) mWeatherExchangeRow.findViewById(R.id.exchangeRate);
        mExchangeRateNameView = (TextView) mWeatherExchangeRow.findViewById(R.id.exchangeRateText);
        mWeatherExchangeRow.setVisibility(View.GONE);
        mListView.addHeaderView(mWeatherExchangeRow);

        mListView.setAdapter(mAdapter);

        mAdapter.setPosition(mPosition);

        // Google ad clicks reported by the adapter are tracked and sent to the server the same way
        // as onAdOpened in addBannerAds.
        mAdapter.setOnGoogleAdClickListener(new OnGoogleAdClickListener() {
            @Override
            public void onAdClick(Object object) {
                Log.e("adView","---------------------------onAdClick---------------------------1");
                NewsItem newsItem = (NewsItem) object;
                List<CommonData> commonDataList = constructClickData(newsItem);
                saveTrackingData(commonDataList, null);
                sendAdClickRequest(Integer.parseInt(newsItem.getAd_id()));
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //增加间隔时间
                long currentTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted tap are dropped. lastClickTime is
                // updated for every tap that passes this check, header taps included.
                if (currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;
                // The adapter from adapterView includes the headers, so header rows give null
                // here and are skipped.
                NewsItem newsItem = (NewsItem) adapterView.getAdapter().getItem(i);
                if (newsItem == null) {
                    return;
                }
                if (newsItem != null) {
                    newsItem.setIsRead(1);
                }
                mAdapter.notifyDataSetChanged(); //每次点击都需要刷新一下列表
                //点击都需要把页面类型点亮相
                List<CommonData> commonDataList = constructClickData(newsItem);
                saveTrackingData(commonDataList, null);
                // The row id l, cast to int, becomes the listPosition extra for the detail page.
                // onActivityResult later hands that value to mAdapter.updateItem.
                jumpToDiffActivity(newsItem,(int)l);
            }
        });

        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);

        mNetworkErrorView = (LinearLayout) mRootView.findViewById(R.id.network_error_bg);
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view: shows the progress bar, reloads the weather row and
                // requests the first page again.
                displayProgressBar();
                updateWeather();
                mNetworkErrorView.setVisibility(View.GONE);
                refreshNewsList();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);

        mAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDelete(Object object) {
                // The item is removed, and the adViewMap keys after it shift down by one.
                if (mNewsList.contains(object)) {
                    int index = mNewsList.indexOf(object);
                    mNewsList.remove(object);
                    // Example: deleting index 3 with ad keys {1, 3, 5} keeps 1, drops 3 and moves
                    // 5 to 4.
                    HashMap<Integer, View> shifted = new HashMap<>();
                    for (Integer key : adViewMap.keySet()) {
                        if (key < index) {
                            shifted.put(key, adViewMap.get(key));
                        } else if (key > index) {
                            shifted.put(key - 1, adViewMap.get(key));
                        }
                    }
                    adViewMap.clear();
                    adViewMap.putAll(shifted);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Video taps follow the row-tap path, but without the debounce and with no list position
        // sent.
        mAdapter.setVideoClickListener(new OnVideoActionListener() {
            @Override
            public void onVideoClick(NewsItem item) {
                if (item != null) {
                    item.setIsRead(1);
                }
                mAdapter.notifyDataSetChanged(); //每次点击都需要刷新一下列表
                //点击都需要把页面类型点亮相
                List<CommonData> commonDataList = constructClickData(item);
                saveTrackingData(commonDataList, null);
                jumpToDiffActivity(item, -1);
            }
        });

        // The adapter receives the music volume as it is at view creation, read the same way as
        // currentVolem.
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAdapter.setCurrentVolum(streamVolume);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Autoplay runs only when scrolling stops on an active connection whose
                        // type name is WIFI. On other networks nothing is started or released
                        // here.
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        ConnectivityManager cManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = cManager.getActiveNetworkInfo();
                        if (info != null && info.isConnectedOrConnecting()) {
                            if (info.getTypeName().equals("WIFI")) {
                                autoPlayVideo(view);
                            }
                        }
                        break;
                    // 正在滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    // 甩动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The counters are only updated when the first visible row or either count
                // changes.
                if (firstVisible == firstVisibleItem && visibleCount == visibleItemCount && totalCount == totalItemCount) {
                    return;
                }
                firstVisible = firstVisibleItem;
                visibleCount = visibleItemCount;
                totalCount = totalItemCount;
                Log.e("videoTest", "totalCount = " + totalCount + " , firstVisiblePos  =  " + firstVisible + " , visibleItemCount =  " + visibleCount);
            }
        });

        mLoginTipRl = (RelativeLayout) mRootView.findViewById(R.id.login_tip_rl);
        mLoginTipIv = (ImageView) mRootView.findViewById(R.id.login_tip_iv);
        mLoginTipTv = (TextView) mRootView.findViewById(R.id.login_tip_tv);
        mLoginTipBt = (TextView) mRootView.findViewById(R.id.login_tip_bt);
        // An empty listener still makes the tip clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        mLoginTipRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLoginTipBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startActivityForFragment(News2Fragment.this, getActivity(), -1);
            }
        });
        // The tip is offered only on channel 0, to a logged-out user, while the guide is not
        // showing, and at most once a day: the stored date is compared with today's yyyy-MM-dd
        // string. The host must be NewMainActivity, otherwise the cast throws.
        if (mCid == 0 && !UserUtils.isUserlogin() && !((NewMainActivity) getActivity()).isGuideShow()
                && !SharedUtils.getLoginTipTime(getContext()).equals(getTime())) {
            // If the config already holds tip data, the tip is shown now. Otherwise update() shows
            // it when the config observer fires.
            if (ConfigData.getInstance().isLoginTipUpdate()) {
                LoginTipBean loginTipBean = ConfigData.getInstance().getLoginTipBean();
                updateLoginTip(loginTipBean);
            } else {
                ConfigData.getInstance().addLoginTipObserver(this::update);
            }
        }
    }

    /**
     * Today's date in the device's default time zone, formatted yyyy-MM-dd. It is the once-a-day
     * key for the login tip.
     */
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Observer callback for the login-tip config. It shows the tip and then clears the observers,
     * so it runs once.
     */
    @Override
    public void update(String msgType, Object data) {
        LoginTipBean loginTipBean = (LoginTipBean) data;
        updateLoginTip(loginTipBean);
        ConfigData.getInstance().clearLoginTipObserver();
    }


    public void hideLoginTip() {
        // Only channel 0 shows the tip, and here it is hidden only after the user has logged in. A
        // logged-out user keeps seeing it until its timer runs out.
        if (mCid == 0 && mLoginTipRl.getVisibility() == View.VISIBLE && UserUtils.isUserlogin()) {
            mLoginTipRl.setVisibility(View.GONE);
        }
    }

    /**
     * Records today's date before showing the tip, so it is not offered again the same day even if
     * showing it throws. The tip hides itself after getTime() seconds: a value of 5 posts the hide
     * 5000 ms later. A null bean just hides the tip, and any exception is swallowed.
     */
    public void updateLoginTip(LoginTipBean loginTipBean) {
        try {
            if (loginTipBean != null) {
                SharedUtils.setLoginTipTime(getContext(), getTime());
                mLoginTipRl.setVisibility(View.VISIBLE);
                mLoginTipTv.setText(loginTipBean.getMessage());
                Glide.with(getContext()).load(loginTipBean.getLogo()).into(mLoginTipIv);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mLoginTipRl.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                    }
                }, loginTipBean.getTime() * 1000L);
            } else {
                mLoginTipRl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks the visible child views, header rows included, counted by visibleCount. It starts the
     * first player whose whole height is on screen. Every player reached on the way mutes the
     * music stream first, even one that is only partly visible. After handling the first fully
     * visible player the method returns; if none is fully visible, all videos are released.
     */
    void autoPlayVideo(AbsListView view) {
        Log.e("videoTest", "firstVisiblePos  =  " + firstVisible + "visibleItemCount =  " +
                visibleCount);
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null) {
                if (view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                    //每次开始静音
                    silentSwitchOn();
                    final JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoplayer);
                    // Fully visible means the local visible rect spans the whole player: top 0 and
                    // bottom equal to its height. A player clipped at the top or bottom is
                    // skipped.
                    Rect rect = new Rect();
                    jcVideoPlayerStandard.getLocalVisibleRect(rect);
                    int videoheight3 = jcVideoPlayerStandard.getHeight();
                    Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight3 + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                    //在当前视图
                    if (rect.top == 0 && rect.bottom == videoheight3) {
                        // Only players in state 0 or 7 are started. A fully visible player in any
                        // other state is left as it is but still ends the search.
                        if (jcVideoPlayerStandard.currentState == 0 || jcVideoPlayerStandard.currentState == 7) {
                            Log.e("videoTest", jcVideoPlayerStandard.currentState + "======================performClick======================");
                            jcVideoPlayerStandard.startButton.performClick();
                            // The listener is registered through the class rather than through
                            // this player. Event type 8 mutes the stream again, events with screen
                            // 1 stop there, and type 7 restores the saved volume.
                            JCVideoPlayerStandard.setJcBuriedPoint(new JCBuriedPoint() {

                                @Override
                                public void onEvent(int type, String url, int screen, Object... objects) {
                                    if (type == 8) {
                                        silentSwitchOn();
                                    }

                                    if (screen == 1)
                                        return;
                                    if (type == 7) {//观察全屏事件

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
        }
        // Reached only when no fully visible player was found among the visible children.
        JCVideoPlayer.releaseAllVideos();
    }

    //开始静音
    private void silentSwitchOn() {
        // Sets the music stream to 0 with no flags, so no volume UI appears, and records that
        // autoplay did it.
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mMutedByAutoPlay = true;
        }
    }

    //重置静音,把之前得还原
    private void silentreSetSwitchOn() {
        // Puts back the volume saved in onCreateView and clears the mute flag that onPause checks.
        Log.e("yy", "currentVolem======" + currentVolem);
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolem, 0);
            mMutedByAutoPlay = false;
        }
    }

    /**
     * The first call shows the cached list for this channel at once and then calls startRefresh on
     * the list. Every later call skips the cache and requests page 1 directly. Pull-to-refresh is
     * registered again on each call.
     */
    private void initComponent() {
        mListView.setPullRefreshEnable(this);
        updateWeather();
        if (!mLoadCache) {
            mLoadCache = true;
            String date = DateTimeUtil.getDate();
            mListView.setRefreshTime(date);
            List<NewsItem> lastNewsList = CacheUtils.getNewsListFromCache(mCid);
            DataUtil.updateNewsList(lastNewsList);
            // mNewsList is normally created by initView, so this branch matters only if it is
            // still null. The new list is passed to the adapter with setList.
            if (mNewsList == null) {
                mNewsList = new ArrayList<>();
                ArrayList<NewsItem> list = (ArrayList<NewsItem>) mNewsList;
                mAdapter.setList(list);
            }
            mNewsList.clear();
            if (lastNewsList != null) {
                mNewsList.addAll(lastNewsList);
                // is_refresh starts true, so on this first load the ad-view map is rebuilt from
                // scratch for the cached rows.
                addBannerAds(is_refresh);
            }
            mAdapter.notifyDataSetChanged();
            mListView.startRefresh();
        } else {
            mListView.NotRefreshAtBegin();
            refreshNewsList();
        }
    }

    /**
     * Ad video details that jumpToDiffActivity copies here just before calling jumpDetailActivity.
     * jumpDetailActivity reads them when an app-scheme link opens a news page.
     */
    int isVideo = 0;
    String vieoUrl = "";
    String adPic = "";

    /**
     * Chooses the target screen for a tapped item in this order: an outlink object, then an ad or
     * ad video, then a type-1 common video with a URL, then plain news or a topic list. Only news
     * detail is started for a result, and p is sent as listPosition when it is 0 or more. Any
     * exception, such as a null content object, ends the method without opening anything.
     */
    public void jumpToDiffActivity(NewsItem newsItem, int p) {
        if (newsItem == null) {
            return;
        }
        try {
            NewsListOutlink outlink = newsItem.getOutlink();
            Intent intent = new Intent();
            if (outlink != null && !outlink.equals("")) {
                String outlink_url = outlink.getUrl();
                int outlink_aid = outlink.getAid();
                String outlink_tid = outlink.getTid();
                String outlink_cid = outlink.getCid();
                String outlink_vid = outlink.getVid();
                int outlink_topicId = outlink.getTopic_id();
                // Within an outlink the first match wins. A non-empty URL opens the web view, and
                // a non-zero aid opens news detail. After that, tid, cid, topic id and vid values
                // other than "0" or 0 pick the category, topic detail, topic list and short-video
                // screens.
                if (outlink_url != null && !outlink_url.equals("")) {
                    intent.setClass(getContext(), WebviewActivity.class);
                    intent.putExtra("url", outlink_url);
                    intent.putExtra("title", newsItem.getTitle());
                } else if (outlink_aid != 0) {
                    // Before the content object is sent, the item's title, date and type fields
                    // and the list's style and script are written into it, so the detail page
                    // receives them together with the content.
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("aid", outlink_aid);
                    intent.putExtra("mPosition", String.valueOf(mPosition));  //记录是哪个板块点进去的
                    intent.putExtra("pageType", "C");  //记录是去详情页去是统计图文的
                    //三级分类
                    newsItem.getContentAry().setTitle(newsItem.getTitle());
                    newsItem.getContentAry().setPubdate(newsItem.getPubdate());
                    newsItem.getContentAry().setType_1(newsItem.getType_1());
                    newsItem.getContentAry().setType_2(newsItem.getType_2());
                    newsItem.getContentAry().setType_3(newsItem.getType_3());
                    newsItem.getContentAry().setType_4(newsItem.getType_4());
                    //这2个参数需要放在新闻对象里面
                    newsItem.getContentAry().setStyle(mNewsStyle);
                    newsItem.getContentAry().setScript(mNewsScript);
                    intent.putExtra("NewsContent", newsItem.getContentAry());
                    if (p >= 0) {
                        intent.putExtra("listPosition", p);
                    }
                    // Only news detail is started for a result (ACTIVITY_RESULT_UPDATE_ITEM). All other
                    // targets use plain startActivity.
                    startActivityForResult(intent, NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM);
                    return;
                } else {
                    if (!outlink_tid.equals("0")) {
                        intent.setClass(getContext(), CategoryContentActivity.class);
                        intent.putExtra("tid", outlink_tid);
                    } else if (!outlink_cid.equals("0")) {
                        intent.putExtra("tid", outlink_cid);
                        intent.setClass(getContext(), TopicDetailActivity.class);
                    } else if (outlink_topicId != 0) {
                        intent.setClass(getContext(), TopicListActivity.class);
                        intent.putExtra("name", newsItem.getTopic_name());
                        intent.putExtra("topic_id", outlink_topicId);
                    } else if (!outlink_vid.equals("0")) {
                        intent.setClass(getContext(), ShortVideoActivity.class);
                        // The short-video screen gets a one-item info list with an empty video id.
                        // The vid itself goes in the tid extra.
                        List<ShortVideoInfo> txLiveList = new ArrayList<>();
                        ShortVideoInfo data = new ShortVideoInfo();
                        data.setVideoId("");
                        txLiveList.add(data);
                        intent.putExtra("txlive_info_list", (Serializable) txLiveList);
                        intent.putExtra("txlive_info_position", 0);
                        intent.putExtra("tid", outlink_vid);
                    }
                }
            } else if (newsItem.getIsAds() == 1 || newsItem.getIsAdVideo() == 1) {
                String url = newsItem.getUrl();
                // The ad click is counted before the URL is checked, so an ad with no URL is still
                // counted.
                if (!TextUtils.isEmpty(newsItem.getAd_id())) {
                    GlobalInfo.getInstance().clickAds(newsItem.getAd_id());
                }
                if (TextUtils.isEmpty(url)) return;
                // App-scheme links are routed by jumpDetailActivity. The video fields are stored
                // first because that method reads them.
                if (url.startsWith("yeeyiapp://")) {
                    isVideo = newsItem.getIsAdVideo();
                    vieoUrl = newsItem.getVideourl();
                    adPic = newsItem.getAd_pic();
                    jumpDetailActivity(url);
                    return;
                }
                // Ad videos open WebActivity with the video URL and cover picture. Other ads open
                // WebviewActivity.
                intent.putExtra("url", url);
                intent.putExtra("share", newsItem.getShare());
                intent.putExtra("title", newsItem.getTitle());
                intent.putExtra("isvideo", newsItem.getIsAdVideo());
                //开始跳转地址
                if (newsItem.getIsAdVideo() == 1) {
                    //需要把视频数据传递过去
                    intent.putExtra("videourl", newsItem.getVideourl());
                    intent.putExtra("adpic", newsItem.getAd_pic());
                    intent.setClass(getContext(), WebActivity.class);
                } else {
                    intent.setClass(getContext(), WebviewActivity.class);
                }
            } else if (newsItem.getIsCommonVideo() == 1 && newsItem.getVideoType() == 1 && newsItem.getVideoUrl() != null) {
                // Only common videos of type 1 with a non-null URL open the video detail screen.
                // Other video items fall through to the news/topic branch.
                intent.putExtra("newsTitle", newsItem.getTitle());
                intent.putExtra("newsDate", newsItem.getDate());
                intent.putExtra("newsContent", newsItem.getDescription());
                intent.putExtra("aid", newsItem.getAid());
                intent.putExtra("mName", mName);
                intent.putExtra("mPosition", String.valueOf(mPosition));  //记录是哪个板块点进去的
                intent.putExtra("pageType", "C");  //记录是去详情页去是统计图文的

                intent.putExtra("url", newsItem.getVideoUrl());
                intent.putExtra("videoPic", newsItem.getVideoPic());
                intent.setClass(getContext(), YoutubeDetailActivity.class);
            } else {
                //资讯类型
                if (newsItem.getIsNews() != 0) {
                    // Any non-zero isNews opens news detail; zero opens the topic list for the
                    // item's topic id.
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("aid", newsItem.getAid());
                    intent.putExtra("mName", mName);
                    //三级分类
                    newsItem.getContentAry().setTitle(newsItem.getTitle());
                    newsItem.getContentAry().setPubdate(newsItem.getPubdate());
                    newsItem.getContentAry().setType_1(newsItem.getType_1());
                    newsItem.getContentAry().setType_2(newsItem.getType_2());
                    newsItem.getContentAry().setType_3(newsItem.getType_3());
                    newsItem.getContentAry().setType_4(newsItem.getType_4());
                    //这2个参数需要放在新闻对象里面
                    newsItem.getContentAry().setStyle(mNewsStyle);
                    newsItem.getContentAry().setScript(mNewsScript);
                    intent.putExtra("NewsContent", newsItem.getContentAry());
                    intent.putExtra("mPosition", String.valueOf(mPosition));  //记录是哪个板块点进去的
                    intent.putExtra("pageType", "C");  //记录是去详情页去是统计图文的
                    if (p >= 0) {
                        intent.putExtra("listPosition", p);
                    }
                    startActivityForResult(intent, NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM);
                    return;
                } else {
                    intent.setClass(getContext(), TopicListActivity.class);
                    intent.putExtra("topic_id", newsItem.getTopic_id());
                    intent.putExtra("name", newsItem.getTopic_name());
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }


    /**
     * XListView callbacks for pulling up and down. Each sends one request, whose result lands in
     * mCallbackNewsList.
     */
    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        loadMoreNewsList();
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        refreshNewsList();
    }

    /**
     * Requests the weather/rate row for the stored weather city and this channel. The result goes
     * to mCallbackWeather.
     */
    private void updateWeather() {
        RequestManager.getInstance().getWeatherRateRequest(mCallbackWeather, SharedUtils.getWeatherCity(getActivity()), mCid);
    }

    /**
     * Resets paging and asks for the first 20 items. The search id comes from the global keyword
     * stored by the last refresh, or "0" if there is none. Load more is re-enabled here in case an
     * empty page had disabled it.
     */
    private void refreshNewsList() {
        is_refresh = true;
        mLastStartTopicId = 0;
        mLastStartAid = 0;
        mPageId = 1;
        String searchId = GlobalInfo.getInstance().getNewsKeyword() != null ? GlobalInfo.getInstance().getNewsKeyword().getSearchId() : "0";
        mListView.setPullLoadEnable(this);
        RequestManager.getInstance().newsListRequest(mCallbackNewsList, 20, mCid, mLastStartTopicId, mLastStartAid, searchId, mPageId, SharedUtils.getCityValue(getActivity()));
    }

    /**
     * Scans the whole current list to set the cursors, then asks for the next page of 20 with
     * search id "0".
     */
    private void loadMoreNewsList() {
        is_refresh = false;
        if (mNewsList.size() > 0) {
            for (int i = 0; i < mNewsList.size(); i++) {
                NewsItem newsItem = mNewsList.get(i);
                if (newsItem.getIsNews() == 1 && newsItem.getIsHot() == 0 && newsItem.getIsTop() == 0) {
                    int t = mNewsList.get(i).getOrderid();
                    // Keeps the smallest non-zero orderid, and takes any value while the cursor is
                    // 0. Example: orderids 5, 0, 3 give 5, then 5 (the 0 is skipped), then 3. The
                    // cursor carries over between load mores until a refresh resets it, so once it
                    // is non-zero it can only move down.
                    if (t != 0 && t < mLastStartAid || mLastStartAid == 0)
                        mLastStartAid = t;
                }
                if (newsItem.getIsNews() == 0 && newsItem.getIsAds() != 1) {
                    int t = mNewsList.get(i).getId();
                    // The same rule, applied to item ids, sets the topic cursor from rows that are
                    // neither news nor ads.
                    if (t != 0 && t < mLastStartTopicId || mLastStartTopicId == 0)
                        mLastStartTopicId = t;
                }
            }
        }
        // The page number is not rolled back when a request fails; each load-more call advances it
        // by one.
        mPageId++;
        RequestManager.getInstance().newsListRequest(mCallbackNewsList, 20, mCid, mLastStartTopicId, mLastStartAid, "0", mPageId, SharedUtils.getCityValue(getActivity()));
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Fills the header row from a weather response. Each field is set only when non-empty, so an
     * empty value keeps what the row already shows. The click handler is installed only when a URL
     * is present. Errors are printed, and the row is laid out again in every case.
     */
    public void updateWeatherRate(final WeatherRateBean weatherRate) {
        try {
            if (!TextUtils.isEmpty(weatherRate.getFroms())) {
                mClientNameView.setText(weatherRate.getFroms());
            }
            if (!TextUtils.isEmpty(weatherRate.getPic())) {
                ImageUtils.setImageView(getActivity(), weatherRate.getPic(), R.drawable.ic_exchange, mRateImageView);
            }
            if (!TextUtils.isEmpty(weatherRate.getUrl())) {
                mWeatherExchangeRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<CommonData> commonDataList = constructClickData();
                        saveTrackingData(commonDataList, null);  //天气跳转只有在有url的时候才会有值
                        if (!TextUtils.isEmpty(weatherRate.getAd_id())) {
                            GlobalInfo.getInstance().clickAds(weatherRate.getAd_id());
                        }
                        // App-scheme URLs go through jumpDetailActivity. Any other URL opens in
                        // the web view together with the share data.
                        if (weatherRate.getUrl().startsWith("yeeyiapp://")) {
                            jumpDetailActivity(weatherRate.getUrl());
                        } else {
                            Intent intent = new Intent(getContext(), WebviewActivity.class);
                            intent.putExtra("url", weatherRate.getUrl());
                            intent.putExtra("share", weatherRate.getShare());
                            startActivity(intent);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(weatherRate.getCurrency_desc())) {
                mExchangeRateNameView.setText(weatherRate.getCurrency_desc());
            }
            if (!TextUtils.isEmpty(weatherRate.getRate())) {
                mExchangeRateView.setText(weatherRate.getRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWeatherExchangeRow.requestLayout();
        }
    }

    /**
     * Stops both the refresh and load-more indicators. The error view appears only when there is
     * nothing to show, so cached or earlier rows stay visible after a failure. mLoadData goes
     * false, so the next show of the page runs initComponent again.
     */
    private void refreshFailedList(boolean forceNotify) {
        mListView.stopRefresh(DateTimeUtil.getDate());
        mListView.stopLoadMore();
        if (mNewsList == null || mNewsList.isEmpty()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
        mLoadData = false;
    }

    /**
     * Pairs page-start and page-end analytics calls: stopMob reports an end only after a startMob.
     */
    private boolean mStartMob = false;

    /**
     * Reports the page start under the channel name and resumes the carousel if one is shown.
     */
    public void startMob() {
        String name = "新闻-" + mName;
        MobclickAgent.onPageStart(name);
        Log.d("lhu", "news===>startMob" + name);
        if (mBannerView != null) {
            mBannerView.start();
        }
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            String name = "新闻-" + mName;
            MobclickAgent.onPageEnd(name);
            Log.d("lhu", "news===>stopMob" + name);
            if (mBannerView != null) {
                mBannerView.stop();
            }
            mStartMob = false;
        }
    }

    private long lastClickTime = 0;

    /**
     * Visibility hints from the host drive the analytics page tracking and the carousel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startMob();
        } else {
            stopMob();
        }
    }

    /**
     * Routes an app-scheme link by its act and id query parameters. A link missing either
     * parameter, or with an unknown act, does nothing. For getNewsContent the id must be numeric,
     * because Integer.valueOf throws otherwise.
     */
    private void jumpDetailActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            //根据链接中的 act 和 id 参数跳转
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String tid = uri.getQueryParameter("id");

            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(tid)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("aid", Integer.valueOf(tid));
                    intent.putExtra("isvideo", isVideo);
                    intent.putExtra("mPosition", String.valueOf(mPosition));  //记录是哪个板块点进去的
                    intent.putExtra("pageType", "C");  //记录是去详情页去是统计图文的
                    if (isVideo == 1) {
                        //需要把视频数据传递过去
                        intent.putExtra("videourl", vieoUrl);
                        intent.putExtra("adpic", adPic);
                    }
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mActivity, CategoryContentActivity.class);
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(mActivity, MandateContentActivity.class);
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The video player gets the back press first. Only when it declines does the base class handle
     * it.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Leaving the page stops all videos and restores the volume if autoplay had muted it.
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (mMutedByAutoPlay) {
            silentreSetSwitchOn();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the login-tip observer, which initView may have registered, before the fragment
        // goes away.
        ConfigData.getInstance().clearLoginTipObserver();
        super.onDestroy();
        try {
            JCVideoPlayer.releaseAllVideos();
        }catch (Exception e){

        }
    }

    /**
     * Results of ad-click reports are ignored, whether they succeed or fail.
     */
    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
        }
    };


    /**
     * Reports one ad click by its numeric ad id. Callers parse the id themselves, so a non-numeric
     * id throws before this method is reached.
     */
    private void sendAdClickRequest(int aid) {
        RequestManager.getInstance().adClickRequest(adClickCallBack, aid);
    }
}
