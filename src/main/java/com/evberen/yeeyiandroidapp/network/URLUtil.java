/*
 * Builds the full request addresses used by the network package. A few are fixed external
 * addresses for tracking and Google Maps. Well over a hundred are app addresses, each made by
 * joining a base host to an "index.php" query that names an app (or mod) and an act. getBaseUrl()
 * picks the host, test or release, from ConfigData's isTest() flag. Each such constant is a static
 * final field assigned once, during class initialization. The flag is therefore read only at that
 * moment and must already hold its final value before anything in the package first touches
 * URLUtil.
 */
package com.evberen.yeeyiandroidapp.network;

import com.evberen.yeeyiandroidapp.config.ConfigData;

/**
 * The suppression only silences an IDE spell-check inspection on the many non-dictionary words in
 * names and strings; it has no effect on how the class behaves at run time.
 */
@SuppressWarnings("SpellCheckingInspection")
public class URLUtil {

    private static final String BASE_TEST_URL = "http://app-test.example/";  // 测试url地址
    /**
     * Being literal static final Strings, BASE_TEST_URL and BASE_URL are constant variables, and
     * these are initialized before any other static field. getBaseUrl() can therefore return them
     * even though the endpoint fields that call it are assigned first in textual order.
     */
    private static final String BASE_URL = "https://api.example/";  // (提供最终的发布版本使用)

    // 统计
    static final String EVBEREN_TRACKING_URL = "https://stats.example/api/insertBp";
    /**
     * The tracking host with a trailing "/" is kept apart from EVBEREN_TRACKING_URL, which repeats
     * the host inside its own literal, so moving the tracking server means editing both strings.
     */
    static final String BASE_TRACKING_SERVER = "https://stats.example/";
    /*
     *  google map
     */
    static final String EVBEREN_GET_GOOGLE_MAP_LOCATION = "https://maps.googleapis.com/maps/api/geocode/json?";
    /**
     * Both Google addresses end in "?" with no parameters yet. Unlike the index.php addresses, the
     * first parameter a caller adds goes straight after the "?" with no leading "&", as in
     * "...json?" + "key=value&key2=value2". Being plain literals, these and the tracking strings
     * are copied by the compiler into any class that reads them. Such a read does not trigger
     * URLUtil's initialization and does not depend on the test flag.
     */
    static final String EVBEREN_GET_GOOGLE_GET_SUBURB = "https://maps.googleapis.com/maps/api/place/details/json?";

    /**
     * Every getBaseUrl()-based address already contains "?" followed by app and act. Any extra
     * parameter a caller adds to the string must start with "&", not "?". For example,
     * EVBEREN_MY_FRIEND_URL + "&page=2" stays a valid query.
     */
    static final String GET_RONGYUN_TOKEN = getBaseUrl() + "index.php?app=member&act=getUserRongyunToken";

    static final String EVBEREN_TOPIC_FORUM_URL = getBaseUrl() + "index.php?app=topic&act=forum2words";
    static final String EVBEREN_TOPIC_FRIEND_FORUM_URL = getBaseUrl() + "index.php?app=topic&act=forumFriendTypeList";

    static final String EVBEREN_COMM_FRIEND_URL = getBaseUrl() + "index.php?app=member&act=getallrecommendfriends";
    static final String EVBEREN_ADD_FRIEND_URL = getBaseUrl() + "index.php?app=member&act=addfriend";
    static final String EVBEREN_CANCEL_FRIEND_URL = getBaseUrl() + "index.php?app=member&act=cancelfriend";
    static final String EVBEREN_MY_FRIEND_URL = getBaseUrl() + "index.php?app=member&act=getRealMyFocusFriends";
    static final String EVBEREN_MY_FANS_URL = getBaseUrl() + "index.php?app=member&act=getRealMyFansFriends";
    static final String EVBEREN_TA_FRIEND_URL = getBaseUrl() + "index.php?app=member&act=getRealTaFocusFriends";
    static final String EVBEREN_TA_FANS_URL = getBaseUrl() + "index.php?app=member&act=getRealTaFansFriends";

