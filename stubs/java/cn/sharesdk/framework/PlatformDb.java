// Stand-in for ShareSDK (Mob): the account data a platform keeps after a sign-in. No sign-in
// succeeds here, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void clear() {
        userId = null;
        userName = null;
        userIcon = null;
    }
}
