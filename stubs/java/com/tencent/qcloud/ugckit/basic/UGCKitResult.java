// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.basic.UGCKitResult): the result of a cut or edit.
package com.tencent.qcloud.ugckit.basic;

import java.io.Serializable;

public class UGCKitResult implements Serializable {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
}
