/*
 * Shows one user's topics as a paged list, 20 at a time, and lets the viewer open a topic, delete
 * one, report one or block the user. initList asks for the first page from cursor 0. loadMore asks
 * for the next page from the id of the last topic received, when a scroll reaches the final row.
 * Both replies go through callbackOtherUserThreadList, which sorts each into an infoType that
 * onResult uses to fill the adapter and to set mCanLoadMore. Leaving view saves impression
 * tracking, and each click saves click tracking. The host activity must be OtherUserActivity2,
 * since callbacks cast getActivity() to it.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.UserTopicListAdapter2;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.ThreadList;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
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

public class TopicXListFragment2 extends ScrollTabHolderFragment {

    private int listType = 1;

    /**
     * Set to true after every onResult, whether it succeeded or failed, so the host can see
     * through isLoadData that this tab has had at least one reply.
     */
    private boolean mLoadData = false;

    private int mPosition;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    RecyclerView mListView;

    /**
     * Whose topics are listed, and the user blocked from the more-actions popup; it is also sent
     * with every tracking record.
     */
    private int mUID = 0;

    /**
     * lastStartRecord is the id of the last topic in the newest non-empty page, reset to 0 by
     * initList; onResult copies it into lastStart, which loadMore sends as the cursor.
     */
    private long lastStart = 0, lastStartRecord = 0;

    /**
     * True for a first-page request, false for a next page; it decides whether a reply replaces or
     * appends and whether the host is told a refresh ended.
     */
    private boolean is_refresh = true;

    private LinearLayoutManager linearLayoutManager;

    private UserTopicListAdapter2 adapter;

    private View mPopupContentView;

    private TextView tv_del;

    /**
     * The topic whose popup was opened last; the delete and report handlers read it when tapped,
     * so it must be set before any tap.
     */
    private TopicItem delItem;

    /**
     * Shared by the delete popup and the more-actions popup, so only one of them is open at a
     * time.
     */
    private SmartPopupWindow popupWindow;

    /**
     * Only read when the adapter is built in initView, so it must be set before onCreateView.
     */
    private boolean isMyPage = false;

    JudgeNestedScrollView scrollView;
    private View mMoreActionPopupView;
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;
    private AlertDialog showDialog;

    /**
     * Seconds since the epoch, set as the fragment becomes visible or hidden.
     */
    public long bizEnterTimeStamp = 0L;
    public long bizLeaveTimeStamp = 0L;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    private int lastVisibeItem = 0;
    // True while the last page came back full (20 topics), so a next one may follow, and no
    // page is being loaded.
    private boolean mCanLoadMore = false;

    /**
     * Every topic received since the last refresh, in list order; impression tracking indexes into
     * it by row position.
     */
    private ArrayList<TopicItem> topicList = new ArrayList<>();

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, its layout manager and the adapter must exist before initList, because the
        // first reply goes straight to the adapter.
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
     * Call before the fragment's view is created: initList in onCreateView sends mUID at once, and
     * initView reads isMyPage.
     */
    public void setInfo(int pos, int UID, boolean ismypage) {
        mPosition = pos;
        mUID = UID;
        isMyPage = ismypage;
    }

    public void setScrollView(JudgeNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    public void setIsLoadData(boolean isLoadData) {
        this.mLoadData = isLoadData;
    }

    private void initView() {
        // The adapter shows the rows; topicList in this fragment keeps its own copy for tracking.
        adapter = new UserTopicListAdapter2(getContext(), isMyPage);
        mListView.setAdapter(adapter);
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(@NonNull Object o) {
                TopicItem item = (TopicItem)o;
                saveTrackingData(constructClickCommonData(item),null);
                Intent intent = new Intent();
                // A topic of tidType 2 opens the short video screen; any other type opens the
                // topic detail screen with only the tid.
                if(item.getTidType() == 2){
                    intent.setClass(getContext(), ShortVideoActivity.class);
                    List<ShortVideoInfo> shortVideoInfoList = new ArrayList<>();
                    ShortVideoInfo info = new ShortVideoInfo();
                    info.setVideoId("");
                    shortVideoInfoList.add(info);
                    // The video screen gets a one-element list whose entry has an empty video id,
                    // at position 0, plus the tid and owner uid it needs to load the video.
                    intent.putExtra("txlive_info_list", (Serializable) shortVideoInfoList);
                    intent.putExtra("txlive_info_position", 0);
                    intent.putExtra("tid", item.getTid());
                    //add userId for tracking
                    intent.putExtra("uid", String.valueOf(mUID));
                    intent.putExtra("classify", "4");
                    intent.putExtra("pageType", "O");
                    intent.putExtra("pageTypeId", "");
                }else{
                    intent.putExtra("tid", item.getTid());
                    intent.setClass(getContext(), TopicDetailActivity.class);
                }
                startActivity(intent);
            }
        });
        adapter.setOnMoreActionListener(new UserTopicListAdapter2.OnMoreActionListener() {
            @Override
            public void onMoreAction(@NonNull View view, TopicItem item) {
                // The popup is shown before delItem is set, which is fine because its handlers
                // only run on a later tap.
                showMoreAcitonPopup(view);
                delItem = item;
            }

            @Override
            public void onShareClick(TopicItem item) {
                ((OtherUserActivity2) getActivity()).showActionSheet(item,true);
            }

            @Override
            public void onDelItem(@NonNull View view, TopicItem item) {
                // Opens the delete popup; its one button deletes delItem.
                showPopup(view);
                delItem = item;
            }

            @Override
            public void onRefresh() {
                // Redraws every row when the adapter reports a change in one of its items.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNeedLogin() {
                needLogin();
            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // These fields are snapshots of the layout manager's state. Only lastVisibeItem and
                // totalItemCount are read: below, to load the next page, and lastVisibeItem later
                // by the impression tracking.
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibeItem = linearLayoutManager.findLastVisibleItemPosition();
                // Reaching the last row loads the next page.
                if (mCanLoadMore && lastVisibeItem == totalItemCount - 1) {
                    loadMore();
                }
            }
        });
    }

    public void initList() {
        displayProgressBar();
        // Resets paging so the reply replaces the list, and blocks scroll-driven loads until that
        // reply arrives.
        is_refresh = true;
        mCanLoadMore = false;
        lastStartRecord = 0;
        // Asks for 20 topics from cursor 0; a short reply ends paging.
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3, 20, 0);
    }

    /**
     * Asks for the page after the last topic shown, from the cursor that onResult kept; the reply
     * is appended (infoType 4).
     */
    private void loadMore() {
        // Cleared before the request so later scroll events at the last row don't send the same
        // request again.
        mCanLoadMore = false;
        is_refresh = false;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3, 20, lastStart);
    }

    private void initPopup() {
        // Both popup views are inflated once and reused each time a popup opens; the list row is
        // passed only as the anchor.
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_del_item_layout, null);
        tv_del = mPopupContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The popup closes first; delPosting then sends the request for the tid of the row
                // that opened it.
                delPosting(delItem.getTid());
            }
        });

        mMoreActionPopupView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = mMoreActionPopupView.findViewById(R.id.rl_accusation);
        rl_add_black = mMoreActionPopupView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Opens the complaint screen for the chosen topic.
                gotoJubaoActivity(delItem.getTid());
            }
        });
        rl_add_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Blocking needs a signed-in viewer; otherwise a toast and the login dialog are
                // shown.
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(mUID);
                } else {
                    needLogin();
                }
            }
        });
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Time is stored in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            // Tracking is saved on every hide, so each stretch of visibility sends one batch.
            saveTrackingData(constructCommonData(),null);
        }
        super.onVisibilityChanged(visible);
    }

    /**
     * 構造trackingData事件
     *
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> cdList = new ArrayList<>();
        // Four page-level records (share, profile, message, follow) with form "O" start the batch,
        // each carrying the city, classify "4" and the owner uid.
        CommonData shareData = TrackingDataUtils.getCommonData("O", "share", 1);
        // Integer.parseInt throws NumberFormatException if the stored city value is not a whole
        // number.
        shareData.city = Integer.parseInt((SharedUtils.getCityValue(mActivity)));
        shareData.classify = "4";
        shareData.bizCoverUid = mUID;
        cdList.add(shareData);
        CommonData profileData = TrackingDataUtils.getCommonData("O", "profile", 1);
        profileData.city = Integer.parseInt((SharedUtils.getCityValue(mActivity)));
        profileData.classify = "4";
        profileData.bizCoverUid = mUID;
        cdList.add(profileData);
        CommonData messageData = TrackingDataUtils.getCommonData("O", "message", 1);
        messageData.city = Integer.parseInt((SharedUtils.getCityValue(mActivity)));
        messageData.classify = "4";
        messageData.bizCoverUid = mUID;
        cdList.add(messageData);
        CommonData followData = TrackingDataUtils.getCommonData("O", "follow", 1);
        followData.city = Integer.parseInt((SharedUtils.getCityValue(mActivity)));
        followData.classify = "4";
        followData.bizCoverUid = mUID;
        cdList.add(followData);

        if (topicList != null && topicList.size() >= 0) {
            // Rows 0 up to lastVisibeItem - 1 are counted, e.g. lastVisibeItem 5 gives rows 0–4;
            // if no scroll has set it (still 0), every topic in topicList is counted.
            int totalResultSize = lastVisibeItem == 0 ? topicList.size() : lastVisibeItem;
            for (int i = 0; i < totalResultSize; i++) {
                CommonData listData = new CommonData();
                listData.pvUvType = 1;
                listData.form = "O";
                listData.attr = "b";
                listData.classify = "4";
                listData.city = Integer.parseInt((SharedUtils.getCityValue(mActivity)));
                listData.dataPoint = String.valueOf(2);
                // Positions are 1-based, so row 0 is reported as "1".
                listData.divisionPoint = String.valueOf(i + 1);
                // The tid must parse as an int, or parseInt throws.
                listData.bizId = Integer.parseInt(topicList.get(i).getTid());
                listData.bizIdType = 3;
                listData.bizPlateId = topicList.get(i).getFid();
                listData.bizPlateTypeId = topicList.get(i).getTypeid();
                listData.bizCoverUid = mUID;
                cdList.add(listData);
            }
        }

        return cdList;
    }

    /**
     * 构造点击事件
     *
     */
    private List<CommonData> constructClickCommonData(TopicItem item) {
        List<CommonData> cdList = new ArrayList<>();
        CommonData listData = TrackingDataUtils.getCommonData("O", "2", 2);
        listData.city = Integer.parseInt((SharedUtils.getCityValue(mActivity)));
        listData.classify = "4";
        if (null != item){
            // The adapter's 0-based item position is reported 1-based, e.g. position 3 becomes
            // "4"; with a null item only the city, classify and owner uid are filled.
            listData.divisionPoint = String.valueOf(item.getPosition() + 1);
            listData.bizId = Integer.parseInt(item.getTid());
            listData.bizIdType = 3;
            listData.bizPlateId = item.getFid();
            listData.bizPlateTypeId = item.getTypeid();
        }
        listData.bizCoverUid = mUID;
        cdList.add(listData);
        return cdList;
    }

    private void displayProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private RequestCallback<ThreadList> callbackOtherUserThreadList = new RequestCallback<ThreadList>() {
        @Override
        public void onResponse(Call<ThreadList> call, Response<ThreadList> response) {
            super.onResponse(call, response);
            // Replies that arrive after the activity is gone or finishing are dropped, so nothing
            // touches a dead view.
            if (getActivity() != null && !getActivity().isFinishing()) {
                int infoType = 1;
                ArrayList<TopicItem> topicSubList = null;
                // infoType 1 (failure) stays when the body is missing, status is non-zero or the
                // list is null; an empty list is 2, a non-empty first page 3, a non-empty next
                // page 4.
                if (response.body() != null && response.body().getStatus() == 0) {
                    topicSubList = response.body().getThreadlist();
                    if (topicSubList != null) {
                        if (topicSubList.size() <= 0) {
                            infoType = 2;
                        } else {
                            // The cursor for the next page is the id of the last topic in this
                            // page, parsed to a long.
                            lastStartRecord = SystemUtils.strToLong(topicSubList.get(topicSubList.size() - 1).getId());
                            // A first page replaces topicList; a next page is appended to it.
                            if (is_refresh) {
                                topicList.clear();
                                infoType = 3;
                            } else {
                                infoType = 4;
                            }
                            topicList.addAll(topicSubList);
                        }
                    }
                }
                // The host hears that a refresh ended whether the reply had topics, none, or an
                // error.
                if (is_refresh) {
                    ((OtherUserActivity2) getActivity()).refreshSuccess();
                }
                onResult(infoType, lastStartRecord, topicSubList);
            }
        }

        @Override
        public void onFailure(Call<ThreadList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (is_refresh) {
                    ((OtherUserActivity2) getActivity()).refreshSuccess();
                }
                // A transport failure is handled like a bad status: infoType 1 and the cursor
                // unchanged.
                onResult(1, lastStartRecord, null);
            }
        }
    };

    private void delPosting(String tid) {
        // Sends a delete for the tid; what the 2 means is set by the request API.
        RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
    }

    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            // On success, flags tell other screens to reload their topic lists and the user info.
            if (getActivity() != null && !((OtherUserActivity2) getActivity()).isFinishing() && response.body() != null && response.body().getStatus() == 0) {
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

    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    private void showPopup(View anchorView) {
        // Any open popup is closed and a new one is built on the current content view, so the
        // delete and more-actions popups never show together.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = SmartPopupWindow.Builder
                .build((OtherUserActivity2) getActivity(), mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();

        // Anchored to the tapped row view, with the placement arguments passed as they stand to
        // SmartPopupWindow.
        popupWindow.showAtAnchorView(anchorView, 2, 4);
    }

    private void showMoreAcitonPopup(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = SmartPopupWindow.Builder
                .build((OtherUserActivity2) getActivity(), mMoreActionPopupView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();

        popupWindow.showAtAnchorView(anchorView, 2, 4);
    }

    public void onResult(Integer infoType, long start, List lists) {
        lastStart = start;
        switch (infoType) {
            case 1:
                // A next page that failed is asked for again at the next scroll to the end.
                if (!is_refresh) mCanLoadMore = true;
                break;
            case 2:
                // An empty reply shows the empty-state view only when the cursor is 0, i.e. the
                // user has no topics at all; an empty later page just stops paging.
                if (start == 0) {
                    LinearLayout no_data_bg = mRootView.findViewById(R.id.no_data_bg);
                    no_data_bg.setVisibility(View.VISIBLE);
                    adapter.setList(lists);
                    adapter.notifyDataSetChanged();
                }
                mCanLoadMore = false;
                break;
            case 3:
                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                adapter.setList(lists);
                // A full page may have a successor: 20 topics sets it to true, 13 sets it to
                // false.
                mCanLoadMore = lists.size() >= 20;
                break;
            case 4:
                // New topics are appended to the adapter's existing rows.
                adapter.addList(lists);
                mCanLoadMore = lists.size() >= 20;
            default:
                break;
        }
        // After any reply, the list is marked loaded, the spinner is hidden and the rows are
        // redrawn.
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void showLaheiTipsDialog(int laheiUID) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Confirming sends a block request for the profile owner (mUID), not the author of the
        // row; cancelling does nothing.
        showDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, laheiUID);
                    }
                })
                .setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        showDialog.show();
    }

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            // On success the host records the user as blocked ("1") and switches its views to that
            // state.
            if (getActivity() != null && response.body() != null && response.body().getStatus() == 0) {
                ((OtherUserActivity2) getActivity()).setIfinblacklist("1");
                ((OtherUserActivity2) getActivity()).showViewByIfinblackList();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(getActivity(), ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        // Request code 769 is what onActivityResult will receive for this screen.
        startActivityForResult(intent, 769);
    }

    private void dismiss() {
        // Closes whichever of the two popups is open; with none open it does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
