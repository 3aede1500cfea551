// Stand-in for ShareSDK (Mob): the Wechat platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
