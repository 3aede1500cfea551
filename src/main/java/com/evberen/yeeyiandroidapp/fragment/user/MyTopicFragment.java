/*
 * Shows a user's topics in a pull-to-refresh XListView, with a delete popup, a complaint and
 * blacklist popup, and navigation to a topic or short-video screen when an item is tapped. The
 * first load, onRefresh and onLoadMore all send the same thread-list request with
 * callbackOtherUserThreadList. That callback turns the response into a result code for onResult,
 * which fills the adapter, saves the paging cursor and sets the list's refresh and load-more
 * state. delItem is set when an item's action button opens a popup and is read when a popup row is
 * tapped. Deleting, blacklisting, returning from a complaint and returning from login each end in
 * mListView.startRefresh.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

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
import com.evberen.yeeyiandroidapp.ui.user.MyPostingActivity;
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
 * Registered in initView as both the pull-refresh and the load-more listener of its own XListView.
 * Several paths cast the host activity to MyPostingActivity, so the fragment needs that activity
 * as its host.
 */
public class MyTopicFragment extends ScrollTabHolderFragment implements IXListViewLoadMore, IXListViewRefreshListener {

    private View mPopupContentView;
    private View mMoreActionPopupView;
    /**
     * Holds the one popup currently built. showPopup and showMoreAcitonPopup replace it, and
     * dismiss, the blacklist dialog and both destroy callbacks close it.
     */
    private SmartPopupWindow popupWindow;
    private TextView tv_del;
    private RelativeLayout rl_accusation, rl_add_black;
    private AlertDialog showDialog;
    /**
     * Item whose delete or more-action button was tapped last. The delete and complaint rows read
     * its tid when they are clicked, so it stays set until another item's button is tapped.
     */
    private TopicItem delItem;
    private UserTopicListAdapter adapter;
    /**
     * Fixed at 1 and only passed to mScrollListener.onScroll, together with mPosition.
     */
    private int listType = 1;
    /**
     * Becomes true after the first onResult of any kind, failures included, and is never reset.
     */
    private boolean mLoadData = false;

    /**
     * Owner of the listed topics. It is sent with every list request, passed to the short-video
     * screen and used as the blacklist target.
     */
    private int mUID = 0;

    private int mPosition;

    /**
     * Needs to run before onCreateView, because initList reads mUID while the view is being
     * created. The position is only echoed back through onScroll.
     */
    public void setInfo(int position, int uid) {
        this.mPosition = position;
        this.mUID = uid;
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    /**
     * Starts the first load and shows the progress bar, which onResult hides for every outcome,
     * failure included. It resets the same state as onRefresh and also sets page back to 1.
     */
    public void initList() {
        displayProgressBar();
        is_refresh = true;
        lastStartRecord = 0;
        page = 1;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3,  20, 0, page);
    }

    /**
     * lastStartRecord is the cursor of the request in flight, updated from the id of the newest
     * response's last item. lastStart is the cursor that onResult has committed, and onLoadMore
     * sends it.
     */
    private long lastStart = 0, lastStartRecord = 0;
    /**
     * Page number sent by onLoadMore. onResult sets it to 2 after a full refresh and adds 1 after
     * each loaded page.
     */
    private int page = 1;
    private boolean is_refresh = true;//是否是刷新,true为刷新,false为加载更多
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView creates the adapter that the list callback later fills, so it runs before
        // initList sends its request. initPopup inflates the popup views that the adapter's action
        // callbacks show.
        setContentView(R.layout.fragment_xlist2);
        initView();
        initList();
        initPopup();

