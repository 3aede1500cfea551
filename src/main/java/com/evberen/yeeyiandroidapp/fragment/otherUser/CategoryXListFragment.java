/*
 * Shows one user's threads in a pull-to-refresh XListView inside a tabbed profile screen, with
 * tid-cursor paging, per-item popups for deleting or reporting a thread, and a dialog for
 * blacklisting the user. The host calls setInfo, onCreateView builds the list and popups, and
 * initList or a pull gesture sends otherUserThreadListRequest. callbackOtherUserThreadList turns
 * the reply into CategoryItem objects, classifies it as result type 1 to 4 and passes it to
 * onResult, which updates the adapter, the empty view and the load-more footer. Paging state is
 * split between lastStartRecord, the cursor of the request in flight, and lastStart, the cursor
 * kept after each non-failure result. The delete and report actions act on delItem, and the popups
 * require the host activity to be OtherUserActivity.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.evberen.yeeyiandroidapp.adapter.category.UserCategoryListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryList;
import com.evberen.yeeyiandroidapp.network.model.CategoryListItem;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 他人主页 list
 */
public class CategoryXListFragment extends ScrollTabHolderFragment implements IXListViewLoadMore, IXListViewRefreshListener {

    private UserCategoryListAdapter adapter;
    /**
     * Both popup content views are inflated once in initPopup and reused each time a popup window
     * is rebuilt around them.
     */
    private View mPopupContentView;
    private View mMoreActionPopupView;
    /**
     * A single window is shared by the delete popup and the more-action popup, so opening either
     * first dismisses whichever is showing.
     */
    private SmartPopupWindow popupWindow;
    /**
     * Kept in a field so the positive button and both destroy callbacks can dismiss it.
     */
    private AlertDialog showDialog;

    @BindView(R.id.listView)
    XListView mListView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private TextView tv_del;
    /**
     * Item whose popup was opened last; the delete and report handlers read its tid when tapped.
     */
    private CategoryItem delItem;
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;

    private int listType = 1;      // 0 为大组建后的空组建 1 xlistview 2 无mListview 主页地步空list
    /**
     * Tab index, passed through unchanged to mScrollListener.onScroll so the host can tell which
     * tab scrolled.
     */
    private int mPosition;
    /**
     * Set by onResult after any reply, including failures, so it reports that a first load has
     * finished rather than that it succeeded.
     */
    private boolean mLoadData = false;
    private int mUID = 0;


    /**
     * Cursor saved by onResult; onLoadMore copies it into lastStartRecord to ask for the page
     * after it.
     */
    private long lastStart = 0;
    /**
     * Working cursor. A refresh resets it to 0, and each reply lowers it to the smallest tid seen,
     * e.g. tids 105, 103, 101 leave 101.
     */
    private long lastStartRecord = 0;
    /**
     * Decides whether a non-empty reply replaces the list (result type 3) or is appended (type 4).
     */
    private boolean is_refresh = true;

    private boolean isMyPage = false;

