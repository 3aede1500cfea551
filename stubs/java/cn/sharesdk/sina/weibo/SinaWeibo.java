// Stand-in for ShareSDK (Mob): the SinaWeibo platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