    static final String EVBEREN_APP_UPDATE_VERSION_URL = getBaseUrl() + "index.php?app=index&act=updateVersion";
    static final String EVBEREN_AD_IMG_URL = getBaseUrl() + "index.php?app=index&act=getSplash";

    /**
     * The thread delete uses app=thread while the reply delete below uses app=index. When copying
     * one of these lines to make a new delete endpoint, check the app value as well as the act.
     */
    static final String EVBEREN_USER_DELETE_THREAD_URL = getBaseUrl() + "index.php?app=thread&act=deleteThread";
    static final String EVBEREN_USER_DELETE_REPLY_URL = getBaseUrl() + "index.php?app=index&act=delReply";

    static final String EVBEREN_DENY_URL = getBaseUrl() + "index.php?app=index&act=doDeny";
    static final String EVBEREN_DELETE_URL = getBaseUrl() + "index.php?app=index&act=doDel";
    static final String EVBEREN_THREAD_REPORT_URL = getBaseUrl() + "index.php?app=index&act=report";
    static final String EVBEREN_NEWS_REPORT_URL = getBaseUrl() + "index.php?app=index&act=articleReport";

    static final String EVBEREN_TOP_THREAD_URL = getBaseUrl() + "index.php?app=thread&act=refreshThread";

    /**
     * The act here is "feedback", while EVBEREN_FEEDBACK further down carries act=faqurl. The two
     * similar names point to two different addresses.
     */
    static final String EVBEREN_FEEBACK_URL = getBaseUrl() + "index.php?app=member&act=feedback";
    static final String EVBEREN_FEEBACK_FEEDTYPE = getBaseUrl() + "index.php?app=member&act=feedtype";

    static final String EVBEREN_SERCH_USER = getBaseUrl() + "index.php?app=member&act=searchuserbyname";

    static final String EVBEREN_GET_WEATHER_RATE_URL = getBaseUrl() + "index.php?app=index&act=getRate";
    static final String EVBEREN_GET_FORUM_CONFIG_URL = getBaseUrl() + "index.php?app=thread&act=getForumConfig";

    static final String EVBEREN_OTHER_USER_THREAD_LIST_URL = getBaseUrl() + "index.php?app=member&act=userThread";

    static final String EVBEREN_UPDATE_STATE_URL = getBaseUrl() + "index.php?app=index&act=sync";

    // -------------------------------------- news --------------------------
    static final String EVBEREN_NEWS_BAO_LIAO_URL = getBaseUrl() + "index.php?app=index&act=doBaoLiao";

    static final String EVBEREN_NEWS_GET_HOT_NEWS_URL = getBaseUrl() + "index.php?app=article&act=headNews";
    static final String EVBEREN_NEWS_GET_NEWS_TOP_URL = getBaseUrl() + "index.php?app=article&act=getHot";
    static final String EVBEREN_NEWS_GET_TAB_LIST_URL = getBaseUrl() + "index.php?app=index&act=getCate";
    /**
     * removeFavorite also appears under app=thread in EVBEREN_THREAD_REMOVE_FAVOURITE_URL. The two
     * constants differ only in the app value, so picking the wrong one sends the same act to the
     * other app.
     */
    static final String EVBEREN_NEWS_REMOVE_FAVOURITE_URL = getBaseUrl() + "index.php?app=article&act=removeFavorite";
    static final String EVBEREN_NEWS_FAVOURITE_URL = getBaseUrl() + "index.php?app=article&act=newsFavorite";

    static final String EVBEREN_THREAD_REMOVE_FAVOURITE_URL =getBaseUrl() + "index.php?app=thread&act=removeFavorite";
    static final String EVBEREN_THREAD_FAVOURITE_URL = getBaseUrl() + "index.php?app=thread&act=favoriteThread";

