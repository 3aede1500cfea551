// Stand-in for RongCloud IM (io.rong.message.VoiceMessage): a voice message body (audio file and its
// length in seconds).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    private Uri mUri;
    private int mDuration;

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.mUri = uri;
        message.mDuration = duration;
        return message;
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeUserInfo(dest, flags);
        dest.writeParcelable(mUri, flags);
        dest.writeInt(mDuration);
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            VoiceMessage message = new VoiceMessage();
            message.readUserInfo(source);
            message.mUri = source.readParcelable(Uri.class.getClassLoader());
            message.mDuration = source.readInt();
            return message;
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
