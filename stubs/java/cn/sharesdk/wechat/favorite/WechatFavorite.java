// Stand-in for ShareSDK (Mob): the WechatFavorite platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME);
    }
}
