/*
 * Posts an image with text to WeChat Moments through ShareSDK. shareImage copies the bean's text
 * and image path into new image-type share parameters, hands the platform the listener stored at
 * construction, and starts the share. Completion, error or cancel is reported only through that
 * listener.
 */
package com.evberen.yeeyiandroidapp.other.share.platform.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;

public class WechatMomentsShare {

    private PlatformActionListener platformActionListener;

    public WechatMomentsShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(MobShareBean mobShareBean) {
        Platform friends = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(mobShareBean.getText());
        sp.setImagePath(mobShareBean.getImagePath());
        sp.setShareType(Platform.SHARE_IMAGE);
        friends.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        friends.share(sp);
    }
}
