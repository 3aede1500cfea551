/*
 * Publishes server request addresses as static constants for older request code. Each address is
 * taken from RequestUrls, and three more are built from the base part of the login address. All
 * constants are evaluated once, in declaration order, when the class is first initialized, so a
 * later change in what RequestUrls returns is not reflected here. The class also forwards
 * device-id generation to OkHttp.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;

import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.network.RequestUrls;

/**
 * 旧的请求任务（task/、AsyncTask）用的地址。地址本身都在 network.URLUtil 里，
 * 这里通过 RequestUrls 取出来公开给其他包，测试/正式环境随之切换。
 */
public class URLUtil {

    /**
     * Every getInstance() call runs during static initialization. An exception there makes the
     * whole class unusable for the rest of the process.
     */
    public static final String EVBEREN_DELETE_URL = RequestUrls.getInstance().deleteUrl();
    public static final String EVBEREN_DENY_URL = RequestUrls.getInstance().denyUrl();
    public static final String EVBEREN_DO_LOGIN_URL = RequestUrls.getInstance().loginUrl();
    public static final String EVBEREN_DO_NEWS_REPLY_URL = RequestUrls.getInstance().newsReplyUrl();
    public static final String EVBEREN_DO_THREAD_REPLY_URL = RequestUrls.getInstance().threadReplyUrl();
    public static final String EVBEREN_DO_THREAD_ZHANNEIXIN_CHAT_URL = RequestUrls.getInstance().profileMessageReplyUrl();
    public static final String EVBEREN_DO_TOPIC_REPLY_URL = RequestUrls.getInstance().topicReplyUrl();
    public static final String EVBEREN_GET_FORUM_CONFIG_URL = RequestUrls.getInstance().forumConfigUrl();
    public static final String EVBEREN_GET_WEATHER_RATE_URL = RequestUrls.getInstance().getWeatherRateUrl();
    public static final String EVBEREN_MOBILE_SEND_MSG_URL = RequestUrls.getInstance().sendMsgMobileUrl();
    public static final String EVBEREN_NEWS_FAVOURITE_URL = RequestUrls.getInstance().newsAddFavoriteUrl();
    public static final String EVBEREN_NEWS_GET_HOT_NEWS_URL = RequestUrls.getInstance().newsHotNewsUrl();
    public static final String EVBEREN_NEWS_LIKE_URL = RequestUrls.getInstance().newsLikeUrl();
    public static final String EVBEREN_NEWS_LIST_URL = RequestUrls.getInstance().newsListUrl();
    public static final String EVBEREN_NEWS_REMOVE_FAVOURITE_URL = RequestUrls.getInstance().newsRemoveFavoriteUrl();
    public static final String EVBEREN_OTHER_USER_THREAD_LIST_URL = RequestUrls.getInstance().otherThreadUserListUrl();
    public static final String EVBEREN_REPLY_LIKE_URL = RequestUrls.getInstance().commentLikeUrl();
    public static final String EVBEREN_THREAD_FAVOURITE_URL = RequestUrls.getInstance().threadAddFavoriteUrl();
    public static final String EVBEREN_THREAD_REMOVE_FAVOURITE_URL = RequestUrls.getInstance().threadRemoveFavoriteUrl();
    public static final String EVBEREN_THREAD_REPORT_URL = RequestUrls.getInstance().threadReportUrl();
    public static final String EVBEREN_TOPIC_LIKE_URL = RequestUrls.getInstance().topicLikeUrl();
    public static final String EVBEREN_UPDATE_STATE_URL = RequestUrls.getInstance().updateStateUrl();

    /**
     * 以下三个地址 network.URLUtil 里没有，按同一个服务器地址和 app/act 的规则拼出
     */
    public static final String EVBEREN_THREAD_LIKE_URL = baseUrl() + "index.php?app=thread&act=threadLike";  // 分类信息点赞
    public static final String EVBEREN_TOPIC_SEARCH_URL = baseUrl() + "index.php?app=topic&act=topicSearch";  // 话题搜索
    public static final String EVBEREN_TOPIC_SEARCH_HOT_KEYWORDS_URL = baseUrl() + "index.php?app=topic&act=hotKeywords";  // 话题热门搜索词

    /**
     * 服务器地址（以 "/" 结尾），取自登录地址里 "index.php" 之前的部分
     */
    private static String baseUrl() {
        // Requires the login URL to contain "index.php"; otherwise indexOf gives -1, substring
        // throws, and class initialization fails. Example: a login URL of the form P +
        // "index.php?…" yields P.
        String url = RequestUrls.getInstance().loginUrl();
        return url.substring(0, url.indexOf("index.php"));
    }

    /**
     * 设备信息，格式见 OkHttp.genDevid
     */
    public static String genDevid(Context context) {
        // Delegates with the caller's context.
        return OkHttp.genDevid(context);
    }

    /**
     * Uses the application instance as the context, for callers with no context at hand.
     */
    public static String genDevid() {
        return OkHttp.genDevid(BaseApplication.getInstance());
    }
}
