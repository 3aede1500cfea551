/*
 * Shows one channel's hot comments as a paged list under a weather and exchange-rate header row.
 * Becoming visible calls initComponent, which requests the weather row and shows cached comments
 * before asking the list to refresh. Refresh and load-more both call hotComment with the shared
 * page counter and the is_refresh flag, and mCallbackNewsList replaces or appends rows in the list
 * the adapter also holds, then caches the whole list under the channel id. Visibility changes also
 * record enter and leave timestamps and start or end analytics page timing.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.HotCommentAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.HotCommentBean;
import com.evberen.yeeyiandroidapp.network.model.WeatherRateBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself as the list's refresh and load-more listener and as the adapter's callback for
 * opening sub-comment screens.
 */
public class HotCommentFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore,HotCommentAdapter.OnHotItemClickListener{
    private String TAG = "热评频道";

    private XListView mListView;
    private HotCommentAdapter mAdapter;
    private ProgressBar mProgressBar;
    private LinearLayout mNetworkErrorView;

    /**
     * Last weather/rate response whose status was 0, kept when the header row is filled.
     */
    private WeatherRateBean mWeatherRateBean;
    /**
     * Backing list shared by reference with the adapter, so clearing or appending here shows up
     * after notifyDataSetChanged; refresh replaces its contents and load-more appends.
     */
    private List<HotCommentBean.CommentList> mNewsList;

    /**
     * Defaults to 1 when no arguments are set, and is sent as a string extra to the news detail
     * screen.
     */
    public int mPosition = 1;
    private View mWeatherExchangeRow;
    private ImageView mRateImageView;
    private TextView mClientNameView;
    private TextView mExchangeRateView;
    private TextView mExchangeRateNameView;
    int currentVolem;
    private CircleImageView mClientImageView;
    /**
     * Set true when a list response arrives while the activity is alive, and set back to false by
     * refreshFailedList, so a later visibility change tries initComponent again.
     */
    private boolean mLoadData = false;
    /**
     * Read when a response arrives to choose between replacing the list (refresh) and appending to
     * it (load-more).
     */
    private boolean is_refresh = true;
    /**
     * Makes the cache read and startRefresh happen once per instance; later initComponent calls
     * refresh directly.
     */
    private boolean mLoadCache = false;
    /**
     * Next page to request: refresh resets it to 1 and each non-empty response adds one, so a
     * refresh loads page 1 and leaves 2, and the following load-more loads page 2 and leaves 3.
     */
    private int page = 1;
    private int mCid;//频道id
    private String mName;

    public HotCommentFragment() {

    }

    /**
     * The argument keys written here must match those read in onCreate.
     */
    public static HotCommentFragment newInstance(int channelId, String channelName, int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("cid", channelId);
        arguments.putString("name", channelName);
        arguments.putInt("position", position);

        HotCommentFragment fragment = new HotCommentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: channel id 0, null name, position 1.
        if (getArguments() != null) {
            mCid = getArguments().getInt("cid");
            mName = getArguments().getString("name");
            mPosition = getArguments().getInt("position");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        initView(inflater);

        // Reads the music stream volume once, when the view is created.
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        currentVolem = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        return mRootView;
    }


    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Timestamps are in whole seconds since the epoch.
        if (!visible) {//相对于另一个fm ,visible为false,代表离开了
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            Log.e(TAG, "onVisibilityChanged : " + visible + " , position : " + mPosition);
        } else {
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;

            // Data is loaded only when the tab is actually shown, and loading is retried each time
            // it is shown again until a response keeps mLoadData true.
            if (!isLoadData()) {
                //当主顶部的tab被滑动到此，判断一下条件为false(未被初始化过)，则去加载数据。其避免初始化加载到了visible为false的框
                initComponent();
            }
        }

        super.onVisibilityChanged(visible);
    }

