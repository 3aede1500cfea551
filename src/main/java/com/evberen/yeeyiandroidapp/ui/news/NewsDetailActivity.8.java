package com.evberen.yeeyiandroidapp.ui.news;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.gms.ads.AdView;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsContentRelatedNewsAdapter;
import com.evberen.yeeyiandroidapp.entity.CallUser;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.other.JubaoActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements View.OnClickListener, IXListViewLoadMore,
        IXListViewRefreshListener, ListRefreshListener, NewsCommentReplyListener, CommentPopupListener,
        NewsCommentListAdapter.OnMoreActionListener, CustomScrollView.OnScrollToBottomListener,
        NewsCommentLayout.OnCancelCommentListener, CallEditText.CallAction, NewsCommentView.OnCommentListener,
        OnLongPressListener {

    @BindView(R.id.newsWholeContent)
    CustomScrollView newsContentRL;

    @BindView(R.id.NewsCommentView)
    NewsCommentView mNewsCommentView;

    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;

    //评论
    private XListViewForScrollView hotCommentsListView;
    private List<CategoryCommentsItem> commentsList = new ArrayList<>();

    //相关新闻
    @BindView(R.id.related_topic_section)
    LinearLayout related_topic_section;
    private ListViewForScrollView relatedNewsListView;
    private NewsContentRelatedNewsAdapter relatedNewsAdapter;

    //评论工具栏
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;

    private Animation animation;

    //收藏状态标志
    private FavouriteStatus favouriteStatus = new FavouriteStatus();

    private RequestCallback<HotNewsResult> mHotsNewsCallback;

    private String trackingAction;
    private String currentDataPoint;
    private String currentDivisionPoint;
    public long bizLeaveTimeStamp;

    // 页面阅读统计
    private boolean relevantNewsVisible;
    private boolean relevantTopicVisible;
    private boolean commentsVisible;
    private int mHeight;
    private int mPageHeight;
    private int mPages;
    private String totalPercent;
    private int mDistance;
    private DecimalFormat df;

    private void loadHotNews() {
        RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
    }

    //跳转到新闻详情界面
    private void startNewsContentActivity(HotNewsBean data) {
        // Opens a new instance of this same activity for the chosen hot news item, identified by
        // aid.
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("newsTitle", data.getTitle());
        intent.putExtra("aid", data.getAid());
        startActivity(intent);
    }

    //将 popupwindow 界面抽取出来
    private View mPopupContentView;
    private View myPopContentView;
    private TextView tv_del;
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;
    private SmartPopupWindow popupWindow;
    private SmartPopupWindow myPopWindow;
    private AlertDialog showDialog;

    private void initPopup() {
        // The popup views are inflated once and reused; showPopup only wraps them in new windows.
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_accusation);
        rl_add_black = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(this);
        rl_add_black.setOnClickListener(this);

        myPopContentView = getLayoutInflater().inflate(R.layout.popup_del_layout, null);
        tv_del = (TextView) myPopContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
    }

    /**
     * 点击更多   弹出举报和拉黑
     */
    // 记录当前用户id
    private int currentUid = 0;
    // 记录当前点击的评论id
    private String currentTid = "";

    /**
     * The uid and tid of the tapped comment are stored so the popup's delete, report and blacklist
     * actions know which comment they act on.
     */
    @Override
    public void onMoreClick(View v, int uid, String tid) {
        currentUid = uid;
        currentTid = tid;
        showPopup(v);
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    /**
     * 拉黑回调
     */
    private RequestCallback<BasicResult> callbackLaHei;

    /**
     * 提示拉黑
     */
    private void showLaheiTipsDialog(final int uid) {
        // Both popups are closed first so the confirm dialog is not shown over a menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
        showDialog = new AlertDialog.Builder(NewsDetailActivity.this).setTitle(R.string.string_tips).setMessage(R.string.string_msg).setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                showDialog.dismiss();
                // 请求网络开始拉黑
                RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);

            }
        }).setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).create();// 创建
        // 显示对话框
        showDialog.show();
    }

    /**
     * 弹出
     */
    private void showPopup(View anchorView) {
        // The user's own comment gets the delete popup; anyone else's gets the report and
        // blacklist popup. A new window is built on every tap, and the previous reference is
        // replaced.
        if (UserUtils.getLoginUser().getUid() == currentUid) {
            myPopWindow = SmartPopupWindow.Builder.build(this, myPopContentView)
                    .setAlpha(0.4f)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();
            myPopWindow.showAtAnchorView(anchorView, 2, 4);
        } else {
            popupWindow = SmartPopupWindow.Builder.build(this, mPopupContentView)
                    .setAlpha(0.4f)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();
            popupWindow.showAtAnchorView(anchorView, 2, 4);
        }
    }

    /**
     * 取消弹起
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
    }

    /**
     * 删除回调
     */
    private RequestCallback<BasicResult> callbackDelReply;

    /**
     * 删除
     */
    private void delReply(String tid) {
        // The trailing 1 is passed through unchanged to the delete request for the chosen comment.
        RequestManager.getInstance().delThreadRequest(callbackDelReply, tid, 1);
    }

    //跳转到举报页面
    private void gotoJubaoActivity(String id) {
        Intent intent = new Intent(this, JubaoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("reportNews", true);//举报新闻
        // The report screen returns with 769, which refreshes the comment list in
        // onActivityResult.
        startActivityForResult(intent, 769);
    }

    //跳转到黑名单列表页面
    private void startBlackActivity() {
        Intent intent = new Intent(this, BlackListActivity.class);
        // The blacklist screen returns with 513, which refreshes the comment list so blocked
        // users' comments are updated.
        startActivityForResult(intent, 513);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch except the @-friend result requires RESULT_OK. The request codes must match
        // those used by startActivityForResult here and in the rest of the class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                loadNewsContent(0);//再次拉取新闻详情
            } else if (requestCode == 769) {
                refreshList();//举报返回,更新评论列表
            } else if (requestCode == 513) {
                refreshList();//更新评论列表
            } else if (requestCode == 291 && null != data) {
                // 选择的图片
                List imagList = (List) data.getSerializableExtra("images");
                if (imagList != null && !imagList.isEmpty()) {
                    mNewsCommentView.setImages(imagList);
                }
            }else if(requestCode==273 && null != data){
                // 相关新闻返回后更新对应条目
                int listPosition=data.getIntExtra("listPosition",-1);
                NewsContentAryBean newsRelativeDatum= (NewsContentAryBean) data.getSerializableExtra("NewsContent");
                int aid =data.getIntExtra("aid",-1);
                if(listPosition>=0&&newsRelativeDatum!=null){
                    relatedNewsAdapter.updateItem(listPosition,newsRelativeDatum,aid);
                }
            }
        }

        // @ 好友返回
        if (requestCode == 1025 && resultCode == RESULT_OK && data != null) {
            // Failures while building the mention are ignored, and the comment box is left
            // unchanged.
            try {
                String uid = data.getStringExtra("uid");
                String name = data.getStringExtra("name");
                CallUser user = new CallUser(uid, name);
                mNewsCommentView.addCallUser(user);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only acts while the comment panel is on screen, so the panel switcher can handle back
        // correctly when the activity returns.
        if (mNewsCommentView.isShown()) {
            mNewsCommentView.hookSystemBackByPanelSwitcher();
        }
    }


    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList;
    private RequestCallback<BasicResult> mCallbackFavorite;

    private int action_type, aid, start, page;

    private boolean is_goto_top;

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Teardown exceptions are ignored so the tracking and cleanup below still run.
        try {
            //关闭视频
            JCVideoPlayer.releaseAllVideos();
            if (mDetailView != null) {
                mDetailView.stopLoading();
                mDetailView.setWebViewClient(null);
                mDetailView.clearHistory();
                mDetailView.clearCache(true);
                // Loading about:blank before destroy() stops any page script or media that is
                // still running in the web view.
                mDetailView.loadUrl("about:blank");
                mDetailView.destroy();
                mDetailView = null;
            }
        } catch (Exception e) {

        }
        // Reading metrics are computed here, after the web view is torn down but before
        // super.onDestroy(), so the layout views still report their measured heights.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        if (hotCommentsListView.getVisibility() == View.VISIBLE) {
            // Only the article body counts toward read depth: the visible comment list, related
            // news and related topic section are subtracted from the content height.
            mHeight = ll_content.getHeight() - hotCommentsListView.getHeight();
            mPageHeight = newsContentRL.getHeight();
        } else {
            mHeight = ll_content.getHeight();
            mPageHeight = newsContentRL.getHeight();
        }
        // position is the bottom edge of the viewport in content coordinates: scrolled distance
        // plus one screen. For example, 1200 scrolled on an 800 tall screen gives 2000.
        int position = mDistance + mPageHeight;
        if (relatedNewsListView.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - relatedNewsListView.getHeight();
        }
        if (related_topic_section.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - related_topic_section.getHeight();
        }

        // Guarded so a zero-height scroll view never divides by zero; mPages then keeps its
        // previous value.
        if (mPageHeight != 0) {
            // Pages are rounded up, so a 2500 tall body on an 800 tall screen counts as 4 pages.
            mPages = (int) Math.ceil((double) mHeight / (double) mPageHeight);
        }
        // Once the reader has reached any section below the article, the read ratio is pinned to
        // "1.00" instead of being computed.
        if (relevantNewsVisible || relevantTopicVisible || commentsVisible) {
            totalPercent = "1.00";
        } else if (mHeight != 0) {
            // The ratio can exceed 1 when the viewport extends past the body. For example, 2000 /
            // 1600 formats as 1.25 if df keeps two decimals.
            totalPercent = df.format((double) position / (double) mHeight);
        }
        // Tracking failures are swallowed so they can never stop super.onDestroy() from running.
        try {
            saveTrackingData(constructCommonData(), constructTimeData());
        } catch (Exception e) {
        }
        super.onDestroy();
        // dialog 弹出界面关闭
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
        myPopWindow = null;
        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;

        // The three ad views are destroyed without null checks, so they must have been created
        // before this activity can be destroyed.
        topAdView.destroy();
        middleAdView.destroy();
        bottomAdView.destroy();
    }

    private void loadMore() {
        action_type = 4;
        is_goto_top = false;
        // Comment paging is cursor based: start is the id of the last loaded comment. With an
        // empty list, start keeps whatever value it already had.
        if (commentsList.size() > 0) {
            start = commentsList.get(commentsList.size() - 1).getId();
        }
        // Requests 10 comments per page for this article. Action type 4 marks the result as an
        // append, not a refresh.
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10, aid, "all", 0, start, page);

    }

    private boolean canLoadMore;

    @Override
    public void onScrollBottomListener(boolean isBottom) {
        // Automatic loading at the bottom only fires when more pages exist and no load is in
        // progress, which prevents duplicate requests for the same page.
        if (canLoadMore && isBottom && !hotCommentsListView.isLoading()) {
            hotCommentsListView.startLoadMoreData();
        }
    }

    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

    /**
     * 切换底部菜单与评论工具栏
     */
    public void showBottomActionSheet(boolean isCommentBox) {
        if (isCommentBox) {
            ll_function.setVisibility(View.GONE);
        } else {
            ll_function.setVisibility(View.VISIBLE);
        }
        // The menu and the comment toolbar are mutually exclusive; each call swaps which one is
        // shown. isShown() is false if any ancestor is hidden, not only this view.
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
            commentBottomView.setVisibility(View.VISIBLE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
            commentBottomView.setVisibility(View.GONE);
        }
    }

    private void collect(ImageView collect, int aid) {
        // The animation plays on every tap, including the logged-out path.
        collect.startAnimation(animation);
        if (UserUtils.isUserlogin()) {
            // The favourite state decides the direction: 0 sends an add request, and any other
            // value sends a remove request.
            if (favouriteStatus.getIsFavourite() == 0) {
                //请求Favourite
                RequestManager.getInstance().newsAddFavoriteRequest(mCallbackFavorite, aid);
            } else {
                //请求取消Favourite
                RequestManager.getInstance().newsRemoveFavoriteRequest(mCallbackFavorite, aid);
            }
        } else {
            // A logged-out tap is recorded as a click with type 2. The pending tracking action is
            // then cleared before the login prompt.
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
            trackingAction = "";
            hideMenuLayout();
            needLogin();
        }
    }

    private NewsContent mNewsContent;

    private void gotoHeadAdsActivity() {
        if (mNewsContent == null) {
            return;
        }
        String result = "";

        // Each link in the ad chain is null-checked. A missing ad or jump URL leaves result empty,
        // and the method returns without navigating.
        if (mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getInner_ad() != null && mNewsContent.getAdsInfo().getInner_ad().getJumpurl() != null) {
            result = mNewsContent.getAdsInfo().getInner_ad().getJumpurl().getUrl();
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(result);
            String action = uri.getQueryParameter("act");
            if (null == action || action.isEmpty()) {
                return;
            }
            String cId = uri.getQueryParameter("id");

            if (action.equals("getNewsContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                // Integer.valueOf throws if the "id" parameter is missing or not numeric. The
                // other actions pass the id through as a string.
                intent.putExtra("aid", Integer.valueOf(cId));
                startActivity(intent);
            } else if (action.equals("getTopicContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getCategoryContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, CategoryContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getTaskCent")) {
                Intent intent = new Intent(NewsDetailActivity.this, MandateContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            }
        } else {
            // Reaching this branch means getAdsInfo() and getInner_ad() were already checked as
            // non-null, so the share lookup cannot hit a null there.
            ShareBean share = mNewsContent.getAdsInfo().getInner_ad().getShare();
            Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", result);
            intent.putExtra("title", "");
            intent.putExtra("share", share);
            startActivity(intent);
        }
    }

    /**
     * This mirrors gotoHeadAdsActivity but reads the bottom ad. Changes to the link handling
     * should be made in both methods.
     */
    private void gotoBottomAdsActivity() {
        if (mNewsContent == null) {
            return;
        }
        String result = "";
        if (mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getBottom_ad() != null && mNewsContent.getAdsInfo().getBottom_ad().getJumpurl() != null) {

            result = mNewsContent.getAdsInfo().getBottom_ad().getJumpurl().getUrl();
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(result);
            String action = uri.getQueryParameter("act");
            if (null == action || action.isEmpty()) {
                return;
            }
            String cId = uri.getQueryParameter("id");
            if (action.equals("getNewsContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("aid", Integer.valueOf(cId));
                startActivity(intent);
            } else if (action.equals("getTopicContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getCategoryContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, CategoryContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getTaskCent")) {
                Intent intent = new Intent(NewsDetailActivity.this, MandateContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", result);
            intent.putExtra("title", "");
            intent.putExtra("share", mNewsContent.getAdsInfo().getBottom_ad().getShare());
            startActivity(intent);
        }
    }

}
