/*
 * Shows the threads a user has posted, in a RecyclerView, and fetches them twenty at a time
 * through RequestManager.otherUserThreadListRequest. The list callback turns each CategoryListItem
 * into a CategoryItem, keeps the smallest tid as the cursor for the next page, and updates
 * catList. onResult then hands the page to the adapter and decides whether scrolling may load
 * more. Item taps open a content screen. Popups let the user delete a thread, report it or block
 * the profile owner. Hiding the fragment saves tracking records built from catList and the last
 * visible row.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.UserCategoryListAdapter2;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryList;
import com.evberen.yeeyiandroidapp.network.model.CategoryListItem;
import com.evberen.yeeyiandroidapp.txvideo.fragment.TCUserInfoFragment;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.FullyLinearLayoutManager;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户详情页的主题讨论页
 */
public class CategoryXListFragment2 extends ScrollTabHolderFragment {

    /**
     * Forwarded unchanged as the last argument of the outer scroll listener's onScroll in
     * OnScroll.
     */
    private int listType = 1;

    /**
     * Tab position passed to the outer scroll listener, set through setInfo.
     */
    private int mPosition;
    private boolean mLoadData = false;
    /**
     * Id of the profile owner. It is sent with every list request, put on every tracking record
     * and used as the id for blocking.
     */
    private int mUID = 0;
    private UserCategoryListAdapter2 adapter;
    /**
     * Start cursor for loadMore, copied from lastStartRecord each time onResult runs. In the
     * no-data case, 0 means the first page came back empty.
     */
    private long lastStart = 0;
    /**
     * Smallest tid seen since the last initList, built up in the list callback. initList resets it
     * to 0 so a refresh starts without a cursor.
     */
    private long lastStartRecord = 0;
    private boolean is_refresh = true;
    // True while the last page came back full (20 items), so a next one may follow, and no
    // page is being loaded.
    private boolean mCanLoadMore = false;

    private boolean isMyPage = false;

    /**
     * Thread-list type sent with each request. When it is 4, taps open MandateContentActivity
     * instead of CategoryContentActivity.
     */
    private int type = 2;

    /**
     * Chooses who refreshSuccess notifies: 0 means the host OtherUserActivity2, any other value
     * means the parent TCUserInfoFragment.
     */
    private int mSource = 0;

    /**
     * Must be called before initList, because type goes into the request and also decides which
     * screen a tap opens.
     */
    public void setTYpe(int type){
        this.type = type;
    }

    /**
     * isMyPage is read only when initView builds the adapter, so call this before the view is
     * created. mUID must be set before initList runs.
     */
    public void setInfo(int mPosition, int mUID, boolean isMyPage, int mSource) {
        this.mPosition = mPosition;
        this.mUID = mUID;
        this.isMyPage = isMyPage;
        this.mSource = mSource;
    }

    /**
     * Becomes true after the first onResult, whether it succeeded or failed.
     */
    public boolean isLoadData() {
        return mLoadData;
    }

    public void setIsLoadData(boolean isLoadData) {
        this.mLoadData = isLoadData;
    }

    /**
     * Tells the owner that a refresh has finished, but only for first-page loads (is_refresh). Any
     * exception from the casts or the call is caught and dropped, so a host of the other type does
     * nothing.
     */
    private void refreshSuccess() {
        if (is_refresh) {
            try {
                if (mSource == 0) {
                    ((OtherUserActivity2) getActivity()).refreshSuccess();
                } else {
                    ((TCUserInfoFragment) getParentFragment()).refreshSuccess();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts a full reload: the progress bar is shown, and page mode, the load-more gate and the
     * cursor are reset before asking for 20 items from start 0.
     */
    public void initList() {
        displayProgressBar();
        is_refresh = true;
        mCanLoadMore = false;
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, type, 20, 0);
    }

    /**
     * Asks for the page after the last item shown, from the cursor that onResult kept; the reply
     * is appended (code 4).
     */
    private void loadMore() {
        mCanLoadMore = false;
        is_refresh = false;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList, mUID, type, 20, lastStart);
    }

    @BindView(R.id.listView)
    RecyclerView mListView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private CategoryItem delItem;

    private View mPopupContentView;
    private FullyLinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xlist3);

        // Stored in a field because onScrolled reads visible positions from this same manager.
        linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mListView.setLayoutManager(linearLayoutManager);
        initView();

        // Runs after initView. Both popup views are inflated once per view creation and reused by
        // every later popup.
        initPopup();

        return mRootView;

    }

