/*
 * Maps each server endpoint the app calls to its URL string, so callers ask one shared RequestUrls
 * object for an address instead of reading URLUtil fields themselves. Every accessor except
 * getLocationUrl and getTrackingUrl takes no arguments and returns one static URLUtil field
 * unchanged, and none of them keeps state. getInstance creates the shared object lazily. The
 * results depend only on static constants, so any instance gives the same answers and the
 * accessors can be called in any order.
 */
package com.evberen.yeeyiandroidapp.network;

public class RequestUrls {
    /**
     * Holds the shared instance. It stays null until the first getInstance call creates it, and it
     * is never reset afterwards.
     */
    private static RequestUrls mInstance = null;
    /**
     * Synchronized on the class, so two threads making the first call at the same moment cannot
     * both see null and build separate objects; every later call still takes the lock. The class
     * declares no constructor, so its implicit public one also lets other code call new
     * RequestUrls(). Such instances behave identically because no accessor reads instance state.
     */
    public static synchronized RequestUrls getInstance() {
        if(mInstance == null)
            mInstance = new RequestUrls();
        return mInstance;
    }

    /**
     * A public static final String with a literal value is a compile-time constant, so Java copies
     * its value into each class that reads it. Editing it here only takes effect in those classes
     * after they are recompiled as well.
     */
    public final static String HOST_URL = "https://m.mobileportal.example/";

