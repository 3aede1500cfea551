// Stand-in for ShareSDK (Mob): a social platform (WeChat, QQ, Weibo, ...). No platform client
// or server is reachable, so sharing and signing in never succeed: the listener gets onError,
// on the calling thread, and nothing is sent anywhere.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** 平台客户端未安装 */
    public boolean isClientValid() {
        return false;
    }

    /** 从未授权成功 */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Sign-in: reports an error, since the platform cannot be reached. */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    /** Share: reports an error, since the platform cannot be reached. */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + " 客户端不可用"));
        }
    }

    /** What a share carries; kept only, as nothing is sent. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setLongitude(float longitude) {
            params.put("longitude", longitude);
        }

        public void setLatitude(float latitude) {
            params.put("latitude", latitude);
        }

        public void setShareTencentWeibo(boolean shareTencentWeibo) {
            params.put("shareTencentWeibo", shareTencentWeibo);
        }
    }
}
