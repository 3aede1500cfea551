/*
 * Shares an image to Sina Weibo through the SDK, sending the bitmap itself as the image data
 * rather than a file path. Which parameters are sent depends on whether the Weibo client is
 * installed.
 */
package com.evberen.yeeyiandroidapp.other.share.platform.sina;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;

/**
 * 微博
 */
public class WeiboShare {
    private PlatformActionListener platformActionListener;
    /**
     * Attached to the share only when the client is installed; being public, a caller may change
     * them before shareImage.
     */
    public float longitude = 112.908f; //经度
    public float latitude = 23.169f;   //纬度

    public WeiboShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(MobShareBean shareBean, Bitmap bitmap) {
        Platform mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // With the client installed the share carries the bitmap plus the location; otherwise it
        // carries the bean's text and the bitmap but no location.
        if (mPlatform.isClientValid()) {
            //已安装微博
            Platform.ShareParams mParams = new Platform.ShareParams();
            mParams.setImageData(bitmap);
            mParams.setShareType(Platform.SHARE_IMAGE);
            mParams.setLongitude(longitude);
            mParams.setLatitude(latitude);
            // The listener is set on the platform before share so the SDK reports the result to
            // it.
            mPlatform.setPlatformActionListener(platformActionListener);
            mPlatform.share(mParams);
        } else {
            //未安装微博
            Platform.ShareParams mParams = new Platform.ShareParams();
            mParams.setText(shareBean.getText());
            mParams.setImageData(bitmap);
            mParams.setShareType(Platform.SHARE_IMAGE);
            mPlatform.setPlatformActionListener(platformActionListener);
            mPlatform.share(mParams);
        }
    }
}
