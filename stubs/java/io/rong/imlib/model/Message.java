// Stand-in for RongCloud IM (io.rong.imlib.model.Message): a message as one user's store holds it; the
// sender keeps a SEND copy, the receiver a RECEIVE copy whose ReceivedStatus says whether it was read.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    public static class ReceivedStatus {
        private boolean mRead;

        public ReceivedStatus(boolean read) {
            mRead = read;
        }

        public boolean isRead() {
            return mRead;
        }

        public void setRead() {
            mRead = true;
        }
    }

    private final int mMessageId;
    private final Conversation.ConversationType mConversationType;
    private final String mTargetId;
    private final String mSenderUserId;
    private final MessageDirection mMessageDirection;
    private final MessageContent mContent;
    private final long mSentTime;
    private final long mReceivedTime;
    private SentStatus mSentStatus;
    private final ReceivedStatus mReceivedStatus;
    private String mExtra;

    public Message(int messageId, Conversation.ConversationType type, String targetId, String senderUserId,
                   MessageDirection direction, MessageContent content, long sentTime, long receivedTime) {
        mMessageId = messageId;
        mConversationType = type;
        mTargetId = targetId;
        mSenderUserId = senderUserId;
        mMessageDirection = direction;
        mContent = content;
        mSentTime = sentTime;
        mReceivedTime = receivedTime;
        mSentStatus = direction == MessageDirection.SEND ? SentStatus.SENDING : SentStatus.SENT;
        mReceivedStatus = new ReceivedStatus(direction == MessageDirection.SEND);
    }

    public int getMessageId() {
        return mMessageId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public MessageDirection getMessageDirection() {
        return mMessageDirection;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }

    public SentStatus getSentStatus() {
        return mSentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        mSentStatus = sentStatus;
    }

    public ReceivedStatus getReceivedStatus() {
        return mReceivedStatus;
    }

    /**
     * In this stub mExtra is set only when reading a parcel, so it is null on any Message built
     * with the constructor; RongCloud IM's Message also offers setExtra for setting it.
     */
    public String getExtra() {
        return mExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMessageId);
        dest.writeString(mConversationType.name());
        dest.writeString(mTargetId);
        dest.writeString(mSenderUserId);
        dest.writeString(mMessageDirection.name());
        dest.writeParcelable(mContent, flags);
        dest.writeLong(mSentTime);
        dest.writeLong(mReceivedTime);
        dest.writeString(mSentStatus.name());
        dest.writeInt(mReceivedStatus.isRead() ? 1 : 0);
        dest.writeString(mExtra);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            Message message = new Message(source.readInt(),
                    Conversation.ConversationType.valueOf(source.readString()),
                    source.readString(),
                    source.readString(),
                    MessageDirection.valueOf(source.readString()),
                    source.<MessageContent>readParcelable(MessageContent.class.getClassLoader()),
                    source.readLong(),
                    source.readLong());
            message.mSentStatus = SentStatus.valueOf(source.readString());
            if (source.readInt() == 1) {
                message.mReceivedStatus.setRead();
            }
            message.mExtra = source.readString();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
