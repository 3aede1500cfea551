/*
 * Shows the topic (post) results of a search and routes taps on them to detail, video, web or ad
 * screens. The type id comes from the arguments in onCreate. initData then builds the topic
 * adapter and attaches it to the base list adapter, and each requestUrl call sends the keyword,
 * type id and page to the search API. mSearchCallBack fills the adapter and reports the item count
 * through requestEnd. A row's more button stores that row's uid and tid and opens a popup whose
 * two rows lead to the report screen or to a confirmed blacklist request. An OK result from either
 * screen refreshes the list.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.SearchResultTopicAdapter;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.SearchCateBean;
import com.evberen.yeeyiandroidapp.network.model.SearchTopicBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description 搜索结果帖子
 **/
public class SearchResultTopicFragment extends SearchResultFragment implements OnMoreActionListener, View.OnClickListener {
    /**
     * Created in initData and added to the base mAdapter; every change to the shown results goes
     * through this adapter.
     */
    private SearchResultTopicAdapter topicAdapter;
    /**
     * Read from the "typeId" argument in onCreate and sent with every search request; stays 0 when
     * the fragment has no arguments.
     */
    private int mTypeId;
    /**
     * Rebuilt on every more click, so it refers only to the latest popup; dismiss,
     * showLaheiTipsDialog and onDestroy close it.
     */
    private SmartPopupWindow popupWindow;
    /**
     * Inflated once in initView and reused as the content of every popup that showPopup builds.
     */
    private View mPopupContentView;
    /**
     * Set by onMoreClick just before the popup opens; the blacklist row reads it, so it always
     * belongs to the last row whose more button was tapped.
     */
    private int currentUid = 0;
    /**
     * Set together with currentUid; the report row passes it to the complaint screen.
     */
    private String currentTid = "";
    /**
     * Kept as a field so the confirm button can dismiss it and onDestroy can close it if it is
     * still open.
     */
    private AlertDialog showDialog;

