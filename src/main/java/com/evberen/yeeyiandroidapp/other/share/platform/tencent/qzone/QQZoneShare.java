/*
 * Shares an image with a text caption to QZone through ShareSDK. The caller supplies a
 * PlatformActionListener once, at construction. Each shareImage call builds fresh share parameters
 * from a MobShareBean, attaches that listener to the QZone platform and starts the share, so
 * results arrive only through the listener.
 */
package com.evberen.yeeyiandroidapp.other.share.platform.tencent.qzone;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;

public class QQZoneShare {
    public static final int QZONE_VIDEO = 10082;

    private PlatformActionListener platformActionListener;

    public QQZoneShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        String[] packages = {"com.tencent.mobileqq"
                , "com.tencent.mobileqqi"
                , "com.tencent.qqlite"
                , "com.tencent.minihd.qq"
                , "com.tencent.tim"};
    }

    public void shareImage(MobShareBean mobShareBean) {
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(mobShareBean.getImagePath());
        sp.setText(mobShareBean.getText());
        // Turns off the Tencent Weibo option in these QZone share parameters.
        sp.setShareTencentWeibo(false);
        sp.setShareType(Platform.SHARE_IMAGE);
        // Set right before share, so this call's outcome goes to the listener given at
        // construction.
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        qzone.share(sp);
    }
}
