/*
 * Saves an image with text to WeChat Favorites through ShareSDK. Each shareImage call copies the
 * text and image path from a MobShareBean into new share parameters. It then points the platform's
 * callbacks at the listener given at construction and starts the share.
 */
package com.evberen.yeeyiandroidapp.other.share.platform.wechat.favorite;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;

public class WechatFavoriteShare {
    public static final int WECHAT_FAV_FILE = 145;

    private PlatformActionListener platformActionListener;

    public WechatFavoriteShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(MobShareBean mobShareBean) {
        Platform wechatFavorite = ShareSDK.getPlatform(WechatFavorite.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(mobShareBean.getText());
        sp.setImagePath(mobShareBean.getImagePath());
        sp.setShareType(Platform.SHARE_IMAGE);
        // The outcome of this share is reported only through this listener; shareImage itself
        // returns nothing.
        wechatFavorite.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        wechatFavorite.share(sp);
    }
}