    // --------------------------------------- topic --------------------------
    static final String EVBEREN_POST_TOPIC_URL = getBaseUrl() + "index.php?app=topic&act=postTopic";
    static final String EVBEREN_DO_TOPIC_REPLY_URL = getBaseUrl() + "index.php?app=topic&act=replyTopic";
    static final String EVBEREN_TOPIC_CONTENT_URL = getBaseUrl() + "index.php?app=topic&act=topicView";
    static final String EVBEREN_TOPIC_COMMENTS_LIST_URL = getBaseUrl() + "index.php?app=topic&act=getReply";
    /**
     * replyLike and newsLike use app=article even though they sit in the topic group. The topic
     * like address is EVBEREN_TOPIC_LIKE_URL, which uses app=topic&act=postLike.
     */
    static final String EVBEREN_REPLY_LIKE_URL = getBaseUrl() + "index.php?app=article&act=replyLike";
    static final String EVBEREN_NEWS_LIKE_URL = getBaseUrl() + "index.php?app=article&act=newsLike";
    static final String EVBEREN_TOPIC_LIST_URL = getBaseUrl() + "index.php?app=topic&act=topicList";

    // ------------------------------- login / register -----------------------------
    static final String EVBEREN_CHECK_MSG_URL = getBaseUrl() + "index.php?app=member&act=checkmsg";
    static final String EVBEREN_FIND_BY_SMS_URL = getBaseUrl() + "index.php?app=member&act=findBySms";
    static final String EVBEREN_MOBILE_BIND_URL = getBaseUrl() + "index.php?app=member&act=verifyTel";
    static final String EVBEREN_MOBILE_SEND_MSG_URL = getBaseUrl() + "index.php?app=member&act=sendmsg";
    static final String EVBEREN_DO_LOGIN_URL = getBaseUrl() + "index.php?app=member&act=dologin";
    static final String EVBEREN_DO_CHINESE_REGISTRY_URL = getBaseUrl() + "index.php?app=member&act=domesticRegister";
    static final String EVBEREN_CHANGE_PASSWORD_URL = getBaseUrl() + "index.php?app=member&act=doChangePwd";

    // ----------------------------- personal information --------------------------------
    static final String EVBEREN_CHANGE_GENDER_URL = getBaseUrl() + "index.php?app=member&act=doChangeGender";
    static final String EVBEREN_RENAME_URL = getBaseUrl() + "index.php?app=member&act=doReName";
    static final String EVBEREN_CHANGE_FACE_URL = getBaseUrl() + "index.php?app=member&act=changeFace";
    static final String EVBEREN_GET_USER_INFO_URL = getBaseUrl() + "index.php?app=member&act=getUser";

    static final String EVBEREN_GET_MY_COLLECT_CATEGORY_LIST_URL = getBaseUrl() + "index.php?app=member&act=myFavorite";
    static final String EVBEREN_GET_MY_COMMENT_NEWS_LIST_URL = getBaseUrl() + "index.php?app=member&act=myReply";
    static final String EVBEREN_GET_MY_MESSAGE_NEWS_LIST_URL = getBaseUrl() + "index.php?app=member&act=replyMe";
    static final String EVBEREN_GET_SYSTEM_MESSAGE_LIST_URL = getBaseUrl() + "index.php?app=member&act=sysNotice";
    static final String EVBEREN_DO_THREAD_ZHANNEIXIN_CHAT_URL = getBaseUrl() + "index.php?app=member&act=sendPm";
    static final String EVBEREN_GET_ZHANNEIXIN_CHATS_LIST_URL = getBaseUrl() + "index.php?app=member&act=pmView";

    static final String EVBEREN_GET_ZHANNEIXIN_LIST_URL = getBaseUrl() + "index.php?app=member&act=pmList";  // 站内信列表的url

    // --------------------------- evberen thread ------------------------------
    static final String EVBEREN_GET_THREAD_REPLY_URL = getBaseUrl() + "index.php?app=thread&act=getThreadReply";
    static final String EVBEREN_DO_NEWS_REPLY_URL = getBaseUrl() + "index.php?app=article&act=doReply";
    static final String EVBEREN_DO_THREAD_REPLY_URL = getBaseUrl() + "index.php?app=thread&act=doReply";
    static final String EVBEREN_DO_MODIFY_THREAD_URL = getBaseUrl() + "index.php?app=thread&act=doModifyThread";
    static final String EVBEREN_GET_THREAD_MODIFY_URL = getBaseUrl() + "index.php?app=thread&act=getThreadModify";

