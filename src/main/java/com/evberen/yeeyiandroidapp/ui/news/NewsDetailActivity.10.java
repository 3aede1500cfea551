package com.evberen.yeeyiandroidapp.ui.news;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.ui.user.FriendListActivity;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

import org.obrovo.app.imagelib.entity.ImageBean;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements
        View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener,
        ListRefreshListener, NewsCommentReplyListener, CommentPopupListener,
        NewsCommentListAdapter.OnMoreActionListener, CustomScrollView.OnScrollToBottomListener,
        NewsCommentLayout.OnCancelCommentListener, CallEditText.CallAction, NewsCommentView.OnCommentListener,
        OnLongPressListener {


    private RequestCallback<PublishResultBean> mCallbackReply;


    @BindView(R.id.NewsCommentView)
    NewsCommentView mNewsCommentView;


    private int uppid = 0;// 被回复的评论id
    private int canReplyReturnValue;

    private int mUpAuthorId = 0;
    private int aid;

    private NewsContent mNewsContent;

    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;
    @BindView(R.id.fl_video)
    FrameLayout mPlayVideoLy;

    @BindView(R.id.et_comment)
    EditText et_comment;

    private List<ImageBean> imageBeanList = new ArrayList<>();

    //统计
    private String mPosition = "";//pageTypeId
    private String pageType = "";

    private String trackingAction;

    private int authorId;
    private String currentDataPoint;
    private String currentDivisionPoint;

    public long bizEnterTimeStamp;
    public long bizLeaveTimeStamp;

    //统计-------start
    private TimeData constructTimeData() {
        // Returns null when the content has not loaded yet. saveTrackingData skips a null
        // argument.
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            TimeData timeData = TrackingDataUtils.getTimeData();
            // The city value must parse as an int, or parseInt throws. The same holds wherever the
            // city is read below.
            timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            timeData.stayType = 2;
            timeData.pageType = "newsContent";
            timeData.bizId = aid;
            timeData.bizIdType = 2;
            timeData.bizPlateId = mNewsContent.getNewsInfo().getCid();
            timeData.bizEnterTimeStamp = bizEnterTimeStamp;
            timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
            return timeData;
        }
        return null;
    }

    private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String shareName, int bizShareStatus, String bizKeyword){
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData data = new CommonData();
            data.pvUvType = 2;//互动事件

            data.form = "B";
            data.attr = "b";
            data.classify = "1";

            data.city = Integer.parseInt(SharedUtils.getCityValue(this));

            if (pageType != null) {
                data.pageType = pageType;
            }

            if (mPosition != null) {
                data.pageTypeId = mPosition;
            }

            data.dataPoint = dataPoint;
            data.divisionPoint = divisionPoint;
            data.bizId = aid;
            data.bizIdType = 2;
            data.bizPlateId = mNewsContent.getNewsInfo().getCid();
            data.bizKeyword = bizKeyword;


            // An empty shareName marks a plain interaction, not a share. In that case
            // bizShareStatus is reused as the like, collect or comment status, chosen by the
            // dataPoint/divisionPoint pair. shareName must not be null, and an unmatched share
            // name leaves bizShareFrom unset.
            if (!shareName.equals("")){//是分享
                data.bizShareStatus = bizShareStatus;

                if (shareName.equals(Wechat.NAME)) {
                    data.bizShareFrom = "wxfriend";//微信好友
                } else if (shareName.equals(WechatMoments.NAME)) {
                    data.bizShareFrom = "wxfriendcircle";//微信朋友圈
                } else if (shareName.equals(WechatFavorite.NAME)) {
                    data.bizShareFrom = "wxcollect";//微信收藏
                } else if (shareName.equals(SinaWeibo.NAME)) {
                    data.bizShareFrom = "xlwb";//新浪微博
                } else if (shareName.equals(Email.NAME)) {
                    data.bizShareFrom = "email";//邮件
                } else if (shareName.equals("Copy")) {
                    data.bizShareFrom = "copy";//复制
                } else if (shareName.equals(QQ.NAME)) {
                    data.bizShareFrom = "qq";//QQ
                } else if (shareName.equals(QZone.NAME)) {
                    data.bizShareFrom = "qqspace";//QQ空间
                } else if (shareName.equals("Card")) {
                    data.bizShareFrom = "";   //分享卡片
                }
            }else {
                if (dataPoint.equals("3") && divisionPoint.equals("2")){//点赞
                    data.bizLikeStatus = bizShareStatus;
                }else if (dataPoint.equals("3") && divisionPoint.equals("3")){//收藏
                    data.bizCollectStatus = bizShareStatus;
                }else if (dataPoint.equals("6") && divisionPoint.equals("1")){//点击新闻评论输入框
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("6") && divisionPoint.equals("2")){//点击发布按钮
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("6") && divisionPoint.equals("3")){//点击新闻评论收藏
                    data.bizCollectStatus = bizShareStatus;
                }else if (dataPoint.equals("5")){//点击新闻作者
                    data.bizCoverUid = authorId;
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("T") && divisionPoint.equals("2") && trackingAction.equals("collect")){//点击收藏论坛
                    data.bizCollectStatus = bizShareStatus;
                }else if (dataPoint.equals("T") && divisionPoint.equals("1")){//点击回复
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("4") && divisionPoint.equals("1") && mNewsContent.getNewsInfo().getTopic() != null && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0){//话题
                    data.bizId = mNewsContent.getNewsInfo().getTopic().getTopic_id();
                    data.bizIdType = 4;
                }
            }
            commonDataList.add(data);
            return commonDataList;
        }
        return null;

    }

    private List<CommonData> constructNewsClickCommonData(NewsItem newsItem, String divisionPoint){
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData data = new CommonData();
            data.pvUvType = 2;//互动事件

            data.form = "B";
            data.attr = "b";
            data.classify = "1";

            if (pageType != null) {
                data.pageType = pageType;
            }

            if (mPosition != null) {
                data.pageTypeId = mPosition;
            }

            data.dataPoint = "4";
            // When the article has a topic, the division point is shifted up by one. For example
            // "2" becomes "3". divisionPoint must therefore be an integer string.
            if (mNewsContent.getNewsInfo().getTopic() != null && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0){
                data.divisionPoint = String.valueOf(Integer.parseInt(divisionPoint) + 1);
            }else {
                data.divisionPoint = divisionPoint;
            }

            data.bizId = newsItem.getAid();
            data.bizIdType = 2;
            data.bizPlateId = newsItem.getCid();

            data.city = Integer.parseInt(SharedUtils.getCityValue(this));
            commonDataList.add(data);
            return commonDataList;
        }
        return null;
    }

    /**
     *
     * @param type 1.内容中间广告、2 正文底部广告、3 新闻标题上广告、4 相关新闻前广告、5 相关新闻后广告
     */
    private List<CommonData> constructAdClickCommonData(int type){
        // Types other than 1, 3, 4 and 5 fall through to the bottom-ad branch. The chosen ad entry
        // in getAdsInfo() must be present, because it is used without a null check.
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            CommonData commonData;
            List<CommonData> commonDataList = new ArrayList<>();
            if (type == 3){
                commonData = TrackingDataUtils.getCommonData("B", "2", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getNews_under_title().getAdId();
                commonData.divisionPoint = "1";
                commonData.bizIdType = 1;
                commonData.bizAdType = 18;
            }else if (type == 4){
                commonData = TrackingDataUtils.getCommonData("B", "3", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getNews_before_relatednews().getAdId();
                commonData.divisionPoint = "5";
                commonData.bizIdType = 1;
                commonData.bizAdType = 6;
            }else if (type == 5){
                commonData = TrackingDataUtils.getCommonData("B", "7", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getNews_after_relatednews().getAdId();
                // This ad position is tracked with an empty division point, unlike the others.
                commonData.divisionPoint = "";
                commonData.bizIdType = 1;
                commonData.bizAdType = 12;
            }else if (type == 1){
                commonData = TrackingDataUtils.getCommonData("B", "2", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getInner_ad().getAdId();
                commonData.bizIdType = 1;
                commonData.bizAdType = 5;
            }else {
                commonData = TrackingDataUtils.getCommonData("B", "3", 2);
                commonData.divisionPoint = "5";
                commonData.bizId = mNewsContent.getAdsInfo().getBottom_ad().getAdId();
                commonData.bizIdType = 1;
                commonData.bizAdType = 6;
            }

            commonData.bizPlateId = mNewsContent.getNewsInfo().getCid();

            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null){
                commonData.pageType = pageType;
            }
            if (mPosition != null){
                commonData.pageTypeId = mPosition;
            }
            commonData.classify = "1";
            commonDataList.add(commonData);
            return commonDataList;
        }
        return null;
    }

    /**
     * Either argument may be null or empty. Only the parts that are given are queued, and nothing
     * is uploaded here.
     */
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData){
        if (commonDataList != null && commonDataList.size() > 0){
            TrackingUtils.getInstance().addCommonItems(this, commonDataList);
        }
        if (timeData != null){
            TrackingUtils.getInstance().addTimeItem(this, timeData);
        }

    }
    protected void checkAndUpload(){
        TrackingUtils.getInstance().checkAndUpload(this);
    }
    //统计-------end

    @Override
    public void startCallUserActivity() {
        Intent intent = new Intent(this, FriendListActivity.class);
        intent.putExtra("isCall", true);
        // The request code marks the result as coming from the friend picker opened for mentions.
        startActivityForResult(intent, 1025);
    }

    @Override
    public void OnPublish(String message, String callItems) {
        comment(message, callItems);
    }

    public void comment(String message, String callItem) {
        // When commenting is not allowed, the publish tap is tracked with status 1 and a message
        // is shown. An empty comment is tracked with status 2 and is not sent.
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            // A comment made only of mentions, with no text, is still sent.
            if (TextUtils.isEmpty(message) && TextUtils.isEmpty(callItem)) {
                Toast.makeText(NewsDetailActivity.this, R.string.content_is_empty,
                        Toast.LENGTH_SHORT).show();
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);//点击keyboard上的发布按钮 统计
                return;
            }
            // The input is hidden before the request starts. The result is handled by
            // mCallbackReply.
            mNewsCommentView.hide();
            RequestCallback<PublishResultBean> callback = mCallbackReply;
            if (UserUtils.isUserlogin()) {
                // uppid is passed in two argument positions and the message in two. A user who is
                // not logged in is sent with uid 0.
                RequestManager.getInstance().newsReplyRequest(callback, aid,
                        message, uppid, uppid, message, 0, SystemUtils.geolocation,
                        mUpAuthorId, UserUtils.getLoginUser().getUid(), callItem);
            } else {
                RequestManager.getInstance().newsReplyRequest(callback, aid,
                        message, uppid, uppid, message, 0, SystemUtils.geolocation,
                        mUpAuthorId, 0, callItem);
            }
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1, ""), null);//点击keyboard上的发布按钮 统计
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);


            // Only one full-screen view is kept at a time. A second request is turned down at once
            // through its own callback, so the first view stays attached.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            mPlayVideoLy.addView(mCustomView);
            mPlayVideoLy.setVisibility(View.VISIBLE);
            mPlayVideoLy.bringToFront();

            setStatusBarVisibility(false);
            // Full-screen video is shown in landscape. onHideCustomView puts the screen back into
            // portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // A hide that arrives without a matching show is ignored, so the layout and
            // orientation are left as they are.
            if (mCustomView == null) {// 不是全屏播放状态
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mPlayVideoLy.removeView(mCustomView);
            // Cleared before the callback runs, so the next onShowCustomView is accepted even if
            // the callback throws.
            mCustomView = null;

            mPlayVideoLy.setVisibility(View.GONE);
            // Exceptions from the callback are swallowed so the status bar and portrait
            // orientation below are still restored.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {

            }
            setStatusBarVisibility(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * 设置是否显示状态栏
         */
        private void setStatusBarVisibility(boolean visible) {
            // The mask is always FLAG_FULLSCREEN, so this call only sets or clears that one flag
            // and leaves the other window flags untouched.
            int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private class MyWebViewClient extends WebViewClient{
        final private String NEWS_CONTENT = "/news/index.php?app=home&act=article&aid=";
        final private String IMAGE_CLICK = "image-preview:";
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            // Links with this prefix are image taps from the page. Every branch returns true, so
            // the WebView itself never loads any link.
            if (s.startsWith(IMAGE_CLICK)){

                // The tapped address is kept apart from the page's list so its position in the
                // list can be found after the script returns.
                final String imgUrl = s.substring(IMAGE_CLICK.length());
                mDetailView.evaluateJavascript("javascript:getImages()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        try{
                            // evaluateJavascript hands back the result as a JSON value, so a
                            // string result arrives wrapped in double quotes that must be removed
                            // before splitting.
                            if (s.startsWith("\"") && s.endsWith("\"")){
                                s = s.substring(1, s.length() - 1);//把前后两个字符双引号去掉
                            }

                            // The list is shared across taps and is cleared so a second tap does
                            // not show the images twice.
                            imageBeanList.clear();

                            int imgCurrentPostion = 0;//当前图片位置
                            // The script returns one string with image addresses joined by '+'.
                            // The bracket makes '+' a literal, because split takes a regular
                            // expression and a bare '+' would not compile as one.
                            String[] splitImgUrl = s.split("[+]");
                            for (int i = 0; i < splitImgUrl.length; i++) {
                                String temp = splitImgUrl[i];
                                if (!TextUtils.isEmpty(temp)) {
                                    if (temp.equals(imgUrl)) {
                                        // Records the index in the full split array, empty pieces
                                        // included, while only non-empty pieces are added to the
                                        // list; the position matches the browser list only when no
                                        // empty piece comes before it.
                                        imgCurrentPostion = i;
                                    }
                                    // Drops the query part so the browser gets the bare image
                                    // address. For example "a.jpg?w=200" becomes "a.jpg".
                                    if (temp.indexOf("?") > -1) {
                                        temp = temp.substring(0, temp.indexOf("?"));
                                    }
                                    if (temp.startsWith("/")) {
                                        temp = "http://www.news-portal.example/" + temp;
                                    }
                                    imageBeanList.add(new ImageBean(temp));
                                }
                            }

                            //打开图片浏览
                            Intent intent = new Intent(NewsDetailActivity.this, ImageBrowserActivity.class);
                            intent.putExtra("images", (Serializable) imageBeanList);
                            intent.putExtra("isdel", false);
                            intent.putExtra("position", imgCurrentPostion);
                            startActivity(intent);
                        }catch (Exception e){

                        }
                    }
                });

            }else if (s.contains(NEWS_CONTENT)){//当为新闻列表的新闻
                // Everything after the marker is taken as the article id. For example
                // ".../news/index.php?app=home&act=article&aid=123" gives "123", which is then
                // turned into an int by strToInt.
                int index = s.indexOf(NEWS_CONTENT) + NEWS_CONTENT.length();
                String temp = s.substring(index);
                int aidTemp = SystemUtils.strToInt(temp);
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("aid", aidTemp);
                // A new detail screen is started on top of this one, so one screen is opened per
                // article the user follows.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else {
                Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
                intent.putExtra("url", s);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtil.debug_i("WebView请求","地址:" + url + "   是否为主线程:"+ (Looper.getMainLooper() == Looper.myLooper()));
            // "poster:" is 7 characters, so substring(7) leaves the address that follows the
            // scheme. This callback can run off the main thread, which the log line above reports.
            if (url.startsWith("poster:")){
                String imgUrl = url.substring(7);

                InputStream is = getNetVideoBitmap(imgUrl);

                // The image is served back to the page as a JPEG stream in place of the "poster:"
                // request.
                return new WebResourceResponse("image/jpeg","utf-8",is);
            }
            return super.shouldInterceptRequest(view, url);
        }
    }



}
