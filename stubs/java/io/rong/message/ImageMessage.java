// Stand-in for RongCloud IM (io.rong.message.ImageMessage): an image message body. Nothing is uploaded:
// the remote URI is the local file's URI, which every user of this process can open.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri mThumUri;
    private Uri mLocalUri;
    private Uri mRemoteUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.mThumUri = thumUri;
        message.mLocalUri = localUri;
        // The remote URI is set to the local URI here because nothing is uploaded in this stub; in
        // RongCloud IM the remote URI is filled in only after the SDK has uploaded the image.
        message.mRemoteUri = localUri;
        return message;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    public Uri getRemoteUri() {
        return mRemoteUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeUserInfo(dest, flags);
        dest.writeParcelable(mThumUri, flags);
        dest.writeParcelable(mLocalUri, flags);
        dest.writeParcelable(mRemoteUri, flags);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            ImageMessage message = new ImageMessage();
            message.readUserInfo(source);
            message.mThumUri = source.readParcelable(Uri.class.getClassLoader());
            message.mLocalUri = source.readParcelable(Uri.class.getClassLoader());
            message.mRemoteUri = source.readParcelable(Uri.class.getClassLoader());
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