    static final String EVBEREN_POST_THREAD_URL = getBaseUrl() + "index.php?app=thread&act=doPostThread";
    /**
     * uploadPic appears under three apps: thread here, article in
     * EVBEREN_NEWS_COMMENT_UPLOAD_IMAGE and member in EVBEREN_BIOGRAPHY_UPLOADIMG. Despite the
     * shared act, they are three distinct addresses.
     */
    static final String EVBEREN_UPLOAD_PIC_URL = getBaseUrl() + "index.php?app=thread&act=uploadPic";
    static final String EVBEREN_UPLOAD_VIDEO_URL = getBaseUrl() + "index.php?app=thread&act=uploadVideo";

    static final String EVBEREN_CAT_CONTENT_URL = getBaseUrl() + "index.php?app=thread&act=getThreadContent";
    static final String EVBEREN_NEWS_LIST_URL = getBaseUrl() + "index.php?app=article&act=getNewsList";
    static final String EVBEREN_NEWS_CONTENT_URL = getBaseUrl() + "index.php?app=article&act=getNewsContent";
    static final String EVBEREN_CAT_LIST_URL = getBaseUrl() + "index.php?app=thread&act=getThreadList";
    static final String EVBEREN_NEWS_COMMENTS_LIST_URL = getBaseUrl() + "index.php?app=article&act=getNewsReply";

    static final String EVBEREN_FOCUS_TOPIC_ADD_URL = getBaseUrl() + "index.php?app=thread&act=favoriteTopic";
    static final String EVBEREN_FOCUS_TOPIC_DEL_URL = getBaseUrl() + "index.php?app=thread&act=delFavoriteTopic";
    /**
     * The act myFavorite also appears under app=member in
     * EVBEREN_GET_MY_COLLECT_CATEGORY_LIST_URL. Only the app value tells these two addresses
     * apart.
     */
    static final String EVBEREN_FOCUS_TOPIC_LIST_URL = getBaseUrl() + "index.php?app=thread&act=myFavorite";

    static final String EVBEREN_NEWS_SEARCH_LIST_URL = getBaseUrl() + "index.php?app=article&act=searchNews";
    static final String EVBEREN_TOPIC_SEARCH_LIST_URL = getBaseUrl() + "index.php?app=topic&act=bbsSearch";
    static final String EVBEREN_TOPIC_LATES_LIST_URL = getBaseUrl() + "index.php?app=topic&act=topicNewList";  // 最新帖的url
    static final String EVBEREN_TOPIC_FRIENDS_URL = getBaseUrl() + "index.php?app=topic&act=friendsactivities";

    static final String EVBEREN_GET_PUSH_SERVICE_URL = getBaseUrl() + "index.php?app=member&act=switchInfo";
    static final String EVBEREN_EDIT_PUSH_SERVICE_URL = getBaseUrl() + "index.php?app=member&act=editSwitch";

    static final String EVBEREN_MY_UNREAD_MSG_INFO_URL = getBaseUrl() + "index.php?app=member&act=unreadInfo";  // 获得未读消息条目的url
    static final String EVBEREN_CLEAN_UNREAD_MSG_URL = getBaseUrl() + "index.php?app=member&act=emptyNum";  // 清空未读消息的url

    static final String EVBEREN_TOPIC_LIKE_URL = getBaseUrl() + "index.php?app=topic&act=postLike";  // 版块内容点赞url

    static final String EVBEREN_SKIP_SET_INFO = getBaseUrl() + "index.php?app=member&act=sendPwd";  //  跳过设置信息的url
    static final String EVBEREN_SET_USERINFO = getBaseUrl() + "index.php?app=member&act=doChangeNamePwdGender";  //  设置用户信息的url

