/*
 * Shows one user's topic threads as a paged list inside a TCUserInfoFragment parent, and lets the
 * viewer open, delete, report or blacklist from it. setInfo must run before onCreateView, since
 * initView and initList read isMyPage and mUID. initList asks for the first 20 items from cursor
 * 0, and the scroll listener calls loadMore once the last row shows and mCanLoadMore is set. Both
 * requests share callbackOtherUserThreadList, which reads is_refresh to tell a refresh from an
 * append, keeps the last item's id as the next cursor and hands a result code to onResult, which
 * fills the adapter and re-arms paging. topicList mirrors the loaded rows for the tracking records
 * sent when the fragment is hidden, and delItem carries the tapped row from the adapter callbacks
 * to the popup buttons.
 */
package com.evberen.yeeyiandroidapp.txvideo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.UserTopicListAdapter2;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.ThreadList;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.JudgeNestedScrollView;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TCTopicXListFragment2 extends ScrollTabHolderFragment {

    /**
     * Created in initView before initList runs, so onResult has an adapter to fill when the first
     * reply arrives.
     */
    private UserTopicListAdapter2 adapter;

    RecyclerView mListView;

    private int listType = 1;

    /**
     * Set true by onResult after any reply, errors included; callers read it through isLoadData
     * and may reset it with setIsLoadData.
     */
    private boolean mLoadData = false;
    /**
     * Owner of the listed threads: sent with every list request, written as bizCoverUid in each
     * tracking record and used as the target of blacklisting; 0 until setInfo runs.
     */
    private int mUID = 0;

    /**
     * Cursor for the next page, copied by onResult from the start it is given, so after a failed
     * page it still holds the last good item's id and loadMore retries from the same place.
     */
    private long lastStart = 0;
    /**
     * Id of the last item of the newest non-empty page, parsed with SystemUtils.strToLong;
     * initList resets it to 0 so a refresh, even a failed one, leaves lastStart at 0.
     */
    private long lastStartRecord = 0;
    /**
     * True for a first-page request from initList and false for loadMore; the list callback reads
     * it to choose code 3 or 4, to decide whether to clear topicList, and to decide whether to
     * tell the parent refreshSuccess.
     */
    private boolean is_refresh = true;

    /**
     * Filled by TCTopicXListFragment2_ViewBinding.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Passed by value to the adapter's constructor, so changes made after initView do not reach
     * the adapter.
     */
    private boolean isMyPage = false;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Seconds since the epoch, set in onVisibilityChanged when the fragment is shown;
     * bizLeaveTimeStamp is set the same way when it is hidden.
     */
    public long bizEnterTimeStamp = 0L;
    public long bizLeaveTimeStamp = 0L;

    /**
     * One window shared by the delete popup and the more-action popup; showing either dismisses
     * whatever is open first.
     */
    private SmartPopupWindow popupWindow;

    private View mPopupContentView;
    private View mMoreActionPopupView;
    private TextView tv_del;
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;

    /**
     * Row of the latest delete or more-action tap, read later by the popup buttons for its tid;
     * null until the first such tap.
     */
    private TopicItem delItem;

    //拉黑弹框
    private AlertDialog showDialog;

    private int mPosition;

    /**
     * 滚动和滑动状态
     */
    private int visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0, lastVisibeItem = 0;

    // 上一页是满的 20 条（可能还有下一页），且没有正在加载的页
    private boolean mCanLoadMore = false;

    /**
     * Every item loaded since the last refresh, in display order; the list callback clears it on a
     * refresh and appends each non-empty page, and constructCommonData indexes into it.
     */
    private ArrayList<TopicItem> topicList = new ArrayList<>();

    JudgeNestedScrollView scrollView;

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    /**
     * The layout manager is set before initView because the scroll listener reads it, and initView
     * runs before initList because the first reply goes to the adapter. The list request starts
     * here, so each new view starts a fresh load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list2);
        mListView = mRootView.findViewById(R.id.newsListView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(linearLayoutManager);
        initView();
        initList();

        initPopup();

        return mRootView;
    }

    /**
     * Owner uid and whether it is the viewer's own page; must be called before the view is
     * created.
     */
    public void setInfo(int position, int uid, boolean isOwnSpace) {
        mPosition = position;
        mUID = uid;
        isMyPage = isOwnSpace;
    }

    public void setScrollView(JudgeNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void initData() {

    }

    public boolean isLoadData() {
        return mLoadData;
    }

    public void setIsLoadData(boolean loadData) {
        mLoadData = loadData;
    }

    /**
     * Wires the adapter's row-click and more-action callbacks and the scroll listener that drives
     * paging.
     */
    private void initView() {
        adapter = new UserTopicListAdapter2(getContext(), isMyPage);
        mListView.setAdapter(adapter);

        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object object) {
                // tidType 2 opens ShortVideoActivity with a one-entry video list whose only entry
                // has an empty video id, at position 0, plus the tid and the owner uid as a
                // string; any other type opens TopicDetailActivity with just the tid.
                TopicItem item = (TopicItem) object;
                // The click record is sent before the new screen starts.
                saveTrackingData(constructClickCommonData(item), null);
                Intent intent = new Intent();
                if (item.getTidType() == 2) {
                    intent.setClass(getContext(), ShortVideoActivity.class);
                    List<ShortVideoInfo> videoList = new ArrayList<>();
                    ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                    shortVideoInfo.setVideoId("");
                    videoList.add(shortVideoInfo);
                    intent.putExtra("txlive_info_list", (Serializable) videoList);
                    intent.putExtra("txlive_info_position", 0);
                    intent.putExtra("tid", item.getTid());
                    intent.putExtra("uid", String.valueOf(mUID));
                    intent.putExtra("classify", "4");//小视频
                    intent.putExtra("pageType", "O");
                    intent.putExtra("pageTypeId", "");
                } else {
                    intent.putExtra("tid", item.getTid());
                    intent.setClass(getContext(), TopicDetailActivity.class);
                }
                startActivity(intent);
            }
        });

        adapter.setOnMoreActionListener(new UserTopicListAdapter2.OnMoreActionListener() {
            @Override
            public void onMoreAction(View view, TopicItem item) {
                // Either popup reads delItem only when one of its buttons is tapped, so setting it
                // after showing is still in time.
                showMoreAcitonPopup(view);
                delItem = item;
            }

            // Casts the parent, so this fragment must be hosted inside a TCUserInfoFragment.
            @Override
            public void onShareClick(TopicItem item) {
                ((TCUserInfoFragment) getParentFragment()).showActionSheet(item, true);
            }

            @Override
            public void onDelItem(View view, TopicItem item) {
                showPopup(view);
                delItem = item;
            }

            // Only redraws the current rows; no request is made.
            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNeedLogin() {
                needLogin();
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs on every scroll step and pages when the last visible position is the adapter's
            // last item. Example: after a first page of 20, showing position 19 with mCanLoadMore
            // true calls loadMore.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //当前可见item数量
                visibleItemCount = linearLayoutManager.getChildCount();

                //获取所有item总数
                totalItemCount = linearLayoutManager.getItemCount();

                //当前滑动位置所对应的第一个item位置
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                //当前滑动位置所对应的最后一个item位置
                lastVisibeItem = linearLayoutManager.findLastVisibleItemPosition();
                // 滑到最后一条时加载下一页
                if (mCanLoadMore && lastVisibeItem == totalItemCount - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * On show it records the enter time; on hide it records the leave time and sends the view
     * records from constructCommonData. Both times are whole seconds.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            saveTrackingData(constructCommonData(), null);
        }
        super.onVisibilityChanged(visible);
    }

    /**
     * Builds four page-level records (share, profile, message, follow) and then one record per
     * shown topic. The topic loop runs from index 0 up to lastVisibeItem, exclusive, or over all
     * of topicList when lastVisibeItem is 0; divisionPoint is the 1-based index. Example:
     * lastVisibeItem 5 gives records for items 0 to 4 with divisionPoint "1" to "5". A non-numeric
     * city value or tid makes Integer.parseInt throw NumberFormatException.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();

        CommonData commonDataShare = TrackingDataUtils.getCommonData("O", "share", 1);
        commonDataShare.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDataShare.classify = "4";//小视频
        commonDataShare.bizCoverUid = mUID;
        commonDataList.add(commonDataShare);

        CommonData commonDataProfile = TrackingDataUtils.getCommonData("O", "profile", 1);
        commonDataProfile.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDataProfile.classify = "4";//小视频
        commonDataProfile.bizCoverUid = mUID;
        commonDataList.add(commonDataProfile);

        CommonData commonDataMessage = TrackingDataUtils.getCommonData("O", "message", 1);
        commonDataMessage.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDataMessage.classify = "4";//小视频
        commonDataMessage.bizCoverUid = mUID;
        commonDataList.add(commonDataMessage);

        CommonData commonDataFollow = TrackingDataUtils.getCommonData("O", "follow", 1);
        commonDataFollow.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDataFollow.classify = "4";//小视频
        commonDataFollow.bizCoverUid = mUID;
        commonDataList.add(commonDataFollow);

        if (topicList != null && topicList.size() >= 0) {
            int lastItem = lastVisibeItem;
            if (lastItem == 0) {
                lastItem = topicList.size();
            }

            for (int i = 0; i < lastItem; i++) {
                CommonData commonData = new CommonData();
                commonData.pvUvType = 1;
                commonData.form = "O";
                commonData.attr = "b";
                commonData.classify = "4";//小视频
                commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                commonData.dataPoint = String.valueOf(2);
                TopicItem item = topicList.get(i);
                commonData.divisionPoint = String.valueOf((i + 1));
                commonData.bizId = Integer.parseInt(item.getTid());
                commonData.bizIdType = 3;
                commonData.bizPlateId = item.getFid();
                commonData.bizPlateTypeId = item.getTypeid();
                commonData.bizCoverUid = mUID;
                commonDataList.add(commonData);
            }
        }

        return commonDataList;
    }

    /**
     * One click record; divisionPoint is the item's own position plus one, so position 0 gives
     * "1". With a null item the tid, plate and division fields stay as getCommonData set them.
     */
    private List<CommonData> constructClickCommonData(TopicItem item) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("O", "2", 2);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData.classify = "4";//小视频
        if (item != null) {
            commonData.divisionPoint = String.valueOf(item.getPosition() + 1);
            commonData.bizId = Integer.parseInt(item.getTid());
            commonData.bizIdType = 3;
            commonData.bizPlateId = item.getFid();
            commonData.bizPlateTypeId = item.getTypeid();
        }
        commonData.bizCoverUid = mUID;
        commonDataList.add(commonData);


        return commonDataList;
    }

    /**
     * Resets paging before the first-page request: mCanLoadMore false stops the scroll listener
     * from paging during a refresh, and is_refresh makes the reply replace the list.
     */
    public void initList() {
        displayProgressBar();
        is_refresh = true;
        mCanLoadMore = false;
        lastStartRecord = 0;
        // Page size 20 matches the full-page test in onResult; cursor 0 asks for the first page.
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3, 20, 0);
    }

    /**
     * Asks for the page after the last topic shown, from the cursor that onResult kept; the reply
     * is appended (code 4).
     */
    private void loadMore() {
        // Cleared before the request so the scroll events that keep firing at the bottom do not
        // ask for the same page again; onResult sets it back.
        mCanLoadMore = false;
        is_refresh = false;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3, 20, lastStart);
    }

    /**
     * Inflates the two popup bodies once; each showPopup or showMoreAcitonPopup call wraps the
     * same view in a new window. Report sends delItem's tid to ComplainActivity, while
     * blacklisting targets mUID, the page owner, and asks the viewer to log in first if needed.
     */
    private void initPopup() {
        mPopupContentView = this.getLayoutInflater().inflate(R.layout.popup_del_item_layout, null);
        tv_del = (TextView) mPopupContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                delPosting(delItem.getTid());
            }
        });
        mMoreActionPopupView = this.getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = (RelativeLayout) mMoreActionPopupView.findViewById(R.id.rl_accusation);
        rl_add_black = (RelativeLayout) mMoreActionPopupView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                gotoJubaoActivity(delItem.getTid());
            }
        });
        rl_add_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(mUID);
                } else {
                    needLogin();
                }
            }
        });
    }

    /**
     * On success the callback only sets three Constants refresh flags; the rows shown here stay as
     * they are.
     */
    private void delPosting(String tid) {
        RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
    }

    /**
     * Shows a toast and then the login dialog.
     */
    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    /**
     * 单击事件：删除帖子弹窗
     */
    private void showPopup(View parent) {
        // Any open popup is closed and a fresh window is built each time, so at most one of this
        // fragment's popups shows at once.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupWindow = SmartPopupWindow.Builder
                .build(getActivity(), mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(parent, 2, 4);
    }

    /**
     * Same steps as showPopup, but with the report and blacklist view.
     */
    private void showMoreAcitonPopup(View parent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupWindow = SmartPopupWindow.Builder.build(getActivity(), mMoreActionPopupView).setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();

        popupWindow.showAtAnchorView(parent, 2, 4);
    }

    /**
     * Applies a reply: code 3 replaces the rows, 4 appends, 2 means an empty page and 1 an error.
     * Paging is re-armed only by a full page, e.g. 20 items leave mCanLoadMore true and 13 leave
     * it false. An empty page shows the no-data background only when start is 0, as after a
     * refresh that found nothing. An error after loadMore re-arms paging so the next scroll to the
     * bottom retries, while an error on refresh leaves it off.
     */
    public void onResult(Integer code, long start, List<TopicItem> itemList) {
        // Taken for every code, including 1, where the caller passes the unchanged
        // lastStartRecord.
        lastStart = start;
        switch (code) {
            case 3:// 刷新数据
                adapter.setList(itemList);
                mCanLoadMore = itemList.size() >= 20;
                break;
            case 4:// 加载更多
                adapter.addList(itemList);
                mCanLoadMore = itemList.size() >= 20;
                break;
            case 2:// 无数据
                if (start == 0) {
                    LinearLayout noDataBg = mRootView.findViewById(R.id.no_data_bg);
                    noDataBg.setVisibility(View.VISIBLE);
                    adapter.setList(itemList);
                    adapter.notifyDataSetChanged();
                }
                mCanLoadMore = false;
                break;
            case 1:// 错误
                // 下一页没取到时，下次滑到底再取一次
                if (!is_refresh) mCanLoadMore = true;
                break;
        }
        // Set, and the spinner hidden, for every code, errors included.
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

    private void displayProgressBar() {
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Closes any popup, then asks for confirmation; only the confirm button sends addBlackRequest
     * for uid, and callbackLaHei handles the reply.
     */
    private void showLaheiTipsDialog(final int uid) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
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

                    }
                });
        showDialog = builder.create();
        showDialog.show();
    }


    /**
     * Turns a list reply into a result code for onResult; replies are dropped once the activity is
     * gone or finishing. A missing body, a status other than 0 or a null thread list gives code 1,
     * and an empty list gives 2. Otherwise the code is 3 on refresh, after clearing topicList, or
     * 4 on load-more, and the page is appended to topicList.
     */
    private RequestCallback<ThreadList> callbackOtherUserThreadList = new RequestCallback<ThreadList>() {
        @Override
        public void onResponse(Call<ThreadList> call, Response<ThreadList> response) {
            super.onResponse(call, response);
            if (getActivity() == null || getActivity().isFinishing()) return;
            ArrayList<TopicItem> itemList = null;
            int code = 1;
            if (response.body() != null && response.body().getStatus() == 0) {
                itemList = response.body().getThreadlist();
                if (itemList != null)
                    if (itemList.size() <= 0) {
                        code = 2; // 无数据
                    } else {
                        // The last item's id becomes the next cursor; e.g. a page ending in id
                        // "1234" makes the following loadMore start from 1234.
                        lastStartRecord = SystemUtils.strToLong(itemList.get(itemList.size() - 1).getId());
                        if (is_refresh) {
                            topicList.clear();
                            code = 3; //刷新
                        } else code = 4; //加载更多
                        topicList.addAll(itemList);
                    }
            }
            // The parent hears refreshSuccess for every refresh reply, errors included, but not
            // for load-more replies.
            if (is_refresh) ((TCUserInfoFragment) getParentFragment()).refreshSuccess();
            onResult(code, lastStartRecord, itemList);
        }

        // A network failure goes to onResult as code 1 with the unchanged cursor, so a failed
        // load-more can be retried from the same place.
        @Override
        public void onFailure(Call<ThreadList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (is_refresh) ((TCUserInfoFragment) getParentFragment()).refreshSuccess();
            onResult(1, lastStartRecord, null);
        }
    };

    /**
     * Account info is checked before the activity test, so it runs even when the screen is
     * closing.
     */
    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (response.body() != null && response.body().getStatus() == 0) {
                Constants.TOPIC_LIST_NEED_REFRESH = true;
                Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                Constants.USER_INFO_NEED_REFRESH = true;
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * On status 0 it marks the owner as blacklisted in the parent ("1") and asks the parent to
     * redraw its views.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            // Responses that arrive after this fragment has left its TCUserInfoFragment parent are
            // dropped.
            if (getParentFragment() == null) return;
            if (response.body() != null && response.body().getStatus() == 0) {
                ((TCUserInfoFragment) getParentFragment()).setIfinblacklist("1");
                ((TCUserInfoFragment) getParentFragment()).showViewByIfinblackList();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Opens ComplainActivity for the thread with type 1 and request code 0x301.
     */
    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(getActivity(), ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 0x301);
    }

    /**
     * Does nothing when no popup is open.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
