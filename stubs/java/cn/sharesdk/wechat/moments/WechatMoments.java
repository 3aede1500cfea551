// Stand-in for ShareSDK (Mob): the WechatMoments platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
