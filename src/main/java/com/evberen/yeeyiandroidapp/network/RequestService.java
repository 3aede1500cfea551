/*
 * Declares the Retrofit endpoints used by the app's network layer. Retrofit turns each method into
 * a Call that sends nothing until the caller executes or enqueues it, and the reply body is parsed
 * into the declared type. Every POST takes its address at call time through @Url, so paths live
 * with the callers: a relative value resolves against the Retrofit base URL and an absolute one
 * replaces it. Most POSTs send a caller-built string map as a URL-encoded form. Four take a
 * prebuilt MultipartBody instead, one also adds a repeated array field, and two GET methods call
 * fixed absolute geocoding and place-details addresses with a query map. The interface holds no
 * state, so any parameter every request needs must be put into each map by the caller.
 */
package com.evberen.yeeyiandroidapp.network;

import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.entity.FeedTypeBean;
import com.evberen.yeeyiandroidapp.entity.FriendActivityBean;
import com.evberen.yeeyiandroidapp.entity.FriendBean;
import com.evberen.yeeyiandroidapp.entity.InterestedPartyBean;
import com.evberen.yeeyiandroidapp.entity.MyFansBean;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.maps.GoogleMapLocationBean;
import com.evberen.yeeyiandroidapp.entity.maps.GoogleMapPlaceBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryListBean;
import com.evberen.yeeyiandroidapp.entity.topic.ForumTopicBean;
import com.evberen.yeeyiandroidapp.entity.user.FriendListBean;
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

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit checks each method's annotations when that method is first invoked through the proxy,
 * or up front if eager validation is enabled. A malformed signature added here therefore fails at
 * run time, not at compile time.
 */
