// Stand-in for ShareSDK (Mob): the ShortMessage platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }
}
