/*
 * Shows one user's topic threads as a paged list inside a scrolling tab of the other-user screen.
 * Pages of 20 are requested through RequestManager, using the id of the last item shown as the
 * start for the next page. Pull-to-refresh, load-more and the first load all share one callback,
 * which turns the response into a result code that onResult applies to the adapter and list. Item
 * actions (delete, report, block) go through one shared popup window and the item kept in delItem;
 * success or a return from the report or login screen restarts the refresh. Scroll events are
 * passed on to the inherited mScrollListener.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.UserTopicListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.ThreadList;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 主题列表
 */

public class TopicXListFragment extends ScrollTabHolderFragment implements IXListViewLoadMore,
        IXListViewRefreshListener {

    @BindView(R.id.listView)
    XListView mListView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private SmartPopupWindow popupWindow;
    /**
     * Never changed here; it is passed to mScrollListener with every scroll event.
     */
    private int listType = 1;
    private UserTopicListAdapter adapter;
    /**
     * Becomes true after the first onResult of any kind, failures included.
     */
    private boolean mLoadData = false;
    /**
     * Stays 0 until setInfo runs; every list request and the block action use it.
     */
    private int mUID = 0;
    /**
     * Start value kept by onResult for any result except a failure; onLoadMore copies it into
     * lastStartRecord, so a failed page request is retried from the same place.
     */
    private long lastStart = 0L;
    private long lastStartRecord = 0L;
    /**
     * Decides whether a non-empty response is handled as a refresh (code 3, replaces the list) or
     * as load-more (code 4, appends).
     */
    private boolean is_refresh = true;
    private TextView tv_del;
    /**
     * The item whose more-action or delete button was pressed last; the popup buttons read its tid
     * when they are clicked.
     */
    private TopicItem delItem;
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;
    private View mMoreActionPopupView, mPopupContentView;
    private AlertDialog showDialog;
    /**
     * Tab position passed to mScrollListener in onScroll.
     */
    private int mPosition;
    private boolean isMyPage = false;

    /**
     * initView and initList read these values during onCreateView, so this must be called before
     * the view is created.
     */
    public void setInfo(int position, int uid, boolean isMyPage) {
        mPosition = position;
        mUID = uid;
        this.isMyPage = isMyPage;
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    /**
     * Starts the first page request from 0L with a page size of 20; onResult compares returned
     * counts with the same 20.
     */
    public void initList() {
        displayProgressBar();
        is_refresh = true;
        lastStartRecord = 0L;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3, 20, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xlist3);
        this.initView();
        this.initList();
        initPopup();
        return mRootView;
    }

    /**
     * Maps the response to a code for onResult: 1 for a null body, non-zero status or null list; 2
     * for an empty list; 3 or 4 for items. For example, if the last of 20 items has id "1050",
     * lastStartRecord becomes 1050, onResult stores it in lastStart, and the next load-more sends
     * 1050.
     */
    private RequestCallback<ThreadList> callbackOtherUserThreadList = new RequestCallback<ThreadList>() {
        @Override
        public void onResponse(Call<ThreadList> call, Response<ThreadList> response) {
            super.onResponse(call, response);

            // Results that arrive after the host activity is gone or finishing are dropped, so no
            // views are touched.
            if (getActivity() != null && !getActivity().isFinishing()) {
                int rtnType = 1;
                ArrayList<TopicItem> topicItems = null;
                if (null != response.body() && 0 == response.body().getStatus()) {
                    topicItems = response.body().getThreadlist();
                    if (null != topicItems) {
                        if (topicItems.size() <= 0) {
                            rtnType = 2; //无数据
                        } else {
                            lastStartRecord = SystemUtils.strToLong(topicItems.get(topicItems.size() - 1)
                                    .getId());
                            rtnType = is_refresh ? 3 : 4;
                        }
                    }
                }

                onResult(rtnType, lastStartRecord, topicItems);
            }
        }

        @Override
        public void onFailure(Call<ThreadList> call, Throwable t) {
            super.onFailure(call, t);

            if (getActivity() != null && !getActivity().isFinishing()) {
                // Code 1 leaves lastStart unchanged and only stops the refresh and load-more
                // indicators.
                onResult(1, lastStartRecord, null);
            }
        }
    };

    private void delPosting(String tid) {
        RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
    }

    /**
     * Both popup content views are inflated once here and reused; showPopup and
     * showMoreAcitonPopup wrap them in a new window each time.
     */
    private void initPopup() {
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_del_item_layout, null);
        tv_del = mPopupContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the delete request, which uses the item stored when
                // the popup was opened.
                dismiss();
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
                gotoJubaoActivity(delItem.getTid());
            }
        });
        rl_add_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking targets the profile owner mUID, not anything taken from delItem;
                // logged-out users are sent to the login prompt instead.
                dismiss();
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(mUID);
                } else {
                    needLogin();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the report screen (769) and the login screen (LOGIN_ACTION_CODE) trigger a reload only when they come back
        // with RESULT_OK; a cancelled screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 769) {
            mListView.startRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE) {
            mListView.startRefresh();
        }

    }

    /**
     * Request code 769 is the one onActivityResult checks to refresh after a report.
     */
    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(getActivity(), ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 769);
    }

    /**
     * Any open popup is closed first. Only the confirm button sends the block request. The dialog
     * is kept in showDialog so the destroy callbacks can close it.
     */
    private void showLaheiTipsDialog(final int uid) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        showDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.string_tips)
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
                })
                .create();
        showDialog.show();
    }

    /**
     * With status 0, marks the host OtherUserActivity as having the user blacklisted, lets it
     * update its views, and reloads the list. The cast assumes the host is always
     * OtherUserActivity.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                ((OtherUserActivity) getActivity()).setIfinblacklist("1");
                ((OtherUserActivity) getActivity()).showViewByIfinblackList();
                mListView.startRefresh();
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

    /**
     * An open window is dismissed before a new one is built around the shared delete view, so at
     * most one popup is visible and popupWindow always holds the latest one.
     */
    private void showPopup(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupWindow = SmartPopupWindow.Builder.build((OtherUserActivity) getActivity(), mPopupContentView)
                .setAlpha(0.4F)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(view, 0x02, 0x04);
    }


    private void showMoreAcitonPopup(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupWindow = SmartPopupWindow.Builder.build((OtherUserActivity) getActivity(), mMoreActionPopupView)
                .setAlpha(0.4F)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(view, 0x02, 0x04);
    }

    /**
     * Does nothing when no popup exists or it is already hidden.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The white placeholder header is added before the adapter is set, so it sits above every
     * topic row.
     */
    private void initView() {

        //占位
        View L2 = LayoutInflater.from(getContext()).inflate(R.layout.view_other_user_header_placeholder, mListView, false);
        L2.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(L2);

        adapter = new UserTopicListAdapter(getContext(), isMyPage);
        mListView.setAdapter(adapter);
        this.mListView.setRefreshTime(DateTimeUtil.getDate());
        this.mListView.setDivider(null);
        this.mListView.setPullRefreshEnable(this);
        this.mListView.setPullLoadEnable(this);
        this.mListView.NotRefreshAtBegin();
        // Items with tidType 2 open ShortVideoActivity with a one-element list holding a
        // ShortVideoInfo with an empty video id, position 0 and the tid. All other items open
        // TopicDetailActivity with only the tid.
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object object) {
                TopicItem postItem = (TopicItem) object;
                Intent intent = new Intent();
                if (postItem.getTidType() == 2) {//短视频

                    intent.setClass(getContext(), ShortVideoActivity.class);
                    List<ShortVideoInfo> beautyList = new ArrayList<>();
                    ShortVideoInfo beauty = new ShortVideoInfo();
                    beauty.setVideoId("");
                    beautyList.add(beauty);
                    intent.putExtra("txlive_info_list", (Serializable) beautyList);
                    intent.putExtra("txlive_info_position", 0);
                    intent.putExtra("tid", postItem.getTid());
                } else {//非短视频
                    intent.putExtra("tid", postItem.getTid());
                    intent.setClass(getContext(), TopicDetailActivity.class);
                }
                startActivity(intent);
            }
        });

        // Each popup callback stores the item right after opening the popup; the buttons cannot be
        // pressed before that.
        adapter.setOnMoreActionListener(new UserTopicListAdapter.OnMoreActionListener() {
            @Override
            public void onMoreAction(View view, TopicItem postItem) {
                showMoreAcitonPopup(view);
                delItem = postItem;
            }

            @Override
            public void onShareClick(TopicItem postItem) {
                ((OtherUserActivity) getActivity()).showActionSheet(postItem, true);
            }

            @Override
            public void onDelItem(View view, TopicItem postItem) {
                showPopup(view);
                delItem = postItem;
            }

            @Override
            public void onRefresh() {
                mListView.startRefresh();

            }

            @Override
            public void onNeedLogin() {
                needLogin();
            }
        });

    }

    /**
     * The scroll listener is attached here, after the view exists, and replaces any listener set
     * earlier.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listen ListView Scroll Change
        mListView.setOnScrollListener(new OnScroll());
    }


    /**
     * Turns list scroll states into 0 (moving) or 1/2 (idle, where 2 means the last visible row
     * moved further down). For example, a touch scroll that starts with row 5 last visible records
     * lastIndex 5; stopping with row 8 last visible reports 2, and stopping at row 5 reports 1.
     */
    public class OnScroll implements AbsListView.OnScrollListener {
        private int lastIndex = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // idle is reported as 1, or 2 when the list moved further down; any other state as 0
            int scrollStateNew = 1;
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    if (view.getLastVisiblePosition() > this.lastIndex) {
                        scrollStateNew = 2;
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    scrollStateNew = 0;
                    this.lastIndex = view.getLastVisiblePosition();
                    break;
                default:
                    scrollStateNew = 0;
                    break;
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, scrollStateNew);
            }
        }

        /**
         * The raw scroll numbers are ignored; only this tab's position and listType are passed on.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null) {
                mScrollListener.onScroll(view, mPosition, listType);
            }
        }
    }

    private void displayProgressBar() {
        this.mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        this.mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Continues from the id of the last item of the previous successful page.
     */
    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        is_refresh = false;
        lastStartRecord = lastStart;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList,
                mUID, 3, 20, lastStartRecord);

    }

    /**
     * Resets the start to 0L so the first page replaces the list (code 3).
     */
    @Override
    public void onRefresh() {
        System.out.println("refresh");
        is_refresh = true;
        lastStartRecord = 0L;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList,
                mUID, 3, 20, 0L);

    }

    /**
     * A zero height while row 1 or later is already first visible keeps the current scroll.
     * Otherwise row 2 is placed scrollHeight pixels from the top, e.g. scrollHeight 300 puts it
     * 300 pixels down.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(2, scrollHeight);
    }


    /**
     * A successful delete sets the global refresh flags so other topic and user-info screens
     * reload, then refreshes this list.
     */
    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() != null && !((OtherUserActivity) getActivity()).isFinishing()) {
                if (null != response.body() && response.body().getStatus() == 0) {
                    Constants.TOPIC_LIST_NEED_REFRESH = true;
                    Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                    Constants.USER_INFO_NEED_REFRESH = true;
                    mListView.startRefresh();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Applies a result code from the list callback. Code 2 with start 0L means the first page is
     * empty: the no-data background is shown and the list is set to the empty result. Code 3
     * replaces the list; code 4 appends to it. In both, fewer than 20 items turns load-more off
     * (e.g. 12 items), and only code 3 turns it back on. Every code marks data as loaded, hides
     * the progress bar and notifies the adapter.
     */
    @SuppressWarnings("deprecation")
    public void onResult(Integer request_type, long record_load, @SuppressWarnings("rawtypes") List tmp) {
        // A failure keeps the previous lastStart, so the next load-more asks for the same page
        // again.
        if (request_type != 1) {
            lastStart = record_load;
        }
        LinearLayout no_data_bg;
        switch (request_type) {
            case 1://request failed or bad result
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                break;
            // When load-more returns nothing, only the indicators stop and further loading is
            // turned off; the rows already shown stay.
            case 2: //no data returned
                if (record_load == 0L) {
                    no_data_bg = mRootView.findViewById(R.id.no_data_bg);
                    no_data_bg.setVisibility(View.VISIBLE);
                    adapter.setList(tmp);
                    adapter.notifyDataSetChanged();
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                mListView.disablePullLoad();
                break;
            case 3: //data returned on refresh
                no_data_bg = mRootView.findViewById(R.id.no_data_bg);
                no_data_bg.setVisibility(View.GONE);
                adapter.setList(tmp);
                mListView.stopRefresh(DateTimeUtil.getDate());
                if (tmp.size() < 20) {
                    mListView.disablePullLoad();
                } else {
                    mListView.setPullLoadEnable(this);
                }
                break;
            case 4: //data returned on load more
                adapter.addList(tmp);
                mListView.stopLoadMore();
                if (tmp.size() < 20) {
                    mListView.disablePullLoad();
                }
                break;
        }
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup and dialog are closed with the view so they do not outlive its window; onDestroy
     * repeats the same steps, which do nothing once both are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null && popupWindow.isShowing()) {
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
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (null != showDialog && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
    }
}
