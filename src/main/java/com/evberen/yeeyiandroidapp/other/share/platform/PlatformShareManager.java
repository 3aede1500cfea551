/*
 * Routes an image share to the class for the chosen social platform by matching the bean's type
 * name against the SDK's platform NAME constants. The listener must be set before shareImage,
 * because each platform object is created with whatever listener is held at that moment and passes
 * it on to the SDK.
 */
package com.evberen.yeeyiandroidapp.other.share.platform;

import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;
import com.evberen.yeeyiandroidapp.other.share.platform.sina.WeiboShare;
import com.evberen.yeeyiandroidapp.other.share.platform.tencent.qq.QQShare;
import com.evberen.yeeyiandroidapp.other.share.platform.tencent.qzone.QQZoneShare;
import com.evberen.yeeyiandroidapp.other.share.platform.wechat.favorite.WechatFavoriteShare;
import com.evberen.yeeyiandroidapp.other.share.platform.wechat.friends.WechatShare;
import com.evberen.yeeyiandroidapp.other.share.platform.wechat.moments.WechatMomentsShare;

public class PlatformShareManager {
    /**
     * Stays null if setPlatformActionListener is never called, and is then passed on as null.
     */
    private PlatformActionListener platformActionListener;

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * Only the Weibo branch receives the bitmap; the other five read the image path from the bean.
     */
    public void shareImage(MobShareBean shareBean, Bitmap bitmap) {
        // The name is checked with equals, so a null type name throws; a name that matches none of
        // the six branches shares nothing, and no listener callback fires.
        if (shareBean.getTypeName().equals(Wechat.NAME)) {
           //微信
            new WechatShare(platformActionListener).shareImage(shareBean);
        }else if (shareBean.getTypeName().equals(WechatFavorite.NAME)) {
            //微信收藏
            new WechatFavoriteShare(platformActionListener).shareImage(shareBean);
        }else if (shareBean.getTypeName().equals(WechatMoments.NAME)) {
            //微信朋友圈
            new WechatMomentsShare(platformActionListener).shareImage(shareBean);
        }else if (shareBean.getTypeName().equals(QQ.NAME)) {
            //QQ
            new QQShare(platformActionListener).shareImage(shareBean);
        }else if (shareBean.getTypeName().equals(QZone.NAME)) {
            //QQ空间
            new QQZoneShare(platformActionListener).shareImage(shareBean);
        }else if (shareBean.getTypeName().equals(SinaWeibo.NAME)) {
            //微博
            new WeiboShare(platformActionListener).shareImage(shareBean, bitmap);
        }
    }
}