    /**
     * Despite its name, this returns the URLUtil address constant, not a token value; fetching the
     * token is left to whoever requests this URL.
     */
    public String getRongyunToken(){
        return URLUtil.GET_RONGYUN_TOKEN;
    }
    /**
     * forumTopicUrl and forumFriendsUrl read two separate URLUtil fields, so changing one endpoint
     * leaves the other untouched.
     */
    public String forumTopicUrl(){
        return URLUtil.EVBEREN_TOPIC_FORUM_URL;
    }
    public String forumFriendsUrl(){
        return URLUtil.EVBEREN_TOPIC_FRIEND_FORUM_URL;
    }
    public String commendFriendUrl(){
        return URLUtil.EVBEREN_COMM_FRIEND_URL;
    }
    public String addFriendUrl(){
        return URLUtil.EVBEREN_ADD_FRIEND_URL;
    }
    public String  cancelFriendUrl(){
        return URLUtil.EVBEREN_CANCEL_FRIEND_URL;
    }
    public String myFriendUrl(){
        return URLUtil.EVBEREN_MY_FRIEND_URL;
    }
    public String myFansUrl(){
        return URLUtil.EVBEREN_MY_FANS_URL;
    }
    public String taFriendUrl(){
        return URLUtil.EVBEREN_TA_FRIEND_URL;
    }
    public String taFansUrl(){
        return URLUtil.EVBEREN_TA_FANS_URL;
    }
    public String updateVersionUrl(){
        return URLUtil.EVBEREN_APP_UPDATE_VERSION_URL;
    }
    /**
     * delThreadUrl and delReplyUrl use the user-delete constants, while deleteUrl and denyUrl
     * further down read different fields.
     */
    public String delThreadUrl(){
        return URLUtil.EVBEREN_USER_DELETE_THREAD_URL;
    }
    public String delReplyUrl(){
        return URLUtil.EVBEREN_USER_DELETE_REPLY_URL;
    }
    public String denyUrl() {
        return URLUtil.EVBEREN_DENY_URL;
    }
    public String deleteUrl() {
        return URLUtil.EVBEREN_DELETE_URL;
    }
    public String threadReportUrl(){
        return URLUtil.EVBEREN_THREAD_REPORT_URL;
    }
    public String newsReportUrl(){
        return URLUtil.EVBEREN_NEWS_REPORT_URL;
    }
    public String topThreadUrl(){
        return URLUtil.EVBEREN_TOP_THREAD_URL;
    }
    /**
     * This returns EVBEREN_FEEBACK_URL, which is a different constant from the one getFeedbackUrl()
     * returns. Check which endpoint a screen expects before swapping one for the other.
     */
    public String feedbackUrl(){
        return URLUtil.EVBEREN_FEEBACK_URL;
    }
    /**
     * The spelling serchUserUrl matches its constant EVBEREN_SERCH_USER; renaming the method means
     * updating every caller as well.
     */
    public String serchUserUrl(){
        return URLUtil.EVBEREN_SERCH_USER;
    }
    /**
     * Unlike its neighbours, this method has no Url suffix, but it still returns an address
     * constant, EVBEREN_FEEBACK_FEEDTYPE.
     */
    public String feedbackType(){
        return URLUtil.EVBEREN_FEEBACK_FEEDTYPE;
    }
    public String getWeatherRateUrl(){
        return URLUtil.EVBEREN_GET_WEATHER_RATE_URL;
    }
    public String forumConfigUrl(){
        return URLUtil.EVBEREN_GET_FORUM_CONFIG_URL;
    }
    public String otherThreadUserListUrl(){
        return URLUtil.EVBEREN_OTHER_USER_THREAD_LIST_URL;
    }
    public String updateStateUrl(){
        return URLUtil.EVBEREN_UPDATE_STATE_URL;
    }
    public String newsBaoliaoUrl(){
        return URLUtil.EVBEREN_NEWS_BAO_LIAO_URL;
    }
    public String newsHotNewsUrl(){
        return URLUtil.EVBEREN_NEWS_GET_HOT_NEWS_URL;
    }
    public String newsTopNewsUrl(){
        return URLUtil.EVBEREN_NEWS_GET_NEWS_TOP_URL;
    }
    public String newsTabListUrl(){
        return URLUtil.EVBEREN_NEWS_GET_TAB_LIST_URL;
    }
    /**
     * News and thread favourites each use an add and a remove accessor, four separate constants in
     * all. A screen toggling a favourite has to choose the pair matching its content type.
     */
    public String newsRemoveFavoriteUrl(){
        return URLUtil.EVBEREN_NEWS_REMOVE_FAVOURITE_URL;
    }
    public String newsAddFavoriteUrl(){
        return URLUtil.EVBEREN_NEWS_FAVOURITE_URL;
    }
    public String threadRemoveFavoriteUrl(){
        return URLUtil.EVBEREN_THREAD_REMOVE_FAVOURITE_URL;
    }
    public String threadAddFavoriteUrl(){
        return URLUtil.EVBEREN_THREAD_FAVOURITE_URL;
    }
    /**
     * postTopicUrl, topicReplyUrl, threadReplyUrl and newsReplyUrl are four distinct endpoints,
     * one for each kind of content being posted or answered.
     */
    public String postTopicUrl(){
        return URLUtil.EVBEREN_POST_TOPIC_URL;
    }
    public String topicReplyUrl(){
        return URLUtil.EVBEREN_DO_TOPIC_REPLY_URL;
    }
    public String threadReplyUrl(){
        return URLUtil.EVBEREN_DO_THREAD_REPLY_URL;
    }
    public String newsReplyUrl(){
        return URLUtil.EVBEREN_DO_NEWS_REPLY_URL;
    }
    /**
     * Replying to a profile message goes to the ZHANNEIXIN chat constant, the same family as
     * getZhanneixinChatsListUrl and getZhanneixinListUrl below.
     */
    public String profileMessageReplyUrl(){
        return URLUtil.EVBEREN_DO_THREAD_ZHANNEIXIN_CHAT_URL;
    }
    public String topicContentUrl(){
        return URLUtil.EVBEREN_TOPIC_CONTENT_URL;
    }
    public String topicCommentListUrl(){
        return URLUtil.EVBEREN_TOPIC_COMMENTS_LIST_URL;
    }
    public String commentLikeUrl(){
        return URLUtil.EVBEREN_REPLY_LIKE_URL;
    }
    public String newsLikeUrl(){
        return URLUtil.EVBEREN_NEWS_LIKE_URL;
    }
    /**
     * topicListUrl, topicDiscoverListUrl, topicFriendsUrl and forumTopicUrl each return their own
     * topic listing constant.
     */
    public String topicListUrl(){
        return URLUtil.EVBEREN_TOPIC_LIST_URL;
    }
    /**
     * This returns EVBEREN_CHECK_MSG_URL, while checkMSG() returns EVBEREN_CHECK_MSG. The two names
     * look alike but point at separate constants.
     */
    public String checkMsgUrl(){
        return URLUtil.EVBEREN_CHECK_MSG_URL;
    }
    public String findBySMSUrl(){
        return URLUtil.EVBEREN_FIND_BY_SMS_URL;
    }
    public String bindMobileUrl(){
        return URLUtil.EVBEREN_MOBILE_BIND_URL;
    }
    public String sendMsgMobileUrl(){
        return URLUtil.EVBEREN_MOBILE_SEND_MSG_URL;
    }
    /**
     * loginChineseUrl returns the EVBEREN_DO_CHINESE_REGISTRY_URL constant rather than a login
     * constant, so it and loginUrl point at separate endpoints.
     */
    public String loginUrl(){
        return URLUtil.EVBEREN_DO_LOGIN_URL;
    }
    public String loginChineseUrl(){
        return URLUtil.EVBEREN_DO_CHINESE_REGISTRY_URL;
    }
    public String changePasswordUrl(){
        return URLUtil.EVBEREN_CHANGE_PASSWORD_URL;
    }
    public String changeGenderUrl(){
        return URLUtil.EVBEREN_CHANGE_GENDER_URL;
    }
    public String renameUrl(){
        return URLUtil.EVBEREN_RENAME_URL;
    }
    public String changeFaceUrl(){
        return URLUtil.EVBEREN_CHANGE_FACE_URL;
    }
    public String getUserInfoUrl(){
        return URLUtil.EVBEREN_GET_USER_INFO_URL;
    }
    public String getMyCollectCategoryListUrl(){
        return URLUtil.EVBEREN_GET_MY_COLLECT_CATEGORY_LIST_URL;
    }
    public String getMyCommentNewsListUrl(){
        return URLUtil.EVBEREN_GET_MY_COMMENT_NEWS_LIST_URL;
    }
    public String getMyMessageListUrl(){
        return URLUtil.EVBEREN_GET_MY_MESSAGE_NEWS_LIST_URL;
    }
    public String getSystemMessageListUrl(){
        return URLUtil.EVBEREN_GET_SYSTEM_MESSAGE_LIST_URL;
    }
    public String getZhanneixinChatsListUrl(){
        return URLUtil.EVBEREN_GET_ZHANNEIXIN_CHATS_LIST_URL;
    }
    public String getZhanneixinListUrl(){
        return URLUtil.EVBEREN_GET_ZHANNEIXIN_LIST_URL;
    }
    /**
     * getThreadReplyUrl reads the GET_ reply constant, while threadReplyUrl above reads the DO_
     * reply constant used for submitting a reply.
     */
    public String getThreadReplyUrl(){
        return URLUtil.EVBEREN_GET_THREAD_REPLY_URL;
    }
    /**
     * modifyThreadUrl returns the DO_ modify constant and getThreadModifyUrl the GET_ one, so
     * fetching a thread for editing and saving the edit use different addresses.
     */
    public String modifyThreadUrl(){
        return URLUtil.EVBEREN_DO_MODIFY_THREAD_URL;
    }
    public String getThreadModifyUrl(){
        return URLUtil.EVBEREN_GET_THREAD_MODIFY_URL;
    }
    public String postThreadUrl(){
        return URLUtil.EVBEREN_POST_THREAD_URL;
    }
    /**
     * Picture and video uploads read separate constants; uploadMsgUrl, newsCommentUploadImage and
     * biographyUploadImg below are yet other upload addresses.
     */
    public String uploadPicUrl(){
        return URLUtil.EVBEREN_UPLOAD_PIC_URL;
    }
    public String uploadVideoUrl(){
        return URLUtil.EVBEREN_UPLOAD_VIDEO_URL;
    }
    public String catContentUrl(){
        return URLUtil.EVBEREN_CAT_CONTENT_URL;
    }
    public String newsListUrl(){
        return URLUtil.EVBEREN_NEWS_LIST_URL;
    }
    public String newsSearchListUrl(){
        return URLUtil.EVBEREN_NEWS_SEARCH_LIST_URL;
    }
    public String topicSearchListUrl(){
        return URLUtil.EVBEREN_TOPIC_SEARCH_LIST_URL;
    }
    public String newsContentUrl(){
        return URLUtil.EVBEREN_NEWS_CONTENT_URL;
    }
    public String newsCommentsListUrl(){
        return URLUtil.EVBEREN_NEWS_COMMENTS_LIST_URL;
    }

