// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent): the body of a message (text, image,
// voice or an app's own type), carrying the sender's user info when the app asks for it. Subclasses
// write their own fields after writeUserInfo and read them after readUserInfo.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike RongCloud IM's MessageContent, this stub declares no abstract encode().
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo mUserInfo;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected void writeUserInfo(Parcel dest, int flags) {
        dest.writeParcelable(mUserInfo, flags);
    }

    protected void readUserInfo(Parcel source) {
        mUserInfo = source.readParcelable(UserInfo.class.getClassLoader());
    }
}