    /**
     * These two use the query key "mod" where the other index.php addresses use "app".
     * EVBEREN_AD_CLICK further down uses app=index&act=addClick, so it and EVBEREN_ADS_CLICK are
     * different addresses despite sharing the act.
     */
    static final String EVBEREN_ADS_SHOW = getBaseUrl() + "index.php?mod=index&act=addShow";  //  展示广告的url
    static final String EVBEREN_ADS_CLICK = getBaseUrl() + "index.php?mod=index&act=addClick";  //  点击广告的url

    static final String EVBEREN_MODIFY_INFO = getBaseUrl() + "index.php?app=member&act=saveInfo";  //  修改用户信息的url
    static final String EVBEREN_MODIFY_BIND_PHONE = getBaseUrl() + "index.php?app=member&act=doChangePhone";  //  绑定手机的url

    static final String EVBEREN_BLACK_ADD = getBaseUrl() + "index.php?app=member&act=addBlacklist";  //  添加到黑名单的url
    static final String EVBEREN_BLACK_QUERY = getBaseUrl() + "index.php?app=member&act=queryBlacklist";  //  查询黑名单的url
    static final String EVBEREN_BLACK_DELETE = getBaseUrl() + "index.php?app=member&act=removeBlacklist";  //  从黑名单删除的url

    static final String EVBEREN_FEEDBACK = getBaseUrl() + "index.php?app=member&act=faqurl";  //  意见反馈的url

    static final String EVBEREN_UPLOAD_MSG = getBaseUrl() + "index.php?app=member&act=sendPmRongyun";  //  上传消息的url

    static final String EVBEREN_GET_FORUM_LIST = getBaseUrl() + "index.php?app=thread&act=getForumList";  //  获取版块列表的url

    static final String EVBEREN_UNBIND_PHONE = getBaseUrl() + "index.php?app=member&act=unbindPhone";  //  解绑手机号码的url

    static final String EVBEREN_DELETE_REASON_URL = getBaseUrl() + "index.php?app=thread&act=deleteThreadReasons";  //  删除原因

    static final String EVBEREN_CATEGORY_GLOBAL_SEARCH = getBaseUrl() + "index.php?app=thread&act=threadSearchAll";  //  分类信息搜索

    static final String EVBEREN_RECOVERY_POSTING = getBaseUrl() + "index.php?app=thread&act=recoverThread";  //  分类信息恢复帖子

    static final String EVBEREN_THREAD_TOPPAGER_URL = getBaseUrl() + "index.php?app=index&act=searchBuriedPoint";  //  翻页统计

    static final String EVBEREN_THREAD_CLICK_URL = getBaseUrl() + "index.php?app=thread&act=threadBuriedPoint";  //  点击统计

    static final String EVBEREN_NEWS_LISTPAGE_URL = getBaseUrl() + "index.php?app=article&act=articleFiveEntrance";  //  新闻列表页五个入口点击统计

    static final String EVBEREN_NEWS_AD_URL = getBaseUrl() + "index.php?app=article&act=articleContentAdBuriedPoint";  //  新闻详情页广告统计

	/**
	 * EVBEREN_SOS_STATE_URL and EVBEREN_LOG_OUT_URL resolve to the same address, so changing the act
	 * in one does not change the other.
	 */
	static final String EVBEREN_SOS_STATE_URL = getBaseUrl() + "index.php?app=index&act=buttonOnOff";  //  one key sos
    static final String EVBEREN_LOG_OUT_URL = getBaseUrl() + "index.php?app=index&act=buttonOnOff";
    static final String EVBEREN_GET_SOSINFO_URL = getBaseUrl() + "index.php?app=member&act=getSoSInfo";
    static final String EVBEREN_EDIT_SOSINFO_URL = getBaseUrl() + "index.php?app=member&act=insertSoSInfo";
    static final String EVBEREN_SEND_SOSMSG_URL = getBaseUrl() + "index.php?app=member&act=sendSoSMsg";

