/*
 * Shows a topic's posts in a RecyclerView with pull-to-refresh and load-more on scroll, and
 * records browse, click and time tracking data. initData and loadMore send requests for pages of
 * 20. callbackTopicList updates the cursor, the footer and the style strings, then passes a status
 * and the body to the TopicListListener instead of filling the list itself. initTopicInfo should
 * run before any load, because every request uses the ids it stores. mIsLoading is set by each
 * request and cleared only by onLoadingEnd, so further loads stay blocked until a caller invokes
 * it.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicList2Adapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.TopicListListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicList;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicContentActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListFragment2 extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private TopicListListener mListener;
    private TopicList2Adapter mAdapter;
    private ArrayList<TopicItem> mDataList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private String mNewsStyle;
    private String mNewsScript;
    private int mTopicId;
    private int mFid;
    private int mTypeId;
    /**
     * Set to true only in onLoadingEnd and reported through isLoadData.
     */
    private boolean mIsLoadData = false; //开始加载初始化数据
    /**
     * Keeps pull-to-refresh and scroll load-more from overlapping. It is set in initData and
     * loadMore and cleared only in onLoadingEnd.
     */
    private boolean mIsLoading = false; //是否加载中
    /**
     * Cursor for load-more: the id of the last item in the latest non-empty response, parsed to
     * int. A refresh ignores it and uses 0.
     */
    private int mLastPost = 0; //最后一条记录的id
    /**
     * Chooses the status reported to the listener on success: 3 after a refresh, 4 after a
     * load-more.
     */
    private boolean mIsRefresh = true; //刷新(重新加载)、读取更多
    /**
     * Cleared by onLoadingMoreEnd and never set back to true here, so once cleared, scrolling no
     * longer loads more for this instance.
     */
    private boolean canLoadMore = true; //是否可加载更多
    /**
     * True only while the list is being dragged or is settling, so load-more fires only during
     * user-driven scrolling.
     */
    private boolean isScolled = false; //是否滑动过

    //请求APICallback
    private RequestCallback<TopicList> callbackTopicList = new RequestCallback<TopicList>() {
        @Override
        public void onResponse(Call<TopicList> call, Response<TopicList> response) {
            super.onResponse(call, response);
            // The nsv_layout view is hidden on every response, successful or not.
            if(null != mRootView && null != mRootView.findViewById(R.id.nsv_layout)) {
                mRootView.findViewById(R.id.nsv_layout).setVisibility(View.GONE);
            }
            checkAccountInfo(getActivity(), response.body());
            // Success means a non-null body with status 0. The listener gets 1 on failure,
            // otherwise 3 or 4 from mIsRefresh; for example, a successful load-more reports 4.
            boolean isSuccess = response.body() != null && response.body().getStatus() == 0;
            if (null != mListener) {
                int requestStatus = mIsRefresh ? 3 : 4;
                if (!isSuccess) {
                    requestStatus = 1;
                }
                // The body is passed even when the call did not succeed, so the listener may
                // receive null here.
                mListener.onGetTopicList(requestStatus, mTypeId, response.body());
            }
            if (!isSuccess) {
                return;
            }
            ArrayList<TopicItem> list = response.body().getListAry();
            // On success the style and script strings are kept for the next news detail launch in
            // startContentActivity.
            mNewsStyle = response.body().getStyle();
            mNewsScript = response.body().getScript();
            if (null != mAdapter) {
                if(list != null && list.size() > 0) {
                    // A page shorter than the requested 20 means no more data. For example, 12
                    // items sets the footer to its end state, while exactly 20 leaves it open.
                    if (list.size() < 20) {
                        mAdapter.updateFootView(true);
                    } else {
                        mAdapter.updateFootView(false);
                    }
                    // Cursor example: if the last item's id is "1532", the next load-more sends
                    // 1532.
                    mLastPost = SystemUtils.strToInt(list.get(list.size() - 1).getId());
                } else {
                    //提示最后一条
                    mAdapter.updateFootView(true);
                }


            }
        }

        @Override
        public void onFailure(Call<TopicList> call, Throwable t) {
            super.onFailure(call, t);
            if (null != mListener) {
                // A failed call reports status 1 with a null body, the same status as an
                // unsuccessful response.
                mListener.onGetTopicList(1, mTypeId, null);
            }
            if(null != mRootView && null != mRootView.findViewById(R.id.nsv_layout)) {
                // The nsv_layout view is shown only when nothing has been loaded yet, so a failed
                // load-more keeps the existing items on screen.
                if(mDataList != null && !mDataList.isEmpty()) {
                    mRootView.findViewById(R.id.nsv_layout).setVisibility(View.GONE);
                } else {
                    mRootView.findViewById(R.id.nsv_layout).setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private String mName;
    private String mCity;

    /**
     * Enter and leave times in whole seconds. onVisibilityChanged sets them, and they are copied
     * into the time tracking record.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;
    /**
     * These are updated on every scroll, but only lastVisibeItem is read, by constructCommonData.
     */
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int firstVisibleItem = 0;
    private int lastVisibeItem = 0;
    /**
     * Page counter sent by loadMore. It is incremented before each load-more and never reset here,
     * not even on refresh.
     */
    private int mPageId = 1;
    /**
     * Set by startMob so that stopMob ends the page event only after a matching start.
     */
    private boolean mStartMob = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must follow setContentView because it looks up views under mRootView.
        setContentView(R.layout.fragment_topic_list2);
        initView();
        return mRootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //资讯详情返回处理
        if (Activity.RESULT_OK == resultCode && NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM == requestCode) {
            if (null == data) {
                return;
            }
            int listPosition = data.getIntExtra("listPosition", -1);
            NewsContentAryBean newsContent = (NewsContentAryBean) data.getSerializableExtra("NewsContent");
            int recommend = data.getIntExtra("aid", -1);
            // Without a position or content the result is dropped. aid defaults to -1 when absent
            // and is passed on unchanged.
            if (listPosition < 0 || newsContent == null) {
                return;
            }
            mAdapter.updateItem(listPosition, newsContent, recommend);
        }
    }

    /**
     * 初始化数据
     *
     * @param topicId
     * @param fid
     * @param typeId
     */
    public void initTopicInfo(int topicId, int fid, int typeId, TopicListListener listener) {
        // Stores the ids used by every later request and the listener told about each result. With
        // a null listener, results only update the cursor and the footer.
        this.mTopicId = topicId;
        this.mFid = fid;
        this.mTypeId = typeId;
        this.mListener = listener;

    }

    public void setCityAndName(String name, String city) {
        this.mName = name;
        this.mCity = city;

    }

    /**
     * 是否加载过数据
     *
     * @return
     */
    public boolean isLoadData() {
        return mIsLoadData;
    }

    /**
     * 获取TypeId
     *
     * @return
     */
    public int getTypeId() {
        return this.mTypeId;
    }

    /**
     * 刷新UI
     *
     * @param list
     * @param isRefresh
     */
    public void refreshListUI(ArrayList<TopicItem> list, boolean isRefresh) {
        // The list is replaced on refresh and appended to otherwise; a list that arrives before
        // initView is kept and shown by the adapter initView makes.
        if (null != mDataList) {
            if (isRefresh) {
                mDataList.clear();
            }
            mDataList.addAll(list);
        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表头刷新
     *
     * @param hasIndicator
     */
    public void refreshListHeader(boolean hasIndicator) {
        if (null != mAdapter) {
            mAdapter.setHasIndicator(hasIndicator);
        }
    }

    /**
     * 刷新(重新加载)
     */
    public void refreshList() {
        initData(true);
    }

    /**
     * 读取更多
     */
    public void reloadList() {
        // Load-more goes through loadMore with isRefresh false, so mLastPost is sent as the
        // cursor.
        loadMore(false);
    }

    /**
     * 加载结束
     */
    public void onLoadingEnd() {
        // This is the only place that clears mIsLoading and stops the refresh spinner; the request
        // callback does not call it.
        mIsLoading = false;
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mIsLoadData = true;
    }

    /**
     * 读取更多数据已经结束(无数据)
     */
    public void onLoadingMoreEnd() {
        this.canLoadMore = false;
    }

    private void initView() {
        //设置Adapter
        mAdapter = new TopicList2Adapter(getContext(), mDataList);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibeItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads more when the last item is visible: 20 items with last visible position 19
                // gives 20 <= 20. It also needs no request in flight, canLoadMore set, and user
                // scrolling.
                if (linearLayoutManager.getItemCount() <= linearLayoutManager.findLastVisibleItemPosition() + 1 && !mIsLoading && canLoadMore && isScolled) {
                    reloadList();
                }
            }


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Going idle clears the flag, so a layout pass or scroll callback after the list
                // settles does not start a load.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScolled = true;
                } else {
                    isScolled = false;
                }

            }
        });

        //设置下拉刷新
        mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) mRootView.findViewById(R.id.vsrl_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is running is ignored, and the spinner is left for
                // onLoadingEnd to stop.
                if (!mIsLoading) {
                    refreshList();
                }
            }
        });

        //根据类型进行处理
        mAdapter.setListener(new TopicList2Adapter.OnItemClick() {
            @Override
            public void onItemClick(TopicItem topicItem) {
                startContentActivity(topicItem);
            }
        });

        //刷新
        mRootView.findViewById(R.id.network_error_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mSwipeRefreshLayout) {
                    // Tapping the network error view shows the spinner and reloads from the first
                    // page.
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                initData(true);
            }
        });


    }

    /**
     * 加载数据
     */
    private void initData(boolean isRefresh) {
        this.mIsLoading = true;
        this.mIsRefresh = isRefresh;
        // A refresh sends 0 as the cursor so the first page is fetched; the last argument is
        // always 0L from here.
        int lastPost = isRefresh ? 0 : mLastPost;
        RequestManager.getInstance().topicListRequest(callbackTopicList, 20, mTopicId, mFid, mTypeId, lastPost, 0L);

    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        if(visible) {
            // Showing records the enter time. Hiding records the leave time and saves one browse
            // record and one time record, using the last enter time.
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            saveTrackingData(constructCommonData(), constructTimeData());
        }

        super.onVisibilityChanged(visible);
    }


    /**
     * 时长采集数据
     */
    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        // Integer.parseInt throws NumberFormatException unless the stored city value is decimal
        // digits; the same holds in the other builders.
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        timeData.stayType = 2;
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

        // A nonzero topic id is reported as a topic list with that id; otherwise the list is
        // reported as findList with fid and typeId.
        if (mTopicId != 0) {
            timeData.pageType = "newsSubjectList";
            timeData.bizPlateId = mTopicId;
        } else {
            timeData.pageType = "findList";
            timeData.bizPlateId = mFid;
            timeData.bizPlateTypeId = mTypeId;
        }
        return timeData;
    }

    /**
     * 点击数据采集
     */
    private List<CommonData> constructClickCommonData(TopicItem topicItem) {
        List<CommonData> list = new ArrayList<>();

        // The click position is one-based: the item at position 0 is reported as "1".
        CommonData commonData = TrackingDataUtils.getCommonData("A", String.valueOf(topicItem.getPosition() + 1), 2);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData.classify = "1";
        commonData.pageType = "S";
        commonData.pageTypeId = String.valueOf(mTopicId);

        // Only news items add article and category ids to the click record.
        if(topicItem != null && topicItem.getIsNews() == 1) {
            commonData.bizId = topicItem.getAid();
            commonData.bizPlateId = topicItem.getCid();
            commonData.bizIdType=  2;
        }
        list.add(commonData);
        return list;
    }


    /**
     * 列表浏览数据采集
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> list = new ArrayList<>();
        // Browse records are built only for topic lists; with mTopicId 0 an empty list is
        // returned.
        if (mTopicId != 0) {
            CommonData commonDataExp = TrackingDataUtils.getCommonData("A", "T", 1);
            commonDataExp.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            commonDataExp.classify = "1";
            commonDataExp.divisionPoint = "4";
            commonDataExp.pageType = "S";
            commonDataExp.pageTypeId = String.valueOf(mTopicId);
            list.add(commonDataExp);

            if (mDataList != null && mDataList.size() > 0) {
                // Items up to the last visible position are reported, or the whole list when that
                // position is 0. With lastVisibeItem 7, items 0 to 6 are sent as data points 1 to
                // 7.
                int maxItem = lastVisibeItem != 0 ? lastVisibeItem : mDataList.size();

                for (int i = 0; i < maxItem; i++) {
                    CommonData commonData = new CommonData();

                    commonData.pvUvType = 1;
                    commonData.form = "A";
                    commonData.attr = "b";
                    commonData.classify = "1";
                    commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    commonData.pageType = "S";
                    commonData.pageTypeId = String.valueOf(mTopicId);

                    TopicItem topicItem = mDataList.get(i);
                    commonData.dataPoint = String.valueOf(i+1);
                    commonData.bizId = topicItem.getAid();
                    commonData.bizPlateId = topicItem.getCid();
                    commonData.bizIdType= 2;
                    list.add(commonData);
                }
            }

        }


        return list;
    }

    /**
     * 读取更多数据
     *
     * @param isRefresh
     */
    private void loadMore(boolean isRefresh) {
        this.mIsLoading = true;
        this.mIsRefresh = isRefresh;
        // mPageId is incremented before use, so the first load-more sends 2.
        mPageId = mPageId + 1;
        int lastPost = isRefresh ? 0 : mLastPost;

        RequestManager.getInstance().topicListRequest(callbackTopicList, 20, mTopicId, mFid, mTypeId, mPageId, lastPost);
    }


    /**
     * 跳转到话题帖子页
     *
     * @param mTopicInfo
     */
    private void startContentActivity(TopicItem mTopicInfo) {
        if (null == mTopicInfo) {
            return;
        }
        // Any exception while tracking or starting the activity is caught and ignored, so such a
        // click has no visible effect.
        try {
            saveTrackingData(constructClickCommonData(mTopicInfo),null);
            Intent intent = new Intent();
            // Type 1 videos with a URL open the video screen, news items open the detail screen
            // for a result, and all other items open the topic content screen by tid.
            if (mTopicInfo.getIsCommonVideo() == 1 && mTopicInfo.getVideoType() == 1 && mTopicInfo.getVideoUrl() != null) {
                intent.setClass(getContext(), YoutubeDetailActivity.class);
                intent.putExtra("newsTitle", mTopicInfo.getTitle());
                intent.putExtra("aid", mTopicInfo.getAid());
                intent.putExtra("url", mTopicInfo.getVideoUrl());
                intent.putExtra("videoPic", mTopicInfo.getVideoPic());
            } else if (mTopicInfo.getIsNews() == 1) {
                intent.setClass(getActivity(), NewsDetailActivity.class);
                intent.putExtra("aid", mTopicInfo.getAid());
                // Fields from the list item, plus the style and script of the latest response, are
                // copied into the content object before it is serialized into the intent.
                mTopicInfo.getContentAry().setTitle(mTopicInfo.getSubject());
                mTopicInfo.getContentAry().setPubdate(mTopicInfo.getPubdate());
                mTopicInfo.getContentAry().setType_1(mTopicInfo.getType_1());
                mTopicInfo.getContentAry().setType_2(mTopicInfo.getType_2());
                mTopicInfo.getContentAry().setType_3(mTopicInfo.getType_3());
                mTopicInfo.getContentAry().setType_4(mTopicInfo.getType_4());
                mTopicInfo.getContentAry().setStyle(mNewsStyle);
                mTopicInfo.getContentAry().setScript(mNewsScript);
                intent.putExtra("NewsContent", mTopicInfo.getContentAry());
                int listPosition = mTopicInfo.getPosition();
                if (listPosition >= 0) {
                    intent.putExtra("listPosition", listPosition);
                }
                // Started for a result so that onActivityResult can update this row. The return
                // skips the plain startActivity below.
                startActivityForResult(intent, NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM);
                return;
            } else {
                intent.setClass(getActivity(), TopicContentActivity.class);
                intent.putExtra("tid", mTopicInfo.getTid());
            }
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    public void startMob() {
        if(this.mName != null && !this.mName.isEmpty()) {
            // The event name is "论坛-" plus the name, with "-" and the city appended when present.
            // Nothing starts without a name.
            String eventName = "论坛-" + this.mName;
            if(this.mCity != null && !this.mCity.isEmpty()) {
                    eventName += "-" + this.mCity;
                }
            MobclickAgent.onPageStart(eventName);
                mStartMob = true;
            Log.d("lhu", "topic===>startMob" + eventName);
        }
    }

    public void stopMob() {
        // Ends the page only after startMob and rebuilds the name from mName and mCity, so both
        // must stay unchanged between the calls for the names to match.
        if(mStartMob) {
            if(this.mName != null && !this.mName.isEmpty()) {
                String eventName = "论坛-" + this.mName;
                if(this.mCity != null && !this.mCity.isEmpty()) {
                        eventName += "-" + this.mCity;
                    }
                MobclickAgent.onPageEnd(eventName);
                Log.d("lhu", "topic===>stopMob" + eventName);
                mStartMob = false;
                }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes start or stop the page event only after setCityAndName has set a
        // non-empty name.
        if (this.mName != null && !this.mName.isEmpty()) {
            if (isVisibleToUser) {
                startMob();
            } else {
                stopMob();
            }
        }
    }
}
