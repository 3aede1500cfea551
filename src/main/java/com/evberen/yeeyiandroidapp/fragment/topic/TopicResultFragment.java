/*
 * Shows paged topic search results for a keyword. It supports pull-to-refresh and load-more, and
 * each item has a popup for reporting the post or blacklisting its author. Tapping an item opens a
 * news, topic, short-video, web or in-app detail screen. doSearch requests page mPageId for
 * mKeyword. mCallbackTopicList then either replaces the shown list (is_refresh true) or appends to
 * it, and it uses the size of the returned page to decide whether another page may exist. refresh
 * and loadMore set is_refresh and mPageId before each request, and refreshFailedList rolls the
 * page back when a load-more fails. Received items are also kept for view tracking, which is
 * reported when the fragment is hidden, while each tap reports a click record.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicDiscoverListAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicList;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicSearchActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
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

public class TopicResultFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore, OnMoreActionListener, View.OnClickListener {

    /**
     * Backing list shared by reference with the adapter through setList. It is cleared and
     * refilled in place, so the adapter sees each change after notifyDataSetChanged.
     */
    private List<TopicItem> mTopicList = new ArrayList<>();
    /**
     * Collects every item received, across refreshes and keywords, because it is only ever
     * appended to. constructCommonData turns it into one view record per item.
     */
    private List<TopicItem> mTrackingDataList = new ArrayList<>();
    private TopicDiscoverListAdapter mAdapter;
    private String mKeyword;

    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.newsListView)
    XListView mListView;

    /**
     * Set by searchFirst before the view exists. initView runs the deferred search once and then
     * resets the flag.
     */
    private boolean mNeedSearch = false;
    private Context mContext;
    /**
     * true means the next successful response replaces the list. false means it appends one more
     * page.
     */
    private boolean is_refresh = true;
    /**
     * 1-based page number sent with the next request.
     */
    private int mPageId = 1;
    /**
     * Highest page believed to exist. The response handler sets it to mPageId + 1 after a full
     * page and to mPageId otherwise.
     */
    private int mPageNum = 0;
    /**
     * Author uid and topic tid of the item whose "more" button opened the popup. onClick reads
     * them when a popup row is chosen.
     */
    private int currentUid = 0;
    private String currentTid = "";

    private SmartPopupWindow popupWindow;
    private View mPopupContentView;
    private RelativeLayout rl_accusation;//举报
    private RelativeLayout rl_add_black;//加入黑名单
    private AlertDialog showDialog;

    /**
     * Tracking values passed on to detail screens and copied into every CommonData record.
     */
    private String mPosition = "";
    private String pageType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        mContext = getActivity();
        initView();
        return mRootView;
    }

    /**
     * 设置关键字搜索
     */
    public void setKeyword(String keyword) {
        // Only resets state; it does not start a request. The next doSearch fetches page 1 of the
        // new keyword and replaces the list.
        mKeyword = keyword;
        mPageId = 1;
        is_refresh = true;
        // Before onCreateView the views and adapter are still null, so only the fields change.
        // initView passes mKeyword to the adapter later.
        if (mAdapter != null && mListView != null && mTopicList != null) {
            mAdapter.setSearchKeyword(mKeyword);
            mListView.stopLoadMoreEnd();
            mTopicList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置统计位置
     */
    public void setTrackintInfo(String mPosition, String pageType) {
        this.mPosition = mPosition;
        this.pageType = pageType;
    }

    /**
     * 第一次进入是否需要搜索
     */
    public void searchFirst() {
        // doSearch shows mProgressBar, which is only usable after the view is built, so the first
        // search waits for initView.
        mNeedSearch = true;
    }

    private void initView() {
        // A fresh list is created here, before setList, so that the adapter and this fragment hold
        // the same instance.
        mTopicList = new ArrayList<>();
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });
        mListView.setPullLoadEnable(this);
        mListView.setPullRefreshEnable(this);
        mListView.NotRefreshAtBegin();

        mAdapter = new TopicDiscoverListAdapter(getActivity());
        mAdapter.setList(mTopicList);
        mAdapter.setSearchKeyword(mKeyword);
        mAdapter.setOnMoreActionListener(this);
        // Taps are handled here rather than by the ListView listener below. The click is recorded
        // before the new screen starts.
        mAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object t) {
                saveTrackingData(constructClickData((TopicItem) t), null);
                startContentActivity((TopicItem) t);
            }
        });
        mListView.setAdapter(mAdapter);
        // Left empty; item taps arrive through the adapter's ItemClickListener instead.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // Runs the search requested through searchFirst. Clearing the flag stops a later initView
        // from searching again.
        if (mNeedSearch) {
            doSearch();
            mNeedSearch = false;
        }

        //初始化弹窗
        initPopup();
    }

    private void initPopup() {
        // Inflated once and reused: showPopup builds a new window around this same content view on
        // every click.
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = mPopupContentView.findViewById(R.id.rl_accusation);
        rl_add_black = mPopupContentView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(this);
        rl_add_black.setOnClickListener(this);
    }

    @Override
    public void onMoreClick(View view, int uid, String tid) {
        // Stored for onClick, which runs later when the user picks a popup row.
        currentUid = uid;
        currentTid = tid;
        showPopup(view);
    }

    @Override
    public void onShareClick(TopicItem item) {
        ((TopicSearchActivity) getActivity()).showActionSheet(item);
    }

    @Override
    public void onNeedLogin() {
        // The login toast and dialog are also shown when the blacklist row is picked without a
        // login.
        needLogin();
    }

    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    private void showPopup(View view) {
        // The host must be a TopicSearchActivity, because mContext is cast to that type here and
        // in onShareClick.
        popupWindow = SmartPopupWindow.Builder.build((TopicSearchActivity) mContext, mPopupContentView)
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

    /**
     * Opens ComplainActivity for the topic. onActivityResult only acts on request code 513, so the
     * result of this 769 request is not used.
     */
    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(mContext, ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 769);
    }

    /**
     * Confirmation step before blacklisting. The positive button sends addBlackRequest for uid,
     * and callbackLaHei handles the reply.
     */
    private void showLaheiTipsDialog(final int uid) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Kept in a field so that onDestroyView and onDestroy can dismiss it if it is still open.
        showDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showDialog.dismiss();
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

    @Override
    public void onClick(View view) {
        // Handles only the two popup rows registered in initPopup. Both close the popup before
        // acting.
        switch (view.getId()) {
            case R.id.rl_accusation:
                dismiss();
                gotoJubaoActivity(currentTid);
                break;
            case R.id.rl_add_black:
                dismiss();
                // Blacklisting needs a logged-in user. Otherwise the login prompt is shown and no
                // dialog opens.
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(currentUid);
                } else {
                    needLogin();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refresh();//刷新
    }

    @Override
    public void onLoadMore() {
        loadMore();//加载更多
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // A refresh always restarts at page 1, and the response replaces the whole list.
        is_refresh = true;
        mPageId = 1;
        doSearch();
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        is_refresh = false;
        // Example: after a full first page mPageNum is 2, so mPageId goes from 1 to 2 and page 2
        // is requested. After a short page mPageNum equals mPageId, so no request is made, but
        // is_refresh is still left false.
        if (mPageId < mPageNum) {
            mPageId = mPageId + 1;
            doSearch();
        }
    }

    public void doSearch() {
        // The page size of 20 sent here must match the ">= 20" check in mCallbackTopicList, which
        // decides whether another page may exist.
        displayProgressBar();
        RequestManager.getInstance().topicSearchListRequest(
                mCallbackTopicList,
                UserUtils.getLoginUser().getUid(),
                mKeyword,
                20,
                mPageId);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private RequestCallback<TopicList> mCallbackTopicList = new RequestCallback<TopicList>() {
        @Override
        public void onResponse(Call<TopicList> call, Response<TopicList> response) {
            // The reply can arrive after the activity has gone. In that case no view is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            mNetworkErrorView.setVisibility(View.GONE);
            // On an HTTP error the callback is treated like a failed request and returns here.
            if (!response.isSuccessful()) {
                refreshFailedList(false);
                return;
            }
            // Status 0 means success. Any other status is handled the same way as a failed
            // request.
            if (response.body().getStatus() == 0) {
                mEmptyDataView.setVisibility(View.GONE);
                ArrayList<TopicItem> list = response.body().getListAry();
                // Example: page 3 with 20 items sets mPageNum to 4 and keeps load-more on. Page 3
                // with 12 items sets it to 3 and turns load-more off. When the total is an exact
                // multiple of 20, one extra load returns a short or empty page, and that page ends
                // paging.
                if (list != null && list.size() >= 20) {
                    mPageNum = mPageId + 1;
                } else {
                    mPageNum = mPageId;
                }

                if (mPageNum > mPageId) {
                    mListView.setPullLoadEnable(TopicResultFragment.this);
                    mListView.showLoadMoreHint();
                } else {
                    mListView.disablePullLoad();
                }

                // On a refresh the old items are dropped first. The empty view appears only when
                // page 1 itself has no items.
                if (is_refresh) {
                    mTopicList.clear();
                    if (list == null || list.isEmpty()) {
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    }
                    mListView.stopRefresh(DateTimeUtil.getDate());//刷新停止, 更新时间
                } else {
                    mListView.stopLoadMore();//上拉加载停止
                    // A load-more that reached the last page replaces the load hint with the
                    // "finished" text.
                    if (mPageNum <= mPageId) {
                        mListView.disablePullLoadShowEnd(getString(R.string.load_finished));//加载完成
                    }
                }

                // New items go into both the shown list and the tracking list.
                if (list != null && !list.isEmpty()) {
                    mTrackingDataList.addAll(list);
                    mTopicList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                refreshFailedList(false);
            }
        }

        @Override
        public void onFailure(Call<TopicList> call, Throwable t) {
            // Network errors take the same path as bad responses, after the same check that the
            // activity is still alive.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            hideProgressBar();
            refreshFailedList(true);
        }
    };

    /**
     * 刷新失败时操作
     */
    private void refreshFailedList(boolean isFailure) {
        // Both indicators are stopped because either a refresh or a load-more could have been in
        // flight.
        mListView.stopRefresh(DateTimeUtil.getDate());
        mListView.stopLoadMore();
        if (!is_refresh) {
            // The failed page was not loaded, so the next load more asks for it again.
            mPageId = mPageId - 1;
        }
        // The error view appears only when nothing is shown. Tapping it calls doSearch again with
        // the current mPageId.
        if (mTopicList == null || mTopicList.isEmpty()) {
            mNetworkErrorView.setVisibility(LinearLayout.VISIBLE);
        }
    }

    private void startContentActivity(TopicItem item) {
        if (item == null) {
            return;
        }
        // Items with isAds 0 open in-app content. News items use aid, items with tidType 2 open
        // the short-video player, and all others open the topic detail screen.
        if (item.getIsAds() == 0) {
            Intent intent = new Intent();
            if (item.getIsNews() == 1) {
                intent.putExtra("aid", item.getAid());
                intent.setClass(getActivity(), NewsDetailActivity.class);
            } else if (item.getTidType() == 2) {
                intent.setClass(getContext(), ShortVideoActivity.class);
                // The player receives a one-element list whose video id is empty, together with
                // the topic tid, position 0 and classify "2".
                List<ShortVideoInfo> list = new ArrayList<>();
                ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                shortVideoInfo.setVideoId("");
                list.add(shortVideoInfo);
                intent.putExtra("txlive_info_list", (Serializable) list);
                intent.putExtra("txlive_info_position", 0);
                intent.putExtra("tid", item.getTid());
                intent.putExtra("classify", "2");
                intent.putExtra("pageType", "SP");
                intent.putExtra("pageTypeId", mPosition);
            } else {
                intent.putExtra("tid", item.getTid());
                intent.putExtra("fid", item.getFid());
                intent.setClass(getActivity(), TopicDetailActivity.class);
            }
            // These extras are added after the branch, so for videos the "pageType" put here
            // replaces the "SP" value set above.
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", pageType);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(item.getUrl())) {
                if (item.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(item.getUrl());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("share", item.getShare());
                    startActivity(intent);
                }
            }
            // The ad click is reported whenever ad_id is set, even when no screen was opened.
            String ad_id = item.getAd_id();
            if (!TextUtils.isEmpty(ad_id)) {
                GlobalInfo.getInstance().clickAds(ad_id);
            }
        }
    }

    private void jumpDetailActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Routing is taken from the "act" and "id" query parameters. Both must be non-empty,
            // and an unrecognised act opens nothing.
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    // News screens get the id as an Integer, and Integer.valueOf throws
                    // NumberFormatException for a non-numeric id. The other screens receive it as
                    // a String.
                    intent.putExtra("aid", Integer.valueOf(id));
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", pageType);
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", pageType);
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mActivity, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", pageType);
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(mActivity, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    intent.putExtra("mPosition", String.valueOf(mPosition));
                    intent.putExtra("pageType", pageType);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Handles the reply to the blacklist request sent from the confirmation dialog.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            checkAccountInfo(mContext, response.body());
            if (mContext == null) {
                return;
            }
            // A body with status 0 opens the blacklist screen. Its OK result, under code 513,
            // triggers a refresh.
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    startBlackActivity();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private void startBlackActivity() {
        Intent intent = new Intent(mContext, BlackListActivity.class);
        startActivityForResult(intent, 513);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the blacklist screen, code 513, reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 513) {
                //从黑名单页返回时刷新列表
                refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The popup and dialog are closed together with the view. The null checks make the same
        // steps in onDestroy harmless when both callbacks run.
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

        // Repeats the cleanup, so it still happens if only this callback runs.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
        // A block answered after this finds no context and opens no screen.
        mContext = null;
    }

    @Override
    public void onVisibilityChanged(boolean showing) {
        // The view report is sent before super, while the item list collected so far is still in
        // mTrackingDataList.
        if (!showing) {
            //不可见时上报此时列表已显示数据, 正常PV,UV
            saveTrackingData(constructCommonData(), null);
        }
        super.onVisibilityChanged(showing);
    }

    /**
     * 根据数据构造数据打点统计
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> data = new ArrayList<>();
        // Builds one record per collected item, with pvUvType 1 marking a view; click records use
        // 2. An empty list yields an empty result.
        if (mTrackingDataList != null && mTrackingDataList.size() > 0) {
            for (int i = 0; i < mTrackingDataList.size(); i++) {
                CommonData temp = new CommonData();
                temp.pvUvType = 1;
                temp.form = "S";
                temp.attr = "b";
                temp.classify = "2";
                // Integer.parseInt throws NumberFormatException if the stored city value is not
                // numeric. The same holds for the tid parsed below.
                temp.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                if (pageType != null) {
                    temp.pageType = pageType;
                }
                if (mPosition != null) {
                    temp.pageTypeId = mPosition;
                }
                temp.dataPoint = "3";
                // 1-based order in the collected list, so the third item gets "3".
                temp.divisionPoint = String.valueOf(i + 1);
                temp.bizId = Integer.parseInt(mTrackingDataList.get(i).getTid());
                temp.bizIdType = 3;
                temp.bizPlateId = mTrackingDataList.get(i).getFid();
                temp.bizPlateTypeId = mTrackingDataList.get(i).getTypeid();
                temp.bizKeyword = mKeyword;
                data.add(temp);
            }
        }
        return data;
    }

    /**
     * 根据数据构造数据打点统计
     */
    private List<CommonData> constructClickData(TopicItem item) {
        List<CommonData> data = new ArrayList<>();
        CommonData temp = new CommonData();
        // A single record with pvUvType 2 for the tapped item. All other fields follow the same
        // mapping as the view records.
        temp.pvUvType = 2;
        temp.form = "S";
        temp.attr = "b";
        temp.classify = "2";
        temp.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        if (pageType != null) {
            temp.pageType = pageType;
        }
        if (mPosition != null) {
            temp.pageTypeId = mPosition;
        }
        temp.dataPoint = "3";
        // Example: an item whose getPosition returns 0 is recorded as "1".
        temp.divisionPoint = String.valueOf(item.getPosition() + 1);
        temp.bizId = Integer.parseInt(item.getTid());
        temp.bizIdType = 3;
        temp.bizPlateId = item.getFid();
        temp.bizPlateTypeId = item.getTypeid();
        temp.bizKeyword = mKeyword;
        data.add(temp);
        return data;
    }
}