    static final String EVBEREN_GET_SHARE_APP_CONTENT_URL = getBaseUrl() + "index.php?app=index&act=appShare";  // share app url
    static final String EVBEREN_GET_GETUI_AND_CITY_URL = getBaseUrl() + "index.php?app=index&act=getClientidAndCity";

    /**
     * This is the member doLogOut address and is separate from EVBEREN_LOG_OUT_URL, which shares
     * the buttonOnOff act with the SOS state address.
     */
    static final String EVBEREN_USER_LOGOUT_URL = getBaseUrl() + "index.php?app=member&act=doLogOut";  // 退出登陆的url

    static final String EVBEREN_GET_POP_ADS_URL = getBaseUrl() + "index.php?app=index&act=getPopUpAds";  // 获取弹窗广告的url

    static final String EVBEREN_PUSH_ON_OFF_URL = getBaseUrl() + "index.php?app=index&act=pushOnOff";

    static final String EVBEREN_AD_CLICK = getBaseUrl() + "index.php?app=index&act=addClick";

    static final String EVBEREN_TAG_SEARCH = getBaseUrl() + "index.php?app=topic&act=tagSearch";
    static final String EVBEREN_TAG_LIST = getBaseUrl() + "index.php?app=topic&act=tagTopicList";
    static final String EVBEREN_TAG_SUB = getBaseUrl() + "index.php?app=topic&act=tagCollect";
    static final String EVBEREN_MY_COLLECT_TAG = getBaseUrl() + "index.php?app=member&act=myCollectFindTags";

    static final String EVBEREN_MANDATE_TYPE_LIST = getBaseUrl() + "index.php?app=thread&act=getTaskTypeList";
    /**
     * The mandate addresses use the same thread actions as EVBEREN_POST_THREAD_URL,
     * EVBEREN_CAT_LIST_URL, EVBEREN_CAT_CONTENT_URL and EVBEREN_GET_THREAD_MODIFY_URL. They are separate
     * constants, so an edit to one pair has to be repeated on the other.
     */
    static final String EVBEREN_MANDATE_PUBLISH = getBaseUrl() + "index.php?app=thread&act=doPostThread";
    static final String EVBEREN_MANDATE_LIST = getBaseUrl() + "index.php?app=thread&act=getThreadList";
    static final String EVBEREN_MANDATE_CONTENT = getBaseUrl() + "index.php?app=thread&act=getThreadContent";
    static final String EVBEREN_MANDATE_MODIFY = getBaseUrl() + "index.php?app=thread&act=getThreadModify";

    static final String EVBEREN_SHARE_DEAL_LOGIC = getBaseUrl() + "index.php?app=index&act=shareDealLogic";
    static final String EVBEREN_RECORD_BEHAVIOR_TIMES = getBaseUrl() + "index.php?app=thread&act=recordBehaviorTimes";

    static final String EVBEREN_CHOOSE_CHANNEL = getBaseUrl() + "index.php?app=index&act=chooseChannel";
    static final String EVBEREN_GET_NEWS_FIXED_CHANNEL_LIST = getBaseUrl() + "index.php?app=index&act=getNewsFixedChannelList";

    static final String EVBEREN_SHORT_VIDEO_LIST = getBaseUrl() + "index.php?app=topic&act=getShortVideoList";
    static final String EVBEREN_SHORT_VIDEO_SIGNATURE = getBaseUrl() + "index.php?app=index&act=getVideoPlaySignature";
    static final String EVBEREN_USER_SHORT_VIDEO_LIST = getBaseUrl() + "index.php?app=member&act=userShortVideoList";
    static final String EVBEREN_SHORT_VIDEO_MUSIC_LIST = getBaseUrl() + "index.php?app=topic&act=getShortVideoMusicList";

    static final String EVBEREN_NEWS_COMMENT_UPLOAD_IMAGE = getBaseUrl() + "index.php?app=article&act=uploadPic";
    static final String EVBEREN_NEWS_COMMENT_REPORT = getBaseUrl() + "index.php?app=article&act=replyReport";

