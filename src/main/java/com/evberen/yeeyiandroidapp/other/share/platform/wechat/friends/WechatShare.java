/*
 * Sends an image to a WeChat chat through ShareSDK. shareImage fills new image-type share
 * parameters with the bean's title, text and image path, attaches the listener kept from
 * construction, and starts the share. Unlike the Favorites and Moments sharers here, it also sets
 * a title.
 */
package com.evberen.yeeyiandroidapp.other.share.platform.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;

public class WechatShare {
    private PlatformActionListener platformActionListener;

    public WechatShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(MobShareBean mobShareBean) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mobShareBean.getTitle());
        sp.setText(mobShareBean.getText());
        sp.setImagePath(mobShareBean.getImagePath());
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        wechat.share(sp);
    }
}
