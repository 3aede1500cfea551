/*
 * A fragment that shows one channel's list of columns, with an optional weather and exchange-rate
 * row as a list header. When the fragment becomes visible, initComponent runs until a load has
 * succeeded. The first run shows the list cached for mCid and starts the list's refresh; later
 * runs request page 1 directly. Refresh and load-more requests share one callback, and is_refresh
 * and page decide whether a response replaces or extends mNewsList. When the fragment is hidden,
 * it saves impression records built from the scroll position together with the stay time. Each tap
 * saves a single click record before opening another screen.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.ColumnCidListAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ColumnCidListBean;
import com.evberen.yeeyiandroidapp.network.model.WeatherRateBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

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
 * Implements the XListView pull-to-refresh and load-more listeners; onRefresh and onLoadMore route
 * them to refreshNewsList and loadMoreNewsList.
 */
public class ColumnFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    private String TAG = "专栏频道";
    /**
     * Channel id read from the arguments; it keys the list cache and the weather request and is
     * sent as bizPlateId in tracking records.
     */
    private int mCid;
    private String mName;
    /**
     * Read from the "position" argument and sent as pageTypeId in every tracking record and as
     * "mPosition" to the news detail screen.
     */
    public int mPosition = 1;
    /**
     * Set true once a news response arrives and reset to false by refreshFailedList, so a failed
     * load is retried the next time the fragment becomes visible.
     */
    private boolean mLoadData = false;
    private List<ColumnCidListBean.ColumnListBean> mNewsList;
    /**
     * Read by the shared news callback: true replaces the list with the response, false appends
     * the response to it.
     */
    private boolean is_refresh = true;
    /**
     * Makes the cache load in initComponent happen only once per fragment instance.
     */
    private boolean mLoadCache = false;

    // filed for weather & exchange rate
    private View mWeatherExchangeRow;
    private ImageView mRateImageView;
    private TextView mClientNameView;
    private TextView mExchangeRateNameView;
    private TextView mExchangeRateView;
    /**
     * Last successful weather/rate response; while it is null, constructCommonData adds no ad
     * record.
     */
    private WeatherRateBean mWeatherRateBean;

    private XListView mListView;
    private ProgressBar mProgressBar;
    private LinearLayout mNetworkErrorView;
    private CircleImageView mClientImageView;

    private ColumnCidListAdapter mAdapter;

    /**
     * Scroll position captured in onScroll, used by constructCommonData to decide how many list
     * items count as seen.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    /**
     * Music stream volume read when the view is created.
     */
    int currentVolem;
    /**
     * Request code for the column screen opened by jumpToDiffActivity and matched in
     * onActivityResult.
     */
    private final int ACTIVITY_REQUEST_CODE_COLUMN = 0X100;

    /**
     * Time in milliseconds of the last accepted item tap, used for the one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Next page to request. refreshNewsList resets it to 1 and each non-empty response increments
     * it, so after a refresh the first load-more asks for page 2.
     */
    private int page = 1;

    /**
     * Stores the channel id, name and position under the keys that onCreate reads back.
     */
    public static ColumnFragment newInstance(int cid,String name,int position) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        args.putString("name", name);
        args.putInt("position", position);
        ColumnFragment fragment = new ColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCid = getArguments().getInt("cid");
            mName=getArguments().getString("name");
            mPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up views in mRootView, so the layout has to be set before it runs.
        setContentView(R.layout.fragment_news_list);
        initView(inflater);
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        currentVolem = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return mRootView;
    }

    /**
     * Builds impression records in a fixed order. The ad record comes first, and only when a
     * weather response is stored. Three fixed section records follow, with divisionPoint 1, 2 and
     * 3. Then one record per list item, numbered from 1, counting only the rows the user has
     * scrolled past or can see.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> list = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 1;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "1";
        commonData.pageType = "C";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData.dataPoint = "T";
        commonData.divisionPoint = "1";

        CommonData commonData2 = new CommonData();
        commonData2.pvUvType = 1;
        commonData2.form = "A";
        commonData2.attr = "b";
        commonData2.classify = "1";
        commonData2.pageType = "C";
        commonData2.pageTypeId = String.valueOf(mPosition);
        commonData2.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData2.dataPoint = "T";
        commonData2.divisionPoint = "2";


        CommonData commonData3 = new CommonData();
        commonData3.pvUvType = 1;
        commonData3.form = "A";
        commonData3.attr = "b";
        commonData3.classify = "1";
        commonData3.pageType = "C";
        commonData3.pageTypeId = String.valueOf(mPosition);
        commonData3.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData3.dataPoint = "T";
        commonData3.divisionPoint = "3";

        if (mWeatherRateBean != null) {
            CommonData commonData4 = new CommonData();
            commonData4.pvUvType = 1;
            commonData4.form = "A";
            commonData4.attr = "b";
            commonData4.classify = "1";
            commonData4.pageType = "C";
            commonData4.pageTypeId = String.valueOf(mPosition);
            commonData4.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            commonData4.dataPoint = "0";
            commonData4.divisionPoint = "";
            // Only added when a weather/rate response was stored. The ad id is read with strToInt,
            // the same way as list item ids.
            commonData4.bizId = SystemUtils.strToInt(mWeatherRateBean.getAd_id());
            commonData4.bizIdType = 1;
            commonData4.bizAdType = 2;
            list.add(commonData4);
        }
        list.add(commonData);
        list.add(commonData2);
        list.add(commonData3);

        // Example of the count: firstVisible 0, visibleCount 8, totalCount 25 and 2 headers give
        // size 8 - 2 = 6. The loop runs for i < 5, so items 0 to 4 get records with dataPoint 1 to
        // 5. When the visible rows reach totalCount, one more row is subtracted.
        List<ColumnCidListBean.ColumnListBean> dates = mNewsList;
        if(dates != null && dates.size() > 0) {
            int size = 0;
            // No scroll has been recorded yet, so the whole loaded list is used as the size.
            if (firstVisible + visibleCount == 0) {
                size = mNewsList.size();
            } else {
                int headViewsCount = mListView.getHeaderViewsCount();
                if (headViewsCount > 1) {
                    if (totalCount == firstVisible + visibleCount) {
                        size = firstVisible + visibleCount - (headViewsCount + 1);
                    } else {
                        size = firstVisible + visibleCount - headViewsCount;
                    }
                } else {
                    if (totalCount == firstVisible + visibleCount) {
                        size = firstVisible + visibleCount - 1;
                    } else {
                        size = firstVisible + visibleCount;
                    }
                }
            }
            // Caps size at the list length. The loop stops at size - 1, so with a capped size the
            // last loaded item gets no record.
            if (size - 1 > mNewsList.size()) {
                size = mNewsList.size();
            }
            for (int i = 0; i < size - 1; i++) {

                // If any step for one item throws, such as a bad list index or a city value that
                // is not a number, the records built so far are returned.
                try {
                    ColumnCidListBean.ColumnListBean item = mNewsList.get(i);
                    CommonData commonData_ = new CommonData();
                    commonData_.pvUvType = 1;
                    commonData_.form = "A";
                    commonData_.attr = "b";
                    commonData_.classify = "1";
                    commonData_.pageType = "C";
                    commonData_.pageTypeId = String.valueOf(mPosition);
                    commonData_.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    commonData_.dataPoint = String.valueOf(i + 1);
                    commonData_.divisionPoint = "";
                    commonData_.bizId = SystemUtils.strToInt(item.getColumnId());
                    commonData_.bizIdType = 2;
                    commonData_.bizAdType = 0;
                    commonData_.bizPlateId = mCid;
                    commonData_.bizPlateTypeId = 0;
                    list.add(commonData_);
                } catch (Exception e) {
                    return list;
                }
            }
        }
        return list;
    }

    /**
     * Stay-time record for this channel. The enter and leave times are in seconds and are set in
     * onVisibilityChanged before this is built.
     */
    private TimeData constructTimeData() {
        TimeData timeData = new TimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        timeData.system = "b";
        timeData.stayType = 2;
        timeData.pageType = "newsChannelList";
        timeData.bizPlateId = mCid;
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * Click record for the weather/rate header ad. It reads mWeatherRateBean without a null check.
     * The header click listener is attached in updateWeatherRate, which the weather callback calls
     * only after storing the bean.
     */
    private List<CommonData> constructClickData() {
        ArrayList<CommonData> result = new ArrayList<>();
        CommonData commonData4 = new CommonData();
        commonData4.pvUvType = 2;
        commonData4.form = "A";
        commonData4.attr = "b";
        commonData4.classify = "1";
        commonData4.pageType = "C";
        commonData4.pageTypeId = String.valueOf(mPosition);
        commonData4.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData4.dataPoint = "0";
        commonData4.divisionPoint = "";
        commonData4.bizId = SystemUtils.strToInt(mWeatherRateBean.getAd_id());
        commonData4.bizIdType = 1;
        commonData4.bizAdType = 2;
        result.add(commonData4);
        return result;
    }

    /**
     * Click record for one list item. dataPoint is index + 1, the same numbering that
     * constructCommonData uses for impressions of that item.
     */
    private List<CommonData> constructClickData(ColumnCidListBean.ColumnListBean item, int index) {
        List<CommonData> result = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "1";
        commonData.pageType = "C";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData.dataPoint = String.valueOf(index + 1);
        commonData.divisionPoint = "";
        commonData.bizId = SystemUtils.strToInt(item.getColumnId());
        commonData.bizIdType = 2;
        commonData.bizAdType = 0;
        commonData.bizPlateId = mCid;
        commonData.bizPlateTypeId = 0;
        result.add(commonData);
        return result;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (!visible) {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            Log.e(TAG, "onVisibilityChanged : " + visible + " , position : " + mPosition);
            List<CommonData> dates = constructCommonData();
            saveTrackingData(dates, constructTimeData());
        } else {
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
            if (!isLoadData()) {
                initComponent();
            }
        }
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_CODE_COLUMN) {
            // Activity.RESULT_OK is -1, so an OK result from the column screen refreshes the list.
            if (resultCode < 0) {
                mListView.startRefresh();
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
        // mNewsList is the same list instance the adapter holds, so the callbacks edit it in place
        // with clear and addAll and then call notifyDataSetChanged.
        mListView = (XListView) mRootView.findViewById(R.id.newsListView);
        mListView.setPullRefreshEnable(this);
        mNewsList = new ArrayList<>();
        mAdapter = new ColumnCidListAdapter(getActivity(), mNewsList);
        mAdapter.setOnClickListener(new ColumnCidListAdapter.OnClickListener() {
            @Override
            public void onItemClick(ColumnCidListBean.ColumnListBean item, int position) {
                long time = System.currentTimeMillis();
                // Taps less than 1000 ms after the last accepted tap are dropped. For example,
                // taps at 0 ms and 600 ms open one screen, and a tap at 1200 ms opens another.
                // Only accepted taps move lastClickTime.
                if (time - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = time;
                saveTrackingData(constructClickData(item, position), null);
                jumpToDiffActivity(item);
            }

            @Override
            public void onNeedRefresh() {

            }
        });
        // The header row stays hidden until a weather response succeeds. It is added before
        // setAdapter because older ListView versions reject header views added after an adapter is
        // set.
        mWeatherExchangeRow = inflater.inflate(R.layout.news_list_weather_forex, null);
        mClientNameView = (TextView) mWeatherExchangeRow.findViewById(R.id.rate_client_name);
        mRateImageView = (ImageView) mWeatherExchangeRow.findViewById(R.id.iv_rate_icon);
        mExchangeRateView = (TextView) mWeatherExchangeRow.findViewById(R.id.exchangeRate);
        mExchangeRateNameView = (TextView) mWeatherExchangeRow.findViewById(R.id.exchangeRateText);
        mWeatherExchangeRow.setVisibility(View.GONE);
        mListView.addHeaderView(mWeatherExchangeRow);
        mListView.setAdapter(mAdapter);

        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        mNetworkErrorView = (LinearLayout) mRootView.findViewById(R.id.network_error_bg);
        // Tapping the error view retries both requests: weather, then page 1 of the list.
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
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisiblePos, int visibleItemCount, int totalItemCount) {
                // Saves the counts only when the first visible row changes, so the counts describe
                // the last scroll that moved past a row.
                if (firstVisible == firstVisiblePos) {
                    return;
                }
                firstVisible = firstVisiblePos;
                visibleCount = visibleItemCount;
                totalCount = totalItemCount;
                Log.e("videoTest", "totalCount = " + totalCount + " , firstVisiblePos  =  " + firstVisible + " , visibleItemCount =  " + visibleCount);
            }
        });
    }

    /**
     * On the first run, shows the cached list at once and starts the list's refresh so the user
     * sees data before the network answers. Later runs skip the cache and request page 1. Both
     * paths re-enable pull-to-refresh and request the weather.
     */
    private void initComponent() {
        mListView.setPullRefreshEnable(this);
        updateWeather();
        if (!mLoadCache) {
            mLoadCache = true;
            String now = DateTimeUtil.getDate();
            mListView.setRefreshTime(now);
            List<ColumnCidListBean.ColumnListBean> newsList = CacheUtils.getColumnCidListFromCache(mCid);
            // Recreates the list and hands it to the adapter if it is null, so the adapter and the
            // fragment keep sharing one instance.
            if (mNewsList == null) {
                mNewsList = new ArrayList<>();
                mAdapter.setList(mNewsList);
            }
            mNewsList.clear();
            if (newsList != null) {
                mNewsList.addAll(newsList);
            }
            mAdapter.notifyDataSetChanged();
            mListView.startRefresh();
        } else {
            mListView.NotRefreshAtBegin();
            refreshNewsList();
        }
    }

    /**
     * Opens the column screen for result, so onActivityResult can refresh the list when it returns
     * OK. Exceptions while starting it are ignored.
     */
    public void jumpToDiffActivity(ColumnCidListBean.ColumnListBean item) {
        try {
            if (item != null) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ColumnActivity.class);
                intent.putExtra("columnId", item.getColumnId());
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE_COLUMN);
            }
        } catch (Exception e) {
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

            // Ignores responses that arrive after the activity is gone or finishing, since the
            // views may no longer be in use.
            if (getActivity() == null || getActivity().isFinishing()) return;

            // Status 0 with a body is success: the row is shown and filled in. Otherwise the row
            // is removed, but only while more than one header is attached.
            if (response.body() != null && response.body().getStatus() == 0) {
                mWeatherExchangeRow.setVisibility(View.VISIBLE);
                mWeatherRateBean = response.body();
                updateWeatherRate(response.body());
            } else {
                if (mListView.getHeaderViewsCount() > 1)
                    mListView.removeHeaderView(mWeatherExchangeRow);
            }
        }

        @Override
        public void onFailure(Call<WeatherRateBean> call, Throwable t) {
        }
    };

    private RequestCallback<ColumnCidListBean> mCallbackNewsList = new RequestCallback<ColumnCidListBean>() {
        @Override
        public void onResponse(Call<ColumnCidListBean> call, Response<ColumnCidListBean> response) {
            super.onResponse(call, response);

            // Stops here without touching views if the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) return;
            hideProgressBar();
            mLoadData = true;
            // A body with status 0 means success; any other body goes to refreshFailedList with
            // the current list kept. The full list so far, not only the new page, is written to
            // the cache for this channel.
            if (response.body() != null && response.body().getStatus() == 0) {
                List<ColumnCidListBean.ColumnListBean> newsList = response.body().getColumnList();
                if (newsList != null && !newsList.isEmpty()) {
                    if (is_refresh) {
                        mNewsList.clear();
                        mNewsList.addAll(newsList);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh(DateTimeUtil.getDate());
                        CacheUtils.saveColumnCidListToCache(mNewsList, mCid);
                    } else {
                        mNewsList.addAll(newsList);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopLoadMore();
                        CacheUtils.saveColumnCidListToCache(mNewsList, mCid);
                    }
                    page++;
                } else {
                    // no more data
                    mListView.stopLoadMore();
                    mListView.disablePullLoadShowEnd("已经全部加载完毕");
                }
            } else {
                refreshFailedList(false);
            }
        }

        @Override
        public void onFailure(Call<ColumnCidListBean> call, Throwable t) {
            super.onFailure(call, t);

            if (getActivity() == null || getActivity().isFinishing()) return;
            hideProgressBar();
            refreshFailedList(true);
        }
    };

    private void updateWeather() {
        RequestManager.getInstance().getWeatherRateRequest(mCallbackWeather, SharedUtils.getWeatherCity(getActivity()), mCid);
    }

    /**
     * Resets paging and turns load-more back on after an end-of-list state, then requests the
     * first page of 20.
     */
    private void refreshNewsList() {
        is_refresh = true;
        page = 1;
        mListView.setPullLoadEnable(this);
        RequestManager.getInstance().columnCidList(mCallbackNewsList, page, 20);
    }

    /**
     * Requests the page after the last one received; the callback appends it because is_refresh is
     * false.
     */
    private void loadMoreNewsList() {
        is_refresh = false;
        RequestManager.getInstance().columnCidList(mCallbackNewsList, page, 20);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void updateWeatherRate(final WeatherRateBean bean) {
        try {
            if (!TextUtils.isEmpty(bean.getFroms()))
                mClientNameView.setText(bean.getFroms());

            if (!TextUtils.isEmpty(bean.getPic())) {
                ImageUtils.setImageView(getActivity(), bean.getPic(), R.drawable.ic_exchange, mRateImageView);
            }

            if (!TextUtils.isEmpty(bean.getUrl())) {
                mWeatherExchangeRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveTrackingData(constructClickData(), null);
                        if (!TextUtils.isEmpty(bean.getAd_id())) {
                            GlobalInfo.getInstance().clickAds(bean.getAd_id());
                        }
                        if (bean.getUrl().startsWith("yeeyiapp://")) {
                            jumpDetailActivity(bean.getUrl());
                        } else {
                            Intent intent = new Intent(getContext(), WebviewActivity.class);
                            intent.putExtra("url", bean.getUrl());
                            intent.putExtra("share", bean.getShare());
                            startActivity(intent);
                        }
                    }
                });

            }

            if (!TextUtils.isEmpty(bean.getCurrency_desc()))
                mExchangeRateNameView.setText(bean.getCurrency_desc());

            if (!TextUtils.isEmpty(bean.getRate()))
                mExchangeRateView.setText(bean.getRate());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when filling the row throws, so the header is laid out again with whatever
            // was set.
            mWeatherExchangeRow.requestLayout();
        }
    }

    /**
     * Stops both loading indicators. The error view appears only when there is nothing to show, so
     * cached or earlier items keep it hidden. Clearing mLoadData makes the next visibility change
     * try again.
     */
    private void refreshFailedList(boolean fail) {
        mListView.stopRefresh(DateTimeUtil.getDate());
        mListView.stopLoadMore();
        if(mNewsList == null || mNewsList.isEmpty()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
        mLoadData = false;
    }

    /**
     * The analytics page label is "新闻-" plus the channel name. mStartMob records that a page start
     * was sent.
     */
    public void startMob() {
        String label = "新闻-" + mName;
        MobclickAgent.onPageStart(label);
        Log.d("MobTrack", "news===>startMob" + label);
        mStartMob = true;
    }

    /**
     * Ends the page only if startMob ran, so each analytics page end has a matching start.
     */
    public void stopMob() {
        if (mStartMob) {
            String label = "新闻-" + mName;
            MobclickAgent.onPageEnd(label);
            Log.d("MobTrack", "news===>stopMob" + label);
            mStartMob = false;
        }
    }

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
     * Reads the act and id query parameters and does nothing unless both are non-empty or act is
     * one of the four handled values. The news screen gets the id converted to an Integer, so a
     * non-numeric id throws here; the other screens get the id string as it is.
     */
    private void jumpDetailActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act)
                    && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("aid", Integer.valueOf(id));
                    intent.putExtra("isvideo",0);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", "C");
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

    @Override
    public void onBackPressed() {
        // Back goes to the video player first; the fragment's own back handling runs only when the
        // player reports that it did not handle it.
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any playing video when the fragment pauses.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Releases videos again on destroy; any exception from the player is ignored.
            JCVideoPlayer.releaseAllVideos();
        }catch(Exception e){

        }
    }

    // stay time statistics
    public long bizEnterTimeStamp = 0;
    /**
     * Enter and leave times in seconds, taken from System.currentTimeMillis() / 1000 in
     * onVisibilityChanged and copied into the stay-time record.
     */
    public long bizLeaveTimeStamp = 0;
    private boolean mStartMob = false;
}
