// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo): one background
// music track of the list the app's server returns; localPath and status (3 = downloaded) are set locally.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import java.io.Serializable;

public class TCMusicInfo implements Serializable {
    public String name;
    public String localPath;
    public int status;
}