        return mRootView;
    }

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.listView)
    XListView mListView;

    private UserTopicListAdapter.OnMoreActionListener onMoreActionListener;

    public void setOnMoreActionListener(UserTopicListAdapter.OnMoreActionListener onMoreActionListener) {
        this.onMoreActionListener = onMoreActionListener;
    }

    private void delPosting(String tid) {
        // The result arrives in callbackDelThread. The list changes only after the server
        // confirms, through a refresh.
        RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
    }

    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // Runs before the null and finishing checks and receives the body even when it is
            // null.
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() != null) {
                if (!((MyPostingActivity) getActivity()).isFinishing()) {
                    if (response.body() != null) {
                        int status = response.body().getStatus();
                        if (status == 0) {
                            // Status 0 means the delete succeeded. Setting these shared flags lets
                            // other screens that read them know to reload. The fragment itself
                            // reloads through startRefresh.
                            Constants.TOPIC_LIST_NEED_REFRESH = true;
                            Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                            Constants.USER_INFO_NEED_REFRESH = true;
                            mListView.startRefresh();
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable throwable) {
            super.onFailure(call, throwable);

        }
    };

    private void initPopup() {
        // Inflated once with no parent and reused by every delete popup. Each showPopup call wraps
        // the same view in a new window.
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_del_item_layout, null);
        tv_del = (TextView) mPopupContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                delPosting(delItem.getTid());
            }
        });
        mMoreActionPopupView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = (RelativeLayout) mMoreActionPopupView.findViewById(R.id.rl_accusation);
        rl_add_black = (RelativeLayout) mMoreActionPopupView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                gotoJubaoActivity(delItem.getTid());
            }
        });
        rl_add_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The row blacklists mUID, the owner of the list, not the author stored in
                // delItem.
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
        // 769 is the request code that gotoJubaoActivity uses. Both a successful complaint and a
        // successful login reload the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 769) {
            mListView.startRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE) {
            mListView.startRefresh();
        }
    }

    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(getActivity(), ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 769);
    }

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (response.body() != null) {
                int status = response.body().getStatus();
                if (status == 0) {
                    mListView.startRefresh();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable throwable) {
            super.onFailure(call, throwable);
        }
    };

    /**
     * Closes any open popup first, so only the dialog stays on screen. The request is sent only
     * when the positive button is pressed, and the negative button relies on the dialog's default
     * dismiss.
     */
    private void showLaheiTipsDialog(final int uid) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        showDialog = new AlertDialog.Builder(
                getActivity()).setTitle(R.string.string_tips).setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        // callbackLaHei reloads the list when the reply has status 0. A failed
                        // request changes nothing.
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);
                    }
                })
                .setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        showDialog.show();
    }

    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    private void showPopup(View anchor) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        popupWindow = null;
        // Builds a new window around the shared delete view each time, after dismissing the
        // previous one. This way at most one popup is tracked in popupWindow.
        popupWindow = SmartPopupWindow.Builder
                .build((MyPostingActivity) getActivity(), mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(anchor, 2, 4);
    }


    private void showMoreAcitonPopup(View anchor) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        popupWindow = null;
        // Same steps as showPopup, but around the more-action view with the complaint and
        // blacklist rows.
        popupWindow = SmartPopupWindow.Builder
                .build((MyPostingActivity) getActivity(), mMoreActionPopupView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(anchor, 2, 4);
    }

    private void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void initView() {
        // 为了避免把headerView显示在Listview的最上方
        View placeHolderView = LayoutInflater.from(getContext()).inflate(R.layout.view_other_user_header_placeholder, mListView, false);
        placeHolderView.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(placeHolderView);
        // isMyPage is a field initialiser, so it is already true here even though it is declared
        // further down.
        adapter = new UserTopicListAdapter(getContext(), isMyPage);
        mListView.setAdapter(adapter);
        mListView.setRefreshTime(DateTimeUtil.getDate());
        mListView.setDivider(null);
        // The fragment is passed as the listener, so pull gestures call onRefresh and onLoadMore.
        mListView.setPullRefreshEnable(MyTopicFragment.this);
        mListView.setPullLoadEnable(MyTopicFragment.this);
        mListView.NotRefreshAtBegin();

        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object object) {
                {
                    TopicItem item = (TopicItem) object;
                    Intent intent = new Intent();
                    // tidType 2 opens the short-video screen. It gets a one-element info list
                    // whose only entry has an empty video id, with position 0 pointing at that
                    // entry. The topic itself is identified by tid and uid.
                    if (item.getTidType() == 2) {
                        intent.setClass(getContext(), ShortVideoActivity.class);
                        List<ShortVideoInfo> infoList = new ArrayList<>();
                        ShortVideoInfo info = new ShortVideoInfo();
                        info.setVideoId("");
                        infoList.add(info);
                        intent.putExtra("txlive_info_list", (Serializable) infoList);
                        intent.putExtra("txlive_info_position", 0);
                        intent.putExtra("tid", item.getTid());
                        intent.putExtra("uid", String.valueOf(mUID));
                        intent.putExtra("classify", "4");
                        intent.putExtra("pageType", "M");
                        intent.putExtra("pageTypeId", "");
                    } else {
                        intent.putExtra("tid", item.getTid());
                        intent.setClass(getContext(), TopicDetailActivity.class);

                    }
                    startActivity(intent);
                }
            }
        });

        adapter.setOnMoreActionListener(new UserTopicListAdapter.OnMoreActionListener() {
            @Override
            public void onShareClick(TopicItem item) {
                ((MyPostingActivity) getActivity()).showActionSheet(item);
            }

            @Override
            public void onMoreAction(View show, TopicItem item) {
                showMoreAcitonPopup(show);
                // delItem is assigned after the popup is shown, but the popup rows can only be
                // tapped later, so they always see this item.
                delItem = item;
            }

            @Override
            public void onDelItem(View show, TopicItem item) {
                showPopup(show);
                delItem = item;
            }

            @Override
            public void onNeedLogin() {
                needLogin();
            }

            @Override
            public void onRefresh() {
                mListView.startRefresh();
            }
        });

    }

    /**
     * Turns list scroll states into a code for mScrollListener: 0 while touching or flinging, 1
     * when idle, and 2 when idle with the last visible row past the one recorded when the touch
     * began.
     */
    public class OnScroll implements AbsListView.OnScrollListener {
        private int lastIndex = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 上下滑动都显示浮动的标签
            int state = 0;
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    state = 1;
                    // Example: a touch starts with row 10 last visible, so lastIndex is 10. If the
                    // list settles with row 15 last visible, state is 2. If it settles at row 8
                    // after scrolling up, state is 1.
                    if (view.getLastVisiblePosition() > lastIndex) {
                        //滚动到最后一条
                        state = 2;
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // 手指在滑动
                    //手指滑动，到第几条
                    lastIndex = view.getLastVisiblePosition();
                    state = 0;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    //滑翔状态
                    state = 0;
                    break;
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, state);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null) {
                // Passes this fragment's tab position and listType instead of the list's own
                // position values.
                mScrollListener.onScroll(view, mPosition, listType);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in initView, after the activity exists. Scroll events from before
        // this point are not reported.
        mListView.setOnScrollListener(new OnScroll());
    }

    public interface OnMoreActionListener {
        void onMoreAction(View show, TopicItem item);

        void onShareClick(TopicItem item);

        void onDelItem(View show, TopicItem item);

        void onRefresh();

        void onNeedLogin();
    }

    private boolean isMyPage = true;

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private RequestCallback<ThreadList> callbackOtherUserThreadList = new RequestCallback<ThreadList>() {
        @Override
        public void onResponse(Call<ThreadList> call, Response<ThreadList> response) {
            super.onResponse(call, response);
            // Replies that arrive after the host is gone or finishing are dropped. The list,
            // progress bar and cursor are left as they were.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // 1 failure, 2 empty page, 3 first page after a refresh, 4 next page after load-more.
            // A null body, a nonzero status or a null threadlist all keep the failure code 1.
            int type = 1;
            List<TopicItem> dataList = null;
            if (response.body() != null) {
                int status = response.body().getStatus();
                if (status == 0) {
                    dataList = response.body().getThreadlist();
                    if (dataList != null) {
                        if (dataList.size() <= 0) {
                            type = 2;
                        } else {
                            // The id of the last item becomes the next cursor. Example: a refresh
                            // returns 20 items, the last with id "120", so lastStartRecord becomes
                            // 120. onResult stores it in lastStart, and the next onLoadMore sends
                            // 120 with page 2.
                            lastStartRecord = SystemUtils.strToLong(dataList.get(dataList.size() - 1).getId());
                            if (is_refresh) {
                                type = 3;
                            } else {
                                type = 4;
                            }
                        }
                    }
                }
            }
            // lastStartRecord is passed even for an empty list. After a refresh it is 0, and after
            // a load-more it is the old cursor. onResult uses that difference in case 2.
            onResult(type, lastStartRecord, dataList);
        }

        @Override
        public void onFailure(Call<ThreadList> call, Throwable throwable) {
            super.onFailure(call, throwable);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            onResult(1, lastStartRecord, null);
        }
    };

    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        is_refresh = false;
        // Sends the committed cursor and copies it into lastStartRecord. An empty reply therefore
        // reaches onResult with a nonzero cursor.
        lastStartRecord = lastStart;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3, 20, lastStartRecord, page);
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        // The flag and cursor must be reset before the request goes out, because the callback
        // reads them when it builds the result. page and lastStart keep their values until the
        // refresh succeeds.
        is_refresh = true;
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserTopicThreadListRequest(callbackOtherUserThreadList, mUID, 3, 20, 0, 1);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // When the header is collapsed to 0 and the list has already scrolled past its first row,
        // its position is left alone.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        // Places list position 2 scrollHeight pixels below the top of the list.
        mListView.setSelectionFromTop(2, scrollHeight);
    }

    /**
     * Called only from callbackOtherUserThreadList. type and lastStart come from the response
     * handling there. list is null for type 1 and for a status-0 reply without a threadlist.
     */
    @SuppressWarnings("unchecked")
    public void onResult(Integer type, long lastStart, List list) {
        // Keeps the cursor for the next onLoadMore. A failure keeps the old one, so a retry asks
        // for the same page again.
        if (type != 1) {
            this.lastStart = lastStart;
        }
        switch (type) {
            case 1:
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                break;
            case 2:
                // The cursor is 0 only on a refresh, so the no-data background appears only when
                // the first page is empty. An empty load-more just stops paging.
                if (lastStart == 0) {
                    LinearLayout nodata_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                    nodata_bg.setVisibility(View.VISIBLE);
                    // Replaces the adapter's contents with the empty list, so old items from
                    // before the refresh disappear.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                mListView.disablePullLoad();
                break;
            case 3:
                LinearLayout nodataBg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                nodataBg.setVisibility(View.GONE);
                adapter.setList(list);
                mListView.stopRefresh(DateTimeUtil.getDate());
                // 20 matches the page size sent in every request. Example: a refresh with 20 items
                // keeps load-more on, while 7 items means no further page, so load-more is turned
                // off.
                if (list.size() < 20) {
                    mListView.disablePullLoad();
                } else {
                    mListView.setPullLoadEnable(MyTopicFragment.this);
                }
                // A refreshed first page sets page to 2 for the next load-more, then 3, and so on.
                // Empty or failed responses leave it unchanged.
                page = 2;
                break;
            case 4:
                // Appends to the items already shown. Example: a second page of 7 items adds them,
                // turns load-more off and moves page from 2 to 3.
                adapter.addList(list);
                mListView.stopLoadMore();
                if (list.size() < 20) {
                    mListView.disablePullLoad();
                }
                page++;
                break;
        }

        // Runs for every outcome. The progress bar shown by initList is hidden even after a
        // failure, and the adapter redraws even when type 1 left the list unchanged.
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Windows and dialogs still on screen are closed when the view goes away. Both fields are
        // nulled, so the same steps in onDestroy find nothing left to close.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        popupWindow = null;
        if (showDialog != null) {
            if (showDialog.isShowing()) {
                showDialog.dismiss();
            }
        }
        showDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup of onDestroyView. When that already ran, both fields are null and
        // this does nothing.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        popupWindow = null;
        if (showDialog != null) {
            if (showDialog.isShowing()) {
                showDialog.dismiss();
            }
        }
        showDialog = null;
    }

}
