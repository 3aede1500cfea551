/*
 * Shows a logged-in user's paged feed of friends' activity in an XListView, with a
 * recommended-friends list set on the same adapter, and also sends exposure, click and stay-time
 * tracking. Page state lives in mPageId, mPageNum and mIsRefresh: refresh() and loadMore() set
 * them, refreshDiscover() sends the request, and the shared callback mCallbackTopicList reads them
 * to decide whether to replace or append rows and whether load-more stays enabled. Two floating
 * buttons lead, after a login check, to quick publishing: text directly, or images picked in
 * PicSelectActivity and returned through onActivityResult. Visibility changes stamp enter and
 * leave times and turn the scroll snapshot kept by onScroll into tracking records.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicFriendsListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.entity.FriendActivityBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.AdapterItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicQuickPublishActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicFriendsFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    /**
     * Scroll snapshot written by onScroll only when the first visible row changes.
     * constructCommonData reads it to decide how many rows to report as seen.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.listview)
    XListView mListView;
    @BindView(R.id.no_data_bg)
    ImageView mEmptyDataView;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    /**
     * Feed rows handed to the adapter through setList. The code changes this list in place and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<FriendActivityBean.FriendsactivitiesBean> mDataList;
    private TopicFriendsListAdapter mAdapter;
    /**
     * mPageId is the page sent with the next request and starts at 1. mPageNum is derived in the
     * callback: it is one more than mPageId when another page may exist, and equal to it
     * otherwise.
     */
    private int mPageId = 1;
    private int mPageNum = 0;
    /**
     * True for a page-1 reload and false for load-more. The callbacks use it to choose between
     * clearing and appending.
     */
    private boolean mIsRefresh = false;
    /**
     * Set by onScroll to the first and last visible positions. The end values simply copy the
     * start values.
     */
    private int startfirstItemIndex;
    private int endfirstItemIndex;
    private int startlastItemIndex;
    private int endlastItemIndex;
    @BindView(R.id.llyt_image_quick_pub)
    View mFloatQuickImageLayout;
    @BindView(R.id.llyt_text_quick_pub)
    View mFloatQuickTextLayout;
    /**
     * Images picked in PicSelectActivity. onActivityResult fills this list,
     * startQuickPublishActivity passes it on and then clears it, and pic_select clears it again
     * before each pick.
     */
    protected List<ImageBean> selectedImages = new ArrayList<>();
    /**
     * One callback shared by every friends-activity request, for both refresh and load-more. Its
     * result therefore depends on the mIsRefresh and mPageId values current when the response
     * arrives.
     */
    private RequestCallback<FriendActivityBean> mCallbackTopicList = new RequestCallback<FriendActivityBean>() {
        @Override
        public void onResponse(Call<FriendActivityBean> call, Response<FriendActivityBean> response) {
            super.onResponse(call, response);
            hideProgressBar();
            // The progress bar is hidden first. Nothing else is touched once the host activity is
            // gone or finishing, so a late response after leaving the screen only hides the
            // spinner.
            if (getActivity() == null || getActivity().isFinishing()) return;
            mListView.setVisibility(View.VISIBLE);
            if (response.body() != null && response.body().getStatus() == 0) {
                List<FriendActivityBean.FriendsactivitiesBean> friendsactivitiesBeen = response.body().getFriendsactivities();
                // Page size is 20. For example, with mPageId 1, 20 items give mPageNum 2 and
                // load-more stays open, while 13 items or a null list give mPageNum 1 and the end
                // footer.
                mPageNum = (friendsactivitiesBeen != null && friendsactivitiesBeen.size() >= 20) ? mPageId + 1 : mPageId;
                LogUtil.debug_d("滑动", "mPageNum:" + mPageNum + "  mPageId:" + mPageId);
                // A refresh drops the old rows before the new ones are appended. The empty image
                // appears only when a refreshed first page brings nothing.
                if (mIsRefresh) {
                    mDataList.clear();
                    if (friendsactivitiesBeen == null || friendsactivitiesBeen.isEmpty())
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    else mEmptyDataView.setVisibility(View.GONE);
                    mListView.stopRefresh(DateTimeUtil.getDate());
                } else {
                    mListView.stopLoadMore();
                }
                // More pages are assumed only when mPageNum moved past mPageId, that is, when the
                // last page was full.
                if (mPageNum > mPageId) mListView.setPullLoadEnable(TopicFriendsFragment.this);
                else mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
                if (friendsactivitiesBeen != null && !friendsactivitiesBeen.isEmpty()) {
                    mDataList.addAll(friendsactivitiesBeen);
                }
                mAdapter.notifyDataSetChanged();
                // Clears the global flag so onResume does not reload again until some other code
                // sets it.
                Constants.NEED_REFRESH_TOPIC_DISCOVER = false;
            } else {
                // Reached on a null body or a non-zero status. A refresh empties the list, and in
                // every case the footer shows the finished text, so load-more stops.
                if (mIsRefresh) {
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    mListView.stopRefresh(DateTimeUtil.getDate());
                }
                mListView.stopLoadMore();
                mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
            }

            // With no rows at all, the footer text is blank instead of showing the finished
            // message.
            if (mDataList.size() == 0) {
                mListView.disablePullLoadShowEnd("");
            }
        }

        @Override
        public void onFailure(Call<FriendActivityBean> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (mIsRefresh) mListView.stopRefresh(DateTimeUtil.getDate());
            mListView.stopLoadMore();
            // Rolls back a failed load-more so it can be retried. For example, page 2 came back
            // full (mPageNum 3), loadMore raised mPageId to 3, and the request failed. mPageId
            // returns to 2, 3 > 2 keeps load-more enabled, and the next pull asks for page 3
            // again.
            if (!mIsRefresh && mPageId > 1 && mPageId == mPageNum) mPageId--;
            if (mPageNum > mPageId) mListView.setPullLoadEnable(TopicFriendsFragment.this);
            else mListView.disablePullLoadShowEnd(getString(R.string.load_finished));

            if (mDataList.size() == 0) {
                mListView.disablePullLoadShowEnd("");
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView, because initView gives mDataList to the adapter and
        // starts the first request.
        setContentView(R.layout.fragment_topic_friends);
        initData();
        findViewById();
        initView();
        return mRootView;
    }

    /**
     * Shows the spinner and reloads from page 1. It is used by the empty-image tap, by onResume
     * when the refresh flag is set, and by an OK result for request code 2434.
     */
    public void refreshList() {
        displayProgressBar();
        refresh();
    }

    private void initData() {
        mDataList = new ArrayList<>();
    }

    private void initView() {
        // Tapping the empty-data image retries with a full page-1 reload.
        mEmptyDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });

        View.OnClickListener onClickListener;

        // Image quick-publish needs a logged-in user. Otherwise a toast is shown and the login
        // screen opens.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.isUserlogin()) {
                    pic_select();
                } else {
                    needLogin();
                }
            }
        };

        mFloatQuickImageLayout.setOnClickListener(onClickListener);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.isUserlogin()) {
                    startQuickPublishTextActivity();
                } else {
                    needLogin();
                }
            }
        };

        mFloatQuickTextLayout.setOnClickListener(onClickListener);

        // Both pull-to-refresh and load-more start enabled. The callbacks later switch load-more
        // off with disablePullLoadShowEnd.
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mAdapter = new TopicFriendsListAdapter(getActivity());
        mAdapter.setList(mDataList);
        mAdapter.setClickListener(new AdapterItemClickListener() {
            @Override
            public void onClickItem(Object data, int position) {
                // Tracking for the click is saved before navigating. The position is the one
                // passed by the adapter.
                saveTrackingData(constructClickData((FriendActivityBean.FriendsactivitiesBean) data, position), null);
                startContentActivity((FriendActivityBean.FriendsactivitiesBean) data);
            }
        });

        mAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDelete(Object data) {
                // The contains check means a delete for an item not in the list causes no redraw.
                if (mDataList.contains(data)) {
                    mDataList.remove(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        // Retrying from the network-error view calls refreshDiscover directly. It keeps the
        // current mPageId and mIsRefresh instead of resetting to page 1.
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

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                startfirstItemIndex = firstVisibleItem;
                startlastItemIndex = firstVisibleItem + visibleItemCount - 1;
                endfirstItemIndex = startfirstItemIndex;
                endlastItemIndex = startlastItemIndex;
                // While the top row stays the same, the snapshot is not updated. So visibleCount
                // and totalCount change only when firstVisibleItem changes.
                if (TopicFriendsFragment.this.firstVisible == firstVisibleItem)
                    return;
                TopicFriendsFragment.this.firstVisible = firstVisibleItem;
                TopicFriendsFragment.this.visibleCount = visibleItemCount;
                TopicFriendsFragment.this.totalCount = totalItemCount;
            }
        });

        // First load: mIsRefresh is still false and mPageId is 1 here. The first response is
        // therefore appended and handled as a load-more (stopLoadMore), and the empty-image toggle
        // is not run.
        displayProgressBar();
        refreshDiscover();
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
     * Resets to page 1 in replace mode. The callback clears the old rows when the response
     * arrives.
     */
    private void refresh() {
        mIsRefresh = true;
        mPageId = 1;
        refreshDiscover();
    }

    /**
     * Advances the page only when the last response showed more to come. Otherwise the same
     * mPageId is requested again in append mode.
     */
    private void loadMore() {
        mIsRefresh = false;
        if (mPageId < mPageNum) mPageId++;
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
     * Chooses the screen by item type. A thread tidType of "2" opens ShortVideoActivity with a
     * one-entry list whose video id is empty, plus the tid. Activity types "4" or "5" open
     * NewsDetailActivity with aid, which must be numeric text because Integer.parseInt throws
     * otherwise. Any other item opens TopicDetailActivity by tid.
     */
    private void startContentActivity(FriendActivityBean.FriendsactivitiesBean bean) {
        if (bean != null) {
            Intent intent = new Intent();
            if (bean.getThreadcontent().getTidType().equals("2")) {
                intent.setClass(getContext(), ShortVideoActivity.class);
                List<ShortVideoInfo> txLiveInfoList = new ArrayList<>();
                ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                shortVideoInfo.setVideoId("");
                txLiveInfoList.add(shortVideoInfo);
                intent.putExtra("txlive_info_list", (Serializable) txLiveInfoList);
                intent.putExtra("txlive_info_position", 0);
                intent.putExtra("tid", bean.getThreadcontent().getTid());
            } else if (bean.getActivitytype().equals("4") || bean.getActivitytype().equals("5")) {
                intent.putExtra("aid", Integer.parseInt(bean.getThreadcontent().getAid()));
                intent.setClass(getActivity(), NewsDetailActivity.class);
            } else {
                intent.putExtra("tid", bean.getThreadcontent().getTid());
                intent.setClass(getActivity(), TopicDetailActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * When logged in, requests mPageId of the friends feed with page size 20 for the user's uid.
     * When logged out, it empties the adapter and shows the empty image. The recommended-friends
     * request is sent in both cases.
     */
    private void refreshDiscover() {
        if (UserUtils.isUserlogin()) {
            RequestManager.getInstance().topicFriendsRequest(mCallbackTopicList, UserUtils.getLoginUser().getUid(), 20, mPageId);
        } else {
            mAdapter.removeList();
            mEmptyDataView.setVisibility(View.VISIBLE);
        }
        RequestManager.getInstance().commendFriendRequest(new Callback<CommFriendBean>() {
            @Override
            public void onResponse(Call<CommFriendBean> call, Response<CommFriendBean> response) {
                //推荐关注
                List<CommFriendBean.RecommendfriendsBean> recommendfriendsList = new ArrayList<>();
                // Recommendations are used only for an HTTP success with status 0, and are cut to
                // the first 10. For example, 15 entries become entries 0 to 9. Any other outcome
                // leaves an empty list.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 0) {
                        recommendfriendsList = response.body().getRecommendfriends();
                        if (recommendfriendsList.size() > 10) {
                            recommendfriendsList = recommendfriendsList.subList(0, 10);
                        }
                    }
                }
                mAdapter.setRecommendList(recommendfriendsList);
                // When logged out, no feed callback runs, so this callback ends the spinner and
                // the refresh state and redraws. When logged in, the redraw is left to
                // mCallbackTopicList.
                if (!UserUtils.isUserlogin()) {
                    hideProgressBar();
                    mListView.stopRefresh(DateTimeUtil.getDate());
                    mListView.disablePullLoadShowEnd("");
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CommFriendBean> call, Throwable t) {
                Log.e("commendFriendRequest:", t.toString());
                List<CommFriendBean.RecommendfriendsBean> recommendfriendsList = new ArrayList<>();
                mAdapter.setRecommendList(recommendfriendsList);
                if (!UserUtils.isUserlogin()) {
                    hideProgressBar();
                    mListView.stopRefresh(DateTimeUtil.getDate());
                    mListView.disablePullLoadShowEnd("");
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void initRecommend() {

    }

    /**
     * Reloads on return to the screen only when the global refresh flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.NEED_REFRESH_TOPIC_DISCOVER) {
            refreshList();
        }
    }

    private void findViewById() {
    }

    /**
     * The images extra is added only when something was picked. The list is cleared after launch
     * so the next pick starts empty.
     */
    private void startQuickPublishActivity() {
        Intent intent = new Intent(getActivity(), TopicQuickPublishActivity.class);
        if (!selectedImages.isEmpty()) {
            intent.putExtra("images", (Serializable) selectedImages);
        }
        startActivity(intent);
        selectedImages.clear();
    }

    private void startQuickPublishTextActivity() {
        Intent intent = new Intent(getActivity(), TopicQuickPublishActivity.class);
        startActivity(intent);
    }

    /**
     * Clears earlier picks and passes the list with a nine-image limit (Config.LIMIT_9) and the
     * theme colour. Request code 291 is matched in onActivityResult.
     */
    public void pic_select() {
        selectedImages.clear();
        Intent intent = new Intent(getActivity(), PicSelectActivity.class);
        intent.putExtra("images", (Serializable) selectedImages);
        intent.putExtra("type", Config.LIMIT_9);
        intent.putExtra("theme", R.color.colorPrimary);
        startActivityForResult(intent, 291);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for 291 with data adds the returned images to selectedImages and opens
        // quick publish. An OK result for 2434 only reloads the list.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 291) {
            List<ImageBean> images = (List<ImageBean>) data.getSerializableExtra("images");
            for (ImageBean imageBean : images) {
                selectedImages.add(imageBean);
            }
            startQuickPublishActivity();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2434) {
            refreshList();
        }
    }

    /**
     * Tracks whether onPageStart was sent, so onPageEnd is sent only once after a start.
     */
    private boolean mStartMob = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint and onVisibilityChanged both drive startMob and stopMob. stopMob does
        // nothing a second time because of mStartMob, while startMob sends onPageStart on every
        // call.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startMob();
        } else {
            stopMob();
        }
    }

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

    private void needLogin() {
        showToast(R.string.login_first);
        LoginActivity.startActivityForActivity(getActivity(), -1);
    }

    /**
     * Enter and leave times in whole seconds since the epoch (currentTimeMillis / 1000), used for
     * the stay-time record.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // On leaving, the leave time is stamped first so constructTimeData includes it. Exposure
        // and stay-time data are then saved, and the page end is sent. On entering, only the enter
        // time and the page start are set. super runs last in both cases.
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

    /**
     * Stay-time record. The stored city value must parse as an integer, because Integer.parseInt
     * throws on anything else.
     */
    private TimeData constructTimeData() {
        TimeData timeData = new TimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        timeData.system = "b";
        timeData.stayType = 2;
        timeData.pageType = "findList";
        timeData.bizPlateId = fid;
        timeData.bizPlateTypeId = typeid;
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * Page position and plate ids copied into every tracking record. They default to 0, and
     * nothing in this class assigns them.
     */
    public int mPosition = 0;
    public int typeid = 0;
    public int fid = 0;

    /**
     * Builds the exposure list: two fixed records that differ only in divisionPoint ("1" and "3"),
     * then one record per row up to the visible extent. Recommended friends add one record per
     * friend.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData oldCommonData = new CommonData();
        oldCommonData.pvUvType = 1;
        oldCommonData.form = "A";
        oldCommonData.attr = "b";
        oldCommonData.classify = "2";
        oldCommonData.pageType = "T";
        oldCommonData.pageTypeId = String.valueOf(mPosition);
        oldCommonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        oldCommonData.dataPoint = "T";
        oldCommonData.divisionPoint = "1";
        oldCommonData.bizPlateId = fid;
        oldCommonData.bizPlateTypeId = typeid;//亿部落Id

        CommonData oldContentCommonData = new CommonData();
        oldContentCommonData.pvUvType = 1;
        oldContentCommonData.form = "A";
        oldContentCommonData.attr = "b";
        oldContentCommonData.classify = "2";
        oldContentCommonData.pageType = "T";
        oldContentCommonData.pageTypeId = String.valueOf(mPosition);
        oldContentCommonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        oldContentCommonData.dataPoint = "T";
        oldContentCommonData.divisionPoint = "3";
        oldContentCommonData.bizPlateId = fid;
        oldContentCommonData.bizPlateTypeId = typeid;//亿部落Id

        commonDataList.add(oldCommonData);
        commonDataList.add(oldContentCommonData);
        try {
            if (null != mDataList && mDataList.size() > 0) {
                int countItem = 0;
                // Worked example: firstVisible 0 and visibleCount 6 with totalCount 25 give 6. If
                // totalCount is also 6, the last visible row is the load-more footer and the
                // result is 5. If both values are 0, the list was never scrolled and every data
                // row is counted.
                if (firstVisible + visibleCount == 0) {
                    countItem = mDataList.size();
                } else if (totalCount == firstVisible + visibleCount) {
                    countItem = (firstVisible + visibleCount - 1);  //去掉加载更多Item
                } else {
                    countItem = (firstVisible + visibleCount);
                }
                if (mAdapter.isFriendsListShow()) {//存在推荐关注
                    // Caps the count to the rows that exist. With recommendations shown, 3 rows
                    // and countItem 8 give 7 > 4, so countItem becomes 5. The loop then runs i =
                    // 0..3, with i = 1 as the recommendation row and i = 0, 2, 3 mapping to data
                    // rows 0, 1, 2. Without recommendations the cap would be 4, giving rows 0..2.
                    if (countItem - 1 > mDataList.size() + 1) {    //大于有效条目加上两个自定义动态排版View位置
                        countItem = mDataList.size() + 2;
                    }
                } else {
                    if (countItem - 1 > mDataList.size()) {    //大于有效条目加上一个自定义动态排版View位置
                        countItem = mDataList.size() + 1;
                    }
                }
                for (int i = 0; i < countItem - 1; i++) {
                    // Position 1 is the recommended-friends row when it is shown. It yields one
                    // record per friend, with dataPoint 2, divisionPoint n+1, the friend's uid and
                    // all biz ids 0.
                    if (i == 1 && mAdapter.isFriendsListShow()) {
                        List<CommFriendBean.RecommendfriendsBean> mFriendsList = mAdapter.getFriendsList();
                        for (int n = 0; n < mFriendsList.size(); n++) {
                            CommonData commonData = new CommonData();
                            commonData.pvUvType = 1;
                            commonData.form = "A";
                            commonData.attr = "b";
                            commonData.classify = "2";
                            commonData.pageType = "T";
                            commonData.pageTypeId = String.valueOf(mPosition);
                            commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                            commonData.dataPoint = String.valueOf(i + 1);//item所在位置
                            commonData.divisionPoint = String.valueOf(n + 1);//推荐关注里面某个item
                            commonData.bizId = 0;//话题或者文章Id
                            commonData.bizIdType = 0;//文章是否为问答
                            commonData.bizAdType = 0;//文章广告
                            commonData.bizPlateId = 0;//板块Id
                            commonData.bizPlateTypeId = 0;//亿部落Id
                            commonData.bizCoverUid = mFriendsList.get(n).getUid();
                            commonDataList.add(commonData);
                        }
                    } else {
                        int index = 0;
                        // Past the recommendation row, positions shift back by one to index
                        // mDataList.
                        if (i > 1 && mAdapter.isFriendsListShow()) {
                            index = i - 1;
                        } else {
                            index = i;
                        }
                        CommonData commonData = new CommonData();
                        commonData.pvUvType = 1;
                        commonData.form = "A";
                        commonData.attr = "b";
                        commonData.classify = "2";
                        commonData.pageType = "T";
                        commonData.pageTypeId = String.valueOf(mPosition);
                        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                        commonData.dataPoint = String.valueOf(index + 1);//item所在位置
                        FriendActivityBean.FriendsactivitiesBean.ThreadcontentBean threadcontentBean = mDataList.get(index).getThreadcontent();
                        commonData.divisionPoint = "";
                        // Types "1" and "2" take bizIdType 3 and their plate ids from fid and
                        // typeid. Type "4" takes bizIdType 2 and its plate id from cid. Any other
                        // type keeps its biz fields unset here but is still added.
                        if (mDataList.get(index).getActivitytype().equals("1") || mDataList.get(index).getActivitytype().equals("2")) {//帖子
                            commonData.bizId = Integer.parseInt(threadcontentBean.getTid());//话题或者文章Id
                            commonData.bizIdType = 3;//文章是否为问答
                            commonData.bizAdType = 0;//文章广告
                            commonData.bizPlateId = threadcontentBean.getFid();//板块Id
                            commonData.bizPlateTypeId = Integer.parseInt(threadcontentBean.getTypeid());//亿部落Id
                        } else if (mDataList.get(index).getActivitytype().equals("4")) {//资讯
                            commonData.bizId = Integer.parseInt(threadcontentBean.getTid());//话题或者文章Id
                            commonData.bizIdType = 2;//文章是否为问答
                            commonData.bizAdType = 0;//文章广告
                            commonData.bizPlateId = Integer.parseInt(threadcontentBean.getCid());//板块Id
                            commonData.bizPlateTypeId = 0;//亿部落Id
                        }
                        commonDataList.add(commonData);
                    }
                }
            }
            LogUtil.debug_d("埋点", "亿部落关注埋点正常");
        } catch (Exception e) {
            LogUtil.debug_d("埋点", "亿部落关注埋点错误");
        }
        return commonDataList;
    }

    /**
     * One click record, with pvUvType 2 and dataPoint at index+1. The tid is read from the
     * activity bean itself, and the plate ids from its thread content.
     */
    private List<CommonData> constructClickData(FriendActivityBean.FriendsactivitiesBean threadcontentBean, int index) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "2";
        commonData.pageType = "T";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData.dataPoint = String.valueOf(index + 1);//当前被点击item所在位置
        commonData.divisionPoint = "";
        try {
            if (threadcontentBean.getActivitytype().equals("1") || threadcontentBean.getActivitytype().equals("2")) {//帖子
                commonData.bizId = Integer.parseInt(threadcontentBean.getTid());//话题Id
                commonData.bizIdType = 3;//话题是否为问答
                commonData.bizAdType = 0;//话题广告
                commonData.bizPlateId = threadcontentBean.getThreadcontent().getFid();//板块Id
                commonData.bizPlateTypeId = Integer.parseInt(threadcontentBean.getThreadcontent().getTypeid());//亿部落Id
            } else if (threadcontentBean.getActivitytype().equals("4")) {//资讯
                commonData.bizId = Integer.parseInt(threadcontentBean.getTid());//文章Id
                commonData.bizIdType = 2;//文章是否为问答
                commonData.bizAdType = 0;//文章广告
                commonData.bizPlateId = Integer.parseInt(threadcontentBean.getThreadcontent().getCid());//板块Id
                commonData.bizPlateTypeId = 0;//亿部落Id
            }
        } catch (Exception e) {
            LogUtil.debug_d("埋点", "亿部落关注埋点错误");
        }
        commonDataList.add(commonData);
        return commonDataList;
    }

    /**
     * Reads the act and id query parameters from url. Both must be non-empty, and only the four
     * listed act values open a screen. getNewsContent passes id as an Integer, so it must be
     * numeric. The other three pass id as a string tid.
     */
    private void jumpDetailActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("aid", Integer.valueOf(id));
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
}
