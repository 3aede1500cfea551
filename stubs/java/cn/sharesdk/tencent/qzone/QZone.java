// Stand-in for ShareSDK (Mob): the QZone platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