    /**
     * Must be called before onCreateView, because initView passes isMyPage to the adapter and
     * every request uses mUID.
     */
    public void setInfo(int position, int uid, boolean ismypage) {
        mPosition = position;
        mUID = uid;
        isMyPage = ismypage;
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    /**
     * Same request as onRefresh, but shows the progress bar, which onResult hides again; the 20
     * matches the page-size checks in onResult.
     */
    public void initList() {
        displayProgressBar();
        is_refresh = true;
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, 2, 20, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView relies on mListView being bound once the layout is set, and initPopup must run
        // before any popup can open.
        setContentView(R.layout.fragment_xlist2);
        initView();
        initPopup();
        return mRootView;
    }

    private void initView() {
        // White placeholder row at the top of the list; it is added before setAdapter because
        // ListView on older Android rejects headers added after an adapter.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_other_user_header_placeholder, mListView, false);
        view.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(view);

        adapter = new UserCategoryListAdapter(getContext(), isMyPage);
        mListView.setAdapter(adapter);
        mListView.setRefreshTime(DateTimeUtil.getDate());
        mListView.setDivider(null);
        // Registers this fragment for both gestures, so the list calls onRefresh and onLoadMore
        // below.
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mListView.NotRefreshAtBegin();  // 第一次不刷新

        // A tap opens CategoryContentActivity for that thread's tid.
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object model) {
                CategoryItem selectCategory = (CategoryItem) model;
                Intent intent = new Intent();
                intent.setClass(getContext(), CategoryContentActivity.class);
                intent.putExtra("tid", selectCategory.getTid());
                startActivity(intent);
            }
        }, null);

        adapter.setOnMoreActionListener(new UserCategoryListAdapter.OnMoreActionListener() {
            @Override
            public void onMoreAction(View view, CategoryItem item) {
                // delItem is set right after showing the popup; this still works because a tap on
                // the popup can only be handled later on the same UI thread.
                showMoreAcitonPopup(view);
                delItem = item;
            }

            @Override
            public void onError(int type, CategoryItem item) {

            }

            @Override
            public void onDelItem(View view, CategoryItem item) {
                showPopup(view);
                delItem = item;
            }

            @Override
            public void onRefresh() {
                // Goes through the list's own refresh so the pull header shows progress while the
                // first page is reloaded.
                mListView.startRefresh();
            }

            @Override
            public void onNeedLogin() {
                needLogin();
            }

            @Override
            public void onShareClick(CategoryItem model) {

            }


        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached here, after onCreateView has bound mListView.
        mListView.setOnScrollListener(new CategoryXListFragment.OnScroll());
    }

    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }


    private void showPopup(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The window is always rebuilt, so each popup shows with the current anchor and content
        // view.
        popupWindow = null;

        // The cast throws if the host activity is not OtherUserActivity.
        popupWindow = SmartPopupWindow.Builder
                .build(((OtherUserActivity) getActivity()), mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(anchor, 2, 4);
    }

    private void showMoreAcitonPopup(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        popupWindow = SmartPopupWindow.Builder
                .build(((OtherUserActivity) getActivity()), mMoreActionPopupView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(anchor, 2, 4);
    }

    /**
     * Hides the shared window without clearing it; showPopup and showMoreAcitonPopup replace it
     * anyway.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void initPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        mPopupContentView = layoutInflater.inflate(R.layout.popup_del_item_layout, null);
        tv_del = (TextView) mPopupContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Deletes the thread held in delItem, the item whose popup was opened.
                delPosting(delItem.getTid());
            }
        });

        layoutInflater = getLayoutInflater();
        mMoreActionPopupView = layoutInflater.inflate(R.layout.popup_layout, null);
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
                // Blacklisting targets the profile owner mUID, not delItem, and needs a signed-in
                // user; otherwise the login dialog is shown instead.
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
        // 769 is the request code used by gotoJubaoActivity. After a successful report, or a
        // result of the login screen (LOGIN_ACTION_CODE), the list is reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 769) {
            mListView.startRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE) {
            mListView.startRefresh();
        }
    }

    /**
     * Opens ComplainActivity with type 1 for the thread; the request code 769 is the one
     * onActivityResult checks.
     */
    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(getActivity(), ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 769);
    }

    /**
     * 加入我的黑名单确认对话框
     */
    private void showLaheiTipsDialog(final int uid) {
        // Closes any popup first so the dialog is not shown on top of it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        showDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, (dialog, which) -> {
                    // The dialog is dismissed before sending the request; the reply is handled by
                    // callbackLaHei.
                    showDialog.dismiss();
                    RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);
                }).setNegativeButton(R.string.string_cancle, (dialog, which) -> {
                }).create();
        showDialog.show();
    }

    private void delPosting(String tid) {
        // Result arrives in callbackDelThread, which refreshes the list when the status is 0.
        RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
    }

    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // checkAccountInfo runs before the activity check, so it sees every reply, even after
            // the screen has closed.
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null || ((OtherUserActivity) getActivity()).isFinishing()) {
                return;
            }

            if (response.body() != null && response.body().getStatus() == 0) {
                // Status 0 counts as success; these global flags tell other screens to reload,
                // since the deleted thread may appear there too.
                Constants.TOPIC_LIST_NEED_REFRESH = true;
                Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                Constants.USER_INFO_NEED_REFRESH = true;
                mListView.startRefresh();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }


    ///////////////////////////////////// callback //////////////////////////////////////////////


    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        // Marks the reply as an append and resumes from lastStart, the smallest tid of the pages
        // loaded so far.
        is_refresh = false;
        lastStartRecord = lastStart;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, 2, 20, lastStartRecord);
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        // Resets the cursor so the reply replaces the list (result type 3) and the smallest tid is
        // recomputed from scratch.
        is_refresh = true;
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, 2, 20, 0);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // When the shared header is collapsed (scrollHeight 0) and the list is already scrolled
        // past its first row, the position is left alone; otherwise row 2 is placed scrollHeight
        // pixels from the top to line up with the header.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(2, scrollHeight);
    }

    private RequestCallback<CategoryList> callbackOtherUserThreadList = new RequestCallback<CategoryList>() {
        @Override
        public void onResponse(Call<CategoryList> call, final Response<CategoryList> response) {
            super.onResponse(call, response);
            // A late reply after the activity is gone is dropped, so onResult never touches a dead
            // view.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            List<CategoryItem> mCategoryItem = new ArrayList<>();

            // Result types: 1 failure, null body or non-zero status; 2 empty thread list; 3
            // refresh with items; 4 load more with items.
            int rtype = 1;      // 1 进行可能的没有数据的转换处理

            if (response.body() != null && response.body().getStatus() == 0) {
                CategoryList bodyresponse = response.body();
                if (bodyresponse.getThreadlist().size() <= 0) {
                    rtype = 2;
                } else {
                    for (CategoryListItem threadListItem : bodyresponse.getThreadlist()) {
                        // On refresh the first tid seeds the cursor, and each later tid can only
                        // lower it. On load more it starts from lastStart, so it keeps falling
                        // page by page.
                        if (lastStartRecord == 0) {
                            lastStartRecord = SystemUtils.strToInt(threadListItem.getTid());
                        } else {
                            long i = SystemUtils.strToInt(threadListItem.getTid());
                            if (i < lastStartRecord) {
                                lastStartRecord = i;
                            }
                        }
                        CategoryItem item = new CategoryItem();
                        item.setFname(threadListItem.getFname());
                        item.setFid(threadListItem.getFid());
                        item.setTid(String.valueOf(threadListItem.getTid()));
                        item.setSubject(threadListItem.getSubject());
                        item.setDateline(String.valueOf(threadListItem.getDateline()));
                        item.setIsDel(threadListItem.getIsDel());
                        // Only a non-empty picture string becomes a one-element pic list;
                        // otherwise setPic is never called.
                        if (threadListItem.getPic() != null && !"".equals(threadListItem.getPic())) {
                            List<String> pics = new ArrayList();
                            pics.add(threadListItem.getPic());
                            item.setPic(pics);
                        }

                        mCategoryItem.add(item);
                    }
                    if (is_refresh) {
                        rtype = 3;
                    } else {
                        rtype = 4;
                    }
                }
            }

            // Passes the lowered cursor on; onResult stores it as lastStart for every type except
            // 1.
            onResult(rtype, lastStartRecord, mCategoryItem);
        }

        @Override
        public void onFailure(Call<CategoryList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failure passes type 1, so onResult stops both indicators and keeps lastStart as it
            // was.
            onResult(1, lastStartRecord, null);
        }

    };

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // On success the host activity records the user as blacklisted and redraws its views
            // for that state.
            if (response.body() != null && response.body().getStatus() == 0) {
                ((OtherUserActivity) getActivity()).setIfinblacklist("1");
                ((OtherUserActivity) getActivity()).showViewByIfinblackList();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);

        }
    };

    /**
     * Reduces list scroll states to a code for mScrollListener: 0 while touching or flinging, 2
     * when the list came to rest further down than where the touch began, and 1 otherwise.
     */
    public class OnScroll implements AbsListView.OnScrollListener {
        private int lastIndex = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int scrollY = 1;
            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    // Remembers the last visible row at touch start so the idle case can tell
                    // whether the content moved up.
                    lastIndex = view.getLastVisiblePosition();
                    scrollY = 0;
                    break;
                case SCROLL_STATE_IDLE:
                    if (view.getLastVisiblePosition() > (lastIndex)) {
                        //上滑
                        scrollY = 2;
                    }
                    break;
                default:
                    scrollY = 0;
                    break;
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, scrollY);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null) {
                // Sends the tab position and listType instead of the row indices, so the host
                // learns which tab scrolled, not where.
                mScrollListener.onScroll(view, mPosition, listType);
            }
        }
    }


    /**
     * l is the tid cursor and becomes lastStart, except for rType 1, which keeps the current
     * lastStart. It is 0 only when no item has been seen since the last refresh.
     */
    public void onResult(Integer rType, long l, List mCategoryItem) {
        // A failure keeps the old cursor, so the next load more retries from the same place.
        if (rType != 1) {
            lastStart = l;
        }
        switch (rType) {
            case 1:
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                break;
            case 2:
                //没有数据，初始化
                if (l == 0) {
                    LinearLayout lb = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                    lb.setVisibility(View.VISIBLE);
                    adapter.setList(mCategoryItem);
                    adapter.notifyDataSetChanged();
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                // An empty page means there is nothing further, so load more is turned off for
                // both refresh and append.
                mListView.disablePullLoad();

                break;
            case 3:
                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                adapter.setList(mCategoryItem);
                mListView.stopRefresh(DateTimeUtil.getDate());
                // Fewer than 20 items means the last page, e.g. 12 items turns load more off; a
                // full page of 20 turns it back on after an earlier disable.
                if (mCategoryItem.size() < 20) {
                    mListView.disablePullLoad();
                } else {
                    mListView.setPullLoadEnable(this);
                }
                break;
            case 4:
                adapter.addList(mCategoryItem);
                mListView.stopLoadMore();
                // Appending never turns load more back on; only a full refresh does.
                if (mCategoryItem.size() < 20) {
                    mListView.disablePullLoad();
                }
                break;
        }
        // Runs for every result type, so both the progress bar from initList and the loaded flag
        // end the same way after success, empty or failure.
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Closes the popup and dialog with the view so neither stays attached to a view that is
        // being torn down.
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

    @Override
    public void onDestroy() {
        // Repeats the cleanup in case onDestroyView did not run; the null and isShowing checks
        // make a second pass harmless.
        super.onDestroy();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
    }
}
