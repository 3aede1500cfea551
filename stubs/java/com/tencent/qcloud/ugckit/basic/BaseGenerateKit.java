// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.basic.BaseGenerateKit): a generate job's UI listener.
package com.tencent.qcloud.ugckit.basic;

public abstract class BaseGenerateKit {
    protected OnUpdateUIListener mOnUpdateUIListener;

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        mOnUpdateUIListener = listener;
    }
}
