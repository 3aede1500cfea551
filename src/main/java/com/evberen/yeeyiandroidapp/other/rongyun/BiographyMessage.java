/*
 * Defines a RongCloud message type that carries a userId through a Parcel. writeToParcel writes
 * the inherited user info and then the userId, and CREATOR reads them back in the same order.
 */
package com.evberen.yeeyiandroidapp.other.rongyun;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义消息：用户在私信里发送的简历；userId 是发送简历的用户
 */
public class BiographyMessage extends MessageContent {
    private String userId;

    public String getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: createFromParcel reads user info first and userId second, so swapping
        // these writes would give each field the other's data.
        writeUserInfo(dest, flags);
        dest.writeString(userId);
    }

    public static final Creator<BiographyMessage> CREATOR = new Creator<BiographyMessage>() {
        @Override
        public BiographyMessage createFromParcel(Parcel source) {
            BiographyMessage message = new BiographyMessage();
            message.readUserInfo(source);
            message.userId = source.readString();
            return message;
        }

        @Override
        public BiographyMessage[] newArray(int size) {
            return new BiographyMessage[size];
        }
    };
}
