// Stand-in for ShareSDK (Mob): the Email platform; behaves as every Platform here (never succeeds).
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    public Email() {
        super(NAME);
    }
}