    //类目
    public String catListUrl() {return  URLUtil.EVBEREN_CAT_LIST_URL;}

    /**
     * Topic follows use three constants: add, delete and list.
     */
    public String topicFollowAddUrl() {return URLUtil.EVBEREN_FOCUS_TOPIC_ADD_URL;}

    public String topicFollowDelUrl() {return URLUtil.EVBEREN_FOCUS_TOPIC_DEL_URL;}

    public String topicFollowListUrl() {return URLUtil.EVBEREN_FOCUS_TOPIC_LIST_URL;}

    //获取启动图地址
    public String splashAdsUrl() {return URLUtil.EVBEREN_AD_IMG_URL;}


    public String topicDiscoverListUrl(){
        return URLUtil.EVBEREN_TOPIC_LATES_LIST_URL;
    }
    public String topicFriendsUrl(){
        return URLUtil.EVBEREN_TOPIC_FRIENDS_URL;
    }
    //推送设置
    public String getPushServiceInfoUrl(){
        return URLUtil.EVBEREN_GET_PUSH_SERVICE_URL;
    }
    public String editPushServiceInfoUrl(){
        return URLUtil.EVBEREN_EDIT_PUSH_SERVICE_URL;
    }

    public String getUnreadMsgInfoUrl(){
        return URLUtil.EVBEREN_MY_UNREAD_MSG_INFO_URL;
    }