    private final int ACTIVITY_REQUEST_CODE_COLUMN = 0x100;
    private final int ACTIVITY_REQUEST_CODE_COMMENT = 0x1101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTIVITY_REQUEST_CODE_COLUMN) {
            // Activity.RESULT_OK is -1, so this branch includes RESULT_OK; any negative result
            // triggers the list's refresh.
            if (resultCode < 0) {
                mListView.startRefresh();
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE_COMMENT) {
            // RESULT_OK only redraws rows that may have changed in place; result 1 reloads from
            // page 1.
            if (resultCode == Activity.RESULT_OK) {
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 1) {
                refreshNewsList();
            }
        }
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    public int getCid() {
        return mCid;
    }

    public int getPosition() {
        return mPosition;
    }

    public void initList() {
        initComponent();
    }


    private void initView(LayoutInflater inflater) {
        // List View
        mListView = (XListView) mRootView.findViewById(R.id.newsListView);
        // Registers this fragment as the pull-to-refresh listener, so the list's refresh reaches
        // onRefresh.
        mListView.setPullRefreshEnable(this);
        mNewsList = new ArrayList<HotCommentBean.CommentList>();
        // The adapter gets the same list instance, and a method reference that routes row clicks
        // to onStartNewsSubCommentsListActivity.
        mAdapter = new HotCommentAdapter(getActivity(), mNewsList,this::onStartNewsSubCommentsListActivity);
        //汇率
        mWeatherExchangeRow = inflater.inflate(R.layout.news_list_weather_forex, null);
        mClientNameView = (TextView) mWeatherExchangeRow.findViewById(R.id.rate_client_name);
        mRateImageView = (ImageView) mWeatherExchangeRow.findViewById(R.id.iv_rate_icon);
        mExchangeRateView = (TextView) mWeatherExchangeRow.findViewById(R.id.exchangeRate);
        mExchangeRateNameView = (TextView) mWeatherExchangeRow.findViewById(R.id.exchangeRateText);
        mWeatherExchangeRow.setVisibility(View.GONE);

        mListView.addHeaderView(mWeatherExchangeRow);
        mListView.setAdapter(mAdapter);

        // Progress Bar
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);

        // Error View
        mNetworkErrorView = (LinearLayout) mRootView.findViewById(R.id.network_error_bg);
        // Retry starts over: shows the spinner, requests the weather row and page 1 again, and
        // hides the error view.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                updateWeather();
                mNetworkErrorView.setVisibility(View.GONE);
                refreshNewsList();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);
    }

    private void initComponent() {
        // Registers the refresh listener again before any refresh starts.
        mListView.setPullRefreshEnable(this);
        // Update the weather and exchange rate
        updateWeather();

        // On the first call cached rows appear at once and startRefresh asks the list to run its
        // refresh, which reaches onRefresh; on later calls the list skips its starting refresh and
        // page 1 is requested directly.
        if (!mLoadCache) {
            mLoadCache = true;
            String date = DateTimeUtil.getDate();
            mListView.setRefreshTime(date);
            List<HotCommentBean.CommentList> beans = CacheUtils.getHotCommentListFromCache(mCid);
            // Recreates the list and hands it to the adapter if it is missing, so the fragment and
            // adapter keep sharing one list.
            if (mNewsList == null) {
                mNewsList = new ArrayList<HotCommentBean.CommentList>();
                mAdapter.setList(mNewsList);
            }
            mNewsList.clear();
            if (beans != null) {
                mNewsList.addAll(beans);
            }
            mAdapter.notifyDataSetChanged();
            mListView.startRefresh();
        } else {
            //加载最新
            mListView.NotRefreshAtBegin();
            refreshNewsList();
        }
    }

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

    private RequestCallback<WeatherRateBean> mCallbackWeather = new RequestCallback<WeatherRateBean>() {

        @Override
        public void onResponse(Call<WeatherRateBean> call, Response<WeatherRateBean> response) {
            super.onResponse(call, response);
            // Drops responses that arrive after the activity is gone or finishing, since the views
            // may no longer be usable.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Status 0 marks success; any other result removes the header row when the list counts
            // more than one header, otherwise the row keeps its earlier visibility.
            if (response.body() != null && response.body().getStatus() == 0) {
                mWeatherExchangeRow.setVisibility(View.VISIBLE);
                mWeatherRateBean = response.body();
                updateWeatherRate(response.body());
            } else {
                if (mListView.getHeaderViewsCount() > 1) {
                    mListView.removeHeaderView(mWeatherExchangeRow);
                }
            }
        }

        @Override
        public void onFailure(Call<WeatherRateBean> call, Throwable throwable) {

        }
    };
    /**
     * Serves both refresh and load-more; is_refresh is read at response time to tell them apart.
     */
    private RequestCallback<HotCommentBean> mCallbackNewsList = new RequestCallback<HotCommentBean>() {
        @Override
        public void onResponse(Call<HotCommentBean> call, Response<HotCommentBean> response) {
            super.onResponse(call, response);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            hideProgressBar();
            // Stays true only when the body has status 0; the failure path below sets it back to
            // false.
            mLoadData = true;

            if (response.body() != null && response.body().getStatus() == 0) {
                List<HotCommentBean.CommentList> list = response.body().getCommentList();
                // Script and style are taken from every successful response, even one with no
                // rows.
                mAdapter.setNewsScript(response.body().getScript());
                mAdapter.setNewsStyle(response.body().getStyle());
                // An empty page ends the paging: the footer stops and load-more is disabled with
                // an end message until refreshNewsList enables it again.
                if (list != null && !list.isEmpty()) {
                    if (is_refresh) {
                        mNewsList.clear();
                        mNewsList.addAll(list);

                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh(DateTimeUtil.getDate());
                        // Saves the whole accumulated list, not just the new page, under this
                        // channel id.
                        CacheUtils.saveHotCommentListToCache(mNewsList, mCid);
                    } else {
                        mNewsList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopLoadMore();
                        CacheUtils.saveHotCommentListToCache(mNewsList, mCid);
                    }
                    page++;
                } else {
                    mListView.stopLoadMore();
                    mListView.disablePullLoadShowEnd("已经全部加载完毕");
                }
            } else {
                // A bad status is reported with false, and a transport failure in onFailure with
                // true.
                refreshFailedList(false);
            }

        }

        @Override
        public void onFailure(Call<HotCommentBean> call, Throwable throwable) {
            super.onFailure(call, throwable);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            hideProgressBar();
            refreshFailedList(true);
        }
    };

    /**
     * City id comes from shared preferences, and the channel id goes with the request.
     */
    private void updateWeather() {
        String cityId = SharedUtils.getWeatherCity(getActivity());
        RequestManager.getInstance().getWeatherRateRequest(mCallbackWeather, cityId, mCid);
    }

    private void refreshNewsList() {
        is_refresh = true;
        page = 1;
        mListView.setPullLoadEnable(this);
        // Requests 20 items per page; load-more is enabled again here in case an empty page
        // disabled it.
        RequestManager.getInstance().hotComment(mCallbackNewsList, page, 20);
    }

    private void loadMoreNewsList() {
        is_refresh = false;
        // Sends the current page unchanged; it advances only when the response holds rows.
        RequestManager.getInstance().hotComment(mCallbackNewsList, page, 20);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Each field is written only when non-empty, so older text and the default icon stay in place;
     * requestLayout in finally runs even if an exception is caught.
     */
    public void updateWeatherRate(final WeatherRateBean bean) {
        try {
            if (!TextUtils.isEmpty(bean.getFroms())) {
                mClientNameView.setText(bean.getFroms());
            }

            if (!TextUtils.isEmpty(bean.getPic())) {
                ImageUtils.setImageView(getActivity(), bean.getPic(), R.drawable.ic_exchange, mRateImageView);
            }

            if (!TextUtils.isEmpty(bean.getUrl())) {
                mWeatherExchangeRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (!TextUtils.isEmpty(bean.getAd_id())) {
                            GlobalInfo.getInstance().clickAds(bean.getAd_id());
                        }

                        //打开点来直接跳转
                        if (bean.getUrl().startsWith("yeeyiapp://")) {
                            jumpDetailActivity(bean.getUrl());
                            return;
                        }

                        //创见wap页面
                        Intent intent = new Intent(getContext(), WebviewActivity.class);
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("share",bean.getShare());
                        startActivity(intent);
                    }
                });
            }
            if (!TextUtils.isEmpty(bean.getCurrency_desc())) {
                mExchangeRateNameView.setText(bean.getCurrency_desc());
            }
            if (!TextUtils.isEmpty(bean.getRate())) {
                mExchangeRateView.setText(bean.getRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWeatherExchangeRow.requestLayout();
        }
    }

    /**
     * Stops both indicators because either a refresh or a load-more may have failed; the error
     * view appears only when there are no rows, so cached or earlier rows stay visible.
     */
    private void refreshFailedList(boolean isNetError) {
        mListView.stopRefresh(DateTimeUtil.getDate());
        mListView.stopLoadMore();

        if (mNewsList == null || mNewsList.isEmpty()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }

        mLoadData = false;
    }


    /**
     * 设置时间停留
     */

    private boolean mStartMob = false;

    /**
     * The analytics page name is "新闻-" plus the channel name, and the flag lets stopMob end a page
     * only after it was started.
     */
    public void startMob() {
        String name = "新闻-" + mName;
        MobclickAgent.onPageStart(name);
        Log.d("lhu", "news===>startMob" + name);
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            String name = "新闻-" + mName;
            MobclickAgent.onPageEnd(name);
            Log.d("lhu", "news===>stopMob" + name);
            mStartMob = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility in the pager drives analytics timing: start when shown, end when hidden.
        if (isVisibleToUser) {
            startMob();
        } else {
            stopMob();
        }
    }

    //进入指定界面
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

        // Unknown act values fall through every branch and open nothing.
        if (act.equals("getNewsContent")) {
            //跳转资讯
            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
            // News ids are parsed to an int, so they must be numeric; the other targets get the id
            // as a string.
            intent.putExtra("aid", Integer.valueOf(id));
            intent.putExtra("isvideo", 0);
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", "C");

            startActivity(intent);
        } else if (act.equals("getTopicContent")) {
            //跳转专题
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

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled back, the fragment's default back handling
        // is skipped.
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the fragment pauses so nothing keeps playing off screen.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors while releasing players on destroy are ignored.
        try {
            JCVideoPlayer.releaseAllVideos();
        }catch (Exception e){

        }

    }

    /**
     * Set in onVisibilityChanged when the tab is entered or left, in seconds.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    /**
     * Uses the comment request code so onActivityResult can redraw the rows or reload the list
     * afterwards.
     */
    @Override
    public void onStartNewsSubCommentsListActivity(Intent intent) {
        startActivityForResult(intent,ACTIVITY_REQUEST_CODE_COMMENT);
    }
}
