// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig): output settings
// of a generate (resolution 0..3, bitrate in kbps); the stand-in editor copies the file unchanged.
package com.tencent.qcloud.ugckit.module.editer;

public class UGCKitEditConfig {
    public int resolution = 2;
    public int videoBitrate = 0;
}