    public String cleanUnreadMsgUrl(){
        return URLUtil.EVBEREN_CLEAN_UNREAD_MSG_URL;
    }
    public String topicLikeUrl(){
        return URLUtil.EVBEREN_TOPIC_LIKE_URL;
    }

    public String skipSetUserInfoUrl(){
        return URLUtil.EVBEREN_SKIP_SET_INFO;
    }

    //设置信息
    public String setUserInfoUrl(){
        return URLUtil.EVBEREN_SET_USERINFO;
    }

    /**
     * adsShowUrl and adsClickUrl read the EVBEREN_ADS_ constants, which are separate from
     * splashAdsUrl, getPopUpAdsUrl and the news ad point.
     */
    public String adsShowUrl() {
        return URLUtil.EVBEREN_ADS_SHOW;
    }

    public String adsClickUrl() {
        return URLUtil.EVBEREN_ADS_CLICK;
    }
    public String modifyInfoUrl() {
        return URLUtil.EVBEREN_MODIFY_INFO;
    }
    public String modifyBindPhoneUrl() {
        return URLUtil.EVBEREN_MODIFY_BIND_PHONE;
    }
    /**
     * The blacklist group has add, query and delete accessors, each with its own constant.
     */
    public String blackAddUrl() {
        return URLUtil.EVBEREN_BLACK_ADD;
    }
    public String blackQueryUrl() {
        return URLUtil.EVBEREN_BLACK_QUERY;
    }
    public String blackDeleteUrl() {

        return URLUtil.EVBEREN_BLACK_DELETE;
    }

    public String getFeedbackUrl(){
        return URLUtil.EVBEREN_FEEDBACK;
    }

    //上传接口
    public  String uploadMsgUrl(){
        return URLUtil.EVBEREN_UPLOAD_MSG;
    }
    public String getForumListUrl(){
        return URLUtil.EVBEREN_GET_FORUM_LIST;
    }
    /**
     * The semicolons after these method bodies are empty member declarations, which Java accepts,
     * so they have no effect.
     */
    public String unBindPhoneUrl(){ return URLUtil.EVBEREN_UNBIND_PHONE;};
    public String deleteReasonUrl(){return URLUtil.EVBEREN_DELETE_REASON_URL;};

    public String categoryGlobalSearchUrl(){return URLUtil.EVBEREN_CATEGORY_GLOBAL_SEARCH;}
    //恢复帖子
    public String  recoveryPostingUrl() {return URLUtil.EVBEREN_RECOVERY_POSTING;}

    /**
     * These four Point accessors return the thread top-page, thread click, news list-page and news
     * ad constants.
     */
    public String threadSearchPoint() {return URLUtil.EVBEREN_THREAD_TOPPAGER_URL;}
    public String threadClickPoint() {return URLUtil.EVBEREN_THREAD_CLICK_URL;}
    public String newsFivePoint() {return URLUtil.EVBEREN_NEWS_LISTPAGE_URL;}
    public String newsAdsPoint() {return URLUtil.EVBEREN_NEWS_AD_URL;}


    /**
     * getSosStateUrl reads the SOS state constant. The SOS info, send and edit accessors further
     * down each use another SOS constant.
     */
    public String getSosStateUrl() {return URLUtil.EVBEREN_SOS_STATE_URL;}
    /**
     * The logout accessors return different constants: goLogOutUrl() returns EVBEREN_LOG_OUT_URL and
     * getUserLogoutUrl() returns EVBEREN_USER_LOGOUT_URL. Changing one does not change the other.
     */
    public String goLogOutUrl() {return URLUtil.EVBEREN_LOG_OUT_URL;}
    /**
     * getSendInfoUrl returns EVBEREN_SEND_SOSMSG_URL, the SOS message constant, whatever its name
     * suggests.
     */
    public String getSosInfoUrl() {return URLUtil.EVBEREN_GET_SOSINFO_URL;}
    public String getSendInfoUrl() {return URLUtil.EVBEREN_SEND_SOSMSG_URL;}
    public String getEditInfoUrl() {return URLUtil.EVBEREN_EDIT_SOSINFO_URL;}

