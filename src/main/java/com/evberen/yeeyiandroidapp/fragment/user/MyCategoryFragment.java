/*
 * Shows one user's threads of a given type in a pull-to-refresh list inside a tabbed,
 * scroll-synced profile screen, and offers delete, report, block and share actions on each row.
 * initList loads the first page behind a progress bar, while onRefresh and onLoadMore send the
 * same list request; callbackOtherUserThreadList turns the reply into CategoryItem rows plus a
 * result code, and onResult applies them to the list. The fields lastStart, lastStartRecord, page
 * and is_refresh carry paging state from a request to its callback. Row actions store the chosen
 * item in delItem before a popup opens, and the popup buttons read it back later.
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
import com.evberen.yeeyiandroidapp.adapter.category.UserCategoryListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.EvberenObserver;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryList;
import com.evberen.yeeyiandroidapp.network.model.CategoryListItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryRefreshTipInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateModifyActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyPostingActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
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
 * Implements the XListView load-more and refresh interfaces so the list calls onLoadMore and
 * onRefresh directly, and EvberenObserver so it can receive update events.
 */
public class MyCategoryFragment extends ScrollTabHolderFragment implements IXListViewLoadMore, IXListViewRefreshListener,EvberenObserver {


    @BindView(R.id.listView)
    XListView mListView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private static final String BUNDLE_KEY_TYPE = "TYPE";
    private static final String BUNDLE_KEY_POSITION = "POSITION";
    private static final String BUNDLE_KEY_UID = "UID";

    /**
     * Never changed here; it is only passed to mScrollListener in OnScroll.onScroll alongside
     * mPosition.
     */
    private int listType = 1;

    /**
     * Tab index of this list in the host, reported to mScrollListener on every scroll.
     */
    private int mPosition;


    protected CategoryRefreshTipInfo mRefreshTipInfo;

    /**
     * Becomes true after the first onResult of any kind, failures included, so isLoadData only
     * tells whether a reply has arrived.
     */
    private boolean mLoadData = false;

    /**
     * Id of the user whose threads are listed; it is also the user blocked from the more-actions
     * popup.
     */
    private int mUID = 0;

    /**
     * Cursor for the next load-more: the smallest thread id seen so far, stored by onResult on
     * every non-failure result.
     */
    private long lastStart = 0;
    /**
     * Working minimum for the request in flight; it starts at 0 for a refresh and at lastStart for
     * a load-more.
     */
    private long lastStartRecord = 0;

    private UserCategoryListAdapter adapter;

    /**
     * Tells the list callback whether data it receives came from a refresh (result 3) or from a
     * load-more (result 4).
     */
    private boolean is_refresh = true;

    private AlertDialog showDialog;

    private TextView tv_del;
    private RelativeLayout rl_add_black;
    private RelativeLayout rl_accusation;

    private View mPopupContentView;
    private View mMoreActionPopupView;

    private SmartPopupWindow popupWindow;

    /**
     * Passed once to the adapter and never changed here.
     */
    private boolean isMyPage = true;

    /**
     * Thread list type sent with each request; 2 opens rows in CategoryContentActivity, 4 switches
     * the adapter to its type-4 mode, and any other value opens MandateContentActivity.
     */
    private int type = 0;

    /**
     * Page number sent with load-more requests; initList resets it to 1 and onResult advances it.
     */
    private int page = 1;

