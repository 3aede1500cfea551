// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient): no IM server; conversations and messages live in
// memory for the life of the process, per user. Any non-empty token connects; the current user's id is
// the one the app gives in RongIM.setCurrentUserInfo (else the token). A sent private message is stored
// as SEND in the sender's conversation and as an unread RECEIVE in the receiver's; the receiver's
// OnReceiveMessageListener gets it when that user connects.
// Callbacks run on the main thread: connect's on the next main-loop turn, the others before the call returns;
// the ConnectionStatusListener hears each change of the connection status.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED, PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages of this delivery follow
         */
        boolean onReceived(Message message, int left);
    }

    /** One conversation of one user. */
    private static class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean listed = true;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        long latestTime() {
            return messages.isEmpty() ? 0 : time(messages.get(messages.size() - 1));
        }

        int unread() {
            int count = 0;
            for (Message message : messages) {
                if (!message.getReceivedStatus().isRead()) {
                    count++;
                }
            }
            return count;
        }
    }

    private static final RongIMClient sInstance = new RongIMClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /** user id -> (type:targetId -> conversation) */
    private static final Map<String, Map<String, Conv>> sStore = new LinkedHashMap<>();
    /** received messages not yet handed to the receiver's listener, per user id */
    private static final Map<String, List<Message>> sUndelivered = new LinkedHashMap<>();
    private static int sNextMessageId = 1;
    private static long sLastTime;

    private static ConnectionStatusListener.ConnectionStatus sStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static String sToken;
    private static UserInfo sCurrentUserInfo;
    private static OnReceiveMessageListener sReceiveMessageListener;
    private static ConnectionStatusListener sConnectionStatusListener;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        sToken = token;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(currentUserId());
                }
                deliver();
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        sStatus = status;
        if (sConnectionStatusListener != null) {
            sConnectionStatusListener.onChanged(status);
        }
    }

    /** The app says who the user is; see the note at the top. */
    public static void setCurrentUserInfo(UserInfo userInfo) {
        sCurrentUserInfo = userInfo;
    }

    public static UserInfo getCurrentUserInfo() {
        return sCurrentUserInfo;
    }

    /** Disconnects and forgets the user. */
    public static void logout() {
        sInstance.disconnect();
        sToken = null;
        sCurrentUserInfo = null;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return sStatus;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** The current user's listed conversations, latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        Map<String, Conv> convs = userConvs();
        if (convs == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Conv> listed = new ArrayList<>();
        for (Conv conv : convs.values()) {
            if (conv.listed) {
                listed.add(conv);
            }
        }
        Collections.sort(listed, new Comparator<Conv>() {
            @Override
            public int compare(Conv a, Conv b) {
                return Long.compare(b.latestTime(), a.latestTime());
            }
        });
        List<Conversation> result = new ArrayList<>();
        for (Conv conv : listed) {
            MessageContent latest = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1).getContent();
            result.add(new Conversation(conv.type, conv.targetId, conv.unread(), conv.latestTime(), latest));
        }
        callback.onSuccess(result);
    }

    /**
     * Up to count messages older than oldestMessageId (-1: from the latest), latest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        Map<String, Conv> convs = userConvs();
        if (convs == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Message> result = new ArrayList<>();
        Conv conv = convs.get(key(type, targetId));
        if (conv != null) {
            for (int i = conv.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message message = conv.messages.get(i);
                if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
                    result.add(message);
                }
            }
        }
        callback.onSuccess(result);
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Map<String, Conv> convs = userConvs();
        Conv conv = convs == null ? null : convs.get(key(type, targetId));
        if (conv == null) {
            return false;
        }
        for (Message message : conv.messages) {
            message.getReceivedStatus().setRead();
        }
        return true;
    }

    public int getTotalUnreadCount() {
        Map<String, Conv> convs = userConvs();
        int total = 0;
        if (convs != null) {
            for (Conv conv : convs.values()) {
                if (conv.listed) {
                    total += conv.unread();
                }
            }
        }
        return total;
    }

    /** Takes the conversation off the current user's list; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Map<String, Conv> convs = userConvs();
        Conv conv = convs == null ? null : convs.get(key(type, targetId));
        if (conv != null) {
            conv.listed = false;
        }
        if (callback != null) {
            if (convs == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            } else {
                callback.onSuccess(conv != null);
            }
        }
    }

    /**
     * Stores the message for the sender and, in a private chat with someone else, for the receiver.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            ResultCallback<Message> callback) {
        String userId = currentUserId();
        if (userId == null || sStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        if (TextUtils.isEmpty(targetId) || content == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        long now = now();
        Message sent = new Message(sNextMessageId++, type, targetId, userId, Message.MessageDirection.SEND, content, now, now);
        sent.setSentStatus(Message.SentStatus.SENT);
        conv(userId, type, targetId).messages.add(sent);
        // Only private chats reach another user: a group or other conversation type is stored for
        // the sender alone, while the real client delivers it through the server to every member.
        if (type == Conversation.ConversationType.PRIVATE && !targetId.equals(userId)) {
            Message received = new Message(sNextMessageId++, type, userId, userId, Message.MessageDirection.RECEIVE, content, now, now);
            conv(targetId, type, userId).messages.add(received);
            List<Message> pending = sUndelivered.get(targetId);
            if (pending == null) {
                pending = new ArrayList<>();
                sUndelivered.put(targetId, pending);
            }
            pending.add(received);
        }
        if (callback != null) {
            callback.onSuccess(sent);
        }
    }

    /** Hands the current user's waiting messages to the receive listener. */
    private static void deliver() {
        String userId = currentUserId();
        List<Message> pending = userId == null ? null : sUndelivered.get(userId);
        if (pending == null || sReceiveMessageListener == null || sStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        sUndelivered.remove(userId);
        for (int i = 0; i < pending.size(); i++) {
            sReceiveMessageListener.onReceived(pending.get(i), pending.size() - 1 - i);
        }
    }

    private static String currentUserId() {
        if (sCurrentUserInfo != null && !TextUtils.isEmpty(sCurrentUserInfo.getUserId())) {
            return sCurrentUserInfo.getUserId();
        }
        return sToken;
    }

    private static Map<String, Conv> userConvs() {
        String userId = currentUserId();
        if (userId == null) {
            return null;
        }
        Map<String, Conv> convs = sStore.get(userId);
        if (convs == null) {
            convs = new LinkedHashMap<>();
            sStore.put(userId, convs);
        }
        return convs;
    }

    private static Conv conv(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Conv> convs = sStore.get(userId);
        if (convs == null) {
            convs = new LinkedHashMap<>();
            sStore.put(userId, convs);
        }
        Conv conv = convs.get(key(type, targetId));
        if (conv == null) {
            conv = new Conv(type, targetId);
            convs.put(key(type, targetId), conv);
        }
        conv.listed = true;
        return conv;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static long time(Message message) {
        return message.getMessageDirection() == Message.MessageDirection.SEND ? message.getSentTime() : message.getReceivedTime();
    }

    /** Strictly increasing, so messages keep their order. */
    private static long now() {
        sLastTime = Math.max(sLastTime + 1, System.currentTimeMillis());
        return sLastTime;
    }
}