    public String getAppShareInfoUrl() {return URLUtil.EVBEREN_GET_SHARE_APP_CONTENT_URL;}
    /**
     * One endpoint constant covers both values named in the method, so a single request address
     * serves them together.
     */
    public String getGetuiAndCityUrl() {return URLUtil.EVBEREN_GET_GETUI_AND_CITY_URL;}

    public String getUserLogoutUrl() {return URLUtil.EVBEREN_USER_LOGOUT_URL;}

    public String getPopUpAdsUrl() {return URLUtil.EVBEREN_GET_POP_ADS_URL;}
    /**
     * pushManagerUrl reads EVBEREN_PUSH_ON_OFF_URL, a constant separate from the get and edit push
     * service accessors above.
     */
    public String pushManagerUrl() {return URLUtil.EVBEREN_PUSH_ON_OFF_URL;}

    /**
     * This returns EVBEREN_AD_CLICK, which differs from EVBEREN_ADS_CLICK returned by adsClickUrl().
     */
    public String adClickUrl() {return URLUtil.EVBEREN_AD_CLICK;}
//投稿话题选择

    public String tagSearch() { return URLUtil.EVBEREN_TAG_SEARCH;
    }

    /**
     * Tag selection uses search, list, subscribe and my-collected constants, with no parameters
     * taken.
     */
    public String tagList() {

        return URLUtil.EVBEREN_TAG_LIST;
    }

    public String tagSub() {
        return URLUtil.EVBEREN_TAG_SUB;
    }
    public String myCollectTag() { return URLUtil.EVBEREN_MY_COLLECT_TAG;}

    /**
     * The mandate group returns the type list, publish, list, content and modify constants.
     */
    public String getMandateTypeList() {
        return URLUtil.EVBEREN_MANDATE_TYPE_LIST;
    }

    public String mandatePublish() {
        return URLUtil.EVBEREN_MANDATE_PUBLISH;
    }

    public String mandateList() {
        return URLUtil.EVBEREN_MANDATE_LIST;
    }

    public String mandateContent() {
        return URLUtil.EVBEREN_MANDATE_CONTENT;
    }

    public String mandateModify() {
        return URLUtil.EVBEREN_MANDATE_MODIFY;
    }

    //share
    public String shareDealLogic() {
        // shareDealLogic, recordBehaviorTimes and chooseChannel return address constants even
        // though their names read like actions.
        return URLUtil.EVBEREN_SHARE_DEAL_LOGIC;
    }

    //记录行为次数
    public String recordBehaviorTimes() {
        return URLUtil.EVBEREN_RECORD_BEHAVIOR_TIMES;
    }

    //选择板块
    public String chooseChannel() {
        return URLUtil.EVBEREN_CHOOSE_CHANNEL;
    }

    //获取新闻固定频道列表
    public String getNewsFixedChannelList() {
        // getNewsFixedChannelList reads a constant separate from newsTabListUrl.
        return URLUtil.EVBEREN_GET_NEWS_FIXED_CHANNEL_LIST;
    }

    //获取video列表
    public String shortVideoList() {
        // The short video group returns the feed list, upload signature, per-user list and music
        // list constants.
        return URLUtil.EVBEREN_SHORT_VIDEO_LIST;
    }

    //获取上传视频接口相关信息
    public String shortVideoSignature() {
        // This returns only the address that serves upload information; the signature itself comes
        // back from the server when the app calls that address.
        return URLUtil.EVBEREN_SHORT_VIDEO_SIGNATURE;
    }

    public String userShortVideoList() {
        return URLUtil.EVBEREN_USER_SHORT_VIDEO_LIST;
    }

    public String shortVIdeoMusicList() {
        return URLUtil.EVBEREN_SHORT_VIDEO_MUSIC_LIST;
    }

    /**
     * Image upload and reporting for news comments use their own constants, apart from
     * uploadPicUrl and newsReportUrl.
     */
    public String newsCommentUploadImage() {
        return URLUtil.EVBEREN_NEWS_COMMENT_UPLOAD_IMAGE;
    }
    public String newsCommentReport() {
        return URLUtil.EVBEREN_NEWS_COMMENT_REPORT;
    }