    /**
     * Stores the values in the arguments Bundle rather than in fields, so onCreate can read them
     * back after the fragment is recreated.
     */
    public static MyCategoryFragment newInstance(int type, int position, int uid) {
        Bundle args = new Bundle();
        MyCategoryFragment fragment = new MyCategoryFragment();
        args.putInt(BUNDLE_KEY_TYPE, type);
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putInt(BUNDLE_KEY_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 and mUID stays 0.
        if (getArguments() != null) {
            type = getArguments().getInt(BUNDLE_KEY_TYPE);
            mPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
            mUID = getArguments().getInt(BUNDLE_KEY_UID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must exist before initView and initPopup run, since both use views from this
        // layout.
        setContentView(R.layout.fragment_xlist2);
        initView();
        initPopup();
        return mRootView;
    }

    /**
     * Overrides position and user id after creation; unlike newInstance, these values are not
     * saved in the arguments.
     */
    public void setInfo(int position, int uid) {
        mPosition = position;
        mUID = uid;
    }


    public boolean isLoadData() {
        return mLoadData;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        LogUtil.debug_v("顶贴", "显示状态:" + visible);
    }

    public void initList() {
        // The progress bar stays visible until onResult hides it, whatever the result.
        displayProgressBar();
        is_refresh = true;
        lastStartRecord = 0;
        page = 1;
        // Arguments are user id, list type, a page size of 20, a start cursor of 0, and page 1.
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, type, 20, 0, page);
    }

    /**
     * 选项卡 所使用的接口回调
     */
    private RequestCallback<CategoryList> callbackOtherUserThreadList = new RequestCallback<CategoryList>() {
        @Override
        public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
            super.onResponse(call, response);
            // The reply can arrive after the host has closed, so it is dropped rather than
            // touching views.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Stays 1 (failure) when the body is null or its status is nonzero.
            Integer resultCode = 1;
            List<CategoryItem> temps = new ArrayList<CategoryItem>();

            if (response.body() != null && response.body().getStatus() == 0) {
                CategoryList info = response.body();

                // An empty thread list yields code 2, and onResult shows the empty state only if
                // the cursor is still 0.
                if (info.getThreadlist().size() <= 0) {
                    resultCode = 2;
                } else {

                    for (CategoryListItem thread : info.getThreadlist()) {
                        // Keeps the smallest tid across the page. For tids 105, 110 and 103 on a
                        // refresh, the first sets 105, 110 is larger and ignored, and 103 replaces
                        // it, giving a cursor of 103. On a load-more, the comparison starts from
                        // the previous cursor instead of 0.
                        if (lastStartRecord == 0) {
                            lastStartRecord = SystemUtils.strToInt(thread.getTid());
                        } else {
                            long j = SystemUtils.strToInt(thread.getTid());
                            if (j < lastStartRecord) {
                                lastStartRecord = j;
                            }
                        }

                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.setFname(thread.getFname());
                        categoryItem.setFid(thread.getFid());
                        categoryItem.setTid(String.valueOf(thread.getTid()));
                        categoryItem.setSubject(thread.getSubject());
                        categoryItem.setDateline(String.valueOf(thread.getDateline()));

                        categoryItem.setIsDel(thread.getIsDel());
                        categoryItem.setPid(String.valueOf(thread.getPid()));

                        categoryItem.setShare(thread.getShare());
                        // Only a non-empty picture string becomes a one-item pic list; otherwise
                        // the item's pic is left unset.
                        if (thread.getPic() != null && !"".equals(thread.getPic())) {
                            List<String> pics = new ArrayList<String>();
                            pics.add(thread.getPic());
                            categoryItem.setPic(pics);
                        }

                        temps.add(categoryItem);
                    }
                    if (is_refresh) {
                        resultCode = 3;
                    } else {
                        resultCode = 4;
                    }
                }
            }

            // lastStartRecord is passed even on failure, but onResult ignores it for code 1.
            onResult(resultCode, lastStartRecord, temps);
        }

        @Override
        public void onFailure(Call<CategoryList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Passes a null list, which is safe only because case 1 in onResult never reads the
            // list.
            onResult(1, lastStartRecord, null);
        }
    };



    private void initView() {
        //先设置一个指定高度的头部，占位置
        View headerPlaceholder = LayoutInflater.from(getContext()).inflate(R.layout.view_other_user_header_placeholder, mListView, false);
        headerPlaceholder.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(headerPlaceholder);
        adapter = new UserCategoryListAdapter(getActivity(), isMyPage);

        if (type == 4) {
            adapter.setType(4);
        }

        mListView.setAdapter(adapter);

        mListView.setRefreshTime(DateTimeUtil.getDate());

        mListView.setDivider(null);

        // Passing this registers the fragment's onRefresh and onLoadMore as the list's pull
        // handlers.
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mListView.NotRefreshAtBegin();


        // Tapping a row opens the thread's content screen, passing only its tid.
        adapter.setListener(new ItemClickListener() {

            @Override
            public void onClickItem(Object object) {
                CategoryItem acItem = (CategoryItem) object;
                Intent intent = new Intent();
                if (type == 2) {
                    intent.setClass(getContext(), CategoryContentActivity.class);
                    intent.putExtra("tid", acItem.getTid());
                } else {
                    intent.setClass(getContext(), MandateContentActivity.class);
                    intent.putExtra("tid", acItem.getTid());
                }
                startActivity(intent);
            }
        }, null);


        // Each action stores the tapped item in delItem, so the popup buttons later act on that
        // row.
        adapter.setOnMoreActionListener(new UserCategoryListAdapter.OnMoreActionListener() {
            @Override
            public void onMoreAction(View view, CategoryItem categoryItem) {
                showMoreAcitonPopup(view);
                delItem = categoryItem;
            }

            @Override
            public void onDelItem(View view, CategoryItem categoryItem) {
                showPopup(view);
                delItem = categoryItem;
            }

            @Override
            public void onShareClick(CategoryItem categoryItem) {
                ((MyPostingActivity)getActivity()).showActionSheet2(categoryItem);
            }

            @Override
            public void onRefresh() {
                mListView.startRefresh();
            }

            @Override
            public void onNeedLogin() {
                needLogin();
            }

            @Override
            public void onError(int errNumber, CategoryItem threadItem) {
                // Only error 1 is handled; it offers to open the thread in its edit screen.
                if (errNumber == 1) {
                    showUpLineDialog(threadItem);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attached here rather than in initView so scroll events go through OnScroll, which remaps
        // them for the shared tab header.
        mListView.setOnScrollListener(new OnScroll());
    }

    private void needLogin() {
        // Shows a message and then the login dialog; a successful login returns through
        // onActivityResult with LOGIN_ACTION_CODE and refreshes the list.
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    /**
     * Builds a new window each time around the content view that initPopup inflated once, after
     * closing any open one, so at most one popup shows at a time.
     */
    private void showPopup(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null ;

        // Alpha 0.4 dims the background, and a touch outside closes the popup.
        popupWindow = SmartPopupWindow.Builder.build((MyPostingActivity)getActivity(), mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(view, 2, 4);
    }


    private void showMoreAcitonPopup(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null ;

        popupWindow = SmartPopupWindow.Builder.build((MyPostingActivity)getActivity(), mMoreActionPopupView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(view, 2, 4);
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    private CategoryItem delItem;
    /**
     * Inflates the two popup layouts once and wires their buttons; it must run before any row
     * action, since showPopup and showMoreAcitonPopup use these views.
     */
    private void initPopup() {
        //加载PopupWindow布局文件
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_del_item_layout, null);
        tv_del = (TextView) mPopupContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Deletes the row that delItem holds, the one whose action opened this popup.
                delPosting(delItem.getTid());
            }
        });

        mMoreActionPopupView = getLayoutInflater().inflate(R.layout.popup_layout, null);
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
                    // Blocks mUID, the owner of the list, not the author read from delItem.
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

        // 769 is the request code used by gotoJubaoActivity, so a successful report reloads the
        // list.
        if (resultCode == Activity.RESULT_OK && requestCode == 769) {
            //举报成功...
            mListView.startRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE) {
            mListView.startRefresh();
        }
    }


    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(getActivity(), ComplainActivity.class);
        intent.putExtra("tid", tid);
        // Opens the report screen for this thread with type 1 and waits for its result under code
        // 769.
        intent.putExtra("type", 1);
        startActivityForResult(intent, 769);
    }

    private void showLaheiTipsDialog(int uid) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // showDialog keeps the dialog so the click handler can close it and onDestroyView can
        // dismiss it if it is still open.
        showDialog = new AlertDialog.Builder(getActivity())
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
                })
                .create();
        showDialog.show();
    }

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // Passes the body to checkAccountInfo before checking the status.
            checkAccountInfo(getActivity(),response.body());
            // A status of 0 means the block succeeded, and the list is reloaded; failures are
            // silent.
            if (response.body() != null && response.body().getStatus() == 0) {
                // 成功
                mListView.startRefresh();
            }

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);

        }
    };

    /**
     * Offers to open the thread in MandateModifyActivity so the user can edit it.
     */
    private void showUpLineDialog(CategoryItem item) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        showDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.up_line_error)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        //跳转到编辑活动界面
                        Intent intent = new Intent();
                        intent.putExtra("openContent", false);
                        intent.putExtra("tid", item.getTid());
                        // The pid must be a decimal integer string, because parseInt throws on
                        // anything else.
                        intent.putExtra("pid", Integer.parseInt(item.getPid()));
                        intent.putExtra("id", "" + item.getFid());
                        //置空
                        intent.putExtra("typeid", "0");
                        intent.putExtra("name", "");
                        intent.setClass(getContext(), MandateModifyActivity.class);
                        getContext().startActivity(intent);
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

    private void delPosting(String tid) {
        // The 1 passed with the tid is part of the delete request.
        RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 1);
    }

    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(),response.body());
            // The activity check comes after checkAccountInfo, so the account check runs even when
            // the host is gone.
            if (getActivity() == null || ((MyPostingActivity)getActivity()).isFinishing()) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                // Sets shared flags so that topic, discover and user-info screens reload their
                // data before the list here refreshes.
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

    @Override
    public void update(String arg, Object object) {
        switch (arg) {
            case "topPostsNum":
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        is_refresh = false;
        lastStartRecord = lastStart;
        // Sends the cursor from the last non-failure result along with the current page. After a
        // refresh whose smallest tid was 103, this asks for page 2 starting from 103.
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, type, 20, lastStartRecord, page);
    }

    /**
     * Requests the first page like initList, without the progress bar, since the pull header
     * already shows loading. page and lastStart keep their values until the refresh succeeds.
     */
    @Override
    public void onRefresh() {
        System.out.println("refresh");
        is_refresh = true;
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, type, 20, 0, 1);
    }


    @Override
    public void adjustScroll(int scrollHeight) {
        // Scrolling to the top of the shared header (scrollHeight 0) leaves a list that is already
        // scrolled alone. Otherwise row 2 is placed scrollHeight pixels from the top, which keeps
        // the lists under the header in step.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(2, scrollHeight);
    }

    /**
     * Applies a list response to the view; resultCode 1 means failure, 2 an empty page, 3 data
     * from a refresh, and 4 data from a load-more. The lastStart it stores (a failure keeps the old
     * one) becomes the cursor for the next onLoadMore, so every path through the callback must
     * call this.
     */
    public void onResult(Integer resultCode, long lastStart, List dataList) {
        // Within this method, lastStart means the parameter, which shadows the field. On a failure
        // the field keeps its old cursor, so the next load-more repeats the same request.
        if (resultCode != 1) {
            this.lastStart = lastStart;
        }
        switch (resultCode) {
            case 1:
                //请求失败
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                break;
            case 2:
                //全体没数据
                if (lastStart == 0) {
                    LinearLayout noData = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                    noData.setVisibility(View.VISIBLE);
                    // dataList is the empty list built by the callback, so this clears the rows.
                    adapter.setList(dataList);
                    adapter.notifyDataSetChanged();
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                // An empty page means nothing more to fetch, so pull-to-load stays off until a
                // refresh returns 20 rows and turns it back on.
                mListView.disablePullLoad();
                break;
            case 3:
                //刷新时获取到数据
                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                adapter.setList(dataList);
                adapter.notifyDataSetChanged();
                mListView.stopRefresh(DateTimeUtil.getDate());
                // Fewer than 20 rows, the request's page size, means this was the last page; a
                // full page turns loading back on.
                if (dataList.size() < 20) {
                    mListView.disablePullLoad();
                } else {
                    mListView.setPullLoadEnable(this);
                }
                // page counts successful pages. A refresh that returns rows sets it to 2, and each
                // later page with rows adds one, so after a refresh and two load-mores it is 4.
                page = 2;
                break;
            case 4:
                //加载更多时获取到数据
                adapter.addList(dataList);
                mListView.stopLoadMore();
                if (dataList.size() < 20) {
                    mListView.disablePullLoad();
                }
                page++;
                break;
        }
        // The progress bar is hidden on every result code, so it never outlasts a request.
        mLoadData = true;
        hideProgressBar();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Closes any open popup and dialog so they do not outlive the fragment's view. The same
        // steps in onDestroy are harmless because each is null-checked.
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

    /**
     * Turns raw list scroll states into the modes that mScrollListener expects, and reports this
     * tab's position on every scroll.
     */
    public class OnScroll implements AbsListView.OnScrollListener {

        private int lastIndex = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int scrollMode;
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    // Flinging and dragging both report mode 0.
                    scrollMode = 0;
                    break;
                case SCROLL_STATE_IDLE:
                    // lastIndex is the last visible row saved when dragging began. If scrolling
                    // stops further down the list, the mode is 2; if it stops at or above it, the
                    // mode is 1.
                    if (view.getLastVisiblePosition() > lastIndex) {
                        // 滚动到倒数第二-----------下拉
                        scrollMode = 2;
                    } else {
                        scrollMode = 1;
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    // Records where the drag began, so the next idle state can tell which way the
                    // list moved.
                    lastIndex = view.getLastVisiblePosition();
                    scrollMode = 0;
                    break;
                default:
                    scrollMode = 0;
                    break;
            }
            // mScrollListener may be unset, so events are dropped until it is assigned.
            if (mScrollListener != null)
                mScrollListener.onScrollStateChanged(view, scrollMode);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null)
                mScrollListener.onScroll(view, mPosition, listType);
        }
    }

}