    /**
     * Packs the category bean, the keywords and the type id into the arguments; of these, only
     * "typeId" is read in this class, in onCreate.
     */
    public static SearchResultTopicFragment newInstance(SearchCateBean.CatList bean, String keywords, int typeId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("keywords", keywords);
        bundle.putInt("typeId", typeId);
        SearchResultTopicFragment fragment = new SearchResultTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without newInstance, and mTypeId then
        // keeps its default 0.
        if (getArguments() != null) {
            mTypeId = getArguments().getInt("typeId");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // requestUrl, both callbacks and clearData all use topicAdapter, so it must be created
        // here before any of them runs.
        topicAdapter = new SearchResultTopicAdapter(mContext);
        topicAdapter.setOnListItemClickListener(this);
        topicAdapter.setOnMoreActionListener(this);
        mAdapter.addAdapter(topicAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated with no parent, and its click listeners are attached here once, so later popups
        // reuse the same wired view.
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        mPopupContentView.findViewById(R.id.rl_accusation).setOnClickListener(this::onClick);
        mPopupContentView.findViewById(R.id.rl_add_black).setOnClickListener(this::onClick);
    }

    @Override
    protected void requestUrl() {
        super.requestUrl();
        // The adapter receives the current keyword each time a page is requested, so a new search
        // updates it before results arrive.
        topicAdapter.setKeyword(mKeywords);
        // mPage and mKeywords come from the base fragment, and the reply arrives in
        // mSearchCallBack.
        RequestManager.getInstance().searchTopic(mSearchCallBack, mTypeId, mKeywords, mPage);
    }

    private RequestCallback<SearchTopicBean> mSearchCallBack = new RequestCallback<SearchTopicBean>() {
        @Override
        public void onResponse(Call<SearchTopicBean> call, Response<SearchTopicBean> response) {
            super.onResponse(call, response);
            // Drops late replies once the fragment has lost its context or its activity is
            // finishing, so no view of a closed screen is touched.
            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Stays 0 when the body is missing or the status is non-zero, so requestEnd sees an
            // empty page.
            int count = 0;
            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                SearchTopicBean bean = response.body();
                count = addSearchList(bean.getSearchList(), isRefresh);
            }
            requestEnd(count);
        }

        @Override
        public void onFailure(Call<SearchTopicBean> call, Throwable t) {
            super.onFailure(call, t);
            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The network background appears only when nothing is listed, so pages already loaded
            // stay visible when a later page fails.
            if (topicAdapter.getItemCount() == 0) {
                showNetWorkBg();
            }
            requestEnd();
        }
    };

    /**
     * Clears the list first on a refresh and returns how many items were added. For example, a
     * refresh with 10 items returns 10. A refresh with none shows the no-data view and returns 0,
     * while a load-more with none just returns 0.
     */
    private int addSearchList(List<SearchTopicBean.SearchTopicItem> list, boolean isRefresh) {
        if (isRefresh) {
            topicAdapter.clearList();
        }

        int size = 0;
        if (list != null && !list.isEmpty()) {
            size = list.size();
            topicAdapter.addList(list);
        } else if (isRefresh) {
            showNoData();
        }
        return size;
    }

    @Override
    protected void clearData() {
        super.clearData();
        // Clearing and notifying here makes the old results disappear at once, without waiting for
        // a new reply.
        topicAdapter.clearList();
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int type, Object data) {
        super.onItemClick(type, data);
        switch (type) {
            // Only type -2 is handled here, and its data must be a TopicItem because it is cast
            // without a check.
            case -2:
                TopicItem topicItem = (TopicItem) data;
                startContentActivity(topicItem);
                break;
        }
    }

    /**
     * 跳转至内容页
     *
     * @param dataItem
     */
    private void startContentActivity(TopicItem dataItem) {
        // A null item opens nothing.
        if (dataItem == null) {
            return;
        }
        // Three cases are checked in order: isAdVideo 1, then isAds 0 for normal content, then all
        // other items as ads. Both ad cases open the URL and report the ad click, and the click is
        // reported even when the URL is empty.
        if (dataItem.getIsAdVideo() == 1) {
            if (!TextUtils.isEmpty(dataItem.getUrl())) {
                //跳转到内部页
                if (dataItem.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(dataItem.getUrl());
                    //跳转到浏览器
                } else {
                    Intent intentadver = new Intent();
                    intentadver.setClass(getActivity(), WebviewActivity.class);
                    intentadver.putExtra("url", dataItem.getUrl());
                    intentadver.putExtra("title", dataItem.getTitle());
                    intentadver.putExtra("share", dataItem.getShare());
                    startActivity(intentadver);
                }
            }
            String ad_id = dataItem.getAd_id();
            if (!TextUtils.isEmpty(ad_id)) {
                GlobalInfo.getInstance().clickAds(ad_id);
            }
        } else if (dataItem.getIsAds() == 0) {
            Intent intent = new Intent();
            // isNews 1 wins over tidType, so a news item never opens as a video or topic.
            if (dataItem.getIsNews() == 1) {
                intent.putExtra("aid", dataItem.getAid());
                intent.setClass(getActivity(), NewsDetailActivity.class);
            } else if (dataItem.getTidType() == 2) {//2视频
                intent.setClass(getActivity(), ShortVideoActivity.class);
                // The video screen gets a one-element list whose video id is empty, at position 0,
                // and the tid is sent separately.
                List<ShortVideoInfo> data = new ArrayList<>();
                ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                shortVideoInfo.setVideoId("");
                data.add(shortVideoInfo);
                intent.putExtra("txlive_info_list", (Serializable) data);
                intent.putExtra("txlive_info_position", 0);
                intent.putExtra("tid", dataItem.getTid());
                intent.putExtra("classify", "2");
                intent.putExtra("pageType", "T");
            } else {
                intent.putExtra("tid", dataItem.getTid());
                intent.putExtra("fid", dataItem.getFid());
                intent.setClass(getActivity(), TopicDetailActivity.class);
                intent.putExtra("pageType", "T");
            }
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(dataItem.getUrl())) {
                //跳转到内部页
                if (dataItem.getUrl().startsWith("yeeyiapp://")) {
                    jumpDetailActivity(dataItem.getUrl());
                    //跳转到浏览器
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", dataItem.getUrl());
                    intent.putExtra("title", dataItem.getTitle());
                    intent.putExtra("share", dataItem.getShare());
                    startActivity(intent);
                }
            }
            String ad_id = dataItem.getAd_id();
            if (!TextUtils.isEmpty(ad_id)) {
                GlobalInfo.getInstance().clickAds(ad_id);
            }
        }
    }