    /**
     * myMessageCall, getExpression and doNotLoginForNow each return one constant, with no checks
     * on login state.
     */
    public String myMessageCall() {
        return URLUtil.EVBEREN_MY_MESSAGE_CALL;
    }

    public String getExpression() {
        return URLUtil.EVBEREN_GET_EXPRESSION;
    }

    public String doNotLoginForNow() {
        return URLUtil.EVBEREN_DO_NOT_LOGIN_FOR_NOW;
    }

    //自媒体
    public String columnList() {return URLUtil.EVBEREN_COLUMN_LIST;}
    /**
     * columnList, columnCidList, columnFocus and focusColumnList read four separate column
     * constants.
     */
    public String columnCidList() {return URLUtil.EVBEREN_COLUMN_CID_LIST;}
    public String columnFocus() {return URLUtil.EVBEREN_COLUMN_FOCUS;}
    public String focusColumnList() {return URLUtil.EVBEREN_FOCUS_COLUMN_LIST;}

    //user resume
    public String resumeShow() {
        // The resume accessors read two RESUME_ constants and four BIOGRAPHY_ constants.
        // resumeDelivery and resumeCheckInfo return the BIOGRAPHY_ ones despite their names.
        return URLUtil.EVBEREN_RESUME_SHOW;
    }
    public String resumeDeal() {
        return URLUtil.EVBEREN_RESUME_DEAL;
    }
    public String biographyRecommend() {
        return URLUtil.EVBEREN_BIOGRAPHY_RECOMMEND;
    }
    public String resumeDelivery() {
        return URLUtil.EVBEREN_BIOGRAPHY_RESUMEDELIVERY;
    }
    public String resumeCheckInfo() {
        return URLUtil.EVBEREN_BIOGRAPHY_RESUMECHECKINFO;
    }
    public String biographyUploadImg() {
        return URLUtil.EVBEREN_BIOGRAPHY_UPLOADIMG;
    }

    /**
     * The search accessors return the hot tag, category, all-results and category-hot constants.
     * getAllFriends and hotComment sit among them but read unrelated fields.
     */
    public String hotTag() { return URLUtil.EVBEREN_SEARCH_HOT_TAG;}
    public String getSearchCate() { return URLUtil.EVBEREN_SEARCH_GET_CATE;}
    public String getSearchAll() { return  URLUtil.EVBEREN_SEARCH_ALL;}
    public String getAllFriends(){ return URLUtil.EVBEREN_GET_ALL_FRIENDS;}
    public String searchCategoryHot(){ return URLUtil.EVBEREN_SEARCH_CATEGORY_HOT;}
    public String hotComment() {return URLUtil.EVBEREN_HOT_COMMENT;}

    /**
     * getAreCodeList keeps the spelling of its constant EVBEREN_ARE_CODE_LIST.
     */
    public String getAreCodeList() {
        return URLUtil.EVBEREN_ARE_CODE_LIST;
    }
    /**
     * Unlike checkMsgUrl(), this accessor reads EVBEREN_CHECK_MSG.
     */
    public String checkMSG() {
        return URLUtil.EVBEREN_CHECK_MSG;
    }
    /**
     * checkOldPwd and checkAbnormalUser return their constants without checking anything
     * themselves.
     */
    public String checkOldPwd() {
        return URLUtil.EVBEREN_CHECK_OLD_PWD;
    }

    public String checkAbnormalUser(){
        return URLUtil.EVBEREN_CHECK_ABNORMAL_USER;
    }


    //google 相关
    private static final String GET_LOCATION_INFO_HOST_URL = "https://maps.googleapis.com/maps/api/geocode/json?";
    /**
     * Returns a constant held in this class, not in URLUtil. It points at a geocoding service on a
     * different host from the app's own server. The value ends with a question mark, so a caller
     * must append the query parameters before sending a request.
     */
    public String getLocationUrl() {
        return GET_LOCATION_INFO_HOST_URL;
    }


    //tracking api
    private static final String PACKAGE_DETAILS_API = "https://statistics.mobileportal.example/api/insertBp";
    /**
     * Like getLocationUrl, this returns a private constant of this class, PACKAGE_DETAILS_API. Its
     * host differs from HOST_URL, and it is a complete address with no query separator.
     */
    public String getTrackingUrl() {
        return PACKAGE_DETAILS_API;
    }
}
