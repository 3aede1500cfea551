/*
 * Shares an image to QQ through the SDK using the file path stored in the bean, and reports the
 * result to the listener given at construction.
 */
package com.evberen.yeeyiandroidapp.other.share.platform.tencent.qq;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;

/**
 * QQ
 */
public class QQShare {
    private PlatformActionListener platformActionListener;
    public QQShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        String[] packageInfos = {"com.tencent.mobileqq", "com.tencent.mobileqqi",
                "com.tencent.qqlite", "com.tencent.minihd.qq", "com.tencent.tim"};
    }
    public void shareImage(MobShareBean shareBean){
        Platform mPlatform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams mParams = new Platform.ShareParams();
        // QQ takes the image from this path, so the file must still exist when the share runs;
        // clearFile deletes it only after a callback arrives.
        mParams.setImagePath(shareBean.getImagePath());
        mPlatform.setPlatformActionListener(platformActionListener);
        mParams.setShareType(Platform.SHARE_IMAGE);
        mPlatform.share(mParams);
    }

}
