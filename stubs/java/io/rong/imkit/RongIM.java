// Stand-in for RongCloud IMKit (io.rong.imkit.RongIM): the kit's entry, over the in-memory RongIMClient.
// Its screens are opened the way the kit opens them, by an ACTION_VIEW intent for
// rong://<package>/conversation/<type>?targetId=…&title=… (or rong://<package>/conversationlist); when no
// activity of the app answers that, RongConversationActivity (a plain screen of this stand-in) shows it.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static final Map<String, UserInfo> sUserInfoCache = new HashMap<>();
    private static boolean sMessageAttachedUserInfo;

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /**
     * isCacheUserInfo is ignored here: getUserInfo caches every non-null answer of the provider
     * whatever this flag says, while IMKit honours it.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    /** A user's info from the cache, else from the provider; null if neither knows them. */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = sUserInfoCache.get(userId);
        if (userInfo == null && sUserInfoProvider != null) {
            userInfo = sUserInfoProvider.getUserInfo(userId);
            if (userInfo != null) {
                sUserInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        sUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.setCurrentUserInfo(userInfo);
        refreshUserInfoCache(userInfo);
    }

    /** Sent messages then carry the current user's info. */
    public void setMessageAttachedUserInfo(boolean attached) {
        sMessageAttachedUserInfo = attached;
    }

    public void logout() {
        RongIMClient.logout();
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        start(context, uri);
    }

    /**
     * @param supportedConversation conversation type name -> whether that type is merged (not used here)
     */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").build());
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    /**
     * pushContent and pushData are ignored, and the image is not uploaded anywhere; IMKit uploads
     * the image before sending and uses the two strings for the push notification.
     */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage message,
                                 String pushContent, String pushData, RongIMClient.ResultCallback<Message> callback) {
        send(type, targetId, message, callback);
    }

    void send(Conversation.ConversationType type, String targetId, MessageContent content,
              RongIMClient.ResultCallback<Message> callback) {
        if (sMessageAttachedUserInfo) {
            content.setUserInfo(RongIMClient.getCurrentUserInfo());
        }
        RongIMClient.getInstance().sendMessage(type, targetId, content, callback);
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            intent.setClass(context, RongConversationActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
