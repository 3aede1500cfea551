// Stand-in for RongCloud IM (io.rong.imlib.model.Conversation): one entry of the recent-conversation list,
// as the in-memory store (RongIMClient) saw it when the list was asked for.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), SYSTEM("system"), PUSH_SERVICE("push_service");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        /** The type with this name, or null. */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.mName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final ConversationType mConversationType;
    private final String mTargetId;
    private final int mUnreadMessageCount;
    private final long mReceivedTime;
    private final MessageContent mLatestMessage;

    public Conversation(ConversationType type, String targetId, int unreadMessageCount, long receivedTime, MessageContent latestMessage) {
        mConversationType = type;
        mTargetId = targetId;
        mUnreadMessageCount = unreadMessageCount;
        mReceivedTime = receivedTime;
        mLatestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    /** Time of the latest message, sent or received. */
    public long getReceivedTime() {
        return mReceivedTime;
    }

    public MessageContent getLatestMessage() {
        return mLatestMessage;
    }

    /** Pinning is not offered here. */
    public boolean isTop() {
        // RongCloud IM returns whether the conversation is pinned; this stub always returns false.
        return false;
    }

    /** Drafts are not kept here. */
    public String getDraft() {
        // RongCloud IM returns the saved draft text; this stub always returns null.
        return null;
    }

    @Override
    public String toString() {
        return mConversationType.getName() + ":" + mTargetId + " unread=" + mUnreadMessageCount;
    }
}
