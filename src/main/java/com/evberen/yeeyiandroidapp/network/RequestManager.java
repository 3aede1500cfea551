/*
 * Sends every HTTP request the app makes through one Retrofit service. A lazily created singleton
 * builds that service over an OkHttp client in init, and each public method pairs an address from
 * RequestUrls with a form map from RequestParams, hands both to the matching RequestService method
 * and enqueues the call with the caller's Callback. init must run before any request method,
 * because the service field stays null until then and RequestParams is also initialised there.
 * Calls are asynchronous, so results arrive only through the Callback, and a few methods also
 * return the enqueued Call. Upload methods build multipart bodies through two private helpers: one
 * adds text fields and the other adds an image part wrapped for progress reporting.
 */
package com.evberen.yeeyiandroidapp.network;

import android.content.Context;
import android.text.TextUtils;

import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.entity.FeedTypeBean;
import com.evberen.yeeyiandroidapp.entity.FriendActivityBean;
import com.evberen.yeeyiandroidapp.entity.FriendBean;
import com.evberen.yeeyiandroidapp.entity.InterestedPartyBean;
import com.evberen.yeeyiandroidapp.entity.MyFansBean;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.maps.GoogleMapLocationBean;
import com.evberen.yeeyiandroidapp.entity.maps.GoogleMapPlaceBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryListBean;
import com.evberen.yeeyiandroidapp.entity.topic.ForumTopicBean;
import com.evberen.yeeyiandroidapp.entity.tracking.TrackingBean;
import com.evberen.yeeyiandroidapp.entity.user.FriendListBean;
import com.evberen.yeeyiandroidapp.interfaces.ProgressListener;
import com.evberen.yeeyiandroidapp.network.model.AppShareBean;
import com.evberen.yeeyiandroidapp.network.model.AreCodeListBean;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.BiographyRecommendBean;
import com.evberen.yeeyiandroidapp.network.model.BiographyUploadImageBean;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryList;
import com.evberen.yeeyiandroidapp.network.model.CategoryListEX;
import com.evberen.yeeyiandroidapp.network.model.CategorySearchList;
import com.evberen.yeeyiandroidapp.network.model.CheckMSGBean;
import com.evberen.yeeyiandroidapp.network.model.CheckMsg;
import com.evberen.yeeyiandroidapp.network.model.CheckOldPwdBean;
import com.evberen.yeeyiandroidapp.network.model.ColumnArticlesListBean;
import com.evberen.yeeyiandroidapp.network.model.ColumnCidListBean;
import com.evberen.yeeyiandroidapp.network.model.ColumnListBean;
import com.evberen.yeeyiandroidapp.network.model.CountModel;
import com.evberen.yeeyiandroidapp.network.model.DeleteReason;
import com.evberen.yeeyiandroidapp.network.model.DoNotLoginForNowBean;
import com.evberen.yeeyiandroidapp.network.model.ExpressionBean;
import com.evberen.yeeyiandroidapp.network.model.FeedbackBean;
import com.evberen.yeeyiandroidapp.network.model.HotCommentBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.HotTagBean;
import com.evberen.yeeyiandroidapp.network.model.KeySosModel;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.MandateListBean;
import com.evberen.yeeyiandroidapp.network.model.MandateTypeListBean;
import com.evberen.yeeyiandroidapp.network.model.ModifyMandateInfoBean;
import com.evberen.yeeyiandroidapp.network.model.ModifyThreadInfo;
import com.evberen.yeeyiandroidapp.network.model.MyBlackList;
import com.evberen.yeeyiandroidapp.network.model.MyCollectCategoryList;
import com.evberen.yeeyiandroidapp.network.model.MyCollectLiveListBean;
import com.evberen.yeeyiandroidapp.network.model.MyCollectNewsList;
import com.evberen.yeeyiandroidapp.network.model.MyCollectTagBean;
import com.evberen.yeeyiandroidapp.network.model.MyCommentNewsList;
import com.evberen.yeeyiandroidapp.network.model.MyMessageCategoryList;
import com.evberen.yeeyiandroidapp.network.model.MyMessageNewsList;
import com.evberen.yeeyiandroidapp.network.model.NewNewsCategoryResult;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsFixedChannelBean;
import com.evberen.yeeyiandroidapp.network.model.NewsList;
import com.evberen.yeeyiandroidapp.network.model.NewsUploadPicBean;
import com.evberen.yeeyiandroidapp.network.model.PopAdsBean;
import com.evberen.yeeyiandroidapp.network.model.PostMandateBean;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.PushServiceSetting;
import com.evberen.yeeyiandroidapp.network.model.PushStatusBean;
import com.evberen.yeeyiandroidapp.network.model.RenameBean;
import com.evberen.yeeyiandroidapp.network.model.ReportResultList;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeDealBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeDeliveryBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeShowBean;
import com.evberen.yeeyiandroidapp.network.model.SOSLightModel;
import com.evberen.yeeyiandroidapp.network.model.SearchAllBean;
import com.evberen.yeeyiandroidapp.network.model.SearchCateBean;
import com.evberen.yeeyiandroidapp.network.model.SearchCategoryHotBean;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;
import com.evberen.yeeyiandroidapp.network.model.SearchTopicBean;
import com.evberen.yeeyiandroidapp.network.model.SendmModel;
import com.evberen.yeeyiandroidapp.network.model.ShareDealLogicBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoListBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoMusicListBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoSignatureBean;
import com.evberen.yeeyiandroidapp.network.model.SosInfoModel;
import com.evberen.yeeyiandroidapp.network.model.SplashAds;
import com.evberen.yeeyiandroidapp.network.model.SystemMessageList;
import com.evberen.yeeyiandroidapp.network.model.TagSearchBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadList;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.network.model.TopThread;
import com.evberen.yeeyiandroidapp.network.model.TopicContent;
import com.evberen.yeeyiandroidapp.network.model.TopicFollowList;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.network.model.TopicList;
import com.evberen.yeeyiandroidapp.network.model.TopicTagListBean;
import com.evberen.yeeyiandroidapp.network.model.UnreadMsgInfo;
import com.evberen.yeeyiandroidapp.network.model.UpdateState;
import com.evberen.yeeyiandroidapp.network.model.UpdateVersion;
import com.evberen.yeeyiandroidapp.network.model.UploadVideoBean;
import com.evberen.yeeyiandroidapp.network.model.UserColumnListBean;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.WeatherRateBean;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinChatsList;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinList;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps no state for any one request. Each method reads its address and parameters from the
 * RequestUrls and RequestParams singletons when it is called, so two calls with the same arguments
 * can send different common fields if those singletons change in between.
 */
public class RequestManager {
    
    // 网络请求管理类
    private static RequestManager mInstance;
    /**
     * Set only by init. Every request method dereferences it without a check, so calling any of
     * them before init throws a NullPointerException.
     */
    private RequestService mRequestService;
    /**
     * Public and static so other classes can read it after init. It holds the application context,
     * not the Context passed in, and stays null until init runs.
     */
    public static Context mContext;
    
    /**
     * The method is synchronized, so two threads calling it at the same moment cannot each create
     * an instance. The instance exists after the first call but cannot send requests until init
     * has run.
     */
    public static synchronized RequestManager getInstance() {
        if (mInstance == null) {
            mInstance = new RequestManager();
        }
        return mInstance;
    }
    
    /**
     * Needs to run before the first request, and it must finish before RequestParams builds any
     * map, because the second singleton is initialised at the end of this method.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        
        // The client comes from the project's OkHttp helper, which gets the application context
        // and the interceptor built below. That interceptor writes each request and response to
        // LogUtil.
        OkHttpClient client = OkHttp.getRetrofitOkHttpClient(mContext, getHttpLoggingInterceptor());
        // Retrofit rejects a base URL that does not end in a slash, and this one does. The Gson
        // converter turns each JSON response into the bean type named by the Callback's type
        // argument.
        Retrofit.Builder mRetrofitBuilder = new Retrofit.Builder().client(client).baseUrl("https://m.portal.example/")
                .addConverterFactory(GsonConverterFactory.create());
        // Calling init again replaces this field with a new service. Calls already enqueued keep
        // running on the client they were created with.
        mRequestService = createService(RequestService.class, mRetrofitBuilder);
        
        // 初始化RequestParams
        RequestParams.getInstance().init(mContext);
    }
    
    /**
     * 创建一个Service代理，开始请求
     *
     * @param <T> T
     * @param serviceClass serviceClass
     * @param mRetrofitBuilder mRetrofitBuilder
     * @return service 引用
     */
    public <T> T createService(Class<T> serviceClass, Retrofit.Builder mRetrofitBuilder) {
        // Builds a new Retrofit instance from the builder on every call and asks it for a proxy
        // that implements the interface. Any settings added to the builder before the call are
        // included in the result.
        return mRetrofitBuilder.build().create(serviceClass);
    }
    
    /**
     * 拦截器，控制台日志输出
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        
        // BODY is the most detailed level: request and response lines, headers and full bodies are
        // all passed to the logger.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        // The custom Logger sends each line to LogUtil.d with a fixed prefix instead of to the
        // library's default platform logger.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 日志返回
                LogUtil.d("返回结果:" + message);
            }
        });
        // Without this call the interceptor keeps its default level, NONE, and logs nothing.
        httpLoggingInterceptor.setLevel(level);
        
        return httpLoggingInterceptor;
    }

    /**
     * 获取融云token
     */
    public void getRongyunToken(Callback<BasicResult> callback, String userId) {
        mRequestService.delThreadRequest(RequestUrls.getInstance().getRongyunToken(), RequestParams.getInstance().getRongyunTokenParamsMap(userId)).enqueue(callback);

    }
    