    /**
     * 从后台获取跳转内部页
     *
     * @param urlStr
     */
    private void jumpDetailActivity(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        Uri uri = Uri.parse(urlStr);
        String act = uri.getQueryParameter("act");
        String id = uri.getQueryParameter("id");
        if (TextUtils.isEmpty(act) || TextUtils.isEmpty(id)) {
            return;
        }
        if (act.equals("getNewsContent")) { //新闻详情页
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            // Only news ids are converted with Integer.valueOf, so the id must be a decimal number
            // here; the other three screens receive the id as a string.
            intent.putExtra("aid", Integer.valueOf(id));
            intent.putExtra("pageType", "T");
            startActivity(intent);
        } else if (act.equals("getTopicContent")) { //帖子详情页
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            intent.putExtra("tid", id);
            intent.putExtra("pageType", "T");
            startActivity(intent);
        } else if (act.equals("getCategoryContent")) { //商品详情页
            Intent intent = new Intent(mContext, CategoryContentActivity.class);
            intent.putExtra("tid", id);
            intent.putExtra("pageType", "T");
            startActivity(intent);
        } else if (act.equals("getTaskCent")) { //任务详情页
            Intent intent = new Intent(mContext, MandateContentActivity.class);
            intent.putExtra("tid", id);
            intent.putExtra("pageType", "T");
            startActivity(intent);
        }
    }

    @Override
    public void onMoreClick(View view, int uid, String tid) {
        // The values are stored before the popup opens because the popup's click handler has no
        // other way to know which row was tapped.
        currentUid = uid;
        currentTid = tid;
        showPopup(view);
    }

    private void showPopup(View view) {
        popupWindow = SmartPopupWindow.Builder.build(getActivity(), mPopupContentView)
                .setAlpha(0.4f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(view, 2, 4);
    }

    /**
     * Assumes the host activity is a SearchResultActivity, and converts the string tid to an int
     * with SystemUtils.strToInt.
     */
    @Override
    public void onShareClick(TopicItem item) {
        ((SearchResultActivity) getActivity()).showShareLy(item.getShare(), SystemUtils.strToInt(item.getTid()));
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    /**
     * Shared by the adapter's login callback and by the blacklist row when no user is logged in.
     */
    public void needLogin() {
        Toast.makeText(mContext, R.string.login_first, Toast.LENGTH_SHORT).show();
        CommonUtils.showLoginDialog(getActivity());
    }

    private void dismiss() {
        // The null and isShowing checks let dismiss be called when no popup was ever built or when
        // it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both rows close the popup first. Reporting opens without a login check, while blocking
        // needs a logged-in user.
        if (v.getId() == R.id.rl_accusation) {
            dismiss();
            gotoJubaoActivity(currentTid);
        } else if (v.getId() == R.id.rl_add_black) {
            dismiss();
            if (UserUtils.isUserlogin()) {
                showLaheiTipsDialog(currentUid);
            } else {
                needLogin();
            }
        }
    }

    /**************************************  加入黑名单 **********************************************************/

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        // Status 0 means the block succeeded and opens the blacklist screen; any other status does
        // nothing here.
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext == null) {
                return;
            }

            if (response == null || response.body() == null) {
                return;
            } else if (response.body().getStatus() == 0) {
                startBlackActivity();
            }
        }

        // Failures get only the base callback's handling; no message is shown here.
        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Closes the popup again if it is still open, so the confirmation dialog is the only window on
     * screen.
     */
    private void showLaheiTipsDialog(int uid) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // The confirm button sends addBlackRequest for the uid passed in, and the reply goes to
        // callbackLaHei. The cancel listener is empty because an AlertDialog closes itself when
        // any of its buttons is pressed.
        showDialog = new AlertDialog.Builder(mContext)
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

    /**
     * 添加成功之后进入黑名单页
     */
    private void startBlackActivity() {
        // Request code 513 is matched in onActivityResult, and an OK result from the blacklist
        // screen refreshes the list.
        Intent intent = new Intent(mContext, BlackListActivity.class);
        startActivityForResult(intent, 513);
    }

    /**  举报Start ****************************************/

    private void gotoJubaoActivity(String tid) {
        // Request code 769 is matched in onActivityResult; type 1 marks a report, and "from" tells
        // the complaint screen that it was opened from a topic list.
        Intent intent = new Intent(mContext, ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);//type = 1 举报
        intent.putExtra("from", "topicList");
        startActivityForResult(intent, 769);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An OK result from either the report screen (769) or the blacklist screen (513) reloads
        // the results; all other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 769) {
            onRefresh(mRefreshLy);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 513) {
            onRefresh(mRefreshLy);
        }
    }

    /**  举报 end ****************************************/

    @Override
    public void onDestroy() {
        // Closes any open popup or dialog and drops the references, so no window outlives the
        // fragment.
        super.onDestroy();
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
}