    /**
     * Builds the adapter and wires taps, popup actions and paging. Item clicks record a click
     * event before navigating.
     */
    private void initView() {
        adapter = new UserCategoryListAdapter2(getContext(), isMyPage);
        mListView.setAdapter(adapter);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object obj) {
                CategoryItem item = (CategoryItem) obj;
                // The click record is saved before the new activity starts. Its position comes
                // from item.getPosition().
                saveTrackingData(constructClickCommonData(item), null);
                Intent intent = new Intent();
                if (type == 4) {
                    intent.setClass(getContext(), MandateContentActivity.class);
                } else {
                    intent.setClass(getContext(), CategoryContentActivity.class);
                }
                intent.putExtra("tid", item.getTid());
                startActivity(intent);
            }
        }, null);
        // Both popup actions store the tapped item in delItem. The popup buttons read it later, so
        // delItem always refers to the row that opened the popup.
        adapter.setOnMoreActionListener(new UserCategoryListAdapter2.OnMoreActionListener() {
            @Override
            public void onMoreAction(View view, CategoryItem item) {
                showMoreAcitonPopup(view);
                delItem = item;
            }

            @Override
            public void onDelItem(View view, CategoryItem item) {
                showPopup(view);
                delItem = item;
            }

            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNeedLogin() {
                needLogin();
            }
        });

        // Paging trigger. When the last visible row is the last adapter row and mCanLoadMore is
        // true, loadMore runs. loadMore clears the flag, so further scroll events send no
        // duplicate request until onResult sets it again.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // 查看当前 RecyclerView 的情况
                visibleItemCount = linearLayoutManager.getChildCount();
                // 整个Item 是有多长
                totalItemCount = linearLayoutManager.getItemCount();
                // These counters are fields because constructCommonData also reads lastVisibeItem
                // when the fragment is hidden.
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // 当前屏幕最后一个可见 Item 的 position
                lastVisibeItem = linearLayoutManager.findLastVisibleItemPosition();

                Log.e("CategoryXListFragment2", "当前屏幕 可见的 Item 个数:" + visibleItemCount +
                        ",Item总共的个:" + totalItemCount + ",当前屏幕 首个 可见的 Item 的position" + pastVisiblesItems);

                // 滑到最后一条时加载下一页
                if (mCanLoadMore && lastVisibeItem == totalItemCount - 1) {
                    loadMore();
                }
            }
        });

    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows a toast and then the shared login dialog. It is used by the adapter and by the block
     * button when no user is logged in.
     */
    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    private SmartPopupWindow popupWindow;
    private TextView tv_del;

    /**
     * Dismisses any open popup and builds a new one around the delete view. The popup dims the
     * background to 0.4 alpha and closes on an outside touch.
     */
    private void showPopup(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupWindow = SmartPopupWindow.Builder
                .build((OtherUserActivity) getActivity(), mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(v, 2, 4);
    }


    private View mMoreActionPopupView;
    private RelativeLayout rl_accusation, rl_add_black;

    /**
     * Same as showPopup, but it shows the report/block view.
     */
    private void showMoreAcitonPopup(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupWindow = SmartPopupWindow.Builder
                .build((OtherUserActivity) getActivity(), mMoreActionPopupView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(v, 2, 4);
    }

    /**
     * Closes the current popup if it is showing. The popup reference is kept.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Wires the popup buttons. Delete and report act on delItem's tid, while block acts on mUID,
     * the page owner, not on the item.
     */
    private void initPopup() {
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
                // Blocking needs a logged-in user. Otherwise the login prompt is shown instead of
                // the confirmation dialog.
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
    }

    /**
     * Opens ComplainActivity for the thread with type 1 and request code 0x301. onActivityResult
     * only passes the result to super.
     */
    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(getActivity(), ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 0x301);
    }

    private AlertDialog showDialog;

    /**
     * Asks for confirmation before blocking uid. Only the positive button sends addBlackRequest,
     * and the negative button does nothing beyond the dialog's own dismissal.
     */
    private void showLaheiTipsDialog(final int uid) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        showDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);
                    }
                }).setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        showDialog.show();
    }


    /**
     * Sends the delete request with tid and 2. The outcome is handled in callbackDelThread.
     */
    private void delPosting(String tid) {
        RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
    }

    /**
     * Parses a page of threads. The code handed to onResult is 1 for failure, a null body or a
     * non-zero status, 2 for an empty page, and 3 or 4 for data.
     */
    private RequestCallback<CategoryList> callbackOtherUserThreadList = new RequestCallback<CategoryList>() {
        @Override
        public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
            super.onResponse(call, response);
            // Drops replies that arrive after the activity is gone or finishing, so no views are
            // touched.
            if (getActivity() == null || getActivity().isFinishing()) return;
            ArrayList<CategoryItem> lists = new ArrayList<>();
            int code = 1;
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    CategoryList categoryList = response.body();

                    if (categoryList.getThreadlist().size() > 0) {

                        // Keeps the smallest tid as the cursor. For example, tids 105, 103 and 110
                        // leave lastStartRecord at 103. Across pages the value only goes down
                        // until initList resets it.
                        for (CategoryListItem listItem : categoryList.getThreadlist()) {
                            if (lastStartRecord == 0) {
                                lastStartRecord = SystemUtils.strToInt(listItem.getTid());
                            } else {
                                long lastTid = SystemUtils.strToInt(listItem.getTid());
                                if (lastTid < lastStartRecord) {
                                    lastStartRecord = lastTid;
                                }
                            }

                            CategoryItem entity = new CategoryItem();
                            entity.setFname(listItem.getFname());
                            entity.setFid(listItem.getFid());
                            entity.setTid(String.valueOf(listItem.getTid()));
                            entity.setSubject(listItem.getSubject());
                            entity.setDateline(String.valueOf(listItem.getDateline()));
                            entity.setIsDel(listItem.getIsDel());
                            entity.setTypeid(String.valueOf(listItem.getTypeid()));
                            // A single non-empty pic becomes a one-element list. Empty or null
                            // pics leave the item without pictures.
                            if (listItem.getPic() != null && !"".equals(listItem.getPic())) {
                                List<String> pics = new ArrayList<>();
                                pics.add(listItem.getPic());
                                entity.setPic(pics);
                            }
                            lists.add(entity);
                        }

                        // is_refresh is set by initList and cleared by loadMore, so a first page
                        // replaces catList (code 3) and a next page is appended to it (code 4).
                        if (is_refresh) {
                            code = 3;
                            catList.clear();
                        } else {
                            code = 4;
                        }
                        catList.addAll(lists);
                    } else {
                        code = 2;
                    }

                }
            }
            // refreshSuccess runs for every reply, before onResult, but only notifies the owner
            // when is_refresh is true.
            refreshSuccess();
            onResult(code, lastStartRecord, lists);
        }

        @Override
        public void onFailure(Call<CategoryList> call, Throwable t) {
            super.onFailure(call, t);
            // On a network failure, code 1 is reported with the cursor unchanged, so a failed next
            // page can be retried from the same place.
            if (getActivity() == null || getActivity().isFinishing()) return;
            refreshSuccess();
            onResult(1, lastStartRecord, null);
        }
    };

    /**
     * Handles the block reply. When the status is 0 and the host is an OtherUserActivity, the host
     * is marked as blacklisted ("1") and redraws its views.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            // checkAccountInfo gets the body before the activity check, so it runs even when the
            // activity is finishing.
            if (getActivity() == null || getActivity().isFinishing()) return;

            if (response.body() != null) {
                if (response.body().getStatus() == 0 && getActivity() instanceof OtherUserActivity) {
                    ((OtherUserActivity) getActivity()).setIfinblacklist("1");
                    ((OtherUserActivity) getActivity()).showViewByIfinblackList();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Handles the delete reply. It does not change the list shown here.
     */
    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null || ((OtherUserActivity) getActivity()).isFinishing()) return;
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // When the status is 0, three static refresh flags are raised so code that
                    // reads them can reload topic lists and user info.
                    Constants.TOPIC_LIST_NEED_REFRESH = true;
                    Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                    Constants.USER_INFO_NEED_REFRESH = true;
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    /**
     * Records entry and leave times in seconds. Tracking data is saved only when the fragment
     * becomes hidden, and the base class is told after that.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {

        if (visible) {
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;

        } else {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            // 打点统计
            saveTrackingData(constructCommonData(), null);
        }

        super.onVisibilityChanged(visible);
    }

    /**
     * Builds one record for each of four page metrics (share, profile, message, follow), then one
     * record per list row. Each city comes from Integer.parseInt, so a non-numeric city value, tid
     * or typeid throws NumberFormatException.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> entities = new ArrayList<>();

        ////p页面分享统计
        CommonData common1 = TrackingDataUtils.getCommonData("O", "share", 1);
        common1.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        common1.classify = "4";
        common1.bizCoverUid = mUID;
        entities.add(common1);

        ////p页面主页统计
        CommonData common2 = TrackingDataUtils.getCommonData("O", "profile", 1);
        common2.classify = "4";
        common2.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        common2.bizCoverUid = mUID;
        entities.add(common2);

        ////p页面私聊量统计
        CommonData common3 = TrackingDataUtils.getCommonData("O", "message", 1);
        common3.classify = "4";
        common3.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        common3.bizCoverUid = mUID;
        entities.add(common3);

        ////p页面关注量统计
        CommonData common4 = TrackingDataUtils.getCommonData("O", "follow", 1);
        common4.classify = "4";
        common4.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        common4.bizCoverUid = mUID;
        entities.add(common4);


        if (catList != null && catList.size() >= 0) {
            // Chooses how many rows to report. If lastVisibeItem is 7, rows 0 to 6 get records
            // with divisionPoint 1 to 7. If it is still 0 (no scroll seen), every row in catList
            // is reported.
            int lastIndex = lastVisibeItem == 0 ? catList.size() : lastVisibeItem;
            for (int i = 0; i < lastIndex; i++) {
                CommonData commonData = new CommonData();
                commonData.pvUvType = 1;
                commonData.form = "O";
                commonData.attr = "b";
                // 板块号
                commonData.classify = "4";
                // 城市 ID
                commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                // 数据点
                commonData.dataPoint = String.valueOf(3);
                CategoryItem item = catList.get(i);
                // 分割点
                commonData.divisionPoint = String.valueOf(i + 1);

                // 文章id
                commonData.bizId = Integer.parseInt(item.getTid());
                // 文章id类型
                commonData.bizIdType = 3;
                // 文章所属板块id
                commonData.bizPlateId = item.getFid();
                // 文章所属板块类型
                commonData.bizPlateTypeId = Integer.parseInt(item.getTypeid());
                // 文章作者id
                commonData.bizCoverUid = mUID;
                entities.add(commonData);

            }
        }

        return entities;
    }

    /**
     * Mirrors the rows given to the adapter. It is cleared on a refresh page and extended on a
     * next page, and the tracking records read from it.
     */
    private ArrayList<CategoryItem> catList = new ArrayList<>();

    /**
     * Builds the single click record (type 2). A null item leaves the position, id and plate
     * fields unset, but city, classify and owner are still filled in.
     */
    private List<CommonData> constructClickCommonData(CategoryItem item) {
        List<CommonData> entities = new ArrayList<>();

        CommonData commonData2 = TrackingDataUtils.getCommonData("O", "3", 2);
        commonData2.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData2.classify = "4";
        // divisionPoint is one-based: an item at position 0 is reported as "1".
        if (item != null) {
            commonData2.divisionPoint = String.valueOf(item.getPosition() + 1);
            commonData2.bizId = Integer.parseInt(item.getTid());
            commonData2.bizIdType = 3;
            commonData2.bizPlateId = item.getFid();
            commonData2.bizPlateTypeId = Integer.parseInt(item.getTypeid());
        }
        commonData2.bizCoverUid = mUID;
        entities.add(commonData2);
        return entities;
    }

    /**
     * Filled in by onScrolled. lastVisibeItem stays 0 until the first scroll event.
     */
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    private int lastVisibeItem = 0;

    /**
     * Applies a result code from the list callback. Every path ends by marking the data as loaded,
     * hiding the progress bar and redrawing the adapter.
     */
    public void onResult(Integer result, long lastStart, List list) {
        // Taken for every code, including failures, so the next loadMore starts from the smallest
        // tid seen so far.
        this.lastStart = lastStart;
        Log.e("lyy0", "result=========C=============" + result);
        switch (result) {
            case 1:
                // A next page that failed is asked for again at the next scroll to the end.
                if (!is_refresh) mCanLoadMore = true;
                break;
            case 2:
                Log.e("lyy0", "noData=======C===============");
                Log.e("lyy0", "noData========lastStart =====" + lastStart);
                // A zero cursor here means the very first page was empty, so the empty view is
                // shown and the adapter gets the empty list. An empty later page leaves the rows
                // that are already shown.
                if (lastStart == 0) {
                    LinearLayout emptyView = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.setList(list);
                }
                // An empty page ends paging until the next initList.
                mCanLoadMore = false;
                break;
            case 3:
                Log.e("lyy0", "刷新=========C=============");
                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                adapter.setList(list);
                // Only a full page allows another request. For example, 20 items set the flag and
                // 13 items clear it.
                mCanLoadMore = list.size() >= 20;
                break;
            case 4:
                Log.e("lyy0", "LOAD=========C=============");
                adapter.addList(list);
                adapter.notifyDataSetChanged();
                mCanLoadMore = list.size() >= 20;
                break;
        }
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

    private void displayProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Closes any open popup or dialog tied to the old view and drops the references. The isShowing
     * checks make a second call from onDestroy harmless.
     */
    @Override
    public void onDestroyView() {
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

    /**
     * Repeats the cleanup from onDestroyView in case it did not run.
     */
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
     * Converts AbsListView scroll events into the outer listener's three-state form and forwards
     * each onScroll with this tab's position and listType.
     */
    public class OnScroll extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

        /**
         * Last visible position when a touch scroll began. An idle event compares against it.
         */
        private int lastIndex = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0: 向上, 1: 默认, 2: 向下
            int state = 1;
            // Any non-idle state reports 0. For example, a touch scroll that begins with row 9
            // last visible stores 9. Settling later with row 14 last visible reports 2, and
            // settling with row 9 last visible reports 1.
            if (scrollState != SCROLL_STATE_IDLE) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    lastIndex = view.getLastVisiblePosition();
                }
                state = 0;
            } else if (view.getLastVisiblePosition() > lastIndex) {
                state = 2;
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, state);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null) {
                // The scroll counts are ignored: only mPosition and listType are passed on.
                mScrollListener.onScroll(view, mPosition, listType);
            }
        }
    }
}
