// Stand-in for ShareSDK (Mob): the QQ platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
