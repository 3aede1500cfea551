// Stand-in for ShareSDK (Mob): looks up the platforms by name. One shared object per platform;
// an unknown name gives null.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            switch (name) {
                case Wechat.NAME: platform = new Wechat(); break;
                case WechatMoments.NAME: platform = new WechatMoments(); break;
                case WechatFavorite.NAME: platform = new WechatFavorite(); break;
                case QQ.NAME: platform = new QQ(); break;
                case QZone.NAME: platform = new QZone(); break;
                case SinaWeibo.NAME: platform = new SinaWeibo(); break;
                case Email.NAME: platform = new Email(); break;
                case ShortMessage.NAME: platform = new ShortMessage(); break;
                default: return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Nothing goes over the network, so the timeouts have nothing to apply to. */
    public static void setConnTimeout(int timeout) {
    }

    public static void setReadTimeout(int timeout) {
    }
}