public interface RequestService {
    @FormUrlEncoded
    @POST
    Call<Login> loginRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Fields are written in the map's iteration order, so a LinkedHashMap keeps insertion order
     * while a HashMap gives no fixed order. Keys and values are percent-encoded by Retrofit
     * because the map is not marked as already encoded.
     */
    @FormUrlEncoded
    @POST
    Call<UserDetail> getUserInfoRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Many methods below reuse BasicResult, so those calls differ only in URL and form fields, not
     * in how the reply is parsed.
     */
    @FormUrlEncoded
    @POST
    Call<BasicResult> sendInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Distinct from getForumList further down, which parses into CategoryListBean from the publish
     * package. Pick the method by the response shape the target URL actually returns.
     */
    @FormUrlEncoded
    @POST
    Call<CategoryBean> getforumListRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * searchCategoryAll parses into the same CategoryListEX, so one list handler can consume
     * either reply.
     */
    @FormUrlEncoded
    @POST
    Call<CategoryListEX> catListRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * modifyThreadRequest also returns SendmModel, so creating and editing a thread yield the same
     * result type.
     */
    @FormUrlEncoded
    @POST
    Call<SendmModel> postThreadRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<LikeBean> likeRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * replyRequest, deleteRequest and denyRequest, and later topicPublishRequest and
     * topicTagPublishRequest, all parse into PublishResultBean.
     */
    @FormUrlEncoded
    @POST
    Call<PublishResultBean> replyRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<PublishResultBean> deleteRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<PublishResultBean> denyRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getAllFriends further down parses into the same FriendListBean, so both replies can feed one
     * adapter.
     */
    @FormUrlEncoded
    @POST
    Call<FriendListBean> getFriendsRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<UserByNameBean> serchUserRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * taFriendRequest reuses FriendBean, and taFansRequest reuses MyFansBean alongside
     * myFansRequest, so the same list types serve both pairs.
     */
    @FormUrlEncoded
    @POST
    Call<FriendBean> myFriendRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommFriendBean> commendFriendRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyFansBean> myFansRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<AddFriendBean> addFriendRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CancelFriendBean> cancelFriendRequest(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Call<ResultBean> uploadPicRequest(@Url String url, @Body MultipartBody body);

    /**
     * renameRequest parses into the same RenameBean, so both calls can be handled by one callback
     * type.
     */
    @FormUrlEncoded
    @POST
    Call<RenameBean> setUserInfoRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> skipSetUserInfoRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RenameBean> renameRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<InterestedPartyBean> interestedPartyRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * forumFriendsRequest parses into the same ForumTopicBean, while topicFriendsRequest returns
     * FriendActivityBean instead.
     */
    @FormUrlEncoded
    @POST
    Call<ForumTopicBean> forumTopicRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ForumTopicBean> forumFriendsRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<FriendActivityBean> topicFriendsRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> changePasswordRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> delThreadRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> delReplyRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> sendMsgMobileRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> findBySMSRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SystemMessageList> getSystemMessageListRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Same form-encoded shape as feedbackRequest below, but this one parses the reply into
     * FeedbackBean while feedbackRequest uses BasicResult. Swapping them changes which response
     * fields the caller can read.
     */
    @FormUrlEncoded
    @POST
    Call<FeedbackBean> feedbaclRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> feedbackRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> modifyInfoRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> recordBehaviorTimes(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> threadReportRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> recoveryPosting(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ThreadModify> catContentRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CategoryListEX> searchCategoryAll(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SearchCategoryHotBean> searchCategoryHot(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Returns FeedTypeBean, a different type from both feedback submission methods above.
     */
    @FormUrlEncoded
    @POST
    Call<FeedTypeBean> feedbackTypeRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * otherUserThreadListRequest below takes the same arguments but parses into CategoryList
     * rather than ThreadList, so the two replies are not interchangeable.
     */
    @FormUrlEncoded
    @POST
    Call<ThreadList> otherUserTopicThreadListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CategoryList> otherUserThreadListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CategorySearchList> categoryGlobalSearch(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SearchAllBean> searchAll(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<HotTagBean> hotTag(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TagSearchBean> tagSearch(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> cleanUnreadMsgRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TopicTagListBean> tagList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> tagSub(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Returns SendmModel like postThreadRequest, while getThreadModifyRequest parses into
     * ModifyThreadInfo.
     */
    @FormUrlEncoded
    @POST
    Call<SendmModel> modifyThreadRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ModifyThreadInfo> getThreadModifyRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getThreadReplyRequest, topicCommentListRequest and newsCommentsListRequest all parse into
     * CategoryCommentList, so one comment-list renderer can take any of the three replies.
     */
    @FormUrlEncoded
    @POST
    Call<CategoryCommentList> getThreadReplyRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> uploadMsg(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TopicList> topicListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TopicContent> topicContentRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CategoryCommentList> topicCommentListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TopicLike> topicLikeRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST Call<PublishResultBean> topicPublishRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TopicFollowList> topicFollowListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> topicFollowRequest(@Url String url, @FieldMap Map<String, String> params);


    /**
     * Parameters are applied in declaration order, so the map's fields come first and the array
     * follows. Each non-null element becomes its own pair with the literal name tag_list[], with
     * the brackets percent-encoded as form encoding requires. For example, {"a","b"} appends two
     * tag_list[] pairs with values a and b. A null array or a null element adds nothing, and an
     * empty array adds no pairs.
     */
    @FormUrlEncoded
    @POST Call<PublishResultBean> topicTagPublishRequest(@Url String url, @FieldMap Map<String, String> params, @Field("tag_list[]") String[] tags);

    @FormUrlEncoded
    @POST
    Call<PushStatusBean> pushStatusSwitch(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<PushServiceSetting> getPushServiceInfoRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> editPushServiceInfoRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> uploadGetuiAndCityInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Parses into UpdateVersion, a different type from updateStateRequest's UpdateState.
     */
    @FormUrlEncoded
    @POST
    Call<UpdateVersion> updateVersionRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<UnreadMsgInfo> getUnreadMsgInfoRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyMessageNewsList> getMyMessageNewsListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> deleteMyBlackRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyBlackList> getMyBlackListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> addMyBlackRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyCommentNewsList> getMyCommentNewsListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyCollectNewsList> getMyCollectNewsListRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * newsAdPointRequest, newsClickPointRequest, threadPointRequest and threadClickPointRequest
     * all return BasicResult, so callers can read only the shared result type.
     */
    @FormUrlEncoded
    @POST
    Call<BasicResult> newsAdPointRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> newsBaoliaoRequest(@Url String url, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    Call<BasicResult> newsClickPointRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<NewNewsCategoryResult> newsTabListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<NewsList> newsListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<NewsContent> newsContentRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Same multipart rules as uploadPicRequest, but the reply parses into NewsUploadPicBean, so
     * its result fields differ.
     */
    @POST Call<NewsUploadPicBean> newsUploadPicRequest(@Url String url, @Body MultipartBody body);

    @FormUrlEncoded
    @POST
    Call<CategoryCommentList> newsCommentsListRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Parses into NewNewsCategoryResult, the same type as newsTabListRequest.
     */
    @FormUrlEncoded
    @POST
    Call<NewNewsCategoryResult> chooseChannelRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyCollectLiveListBean> getMyCollectLiveListRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Parses into BasicResult, unlike getLogOut, which parses into SOSLightModel.
     */
    @FormUrlEncoded
    @POST
    Call<BasicResult> userLogout(@Url String url, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    Call<NewsFixedChannelBean> getNewsFixedChannelList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<HotCommentBean> hotComment(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> newsReportRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ReportResultList> newsCommentReport(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyCollectTagBean> myCollectTag(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BiographyRecommendBean> biographyRecommend(@Url String url, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    Call<BasicResult> favoriteRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Multipart upload like uploadPicRequest and newsUploadPicRequest, with its own reply type,
     * BiographyUploadImageBean.
     */
    @POST
    Call<BiographyUploadImageBean> biographyUploadPicRequest(@Url String url, @Body MultipartBody body);

    /**
     * checkMSG further down parses into CheckMSGBean, not CheckMsg, so the two are separate calls
     * with different reply types.
     */
    @FormUrlEncoded
    @POST
    Call<CheckMsg> checkMsgRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<HotNewsResult> newsHotNewsRequest(@Url String url, @FieldMap Map<String, String> params);

    @GET("https://maps.googleapis.com/maps/api/geocode/json?")
    Call<GoogleMapLocationBean> getLocation(@QueryMap Map<String, String> obj);

    @FormUrlEncoded
    @POST
    Call<CheckOldPwdBean> checkOldPwd(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> uploadTrackingData(@Url String url, @FieldMap Map<String, String> params);

    /**
     * focusColumnList parses into ColumnCidListBean, the same type as columnCidList, while
     * columnList returns its own ColumnListBean.
     */
    @FormUrlEncoded
    @POST
    Call<ColumnListBean> columnList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ColumnCidListBean> columnCidList(@Url String url, @FieldMap Map<String, String> params);


    /**
     * The reply holds UserColumnListBean, while the per-column article list below uses
     * ColumnArticlesListBean.
     */
    @FormUrlEncoded
    @POST
    Call<UserColumnListBean> otherUserColumnListRequest(@Url String url, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    Call<ColumnArticlesListBean> otherUserColumnArticlesListRequest(@Url String url, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    Call<ColumnCidListBean> focusColumnList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CheckMSGBean> checkMSG(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<WeatherRateBean> getWeatherRateRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ZhanNeiXinList> getZhanneixinListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ZhanNeiXinChatsList> getZhanneixinChatsListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<UpdateState> updateStateRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SplashAds> splashAdsRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> adsRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> adClick(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> columnFocus(@Url String url, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    Call<BasicResult> threadPointRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> threadClickPointRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TopThread> topThreadRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<DoNotLoginForNowBean> doNotLoginForNow(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<AppShareBean> getAppShareInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Parses into SOSLightModel, the same type bindMobileRequest and unBindRequest use.
     */
    @FormUrlEncoded
    @POST
    Call<SOSLightModel> getLogOut(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BasicResult> checkAbnormalUser(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SosInfoModel> getSosInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CountModel> getEditInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SOSLightModel> bindMobileRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SOSLightModel> unBindRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<DeleteReason> getDeleteReason(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<KeySosModel> getSosState(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SearchCateBean> getSearchCate(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<AreCodeListBean> getAreCodeList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Parses into CategoryListBean, not the CategoryBean that getforumListRequest returns.
     */
    @FormUrlEncoded
    @POST
    Call<CategoryListBean> getForumList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<PopAdsBean> getPopUpAds(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Like getLocation, this ignores the base URL and always calls the fixed place-details
     * address. All query parameters come from the map.
     */
    @GET("https://maps.googleapis.com/maps/api/place/details/json?")
    Call<GoogleMapPlaceBean> getSuburb(@QueryMap Map<String, String> obj);

    @FormUrlEncoded
    @POST
    Call<FriendBean> taFriendRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyFansBean> taFansRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The mandate and resume calls below each parse into their own bean type, so none of their
     * replies can be handled as BasicResult.
     */
    @FormUrlEncoded
    @POST
    Call<MandateListBean> mandateList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MandateContentBean> mandateContent(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MandateTypeListBean> mandateTypeList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<PostMandateBean> mandatePublish(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ModifyMandateInfoBean> mandateModify(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResumeDeliveryBean> resumeDelivery(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResumeCheckInfoResultBean> resumeCheckInfo(@Url String url, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    Call<ResumeShowBean> resumeShow(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResumeDealBean> resumeDeal(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyCollectCategoryList> getMyCollectCategoryListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MyMessageCategoryList> getMyMessageCategoryListRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ShareDealLogicBean> shareDealLogic(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Multipart upload like the picture methods. File-backed parts are read while OkHttp writes
     * the request, not when the Call is created, so the file must still exist when the call runs.
     */
    @POST
    Call<UploadVideoBean> uploadVideoRequest(@Url String url, @Body MultipartBody body);

    @FormUrlEncoded
    @POST
    Call<SearchTopicBean> searchTopic(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SearchNewsBean> searchNews(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<FriendListBean> getAllFriends(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ExpressionBean> getExpression(@Url String url, @FieldMap Map<String, String> params);

    /**
     * shortVideoList, shortVideoMusicList and shortVideoSiganture each take the same form
     * arguments but parse into separate bean types.
     */
    @FormUrlEncoded
    @POST
    Call<ShortVideoListBean> shortVideoList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ShortVideoMusicListBean> shortVideoMusicList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ShortVideoSignatureBean> shortVideoSiganture(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Parses into CategoryConfig from the category package, not a network model type.
     */
    @FormUrlEncoded
    @POST
    Call<CategoryConfig> forumConfigRequest(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Like every method here, this returns an unexecuted Call. A Call can be executed or enqueued
     * only once, and clone() gives a fresh Call for a retry with the same URL and fields.
     */
    @FormUrlEncoded
    @POST
    Call<BasicResult> changeGenderRequest(@Url String url, @FieldMap Map<String, String> params);

}