    /**
     * 副话题接口
     */
    public void forumTopicRequest(Callback<ForumTopicBean> callback) {
        // Sends only the shared fields from commonParamMap, with no arguments of its own.
        mRequestService.forumTopicRequest(RequestUrls.getInstance().forumTopicUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void forumFriendsRequest(Callback<ForumTopicBean> callback) {
        // Decodes into the same ForumTopicBean as forumTopicRequest but uses its own service
        // method and address.
        mRequestService.forumFriendsRequest(RequestUrls.getInstance().forumFriendsUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void commendFriendRequest(Callback<CommFriendBean> callback) {
        mRequestService.commendFriendRequest(RequestUrls.getInstance().commendFriendUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }

    public void interestedPartyRequest(Callback<InterestedPartyBean> callback) {
        mRequestService.interestedPartyRequest(RequestUrls.getInstance().commendFriendUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void addFriendRequest(Callback<AddFriendBean> callback, int uid) {
        // Adding and cancelling a friend both use addFriendParamsMap, so for a given uid they send
        // the same fields and differ only in address and response bean.
        mRequestService.addFriendRequest(RequestUrls.getInstance().addFriendUrl(), RequestParams.getInstance().addFriendParamsMap(uid)).enqueue(callback);
    }
    
    public void cancelFriendRequest(Callback<CancelFriendBean> callback, int uid) {
        mRequestService.cancelFriendRequest(RequestUrls.getInstance().cancelFriendUrl(), RequestParams.getInstance().addFriendParamsMap(uid)).enqueue(callback);
    }
    
    public void myFriendRequest(Callback<FriendBean> callback, int page, int page_size) {
        // The caller's own friends and fans share getFriendsOrFansMap. page and page_size are
        // passed on unchanged, with no range check here.
        mRequestService.myFriendRequest(RequestUrls.getInstance().myFriendUrl(), RequestParams.getInstance().getFriendsOrFansMap(page, page_size)).enqueue(callback);
    }
    
    public void myFansRequest(Callback<MyFansBean> callback, int page, int page_size) {
        mRequestService.myFansRequest(RequestUrls.getInstance().myFansUrl(), RequestParams.getInstance().getFriendsOrFansMap(page, page_size)).enqueue(callback);
    }
    
    public void taFriendRequest(Callback<FriendBean> callback, int ta_uid, int page, int page_size) {
        // The ta_ variants add the other user's uid to the paging fields through
        // getTaFriendParamsMap. They decode the same bean types as the caller's own friend and fan
        // lists.
        mRequestService.taFriendRequest(RequestUrls.getInstance().taFriendUrl(), RequestParams.getInstance().getTaFriendParamsMap(ta_uid, page, page_size)).enqueue(callback);
    }
    
    public void taFansRequest(Callback<MyFansBean> callback, int ta_uid, int page, int page_size) {
        mRequestService.taFansRequest(RequestUrls.getInstance().taFansUrl(), RequestParams.getInstance().getTaFriendParamsMap(ta_uid, page, page_size)).enqueue(callback);
    }
    
    /**
     * 更新版本接口
     */
    public void updateVersionRequest(Callback<UpdateVersion> callback) {
        // Sends only the shared fields. Whether an update is needed is decided from the
        // UpdateVersion bean given to the callback.
        mRequestService.updateVersionRequest(RequestUrls.getInstance().updateVersionUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    /**
     * threadId is a String while type is an int. Both are handed to RequestParams unchanged.
     */
    public void delThreadRequest(Callback<BasicResult> callback, String threadId, int type) {
        mRequestService.delThreadRequest(RequestUrls.getInstance().delThreadUrl(), RequestParams.getInstance().delThreadParamsMap(threadId, type)).enqueue(callback);
    }
    
    public void delReplyRequest(Callback<BasicResult> callback, String replyId, int type) {
        // Same shape as delThreadRequest but for replies: the reply id is a String and the type an
        // int, and both go to delReplyParamsMap unchanged.
        mRequestService.delReplyRequest(RequestUrls.getInstance().delReplyUrl(), RequestParams.getInstance().delReplyParamsMap(replyId, type)).enqueue(callback);
    }
    
    public void denyRequest(Callback<PublishResultBean> callback, Map<String, String> params) {
        // The caller's map is sent as it is and RequestParams is not used, so the request carries
        // only the fields the caller put into it.
        mRequestService.denyRequest(RequestUrls.getInstance().denyUrl(), params).enqueue(callback);
    }
    
    public void deleteRequest(Callback<PublishResultBean> callback, Map<String, String> params) {
        // Uses the same map handling as denyRequest, with the delete address instead, and decodes
        // a PublishResultBean.
        mRequestService.deleteRequest(RequestUrls.getInstance().deleteUrl(), params).enqueue(callback);
    }
    
    public void threadReportRequest(Callback<BasicResult> callback, int type, String tid, int pid, String reason) {
        // The report map is built from type, thread id, post id and reason. tid is a String while
        // pid is an int, so callers pass them in different forms.
        mRequestService.threadReportRequest(RequestUrls.getInstance().threadReportUrl(), RequestParams.getInstance().threadReportParamsMap(type, tid, pid, reason)).enqueue(callback);
    }
    
    public void newsReportRequest(Callback<BasicResult> callback, int aid, String reportTitle, String reportCon) {
        // Reports a news item by its numeric aid, with a title and body text kept as separate
        // fields.
        mRequestService.newsReportRequest(RequestUrls.getInstance().newsReportUrl(), RequestParams.getInstance().newsReportParamsMap(aid, reportTitle, reportCon)).enqueue(callback);
    }
    
    public void topThreadRequest(Callback<TopThread> callback, String threadId) {
        // Only the thread id is supplied; the TopThread bean carries the server's answer.
        mRequestService.topThreadRequest(RequestUrls.getInstance().topThreadUrl(), RequestParams.getInstance().topThreadParamsMap(threadId)).enqueue(callback);
    }
    
    public void feedbackRequest(Callback<BasicResult> callback, String content, String contact, int type) {
        // type sorts the feedback. Its allowed values are listed by the server through
        // feedbackTypeRequest below.
        mRequestService.feedbackRequest(RequestUrls.getInstance().feedbackUrl(), RequestParams.getInstance().feedbackParamsMap(content, contact, type)).enqueue(callback);
    }
    
    public void feedbackTypeRequest(Callback<FeedTypeBean> callback) {
        mRequestService.feedbackTypeRequest(RequestUrls.getInstance().feedbackType(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void getWeatherRateRequest(Callback<WeatherRateBean> callback, String city, int cid) {
        // Both the city name and the numeric city id go to weatherParamsMap, so the request
        // carries both.
        mRequestService.getWeatherRateRequest(RequestUrls.getInstance().getWeatherRateUrl(), RequestParams.getInstance().weatherParamsMap(city, cid)).enqueue(callback);
    }
    
    public void forumConfigRequest(Callback<CategoryConfig> callback, String version) {
        // The version string is forwarded so the server can compare it with its own category
        // configuration.
        mRequestService.forumConfigRequest(RequestUrls.getInstance().forumConfigUrl(), RequestParams.getInstance().forumConfigParamsMap(version)).enqueue(callback);
    }
    
    /**
     * Overload without page. The other overload adds page to the map and uses the same URL.
     */
    public void otherUserThreadListRequest(Callback<CategoryList> callback, int uid, int type, int amount, long pageStart) {
        mRequestService.otherUserThreadListRequest(RequestUrls.getInstance().otherThreadUserListUrl(),
                RequestParams.getInstance().otherUserThreadListParamsMap(uid, type, amount, pageStart)).enqueue(callback);
    }
    
    public void otherUserThreadListRequest(Callback<CategoryList> callback, int uid, int type, int amount, long pageStart, int page) {
        mRequestService.otherUserThreadListRequest(RequestUrls.getInstance().otherThreadUserListUrl(),
                RequestParams.getInstance().otherUserThreadListParamsMap(uid, type, amount, pageStart, page)).enqueue(callback);
    }
    
    public void otherUserColumnArticlesListRequest(Callback<ColumnArticlesListBean> callback, int uid, int page, int page_size, int cid) {
        // Uses the other-user list address shared with the thread-list methods. Only the map from
        // otherUserColumnListParamsMap and the ColumnArticlesListBean response set this request
        // apart.
        mRequestService.otherUserColumnArticlesListRequest(RequestUrls.getInstance().otherThreadUserListUrl(),
                RequestParams.getInstance().otherUserColumnListParamsMap(uid, page, page_size, cid)).enqueue(callback);
    }
    
    public void otherUserColumnListRequest(Callback<UserColumnListBean> callback, int uid, int page, int page_size, int is_follow) {
        // Both column methods call otherUserColumnListParamsMap with four ints. This one passes
        // is_follow in the position where the articles method passes cid.
        mRequestService.otherUserColumnListRequest(RequestUrls.getInstance().otherThreadUserListUrl(),
                RequestParams.getInstance().otherUserColumnListParamsMap(uid, page, page_size, is_follow)).enqueue(callback);
    }
    
    public void otherUserTopicThreadListRequest(Callback<ThreadList> callback, int uid, int type, int amount, long pageStart) {
        // Same address and map builder as otherUserThreadListRequest. Only the ThreadList response
        // type differs, so the same fields decode into a different bean.
        mRequestService.otherUserTopicThreadListRequest(RequestUrls.getInstance().otherThreadUserListUrl(),
                RequestParams.getInstance().otherUserThreadListParamsMap(uid, type, amount, pageStart)).enqueue(callback);
    }
    
    /**
     * Overload that adds page to the thread-list parameters. The URL is the same as the overload
     * without it.
     */
    public void otherUserTopicThreadListRequest(Callback<ThreadList> callback, int uid, int type, int amount, long pageStart, int page) {
        mRequestService.otherUserTopicThreadListRequest(RequestUrls.getInstance().otherThreadUserListUrl(),
                RequestParams.getInstance().otherUserThreadListParamsMap(uid, type, amount, pageStart, page)).enqueue(callback);
    }
    
    public void updateStateRequest(Callback<UpdateState> callback, String location, String geolocation, int uid) {
        // Sends the location text, the geolocation string and the uid together in one map.
        mRequestService.updateStateRequest(RequestUrls.getInstance().updateStateUrl(), RequestParams.getInstance().updateStateParamsMap(location, geolocation, uid)).enqueue(
                callback);
    }
    
    public void newsBaoliaoRequest(Callback<BasicResult> callback, String contact, String phone, String qq, String weixin, String email, String content) {
        // All six contact and content strings go to newsBaoliaoParamsMap as given. Nothing here
        // checks that any of them is filled in.
        mRequestService.newsBaoliaoRequest(RequestUrls.getInstance().newsBaoliaoUrl(), RequestParams.getInstance().newsBaoliaoParamsMap(contact, phone, qq, weixin, email, content))
                .enqueue(callback);
    }
    
    public void newsHotNewsRequest(Callback<HotNewsResult> callback) {
        // Sends only the shared fields and decodes a HotNewsResult.
        mRequestService.newsHotNewsRequest(RequestUrls.getInstance().newsHotNewsUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void newsTopNewsRequest(Callback<HotNewsResult> callback) {
        // Reuses the hot-news service method and its HotNewsResult type. Only the address differs,
        // so both lists are parsed the same way.
        mRequestService.newsHotNewsRequest(RequestUrls.getInstance().newsTopNewsUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void newsTabListRequest(Callback<NewNewsCategoryResult> callback) {
        // Gets the channel tabs. chooseChannel further down decodes the same NewNewsCategoryResult
        // type after a change.
        mRequestService.newsTabListRequest(RequestUrls.getInstance().newsTabListUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void newsRemoveFavoriteRequest(Callback<BasicResult> callback, int newsId) {
        // Adding and removing a news favourite share favoriteRequest and newsFavoriteParamsMap, so
        // the address alone picks the action.
        mRequestService.favoriteRequest(RequestUrls.getInstance().newsRemoveFavoriteUrl(), RequestParams.getInstance().newsFavoriteParamsMap(newsId)).enqueue(callback);
    }
    
    public void newsAddFavoriteRequest(Callback<BasicResult> callback, int newsId) {
        mRequestService.favoriteRequest(RequestUrls.getInstance().newsAddFavoriteUrl(), RequestParams.getInstance().newsFavoriteParamsMap(newsId)).enqueue(callback);
    }
    
    public void threadRemoveFavoriteRequest(Callback<BasicResult> callback, String threadId) {
        // Thread favourites use the same service method as news favourites. They take a String
        // thread id where news uses an int id.
        mRequestService.favoriteRequest(RequestUrls.getInstance().threadRemoveFavoriteUrl(), RequestParams.getInstance().threadFavoriteParamsMap(threadId)).enqueue(callback);
    }
    
    public void threadAddFavoriteRequest(Callback<BasicResult> callback, String threadId) {
        mRequestService.favoriteRequest(RequestUrls.getInstance().threadAddFavoriteUrl(), RequestParams.getInstance().threadFavoriteParamsMap(threadId)).enqueue(callback);
    }

    public void topicRemoveFavoriteRequest(Callback<BasicResult> callback, String topicId) {
        // Topic favourites use the thread favourite addresses, with the map built by
        // topicFavoriteParamsMap.
        mRequestService.favoriteRequest(RequestUrls.getInstance().threadRemoveFavoriteUrl(), RequestParams.getInstance().topicFavoriteParamsMap(topicId)).enqueue(callback);
    }

    public void topicAddFavoriteRequest(Callback<BasicResult> callback, String topicId) {
        mRequestService.favoriteRequest(RequestUrls.getInstance().threadAddFavoriteUrl(), RequestParams.getInstance().topicFavoriteParamsMap(topicId)).enqueue(callback);
    }

    public void topicPublishRequest(Callback<PublishResultBean> callback, Map<String, String> params) {
        // Sends the caller's map unchanged to the topic posting address, with no fields added from
        // RequestParams.
        mRequestService.topicPublishRequest(RequestUrls.getInstance().postTopicUrl(), params).enqueue(callback);
    }

    public void topicTagPublishRequest(Callback<PublishResultBean> callback, Map<String, String> params, String[] tag_id) {
        // A null or empty tag array falls back to the plain publish call, so the tagged service
        // method is only used when at least one tag is given.
        if (tag_id == null || tag_id.length == 0) {
            topicPublishRequest(callback, params);
        } else {
            // The tag ids go to the service method as an array beside the form map. How they are
            // encoded in the request is set by that method's declaration.
            mRequestService.topicTagPublishRequest(RequestUrls.getInstance().postTopicUrl(), params, tag_id).enqueue(callback);
        }
    }

    public void topicReplyRequest(Callback<PublishResultBean> callback, String cid, int uppid, int upid, String message, int start, String location, int fromuid) {
        // Topic, thread, news and profile replies all use replyRequest and decode
        // PublishResultBean. Each uses its own address and map builder, and the topic one keys on
        // a String cid.
        mRequestService.replyRequest(RequestUrls.getInstance().topicReplyUrl(), RequestParams.getInstance().topicReplyParamsMap(cid, uppid, upid, message, start, location, fromuid))
                .enqueue(callback);
    }
    
    public void threadReplyRequest(Callback<PublishResultBean> callback, String tid, int uppid, int upid, String message, int start, String location, int fromuid) {
        // Same as topicReplyRequest except for the thread address and threadReplyParamsMap keyed
        // on the String tid.
        mRequestService.replyRequest(RequestUrls.getInstance().threadReplyUrl(), RequestParams.getInstance().threadReplyParamsMap(tid, uppid, upid, message, start, location, fromuid)).enqueue(
                callback);
    }
    
    public void newsReplyRequest(Callback<PublishResultBean> callback, int aid, String content, int uppid, int upid, String message, int start, String location, int fromuid,
            int uid) {
        // Overload without picRequestId. It passes null for picRequestId, so the shorter form is a
        // reply with no picRequestId.
        newsReplyRequest(callback, aid, content, uppid, upid, message, start, location, fromuid, uid, null);
    }
    
    public void newsReplyRequest(Callback<PublishResultBean> callback, int aid, String content, int uppid, int upid, String message, int start, String location, int fromuid,
            int uid, String picRequestId) {
        // Both overloads end here. All eleven values go to newsReplyParamsMap in the order given,
        // and content and message are separate String arguments that are both forwarded.
        mRequestService.replyRequest(RequestUrls.getInstance().newsReplyUrl(),
                RequestParams.getInstance().newsReplyParamsMap(aid, content, uppid, upid, message, start, location, fromuid, uid, picRequestId)).enqueue(callback);
    }
    
    public void profileMessageReplyRequest(Callback<PublishResultBean> callback, int toUid, int uid, int uppid, int upid, String message, int start) {
        // Replies on a profile message board, identified by the target user's id and the caller's
        // uid, with no location or fromuid.
        mRequestService.replyRequest(RequestUrls.getInstance().profileMessageReplyUrl(),
                RequestParams.getInstance().profileMessageReplyParamsMap(toUid, uid, uppid, upid, message, start)).enqueue(callback);
    }
    
    public void topicContentRequest(Callback<TopicContent> callback, String topicId) {
        // Loads one topic by its String id.
        mRequestService.topicContentRequest(RequestUrls.getInstance().topicContentUrl(), RequestParams.getInstance().topicContentParamsMap(topicId)).enqueue(callback);
    }
    
    public void topicCommentListRequest(Callback<CategoryCommentList> callback, int amount, String cid, String type, int start, int uid, int index) {
        // type is a String here while start, uid and index are ints. All six go to
        // topicCommentListParamsMap unchanged.
        mRequestService.topicCommentListRequest(RequestUrls.getInstance().topicCommentListUrl(),
                RequestParams.getInstance().topicCommentListParamsMap(amount, cid, type, start, uid, index)).enqueue(callback);
    }
    
    public void commentLikeRequest(Callback<LikeBean> callback, int comment_id) {
        // Comment likes and news likes share likeRequest and the LikeBean response. Each uses its
        // own address and map builder.
        mRequestService.likeRequest(RequestUrls.getInstance().commentLikeUrl(), RequestParams.getInstance().commentLikeParamsMap(comment_id)).enqueue(callback);
    }
    
    public void newsLikeRequest(Callback<LikeBean> callback, int news_id) {
        mRequestService.likeRequest(RequestUrls.getInstance().newsLikeUrl(), RequestParams.getInstance().newsLikeParamsMap(news_id)).enqueue(callback);
    }
    
    public void topicListRequest(Callback<TopicList> callback, int amount, int topic_id, int fid, int typeid, long page, long start) {
        // page and start are longs, which lets a start value hold figures beyond the int range,
        // and both go to topicListParamsMap unchanged.
        mRequestService.topicListRequest(RequestUrls.getInstance().topicListUrl(),
                RequestParams.getInstance().topicListParamsMap(amount, topic_id, fid, typeid, page, start)).enqueue(callback);
    }
    
    /**
     * 短信认证
     */
    public void checkMsgRequest(Callback<CheckMsg> callback, String mobile, String verify_code) {
        // Sends the mobile number and the verification code. The CheckMsg result is what
        // findBySMSRequest relies on through its token argument.
        mRequestService.checkMsgRequest(RequestUrls.getInstance().checkMsgUrl(), RequestParams.getInstance().checkMsgParamsMap(mobile, verify_code)).enqueue(callback);
    }
    
    /**
     * 重新设置密码
     */
    public void findBySMSRequest(Callback<BasicResult> callback, String token, String newpwd) {
        // Sends the token and the new password through findBySMSParamsMap. changePasswordRequest
        // below uses a separate address and map.
        mRequestService.findBySMSRequest(RequestUrls.getInstance().findBySMSUrl(), RequestParams.getInstance().findBySMSParamsMap(token, newpwd)).enqueue(callback);
    }
    
    /**
     * 绑定手机
     */
    public void bindMobileRequest(Callback<SOSLightModel> callback, String mobile, String smsCode, String code_number, String isoCode) {
        // Binding a phone decodes an SOSLightModel rather than BasicResult. The country code
        // number and ISO code go beside the mobile number and SMS code.
        mRequestService.bindMobileRequest(RequestUrls.getInstance().bindMobileUrl(), RequestParams.getInstance().bindMobileParamsMap(mobile, smsCode, code_number, isoCode)).enqueue(callback);
    }
    
    /**
     * 短信请求
     */
    public void sendMsgMobileRequest(Callback<BasicResult> callback, String mobile, String code_number) {
        // Requests a verification SMS for the number with the given country code number.
        mRequestService.sendMsgMobileRequest(RequestUrls.getInstance().sendMsgMobileUrl(), RequestParams.getInstance().sendMsgMobileParamsMap(mobile, code_number)).enqueue(callback);
    }
    
    public void loginRequest(Callback<Login> callback, String userName, String password, String msgCode, String snsFrom, String thirdID, String thirdName, String thirdIconUrl) {
        // Shorter login form without country code fields. It shares the address and service method
        // with the longer overload.
        mRequestService.loginRequest(RequestUrls.getInstance().loginUrl(),
                RequestParams.getInstance().loginParamsMap(userName, password, msgCode, snsFrom, thirdID, thirdName, thirdIconUrl)).enqueue(callback);
    }
    
    /**
     * 登录
     */
    public void loginRequest(Callback<Login> callback, String userName, String password, String msgCode, String snsFrom, String thirdID, String thirdName, String thirdIconUrl, String code_number,
            String isoCode) {
        // Same endpoint as the shorter overload. code_number and isoCode are added to the map by
        // RequestParams.
        mRequestService
                .loginRequest(RequestUrls.getInstance().loginUrl(),
                        RequestParams.getInstance().loginParamsMap(userName, password, msgCode, snsFrom, thirdID, thirdName, thirdIconUrl, code_number, isoCode)).enqueue(callback);
    }
    
    /**
     * 登录
     */
    public void loginChineseRequest(Callback<Login> callback, String userName, String realname, String tel, String wechat, String address, String email) {
        // Uses a separate login URL and a parameter map of its own. It still decodes a Login
        // response.
        mRequestService.loginRequest(RequestUrls.getInstance().loginChineseUrl(),
                RequestParams.getInstance().loginChineseParamsMap(userName, realname, tel, wechat, address, email)).enqueue(callback);
    }
    
    /**
     * 修改密码
     */
    public void changePasswordRequest(Callback<BasicResult> callback, String newpwd, String oldpwd) {
        // Delegates with token set to null. How a null token is handled is decided by
        // changePasswordParamsMap.
        changePasswordRequest(callback, newpwd, null, oldpwd);
    }
    
    public void changePasswordRequest(Callback<BasicResult> callback, String newpwd, String token, String oldpwd) {
        // Argument order is newpwd, token, oldpwd, and it is kept when passed on, so callers must
        // not swap the two password strings.
        mRequestService.changePasswordRequest(RequestUrls.getInstance().changePasswordUrl(), RequestParams.getInstance().changePasswordParamsMap(newpwd, token, oldpwd))
                .enqueue(callback);
    }

    /**
     * 用户改名接口
     */
    public void renameRequest(Callback<RenameBean> callback, String name) {
        // Renaming decodes a RenameBean. setUserInfoRequest uses the same bean type.
        mRequestService.renameRequest(RequestUrls.getInstance().renameUrl(), RequestParams.getInstance().renameParamsMap(name)).enqueue(callback);
    }
    
    /**
     * 用户更改性别接口
     */
    public void changeGenderRequest(Callback<BasicResult> callback, int gender) {
        // gender is sent as an int here but as a String in setUserInfoRequest.
        mRequestService.changeGenderRequest(RequestUrls.getInstance().changeGenderUrl(), RequestParams.getInstance().changeGenderParamsMap(gender)).enqueue(callback);
    }
    
    /**
     * 更换头像
     */
    public void changeFaceRequest(Callback<ResultBean> callback, ProgressListener progressListener, String fileName, byte[] imgData) {
        // 创建多端请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM sets the multipart/form-data type. Without it the builder would use its default,
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        // 添加文本参数
        Map<String, String> params = RequestParams.getInstance().commonParamMap();
        // The common fields are added first, so they come before the picture in the request body.
        addParam(builder, params);
        // 添加图片参数
        addImageParam(progressListener, builder, fileName, imgData);
        MultipartBody body = builder.build();
        // Uses the same upload service method and ResultBean as uploadPicRequest; only the
        // change-face address differs.
        mRequestService.uploadPicRequest(RequestUrls.getInstance().changeFaceUrl(), body).enqueue(callback);
    }
    
    public void getUserInfoRequest(Callback<UserDetail> callback, int uid) {
        // Looks a user up by numeric uid. The overload below uses the same address with a user
        // name instead.
        mRequestService.getUserInfoRequest(RequestUrls.getInstance().getUserInfoUrl(), RequestParams.getInstance().getUserInfoParamsMap(uid)).enqueue(callback);
    }
    
    /**
     * 通过用户名获取用户信息
     */
    public void getUserInfoRequest(Callback<UserDetail> callback, String uname) {
        // Chosen over the uid form by the String argument type. getUserInfoParamsMap builds a
        // different map for a name.
        mRequestService.getUserInfoRequest(RequestUrls.getInstance().getUserInfoUrl(), RequestParams.getInstance().getUserInfoParamsMap(uname)).enqueue(callback);
    }
    
    /**
     * 获取我的收藏板块
     */
    public void getMyCollectCategoryListRequest(Callback<MyCollectCategoryList> callback, int amount, int typeid, int start) {
        // Collected categories and collected news use the same address and the same map builder.
        // They differ only in the response class the JSON is decoded into.
        mRequestService.getMyCollectCategoryListRequest(RequestUrls.getInstance().getMyCollectCategoryListUrl(),
                RequestParams.getInstance().getMyCollectCategoryListParamsMap(amount, typeid, start)).enqueue(callback);
    }
    
    /**
     * 获取我的新闻收藏
     */
    public void getMyCollectNewsListRequest(Callback<MyCollectNewsList> callback, int amount, int typeid, int start) {
        // Sends exactly the same fields as getMyCollectCategoryListRequest for the same arguments,
        // so typeid is what the two calls can differ by.
        mRequestService.getMyCollectNewsListRequest(RequestUrls.getInstance().getMyCollectCategoryListUrl(),
                RequestParams.getInstance().getMyCollectCategoryListParamsMap(amount, typeid, start)).enqueue(callback);
    }
    
    /**
     * 获取新闻评论
     */
    public void getMyCommentNewsListRequest(Callback<MyCommentNewsList> callback, int amount, int type, int start) {
        // Lists the caller's news comments with amount, type and start paging values.
        mRequestService.getMyCommentNewsListRequest(RequestUrls.getInstance().getMyCommentNewsListUrl(),
                RequestParams.getInstance().getMyCommentNewsListParamsMap(amount, type, start)).enqueue(callback);
    }
    
    /**
     * 获取我的新闻通知
     */
    public void getMyMessageNewsListRequest(Callback<MyMessageNewsList> callback, int amount, int type, int start) {
        // News notices and category notices share one address and getMyMessageListParamsMap. They
        // differ only in the bean the response decodes into.
        mRequestService.getMyMessageNewsListRequest(RequestUrls.getInstance().getMyMessageListUrl(),
                RequestParams.getInstance().getMyMessageListParamsMap(amount, type, start)).enqueue(callback);
    }
    
    /**
     * 获取呼叫我的消息
     */
    public void getMyMessageCallListRequest(Callback<MyMessageNewsList> callback, int amount, int start) {
        // Reuses the news-message service method and response type with a different URL and with
        // no type.
        mRequestService.getMyMessageNewsListRequest(RequestUrls.getInstance().myMessageCall(),
                RequestParams.getInstance().getMyMessageCallListParamsMap(amount, start)).enqueue(callback);
    }
    
    /**
     * 获取我的板块通知
     */
    public void getMyMessageCategoryListRequest(Callback<MyMessageCategoryList> callback, int amount, int type, int start) {
        // Same request as getMyMessageNewsListRequest for the same arguments, decoded into a
        // MyMessageCategoryList.
        mRequestService.getMyMessageCategoryListRequest(RequestUrls.getInstance().getMyMessageListUrl(),
                RequestParams.getInstance().getMyMessageListParamsMap(amount, type, start)).enqueue(callback);
    }
    
    /**
     * 获取系统消息
     */
    public void getSystemMessageListRequest(Callback<SystemMessageList> callback, int amount, String authcode, int start) {
        // The authcode is supplied by the caller here, while the point-mark methods below read it
        // from the logged-in user.
        mRequestService.getSystemMessageListRequest(RequestUrls.getInstance().getSystemMessageListUrl(),
                RequestParams.getInstance().getSystemMessageListParamsMap(amount, authcode, start)).enqueue(callback);
    }
    
    /**
     * 获取站内信聊天列表
     */
    public void getZhanneixinChatsListRequest(Callback<ZhanNeiXinChatsList> callback, int toUid, int amount, int start) {
        // Loads the message history with one other user, identified by toUid and paged by amount
        // and start.
        mRequestService.getZhanneixinChatsListRequest(RequestUrls.getInstance().getZhanneixinChatsListUrl(),
                RequestParams.getInstance().getZhanneixinChatsListParamsMap(toUid, amount, start)).enqueue(callback);
    }
    
    /**
     * 搜索用户
     */
    public void serchUserRequest(Callback<UserByNameBean> callback, String q, int page, int limit) {
        // Searches users by query text, page and limit.
        mRequestService.serchUserRequest(RequestUrls.getInstance().serchUserUrl(), RequestParams.getInstance().serchUserParamsMap(q, page, limit)).enqueue(callback);
    }
    
    /**
     * 搜索好友
     */
    public void getFriendsRequest(Callback<FriendListBean> callback, String key, int page) {
        // Uses the user search address with getFriendListMap and a FriendListBean response, taking
        // a key and page but no limit.
        mRequestService.getFriendsRequest(RequestUrls.getInstance().serchUserUrl(), RequestParams.getInstance().getFriendListMap(key, page)).enqueue(callback);
    }
    
    /**
     * 获取站内信列表
     */
    public void getZhanneixinListRequest(Callback<ZhanNeiXinList> callback, int amount, int start) {
        // Lists the caller's conversations, paged by amount and start.
        mRequestService.getZhanneixinListRequest(RequestUrls.getInstance().getZhanneixinListUrl(), RequestParams.getInstance().getZhanneixinListParamsMap(amount, start)).enqueue(callback);
    }
    
    /**
     * 获取回复列表
     */
    public void getThreadReplyRequest(Callback<CategoryCommentList> callback, String tid, int amount, int start, int uid) {
        // Loads replies of one thread. uid is sent beside the paging values.
        mRequestService.getThreadReplyRequest(RequestUrls.getInstance().getThreadReplyUrl(), RequestParams.getInstance().getThreadReplyParamsMap(tid, amount, start, uid))
                .enqueue(callback);
    }
    
    /**
     * 修改帖子
     */
    public void modifyThreadRequest(Callback<SendmModel> callback, Map<String, String> params) {
        // Sends the caller's edited map as it is. The fields usually come from the form filled
        // with getThreadModifyRequest.
        mRequestService.modifyThreadRequest(RequestUrls.getInstance().modifyThreadUrl(), params).enqueue(callback);
    }
    
    /**
     * 获取修改页内容
     */
    public void getThreadModifyRequest(Callback<ModifyThreadInfo> callback, String thread_id) {
        // Loads the current content of a thread so it can be edited before modifyThreadRequest.
        mRequestService.getThreadModifyRequest(RequestUrls.getInstance().getThreadModifyUrl(), RequestParams.getInstance().getThreadModifyParamsMap(thread_id)).enqueue(callback);
    }
    
    /**
     * 发表帖子
     */
    public void postThreadRequest(Callback<SendmModel> callback, Map<String, String> params) {
        // Passes the caller's map through unchanged and decodes SendmModel, the same type as
        // modifyThreadRequest.
        mRequestService.postThreadRequest(RequestUrls.getInstance().postThreadUrl(), params).enqueue(callback);
    }
    
    /**
     * 回复图片后台添加处理
     */
    public void uploadPicRequest(Callback<ResultBean> callback, ProgressListener progressListener, String fileName, byte[] imgData) {
        // 创建多端请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Same multipart steps as changeFaceRequest: form type, common text fields, then the
        // optional picture part.
        builder.setType(MultipartBody.FORM);
        // 添加文本参数
        Map<String, String> params = RequestParams.getInstance().commonParamMap();
        addParam(builder, params);
        // 添加图片参数
        addImageParam(progressListener, builder, fileName, imgData);
        MultipartBody body = builder.build();
        // Uploads to the general picture address. The result comes back as a ResultBean.
        mRequestService.uploadPicRequest(RequestUrls.getInstance().uploadPicUrl(), body).enqueue(callback);
    }
    
    /**
     * 传记上传图片
     */
    public void biographyUploadPicRequest(Callback<BiographyUploadImageBean> callback, ProgressListener progressListener, String fileName, byte[] imgData) {
        // 创建多端请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // 添加文本参数
        Map<String, String> params = RequestParams.getInstance().getBiographyUploadPicParamsMap();
        addParam(builder, params);
        // 添加图片参数
        addImageParam(progressListener, builder, fileName, imgData);
        MultipartBody body = builder.build();
        // Has its own service method and response type, BiographyUploadImageBean.
        mRequestService.biographyUploadPicRequest(RequestUrls.getInstance().biographyUploadImg(), body).enqueue(callback);
    }
    
    /**
     * 新闻资讯评论上传图片
     */
    public void newsCommentUploadPic(Callback<NewsUploadPicBean> callback, ProgressListener progressListener, String fileName, byte[] imgData) {
        // 创建多端请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // 添加文本参数
        Map<String, String> params = RequestParams.getInstance().commonParamMap();
        // Uses the shared text fields like uploadPicRequest, but a separate address and a
        // NewsUploadPicBean response.
        addParam(builder, params);
        // 添加图片参数
        addImageParam(progressListener, builder, fileName, imgData);
        MultipartBody body = builder.build();
        mRequestService.newsUploadPicRequest(RequestUrls.getInstance().newsCommentUploadImage(), body).enqueue(callback);
    }
    
    /**
     * 回复图片后台添加处理2，附带图片序号
     */
    public void uploadPicRequest2(Callback<ResultBean> callback, ProgressListener progressListener, String fileName, byte[] imgData, int index) {
        // 创建多端请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Map<String, String> params = new HashMap<String, String>();
        params = RequestParams.getInstance().commonParamMap();
        // index is turned into text by string concatenation, so 3 becomes "3", and is added to the
        // map returned by commonParamMap before it becomes a form field.
        params.put("index", index + "");
        // 添加文本参数
        addParam(builder, params);
        // 添加图片参数
        addImageParam(progressListener, builder, fileName, imgData);
        MultipartBody body = builder.build();
        mRequestService.uploadPicRequest(RequestUrls.getInstance().uploadPicUrl(), body).enqueue(callback);
    }
    
    public void uploadPicRequest2(Callback<ResultBean> callback, ProgressListener progressListener, String fileName, byte[] imgData, int index, int image_type, int is_thumb) {
        // 创建多端请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Map<String, String> params = new HashMap<String, String>();
        params = RequestParams.getInstance().commonParamMap();
        // All three ints become decimal strings. For example, index 2, image_type 1 and is_thumb 0
        // are sent as "2", "1" and "0".
        params.put("index", index + "");
        params.put("image_type", image_type + "");
        params.put("is_thumb", is_thumb + "");
        // 添加文本参数
        addParam(builder, params);
        // 添加图片参数
        addImageParam(progressListener, builder, fileName, imgData);
        MultipartBody body = builder.build();
        // Same address and service method as the shorter overload. Only the extra image_type and
        // is_thumb fields differ.
        mRequestService.uploadPicRequest(RequestUrls.getInstance().uploadPicUrl(), body).enqueue(callback);
    }
    
    /**
     * Returns the Call it has already enqueued. Calling cancel on it stops the upload, and
     * Retrofit then reports a failure to the callback.
     */
    public Call<UploadVideoBean> uploadVideoRequest(Callback<UploadVideoBean> callback, ProgressListener progressListener, File videoFile, String pic_id) {
        // 创建多端请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Map<String, String> params = new HashMap<String, String>();
        params = RequestParams.getInstance().commonParamMap();
        // TextUtils.isEmpty is true for null as well as "", so pic_id is only sent when it holds
        // at least one character.
        if (!TextUtils.isEmpty(pic_id)) {
            params.put("pic_id", pic_id);
        }
        // 添加文本参数
        addParam(builder, params);
        // When the file does not exist no video part is added, but the request is still built and
        // sent with only the text fields.
        if (videoFile.exists()) {
            // The media type is fixed as video/mp4 whatever the file actually contains.
            RequestBody body = RequestBody.create(MediaType.parse("video/mp4"), videoFile);
            // The part is named video and its filename is the whole path from getPath, not just
            // the last segment. Wrapping it in RequestBodyProgress hands the listener to the
            // upload.
            builder.addFormDataPart("video", videoFile.getPath(), new RequestBodyProgress(body, progressListener));
        }
        MultipartBody body = builder.build();
        
        // Kept in a local variable so the same Call can be both enqueued and returned.
        Call<UploadVideoBean> call = mRequestService.uploadVideoRequest(RequestUrls.getInstance().uploadVideoUrl(), body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Shared by all multipart uploads. It returns the builder it was given, but every caller here
     * ignores that return value.
     */
    private MultipartBody.Builder addParam(MultipartBody.Builder builder, Map<String, String> params) {
        // A null or empty map adds no parts, and the request then carries only whatever else is
        // added.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each map entry becomes one text part whose name is the key. The order follows
                // the map's own iteration order.
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        return builder;
    }
    
    /**
     * Adds at most one part, and only when both a file name and data are present. Otherwise the
     * request is sent without any picture.
     */
    private MultipartBody.Builder addImageParam(ProgressListener progressListener, MultipartBody.Builder builder, String fileName, byte[] imgData) {
        if (!TextUtils.isEmpty(fileName) && imgData != null) {
            // Every picture is labelled image/jpeg whatever its real format, and the bytes are
            // sent exactly as given.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), imgData);
            // The field name is pic for all picture uploads. The body is wrapped in
            // RequestBodyProgress so the listener can follow the bytes written.
            builder.addFormDataPart("pic", fileName, new RequestBodyProgress(body, progressListener));
        }
        return builder;
    }
    
    public void catContentRequest(Callback<ThreadModify> callback, String threadId) {
        // Loads a category thread by its String id and decodes a ThreadModify bean.
        mRequestService.catContentRequest(RequestUrls.getInstance().catContentUrl(), RequestParams.getInstance().catContentParamsMap(threadId)).enqueue(callback);
    }

    public void newsListRequest(Callback<NewsList> callback, int amount, int channelId, int startTopicId, int startAid, String searchId, int page, String cityFilter) {
        // Seven paging and filter values go to newsListParamsMap. The String searchId and
        // cityFilter are forwarded as given.
        mRequestService.newsListRequest(RequestUrls.getInstance().newsListUrl(),
                RequestParams.getInstance().newsListParamsMap(amount, channelId, startTopicId, startAid, searchId, page, cityFilter)).enqueue(callback);
    }

    public void newsContentRequest(Callback<NewsContent> callback, int aid) {
        // Defaults enterType to 0.
        newsContentRequest(callback, aid, 0);
    }

    public void newsContentRequest(Callback<NewsContent> callback, int aid, int enterType) {
        // Both content overloads end here, and the shorter one supplies enterType 0.
        mRequestService.newsContentRequest(RequestUrls.getInstance().newsContentUrl(), RequestParams.getInstance().newsContentParamsMap(aid, enterType)).enqueue(callback);
    }

    public void newsCommentsListRequest(Callback<CategoryCommentList> callback, int amount, int aid, String type, int rootid, int maxid) {
        // Passes -1 as page when no page is given. RequestParams decides whether -1 means the field
        // is left out.
        newsCommentsListRequest(callback, amount, aid, type, rootid, maxid, -1);
    }

    public void newsCommentsListRequest(Callback<CategoryCommentList> callback, int amount, int aid, String type, int rootid, int maxid, int page) {
        // Both comment-list overloads end here. page is -1 when the shorter form is used.
        mRequestService.newsCommentsListRequest(RequestUrls.getInstance().newsCommentsListUrl(),
                RequestParams.getInstance().newsCommentsListParamsMap(amount, aid, type, rootid, maxid, page)).enqueue(callback);
    }
    
    public void catListRequest(Callback<CategoryListEX> callback, Map<String, String> map) {
        // Sends the caller's map unchanged and decodes the richer CategoryListEX type.
        mRequestService.catListRequest(RequestUrls.getInstance().catListUrl(), map).enqueue(callback);
    }
    
    /**
     * 专栏主页添加专栏
     */
    public void topicFollowAddRequest(Callback<BasicResult> callback, int id, String name) {
        // Following and unfollowing share topicFollowRequest. Adding sends an id and a name, while
        // deleting sends only the id.
        mRequestService.topicFollowRequest(RequestUrls.getInstance().topicFollowAddUrl(), RequestParams.getInstance().topicFollowAddParamsMap(id, name)).enqueue(callback);
    }
    
    /**
     * 专栏主页删除专栏
     */
    public void topicFollowDelRequest(Callback<BasicResult> callback, int id) {
        mRequestService.topicFollowRequest(RequestUrls.getInstance().topicFollowDelUrl(), RequestParams.getInstance().topicFollowDelParamsMap(id)).enqueue(callback);
    }
    
    /**
     * 专栏主页专栏列表
     */
    public void topicFollowListRequest(Callback<TopicFollowList> callback) {
        // Lists followed columns using only the shared fields.
        mRequestService.topicFollowListRequest(RequestUrls.getInstance().topicFollowListUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void splashAdsRequest(Callback<SplashAds> callback, int dev_type, String cityFilter) {
        // dev_type and cityFilter decide which splash ads come back, and both are passed through
        // unchanged.
        mRequestService.splashAdsRequest(RequestUrls.getInstance().splashAdsUrl(), RequestParams.getInstance().splashAdsParamsMap(dev_type, cityFilter)).enqueue(callback);
    }

    public void newsSearchListRequest(Callback<NewsList> callback, String keywords, int amount, int page) {
        // Reuses the news list service method and NewsList type with the search address, so search
        // results are parsed like a normal news list.
        mRequestService.newsListRequest(RequestUrls.getInstance().newsSearchListUrl(), RequestParams.getInstance().newsSearchListParamsMap(keywords, amount, page)).enqueue(callback);
    }

    public void topicSearchListRequest(Callback<TopicList> callback, int uid, String keyword, int amount, int page) {
        // Reuses topicListRequest and the TopicList type with the search address and
        // topicSearchListParamsMap.
        mRequestService.topicListRequest(RequestUrls.getInstance().topicSearchListUrl(),
                RequestParams.getInstance().topicSearchListParamsMap(uid, keyword, amount, page)).enqueue(callback);
    }

    public void topicLatestListRequest(Callback<TopicList> callback, int uid, int amount, int page, int fid, long page_start) {
        // The name says latest, but the request uses the discover address and
        // topicTipListParamsMap with page_start as a long.
        mRequestService.topicListRequest(RequestUrls.getInstance().topicDiscoverListUrl(),
                RequestParams.getInstance().topicTipListParamsMap(uid, amount, page, fid, page_start)).enqueue(callback);
    }

    public void topicFriendsRequest(Callback<FriendActivityBean> callback, int uid, int amount, int page) {
        // Passes a fixed 0 as the fourth argument of topicLatestListParamsMap and decodes a
        // FriendActivityBean.
        mRequestService.topicFriendsRequest(RequestUrls.getInstance().topicFriendsUrl(), RequestParams.getInstance().topicLatestListParamsMap(uid, amount,page, 0)).enqueue(callback);
    }
    
    public void getPushServiceInfoRequest(Callback<PushServiceSetting> callback, int uid) {
        // Reads the push settings for the given uid. editPushServiceInfoRequest below writes them
        // back.
        mRequestService.getPushServiceInfoRequest(RequestUrls.getInstance().getPushServiceInfoUrl(), RequestParams.getInstance().getPushServiceInfoParamsMap(uid)).enqueue(callback);
    }
    
    public void editPushServiceInfoRequest(Callback<BasicResult> callback, int uid, int conunsel, int myinfo, int inmail) {
        // The three flags are sent as ints in the order conunsel, myinfo, inmail, after the uid.
        mRequestService.editPushServiceInfoRequest(RequestUrls.getInstance().editPushServiceInfoUrl(), RequestParams.getInstance().editPushServiceInfoParamsMap(uid, conunsel, myinfo, inmail)).enqueue(
                callback);
    }
    
    public void getUnReadMsgInfoRequest(Callback<UnreadMsgInfo> callback, int uid) {
        // Reads unread message counts for the given uid.
        mRequestService.getUnreadMsgInfoRequest(RequestUrls.getInstance().getUnreadMsgInfoUrl(), RequestParams.getInstance().getUnreadMsgInfoParamsMap(uid)).enqueue(callback);
    }
    
    public void cleanUnReadMsgRequest(Callback<BasicResult> callback, int type, int uid, int fromuid) {
        // Clears unread messages of one type. fromuid narrows the clearing to one sender.
        mRequestService.cleanUnreadMsgRequest(RequestUrls.getInstance().cleanUnreadMsgUrl(), RequestParams.getInstance().cleanUnreadMsgParamsMap(type, uid, fromuid)).enqueue(callback);
    }
    
    public void topicLikeRequest(Callback<TopicLike> callback, int uid, String id, String type) {
        // The liked item's id and type are both Strings, sent with the caller's uid.
        mRequestService.topicLikeRequest(RequestUrls.getInstance().topicLikeUrl(), RequestParams.getInstance().topicLikeParamsMap(uid, id, type)).enqueue(callback);
    }
    
    /**
     * 第一次登陆跳过设置用户名、性别
     */
    public void skipSetUserInfoRequest(Callback<BasicResult> callback, String number) {
        // Skips the first-login name and gender step; number is the only value sent.
        mRequestService.skipSetUserInfoRequest(RequestUrls.getInstance().skipSetUserInfoUrl(), RequestParams.getInstance().skipSetUserInfoParamsMap(number)).enqueue(callback);
    }
    
    public void setUserInfoRequest(Callback<RenameBean> callback, String nickname, String gender, String password) {
        // gender is a String here, unlike changeGenderRequest, and the result decodes into the
        // same RenameBean as renameRequest.
        mRequestService.setUserInfoRequest(RequestUrls.getInstance().setUserInfoUrl(), RequestParams.getInstance().setUserInfoParamsMap(nickname, gender, password)).enqueue(callback);
    }
    
    /**
     * 广告曝光
     */
    public void adsShowRequest(Callback<BasicResult> callback, String adId) {
        // Showing and clicking an ad share adsRequest and adsParamsMap, so the address alone tells
        // the two events apart.
        mRequestService.adsRequest(RequestUrls.getInstance().adsShowUrl(), RequestParams.getInstance().adsParamsMap(adId)).enqueue(callback);
    }
    
    /**
     * 广告点击
     */
    public void adsClickRequest(Callback<BasicResult> callback, String adId) {
        mRequestService.adsRequest(RequestUrls.getInstance().adsClickUrl(), RequestParams.getInstance().adsParamsMap(adId)).enqueue(callback);
    }
    
    /**
     * 修改用户信息
     */
    public void modifyInfoRequest(Callback<BasicResult> callback, String saveAs, String value) {
        // saveAs names the field being changed and value is its new content, so one method covers
        // several profile fields.
        mRequestService.modifyInfoRequest(RequestUrls.getInstance().modifyInfoUrl(), RequestParams.getInstance().modifyInfoParamsMap(saveAs, value)).enqueue(callback);
    }
    
    /**
     * 修改绑定手机
     */
    public void modifyBindPhoneRequest(Callback<BasicResult> callback, String mobile, String smsCode, String code_number, String isoCode) {
        // Reuses the modifyInfoRequest service method with the bind-phone address and a map
        // holding mobile, SMS code and both country codes.
        mRequestService.modifyInfoRequest(RequestUrls.getInstance().modifyBindPhoneUrl(), RequestParams.getInstance().modifyBindPhoneParamsMap(mobile, smsCode, code_number, isoCode))
                .enqueue(callback);
    }
    
    /**
     * 解绑手机
     */
    public void unBindPhoneRequest(Callback<SOSLightModel> callback, String smsCode) {
        // Unbinding needs only the SMS code and decodes an SOSLightModel like bindMobileRequest.
        mRequestService.unBindRequest(RequestUrls.getInstance().unBindPhoneUrl(), RequestParams.getInstance().unBindParamsMap(smsCode)).enqueue(callback);
    }
    
    /**
     * 添加黑名单
     */
    public void addBlackRequest(Callback<BasicResult> callback, int pal_uid) {
        // Adding and removing a blacklist entry each send the other user's pal_uid through their
        // own map builders.
        mRequestService.addMyBlackRequest(RequestUrls.getInstance().blackAddUrl(), RequestParams.getInstance().addMyBlackListParamsMap(pal_uid)).enqueue(callback);
    }
    
    /**
     * 获取黑名单
     */
    public void getBlackListRequest(Callback<MyBlackList> callback) {
        // Fetches the whole blacklist with no paging arguments.
        mRequestService.getMyBlackListRequest(RequestUrls.getInstance().blackQueryUrl(), RequestParams.getInstance().getMyBlackListParamsMap()).enqueue(callback);
    }
    
    /**
     * 移除黑名单
     */
    public void deleteBlackRequest(Callback<BasicResult> callback, int pal_uid) {
        mRequestService.deleteMyBlackRequest(RequestUrls.getInstance().blackDeleteUrl(), RequestParams.getInstance().deleteMyBlackListParamsMap(pal_uid)).enqueue(callback);
    }
    
    /**
     * 新闻资讯留言板
     */
    public void feedBackRequest(Callback<FeedbackBean> callback) {
        // Not the same as feedbackRequest above: this loads the news message board through
        // feedbackParamsMap2 and decodes a FeedbackBean.
        mRequestService.feedbaclRequest(RequestUrls.getInstance().getFeedbackUrl(), RequestParams.getInstance().feedbackParamsMap2()).enqueue(callback);
    }
    
    /**
     * 上传用户地点，地址，新闻
     */
    public void uploadMsg(Callback<BasicResult> callback, String message, String uid, String toUid) {
        // uid and toUid are Strings here, not ints as in most other methods.
        mRequestService.uploadMsg(RequestUrls.getInstance().uploadMsgUrl(), RequestParams.getInstance().uploadMsgMap(message, uid, toUid)).enqueue(callback);
    }
    
    /**
     * 根据经纬度获取地点
     */
    public void getLocation(Callback<GoogleMapLocationBean> callback, String latlng) {
        // Unlike most methods, no RequestUrls address is passed, so the endpoint comes from the
        // RequestService declaration. The latlng string is placed in the map as given.
        mRequestService.getLocation(RequestParams.getInstance().getLocationMap(latlng)).enqueue(callback);
    }
    
    /**
     * 根据经纬度获取地区
     */
    public void getSuburb(Callback<GoogleMapPlaceBean> callback, String latlng) {
        // Like getLocation, the address is fixed in the service declaration. The response decodes
        // into a GoogleMapPlaceBean.
        mRequestService.getSuburb(RequestParams.getInstance().getSuburbMap(latlng)).enqueue(callback);
    }
    
    /**
     * 获取删除原因
     */
    public void getDeleteReason(Callback<DeleteReason> callback) {
        // Loads the list of deletion reasons used when deleting content.
        mRequestService.getDeleteReason(RequestUrls.getInstance().deleteReasonUrl(), RequestParams.getInstance().getDeleteReasonMap()).enqueue(callback);
    }
    
    /**
     * 板块全局搜索
     */
    public void catSearchListRequest(Callback<CategorySearchList> callback, String key, String byCityName, int p, int limit) {
        // Searches categories by key and city name, with page p and limit. searchCategoryAll
        // reuses this address and map builder.
        mRequestService.categoryGlobalSearch(RequestUrls.getInstance().categoryGlobalSearchUrl(), RequestParams.getInstance().catGlobalSearchParamsMap(key, byCityName, p, limit)).enqueue(
                callback);
    }
    
    /**
     * 恢复删除帖子
     */
    public void recoveryPostingRequest(Callback<BasicResult> callback, String threadId, int type) {
        // Restores a deleted thread. It takes the same String id and int type as delThreadRequest.
        mRequestService.recoveryPosting(RequestUrls.getInstance().recoveryPostingUrl(), RequestParams.getInstance().recoveryPostingParamsMap(threadId, type)).enqueue(callback);
    }
    
    /**
     * 帖子五星标记
     */
    public void threadPointMarkRequest(Callback<BasicResult> callback, String threadId, String score, int authorid, int replier, int dateline) {
        // Reads the authcode from UserUtils.getLoginUser at call time, so the current login is
        // used each time this runs.
        mRequestService.threadPointRequest(RequestUrls.getInstance().threadSearchPoint(),
                RequestParams.getInstance().threadPointMark(threadId, score, authorid, replier, dateline, UserUtils.getLoginUser().getAuthcode())).enqueue(callback);
    }
    
    /**
     * 帖子点击标记
     */
    public void threadClickPointRequest(Callback<BasicResult> callback, String tid, int page, int clickid, int fid, int type) {
        // Like the star marking above, it adds the current user's authcode to the click details
        // before sending.
        mRequestService.threadClickPointRequest(RequestUrls.getInstance().threadClickPoint(),
                RequestParams.getInstance().threadClickMark(tid, page, clickid, fid, type, UserUtils.getLoginUser().getAuthcode())).enqueue(callback);
    }
    
    /**
     * 新闻点击标记
     */
    public void newsClickPointRequest(Callback<BasicResult> callback, String aid) {
        // Only the article id and the current authcode are sent.
        mRequestService.newsClickPointRequest(RequestUrls.getInstance().newsFivePoint(), RequestParams.getInstance().newsPointMark(aid, UserUtils.getLoginUser().getAuthcode())).enqueue(callback);
    }
    
    /**
     * 新闻详情--广告五星标记
     */
    public void newsDetailAdPointRequest(Callback<BasicResult> callback, String title, String mobile) {
        // Sends the ad title and mobile number with the current user's authcode.
        mRequestService.newsAdPointRequest(RequestUrls.getInstance().newsAdsPoint(), RequestParams.getInstance().newsAdsPointMark(title, mobile, UserUtils.getLoginUser().getAuthcode())).enqueue(
                callback);
    }
    
    /**
     * 获取主版板块列表
     */
    public void getForumList(Callback<CategoryListBean> callback) {
        // Loads the main category list used when publishing.
        mRequestService.getForumList(RequestUrls.getInstance().getForumListUrl(), RequestParams.getInstance().getForumListMap()).enqueue(callback);
    }
    
    public void sosKeyHelpState(Callback<KeySosModel> callback) {
        // The three SOS methods share sosMap and differ in address and response type.
        mRequestService.getSosState(RequestUrls.getInstance().getSosStateUrl(), RequestParams.getInstance().sosMap()).enqueue(callback);
    }
    
    public void goLogOut(Callback<SOSLightModel> callback) {
        // Uses the SOS parameter set but decodes an SOSLightModel. userLogout further down uses
        // another address and map.
        mRequestService.getLogOut(RequestUrls.getInstance().goLogOutUrl(), RequestParams.getInstance().sosMap()).enqueue(callback);
    }
    
    public void getSosInfo(Callback<SosInfoModel> callback) {
        mRequestService.getSosInfo(RequestUrls.getInstance().getSosInfoUrl(), RequestParams.getInstance().sosMap()).enqueue(callback);
    }
    
    public void editSonInfo(Callback<CountModel> callback, String username, String userCall, String userAddress, String sosName, String sosTel) {
        // Five SOS contact strings go to editSosInfoMap, and the response decodes into a
        // CountModel.
        mRequestService.getEditInfo(RequestUrls.getInstance().getEditInfoUrl(), RequestParams.getInstance().editSosInfoMap(username, userCall, userAddress, sosName, sosTel)).enqueue(callback);
    }
    
    public void sendSonInfo(Callback<BasicResult> callback, String username, String userCall, String userAddress, String sosname, String soscall, String address, String geoloction, String message) {
        // Sends the user's and the emergency contact's details together with address, geolocation
        // and message text.
        mRequestService.sendInfo(RequestUrls.getInstance().getSendInfoUrl(), RequestParams.getInstance().sendSosInfoMap(username, userCall, userAddress, sosname, soscall, address, geoloction, message))
                .enqueue(callback);
    }
    
    public void getAppShareInfo(Callback<AppShareBean> callback) {
        // Loads the sharing text and links for the app.
        mRequestService.getAppShareInfo(RequestUrls.getInstance().getAppShareInfoUrl(), RequestParams.getInstance().getAppShareInfoMap()).enqueue(callback);
    }
    
    /**
     * 上传个推id，和城市id
     */
    public void uploadGetuiAndCityInfo(Callback<BasicResult> callback, String clientId, int cityId) {
        // Sends the push client id with a numeric city id.
        mRequestService.uploadGetuiAndCityInfo(RequestUrls.getInstance().getGetuiAndCityUrl(), RequestParams.getInstance().getuiAndCityInfoMap(clientId, cityId)).enqueue(callback);
    }
    
    /**
     * 注销登录
     */
    public void userLogout(Callback<BasicResult> callback) {
        // Sends only the shared fields. goLogOut above uses the SOS map and a different response
        // type.
        mRequestService.userLogout(RequestUrls.getInstance().getUserLogoutUrl(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }
    
    public void uploadTrackingData(Callback<BasicResult> callback, TrackingBean bean) {
        // Both tracking overloads post to the same address. This one builds the map from a
        // TrackingBean.
        mRequestService.uploadTrackingData(RequestUrls.getInstance().getTrackingUrl(), RequestParams.getInstance().getTrackingMap(bean)).enqueue(callback);
    }
    
    public void uploadTrackingData(Callback<BasicResult> callback, String body) {
        // Same address as the bean overload. The map is built from a body string that is already
        // prepared.
        mRequestService.uploadTrackingData(RequestUrls.getInstance().getTrackingUrl(), RequestParams.getInstance().getTrackingMap(body)).enqueue(callback);
    }
    
    /**
     * 站内新闻开屏轮播图
     */
    public void getPopUpAds(Callback<PopAdsBean> callback, String cityFilter) {
        // cityFilter picks the pop-up ads for one city.
        mRequestService.getPopUpAds(RequestUrls.getInstance().getPopUpAdsUrl(), RequestParams.getInstance().getPopUpAdsMap(cityFilter)).enqueue(callback);
    }
    
    /**
     * 消息推送状态开关
     */
    public void pushStatusSwitchRequest(Callback<PushStatusBean> callback, int status) {
        // status switches message pushes on or off, and the new state comes back in
        // PushStatusBean.
        mRequestService.pushStatusSwitch(RequestUrls.getInstance().pushManagerUrl(), RequestParams.getInstance().pushStatusParamsMap(status)).enqueue(callback);
    }
    
    /**
     * 帖子内部广告点击
     */
    public void adClickRequest(Callback<BasicResult> callback, int aid) {
        // Records a click on an ad inside a thread, keyed by its int aid.
        mRequestService.adClick(RequestUrls.getInstance().adClickUrl(), RequestParams.getInstance().adClickParamsMap(aid)).enqueue(callback);
    }
    
    /**
     * 标签搜索
     */
    public Call<TagSearchBean> tagSearchRequest(Callback<TagSearchBean> callback, String keyword) {
        // Returning the enqueued Call lets the caller cancel a search that is still pending.
        Call<TagSearchBean> call = mRequestService.tagSearch(RequestUrls.getInstance().tagSearch(), RequestParams.getInstance().tagSearchParamsMap(keyword));
        call.enqueue(callback);
        return call;
    }
    
    /**
     * 标签列表
     */
    public Call<TopicTagListBean> tagListRequest(Callback<TopicTagListBean> callback, String tag_id, int page, long pageStart, int amount) {
        // page, pageStart and amount go to tagListParamsMap, with pageStart as a long.
        Call<TopicTagListBean> call = mRequestService.tagList(RequestUrls.getInstance().tagList(), RequestParams.getInstance().tagListParamsMap(tag_id, page, pageStart, amount));
        call.enqueue(callback);
        return call;
    }
    
    /**
     * 标签订阅、取消订阅
     */
    public Call<BasicResult> tagSubRequest(Callback<BasicResult> callback, String tag_id, String collectStatus) {
        // One method covers both subscribing and unsubscribing. collectStatus is the String that
        // decides which.
        Call<BasicResult> call = mRequestService.tagSub(RequestUrls.getInstance().tagSub(), RequestParams.getInstance().tagSubParamsMap(tag_id, collectStatus));
        call.enqueue(callback);
        return call;
    }
    
    /**
     * 我收藏的标签
     */
    public Call<MyCollectTagBean> myCollectTag(Callback<MyCollectTagBean> callback, int page, int amount, int uid) {
        // Returns the Call like the other tag methods, so a pending page load can be cancelled.
        Call<MyCollectTagBean> call = mRequestService.myCollectTag(RequestUrls.getInstance().myCollectTag(), RequestParams.getInstance().myCollectTagParamsMap(page, amount, uid));
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取授权委托类型
     */
    public void mandateTypeList(Callback<MandateTypeListBean> callback) {
        // Loads the available mandate types for the publish form.
        mRequestService.mandateTypeList(RequestUrls.getInstance().getMandateTypeList(), RequestParams.getInstance().mandateTypeListParamsMap()).enqueue(callback);
    }

    /**
     * 发布授权委托
     */
    public void mandatePublish(Callback<PostMandateBean> callback, Map<String, String> map) {
        // Sends the caller's map unchanged, with nothing added from RequestParams.
        mRequestService.mandatePublish(RequestUrls.getInstance().mandatePublish(), map).enqueue(callback);
    }

    /**
     * 授权委托广场
     */
    public void mandateList(Callback<MandateListBean> callback, Map<String,String> map) {
        // Lists mandates with the caller's own map, passed through unchanged.
        mRequestService.mandateList(RequestUrls.getInstance().mandateList(), map).enqueue(callback);
    }

    /**
     * 授权委托主题帖编辑页
     */
    public void mandateContent(Callback<MandateContentBean> callback,String tid ,String cityFilter) {
        // Loads one mandate thread by tid, filtered by city.
        mRequestService.mandateContent(RequestUrls.getInstance().mandateContent(), RequestParams.getInstance().mandateContentParamsMap(tid,cityFilter)).enqueue(callback);
    }

    /**
     * 授权委托编辑
     */
    public void mandateModify(Callback<ModifyMandateInfoBean> callback,String tid ) {
        // Builds its map with getThreadModifyParamsMap, the same builder used for normal thread
        // editing.
        mRequestService.mandateModify(RequestUrls.getInstance().mandateModify(), RequestParams.getInstance().getThreadModifyParamsMap(tid)).enqueue(callback);
    }

    /**
     * 分享落地页逻辑
     */
    public void shareDealLogic(Callback<ShareDealLogicBean> callback, String type,String bizId) {
        // The type and bizId strings pick the landing page logic returned in ShareDealLogicBean.
        mRequestService.shareDealLogic(RequestUrls.getInstance().shareDealLogic(), RequestParams.getInstance().shareDealLogicParamsMap(type,bizId)).enqueue(callback);
    }

    /**
     * 行为次数统计
     */
    public void recordBehaviorTimes(Callback<BasicResult> callback, String tid,String type) {
        // Counts one behaviour of the given type on thread tid.
        mRequestService.recordBehaviorTimes(RequestUrls.getInstance().recordBehaviorTimes(), RequestParams.getInstance().recordBehaviorTimes(tid,type)).enqueue(callback);
    }

    /**
     * 删除或增加频道
     */
    public void chooseChannel(Callback<NewNewsCategoryResult> callback,String data) {
        // data carries the chosen channels. The response uses the same type as newsTabListRequest.
        mRequestService.chooseChannelRequest(RequestUrls.getInstance().chooseChannel(), RequestParams.getInstance().chooseChannelMap(data)).enqueue(callback);
    }

    /**
     * 频道管理
     */
    public void getNewsFixedChannelList(Callback<NewsFixedChannelBean> callback) {
        // Loads the fixed channels shown on the channel management screen.
        mRequestService.getNewsFixedChannelList(RequestUrls.getInstance().getNewsFixedChannelList(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }

    /**
     * 短视频列表
     */
    synchronized public void shortVideoList(Callback<ShortVideoListBean> callback,String tid,int page,int amount) {
        // The lock only covers building and enqueuing. The network call runs after the method
        // returns, so requests can still finish in any order.
        mRequestService.shortVideoList(RequestUrls.getInstance().shortVideoList(), RequestParams.getInstance().shortVideoListParamsMap(tid,page,amount)).enqueue(callback);
    }

    public void shortVideoSignature(Callback<ShortVideoSignatureBean> callback) {
        // Asks for the upload signature used by short video uploads.
        mRequestService.shortVideoSiganture(RequestUrls.getInstance().shortVideoSignature(), RequestParams.getInstance().shortVideoSignatureParamsMap()).enqueue(callback);
    }

    /**
     * 用户短视频列表
     */
    public void userShortVideoList(Callback<ShortVideoListBean> callback,String uid,String tid) {
        // Uses the short-video list service method with the per-user URL. tid is sent as a String
        // here.
        mRequestService.shortVideoList(RequestUrls.getInstance().userShortVideoList(), RequestParams.getInstance().userShortVideoListParamsMap(uid,tid)).enqueue(callback);
    }

    /**
     * 音乐列表
     */
    public void shortVideoMusicList(Callback<ShortVideoMusicListBean> callback) {
        // Loads the list of background music for short videos.
        mRequestService.shortVideoMusicList(RequestUrls.getInstance().shortVIdeoMusicList(), RequestParams.getInstance().shortVideoMusciListParamsMap()).enqueue(callback);
    }

    /**
     * 新闻评论举报
     */
    public void newsCommentReport(Callback<ReportResultList> callback, String type) {
        // The one-argument form passes null for replyId and reportStatus.
        newsCommentReport(callback,type,null,null);
    }

    public void newsCommentReport(Callback<ReportResultList> callback, String type,String replyId,String reportStatus) {
        // Both report overloads end here. replyId and reportStatus are null when the short form is
        // used.
        mRequestService.newsCommentReport(RequestUrls.getInstance().newsCommentReport(), RequestParams.getInstance().newsCommentReport(type,replyId,reportStatus)).enqueue(callback);
    }

    public void getExpression(Callback<ExpressionBean> callback) {
        // Loads the set of expressions (emoji) for comment input.
        mRequestService.getExpression(RequestUrls.getInstance().getExpression(), RequestParams.getInstance().getExpressionParamsMap()).enqueue(callback);
    }

    public void doNotLoginForNow(Callback<DoNotLoginForNowBean> callback) {
        // Tells the server the user chose not to log in for now.
        mRequestService.doNotLoginForNow(RequestUrls.getInstance().doNotLoginForNow(), RequestParams.getInstance().doNotLoginForNowParamsMap()).enqueue(callback);
    }

    public void columnList(Callback<ColumnListBean> callback, String column_id, int page, int amount) {
        // column_id is a String here, while columnFocus takes it as an int.
        mRequestService.columnList(RequestUrls.getInstance().columnList(), RequestParams.getInstance().getColumnListParamsMap(column_id,page,amount)).enqueue(callback);
    }

    public void columnCidList(Callback<ColumnCidListBean> callback, int page, int amount) {
        // Lists columns by page and amount, with no uid.
        mRequestService.columnCidList(RequestUrls.getInstance().columnCidList(), RequestParams.getInstance().getColumnCidListParamsMap(page,amount)).enqueue(callback);
    }

    public void columnFocus(Callback<BasicResult> callback, int column_id, int focus_status) {
        // focus_status sets whether the column is followed after the call.
        mRequestService.columnFocus(RequestUrls.getInstance().columnFocus(), RequestParams.getInstance().getColumnFocusParamsMap(column_id,focus_status)).enqueue(callback);
    }

    public void focusColumnList(Callback<ColumnCidListBean> callback, int uid, int page, int amount) {
        // Same response type as columnCidList but filtered to the columns followed by uid.
        mRequestService.focusColumnList(RequestUrls.getInstance().focusColumnList(), RequestParams.getInstance().getFocusColumnListParamsMap(uid,page,amount)).enqueue(callback);
    }

    public void resumeShow(Callback<ResumeShowBean> callback, String id) {
        // Loads one resume by its String id.
        mRequestService.resumeShow(RequestUrls.getInstance().resumeShow(), RequestParams.getInstance().getResumeShowParamsMap(id)).enqueue(callback);
    }

    public void resumeDeal(Callback<ResumeDealBean> callback, HashMap<String,String> map) {
        // Unlike the other pass-through methods, the caller's map goes through
        // getResumeDealParamsMap before sending.
        mRequestService.resumeDeal(RequestUrls.getInstance().resumeDeal(), RequestParams.getInstance().getResumeDealParamsMap(map)).enqueue(callback);
    }

    public void biographyRecommend(Callback<BiographyRecommendBean> callback, String resume_id) {
        // Loads recommendations for one resume.
        mRequestService.biographyRecommend(RequestUrls.getInstance().biographyRecommend(), RequestParams.getInstance().getBiographyRecommendParamsMap(resume_id)).enqueue(callback);
    }

    public void resumeDelivery(Callback<ResumeDeliveryBean> callback, String tid) {
        // Sends the resume to the job thread tid.
        mRequestService.resumeDelivery(RequestUrls.getInstance().resumeDelivery(), RequestParams.getInstance().getResumeDeliveryParamsMap(tid)).enqueue(callback);
    }

    public void resumeCheckInfo(Callback<ResumeCheckInfoResultBean> callback, String tid) {
        // Checks the resume status for thread tid before delivery.
        mRequestService.resumeCheckInfo(RequestUrls.getInstance().resumeCheckInfo(), RequestParams.getInstance().getResumeCheckInfoParamsMap(tid)).enqueue(callback);
    }

    public void hotTag(Callback<HotTagBean> callback) {
        // Loads the hot tags shown on the search page.
        mRequestService.hotTag(RequestUrls.getInstance().hotTag(), RequestParams.getInstance().getHotTagParamsMap()).enqueue(callback);
    }

    public void getSearchCate(Callback<SearchCateBean> callback) {
        // Loads the search categories.
        mRequestService.getSearchCate(RequestUrls.getInstance().getSearchCate(), RequestParams.getInstance().getSearchCateParamsMap()).enqueue(callback);
    }

    public void searchAll(Callback<SearchAllBean> callback, String keywords, int page, int amount) {
        // Searches all content types at once with paging.
        mRequestService.searchAll(RequestUrls.getInstance().getSearchAll(), RequestParams.getInstance().getSearchAllParamsMap(keywords,page,amount)).enqueue(callback);
    }

    public void searchNews(Callback<SearchNewsBean> callback, int searchType, String keywords, int page, int amount) {
        // Reuses the news search address with getSearchNewsParamsMap, which also carries
        // searchType.
        mRequestService.searchNews(RequestUrls.getInstance().newsSearchListUrl(), RequestParams.getInstance().getSearchNewsParamsMap(searchType,keywords,page,amount)).enqueue(callback);
    }

    public void searchTopic(Callback<SearchTopicBean> callback, int searchType, String keywords, int page) {
        // Reuses the topic search address. Topic search takes no amount here, only searchType,
        // keywords and page.
        mRequestService.searchTopic(RequestUrls.getInstance().topicSearchListUrl(), RequestParams.getInstance().getSearchTopicParamsMap(searchType,keywords,page)).enqueue(callback);
    }

    public void getAllFriends(Callback<FriendListBean> callback) {
        // Loads every friend at once; it decodes the same FriendListBean as getFriendsRequest.
        mRequestService.getAllFriends(RequestUrls.getInstance().getAllFriends(), RequestParams.getInstance().getALlFriendsParamsMap()).enqueue(callback);
    }

    public void searchCategoryHot(Callback<SearchCategoryHotBean> callback) {
        // Loads the hot category searches.
        mRequestService.searchCategoryHot(RequestUrls.getInstance().searchCategoryHot(), RequestParams.getInstance().getSearchCategoryHotParamsMap()).enqueue(callback);
    }

    public void searchCategoryAll(Callback<CategoryListEX> callback, String search, String byCityName, int page, int page_size) {
        // Uses the same address and map builder as catSearchListRequest but decodes the richer
        // CategoryListEX.
        mRequestService.searchCategoryAll(RequestUrls.getInstance().categoryGlobalSearchUrl(), RequestParams.getInstance().catGlobalSearchParamsMap(search,byCityName,page,page_size)).enqueue(callback);
    }

    public void hotComment(Callback<HotCommentBean> callback, int page, int page_size) {
        // Pages through hot comments with page and page_size.
        mRequestService.hotComment(RequestUrls.getInstance().hotComment(), RequestParams.getInstance().getHotCommentParamsMap(page,page_size)).enqueue(callback);
    }

    public void getAreCodeList(Callback<AreCodeListBean> callback) {
        // Loads the country dialling codes that the login and phone binding methods take as
        // code_number and isoCode.
        mRequestService.getAreCodeList(RequestUrls.getInstance().getAreCodeList(), RequestParams.getInstance().getAreCodeListParamsMap()).enqueue(callback);
    }

    public void checkMSG(Callback<CheckMSGBean> callback, String smsCode,String tel,String country_Code) {
        // Checks an SMS code for a phone number and country code.
        mRequestService.checkMSG(RequestUrls.getInstance().checkMSG(), RequestParams.getInstance().getCheckMSGParamsMap(smsCode,tel,country_Code)).enqueue(callback);
    }

    public void checkOldPWD(Callback<CheckOldPwdBean> callback, String old_password) {
        // Checks the old password before a change.
        mRequestService.checkOldPwd(RequestUrls.getInstance().checkOldPwd(), RequestParams.getInstance().getCheckOldPwdParamsMap(old_password)).enqueue(callback);
    }

    public void getMyCollectLiveListRequest(Callback<MyCollectLiveListBean> callback, int amount, int typeid, int page) {
        // Uses the collected category address again, but its own map builder takes page in place
        // of start.
        mRequestService.getMyCollectLiveListRequest(RequestUrls.getInstance().getMyCollectCategoryListUrl(),
                RequestParams.getInstance().getMyCollectLiveListParamsMap(amount, typeid, page)).enqueue(callback);
    }
    /**
     * 检测异常用户
     */
    public void checkAbnormalUser(Callback<BasicResult> callback) {
        // Sends only the shared fields. The BasicResult says whether the current user is flagged.
        mRequestService.checkAbnormalUser(RequestUrls.getInstance().checkAbnormalUser(), RequestParams.getInstance().commonParamMap()).enqueue(callback);
    }

}
