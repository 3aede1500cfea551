// Stand-in for RongCloud IM (io.rong.message.TextMessage): a text message body.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private String mContent;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.mContent = text;
        return message;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeUserInfo(dest, flags);
        dest.writeString(mContent);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            TextMessage message = new TextMessage();
            message.readUserInfo(source);
            message.mContent = source.readString();
            return message;
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