    static final String EVBEREN_MY_MESSAGE_CALL = getBaseUrl() + "index.php?app=member&act=replyContactMe";

    static final String EVBEREN_GET_EXPRESSION = getBaseUrl() + "index.php?app=index&act=getExpression";

    static final String EVBEREN_DO_NOT_LOGIN_FOR_NOW = getBaseUrl() + "index.php?app=article&act=doNotLoginForNow";

    static final String EVBEREN_COLUMN_LIST = getBaseUrl()+"index.php?app=article&act=columnList";
    static final String EVBEREN_COLUMN_CID_LIST = getBaseUrl()+"index.php?app=article&act=columnCidList";
    static final String EVBEREN_COLUMN_FOCUS = getBaseUrl()+"index.php?app=article&act=focusColumn";
    /**
     * The column list, column cid list and column focus addresses use app=article, but this list
     * of followed columns uses app=member.
     */
    static final String EVBEREN_FOCUS_COLUMN_LIST = getBaseUrl()+"index.php?app=member&act=myFocusColmnList";

    static final String EVBEREN_RESUME_SHOW = getBaseUrl() + "index.php?app=member&act=resumeShow";
    static final String EVBEREN_RESUME_DEAL = getBaseUrl() + "index.php?app=member&act=resumeDeal";
    static final String EVBEREN_BIOGRAPHY_RECOMMEND = getBaseUrl() + "index.php?app=thread&act=resumeRecommendPosition";
    static final String EVBEREN_BIOGRAPHY_RESUMEDELIVERY = getBaseUrl() + "index.php?app=member&act=resumeDelivery";
    static final String EVBEREN_BIOGRAPHY_RESUMECHECKINFO = getBaseUrl() + "index.php?app=member&act=resumeCheckInfo";
    static final String EVBEREN_BIOGRAPHY_UPLOADIMG = getBaseUrl() + "index.php?app=member&act=uploadPic";

    static final String EVBEREN_SEARCH_HOT_TAG = getBaseUrl() + "index.php?app=topic&act=hotTag";
    static final String EVBEREN_SEARCH_GET_CATE = getBaseUrl() + "index.php?app=index&act=getSearchCate";
    static final String EVBEREN_SEARCH_ALL = getBaseUrl() + "index.php?app=index&act=getAllSearch";
    static final String EVBEREN_GET_ALL_FRIENDS = getBaseUrl() + "index.php?app=member&act=getAllFriends";
    static final String EVBEREN_SEARCH_CATEGORY_HOT = getBaseUrl() + "index.php?app=thread&act=threadSearchIndex";

    static final String EVBEREN_HOT_COMMENT = getBaseUrl() + "index.php?app=article&act=hotNewsCommentChannel";

    static final String EVBEREN_ARE_CODE_LIST = getBaseUrl() + "index.php?app=member&act=getSmsCountryList";
    /**
     * This resolves to the same address as EVBEREN_CHECK_MSG_URL. Both constants must be kept in
     * step if the act changes.
     */
    static final String EVBEREN_CHECK_MSG = getBaseUrl() + "index.php?app=member&act=checkmsg";
    static final String EVBEREN_CHECK_OLD_PWD = getBaseUrl() + "index.php?app=member&act=checkOldPwd";

    static final String EVBEREN_CHECK_ABNORMAL_USER = getBaseUrl() + "index.php?app=index&act=checkAbnormalUser";

    /**
     * Each endpoint field above calls this once during class initialization, so it runs well over
     * a hundred times back to back. All addresses share one host only if isTest() returns the same
     * value across those calls. Afterwards the strings are fixed, so flipping the flag later
     * changes no address within the same process.
     */
    private static String getBaseUrl() {
        // Any exception thrown by getInstance() or isTest() here escapes URLUtil's static
        // initialization as an ExceptionInInitializerError. Every later use of the class in that
        // process then fails with NoClassDefFoundError.
        if (ConfigData.getInstance().isTest()) return BASE_TEST_URL;
        else return BASE_URL;
    }
}
